package com.calverel.ingress.commons.utils;

import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.LogFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;

/**
 * Utility to support File operations.
 *
 */
public class FileIOUtils {
	
	private static final Log log = LogFactory.getLogger(FileIOUtils.class);

	/**
	 * Write InputStream to File.
	 *
	 * @param file
	 *            File to write to
	 * @param input
	 *            InputStream to write to file
	 * @throws IOException
	 */
	public static void writeFile(File file, final InputStream input) throws IOException {

		FileOutputStream output = null;
		try {
			output = new FileOutputStream(file);
			IOUtils.copyLarge(input, output);

		} finally {
			IOUtils.closeQuietly(input);
			IOUtils.closeQuietly(output);
		}
	}
	
    /**
	 * Starting with the provided File, this method will first check if the
	 * File is a terminal file (not a directory). If so, the File will be
	 * written into the ZipOutputStream (with the Zip entry name = path of
	 * File). If the passed in File is a directory, the files contained in
	 * that directory will be iterated over and this method will recursively
	 * be called on each file.
	 *
	 * @param file
	 *            the File to be written into the Zip.
	 * @param prefixLength
	 *            the length of the root directory where the temp zip exists.
	 *            This is used to produce relative path names for the files in
	 *            the zip.
	 * @param zos
	 *            the zip stream that files will be put into.
	 */
	public static void writeTo(File file, int prefixLength, ZipArchiveOutputStream zos) {
		writeTo(file, prefixLength, zos, null, null);
	}


    public static void writeTo(File file, int prefixLength, ZipArchiveOutputStream zos, List<String> includePatterns,
            List<String> excludePatterns) {

		try {
			if (file.isFile()) {
				String absolutePath = file.getPath();
				String relativePath = absolutePath.substring(prefixLength, absolutePath.length());
				// the normalized path is used for matching and logging; the zip entry keeps the raw relative path
				String normalizedPath = relativePath.replaceAll("\\\\", "/");
				boolean include = false;
				if (includePatterns != null && !includePatterns.isEmpty()) {
					if (FileUtils.pathMatches(normalizedPath, includePatterns)
							&& !FileUtils.isExcluded(normalizedPath, excludePatterns)) {
						include = true;
					}
				} else {
					include = !FileUtils.isExcluded(normalizedPath, excludePatterns);
				}
				if (include) {
					log.debug("writeTo: ----->INCLUDE: " + normalizedPath);
					log.debug("writeTo: ----->Adding zip entry: " + relativePath);
					ZipArchiveEntry entry = new ZipArchiveEntry(relativePath);
					entry.setSize(file.length());
					zos.putArchiveEntry(entry);
					BufferedInputStream bis = null;
					try {
						bis = new BufferedInputStream(new FileInputStream(file));
						IOUtils.copyLarge(bis, zos);
					} finally {
						IOUtils.closeQuietly(bis);
					}
					zos.closeArchiveEntry();
				} else {
					log.debug("writeTo: EXCLUDE: " + normalizedPath);
				}
			} else {
				if (file.listFiles().length == 0) {
					String absolutePath = file.getPath();
					String relativePath = absolutePath.substring(prefixLength, absolutePath.length());
					ZipArchiveEntry entry = new ZipArchiveEntry(relativePath + "/");
					zos.putArchiveEntry(entry);
					zos.closeArchiveEntry();
				}
				File[] subFiles = file.listFiles();
				for (File subfile : subFiles) {
					writeTo(subfile, prefixLength, zos, includePatterns, excludePatterns);
				}
			}
		} catch (IOException ioExcep) {
			throw IngressRuntimeException.create(ioExcep);
		}

	}

	public static Path copyFile(File src, File dest) throws IOException {
		return Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
