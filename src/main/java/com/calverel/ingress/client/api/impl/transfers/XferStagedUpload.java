/*
 * Uploads files through a server file-manager servlet as a staged transfer with one upload stage
 * and no folder-creation or extra stages. Each file passed to addFile joins the shared items
 * collection, which the lazily built XferUploadStage receives together with the running byte
 * length and the destination as its working directory; folders are ignored. A reset builds a new
 * upload that holds only the failed file items from the error list, and a cancel records an error
 * for every item.
 */
package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.client.FileManagerClient;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.xfer.staged.Error;
import com.calverel.ingress.commons.xfer.staged.Stage;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;
import com.calverel.ingress.commons.xfer.staged.StagedUpload;
import com.calverel.ingress.commons.xfer.staged.UploadStage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Server-side xfer services based implementation of upload
 */
public class XferStagedUpload extends StagedUpload {

	/**
	 * Created lazily by getUploadStage and reused afterwards, so every addFile and setItems call
	 * feeds the same stage.
	 */
	private UploadStage uploadStage;

	/**
	 * Create a staged upload without server and
	 * servlet paths info
	 */
	public XferStagedUpload() {
		//Caching is forced to false
		setUsingCache(false);
	}


	/**
	 * Create a staged upload
	 *
	 * @param server the server address in the form protocol://host:port
	 */
	public XferStagedUpload(String server) {
		super(server, "/ekm/XferFileManager");
	}

	public void addFile(ContentManifestEntry me) {
		// The size is added both to the stage length and to totalBytes, so files of 100 and 250
		// bytes give a stage length of 350.
		long bytes = me.getFileContent().length();
		items.add(me);
		// Makes sure uploadStage is set before its setters are called below.
		getUploadStage();
		uploadStage.setTransferItems(items);
		uploadStage.setLength(uploadStage.getLength()+bytes);
		uploadStage.setWorkingDir(destination);
		/* Keep counts */
		totalItems++;
		totalBytes += bytes;
	}

	/**
	 * Folders never reach items or the counters.
	 */
	public void addFolder(ContentManifestEntry folder) {
		// just do nothing
		// folders are not uploaded, only files are
	}

	@Override
	public void setItems(Set<ContentManifestEntryData> items) {
		// The stage gets the same set that was passed to the superclass, so the stage and the
		// transfer see the same items.
		super.setItems(items);
		this.getUploadStage();
		uploadStage.setTransferItems(items);
	}

	@Override
	public Stage getUploadStage() {
		if ( uploadStage == null )
			uploadStage = new XferUploadStage(this);
		return uploadStage;

	}

	@Override
	protected List<Stage> getAdditionalStages() {
		return new ArrayList<Stage>();
	}

	@Override
	protected Stage getFolderCreationStage() {
		return null; // -no folder creation stage-
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// The copy gets this upload's destination, items, credentials, server address and
		// counters.
		XferStagedUpload clone = new XferStagedUpload(server);
		clone.destination = destination;
		clone.setItems(items);
		clone.setCredentials(getCredentials());
		clone.setServerAddress(server, servletPath);
		clone.totalBytes = totalBytes;
		clone.totalItems = totalItems;
		return clone;
	}

	@Override
	protected void login() throws FileManagerException {
		super.login();
	}

	@Override
	protected String getResetErrorKey() {
		return "servo.not.connected";
	}

	@Override
	protected void addErrorItem(Error error) {
		ContentManifestEntryData ce = error.getFailedItem();
		// Failed folders go to addFolder, which ignores them, so only failed files are queued
		// again.
		if (ce.isFolder()) {
			addFolder((ContentManifestEntry) ce);
		} else {
			addFile(new ContentManifestEntry(ce));
		}
	}

	@Override
	protected StagedTransfer createNewTransferForReset() {
		XferStagedUpload retry = new XferStagedUpload(server);
		retry.destination = destination;

		retry.setCredentials(this.getCredentials());

		getFolderCreationStage();
		// Each failed file is re-added through addFile, so the retry rebuilds its counts and stage
		// length starting from zero.
		for (Error error : getErrors()) {
			ContentManifestEntryData ce = error.getFailedItem();
			// folders are not retried, only files
			if (!ce.isFolder()) {
				retry.addFile(new ContentManifestEntry(ce));
			}
		}
		return retry;
	}

	@Override
	protected boolean canReset() {
		return true;
	}

	@Override
	protected void initializeFileManagerClient(String server,
			String servletPath) {
		// If either value is null, the client is left unset.
		if (server == null || servletPath == null)
			return;

		this.server = server;
		this.servletPath = servletPath;

		fmc = new FileManagerClient();

		fmc.setServer(server);
		fmc.setServletPath(servletPath);
	}

	@Override
	protected void transferCanceled() {
		//All items are considered cancelled
		for (ContentManifestEntryData item : items) {
			// Every item gets its own error with the same cancellation message.
			addError(new Error(item, new Exception("Transfer cancelled")));
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.calverel.ingress.commons.xfer.staged.StagedTransfer#getType()
	 */
	@Override
	public String getType() {
		return "upload";
	}

}
