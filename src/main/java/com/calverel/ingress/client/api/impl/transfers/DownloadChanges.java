package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.client.api.DataManager;
import com.calverel.ingress.commons.job.JobStartedException;
import com.calverel.ingress.commons.xfer.staged.Stage;

import java.util.List;

/**
 * A class for getting the changes for a binder and its folders.
 */
public class DownloadChanges extends FileDownload {
    private ProcessGetChangesDeletesStage deleteStage;

    /**
     * Constructs a new instance using the specified data manager.
     *
     * @param dm A data manager instance.
     */
    public DownloadChanges(DataManager dm) {
        super(dm);
    }

    /**
     * Sets the stage used to process the delete portion of getting changes.
     *
     * @param deleteStage Stage used to processes the delete portion.
     */
    public void setDeleteStage( ProcessGetChangesDeletesStage deleteStage) {
        this.deleteStage = deleteStage;
    }

    @Override
    public List<Stage> getStages() {
        // Go get the stages
        List<Stage> stages = super.getStages();

        // Once the job has started, addStage throws JobStartedException. The list is then returned
        // without the delete stage.
        try {
            // Add the delete  stage
            if (deleteStage != null) {
                this.addStage(deleteStage);
            }
            // Read again so the returned list includes the stage just added, after the lock stage
            // that the superclass added.
            stages = super.getStages();
        } catch (JobStartedException e) {
            log.warn("Could not add delete stage", e );
        }

        // Return the list of stages
        return stages;
    }
}
