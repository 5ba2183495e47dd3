package com.calverel.ingress.client.api.impl.transfers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * ChangesData represents the changes between a local model and what's been saved previously.
 */
public class ChangesData {

    /**
     * The list of files to be added to the remote filestore.
     */
    private List<ChangesFile> adds = new ArrayList<ChangesFile>();

    /**
     * Files & folders that need to be removed from the remote filestore.
     */
    private List<String> deletes = new ArrayList<String>();

    /**
     * Files & folders to be retrieved from the remote filestore.
     */
    private List<String> retrieves = new ArrayList<String>();

    /**
     * Files that need to be updated on the filestore.
     */
    private List<ChangesFile> updates = new ArrayList<ChangesFile>();

    /**
     * The base path for the changes (relative paths are relative to this).
     */
    private String baseRemotePath;

    /**
     * Optional archive containing the files to add.
     */
    private File archive;

    /**
     * Construct a default instance.
     */
    public ChangesData() {
    }

    /**
     * Construct an instance with the given base remote path.
     *
     * @param baseRemotePath - the remote basePath
     */
    public ChangesData(String baseRemotePath) {
        // Chaining to this() keeps the field initializers in effect, so all four lists start
        // empty.
        this();
        this.baseRemotePath = baseRemotePath;
    }

    /**
     * Gets the list of files to add.
     *
     * @return the list of {@code ChangesFile} instances
     */
    public List<ChangesFile> getAdds() {
        // The live list is returned, so callers can add to it in place.
        return adds;
    }

    /**
     * Sets the list of files to add.
     *
     * @param adds - list of {@code ChangesFile} instances
     */
    public void setAdds(List<ChangesFile> adds) {
        // There is no null check; a null passed in is returned as is by getAdds.
        this.adds = adds;
    }

    /**
     * Gets the list of files & folders to delete.
     *
     * @return {@code List<String>} - the list of files to delete
     */
    public List<String> getDeletes() {
        return deletes;
    }

    /**
     * Gets the list of files & folders to retrieve.
     *
     * @return The list of files & folders to retrieve from the filestore
     */
    public List<String> getRetrieves() {
        return retrieves;
    }

    /**
     * Sets the list of files and folders to delete.
     *
     * @param deletes the list of pathnames for files and folders to delete
     */
    public void setDeletes(List<String> deletes) {
        this.deletes = deletes;
    }

    /**
     * Sets the list of files & folders to retrieve from the filestore
     *
     * @param retrieves List of pathnames for files to retrieve from the filestore
     */
    public void setRetrieves(List<String> retrieves) {
        this.retrieves = retrieves;
    }

    /**
     * Gets the list of files and folders to update.
     *
     * @return the list of files to update
     */
    public List<ChangesFile> getUpdates() {
        return updates;
    }

    /**
     * Sets the list of files and folders to update.
     *
     * @param updates the list of files and folders to update
     */
    public void setUpdates(List<ChangesFile> updates) {
        this.updates = updates;
    }

    /**
     * Gets the base remote path that contains all files in this object.
     *
     * @return the remote base path.
     */
    public String getBaseRemotePath() {
        // The relative paths of ChangesFile entries are meant to be resolved against this path.
        return baseRemotePath;
    }

    /**
     * Sets the base remote path that contains all files in this object.
     *
     * @param baseRemotePath the remote base path.
     */
    public void setBaseRemotePath(String baseRemotePath) {
        this.baseRemotePath = baseRemotePath;
    }

    /**
     * Gets the archive file that will be utilized for the adds.
     *
     * @return File archive file
     */
    public File getArchive() {
        return archive;
    }

    /**
     * Sets the archive file to be used for adding files.
     *
     * @param archive Archive file
     */
    public void setArchive(File archive) {
        this.archive = archive;
    }

    /**
     * Checks whether an archive file is set and exists.
     *
     * @return true if there is a valid archive file
     */
    public boolean hasArchive() {
        // Existence is checked on disk at each call, so the result can change between calls.
        return archive != null && archive.exists();
    }
}
