/*
 * Turns each job-management request into one generic server call. Named arguments are packed into
 * a Variant map, and invoke sends it, URL-encoded and serialized, to the genericCall endpoint with
 * a fixed controller name and the method name, then decodes and deserializes the reply. Most
 * public methods return that reply's string, or "" when the reply is null. UploadFile and
 * DownloadFile instead resolve a path against the job space's working directory, run a staged
 * transfer with credentials from the connection and block until it ends. They then check for
 * errors and post a debug log line with byte counts back to the server. Every public method is
 * synchronized on the instance, so calls through one manager run one at a time, and failures
 * surface as JobException through handleException.
 */
package com.calverel.ingress.client.api.impl;

import com.calverel.ingress.client.api.EkmException;
import com.calverel.ingress.client.api.JobException;
import com.calverel.ingress.client.api.JobManager;
import com.calverel.ingress.client.api.impl.transfers.ContentManifestEntry;
import com.calverel.ingress.client.api.impl.transfers.XferStagedDownload;
import com.calverel.ingress.client.api.impl.transfers.XferStagedUpload;
import com.calverel.ingress.client.api.ipc.JobManagerHandler;
import com.calverel.ingress.client.api.transfers.TransferEvent;
import com.calverel.ingress.commons.IngressException;
import com.calverel.ingress.commons.job.Task;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.VariantFactory;
import com.calverel.ingress.commons.serialization.SerializationException;
import com.calverel.ingress.commons.utils.FileUtils;
import com.calverel.ingress.commons.ws.ErrorInfo;
import com.calverel.ingress.commons.xfer.staged.StagedDownload;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;
import org.jboss.resteasy.specimpl.MultivaluedMapImpl;

import samples.java.FileTransferListener;

/**
 * Implements the {@link JobManager} interface using RESTful web services.
 */
public class RestJobManager implements JobManager {
    /**
     * Shared connection: it supplies the server location, the credentials for transfers and the
     * quiet closing of each response in invoke.
     */
    private RestConnectionImpl conn;
    /**
     * Builds every Variant argument; taken from the connection so that serialization matches what
     * invoke later deserializes.
     */
    private VariantFactory vf;
    /**
     * Client reused for every genericCall request made by invoke.
     */
    private ResteasyClient client;
    /**
     * Base URL for invoke, captured once as a String; later changes to the connection's location
     * are not seen here.
     */
    private String host;

    /**
     * Reads client, host and factory once from the connection, so the connection's details must
     * already be filled in when the manager is built.
     */
    RestJobManager(RestConnectionImpl conn) {
        this.conn = conn;
        client = conn.getClient();
        host = conn.getDetails().getLocation().toString();
        vf = conn.getVariantFactory();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized Variant CreateJobSpace(String clientDirectory, String markerFileName, String jobName, List<String> associatedUncPaths) throws EkmException {
        Response resp = null;
        // TreeMap iterates in key order, so the argument entries are visited alphabetically
        // whatever order they are put in.
        Map<String, Variant> nvList = new TreeMap<>();
        nvList.put("clientDirectory", vf.createVariant(clientDirectory));
        nvList.put("markerFileName", vf.createVariant(markerFileName));
        nvList.put("jobName", vf.createVariant(jobName));
        nvList.put("associatedUncPathsForClientDirectory", vf.createVariant(associatedUncPaths));
        // Unlike the String-returning methods, the deserialized Variant is returned as it is, and
        // may be null if the server sends a null value.
        return invoke("createJobSpace", vf.createVariant(nvList));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized Variant CheckClientDirectoryVisibility(String clientDirectory, String markerFileName, String jobName, List<String> associatedUncPaths) throws EkmException {
        Response resp = null;
        Map<String, Variant> nvList = new TreeMap<>();
        nvList.put("clientDirectory", vf.createVariant(clientDirectory));
        nvList.put("markerFileName", vf.createVariant(markerFileName));
        nvList.put("jobName", vf.createVariant(jobName));
        nvList.put("associatedUncPathsForClientDirectory", vf.createVariant(associatedUncPaths));
        // Same arguments as CreateJobSpace, sent to a different server method; the raw Variant
        // reply is returned.
        return invoke("checkClientDirectoryVisibility", vf.createVariant(nvList));
    }

    /**
     * Upload a file.
     * @param jobSpaceId the remote job space id.
     * @param jobId the remote job id.
     * @param localPath the local path of the file to upload.
     * @param destinationPath the relative destination path for the file.
     * @return always null.
     */
    @Override
    public synchronized Variant UploadFile(String jobSpaceId, String jobId, String localPath, String destinationPath) throws EkmException {
        // jobSpaceId must not be null, since it is compared with "" by calling equals on it; an
        // empty string means destinationPath is used without a job space.
        Response resp = null;
        long bytesTransferred = 0;

        /* Local file to upload */
        String parent = null;

        // If a jobSpaceId is specified, convert it to a workingDir and resolve the destinationPath against it.
        // If no jobSpaceId given, then just parse the destinationPath.
        if (!jobSpaceId.equals("")) {
            // Get the workingDir using the jobSpaceId.
            String workingDir = null;
            // handleException always throws, so a lookup failure ends the method here as a
            // JobException.
            try { workingDir = getWorkingDirFromJobSpaceId(jobSpaceId); }
            catch (IngressException e) { handleException(e); }
            // The lookup maps a null reply to "", so both null and empty count as an unknown job
            // space.
            if (workingDir == null || workingDir.isEmpty())
                throw new JobException(JobException.Reason.JOB_NOT_FOUND, jobSpaceId);

            // Only the parent directory of the joined path is used; for example, if the join gives
            // /w/out/a.txt, the parent recorded on the entry is /w/out.
            String fullPath = FileUtils.join(workingDir, destinationPath);
            parent = new File(fullPath).getParent();
        }
        else {
            // For a bare file name such as a.txt, File.getParent returns null, so the entry gets a
            // null parent path.
            parent = new File(destinationPath).getParent();
        }

        // Every exception raised in this block, including the JobExceptions thrown inside it,
        // reaches the catch below, where it is printed and passed on through handleException.
        try {
            // upload the file to the resolved destinationPath
            XferStagedUpload xfer = new XferStagedUpload(conn.getLocation().toString());
            // The transfer's destination is the unresolved destinationPath, while the
            // job-space-resolved directory goes only into the entry's parent path.
            xfer.setDestination(destinationPath);

            // set credentials as a map
            Map<String, String> credentials = new HashMap<String, String>();
            // The four credential keys are read from the connection's current details at call
            // time, so a reset connection yields whatever values it then holds.
            credentials.put("username", conn.getDetails().getUserArchiveId());
            credentials.put("token", conn.getDetails().getUserToken());
            credentials.put("workspace", conn.getWorkspace());
            credentials.put("masterUrl", conn.getLocation().toString());
            xfer.setCredentials(credentials);

            // Add the file
            ContentManifestEntry securityDataItem = new ContentManifestEntry();
            // The local file is not checked here; a missing file shows up as a transfer failure or
            // error.
            File fileContent = new File(localPath);
            securityDataItem.setFileContent(fileContent);
            securityDataItem.setParentPath(parent); // parent directory of the destination
            xfer.addFile(securityDataItem);

            // Prepare a listener for the transfer
            final FileTransferListener transferListener = new FileTransferListener();

            // create a transfer monitor
            TransferMonitorImpl tm = new TransferMonitorImpl(transferListener, null);
            // The monitor is registered before the start so it receives events from the very
            // beginning; the listener it wraps is what the wait below blocks on.
            xfer.addJobListener(tm);
            tm.startTransfer(xfer);
            // wait for the transfer to complete
            transferListener.waitForTransferToEnd();
            // When the listener reports failure, the reason of the first failed item, if there is
            // one, replaces the overall exception, and its toString becomes the JobException
            // message.
            if (transferListener.isFailure()) {
                TransferEvent.Error err = transferListener.getError();
                Throwable ex = err.getException();
                List<TransferEvent.FailedItem> items = err.getFailedItems();
                if (items.size() > 0) {
                    TransferEvent.FailedItem item = items.get(0);
                    ex = item.reason;
                }
                throw new JobException(JobException.Reason.JOB_GENERAL_ERROR, ex.toString());
            }

            // Throws if the transfer recorded errors or ended abnormally; otherwise yields the
            // bytes moved.
            bytesTransferred = checkTransferStatus(xfer);
            //log a message to indicate amount of data transferred
            String logMsg = String.format("     File size: %d bytes, transferred: %d bytes", xfer.getTotalBytes(), bytesTransferred);
            // Wraps the single line as a JSON array, the list format the server's addLogMessages
            // takes.
            String logMsgs = messageAsJsonList(logMsg);
            // The log line goes to the given jobSpaceId and jobId, which may be the empty string
            // when no job space was used.
            addLogMessages(jobSpaceId, jobId, JobManagerHandler.LogMessageType.Debug.getValue(), logMsgs);

        } catch (Exception e) {
            e.printStackTrace();
            handleException(e);
        }

        // Success has no payload; failure is reported only by the exceptions above.
        return null;
    }

    /**
     * Download a file.
     * @param jobSpaceId the remote job space id.
     * @param jobId the remote job id.
     * @param remotePath the path of the file on the server.
     * @param localPath the local path for the file.
     * @return always null.
     */
    @Override
    public synchronized Variant DownloadFile(String jobSpaceId, String jobId, String remotePath, String localPath) throws EkmException {
        // Mirrors UploadFile, but resolves the remote source path instead of a destination
        // directory; jobSpaceId must be non-null for the same reason.
        Response resp = null;
        long bytesTransferred = 0;

        /* Remote file to download */
        String fullPath = null;

        if (!jobSpaceId.equals("")) {
            // Resolve the remotePath against the workingDir of the jobSpaceId
            String workingDir = null;
            // A failed lookup is rethrown as JobException by handleException before the check
            // below.
            try { workingDir = getWorkingDirFromJobSpaceId(jobSpaceId); }
            catch (IngressException e) { handleException(e); }
            // An empty or null working directory means the job space is unknown.
            if (workingDir == null || workingDir.isEmpty())
                throw new JobException(JobException.Reason.JOB_NOT_FOUND, jobSpaceId);

            // The whole joined path is the remote item to fetch, not just its parent.
            fullPath = FileUtils.join(workingDir, remotePath);
        }
        else {
            // If no jobSpaceId, then just use the remotePath as the full path
            fullPath = remotePath;
        }

        try {
            // download remote file to localPath, using fullPath
            StagedDownload xfer = new XferStagedDownload(conn.getLocation().toString());
            // The local path is both the transfer destination and the item's target below.
            xfer.setDestination(localPath);

            // Same credential map as an upload, read from the connection at call time.
            Map<String, String> credentials = new HashMap<String, String>();
            credentials.put("username", conn.getDetails().getUserArchiveId());
            credentials.put("token", conn.getDetails().getUserToken());
            credentials.put("workspace", conn.getWorkspace());
            credentials.put("masterUrl", conn.getLocation().toString());
            xfer.setCredentials(credentials);

            // Add download item to fullPath (full remote path is specified)
            xfer.addDownloadItem(fullPath, localPath, 1L, false, true);

            // Prepare a listener for the transfer
            final FileTransferListener transferListener = new FileTransferListener();

            // create a transfer monitor
            TransferMonitorImpl tm = new TransferMonitorImpl(transferListener, null);
            // Listener attached before start so no early event is missed.
            xfer.addJobListener(tm);
            tm.startTransfer(xfer);
            // wait for the transfer to complete
            transferListener.waitForTransferToEnd();
            // First failed item's reason takes precedence over the overall error when building the
            // JobException message.
            if (transferListener.isFailure()) {
                TransferEvent.Error err = transferListener.getError();
                Throwable ex = err.getException();
                List<TransferEvent.FailedItem> items = err.getFailedItems();
                if (items.size() > 0) {
                    TransferEvent.FailedItem item = items.get(0);
                    ex = item.reason;
                }
                throw new JobException(JobException.Reason.JOB_GENERAL_ERROR, ex.toString());
            }

            // Raises on recorded errors or an abnormal end; otherwise returns the transferred byte
            // count for the log line.
            bytesTransferred = checkTransferStatus(xfer);
            //log a message to indicate amount of data transferred
            String logMsg = String.format("     File size: %d bytes, transferred: %d bytes", bytesTransferred, bytesTransferred);
            // Single-line message packed as a JSON array for the server log call.
            String logMsgs = messageAsJsonList(logMsg);
            addLogMessages(jobSpaceId, jobId, JobManagerHandler.LogMessageType.Debug.getValue(), logMsgs);

        } catch (Exception e) {
            // Prints the trace, then rethrows: JobExceptions pass through unchanged and any other
            // exception is wrapped.
            e.printStackTrace();
            handleException(e);
        }

        // Reached only when the transfer and the log call both succeeded.
        return null;
    }

    /**
     * Pattern shared by the String methods that follow: build a named-argument map, call invoke
     * with the server method name, and return the reply's string or "" if the reply is null.
     */
    @Override
    public synchronized String GetQueues(String clusterConfiguration) throws EkmException {
        String response  = "";
        Map<String, Variant> nvList = new TreeMap<>();
        nvList.put("clusterConfiguration", vf.createVariant(clusterConfiguration));
        Variant varResp = invoke("getQueues", vf.createVariant(nvList));
        if (null != varResp)  {
            response = varResp.getString();
        }
        return response;
    }

    @Override
    public synchronized String GetRsmVersion() throws EkmException {
        String response  = "";
        // Sends a plain string Variant instead of a map; the server method is expected to need no
        // real arguments.
        Variant varResp = invoke("getRsmVersion", vf.createVariant("unused"));
        if (null != varResp) {
            response = varResp.getString();
        }
        return response;
    }

    @Override
    public synchronized String CreateJob(String jobSpaceId, String rsmSubmitData) throws EkmException {
        String response  = "";
        Map<String, Variant> nvList = new TreeMap<>();
        // jobSpaceId and rsmSubmitData are the only two arguments sent.
        nvList.put("jobSpaceId", vf.createVariant(jobSpaceId));
        nvList.put("rsmSubmitData", vf.createVariant(rsmSubmitData));
        Variant varResp = invoke("createJob", vf.createVariant(nvList));
        if (null != varResp) {
            response = varResp.getString();
        }
        return response;
    }

    /**
     * Sends all eight parameters under fixed key names; the transcript-pattern key starts with a
     * capital S, unlike the other keys.
     */
    @Override
    public synchronized String SubmitJob(String uniqueCallId, String jobSpaceId, String jobId,
                                         String rsmSubmitData, String jobType, List<String> solverTranscriptFileSearchPatterns,
                                         int cores, String queueName) throws EkmException {
        String response  = "";
        Map<String, Variant> nvList = new TreeMap<>();
        nvList.put("uniqueCallId", vf.createVariant(uniqueCallId));
        nvList.put("jobSpaceId", vf.createVariant(jobSpaceId));
        nvList.put("jobId", vf.createVariant(jobId));
        nvList.put("rsmSubmitData", vf.createVariant(rsmSubmitData));
        nvList.put("jobType", vf.createVariant(jobType));
        nvList.put("SolverTranscriptFileSearchPatterns", vf.createVariant(solverTranscriptFileSearchPatterns));
        // cores is wrapped as an int Variant, not as a string.
        nvList.put("cores", vf.createVariant(cores));
        nvList.put("queueName", vf.createVariant(queueName));
        Variant varResp = invoke("submitJob", vf.createVariant(nvList));
        if (null != varResp) {
            response = varResp.getString();
        }
        return response;
    }

    @Override
    public synchronized String GetJobStatus(String uniqueCallId, String jobSpaceId, String jobId) throws EkmException {
        String response  = "";
        Map<String, Variant> nvList = new TreeMap<>();
        nvList.put("uniqueCallId", vf.createVariant(uniqueCallId));
        nvList.put("jobSpaceId", vf.createVariant(jobSpaceId));
        nvList.put("jobId", vf.createVariant(jobId));
        Variant varResp = invoke("getJobStatus", vf.createVariant(nvList));
        if (null != varResp) {
            response = varResp.getString();
        }
        return response;
    }

    @Override
    public synchronized String GetJobLog(String uniqueCallId, String jobSpaceId, String jobId, String getJobLogData) throws EkmException {
        String response  = "";
        Map<String, Variant> nvList = new TreeMap<>();
        nvList.put("uniqueCallId", vf.createVariant(uniqueCallId));
        nvList.put("jobSpaceId", vf.createVariant(jobSpaceId));
        nvList.put("jobId", vf.createVariant(jobId));
        nvList.put("getJobLogData", vf.createVariant(getJobLogData));
        Variant varResp = invoke("getJobLog", vf.createVariant(nvList));
        if (null != varResp) {
            response = varResp.getString();
        }
        return response;
    }

    @Override
    public synchronized String GetJobs(String data) throws EkmException {
        String response  = "";
        Map<String, Variant> nvList = new TreeMap<>();
        nvList.put("data", vf.createVariant(data));
        Variant varResp = invoke("getJobs", vf.createVariant(nvList));
        if (null != varResp) {
            response = varResp.getString();
        }
        return response;
    }

    @Override
    public synchronized String AbortJob(String uniqueCallId, String jobSpaceId, String jobId) throws EkmException {
        String response  = "";
        Map<String, Variant> nvList = new TreeMap<>();
        nvList.put("uniqueCallId", vf.createVariant(uniqueCallId));
        nvList.put("jobSpaceId", vf.createVariant(jobSpaceId));
        nvList.put("jobId", vf.createVariant(jobId));
        Variant varResp = invoke("abortJob", vf.createVariant(nvList));
        if (null != varResp) {
            response = varResp.getString();
        }
        return response;
    }

    @Override
    public synchronized String InterruptJob(String uniqueCallId, String jobSpaceId, String jobId) throws EkmException {
        String response  = "";
        Map<String, Variant> nvList = new TreeMap<>();
        nvList.put("uniqueCallId", vf.createVariant(uniqueCallId));
        nvList.put("jobSpaceId", vf.createVariant(jobSpaceId));
        nvList.put("jobId", vf.createVariant(jobId));
        Variant varResp = invoke("interruptJob", vf.createVariant(nvList));
        if (null != varResp) {
            response = varResp.getString();
        }
        return response;
    }

    @Override
    public synchronized String PerformDiagnosticOperation(String uniqueCallId, String diagnosticOperationType, String diagnosticOperationData) throws EkmException {
        String response  = "";
        Map<String, Variant> nvList = new TreeMap<>();
        nvList.put("uniqueCallId", vf.createVariant(uniqueCallId));
        nvList.put("diagnosticOperationType", vf.createVariant(diagnosticOperationType));
        nvList.put("diagnosticOperationData", vf.createVariant(diagnosticOperationData));
        Variant varResp = invoke("performDiagnosticOperation", vf.createVariant(nvList));
        if (null != varResp) {
            response = varResp.getString();
        }
        return response;
    }

    @Override
    public synchronized String GetJobStatuses(String uniqueCallId, String jobIdList, boolean shallowQuery) throws EkmException {
        String response  = "";
        Map<String, Variant> nvList = new TreeMap<>();
        nvList.put("uniqueCallId", vf.createVariant(uniqueCallId));
        nvList.put("jobIdList", vf.createVariant(jobIdList));
        // shallowQuery travels as a boolean Variant.
        nvList.put("shallowQuery", vf.createVariant(shallowQuery));
        Variant varResp = invoke("getJobStatuses", vf.createVariant(nvList));
        if (null != varResp) {
            response = varResp.getString();
        }
        return response;
    }

    @Override
    public synchronized String AddLogMessages(String jobSpaceId, String jobId, int msgType, String messageList) throws EkmException {
        // Runs inside this method's lock; the private helper is also used by the transfers, which
        // already hold the same lock, and that works because Java monitors are re-entrant.
        return addLogMessages(jobSpaceId,jobId,msgType,messageList);
    }

    @Override
    public synchronized String InquireJobByName(String uniqueCallId, String jobSpaceId, String jobId, String inquireData) throws EkmException {
        String response  = "";
        Map<String, Variant> nvList = new TreeMap<>();
        nvList.put("uniqueCallId", vf.createVariant(uniqueCallId));
        nvList.put("jobSpaceId", vf.createVariant(jobSpaceId));
        nvList.put("jobId", vf.createVariant(jobId));
        nvList.put("inquireData", vf.createVariant(inquireData));
        Variant varResp = invoke("inquireJobByName", vf.createVariant(nvList));
        if (null != varResp) {
            response = varResp.getString();
        }
        return response;
    }

    @Override
    public synchronized String InquireJobByTag(String uniqueCallId, String jobSpaceId, String jobId, String inquireData) throws EkmException {
        String response  = "";
        Map<String, Variant> nvList = new TreeMap<>();
        nvList.put("uniqueCallId", vf.createVariant(uniqueCallId));
        nvList.put("jobSpaceId", vf.createVariant(jobSpaceId));
        nvList.put("jobId", vf.createVariant(jobId));
        nvList.put("inquireData", vf.createVariant(inquireData));
        Variant varResp = invoke("inquireJobByTag", vf.createVariant(nvList));
        if (null != varResp) {
            response = varResp.getString();
        }
        return response;
    }

    @Override
    public synchronized String FinalizeJob(String uniqueCallId, String jobSpaceId, String jobId, String finalizeData) throws EkmException {
        String response  = "";
        Map<String, Variant> nvList = new TreeMap<>();
        nvList.put("uniqueCallId", vf.createVariant(uniqueCallId));
        nvList.put("jobSpaceId", vf.createVariant(jobSpaceId));
        nvList.put("jobId", vf.createVariant(jobId));
        nvList.put("finalizeData", vf.createVariant(finalizeData));
        Variant varResp = invoke("finalizeJob", vf.createVariant(nvList));
        if (null != varResp) {
            response = varResp.getString();
        }
        return response;
    }

    @Override
    public synchronized String GetAllJobInformation() throws EkmException {
        String response  = "";
        Map<String, Variant> nvList = new TreeMap<>();
        // An empty map is still sent so the server receives a serialized argument object.
        Variant varResp = invoke("getAllJobInformation", vf.createVariant(nvList));
        if (null != varResp) {
            response = varResp.getString();
        }
        return response;
    }

    @Override
    public synchronized String ReleaseJob(String uniqueCallId, String jobSpaceId, String jobId, String releaseData) throws EkmException {
        String response  = "";
        Map<String, Variant> nvList = new TreeMap<>();
        nvList.put("uniqueCallId", vf.createVariant(uniqueCallId));
        nvList.put("jobSpaceId", vf.createVariant(jobSpaceId));
        nvList.put("jobId", vf.createVariant(jobId));
        nvList.put("releaseData", vf.createVariant(releaseData));
        Variant varResp = invoke("releaseJob", vf.createVariant(nvList));
        if (null != varResp) {
            response = varResp.getString();
        }
        return response;
    }

    @Override
    public synchronized String CancelCall(String uniqueCallId) throws EkmException {
        String response  = "";
        Map<String, Variant> nvList = new TreeMap<>();
        nvList.put("uniqueCallId", vf.createVariant(uniqueCallId));
        Variant varResp = invoke("cancelCall", vf.createVariant(nvList));
        if (null != varResp) {
            response = varResp.getString();
        }
        return response;
    }

    @Override
    public synchronized String CompleteCall(String uniqueCallId) throws EkmException {
        String response  = "";
        Map<String, Variant> nvList = new TreeMap<>();
        nvList.put("uniqueCallId", vf.createVariant(uniqueCallId));
        Variant varResp = invoke("completeCall", vf.createVariant(nvList));
        if (null != varResp) {
            response = varResp.getString();
        }
        return response;
    }

    @Override
    public synchronized String GetClusterConfigurations() throws EkmException {
        String response  = "";
        Map<String, Variant> nvList = new TreeMap<>();
        // No arguments; the empty map is serialized and sent.
        Variant varResp = invoke("getClusterConfigurations", vf.createVariant(nvList));
        if (null != varResp) {
            response = varResp.getString();
        }
        return response;
    }

    @Override
    public synchronized String GetClusterConfigurationsWithInformation() throws EkmException {
        String response  = "";
        Map<String, Variant> nvList = new TreeMap<>();
        Variant varResp = invoke("getClusterConfigurationsWithInformation", vf.createVariant(nvList));
        if (null != varResp) {
            response = varResp.getString();
        }
        return response;
    }

    @Override
    public synchronized String GetJobInformation(String jobId) throws EkmException {
        String response  = "";
        Map<String, Variant> nvList = new TreeMap<>();
        nvList.put("jobId", vf.createVariant(jobId));
        Variant varResp = invoke("getJobInformation", vf.createVariant(nvList));
        if (null != varResp) {
            response = varResp.getString();
        }
        return response;
    }

    @Override
    public synchronized String GetConfiguredQueues() throws EkmException {
        String response  = "";
        Map<String, Variant> nvList = new TreeMap<>();
        Variant varResp = invoke("getConfiguredQueues", vf.createVariant(nvList));
        if (null != varResp) {
            response = varResp.getString();
        }
        return response;
    }

    @Override
    public synchronized String GetJobConclusionInformation(String jobSpaceId, String jobId) throws EkmException {
        String response  = "";
        Map<String, Variant> nvList = new TreeMap<>();
        nvList.put("jobSpaceId", vf.createVariant(jobSpaceId));
        nvList.put("jobId", vf.createVariant(jobId));
        Variant varResp = invoke("getJobConclusionInformation", vf.createVariant(nvList));
        if (null != varResp) {
            response = varResp.getString();
        }
        return response;
    }


    /**
     * Posts log messages for a job; messageList is passed through as given, and the transfers send
     * a one-element JSON array. Returns the reply string, or "" for a null reply.
     */
    private String addLogMessages(String jobSpaceId, String jobId, int msgType, String messageList) throws EkmException {
        // A HashMap here has no defined key order, unlike the TreeMaps in the public methods.
        Map<String, Variant> nvList = new HashMap<>();
        nvList.put("jobSpaceId", vf.createVariant(jobSpaceId));
        nvList.put("jobId", vf.createVariant(jobId));
        nvList.put("msgType", vf.createVariant(msgType));
        nvList.put("messageList", vf.createVariant(messageList));
        Variant varResp = invoke("addLogMessages", vf.createVariant(nvList));
        return null != varResp ? varResp.getString() : "";
    }

    /**
     * Converts the end state of a staged transfer into an exception or a byte count, checked in
     * this order: recorded errors, then the current task's exception, then an abnormal end status.
     */
    private long checkTransferStatus(StagedTransfer transfer) throws EkmException {
        // With several recorded errors, only the first one from the collection's iterator becomes
        // the message.
        if (transfer.getErrorCount() > 0) {
            Collection errors = transfer.getErrors();
            // only show the first error
            throw new JobException(JobException.Reason.JOB_GENERAL_ERROR, ((com.calverel.ingress.commons.xfer.staged.Error)errors.iterator().next()).toString());
        }
        Throwable throwable = null;
        // The exception of the task that was running at the end takes priority over the
        // transfer-level exception.
        Task task = transfer.getCurrentTask();
        if (task != null)
            throwable = task.getException();
        // A non-null task exception skips the status check entirely.
        if (throwable == null) {
            // status 8: the transfer failed
            if (StagedTransfer.ABEND == transfer.getStatus()) {
                // An abnormal end without its own exception still fails, using a message built
                // from the transfer's name.
                throwable = transfer.getException();
                if (throwable == null) {
                    throwable = new JobException(JobException.Reason.JOB_GENERAL_ERROR, "Job " + transfer.getName() + " failed.");
                }
            }
        }
        // handleException always throws, so the byte count is returned only when no problem was
        // found.
        if (throwable != null)
            handleException(throwable);

        // Bytes actually moved, read from the transfer's progress after it has ended.
        return transfer.getProgress().getBytesTransferred();
    }

    private String getWorkingDirFromJobSpaceId(String jobSpaceId) throws IngressException {
        Map<String, Variant> nvList = new HashMap<>();
        nvList.put("jobSpaceId", vf.createVariant(jobSpaceId));
        // Goes through the same genericCall path, so server errors arrive as JobException, which
        // callers rethrow via handleException.
        Variant varResp = invoke("getWorkingDirFromJobSpaceId", vf.createVariant(nvList));

        // A null result becomes an empty string. Callers treat an empty string as "not found".
        return null != varResp ? varResp.getString() : "";
    }

    /**
     * Never returns normally: JobExceptions are rethrown as they are and anything else is wrapped
     * in a new JobException. The return type lets callers write throw handleException(...) if they
     * need to.
     */
    private JobException handleException(Throwable t) throws JobException {
        if(t instanceof JobException) {
            throw (JobException)t;
        } else {
            throw new JobException(t);
        }
    }

    /**
     * Execute an invoke request against the server.
     * @param methodName the name of the method to invoke on the server.
     * @param args the arguments to the method call, serialized before sending.
     * @return the result of the method call.
     */
    private Variant invoke(String methodName, Variant args) throws EkmException {
        Response resp = null;

        // Stays null only if an exception is thrown, since a successful reply is always
        // deserialized into it.
        Variant v = null;
        MultivaluedMap<String, Object> map = new MultivaluedMapImpl<>();
        // Every call is routed to the same server controller; only the method name changes between
        // calls.
        map.add("targetControllerName", "com.calverel.ingress.core.ws.JobController");
        map.add("targetMethodName", methodName);
        // All calls use GET, so the serialized arguments travel in the query string.
        ResteasyWebTarget target = client.target(host + "/ekm/api/data/genericCall");
        try {
            // The serialized arguments are URL-encoded here once, e.g. a space becomes "+" and a
            // quote becomes %22, which is why the untemplated query method must be used.
            map.add("SerializedVariantArgs", URLEncoder.encode(args.serialize(), "UTF-8"));
            // NoTemplate: the %-escapes are sent encoded, not as they are.
            resp = target.queryParamsNoTemplate(map).request().get();
            // Any status other than 200 is treated as an error, with the body read as an
            // ErrorInfo.
            if (resp.getStatus() != 200) {
                ErrorInfo error = resp.readEntity(ErrorInfo.class);
                // The method name becomes the exception message, and the server's error details
                // are copied onto it before it is thrown.
                JobException hex = new JobException(JobException.Reason.JOB_GENERAL_ERROR, methodName);
                updateException(hex, error);
                throw hex;
            }
            // The body is URL-decoded before deserialization, the reverse of the encoding done on
            // the arguments.
            String json = resp.readEntity(String.class);
            v = Variant.deserialize(URLDecoder.decode(json, "UTF-8"));
        } catch (SerializationException | UnsupportedEncodingException e) {
            // Only serialization and encoding failures are wrapped here; other runtime exceptions,
            // such as the client's ProcessingException, propagate unchanged.
            throw new JobException(JobException.Reason.JOB_GENERAL_ERROR, e, methodName);
        } finally {
            // Runs on success and on every throw; resp may still be null if the request itself
            // failed.
            conn.closeQuietly(resp);
        }
        return v;
    }

    private String messageAsJsonList(String message) {
        // Arrays.asList gives a fixed-size list holding just this one message.
        List<String> logMsg = Arrays.asList(message);
        Gson gson = new Gson();
        // For example, the message a"b becomes the JSON text ["a\"b"].
        String logMsgs = gson.toJson(logMsg);
        return logMsgs;
    }

    /* Update the EKM exception with all information from the error info. */
    private void updateException(EkmException e, ErrorInfo error) {
        // Copies each server-side field onto the exception, so callers can see the server's class,
        // HTTP status, message, root cause and stack trace.
        e.setServerException(error.getExceptionClass());
        e.setStatusCode(error.getHttpStatus());
        e.setServerErrorMessage(error.getMessage());
        e.setServerRootCause(error.getRootCauseClass());
        e.setServerRootCauseMessage(error.getRootCause());
        e.setServerStackTrace(error.getStackTrace());
    }
}
