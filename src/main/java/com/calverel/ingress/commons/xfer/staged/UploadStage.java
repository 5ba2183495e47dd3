package com.calverel.ingress.commons.xfer.staged;

import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.client.AbstractFileManagerClient;
import com.calverel.ingress.commons.fts.client.FtsHeartBeatThread;
import com.calverel.ingress.commons.fts.schema.ListEntry;
import com.calverel.ingress.commons.job.Task;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.utils.FileUtils;
import com.calverel.ingress.commons.xfer.AbstractHeartbeatThread;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A task that uploads files to an FTS server during the
 * submission phase as described in the {@link ContentManifestData}.
 *
 */
public class UploadStage extends TransferStage {

    // these are used to cache the location of the destination session directory
    private String previousDest;
    private String sessionId;
    private String sessionDir;
    /**
     * This is returned unchanged as the session directory when the client's servlet path is
     * "/ekm/XferFileManager".
     */
    private String workingDir;

    protected AbstractHeartbeatThread<? extends AbstractFileManagerClient> ftsHbt;
    /**
     * This is filled by doTransfer only after an upload joins, and read through getRemotePath by
     * TransferDataUtils.
     */
    protected Map<ContentManifestEntryData, String> remotePaths = new HashMap<ContentManifestEntryData, String>();

    /**
     * Matching uses exact class names, so subclasses do not match. That is why ConnectException is
     * listed even though it extends SocketException.
     */
    private static final String[] FATAL_ERROR_CLASSES = new String[] {
        // HTTP protocol errors
        HttpRetryException.class.getName(),
        ProtocolException.class.getName(),
        // communication breaks
        SocketException.class.getName(),
        UnknownHostException.class.getName(),
        ConnectException.class.getName()
    };

    /**
     * This is a fixed-size view over the array above.
     */
    private static final List<String> FATAL_ERRORS = Arrays.asList(FATAL_ERROR_CLASSES);

    /**
     * Creates an instance.
     *
     * @param job the parent job.
     */
    public UploadStage(StagedTransfer job) {
        this(job, null);
    }

    /**
     * Creates an instance.
     *
     * @param job the parent job.
     * @param items items to upload to FTS.
     */
    public UploadStage(StagedTransfer job, Set<ContentManifestEntryData> items) {
        super(job, items);
        setIndeterminate(false);
    }

    //
    // set session ID
    //
    public void setSessionId(String id) {
        this.sessionId = id;
    }

    //
    // create a relative path with no leading '/'
    //
    protected String getRelativePath(String path) {
        // This uses the same normalization as TransferDataUtils.createRelativeDirectory. For
        // example, "/a//b/" becomes "a/b".
        String[] paths = path.split("/");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < paths.length; i++) {
            if (paths[i].length() > 0) {
                sb.append(paths[i]);
                if (i + 1 < paths.length) {
                    sb.append("/");
                }
            }
        }
        return sb.toString();
    }

    /* (non-Javadoc)
     * @see com.calverel.ingress.commons.job.Stage#getTaskForClone()
     */
    @Override
    protected Task getTaskForClone() {
        // The clone shares this stage's item set, since the constructor stores it as given. It
        // does not carry the session id, working directory or recorded remote paths.
        return new UploadStage(this.transfer, this.transferItems);
    }

    /* (non-Javadoc)
     * @see com.calverel.ingress.commons.xfer.staged.TransferStage#isFatal(java.lang.Throwable)
     */
    @Override
    protected boolean isFatal(Throwable ex) {
        // if the passed exception is fatal we're done
        if (!FATAL_ERRORS.contains(ex.getClass().getName())) {
            // check the cause
            Throwable cause = ex.getCause();
            // no cause means we're done
            return cause == null ? false : FATAL_ERRORS.contains(cause.getClass().getName());
        }

        return true;
    }

    /* (non-Javadoc)
     * @see com.calverel.ingress.commons.xfer.staged.TransferStage#initializeTransferItems()
     */
    @Override
    protected void initializeTransferItems() {
        this.transferItems = new HashSet<ContentManifestEntryData>();
    }

    /* (non-Javadoc)
     * @see com.calverel.ingress.commons.xfer.staged.TransferStage#processTransferItem(com.calverel.ingress.commons.serializable.ContentManifestEntryData)
     */
    @Override
    protected void processTransferItem(ContentManifestEntryData item) throws FileManagerException, FileNotFoundException, InterruptedException {

        // Folders produce no upload and no remotePaths entry.
        if (item.isFolder()) {
            return;  // folders are skipped
        }

        AbstractFileManagerClient fmc = getFileManagerClient();

        // This is resolved once per instance and retried only while the result is null. Any
        // failure is wrapped so that executeStage judges fatality from its cause.
        if (this.sessionDir == null) {
            // do this just once to create the session directory
            try {
                this.sessionDir = checkForSessionDirectory(fmc);
            } catch (Throwable e) {
                throw new FileManagerException(e);
            }
        }

        String parentPath = getRelativePath(item.getParentPath());  // strip off leading slash
        // change to a directory
        if (this.previousDest == null || !parentPath.equals(this.previousDest)) {
            fmc.chdir(this.sessionDir);  // go to home dir
            fmc.mkdir(parentPath);  // creates the directory tree
            fmc.chdir(parentPath);  // sets remote path
            // cache the current destination
            this.previousDest = parentPath;
        }

        // transfer the file
        doTransfer(fmc, item);
    }

    protected void doTransfer(AbstractFileManagerClient fmc, ContentManifestEntryData item) throws FileManagerException, FileNotFoundException, InterruptedException {

        // upload item to the server
        this.currentXfer = fmc.upload(item.getContent(), 0L, this);
        // wait for the transfer to complete before moving on
        this.currentXfer.join();
        // If upload or join throws, no remote path is recorded for the item.
        this.remotePaths.put(item, this.currentXfer.getRemotePath());
    }

    public String getRemotePath(ContentManifestEntryData cmed) {
        return this.remotePaths.get(cmed);
    }

    protected String checkForSessionDirectory(AbstractFileManagerClient fmc) throws Throwable {
        // work directory configured; do nothing further
        if (fmc.getServletPath().equals("/ekm/XferFileManager")) {
            return this.workingDir;
        }

        String wd = fmc.getUserSession().getWorkingDirectory();

        if (this.sessionId == null) {
            this.sessionId = "";
        }

        String[] parts = FileUtils.split(wd);
        // use the parent part when the last component of the path is empty
        wd = (parts[1].length() == 0) ? parts[0] : wd;

        // see if the path already ends with the session id
        if (wd.endsWith(this.sessionId)) {
            return wd;
        }

        try {
            boolean found = false;
            // The session directory is created when it is missing and then entered. wd becomes the
            // server's resulting working directory.
            for (ListEntry le : (List<ListEntry>)fmc.list(wd, "*").getListEntry()) {
                if (le.getName().equals(this.sessionId)) {
                    found = true;
                    break;
                }
            }

            if (found == false) {
                fmc.mkdir(this.sessionId);
            }

            fmc.chdir(this.sessionId);
            wd = fmc.getWorkingDirectory();

        } catch (FileManagerException e) {
            // A non-fatal listing or mkdir failure is logged, and the unsuffixed wd computed above
            // is returned. A fatal cause is rethrown, and processTransferItem wraps it again.
            this.log.warn("Error accessing working directory", e);
            if (e.getCause() != null && isFatal(e.getCause())) {
                throw e.getCause();
            }
        }

        return wd;
    }

    /**
     * @return the workingDir
     */
    public String getWorkingDir() {
        return this.workingDir;
    }

    /**
     * @param workingDir the workingDir to set
     */
    public void setWorkingDir(String workingDir) {
        this.workingDir = workingDir;
    }

    /* (non-Javadoc)
     * @see com.calverel.ingress.commons.concurrent.AbstractTask#perform()
     */
    @Override
    protected void perform() throws Exception {
      try {
        super.perform();
      } finally {
        // The heartbeat is marked not needed whether perform succeeds or throws.
        if (this.ftsHbt != null) {
            this.ftsHbt.setNeeded(false);
        }
      }
    }

    /* (non-Javadoc)
     * @see com.calverel.ingress.commons.xfer.staged.TransferStage#startHeartBeatThread()
     */
    @Override
    protected void startHeartBeatThread() {
        // This ignores hbt and starts a new FtsHeartBeatThread on the transfer's client each time
        // it is called.
        this.ftsHbt = new FtsHeartBeatThread(this.transfer.getFileManagerClient());
        this.ftsHbt.start();
    }
}
