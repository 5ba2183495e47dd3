package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.DataException;
import com.calverel.ingress.client.api.impl.RestDataManager;
import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.job.JobEvent;
import com.calverel.ingress.commons.job.JobListener;
import com.calverel.ingress.commons.job.Task;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.VariantFactory;
import com.calverel.ingress.commons.serializable.ProjectData;
import com.calverel.ingress.commons.xfer.staged.CleanupStage;
import com.calverel.ingress.commons.xfer.staged.Stage;
import com.calverel.ingress.commons.xfer.staged.UploadStage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

/**
 * An extension of the {@code FileUpload} transfer that performs file uploading to
 * the cache server. After the upload, a trigger stage starts the cache job and a
 * polling stage polls the cache server for its status.
 */
public class CacheFileUpload extends FileUpload implements CacheTransfer {

    /**
     * The cache job ID property
     */
    public static final String CACHE_JOB_ID = "cacheJobId";

    /**
     * The poller stage.
     */
    private PollCacheStatusStage pollCacheStatusStage;

    /**
     * The cache job's identifier
     */
    private String cacheJobId;

    /**
     * The session ID associated with the cache.
     */
    private String cacheSessionId;

    /**
     * The Trigger stage.
     */
    protected TriggerCacheStage triggerStage;

    /**
     * Construct a default instance.
     */
    public CacheFileUpload() {
        // Unlike the data-manager constructor, this one leaves the using-cache flag untouched.
        super();
    }

    /**
     * Instantiates the transfer backed by the REST data manager {@code RestDataManager},
     * using the cache server specified by the connection details of the data manager.
     *
     * @param dm The {@code RestDataManager} instance.
     */
    public CacheFileUpload(RestDataManager dm) {
        // Uploads target the cache server URL from the data manager's connection details.
        super(dm, dm.getConnection().getDetails().getCacheServerUrl());
        setUsingCache(true);
    }

    /**
     * Exit is allowed when no task is running, or when only the polling stage remains.
     */
    public boolean canExit() {
        Task currentTask = getCurrentTask();
        return currentTask == null ? true : currentTask.equals(pollCacheStatusStage);
    }

    public void cleanFailedCacheFiles() {
        CleanupStage cleanupStage = (CleanupStage) getCleanupStage();
        // The remote path is the user name plus the cache session ID; for example, user u1 and
        // session s give /u1/s. This call starts the cleanup without waiting for it.
        cleanupStage.setPathToDelete("/" + getFileManagerClient().getUserSession().getUsername() + "/" + getCacheSessionId());
        cleanupStage.start();
    }

    public void delete() {
        deleteStatus();
    }

    @Override
    public void deleteStatus() {
        // Builds a generic call naming the controller, the method and a jobIds list holding only
        // this transfer's cacheJobId. A failure is logged as a warning and never thrown.
        String className = "com.calverel.ingress.core.ws.cache.CacheFileImportController";
        String methodName = "removeStatus";
        VariantFactory vf = VariantFactory.getVariantFactory();
        Map<String, Variant> map = new HashMap<String, Variant>();
        map.put("controller", vf.createVariant(className));
        map.put("controllerMethod", vf.createVariant(methodName));

        Map<String, Variant> methodMap = new HashMap<String, Variant>();
        List<String> names = new ArrayList<String>();
        names.add(cacheJobId);
        methodMap.put("jobIds", vf.createVariant(names));
        map.put("methodArgs", vf.createVariant(methodMap));

        Variant variant = vf.createVariant(map);
        try {
            dm.getCache().genericCall(variant.serialize());
        } catch (Exception e) {
            log.warn("Error removing cache status", e);
        }
    }

    /**
     * Fires the job event to the job listeners according to the event's reason code.
     *
     * @param event The {@code JobEvent} instance.
     */
    public void fireJobEvent(JobEvent event) {
        // Iterating over a clone of the listener Vector lets listeners add or remove themselves
        // during dispatch. Reason codes not listed are only logged at debug level.
        for (Object obj : ((Vector) getJobListeners().clone()).toArray()) {
            JobListener listener = (JobListener) obj;
            switch (event.getReason()) {
                case 1:
                    listener.jobAbend(event);
                    break;

                case 2:
                    listener.jobStarted(event);
                    break;

                case 4:
                    listener.jobCompleted(event);
                    break;

                case 32:
                    listener.taskCompleted(event);
                    break;

                case 64:
                    listener.jobCanceled(event);
                    break;

                case 128:
                    listener.taskPaused(event);
                    break;

                case 256:
                    listener.taskResumed(event);
                    break;

                case 512:
                    listener.taskCanceled(event);
                    break;

                case 8:
                    listener.taskStarted(event);
                    break;

                default:
                    log.debug("FireJobEvent unknown status = " + JobEvent.getReasonAsString(event.getReason()));
                    break;
            }
        }
    }

    /**
     * Gets the cache job's identifier.
     *
     * @return The cache job ID.
     */
    public String getCacheJobId() {
        return cacheJobId;
    }

    /**
     * Gets the connection, that of the data manager, associated with this transfer.
     *
     * @return The {@code Connection} instance.
     */
    public Connection getConnection() {
        return dm.getConnection();
    }

    /**
     * Gets the upload stage for the cache, using the cache session ID.
     *
     * @return the upload stage
     */
    @Override
    public Stage getUploadStage() {
        // The superclass call prepares the upload stage first. The cache session ID is then
        // applied, so upload, trigger and cleanup all use the same session.
        super.getUploadStage();
        setSessionId(getCacheSessionId());
        return upload;
    }

    /**
     * Sets the cache job's identifier. See {@code getCacheJobId} for more details.
     *
     * @param cacheJobId The value for the Cache Job ID.
     */
    public void setCacheJobId(String cacheJobId) {
        this.cacheJobId = cacheJobId;
        // The ID is also stored as a property, because startPolling reads it back from there
        // rather than from the field.
        setProperty(CACHE_JOB_ID, cacheJobId);
    }

    @Override
    public void startPolling() {
        cacheJobId = getProperty(CACHE_JOB_ID);

        // Mark all stages except the polling stage as complete so that they don't run again;
        // only polling on the cache remains.
        for (Stage stage : getStages()) {
            // Every stage except the polling stage is flagged complete, so start() runs only the
            // polling.
            if (!(stage.equals(pollCacheStatusStage))) {
                stage.setTaskCompleted(true);
            }
        }

        // Start the transfer; only the polling stage runs
        super.start();
    }

    @Override
    protected void addFileToPostUploadStages(ContentManifestEntry entry) {
        try {
            // Called for its side effect of creating triggerStage. The checked DataException is
            // wrapped because this override cannot declare it.
            getTriggerStage();
        } catch(DataException e) {
            throw new IngressRuntimeException(e);
        }
        triggerStage.addEntry(entry);
    }

    @Override
    protected void addProjectToPostUploadStages(ProjectData pr) {
        try {
            getTriggerStage();
        } catch(DataException e) {
            throw new IngressRuntimeException(e);
        }
        triggerStage.addProject(pr);
    }

    /**
     * Deletes the remote cache session directory if the transfer was stopped during upload.
     */
    @Override
    protected void cleanup() {
        Task currentTask = getCurrentTask();
        // The remote session is deleted only when the transfer was stopped while an upload stage
        // was current. The cleanup stage is joined, so it finishes before the superclass cleanup;
        // an interrupt is ignored.
        if (isStopped() && currentTask != null && currentTask instanceof UploadStage) {
            // We have aborted during upload, delete the session remotely.
            CleanupStage cleanupStage = (CleanupStage) getCleanupStage();
            cleanupStage.setPathToDelete("/" + getFileManagerClient().getUserSession().getUsername() + "/" + getCacheSessionId());
            cleanupStage.start();
            try {
                cleanupStage.join();
            } catch (InterruptedException e) {
            }
        }
        super.cleanup();
    }

    @Override
    protected List<Stage> getAdditionalStages() {
        List<Stage> li = new ArrayList<Stage>();
        try {
            // Order matters here: the trigger stage is added before the polling stage.
            li.add(getTriggerStage());
            li.add(getPollingStage());
        } catch(DataException e) {
            throw new IngressRuntimeException(e);
        }
        return li;
    }

    protected Stage getPollingStage() throws DataException {
        if (pollCacheStatusStage == null) {
            pollCacheStatusStage = new PollCacheStatusStage(this);
        }

        return pollCacheStatusStage;
    }

    /**
     * Gets the trigger stage action (post uploadFile and before polling) instance.
     *
     * @return The {@code TriggerCacheStage} instance.
     */
    protected Stage getTriggerStage() throws DataException {
        if (triggerStage == null) {
            triggerStage = new TriggerCacheStage(this);
            triggerStage.setSessionId(getCacheSessionId());
        }
        return triggerStage;
    }

    /**
     * Returns the cache session ID if one already exists otherwise, a new one is created.
     *
     * @return The cache session ID.
     */
    protected String getCacheSessionId() {
        if (cacheSessionId == null) {
            // Created once and then fixed for the life of this object, so every stage and cleanup
            // path sees the same ID.
            cacheSessionId = UUID.randomUUID().toString();
        }

        return cacheSessionId;
    }
}
