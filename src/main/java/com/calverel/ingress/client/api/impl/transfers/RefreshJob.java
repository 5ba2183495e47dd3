/*
 * A hidden transfer job holding one RefreshTask, whose run makes a test call through the data
 * manager to show that the connection still works.
 */
package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.client.api.DataManager;
import com.calverel.ingress.commons.job.HiddenJob;
import com.calverel.ingress.commons.job.JobStartedException;
import com.calverel.ingress.commons.xfer.TransferJob;

public class RefreshJob extends TransferJob implements HiddenJob {
    public RefreshJob(DataManager dm) {
        super();
        RefreshTask task = new RefreshTask(this, dm);
        try {
            this.addTask(task);
        } catch (JobStartedException e) {
            // Cannot ever arise
        }
    }
}
