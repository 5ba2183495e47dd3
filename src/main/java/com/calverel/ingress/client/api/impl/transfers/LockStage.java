package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.client.api.DataManager;
import com.calverel.ingress.client.api.ModelObject;
import com.calverel.ingress.commons.xfer.staged.Stage;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;

import java.util.HashSet;
import java.util.Set;

/**
 * Locks files downloaded to a local file system.
 */
public class LockStage extends Stage {
    /**
     * A set, so a path added twice is locked only once. The locking order is not defined. A reset
     * download copies it into its new lock stage.
     */
    Set<String> paths;
    private DataManager dm;

    /**
     * Constructs a new instance using the specified data manager.
     *
     * @param transfer The transfer this stage is a part of.
     * @param dm An interface to the repository.
     */
    public LockStage(StagedTransfer transfer, DataManager dm) {
        super(transfer);
        paths = new HashSet<>();
        this.dm = dm;
    }

    /**
     * Adds an item to be locked.
     *
     * @param item The item to lock.
     */
    public void addItem(ModelObject item) {
        addItem(item.getPath());
    }

    /**
     * Adds an item path
     *
     * @param path The item path
     */
    public void addItem(String path) {
        paths.add(path);
    }

    @Override
    protected void executeStage() throws Exception {
        // Lock each path
        for (String path : paths) {
            // A failed lock is only logged; the remaining paths are still processed and the stage
            // does not fail.
            if (!dm.lock(path)) {
                log.warn("File or folder not locked during download: " + path);
            }
        }
    }

    @Override
    protected boolean requiresHeartBeatThread() {
        // No heartbeat runs during locking, so startHeartBeatThread() is left empty.
        return false;
    }

    @Override
    protected void startHeartBeatThread() {
    }
}
