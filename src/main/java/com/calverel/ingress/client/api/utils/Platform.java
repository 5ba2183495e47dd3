package com.calverel.ingress.client.api.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Platform specific information and utilities
 */
public class Platform {
  public static final String WHICH = "which";
  public static final String CALVEREL_VERSION = "v182";
  
  /**
   * @return true, if this java runs on Windows.
   */
  public static boolean isWindows() {
    boolean isWin = false;
    String os = System.getProperty("os.name");
    // Only the os.name prefix is checked, so any name starting with "Windows" counts. A missing
    // property means not Windows.
    if (os != null && os.startsWith("Windows")) {
        isWin = true;
    } 
    return isWin;
  }

  /**
   * Finds the Linux executable for the specified program.
   * 
   * @param executable the name of the executable to search for.
   * @return the path the executable or null if not found.
   * @throws IOException when errors occur while running the which Linux utility.
   */
  public static final String findAppPathLinux(String executable) throws IOException {
    return getLinuxProgramPath(executable);
  }
  
  /**
   * Executes the Linux {@code which(1)} utility to find the specified program.
   * 
   * @param executable the program to look for
   * @return the installed path to the given program.
   * return null if the program is not found.
   */
  public static final String getLinuxProgramPath(String executable) throws IOException {
    String path = null;
    
    // Runs which directly, without a shell. Only standard output is read, and the exit status is
    // not checked.
    ProcessBuilder pb = new ProcessBuilder(WHICH, executable);
    InputStream is = null;
    StringWriter out = new StringWriter();

    try {
      Process p = pb.start();
      is = p.getInputStream();
      int read = 0;
      byte[] buffer = new byte[1024];
      // Bytes are turned into text with the platform default charset, 1024 at a time.
      while ((read = is.read(buffer)) != -1) {
        out.write(new String(buffer, 0, read));
      }
      String str = out.toString();
      // Empty output, or output containing the word "which", counts as not found. Otherwise the
      // text before the last occurrence of the name is kept: "/usr/bin/java\n" for "java" gives
      // "/usr/bin/", a directory with its trailing separator.
      if (str.length() > 0 && str.indexOf(WHICH)<0) {
        // The executable was found.
        path = str.substring(0, str.lastIndexOf(executable));// file/location of the executable
      }
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          // ignored
        }
      }
    }
    return path;
  }
  
  /**
   * Starts a program (via Process Builder) in the specified directory.
   *
   * @param executable the absolute path to the executable to launch.
   * @param directory the directory where the executable is launched.
   * @param arguments the command line arguments to the executable
   * @return the started process.
   * @throws IOException if an I/O error occurs.
   */
  public static Process startProgram(String executable, String directory, String... arguments) throws IOException {
    List<String> command = new ArrayList<String>();
    command.add(executable);
    // The executable comes first, then the arguments in order, passed as separate tokens without
    // shell parsing.
    command.addAll(Arrays.asList(arguments));
    
    ProcessBuilder pb = new ProcessBuilder(command);
    // The directory is not created here; start throws IOException when it does not exist.
    pb.directory(new File(directory));
    return pb.start();
  }
}
