package com.calverel.ingress.core.ws;

/**
 * Constants that bind to the public API. The constants refer to class names and resources
 * exposed by the web-service stack. These cannot be changed unless the public API is changed.
 * 
 */
public interface AdminControllerConstants {

	/** Fully qualified class name exposed as administration SOAP web service. */
	String CLASS_NAME = "com.calverel.ingress.core.ws.AdministrationManager";

	/** Method name in CLASS_NAME corresponding to REST resource REST_GET_SERVER_TIME. */
	String METHOD_GET_SERVER_TIME = "getServerTime";

	/** Method name in CLASS_NAME corresponding to REST resource REST_GET_CURRENT_UNIT_SYSTEM. */
	String METHOD_GET_CURRENT_UNIT_SYSTEM = "getCurrentUnitSystem";

	/** Method name in CLASS_NAME corresponding to REST resource REST_CLEAR_RECYCLE_BIN. */
	String METHOD_CLEAR_RECYCLE_BIN = "clearRecycleBin";

	/** Method name in CLASS_NAME corresponding to REST resource REST_RESTORE_RECYCLE_BIN. */
	String METHOD_RESTORE_RECYCLE_BIN = "restoreRecycleBin";

	/** Method name in CLASS_NAME corresponding to REST resource REST_CREATE_GROUP. */
	String METHOD_CREATE_GROUP = "createGroup";

	/** Method name in CLASS_NAME corresponding to REST resource REST_ADD_SUBGROUPS. */
	String METHOD_ADD_SUBGROUPS = "addSubgroups";

	/** Method name in CLASS_NAME corresponding to REST resource REST_ADD_USERS_TO_GROUP. */
	String METHOD_ADD_USERS_TO_GROUP = "addUsersToGroup";

	/** Method name in CLASS_NAME corresponding to REST resource REST_REMOVE_SUBGROUPS. */
	String METHOD_REMOVE_SUBGROUPS = "removeSubgroups";

	/** Method name in CLASS_NAME corresponding to REST resource REST_REMOVE_USERS_FROM_GROUP. */
	String METHOD_REMOVE_USERS_FROM_GROUP = "removeUsersFromGroup";

	/** The REST path for all ADMINs. */
	String REST_PATH = "/ekm/api/administration";

	/** REST path that adds new subgroups to parent group. */
	String REST_ADD_SUBGROUPS = REST_PATH + "/addSubgroups";

	/** REST path that adds users to a group. */
	String REST_ADD_USERS_TO_GROUP = REST_PATH  + "/addUsersToGroup";

	/** REST path that clears the recycle bin. */
	String REST_CLEAR_RECYCLE_BIN = REST_PATH + "/clearRecycleBin";

	/** REST path that creates a new group. */
	String REST_CREATE_GROUP = REST_PATH + "/createGroup";

	/** REST path the creates a new user. */
	String REST_CREATE_USER = REST_PATH + "/createUser";

	/** REST path that executes a command. */
	String REST_EXECUTE = REST_PATH + "/execute";

	/** REST path the gets the current unit system. */
	String REST_GET_CURRENT_UNIT_SYSTEM = REST_PATH + "/getCurrentUnitSystem";

	/** REST path that gets a single preference. */
	String REST_GET_PREFERENCE = REST_PATH + "/getPreference";

	/** REST path that gets all preferences. */
	String REST_GET_PREFERENCES = REST_PATH + "/getPreferences";

	/** REST path that gets the current server time. */
	String REST_GET_SERVER_TIME = REST_PATH + "/getServerTime";

	/** REST path that removes subgroups from parent group. */
	String REST_REMOVE_SUBGROUPS = REST_PATH + "/removeSubgroups";

	/** REST path that removes users from group. */
	String REST_REMOVE_USERS_FROM_GROUP = REST_PATH + "/removeUsersFromGroup";

	/** REST path that restores the recycle bin. */
	String REST_RESTORE_RECYCLE_BIN = REST_PATH + "/restoreRecycleBin";

	/** REST path that sets a single preference. */
	String REST_SET_PREFERENCE = REST_PATH + "/setPreference";

	/** REST path that sets all preferences. */
	String REST_SET_PREFERENCES = REST_PATH + "/setPreferences";
}
