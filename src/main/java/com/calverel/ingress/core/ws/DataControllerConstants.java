/*
 * Shared string constants for a data controller: one class name, the method names that can be
 * looked up on it, and the REST endpoint paths for data operations. Interface fields are
 * implicitly public static final. Every value here is a compile-time constant, so Java copies it
 * into each class that uses it. A changed value only reaches callers once they are recompiled.
 */
package com.calverel.ingress.core.ws;

public interface DataControllerConstants
{
    /**
     * A plain string holding a fully qualified name, not a Class reference, so the compiler cannot
     * check it if that class is renamed or moved.
     */
    String CLASS_NAME = "com.calverel.ingress.core.ws.DataManager";

    /**
     * Each METHOD_ value is a bare method name with no signature. Only the string value matters to
     * whatever resolves it; the constant name does not.
     */
    String METHOD_DELETE = "delete";
    String METHOD_GET_MANIFEST = "getManifest";
    String METHOD_CREATE_CHANGES_ARCHIVE = "createChangesArchive";
    String METHOD_EXPAND_SEND_CHANGES_ARCHIVE = "expandSendChangesArchive";
    String METHOD_PROCESS_SEND_CHANGES_DELETES = "processSendChangesDeletes";

    String METHOD_GET_CONCRETE_TYPE_NAMES = "getConcreteTypeNames";
    String METHOD_GET_SEARCHABLE_TYPE_NAMES = "getSearchableTypeNames";
    String METHOD_GET_ALL_TYPE_NAMES = "getAllTypeNames";
    String METHOD_GET_SPECS = "getSpecs";
    String METHOD_GET_ALL_APPLICATIONS = "getAllApplications";
    String METHOD_GET_ALL_JOB_TEMPLATES = "getAllJobTemplates";
    String METHOD_GET_WORKFLOW_PUBLIC_VARIABLES = "getWorkflowPublicVariables";
    String METHOD_INITIALIZE_DATA_FOR_INSRET_WORKFLOW_NODE = "initializeDataForInsretWorkflowNode";
    String METHOD_GET_USER_PREFERENCE = "getUserPreference";
    String METHOD_SET_USER_PREFERENCE = "setUserPreference";
    String METHOD_IS_WORKFLOW_REFERENCE_NODE_DEPENDENCIES_CYCLIC = "isWorkflowReferenceNodeDependenciesCyclic";
    String METHOD_GET_VIEW_PATH = "getViewPath";
    String METHOD_GET_JCR_PATH = "getJcrPath";
    String METHOD_IS_COMPRESS_ARCHIVES = "isCompressArchives";
    String METHOD_GET_LISTING = "getListing";
    String METHOD_APPLY_VERSION_CONTROL = "applyVersionControl";
    String METHOD_IMPORT_FILES = "importFiles";
    String METHOD_IMPORT_CHANGES = "importChanges";
    String METHOD_GET_ACTIVE_URI = "getActiveUri";
    String METHOD_GET_CONTAINER_SIZE = "getContainerSize";
    String METHOD_REMOVE_FROM_VERSION_CONTROL = "removeFromVersionControl";
    String METHOD_UNDO_CHECKOUT = "undoCheckout";
    String METHOD_GET_ALL_VERSIONS = "getAllVersions";
    String METHOD_CREATE_BRANCH = "createBranch";
    String METHOD_GET_ANCESTOR_VERSIONS = "getAncestorVersions";
    String METHOD_REVERT_TO_VERSION = "revertToVersion";
    /**
     * The value is spelled "isCheckInApplicable", with a capital I, although the constant name
     * reads CHECKIN; copy the value, not the constant name, when matching it elsewhere.
     */
    String METHOD_IS_CHECKIN_APPLICABLE = "isCheckInApplicable";
    String METHOD_IS_DATA_EXTRACTION_PENDING = "isDataExtractionPending";
    String METHOD_SYNCHRONIZE = "synchronize";

    /**
     * Base for every REST_ constant below; each one is this prefix plus a segment, so REST_CHECKIN
     * resolves to "/ekm/api/data/checkin". Changing this prefix moves every data endpoint at once.
     */
    String REST_PATH = "/ekm/api/data";
    String REST_CHECKIN = REST_PATH + "/checkin";
    String REST_CHECKIN_APPLICABLE = REST_PATH + "/isCheckInApplicable";
    String REST_CHECKOUT = REST_PATH + "/checkout";
    String REST_CREATE_MODELOBJECT = REST_PATH + "/createModelObject";
    String REST_DATA_EXTRACTION_PENDING = REST_PATH + "/isDataExtractionPending";
    String REST_DELETE_MODELOBJECT = REST_PATH + "/deleteModelObject";
    String REST_GET_CHILD_HIERARCHY = REST_PATH + "/getChildHierarchy";
    String REST_GET_CONCRETE_TYPES = REST_PATH + "/getConcreteTypes";
    String REST_GET_FILE_CHANGES_INFO = REST_PATH + "/getFileChangesInfo";
    /**
     * The path segment is "objectUrl", not the "getObjectUrl" that the constant name suggests.
     */
    String REST_GET_OBJECT_URL = REST_PATH + "/objectUrl";
    String REST_FIND_BY_PATH = REST_PATH + "/findByPath";
    String REST_FIND_BY_PATH_FOLLOW_LINKS = REST_PATH + "/findByPathFollowLinks";
    String REST_FIND_CHILDREN_OF_PATH = REST_PATH + "/findChildrenOfPath";
    String REST_FIND_BY_QUERY = REST_PATH + "/findByQuery";
    String REST_FIND_BY_QUERY_EXPRESSION = REST_PATH + "/findByQueryExpression";
    String REST_GENERIC_CALL = REST_PATH + "/genericCall";
    String REST_GET_CHANGE_LOGS = REST_PATH + "/getChangeLogs";
    String REST_GET_LISTING = REST_PATH + "/getListing";
    String REST_GET_MODEL_SPECS = REST_PATH + "/getModelSpecs";
    String REST_IMPORT_CHANGES = REST_PATH + "/importChanges";
    String REST_IMPORT_FILES = REST_PATH + "/importFiles";
    String REST_LOCK_OBJECT = REST_PATH + "/lockObject";
    String REST_LOG_DOWNLOAD = REST_PATH + "/logDownload";
    /**
     * This path ends in "/move", not in a segment named after the constant.
     */
    String REST_MOVE_MODELOBJECT = REST_PATH + "/move";
    /**
     * The endpoint segment is "setCheckinPolicy", although the constant is named for a VC policy.
     */
    String REST_SET_VC_POLICY = REST_PATH + "/setCheckinPolicy";
    String REST_UPDATE_MODELOBJECT = REST_PATH + "/updateModelObject";
    String REST_UNDO_CHECKOUT = REST_PATH + "/undoCheckout";
    String REST_UNLOCK_OBJECT = REST_PATH + "/unlockObject";
    String REST_UPDATE_SUBSCRIPTIONS = REST_PATH + "/updateSubscriptions";
    String REST_UPDATE_ANALYSIS_PROJECT = REST_PATH + "/updateAnalysisProject";
}
