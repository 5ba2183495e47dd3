package com.calverel.ingress.commons.utils;

import java.io.File;
import java.io.IOException;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarInputStream;

/**
 * The class provides functionality to extract tarred content.
 */

public class TarExtractor extends Extractor {

    /**
     * Extracts content from a TarInputStream to the specified destination.
     * 
     * @param inputStream    The input stream to the compressed content.
     * @param destination    The destination directory to write the extracted
     *                       content.
     * @param deleteExisting If set to true deletes existing content inside the
     *                       destination folder prior to the new one being written.
     * @throws IOException
     */
    public static void extractTar(TarInputStream inputStream, File destination, boolean deleteExisting)
        throws IOException {

        // Without deleteExisting, existing content in the destination is left in place.
        if (!destination.exists()) {
            createDirs(destination);
        } else if (deleteExisting) {
            emptyAndDeleteDir(destination);
        }

        TarEntry tarEntry = null;
        // Entries are handled in archive order. If one fails, the entries already written stay on
        // disk.
        while ((tarEntry = inputStream.getNextEntry()) != null) {
            writeEntry(inputStream, destination, tarEntry);
        }
    }

    /**
     * Writes compressed content to destination.
     * 
     * @param inputStream The input stream to the compressed content.
     * @param destination The destination directory to write the extracted content.
     * @param tarEntry    Used to access the file information for the tar entry
     *                    being processed.
     * @throws IOException
     */
    public static void writeEntry(TarInputStream inputStream, File destination, TarEntry tarEntry) throws IOException {
        String entryName = tarEntry.getName();
        // The path is checked before anything is created for the entry.
        checkEntryPath(destination, entryName);
        if (tarEntry.isDirectory()) {
            createDirs((new File(destination, entryName)));
        } else {
            writeFile(inputStream, destination, entryName);
        }
    }

    private static void checkEntryPath(File destination, String entryName) throws IOException {
        // Canonical paths resolve ".." and symbolic links, so the comparison uses real locations.
        String base = destination.getCanonicalPath();
        String target = new File(destination, entryName).getCanonicalPath();
        // The trailing separator stops "/tmp/out2" from matching "/tmp/out". An entry resolving to
        // the destination itself, such as "./", is allowed.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!target.equals(base) && !target.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target directory: " + entryName);
        }
    }
}
