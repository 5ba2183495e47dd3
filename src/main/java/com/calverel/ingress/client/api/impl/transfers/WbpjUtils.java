package com.calverel.ingress.client.api.impl.transfers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for getting file and folders for an Calverel Workbench project.
 * 
 */
public class WbpjUtils {

	/**
	 * This method returns a list of content manifest entries for file and
	 * folders contained in an Calverel Workbench project file.
	 * 
	 * @param prefix    the prefix to prepend to the manifest entries paths
	 * @param wbpzFile the {@code WorkBenchProjectFileAndFolder} file name
	 * @param localRoot the entry's local root path
	 * @param excludes the list of paths to exclude from the transfer 
	 * @return the manifest entries for the project folder and its content
	 * 
	 */
	public static List<ContentManifestEntry> getManifestEntries(String prefix, WorkBenchProjectFileAndFolder wbpzFile, 
			List<String> excludes, String localRoot) {
		List<ContentManifestEntry> entries = new ArrayList<ContentManifestEntry>();
		processFolder(wbpzFile.getProjectFolder(), entries, prefix, excludes, localRoot );
		return entries;
	}

	private static void processFolder(File folder, List<ContentManifestEntry> entries, String prefix, List<String> excludes, String localRoot) {
		
		//If the folder is in the excludes, do nothing
		if (excludes != null && excludes.contains(folder.getPath())) return;
		
		
		entries.add(TransferUtils.createManifestEntry(folder, prefix , localRoot, false, false, -1, false, false, null, false,null));

    	StringBuffer sb = new StringBuffer(prefix); 	

    	if (prefix.length()>0) sb.append("/");
    	sb.append(folder.getName()); 

    	//get the content of the folder
    	File[] innerFiles = folder.listFiles();
    	if(innerFiles == null) return;
    		
    	for (File f : innerFiles) {
    		//Make sure that the entry is not in the excluded list
    		if (excludes != null && excludes.contains(f.getPath())) continue;
			//If the f is a folder, call processFolder recursively
			if ( f.isDirectory() ) {
				processFolder(f, entries, sb.toString(), excludes, localRoot);
			} else {
				entries.add(TransferUtils.createManifestEntry(f, sb.toString() , localRoot, false, false, -1, false, false, null, false, null));
			}

		}
	}

}
