package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.commons.model.InvalidNameException;
import com.calverel.ingress.commons.utils.FileUtils;

import java.io.File;

/**
 * These are Calverel Workbench archive file with the extension {@code .wbpz} that
 * are non-derivable files with folder
 */
public class WorkBenchProjectFileAndFolder extends File {

	private static final long serialVersionUID = 1L;

	
	/**
	 * The project file ({@code .wbpj})
	 */
	private File projectFile = null;
	
	/**
	 * The project folder ({@code _files})
	 */
	private File projectFolder = null;
	
	public WorkBenchProjectFileAndFolder(String pathname) throws InvalidNameException {
		this(pathname, false);
	}

	/**
	 * Constructor 
	 * @param pathname   String   File path name
	 * @param create     boolean  set it to true, if you want to create projectFile and projectFolder
	 * @throws InvalidNameException   raised when pathname does not end with ".wbpz"
	 */
	public WorkBenchProjectFileAndFolder(String pathname, boolean create) throws InvalidNameException {
		super(pathname);
		
		String[] s = FileUtils.splitExt(pathname);
		
		String base = s[0];
		String ext = s[1];
		
		if(!ext.endsWith("wbpz"))
			throw new InvalidNameException(InvalidNameException.Reason.invalidWbpz, pathname);
		
		if (create) {
			projectFile = new File(base+".wbpj");
			projectFolder = new File(base+"_files");
		}
	}
	
	/**
	 * @return the projectFile
	 */
	public File getProjectFile() {
		return projectFile;
	}

	/**
	 * @return the projectFolder
	 */
	public File getProjectFolder() {
		return projectFolder;
	}

	/**
	 * @return The size of the project file plus the size of the project folder content
	 */
	@Override
	public long length(){
		return projectFile.length() + calculateLength(projectFolder);
	}
	
	

	/**
	 * @param projectFile the projectFile to set
	 */
	public void setProjectFile(File projectFile) {
		this.projectFile = projectFile;
	}

	/**
	 * @param projectFolder the projectFolder to set
	 */
	public void setProjectFolder(File projectFolder) {
		this.projectFolder = projectFolder;
	}

	private long calculateLength(File dir){
		if(dir.isDirectory()){
			File[] subDirs = dir.listFiles();
			long l = 0;
			if (subDirs == null)
				return l;
			for(File f : subDirs){
				l = l + calculateLength(f);
			}
			return l;
		} else {
			return dir.length();
		}
	}
}
