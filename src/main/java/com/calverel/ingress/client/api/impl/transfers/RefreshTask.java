package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.client.api.DataManager;
import com.calverel.ingress.commons.job.Task;
import com.calverel.ingress.commons.xfer.TransferJob;

/**
 * Its only work is a lightweight server call; an exception thrown by that call fails the task.
 */
public class RefreshTask extends Task {

    private DataManager dm;

    public RefreshTask(TransferJob j, DataManager dataMgr) {
        super(j);
        this.dm = dataMgr;
    }

    @Override
    protected void perform() throws Exception {
        dm.isUsingCache(); // this is a test call to prove that the connection is still valid
    }

    @Override
    protected Task getTaskForClone() {
        // No clone task is provided.
        return null;
    }
}
