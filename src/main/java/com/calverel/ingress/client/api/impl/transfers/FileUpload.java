package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.ConnectionDetails;
import com.calverel.ingress.client.api.DataException;
import com.calverel.ingress.client.api.DataManager;
import com.calverel.ingress.client.api.impl.RestDataManager;
import com.calverel.ingress.client.api.utils.Localizer;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.serializable.ProjectData;
import com.calverel.ingress.commons.xfer.staged.CleanupStage;
import com.calverel.ingress.commons.xfer.staged.Error;
import com.calverel.ingress.commons.xfer.staged.Stage;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;
import com.calverel.ingress.commons.xfer.staged.StagedUpload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Allows the uploading of content to Ingress. This is a staged upload that allows for the recreation of objects in
 * the event that folders are lost.
 */
public class FileUpload extends StagedUpload {
    protected RestDataManager dm;
    protected FileUploadStage upload;
    protected FileImportStage importStage;

    private CreateRepositoryFolderStage folderCreateStage;
    private MonitorWorkbenchProjectDataExtractionStage monitorExtractionStage;
    private CleanupStage cleanup;
    private boolean waitForExtractionToStart;

    /**
     * Default constructor.
     */
    public FileUpload() {
    }

    /**
     * Constructs a new instance.
     *
     * @param dm A reference to the data manager for interacting with the repository.
     */
    public FileUpload(RestDataManager dm) {
        // The destination defaults to the connection location.
        this(dm, dm.getConnection().getLocation().toString());
    }

    /**
     * Constructs a new instance.
     *
     * @param dm A reference to the data manager for interacting with the repository.
     * @param destination The destination URL for all content being transferred.
     */
    public FileUpload(RestDataManager dm, String destination) {
        super(destination, "/ekm/FileManager");
        this.dm = dm;
        ConnectionDetails details = dm.getConnection().getDetails();
        Map<String, String> cred = new HashMap<>();
        cred.put("username", details.getUserArchiveId());
        cred.put("token", details.getUserToken());
        cred.put("workspace", details.getWorkspace());
        cred.put("masterUrl", details.getLocation().toString());
        setCredentials(cred);
    }

    /**
     * Adds an entry to be uploaded to the server. The entry contains information about the file to be uploaded
     * including the path of the file, path of the folder in which the file should be created, the name of the file, and
     * overwrite settings.
     *
     * @param entry The entry representing the file to be uploaded.
     */
    public void addFile(ContentManifestEntry entry) {
        // Get the size of the file
        long length = entry.getFileContent().length();

        // Kept in items so that cancellation and reset can see every file.
        items.add(entry);

        // Add this file to the upload stage
        getUploadStage();
        upload.addTransferItem(entry);
        // Increment the overall size of the uploaded files
        upload.setLength(upload.getLength() + length);

        // Add the file to any stages that are to be executed after the upload
        addFileToPostUploadStages(entry);
        // Increment the number of items being transferred
        totalItems++;
        // Increment the overall size of files to be uploaded
        totalBytes += length;

    }

    /**
     * Adds a new folder to be created in the repository.
     *
     * @param folder The folder or folders being added for creation.
     */
    public void addFolder(ContentManifestEntry folder) {
        // Folders only go to the folder creation stage and are never uploaded as content.
        getFolderCreationStage();
        folderCreateStage.addFolder(folder);
        items.add(folder);
        // Increment the number of items being transferred
        totalItems++;
    }

    /**
     * Adds an entry representing a workbench project to be uploaded to the server. The entry contains information about
     * the project to be uploaded including the path of the file.
     *
     * @param entry The entry representing the file to be uploaded.
     */
    public void addProject(ProjectData entry) {

        // Folder entries in a project are skipped. Project files are not added to items, so
        // cancellation records no errors for them.
        for (ContentManifestEntryData f: entry.getContent()){
            if (!f.isFolder()){
                File file = null;

                // A ContentManifestEntry carries its own File; for plain data the content string
                // is used as a local path.
                if(f instanceof ContentManifestEntry){
                    file = ((ContentManifestEntry)f).getFileContent();
                } else {
                    file = new File(f.getContent());
                }

                long length = file.length();

                // Add this file to the upload stage
                getUploadStage();
                upload.addTransferItem(f);
                // Increment the overall size of the uploaded files
                upload.setLength(upload.getLength() + length);
                // Increment the number of items being transferred
                totalItems++;
                // Increment the overall size of files to be uploaded
                totalBytes += length;

            }
        }

        //this is meta data
        getProjects().add(entry);

        // Add the project to any stages that are to be executed after the upload
        addProjectToPostUploadStages(entry);
    }

    public MonitorWorkbenchProjectDataExtractionStage getMonitorExtractionStage() {
        if (monitorExtractionStage == null) {
            monitorExtractionStage = new MonitorWorkbenchProjectDataExtractionStage(this);
            monitorExtractionStage.setDataManager(this.dm);
        }
        return monitorExtractionStage;
    }

    @Override
    public String getType() {
        return "upload";
    }

    /**
     * Returns the stage that allows for the uploading of transient files to Ingress.
     *
     * @return A staged upload stage.
     */
    public Stage getUploadStage() {
        if (upload == null) {
            upload = new FileUploadStage(this);
            // Get the connection
            Connection conn = dm.getConnection();
            upload.setConnection(conn);
            // The HTTP session ID is taken from the connection only when the upload stage is first
            // created.
            setSessionId(conn.getDetails().getHttpSessionId());
        }
        return upload;
    }

    @Override
    protected void addErrorItem(Error error) {
        ContentManifestEntryData item = error.getFailedItem();
        // A failed folder must be a ContentManifestEntry instance, or this cast throws
        // ClassCastException.
        if (item.isFolder()) {
            addFolder((ContentManifestEntry) item);
        } else {
            addFile(new ContentManifestEntry(item));
        }
    }

    @Override
    protected boolean canReset() {
        boolean ret = false;
        try {
            // Only a DataException means "cannot reset"; any other exception propagates to the
            // caller.
            dm.findByPath("/My Data");
            ret = true;
        } catch (DataException e) {
            // If there is an error this could not have been a transfer into Data.
            // Do nothing.
        }
        return ret;
    }

    @Override
    protected StagedTransfer createNewTransferForReset() {
        FileUpload newUp = new FileUpload(dm);
        Localizer localizer = Localizer.getInstance(Localizer.getDefaultLocale());
        // Set the names of the additional stages
        List<String> names = new ArrayList<>();
        names.add(localizer.getString("transfer.import.stage"));
        names.add(localizer.getString("transfer.vc.stage"));
        names.add(localizer.getString("transfer.cleanup.stage"));
        newUp.setAdditionalStageNames(names);
        newUp.setFolderCreationStageName(localizer.getString("transfer.create.folders.stage"));
        newUp.setUploadStageName(localizer.getString("transfer.upload.stage"));
        newUp.destination = destination;
        newUp.setCredentials( getCredentials() );
        // Ensures the folder stage exists, so getFolders() returns an empty map rather than
        // failing when no folders were added.
        getFolderCreationStage();
        for (ContentManifestEntry item : folderCreateStage.getFolders().values()) {
            // These are the same entry objects, so the overwrite flag is also set on this
            // transfer's own folder stage.
            item.setOverwrite(true);
            newUp.addFolder(item);
        }
        // Projects are passed as metadata only. addProject is not called, so their files are not
        // queued again for upload or import.
        newUp.setProjects(getProjects());

        for (Error e : getErrors()) {
            ContentManifestEntryData item = e.getFailedItem();
            // Folders were re-added above, and project entries are left out here.
            if (!item.isFolder() && !item.isProjectEntry()) {
                newUp.addFile(new ContentManifestEntry( item ) );
            }
        }
        return newUp;
    }

    @Override
    protected List<Stage> getAdditionalStages() {
        // Stages run after the upload in this order: import, then extraction monitoring, then
        // cleanup.
        List<Stage> stages = new ArrayList<>();
        stages.add(getImportStage());
        stages.add(getMonitorExtractionStage());
        stages.add(getCleanupStage());
        return stages;
    }

    /**
     * Gets the folder creation stage.
     *
     * @return The folder creation stage.
     */
    protected Stage getFolderCreationStage() {
        if (folderCreateStage == null) {
            folderCreateStage = new CreateRepositoryFolderStage(this);
            // Set the data manager
            folderCreateStage.setDataManager(dm);
        }
        return folderCreateStage;
    }

    /**
     * Returns the stage that allows for the importing of the transferred file into Ingress.
     *
     * @return A import stage.
     */
    protected Stage getImportStage() {
        if (importStage == null) {
            importStage = new FileImportStage(this);
            Connection conn = dm.getConnection();
            // The import client is created with a 6-hour timeout.
            importStage.setConnection(conn, dm.createClient(6L, TimeUnit.HOURS));
        }
        return importStage;
    }

    @Override
    protected String getResetErrorKey() {
        return "not.connected";
    }

    @Override
    protected void transferCanceled() {
        for (ContentManifestEntryData item : items) {
            Error e = new Error(item, new Exception("Transfer canceled"));
            addError(e);
        }
    }


    /**
     * Adds a file entry to all of the stages that will be executed after the uploading of the file successfully
     * completes without error.
     *
     * @param entry The entry representing the file that was uploaded.
     */
    protected void addFileToPostUploadStages(ContentManifestEntry entry) {
        getImportStage();
        importStage.addEntry(entry);
    }

    /**
     * Adds projects to all of the stages that will be executed after the uploading of the file successfully
     * completes without error.
     *
     * @param project The entry representing the project that was uploaded.
     */
    protected void addProjectToPostUploadStages(ProjectData project) {
        getImportStage();
        importStage.addProject(project);
    }


    /**
     * Get the cleanup stage
     */
    protected Stage getCleanupStage() {
        if (cleanup == null) {
            cleanup = new CleanupStage(this);
        }
        return cleanup;
    }

    public void setDataManager(DataManager dm) {
        // Throws ClassCastException if the manager is not a RestDataManager.
        this.dm = (RestDataManager) dm;
    }

    public void setWaitForExtractionToStart(boolean waitForExtractionToStart) {
        this.waitForExtractionToStart = waitForExtractionToStart;
    }

    @Override
    protected boolean clearListenersOnComplete() {
        // When waiting for extraction to start, listeners stay registered after the transfer
        // completes.
        return !waitForExtractionToStart;
    }
}
