package com.calverel.ingress.commons.utils;

import com.calverel.ingress.commons.LogFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;

/**
 * Class capable of zipping files so as to create an archive.
 * 
 */
public class Zipper {

	private boolean compress;
	
	private File tempSource;
	private File destination;
	
	// all subclasses should have access to the logger
	protected Log log;
	
	/**
	 * The files which will make up the archive will be archived into zip file
	 * at the correct location.
	 */
	private List<File> sourceFiles;

	// properties for the outgoing zip entries
	/**
	 * The separator used to separate folders in the 'zip internal'directory
	 * structure.
	 * <p>
	 * Note that this does not depend on the OS and is always a forward single
	 * slash ('/').
	 */
	private static String ZIP_SEPARATOR = "/";
	
	/**
	 * Hidden constructor.
	 * 
	 * @param source
	 *            - the files or folders which the user wishes to compress.
	 * @param dest
	 *            - the file in which the output should be placed.
	 * @param compress
	 *            - <code>false</code> to store the entries without compression
	 */
	protected Zipper(List<File> source, File dest, boolean compress) {
		destination = dest;
		sourceFiles = source;
		this.compress = compress;
		// this.getClass() gives the subclass when one is created, so subclasses log under their
		// own name.
		log = LogFactory.getLogger( this.getClass());
	}

	/**
	 * Performs creating zip archive
	 * 
	 * @param source
	 *            the file of directory to compress
	 * @return the compressed archive.
	 * @throws IOException
	 *             if archiving could not be done
	 */
	public static final File zip(String source) throws IOException {
		return zip(source, true);
	}
	
	/**
	 * Performs creating zip archive
	 * 
	 * @param source
	 *            the file of directory to compress
	 * @param compress
	 *            <code>false</code> to store the entries without compression
	 * @return the compressed archive.
	 * @throws IOException
	 *             if archiving could not be done
	 */
	public static final File zip(String source, boolean compress) throws IOException {
		return zip(new File(source), compress);
	}

	/**
	 * Performs creating zip archive. The archive will have the name of the file
	 * or source directory and get .zip as extension.
	 * 
	 * @param source
	 *            the file of directory to compress
	 * @return the compressed archive.
	 * @throws IOException
	 *             if archiving could not be done
	 */
	public static final File zip(File source) throws IOException {
		return zip(source, true);
	}
	
	/**
	 * Performs creating zip archive. The archive will have the name of the file
	 * or source directory and get .zip as extension. It will be produced on the same
	 * location as the source file or directory really is.
	 * 
	 * @param source
	 *            the file of directory to compress
	 * @param compress
	 *            <code>false</code> to store the entries without compression
	 * @return the compressed archive.
	 * @throws IOException
	 *             if archiving could not be done
	 */
	public static final File zip(File source, boolean compress) throws IOException {
		// get the path to the source code. This will on the same time specify
		// where the archive should be put.
		String[] subParts = FileUtils.split(source.getAbsolutePath());		
		String nameAndExt[] = FileUtils.splitExt(subParts[1]);
		StringBuffer name = new StringBuffer( FileUtils.join( subParts[0], nameAndExt[0]));
		name.append(".zip");	
		// ok, continue with the zip operation
		return zip(source, new File( name.toString() ), compress);
	}

	/**
	 * Performs creating zip archive
	 * 
	 * @param source
	 *            the file or directory to compress
	 * @param destination
	 *            the destination for the archive
	 * @return the compressed archive.
	 * @throws IOException
	 *             if archiving could not be done
	 */
	public static final File zip(String source, String destination) throws IOException {
		return zip(source, destination, true);
	}

	/**
	 * Performs creating zip archive
	 * 
	 * @param source
	 *            the file or directory to compress
	 * @param destination
	 *            the destination for the archive
	 * @param compress
	 *            <code>false</code> to store the entries without compression
	 * @return the compressed archive.
	 * @throws IOException
	 *             if archiving could not be done
	 */
	public static final File zip(String source, String destination, boolean compress) throws IOException {
		return zip(new File(source), new File(destination), compress);
	}

	/**
	 * Performs creating zip archive
	 * 
	 * @param source
	 *            the file of directory to compress
	 * @param destination
	 *            the destination for the archive
	 * @return the compressed archive.
	 * @throws IOException
	 *             if archiving could not be done
	 */
	public static final File zip(File source, File destination) throws IOException {
		return zip(source, destination, true);
	}
	
	/**
	 * Performs creating zip archive
	 * 
	 * @param source
	 *            the file of directory to compress
	 * @param destination
	 *            the destination for the archive
	 * @param compress
	 *            <code>false</code> to store the entries without compression
	 * @return the compressed archive.
	 * @throws IOException
	 *             if archiving could not be done
	 */
	public static final File zip(File source, File destination, boolean compress) throws IOException {
		List<File> temp = new ArrayList<File>();
		temp.add(source);
		return zip(temp, destination, compress);
	}

	/**
	 * Performs creating zip archive
	 * 
	 * @param source
	 *            the list of files to compress
	 * @param destination
	 *            the destination for the archive
	 * @return the compressed archive.
	 * @throws IOException
	 *             if archiving could not be done
	 */
	public static final File zip(List<File> source, File destination) throws IOException {
		return zip(source, destination, true);
	}
	
	/**
	 * Performs creating zip archive
	 * 
	 * @param source
	 *            the list of files to compress
	 * @param destination
	 *            the destination for the archive
	 * @param compress
	 *            <code>false</code> to store the entries without compression
	 * @return the compressed archive.
	 * @throws IOException
	 *             if archiving could not be done
	 */
	public static final File zip(List<File> source, File destination, boolean compress) throws IOException {
		// Each call builds its own Zipper, so static zip calls never share tempSource.
		Zipper zipper = new Zipper(source, destination, compress);
		return zipper.zipIt();
	}

	/**
	 * Performs the actual compression.
	 * 
	 * @return the compressed archive.
	 * @throws IOException
	 *             if archiving could not be done
	 */
	protected File zipIt() throws IOException {
		// The destination file is created or truncated before any source is read.
		ZipArchiveOutputStream zipOut = createZipArchiveOutputStream();
		try {
			for( File f : sourceFiles ){
				// tempSource is per-instance state read by getRelativeName and zipInto, so one
				// Zipper must not zip from several threads at once.
				this.tempSource = f;
				File[] files;
				// A directory source contributes its contents under its own name; a plain file is
				// added under its file name.
				if( tempSource.isDirectory() ){
					files = tempSource.listFiles();
				} else {
					files = new File[] { tempSource };
				}
				zipInto( zipOut, files );
			}
			// Closing finishes the archive; errors while writing the end of the archive are thrown.
			zipOut.close();
		} finally {
			// Closing finishes the archive and runs even after a failure, which leaves a partial
			// file at destination; errors while closing after a failure are swallowed.
			IOUtils.closeQuietly(zipOut);
		}
		// Read after close so the size covers the finished archive.
		log.debug("Archive size in bytes: "+destination.length());
		return destination;
	}
	
	private ZipArchiveOutputStream createZipArchiveOutputStream() throws IOException {
		ZipArchiveOutputStream zipOut;
		FileOutputStream fileOut = new FileOutputStream(destination);
		zipOut = new ZipArchiveOutputStream(fileOut);
		if( !compress ){
			// Level 0 still writes deflated entries, just with no compression; the entry method
			// stays the default.
			zipOut.setLevel(0);
		}
		return zipOut;
	}
	
	private String getRelativeName( File srcFile ){
		StringBuffer sb = new StringBuffer();		
		// The source itself and its direct children are named by file name alone. The equals test
		// runs first, so a top-level file with no parent never reaches getParentFile.
		if( srcFile.equals(tempSource) || srcFile.getParentFile().equals(tempSource) ){
			// top level, simply return the name
			sb.append( srcFile.getName() );
		} else {
			String path = srcFile.getPath();
			String srcPath = tempSource.getPath();
			// Deeper files drop tempSource's path and the separator after it: tempSource "in" and
			// file "in/a/b.txt" give "a/b.txt". This holds because listFiles builds child paths
			// from the parent's path.
			sb.append( srcFile.getPath().substring(srcPath.length()+1, path.length()) );
		}
		return sb.toString();
	}
	
	private void zipInto( ZipArchiveOutputStream zipOut, File[] files ) throws IOException {
		ZipArchiveEntry entry;		
		FileInputStream in;
		
		for( File srcFile : files ){
			if( srcFile.isDirectory() ){
				// Only files become entries, so empty directories are left out of the archive.
				zipInto( zipOut, srcFile.listFiles() );
			} else {				
				StringBuffer sb = new StringBuffer();
				// A directory source puts its own name first, so "a/b.txt" is stored as
				// "in/a/b.txt" and everything extracts into one folder named after the source.
				if( tempSource.isDirectory() ){
					sb.append( tempSource.getName() );
					sb.append( ZIP_SEPARATOR );
				}
				sb.append( getRelativeName(srcFile) );
				// Entry names always use '/'; the regex "\\\\" matches one backslash, turning
				// "in\a\b.txt" into "in/a/b.txt".
				entry = new ZipArchiveEntry(sb.toString().replaceAll("\\\\", ZIP_SEPARATOR));
				entry.setSize(srcFile.length());
				zipOut.putArchiveEntry(entry);
				in = new FileInputStream(srcFile);
				try {
					// copy the file to the stream
					IOUtils.copyLarge(in, zipOut);
					// The entry is closed only after a full copy; the finally closes the file
					// input either way.
					zipOut.closeArchiveEntry();
				} finally {
					IOUtils.closeQuietly(in);
				}
			}
		}
	}
}
