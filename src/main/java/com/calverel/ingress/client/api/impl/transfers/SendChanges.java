package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.client.api.impl.RestDataManager;
import com.calverel.ingress.commons.serializable.ProjectData;
import com.calverel.ingress.commons.xfer.staged.Stage;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * SendChanges class is responsible for the stages needed to send changes to
 * EKM.
 */
public class SendChanges extends FileUpload implements EkmSendChanges {

    public SendChanges(RestDataManager dm) {
        super(dm);
    }

    /**
     * Adds projects to the list of projects for which metadata must be extracted by EKM.
     *
     * @param parentPath the parent container path of the new project
     * @param name the name of the new project
     */
    @Override
    public void addProjectForMetadataMonitoring(String parentPath, String name) {
        ProjectData p = new ProjectData();
        p.setParentPath(parentPath);
        p.setName(name);
        // Projects collect on the monitor stage and are waited on once the import has run.
        MonitorWorkbenchProjectDataExtractionStage stage =
                getMonitorExtractionStage();
        stage.addProject(p);
    }

    /**
     * Sets the deletion list for this operation.
     *
     * @param deletes list of paths to be deleted
     */
    @Override
    public void setDeletes(List<String> deletes) {
        // The cast relies on getImportStage below always creating an ImportChangesStage.
        ImportChangesStage stage =
                (ImportChangesStage) getImportStage();
        stage.setDeletes(deletes);
    }

    /**
     * Sets the EKM remote path for this operation.
     *
     * @param remotePath the EKM path to send changes to
     */
    @Override
    public void setRemotePath(String remotePath) {
        ImportChangesStage stage =
                (ImportChangesStage) getImportStage();
        stage.setRemotePath(remotePath);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Cloning is refused.
        throw new CloneNotSupportedException();
    }

    @Override
    protected StagedTransfer createNewTransferForReset() {
        // Returns null: this transfer provides no reset copy.
        return null;
    }

    @Override
    protected Stage getFolderCreationStage() {
        // Returns null: no folder creation stage is used.
        return null;
    }

    @Override
    protected Stage getImportStage() {
        // Created lazily once, so setters called before the transfer starts configure the same
        // stage. The client allows up to 6 hours for long imports.
        if (importStage == null) {
            importStage = new ImportChangesStage(this);
            importStage.setConnection(dm.getConnection(), dm.createClient(6L,
                        TimeUnit.HOURS));

        }
        return importStage;
    }

}
