package com.calverel.ingress.client.api.utils;

import com.calverel.ingress.commons.utils.FileUtils;

public class PathUtils {
  public static final String REPOSITORY_PATH = "/Repository";
  
  /**
   * Examples for user "u1": "/My Data/x" and "/Data/My Data/x" both become "/System/User
   * Accounts/Users/u1/My Data/x", and "/Data/Shared Data/x" becomes "/Repository/x". Any other
   * path is returned unchanged. A null path throws NullPointerException.
   */
  public static String fixUpPath(String logicalPath, String username) {
    String newPath = logicalPath;
    if (logicalPath.startsWith("/My Data") ||
        logicalPath.startsWith("/Data/My Data")) {
      // Replace the My Data root reference based on current user
      StringBuffer buf = new StringBuffer(getMyDataFolder(username));
      if (logicalPath.startsWith("/My Data")) {
        buf.append(logicalPath.substring("/My Data".length()));
      } else {
        buf.append(logicalPath.substring("/Data/My Data".length()));
      }
      newPath = buf.toString();
    } else if (logicalPath.startsWith("/Data/Shared Data")) {
      // Replace the Shared Data root reference
      StringBuffer buf = new StringBuffer(REPOSITORY_PATH);
      buf.append(logicalPath.substring("/Data/Shared Data".length()));
      newPath = buf.toString();
    }
    return newPath;
  }
  
  public static String getMyDataFolder(String username) {
    StringBuffer buf = new StringBuffer ("/System/User Accounts/Users");
    buf.append("/");
    buf.append(username);
    buf.append("/My Data");
    return buf.toString();
  }
  
  /**
   * Gets the EKM data directory inside the user's Calverel settings folder.
   * 
   * @return the EKM data directory path.
   */
  public static String getEkmDataDirectory() {
    String root = null;
    // APPDATA is checked on every platform; only the folder name depends on isWindows.
    String dir = System.getenv("APPDATA");
    if (dir == null) {// no APPDATA, fall back to the home directory
      dir = System.getProperty("user.home");
    }

    String dotansys = "Calverel";
    if (Platform.isWindows() == false) {
      dotansys = ".calverel";
    }

    String[] paths = new String[] { dir, dotansys, Platform.CALVEREL_VERSION, "EKM" };
    root = FileUtils.join(paths);
    return root;
  }
}
