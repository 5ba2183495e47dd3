package com.calverel.ingress.commons.utils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

public class ZipExtractor extends Extractor {

	/**
	 * Extracts the ZIP contents into the destination directory.
	 * 
	 * @param zipIn
	 *            - the input stream
	 * @param dest
	 *            - the destination directory
	 * @param tidyFirst
	 *            - <code>true</code> if an existing destination should be
	 *            emptied and deleted before the contents are extracted
	 * @throws IOException
	 *             if the archive could not be extracted
	 */
	public static void extractZip(ZipArchiveInputStream zipIn, File dest,
			boolean tidyFirst) throws IOException {

		// make the extract directory, or tidy it if required
		if (!dest.exists()) {
			createDirs(dest);
		}
		else if (tidyFirst) {
			emptyAndDeleteDir(dest);
		}

		// process the zip entries
		ZipArchiveEntry entry = zipIn.getNextZipEntry();
		// Each entry's data is read by writeEntry before the next getNextZipEntry moves the stream
		// on.
		while (entry != null) {
			writeEntry(zipIn, dest, entry);
			entry = zipIn.getNextZipEntry();
		}
	}
	
	/**
	 * Writes the entry to the file system.
	 * @param zipIn
	 *            - the input stream positioned at the entry
	 * @param dest
	 *            - the destination directory
	 * @param entry
	 *            - the entry to write
	 * @throws IOException 
	 *             if the entry could not be written
	 */
	public static void writeEntry( ZipArchiveInputStream zipIn, File dest, ZipArchiveEntry entry )
		throws IOException {
		
		String zipFileName = entry.getName();			
		// Checked before anything is created, for directory and file entries alike; an entry
		// resolving to dest itself passes.
		ensureWithinDir(dest, zipFileName);
		if( entry.isDirectory() ){
			createDirs(new File(dest, zipFileName));
		} else {
			writeFile(zipIn, dest, zipFileName);
		}
	}

	private static void ensureWithinDir(File dest, String name) throws IOException {
		String destPath = dest.getCanonicalPath();
		String targetPath = new File(dest, name).getCanonicalPath();
		// The separator is appended so that a sibling such as /out2/x is not accepted under /out.
		// getCanonicalPath resolves ".." and symbolic links first, so "../x" is caught.
		String prefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;
		if (!targetPath.equals(destPath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Entry is outside of the target directory: " + name);
		}
	}
}
