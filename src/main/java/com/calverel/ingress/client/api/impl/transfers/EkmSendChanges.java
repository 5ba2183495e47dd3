package com.calverel.ingress.client.api.impl.transfers;

import java.util.List;

/**
 * Implemented by classes that will send changes to the EKM server.
 */
public interface EkmSendChanges {
    /**
     * Adds a project to path to metadata monitor.
     *
     * @param projectPath project path
     * @param proxyPath proxy path
     */
    void addProjectForMetadataMonitoring(String projectPath, String proxyPath);
    /**
     * Add an entry to the list of files to be uploaded.
     * <p>
     * The entry should represent a new file or an update to an existing file if it already exists on
     * the server. If there exists an update to one or more of the assets within the file but not the
     * file itself, those assets can be added as well.
     *
     * @param entry The content manifest entry for the file to be uploaded.
     */
    void addFile(ContentManifestEntry entry);

    /**
     * Sets the deletes for the transfer.
     *
     * @param deletes String with items to be deleted
     */
    void setDeletes(List<String> deletes);

    /**
     * the view path to data that will be processed and returned
     *
     * @param remotePath the view path to the data to process
     */
    void setRemotePath(String remotePath);
}
