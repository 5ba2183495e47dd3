/*
 * Names the standard folders, their absolute repository paths, two file names, labels for creation
 * actions, launch URLs and bootstrapper keys. Any class that implements the interface gets every
 * constant as an inherited field. The paths are separate literals rather than joins of the names,
 * so renaming a folder means editing both its name and each path that contains it.
 */
package com.calverel.ingress.commons.model;

public interface BootStrapperConstants
{
    /**
     * Single path segments with no slashes; each appears as the last segment of a matching path
     * below.
     */
    public static final String APPLICATIONS_NAME = "Applications";
    public static final String REPOSITORY_NAME = "Repository";
    public static final String WORK_ITEMS_NAME = "My Work Items";
    public static final String MY_DATA_NAME = "My Data";
    public static final String MY_SAVED_QUERIES = "My Saved Queries";
    public static final String MY_PROCESSES = "My Processes";
    public static final String MY_JOBS = "My Jobs";
    public static final String JOBS_FILE_SYSTEM = "File System";
    public static final String CLUSTER_MONITOR_NAME = "Cluster Monitor";
    public static final String MY_APPLICATIONS = "My Applications";
    public static final String DASHBOARD_NAME = "My Dashboard";
    public static final String RECYCLE_BIN_NAME = "My Recycle Bin";
    public static final String HOME_NAME = "My Home";
    public static final String VERSIONS_NAME = "Versions";
    public static final String SYSTEM_NAME = "System";
    public static final String CONFIGURATION_NAME = "Configuration";
    public static final String BUILTIN_TYPES_NAME = "Built-in Types";
    public static final String CUSTOM_TYPES_NAME = "Custom Types";
    public static final String LIFECYCLES_NAME = "Lifecycles";
    public static final String LOGS_NAME = "Logs";
    public static final String EXAMPLES_NAME = "Sample Files";
    /**
     * Unlike most names here, this one has no matching path constant.
     */
    public static final String EKM_ROOT_DIRECTORY = "EKM Root Directory";
    public static final String SCRIPTS_NAME = "Scripts";
    public static final String RESOURCES_NAME = "Remote File Servers";
    public static final String SERVICE_HOSTS_NAME = "Service Hosts";
    public static final String USER_ACCOUNTS_NAME = "User Accounts";
    public static final String GROUPS_NAME = "Groups";
    public static final String SERVERS_NAME = "Servers";
    public static final String PUBLIC_SAVED_QUERIES_NAME = "Shared Queries";
    public static final String PUBLIC_APPLICATIONS_NAME = "Shared Applications";
    public static final String USERS_NAME = "Users";
    /**
     * Bare file names; the full paths below place both files under the Configuration folder.
     */
    public static final String WORKSPACE_CONFIGURATION_FILE_NAME = "WorkspaceConfig.xml";
    public static final String UNITS_FILE_NAME = "Units.xml";
    public static final String MY_DATA_EXTRACTION_MONITORS_NAME = "My Extraction Monitors";
    public static final String STARRED_DATA_NAME = "Starred";
    public static final String RECENT_DATA_NAME = "Recent";
    /**
     * Top-level folders sit directly under the root, for example /Repository.
     */
    public static final String APPLICATIONS_PATH = "/Applications";
    public static final String REPOSITORY_PATH = "/Repository";
    /**
     * The per-user folders all sit under /My Home, so WORK_ITEMS_PATH is HOME_PATH, a slash, and
     * WORK_ITEMS_NAME.
     */
    public static final String HOME_PATH = "/My Home";
    public static final String WORK_ITEMS_PATH = "/My Home/My Work Items";
    public static final String MY_DATA_EXTRACTION_MONITORS_PATH = "/My Home/My Extraction Monitors";
    public static final String RECYCLE_BIN_PATH = "/My Home/My Recycle Bin";
    public static final String MY_DATA_PATH = "/My Home/My Data";
    public static final String MY_JOBS_PATH = "/My Home/My Jobs";
    public static final String JOBS_FILE_SYSTEM_PATH = "/My Home/File System";
    public static final String CLUSTER_MONITOR_PATH = "/My Home/Cluster Monitor";
    public static final String MY_APPLICATIONS_PATH = "/My Home/My Applications";
    public static final String MY_SAVED_QUERIES_PATH = "/My Home/My Saved Queries";
    public static final String MY_PROCESSES_PATH = "/My Home/My Processes";
    public static final String DASHBOARD_PATH = "/My Home/My Dashboard";
    /**
     * System folders sit under /System, and configuration items are nested one level deeper under
     * /System/Configuration.
     */
    public static final String SYSTEM_PATH = "/System";
    public static final String VERSIONS_PATH = "/System/Versions";
    public static final String LOGS_PATH = "/System/Logs";
    /**
     * Sample files sit under Repository, not under System like the other shipped folders.
     */
    public static final String EXAMPLES_PATH = "/Repository/Sample Files";
    public static final String RESOURCES_PATH = "/System/Remote File Servers";
    public static final String SERVICE_HOSTS_PATH = "/System/Service Hosts";
    public static final String USER_ACCOUNTS_PATH = "/System/User Accounts";
    /**
     * Groups and Users are nested under /System/User Accounts rather than directly under /System.
     */
    public static final String GROUPS_PATH = "/System/User Accounts/Groups";
    public static final String SERVERS_PATH = "/System/Servers";
    public static final String PUBLIC_SAVED_QUERIES_PATH = "/System/Shared Queries";
    public static final String PUBLIC_APPLICATIONS_PATH = "/System/Shared Applications";
    public static final String USERS_PATH = "/System/User Accounts/Users";
    public static final String BUILTIN_TYPES_PATH = "/System/Built-in Types";
    public static final String CONFIGURATION_PATH = "/System/Configuration";
    /**
     * Custom types, lifecycles and scripts all share the /System/Configuration parent.
     */
    public static final String CUSTOM_TYPES_PATH = "/System/Configuration/Custom Types";
    public static final String LIFECYCLES_PATH = "/System/Configuration/Lifecycles";
    public static final String SCRIPTS_PATH = "/System/Configuration/Scripts";
    /**
     * These combine CONFIGURATION_PATH with the two file names declared above.
     */
    public static final String WORKSPACE_CONFIGURATION_FILE_PATH = "/System/Configuration/WorkspaceConfig.xml";
    public static final String UNITS_FILE_PATH = "/System/Configuration/Units.xml";
    /**
     * Starred and Recent are declared apart from the other per-user paths, yet they also sit under
     * /My Home.
     */
    public static final String STARRED_DATA_PATH = "/My Home/Starred";
    public static final String RECENT_DATA_PATH = "/My Home/Recent";
    /**
     * Text labels for actions that create applications and definitions; they are not paths.
     */
    public static final String CREATE_NEW_APP = "Create Custom Application";
    public static final String CREATE_WORKFLOW = "Create Workflow Definition";
    public static final String DATA_MINING_APP = "Create Simulation Mining Template";
    public static final String REPORT_BOOK_APP = "Create Report Book";
    public static final String LAUNCH_REGRESSION_APP = "Launch Regression Testing Application BETA";
    /**
     * Server-relative paths to two JNLP launch files in the same DesktopClient directory.
     */
    public static final String DESKTOP_CLIENT_URL = "/ekm/DesktopClient/DesktopClient.jnlp";
    public static final String EKM_STUDIO_URL = "/ekm/DesktopClient/Studio.jnlp";
    /**
     * Two keys that share the /ekm:EKM/bootstrapper prefix.
     */
    public static final String CUSTOM_BOOTSTRAPPER = "/ekm:EKM/bootstrapper/customBootstrapper";
    public static final String BOOTSTRAPPER_CONF_DIR = "/ekm:EKM/bootstrapper/confPath";
    /**
     * A lower-case directory name, separate from the Applications folder name above.
     */
    public static final String APPLICATIONS_DIRECTORY_NAME = "applications";
}
