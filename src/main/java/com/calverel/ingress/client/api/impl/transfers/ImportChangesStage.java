package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.commons.xfer.staged.StagedTransfer;

import java.util.List;
import java.util.Map;

/**
 * A stage which imports files for a given revision of a project.
 */
public class ImportChangesStage extends FileImportStage {
    private List<String> deletes;
    private String remotePath;

    /**
     * Constructs a new instance.
     *
     * @param transfer The staged transfer this stage is a part of.
     */
    public ImportChangesStage(StagedTransfer transfer) {
        super(transfer);
    }

    /**
     * Set the list of files to delete on the upload session
     *
     * @param deletes the list of files
     */
    public void setDeletes(List<String> deletes) {
        this.deletes = deletes;
    }

    /**
     * the view path to data that will be processed and returned
     *
     * @param remotePath the view path to the data to process
     */
    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    @Override
    protected Map<String, Object> getAdditionalArgs() {
        // deletes and path are added to the superclass arguments and are sent as null if their
        // setters were never called.
        Map<String, Object> args = super.getAdditionalArgs();
        args.put("deletes", deletes);
        args.put("path", remotePath);
        return args;
    }

    @Override
    protected boolean hasOtherChanges() {
        return deletes != null && !deletes.isEmpty();
    }

    @Override
    protected String getRestOperation() {
        return "/ekm/api/data/importChanges";
    }

    @Override
    protected boolean requiresHeartBeatThread() {
        return true;
    }

    @Override
    protected void startHeartBeatThread() {
        // Uses the conn inherited from FileImportStage, which must already be set through
        // setConnection().
        hbt = new RestHeartbeatThread(conn);
        hbt.start();
    }
}
