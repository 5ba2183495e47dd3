package com.calverel.ingress.commons.xfer.staged;

import com.calverel.ingress.commons.job.Task;

/**
 * Creates the specified folder on the server.
 *
 */
public class XferCreateFoldersStage extends Stage {

    private String path;

    // creates an instance that can clone itself
    protected XferCreateFoldersStage(StagedTransfer job) {
        // This is used by getTaskForClone. It leaves path unset, so setPath must be called before
        // the clone executes.
        super(job);
    }

    // forwards call to parent
    public XferCreateFoldersStage(StagedTransfer job, boolean sync, int stageNo, long totalBytes) {
        super(job, sync, stageNo, totalBytes);
    }

    /* (non-Javadoc)
     * @see com.calverel.ingress.commons.xfer.staged.Stage#executeStage()
     */
    @Override
    protected void executeStage() throws Exception {
        // path is passed to mkdir as set, including null if setPath was never called.
        getFileManagerClient().mkdir(this.path);
    }

    /* (non-Javadoc)
     * @see com.calverel.ingress.commons.xfer.staged.Stage#requiresHeartBeatThread()
     */
    @Override
    protected boolean requiresHeartBeatThread() {
        // noop
        return false;
    }

    /* (non-Javadoc)
     * @see com.calverel.ingress.commons.xfer.staged.Stage#startHeartBeatThread()
     */
    @Override
    protected void startHeartBeatThread() {
        // nothing to do
    }

    /* (non-Javadoc)
     * @see com.calverel.ingress.commons.xfer.staged.Stage#getTaskForClone()
     */
    @Override
    protected Task getTaskForClone() {
        // The clone uses the single-argument constructor and does not copy path.
        return new XferCreateFoldersStage(this.transfer);
    }

    /**
     * Gets the path.
     *
     * @return the path
     */
    public String getPath() {
        return this.path;
    }

    /**
     * Sets the path.
     *
     * @param path the path to set
     */
    public void setPath(String path) {
        this.path = path;
    }
}
