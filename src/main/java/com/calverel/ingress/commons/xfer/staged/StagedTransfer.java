package com.calverel.ingress.commons.xfer.staged;

import com.calverel.ingress.commons.IngressException;
import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.UserSession;
import com.calverel.ingress.commons.fts.client.AbstractFileManagerClient;
import com.calverel.ingress.commons.fts.client.RestFileManagerClient;
import com.calverel.ingress.commons.fts.client.commands.rest.AbstractRestCommand;
import com.calverel.ingress.commons.fts.schema.ListEntry;
import com.calverel.ingress.commons.job.Job;
import com.calverel.ingress.commons.job.JobEvent;
import com.calverel.ingress.commons.job.JobStartedException;
import com.calverel.ingress.commons.job.Task;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.serializable.ProjectData;
import com.calverel.ingress.commons.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is a template class that is utilized by both upload and download
 * jobs.
 * 
 * 
 */
@SuppressWarnings("rawtypes")
public abstract class StagedTransfer extends Job implements
        Comparable<StagedTransfer> {

    /**
     * Progress represents the current status of a <tt>StagedTransfer</tt>.
     */
    public class Progress {

        /**
         * The transfer whose error count and current task this progress reports; the byte and item
         * counters are read from the enclosing instance.
         */
        protected StagedTransfer transfer;

        /**
         * Constructs a Progress object for the specified <tt>StagedTransfer</tt>.
         * 
         * @param transfer
         */
        protected Progress(StagedTransfer transfer) {
            this.transfer = transfer;
        }

        /**
         * Returns the number of bytes that have been transferred. It may be a
         * good idea to check {@link #isIndeterminate()} before relying on this
         * value.
         * 
         * @return bytesTransferred
         */
        public long getBytesTransferred() {
            return bytesTransferred;
        }

        /**
         * Returns the number of errors which have occurred.
         * 
         * @return errorCount
         */
        public int getErrorCount() {
            return transfer.getErrorCount();
        }

        /**
         * Returns the maximum number of bytes which will be transferred. If
         * 1)unknown: it may be this value represents the default value and does
         * not represent the truth about the job or 2)unlimited: it may be
         * Integer.MAX_VALUE.
         * 
         * @return totalBytes
         */
        public long getTotalBytes() {
            synchronized (counterLock) {
                return totalBytes;
            }
        }

        /**
         * Returns the number of items which have been processed. When uploading
         * directories the values of total item count and items processed will
         * probably not be equal because folders may be created as well while
         * uploading.
         * 
         * @return itemsProcessed
         */
        public int getItemsProcessed() {
            synchronized (counterLock) {
                return itemsProcessed;
            }
        }

        /**
         * Returns the maximum number of items which will be processed. If
         * unknown or unlimited this value may be Integer.MAX_VALUE.
         * 
         * @return totalItems
         */
        public int getTotalItems() {
            return totalItems;
        }

        /**
         * Returns <tt>true</tt> when this job accepts incremental progress
         * updates.
         * 
         * @return indeterminate
         */
        public boolean isIndeterminate() {
            // With no task running, progress is reported as indeterminate.
            Task task = getCurrentTask();
            return task != null ? task.isIndeterminate() : true;
        }

        @Override
        public String toString() {
            String progress = "Processed ";
            progress += itemsProcessed + "/" + totalItems;
            progress += " Percent: " + getPercentComplete() + " Errors: "
                    + getErrorCount();

            return progress;
        }

        /**
         * Returns the percentage completed.
         * 
         * @return percentComplete
         */
        public int getPercentComplete() {
            // Example: 512 of 2048 bytes gives 0.25 * 100 = 25. When both values are 0, the double
            // division gives NaN, which rounds to 0.
            return (int) Math.round((double) getBytesTransferred()
                    / getTotalBytes() * 100.0);
        }

    }

    /**
     * Shared by every transfer in the process, but each thread sees only the HttpContext it set
     * itself.
     */
    private static ThreadLocalHttpContext context = new ThreadLocalHttpContext();

    /**
     * Clears only the calling thread's HttpContext. Other threads keep their own.
     */
    public static void clearThreadLocals() {
        context.remove();
    }

    public static ThreadLocalHttpContext getThreadLocalHttpContext() {
        return context;
    }

    private Long bytesTransferred;

    private final Object counterLock = new Object();

    private Map<String, String> credentials;

    private UserSession session;

    protected String destination;

    private Map<String, Error> errors;

    protected AbstractFileManagerClient fmc;

    private Integer filesTransferred;

    private Integer foldersCreated;

    private Integer itemsProcessed;

    protected Set<ContentManifestEntryData> items;

    protected Long totalBytes;

    protected int totalItems;

    private Map<String, Warning> warnings;

    protected String server;

    protected String servletPath;

    protected boolean usingCache;

    private Progress progress = new Progress(this);

    private String sessionId;

    private Map<String, String> properties;

    // identifies this StagedTransfer; also used as the job name
    private String transferId;

    protected StagedTransfer() {
        // Leaves fmc null. login() then does nothing until setServerAddress supplies both server
        // and servlet path.
        this(null, null);
    }

    /**
     * Initializes a StagedTransfer connecting to the specified server and
     * servlet.
     * 
     * @param server
     * @param servletPath
     */
    protected StagedTransfer(String server, String servletPath) {

        // Counters start at zero so the increment methods and Progress never see null.
        credentials = new HashMap<String, String>();
        items = new HashSet<ContentManifestEntryData>();
        errors = new HashMap<String, Error>();
        warnings = new HashMap<String, Warning>();
        bytesTransferred = new Long(0);
        itemsProcessed = new Integer(0);
        foldersCreated = new Integer(0);
        filesTransferred = new Integer(0);
        totalBytes = new Long(0);

        // Builds the client only when both server and servletPath are non-null.
        initializeFileManagerClient(server, servletPath);
    }

    /**
     * Adds a <tt>Stage</tt> to this <tt>Job</tt>.
     * 
     * @param stage
     * 
     */
    public void addStage(Stage stage) throws JobStartedException {
        addTask(stage);
    }

    /**
     * Returns the full path of the target-directory or target-file in the
     * server
     * 
     * @return
     */
    public String getDestination() {
        return destination;
    }

    /**
     * Returns a non-null Collection of Errors that occurred during the
     * operation.
     * 
     * @return errors
     */
    public Collection<Error> getErrors() {
        // A live view of the errors map, so later addError calls show up in it.
        return errors.values();
    }

    /**
     * Returns the number of errors which have occurred.
     * 
     * @return errorCount
     */
    public int getErrorCount() {
        return errors.size();
    }

    /**
     * Returns a non-null Collection of Warnings that occurred during the
     * operation.
     * 
     * @return warnings
     */
    public Collection<Warning> getWarnings() {
        return warnings.values();
    }

    /**
     * Returns a non-null Set of the paths of the items that produced
     * warnings during the operation.
     * 
     * @return warning paths
     */
    public Set<String> getWarningsPaths() {
        return warnings.keySet();
    }

    /**
     * @return the fmc
     */
    public AbstractFileManagerClient getFileManagerClient() {
        return fmc;
    }

    /**
     * Returns the <tt>Progress</tt> of this job.
     * 
     * @return
     */
    public Progress getProgress() {
        return progress;
    }

    /**
     * Get list of Project metadata.
     * 
     * @return List<ProjectData>
     */
    public abstract List<ProjectData> getProjects();

    /**
     * Created on first use, so callers never get null unless setProperties was given null.
     */
    public Map<String, String> getProperties() {
        if (properties == null) {
            properties = new HashMap<String, String>();
        }
        return properties;
    }

    public String getProperty(String key) {
        return getProperties().get(key);
    }

    public String getSessionId() {
        return sessionId;
    }

    @SuppressWarnings("unchecked")
    public List<Stage> getStages() {
        List<Stage> stages = new ArrayList<Stage>();
        // Casting is a bit ugly but since this class controls
        // the Tasks of this job they will always be Stages
        List<Task> tasks = (List<Task>) getTasksAsList();
        for (Task task : tasks) {
            stages.add((Stage) task);
        }
        return stages;
    }

    public String getTransferId() {
        return transferId;
    }

    /**
     * Returns a Status indicating success, progress, or failure of this
     * transfer.
     * 
     * @return Status
     */
    public Status getTransferStatus() {
        // failures is an unmodifiable view, not a copy, so errors added after this call still
        // appear in it.
        Status status = new Status();
        status.setEndTime(getEndTime());
        status.setFailureCount(getErrorCount());
        status.setFailures(Collections.unmodifiableCollection(errors.values()));
        status.setFilesTransferred(filesTransferred);
        status.setFoldersCreated(foldersCreated);
        // Each source is listed once, in first-seen order. The alternate path is preferred over
        // the content path when it is set.
        List<String> sources = new ArrayList<String>();
        List<Stage> tasks = getStages();
        for (Stage stage : tasks) {
            if (stage instanceof TransferStage) {
                Set<ContentManifestEntryData> items = ((TransferStage) stage)
                        .getTransferItems();
                for (ContentManifestEntryData item : items) {
                    String source = item.getAltPath();
                    if (source == null) {
                        source = item.getContent();
                    }
                    if (!sources.contains(source)) {
                        sources.add(source);
                    }
                }

            }
        }
        status.setSources(sources);
        status.setStartTime(getStartTime());
        status.setTransferId(transferId);

        return status;
    }

    @Override
    public Job reset() throws JobStartedException, CloneNotSupportedException,
            StagedTransferException {

        // Reset never reuses this job. It refuses once started, and otherwise returns a fresh
        // transfer from the subclass.
        if (isStarted()) {
            throw new JobStartedException();

        }

        if (!canReset()) {
            throw new StagedTransferException(getResetErrorKey());
        }

        return createNewTransferForReset();
    }

    /**
     * Override this method when creating a new job for resetting a StagedJob
     * 
     * @return
     */
    protected abstract String getResetErrorKey();

    /**
     * Override this method when creating a new job for resetting a StagedJob
     */
    protected abstract void addErrorItem(Error error);

    /**
     * Override this method when creating a new job for resetting a StagedJob
     * 
     * @return
     */
    protected abstract StagedTransfer createNewTransferForReset();

    /**
     * Override this method when creating a new job for resetting a StagedJob
     * 
     * @return
     */
    protected abstract boolean canReset();

    @Override
    public synchronized void run() {
        // The timestamp is appended to whatever ID is current. For an upload this turns "Upload "
        // into "Upload <timestamp>".
        setTransferId(getTransferId() + Utils.getPrettyTimeStamp(getStartTime()));

        try {
            super.run();
        } finally {
            cleanup();
        }
    }

    /**
     * Called after run(). Useful for logging out, etc.
     */
    protected void cleanup() {

        // Logout needs fmc, so it must run before fmc is cleared. The nested finally blocks still
        // drop the client and this thread's HttpContext if an earlier step throws.
        try {
            logout();
        } finally {
            try {
                if (fmc != null) {
                    fmc.setServer(null);
                    fmc = null;
                }
            } finally {
                clearThreadLocals();
            }
        }
    }

    public void setCredentials(Map<String, String> credentials) {
        this.credentials = credentials;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public void setProperty(String key, String value) {
        getProperties().put(key, value);
    }

    public void setServerAddress(String server, String servletPath) {
        initializeFileManagerClient(server, servletPath);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Logs in to the File Transfer Service and starts this Job.
     */
    @Override
    public synchronized void start() {

        // Called for its side effect: subclasses such as StagedUpload add their stages here, and
        // that must happen before the job starts.
        getStages();

        try {
            // The session and session directory must exist before any stage runs, so login comes
            // before super.start().
            login();
            super.start();
        } catch (FileManagerException fme) {
            // start() cannot throw checked exceptions, so a login failure is rethrown unchecked
            // and the job is never started.
            throw new IngressRuntimeException(fme);
        } finally {
            // Clears the calling thread's HttpContext whether or not login succeeded.
            clearThreadLocals();
        }
    }

    @Override
    public void cancel() throws IngressException {
        super.cancel();
        // Subclass cleanup runs only after the job itself has been canceled.
        transferCanceled();
    }

    /**
     * Called after the transfer is canceled. Implementors should perform
     * cleanup here, such as deleting temporary files, etc
     */
    protected abstract void transferCanceled();

    public String toString() {
        return getTransferId();
    }

    /**
     * Invoked by components of the transfer to indicate that an error or some
     * other form of a failure has occurred.
     * 
     * @param error
     */
    public void addError(Error error) {
        // Errors are keyed by the failed item's content path, or by the failed path when there is
        // no item. A later error for the same key replaces the earlier one, so the count is per
        // item, not per event.
        log.warn(error.toString(), error.getReason());

        ContentManifestEntryData entryData = error.getFailedItem();
        String key = entryData != null ? entryData.getContent() : error.getFailedPath();
        errors.put(key, error);
    }

    /**
     * Invoked by components of the transfer to indicate that a warning has
     * occurred.
     * 
     * @param warning
     */
    public void addWarning(Warning warning) {
        // Expects a non-null warned item. As with errors, one warning is kept per content path.
        String key = warning.getWarnedItem().getContent();
        warnings.put(key, warning);
    }

    @Override
    protected JobEvent createJobCompletedEvent() {
        JobEvent jobEvent = super.createJobCompletedEvent();
        jobEvent.setErrorCount(errors.size());
        // Copies are taken here, so the event does not change if errors arrive afterwards.
        jobEvent.setErrors(new ArrayList<Error>(errors.values()));
        jobEvent.setWarnings(new ArrayList<Warning>(warnings.values()));
        return jobEvent;
    }

    protected void bytesTransferred(long bytes) {
        synchronized (counterLock) {
            bytesTransferred += bytes;
        }
    }

    /**
     * Checks to see if the working directory of the user has a directory which
     * matches the session ID of this task. If not, it is created. Either way it
     * is switched to.
     * 
     * @throws FileManagerException
     */
    protected void checkForSessionDirectory() throws FileManagerException {
        // The user session only exists after login(), so this must not run earlier.
        String workingDirectory = session.getWorkingDirectory();
        if (workingDirectory == null) {
            // No working directory; nothing to check.
            return;
        }

        String sessionId = getSessionId();
        if (sessionId == null) {
            sessionId = "";
        }

        // Do we need to check?
        if (workingDirectory.endsWith(sessionId)) {
            return;
        }

        // Do we need to create the session directory?
        List<ListEntry> entries = fmc.list(workingDirectory, "*").getListEntry();
        boolean foundSessionDirectory = false;
        for (ListEntry entry : entries) {
            if (entry.getName().equals(sessionId)) {
                foundSessionDirectory = true;
                break;
            }
        }

        if (!foundSessionDirectory) {
            // mkdir and chdir are given the bare ID, so they resolve against the client's current
            // directory after login.
            fmc.mkdir(sessionId);
        }

        // The directory is found or just created
        fmc.chdir(sessionId);
    }

    protected void itemTransferred() {
        synchronized (counterLock) {
            filesTransferred++;
        }
    }

    protected void folderCreated() {
        synchronized (counterLock) {
            foldersCreated++;
        }
    }

    public Map<String, String> getCredentials() {
        return credentials;
    }

    protected UserSession getUserSession() {
        return session;
    }

    protected void initializeFileManagerClient(String server, String servletPath) {
        if (server != null && servletPath != null) {
            this.server = server;
            this.servletPath = servletPath;

            fmc = new RestFileManagerClient(AbstractRestCommand.ServiceType.FTS);
            fmc.setServer(server);
            fmc.setServletPath(servletPath);
        }
    }

    protected void itemProcessed() {
        synchronized (counterLock) {
            itemsProcessed++;
        }
    }

    protected void login() throws FileManagerException {
        if (fmc != null) {
            // With no client, login is skipped and there is no session.
            session = fmc.login(credentials, isUsingCache());

            checkForSessionDirectory();
        }
    }

    /**
     * Failures are logged rather than thrown, so cleanup can go on to release the client.
     */
    protected void logout() {

        if (fmc != null) {
            try {
                fmc.logout(isUsingCache());
            } catch (Exception e) {
                log.warn("Logout from File Transfer Service failed.", e);
            }
        } else {
            log.error("Unable to logout. FileManagerClient is null");
        }
    }

    /**
     * Replaces the running total instead of adding to it, unlike bytesTransferred(long).
     */
    public void setBytesTransferred(long bytes) {
        synchronized (counterLock) {
            bytesTransferred = bytes;
        }
    }

    /**
     * @param progress
     */
    protected void setProgress(Progress progress) {
        this.progress = progress;
    }

    /**
     * Also renames the job, so the job name always matches the transfer ID.
     */
    public void setTransferId(String transferId) {
        this.transferId = transferId;
        setName(transferId);
    }

    public boolean isUsingCache() {
        return usingCache;
    }

    public void setUsingCache(boolean usingCache) {
        this.usingCache = usingCache;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public Set<ContentManifestEntryData> getItems() {
        return items;
    }

    public void setItems(Set<ContentManifestEntryData> items) {
        this.items = items;
    }

    public String getServer() {
        return server;
    }

    public String getServletPath() {
        return servletPath;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getTotalItems() {
        return totalItems;
    }

    @Override
    public void setEndTime(Date date) {
        super.setEndTime(date);
    }

    public void setErrors(Map<String, Error> errors) {
        this.errors = errors;
    }

    public void setWarnings(Map<String, Warning> warnings) {
        this.warnings = warnings;
    }

    @Override
    public void setException(Exception e) {
        super.setException(e);
    }

    public void setFilesTransferred(int count) {
        this.filesTransferred = count;
    }

    public void setFoldersCreated(int count) {
        this.foldersCreated = count;
    }

    public void setItemsProcessed(int count) {
        this.itemsProcessed = count;
    }

    /**
     * Set list of Projects.
     * 
     * @param setProjects
     */
    public abstract void setProjects(List<ProjectData> setProjects);

    @Override
    public void setStartTime(Date date) {
        super.setStartTime(date);
    }

    public void setTotalBytes(long bytes) {
        this.totalBytes = bytes;
    }

    /**
     * Controls the total progress to be reported to the user
     * 
     * @param totalItems
     */
    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public abstract String getType();

    /**
     * Compares this object with the specified object for order.
     * 
     * This method should only be used to sort jobs by their endTime.
     * 
     * Jobs with no endTime are sorted first. Jobs with an endTime are sorted
     * next, older endTimes first.
     * 
     * @param stagedTransfer
     *            the object to be compared to
     * @return comparison of the endTimes
     */
    @Override
    public int compareTo(StagedTransfer stagedTransfer) {
        // Example: [t=5, null, t=2] sorts to [null, t=2, t=5].
        Date thisEndTime = this.getEndTime();
        Date thatEndTime = stagedTransfer.getEndTime();

        if (thisEndTime == null) {
            return thatEndTime == null ? 0 : -1;
        } else if (thatEndTime == null) {
            return 1;
        } else {
            return thisEndTime.compareTo(thatEndTime);
        }
    }

    /**
     * This method indicates whether or not a job will be automatically stopped
     * and expunged when the job repository has freeJobCount() == 0
     */
    public abstract boolean canExit();
}
