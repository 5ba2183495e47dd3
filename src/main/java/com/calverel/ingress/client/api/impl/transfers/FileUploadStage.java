package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;
import com.calverel.ingress.commons.xfer.staged.UploadStage;

/**
 * Upload stage that keeps the server connection alive with a REST heartbeat.
 */
public class FileUploadStage extends UploadStage {

    /**
     * The connection between client and server.
     */
    private Connection conn;

    /**
     * Constructs a new instance.
     *
     * @param transfer The staged transfer this particular stage is a part of.
     */
    public FileUploadStage(StagedTransfer transfer) {
        super(transfer);
    }

    @Override
    protected boolean requiresHeartBeatThread() {
        return true;
    }

    @Override
    protected void startHeartBeatThread() {
        // conn must already be set. FileUpload.getUploadStage() sets it when the stage is created.
        super.startHeartBeatThread();
        hbt = new RestHeartbeatThread(conn);
        hbt.start();
    }

    /**
     * Sets the connection between client and server.
     *
     * @param conn The connection between client and server.
     */
    void setConnection(Connection conn) {
        this.conn = conn;
    }
}
