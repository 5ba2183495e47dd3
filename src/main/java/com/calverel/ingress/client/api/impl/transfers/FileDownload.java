package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.ConnectionDetails;
import com.calverel.ingress.client.api.DataManager;
import com.calverel.ingress.client.api.ModelObject;
import com.calverel.ingress.commons.job.JobStartedException;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.xfer.staged.Error;
import com.calverel.ingress.commons.xfer.staged.Stage;
import com.calverel.ingress.commons.xfer.staged.StagedDownload;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads items from server to a local file system. This is a staged transfer that allows the items and any
 * locking options to be reset if the destination model object is lost.
 */
public class FileDownload extends StagedDownload {
    private Connection conn;
    private DataManager dm;
    private LockStage lockStage;

    /**
     * Default constructor.
     */
    public FileDownload() {
    }

    /**
     * Constructs a new instance using the specified data manager.
     *
     * @param dm A data manager instance.
     */
    public FileDownload(DataManager dm) {
        // Downloads go to the cache server when caching is on, otherwise to the connection
        // location. "/ekm/FileManager" is the service path on that host.
        super(
                dm.isUsingCache() ? dm.getConnection().getDetails().getCacheServerUrl() : dm.getConnection().getLocation().toString()
                , "/ekm/FileManager");
        this.dm = dm;
        this.conn = dm.getConnection();
        this.setUsingCache( dm.isUsingCache() );
        ConnectionDetails details = conn.getDetails();
        Map<String, String> credentials = new HashMap<>();
        credentials.put("username", details.getUserArchiveId());
        credentials.put("token", details.getUserToken());
        credentials.put("workspace", details.getWorkspace());
        // masterUrl is always the connection location, even when the transfer itself goes to the
        // cache server.
        credentials.put("masterUrl", details.getLocation().toString());
        setCredentials(credentials);
    }

    /**
     * Adds an item to download.
     *
     * @param mo The model object to download.
     * @param destination The local directory to copy the file or the folder in which a folder should copied.
     * @param folder Whether the item is a folder.
     * @param lock Whether to obtain write locks after the download completes. Locked items will be unlocked when the
     *             transfer finalizes.
     * @param overwrite Whether an existing local file can be overwritten.
     * @param date If specified, retrieve the version of the file as of the date provided.
     */
    public void addDownloadItem(ModelObject mo, String destination, boolean folder, boolean lock, boolean overwrite,
                                Calendar date) {
        // Obtain the download item to be added.
        Variant variant = mo.getProperty("length");
        // A missing "length" property is treated as a length of 0.
        long length = variant != null ? variant.getLong() : 0L;

        // The view path is used both as content and as the alternate path; the local destination
        // is stored as the parent path.
        ContentManifestEntryData item = createDownloadItem(mo.getViewPath(), mo.getViewPath(), destination, length,
                folder, overwrite, mo.getID(), date);
        // Add the item
        addDownloadItem(item);
        
        // Add to lock stage if needed
        if (lock) {
            // Ensures the lockStage field is non-null before it is used on the next line.
            getLockStage();
            lockStage.addItem(mo);
        }
    }

    /**
     * Adds an item to download.
     *
     * @param path The path of the model object to download.
     * @param altPath If different than path, the alternate path, e.g. vault.
     * @param destination The local directory to copy the file or the folder in which a folder should copied.
     * @param length The length of the item if it is a file, or 0 for folders.
     * @param folder Whether the item is a folder.
     * @param lock Whether to obtain write locks after the download completes. Locked items will be unlocked when the
     *             transfer finalizes.
     * @param overwrite Whether an existing local file can be overwritten.
     * @param archiveId The archive ID of the item.
     * @param date If specified, retrieve the version of the file as of the date provided.
     */
    public void addDownloadItem(String path, String altPath, String destination, long length, boolean folder,
                                boolean lock, boolean overwrite, String archiveId, Calendar date) {
        ContentManifestEntryData item = createDownloadItem(path, altPath, destination, length, folder, overwrite, archiveId, date);
                
        // Add the item
        addDownloadItem(item);
        
        // Add to lock stage if needed
        if (lock) {
            getLockStage();
            // The lock stage keys on this path. The ModelObject overload uses mo.getPath(), not
            // the view path that was queued for download.
            lockStage.addItem(path);
        }
    }

    /**
     * Returns the stage to lock the local files. If it does not yet exist, it is created.
     *
     * @return The stage to perform the locks.
     */
    public LockStage getLockStage() {
        if (lockStage == null) {
            // Under the default constructor dm is null, so the lock stage would receive a null
            // data manager.
            lockStage = new LockStage(this, dm);
        }
        return lockStage;
    }
    
    @Override
    public List<Stage> getStages() {
        // Go get the stages
        List<Stage> stages = super.getStages();
        // Once the job has started, addStage throws JobStartedException. The stages are then
        // returned without the lock stage.
        try {
            // Add the lock stage
            this.addStage(getLockStage());
            stages = super.getStages();
        } catch (JobStartedException e) {
            log.warn("Could not add lock stage", e );
        }
        return stages;
    }
    
    @Override
    public String getType() {
        return "download";
    }

    @Override
	protected void addErrorItem(Error error) {
        // A failed item is queued again as a plain download item; its lock request is not
        // restored.
        addDownloadItem(error.getFailedItem());
	}

	@Override
	protected boolean canReset() {
		boolean ret = false;
		// A reset is possible only if "/My Home" can be looked up. Any exception counts as "cannot
		// reset".
		try {
			dm.findByPath("/My Home");
			ret = true;
		} catch ( Exception e ) {
			// The home folder could not be found, so the transfer cannot be reset.
		}
		return ret;
	}

	@Override
	protected StagedTransfer createNewTransferForReset() {
        // The credentials, destination, items and lock requests carry over to the new transfer.
        FileDownload newDown = new FileDownload(dm);
        newDown.setCredentials( getCredentials() );
        newDown.setDestination(getDestination());
        for ( ContentManifestEntryData item : items ) {
            newDown.addDownloadItem( item );
        }
        if ( lockStage != null ) {
            newDown.getLockStage().paths.addAll( lockStage.paths );
        }
        return newDown;
	}

	@Override
	protected String getResetErrorKey() {
		return "not.connected";
	}

	@Override
	protected void transferCanceled() {
		for ( ContentManifestEntryData item : items ) {
			// Every queued item gets an error entry on cancel, not only the items still pending.
			Error e = new Error(item, new Exception("Transfer cancelled"));
			addError( e );
		}
	}

	/**
	 * Creates a content manifest entry data item representing the file to download.
	 * 
	 * @param filePath The path to the file in the repository.
	 * @param altPath If specified, an alternate path to the file in the repository.
	 * @param ancestorPath The path to the ancestor of this file.
	 * @param length The size of the file.
	 * @param folder Whether the item is a folder.
	 * @param overwrite If downloading to the file system, identifies whether the file can be overwritten.
	 * @param archiveId The archive ID of the item.
	 * @param date If specified, retrieve the version as of this date.
	 * @return A content manifest entry data instance representing the item to download.
	 */
	private ContentManifestEntryData createDownloadItem(String filePath, String altPath, String ancestorPath,
			long length, boolean folder, boolean overwrite, String archiveId, Calendar date) {
		// Create the file entry
        ContentManifestEntryData fileEntry = new ContentManifestEntryData();
        fileEntry.setAltPath(altPath);
        fileEntry.setContent(filePath);
        fileEntry.setParentPath(ancestorPath);
        fileEntry.setLength(length);
        fileEntry.setFolder(folder);
        fileEntry.setOverwrite(overwrite);
        fileEntry.setArchiveId(archiveId);
        // A null date leaves contentModified unset, so the current version is retrieved.
        if ( date != null ) {
            // Set the date of the version to retrieve
            fileEntry.setContentModified( ContentManifestEntry.getCalendar(date) );
        }
        return fileEntry;
	}
}
