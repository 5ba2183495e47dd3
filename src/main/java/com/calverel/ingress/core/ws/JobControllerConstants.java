/*
 * String constants naming a job controller class and the method names that can be looked up on it.
 * Unlike the data and security constants, this interface defines no REST paths. The values are
 * compile-time constants, so callers must be recompiled when one changes.
 */
package com.calverel.ingress.core.ws;

public interface JobControllerConstants 
{
    /**
     * A fully qualified class name held as a string, so the compiler cannot check it against the
     * real class.
     */
    String CLASS_NAME = "com.calverel.ingress.core.ws.JobController";

    String METHOD_CREATE_JOB_SPACE = "createJobSpace";
    /**
     * The constant name shortens the word, but the value spells out
     * "checkClientDirectoryVisibility"; the value is what gets looked up.
     */
    String METHOD_CHECK_CLIENT_DIR_VISIBILITY = "checkClientDirectoryVisibility";
    String METHOD_UPLOAD_FILE = "uploadFile";
    String METHOD_DOWNLOAD_FILE = "downloadFile";
    String METHOD_CREATE_JOB = "createJob";
    String METHOD_GET_RSM_VERSION = "getRsmVersion";
    String METHOD_SUBMIT_JOB = "submitJob";
    String METHOD_GET_JOB_STATUS = "getJobStatus";
    String METHOD_GET_JOB_STATUSES = "getJobStatuses";
    String METHOD_GET_JOB_LOG = "getJobLog";
    String METHOD_ABORT_JOB = "abortJob";
    String METHOD_INTERRUPT_JOB = "interruptJob";
    String METHOD_INQUIRE_JOB_BY_NAME = "inquireJobByName";
    String METHOD_INQUIRE_JOB_BY_TAG = "inquireJobByTag";
    String METHOD_FINALIZE_JOB = "finalizeJob";
    String METHOD_RELEASE_JOB = "releaseJob";
    String METHOD_CANCEL_CALL = "cancelCall";
    String METHOD_COMPLETE_CALL = "completeCall";
    String METHOD_GET_CLUSTER_CONFIGURATIONS = "getClusterConfigurations";
    /**
     * A separate operation name from the one above, not an overload marker; each string stands
     * alone.
     */
    String METHOD_GET_CLUSTER_CONFIGURATIONS_WITH_INFORMATION = "getClusterConfigurationsWithInformation";
    String METHOD_GET_JOB_INFORMATION = "getJobInformation";
    String METHOD_GET_WORKING_DIR_FROM_JOB_SPACE_ID = "getWorkingDirFromJobSpaceId";
    String METHOD_GET_CONFIGURED_QUEUES = "getConfiguredQueues";
    String METHOD_GET_QUEUES = "getQueues";
    String METHOD_GET_JOB_CONCLUSION_INFORMATION = "getJobConclusionInformation";
    String METHOD_GET_ALL_JOB_INFORMATION = "getAllJobInformation";
    String METHOD_GET_JOBS = "getJobs";
    String METHOD_PERFORM_DIAGNOSTIC_OPERATION = "performDiagnosticOperation";
    String METHOD_ADD_LOG_MESSAGES = "addLogMessages";
}
