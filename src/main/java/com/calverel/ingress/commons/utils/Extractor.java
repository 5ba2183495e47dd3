package com.calverel.ingress.commons.utils;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Extractor is a class that allows for the extraction of files.
 *
 */
public class Extractor {

   /**
    * Private helper method to close a stream.
    *
    * @param c the Closeable stream to be closed.
    * @return true if the stream was closed successfully.
    */
   private static boolean closeStream(Closeable c) {
      if (null != c) {
         try {
            c.close();
            return true;
         } catch (IOException e) {
            return false;
         }
      }
      return false;
   }

   /**
    * Creates directories along a provided path.
    *
    * @param subDirPath the path of sub directories to be created.
    */
   public static void createDirs(File subDirPath) {
      subDirPath.mkdirs();
   }

   /**
    * Empties and deletes a directory.
    *
    * @param tempDir The root directory that the temporary sub directories were
    * created from.
    */
   public static void emptyAndDeleteDir(File tempDir) {
      if (!FileUtils.deleteDirectory(tempDir)) {
         TempFileManager.scheduleForRemoval(tempDir);
      }
   }

   /**
    * Creates a file from a provided input stream and places it in a provided
    * directory, under the provided sub directory.
    *
    * @param inputStream the input stream of data that will be written.
    * @param rootDir the root directory that the new file is to be created under.
    * @param newFileName the name of the new file that is to be created.
    *
    * @throws IOException thrown if there is an issue creating or writing to the
    * new file.
    */
   public static void writeFile(InputStream inputStream,
           File rootDir, String newFileName)
           throws IOException {

      File target = new File(rootDir, newFileName);
      BufferedOutputStream writeStream = null;
      FileOutputStream fileStream = null;

      try {
         target.getParentFile().mkdirs();
         fileStream = new FileOutputStream(target);
         writeStream = new BufferedOutputStream(fileStream);

         byte[] buffer = new byte[1024];
         int bytesRead = 0;

         while ((bytesRead = inputStream.read(buffer)) != -1) {
            writeStream.write(buffer, 0, bytesRead);
         }
         // A failure to write the last buffered bytes is thrown here, not lost in the close below.
         writeStream.flush();
      } finally {

         if (!closeStream(writeStream)) {
            closeStream(fileStream);
         }
      }
   }
}
