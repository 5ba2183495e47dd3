/*
 * Shared names and codes for file transfer requests: the string constants name request parameters
 * and session fields, while the int constants number the actions consecutively from 0 to 15,
 * counted from CHDIR.
 */
package com.calverel.ingress.commons.fts;

/**
 * FileTransferService (FTS) constants.
 */
public interface Constants
{
    String ACTION = "action";
    String APPEND = "append";
    String OFFSET = "offset";
    String PASSWORD = "password";
    String PATH = "path";
    String PATTERN = "pattern";
    String USERNAME = "username";
    String WORKSPACE = "workspace";
    String TOKEN = "token";
    String EKM_MASTER_URL = "masterUrl";
    String WORKING_DIRECTORY = "workingDirectory";
    String SOURCE_PATH = "sourcePath";
    String DESTINATION_PATH = "destinationPath";
    String OVERWRITE = "overwrite";
    String ENVIRONMENT_VARIABLES = "environmentVariables";

    /**
     * Each action code is CHDIR plus an offset, so codes stay distinct and consecutive; a new
     * action after GET_PERMISSIONS would take offset 16.
     */
    int CHDIR = 0;
    int DELETE = CHDIR + 1;  // remove directory/file
    int DOWNLOAD = CHDIR + 2;  // download file
    int LIST = CHDIR + 3;
    int LOGIN = CHDIR + 4;
    int LOGOUT = CHDIR + 5;
    int MKDIR = CHDIR + 6;
    int PING = CHDIR + 7;
    int UPLOAD = CHDIR + 8;
    int MOVE = CHDIR + 9;
    int COPY = CHDIR + 10;
    int VALIDATE_PATH = CHDIR + 11;
    int GET_CHECKSUM = CHDIR + 12;
    int GET_HOME = CHDIR + 13;
    int RUN = CHDIR + 14;  // run command/program
    int GET_PERMISSIONS = CHDIR + 15;

    /**
     * Base URL and endpoint paths for the file manager, followed by parameter, value and cookie
     * names used alongside them.
     */
    String FTC_BASE_URL = "xfer://ekm";
    String EKM_FILE_MANAGER_PATH = "/ekm/FileManager";
    String XFER_FILE_MANAGER_PATH = "/ekm/XferFileManager";
    String SHOW_ONLY_FOLDERS_PATTERN = "//";
    String USERDIR = "userdir";
    String TARGET_PARAM = "target";
    String CACHE_TARGET_VALUE = "cache";
    String NO_SERVO_WORKSPACE_ROOT = "noServoWorkspaceRoot";
    String COOKIES = "cookies";
    String JSESSIONID = "JSESSIONID";
    String ATTACHMENT = "attachment";
}
