package com.calverel.ingress.client.api;

import com.calverel.ingress.commons.model.Variant;

import java.util.List;

/**
 * Method names use the capitalized form of the remote methods that the Javadoc says each one runs.
 * The first four take the server URL and credentials on every call and return a Variant. The rest
 * take no credentials and return the server's reply as a String. Some inputs are single strings
 * even where the names are plural or flag-like: GetJobStatuses takes globalVertexIds and
 * solverNames as one String each, and FinalizeJob takes failAllOnFailure as a String. Every method
 * reports failure as EkmException.
 */
public interface JobManager {

    /**
     * Creates a JobSpace
     *
     * @param serverUrl : The server URL
     * @param username : The user name
     * @param password : The password
     * @param arguments : The job space arguments
     * @return A serialized FileData containing information about the job space folder
     * @throws EkmException if the operation fails
     */
    Variant CreateJobSpace(String serverUrl, String username, String password, List<String> arguments) throws EkmException;

    /**
     * Checks Visibility of remote directories from Client
     *
     * @param serverUrl : The server URL
     * @param username : The user name
     * @param password : The password
     * @param ListofDirectories : directories that need to be checked
     * @return A serialized FileData containing information about directories
     * @throws EkmException if the operation fails
     */

    Variant CheckClientDirectoryVisibility(String serverUrl, String username, String password, List<String> ListofDirectories) throws EkmException;

    /**
     * Uploads File to Server using Ingress
     *
     * @param serverUrl : The server URL
     * @param username : The user name
     * @param password : The password
     * @param localPath : File that needs to be uploaded
     * @return A serialized result of the upload
     * @throws EkmException if the operation fails
     */

    Variant UploadFile(String serverUrl, String username, String password, String localPath) throws EkmException;

    /**
     * Downloads File from Server using Ingress
     *
     * @param serverUrl : The server URL
     * @param username : The user name
     * @param password : The password
     * @param remotePath : File that needs to be downloaded
     * @return A serialized result of the download
     * @throws EkmException if the operation fails
     */

    Variant DownloadFile(String serverUrl, String username, String password, String remotePath) throws EkmException;

    /**
     * Run the GetQueues method.
     *
     * @param queueType : The queue type
     * @throws EkmException if the operation fails
     * @return the queues
     */
    String GetQueues(String queueType) throws EkmException;

    /**
     * Run the GetRsmVersion method.
     *
     * @throws EkmException if the operation fails
     * @return The RsmVersion
     */
    String GetRsmVersion() throws EkmException;

    /**
     * Run the CreateJob method.
     *
     * @param documentToSubmitPath : The document path to submit
     * @param templateName : The template name
     * @throws EkmException if the operation fails
     * @return the global vertex id
     */
    String CreateJob(String documentToSubmitPath, String templateName) throws EkmException;

    /**
     * Run the SubmitJob method.
     *
     * @param callId : The callId
     * @param globalVertexId : The global vertex id
     * @param executableName : The name of the executable
     * @param queueName : The name of the queue
     * @param documentToSubmitName : The name of the document
     * @param arguments : The invocation arguments
     * @param submitMode : The submission mode
     * @param jobParameters : Job parameters
     * @throws EkmException if the operation fails
     * @return the result of the submission
     */
    String SubmitJob(String callId, String globalVertexId, String executableName, String queueName, String documentToSubmitName, List<String> arguments, int submitMode, String jobParameters) throws EkmException;

    /**
     * Run the GetJobStatus method.
     *
     * @param callId : The callId
     * @param globalVertexId : The global vertex id
     * @param solverName : Name of the solver
     * @throws EkmException if the operation fails
     * @return the JobStatus
     */
    String GetJobStatus(String callId, String globalVertexId, String solverName) throws EkmException;

    /**
     * Run the GetJobLog method.
     *
     * @param callId : The callId
     * @param globalVertexId : The Global vertex id
     * @param solver : Name of the solver 
     * @param logName : The name of the log
     * @throws EkmException if the operation fails
     * @return the content of the requested log
     */
    String GetJobLog(String callId, String globalVertexId, String solver, String logName) throws EkmException;

    /**
     * Run the GetJobs method.
     *
     * @param solverName : Name of the solver
     * @throws EkmException if the operation fails
     * @return a list of Jobs along with their status
     */
    String GetJobs(String solverName) throws EkmException;

    /**
     * Run the AbortJob method.
     *
     * @param callId : The callId
     * @param globalVertexId : The global vertex id
     * @param solverName : Name of the solver
     * @throws EkmException if the operation fails
     * @return the status of AbortJob
     */
    String AbortJob(String callId, String globalVertexId, String solverName) throws EkmException;

    /**
     * Run the InterruptJob method.
     *
     * @param callId : The callId
     * @param globalVertexId : The Global vertex id
     * @param solverName : Name of the solver
     * @throws EkmException if the operation fails
     * @return the status of InterruptJob
     */
    String InterruptJob(String callId, String globalVertexId, String solverName) throws EkmException;

    /**
     * Run the PerformDiagnosticOperation method.
     *
     * @param callId : The callId
     * @param globalVertexId : The global vertex id
     * @param template : Name of the template
     * @throws EkmException if the operation fails
     * @return the task status
     */
    String PerformDiagnosticOperation(String callId, String globalVertexId, String template) throws EkmException;

    /**
     * Run the GetJobStatuses method.
     *
     * @param globalVertexIds : A list of global vertex ids
     * @param solverNames : A list of solver names
     * @param statusUpdate : Whether to update the status
     * @throws EkmException if the operation fails
     * @return The list of job statuses
     */
    String GetJobStatuses(String globalVertexIds, String solverNames, boolean statusUpdate) throws EkmException;

    /**
     * Run the AddLogMessages method.
     *
     * @param callId : The callId
     * @param templateName : Name of the template
     * @param messageKind : Kind of message
     * @param message : Content of message 
     * @throws EkmException if the operation fails
     * @return the status of the log update
     */
    String AddLogMessages(String callId, String templateName, int messageKind, String message) throws EkmException;

    /**
     * Run the InquireJobByName method.
     *
     * @param callId : The callId
     * @param name : The name
     * @param targetType : Type of the target
     * @param forQueue : Name of the queue
     * @throws EkmException if the operation fails
     * @return The Vertex info for the Job
     */
    String InquireJobByName(String callId, String name, String targetType, String forQueue) throws EkmException;

    /**
     * Run the InquireJobByTag method.
     *
     * @param callId : The callId
     * @param jobTag : The job tag
     * @param designPointId : The design point id
     * @param targetState : Name of the state
     * @throws EkmException if the operation fails
     * @return The Vertex info for the Job
     */
    String InquireJobByTag(String callId, String jobTag, String designPointId, String targetState) throws EkmException;

    /**
     * Run the FinalizeJob method.
     *
     * @param callId : The callId
     * @param globalVertexId : The global vertex id
     * @param toState : Name of the state
     * @param failAllOnFailure : Fail on any failure
     * @throws EkmException if the operation fails
     * @return The job status
     */
    String FinalizeJob(String callId, String globalVertexId, String toState, String failAllOnFailure) throws EkmException;

    /**
     * Run the GetAllJobInformation method.
     *
     * @throws EkmException if the operation fails
     * @return The job information
     */
    String GetAllJobInformation() throws EkmException;

    /**
     * Run the ReleaseJob method.
     *
     * @param callId : The callId
     * @param globalVertexId : The global vertex id
     * @param designId : The analysis model id
     * @param executableName : The name of the executable
     * @throws EkmException if the operation fails
     * @return The message
     */
    String ReleaseJob(String callId, String globalVertexId, String designId, String executableName) throws EkmException;

    /**
     * Run the CancelCall method.
     *
     * @param callId : The callId
     * @throws EkmException if the operation fails
     * @return Cancel message
     */
    String CancelCall(String callId) throws EkmException;

    /**
     * Run the CompleteCall method.
     *
     * @param callId : The callId
     * @throws EkmException if the operation fails
     * @return Completion message
     */
    String CompleteCall(String callId) throws EkmException;

    /**
     * Run the GetClusterConfigurations method.
     *
     * @throws EkmException if the operation fails
     * @return The Cluster Configurations
     */
    String GetClusterConfigurations() throws EkmException;

    /**
     * Run the GetClusterConfigurationsWithInformation method.
     *
     * @throws EkmException if the operation fails
     * @return The Configurations
     */
    String GetClusterConfigurationsWithInformation() throws EkmException;

    /**
     * Run the GetJobInformation method.
     *
     * @param globalVertexId : The global vertex id
     * 
     * @throws EkmException if the operation fails
     * @return The Job Information
     */
    String GetJobInformation(String globalVertexId) throws EkmException;

    /**
     * Run the GetConfiguredQueues method.
     *
     * @throws EkmException if the operation fails
     * @return The configured queues
     */
    String GetConfiguredQueues() throws EkmException;

    /**
     * Run the GetJobConclusionInformation method.
     *
     * @param globalVertexId : The global vertex id
     * @param queueName : The name of the queue
     * @throws EkmException if the operation fails
     * @return the job conclusion information
     */
    String GetJobConclusionInformation(String globalVertexId, String queueName) throws EkmException;

}
