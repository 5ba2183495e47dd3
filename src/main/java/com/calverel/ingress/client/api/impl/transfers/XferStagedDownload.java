package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.commons.fts.client.FileManagerClient;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.xfer.staged.Error;
import com.calverel.ingress.commons.xfer.staged.StagedDownload;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;

/**
 * Server-side xfer services based implementation of download
 */
public class XferStagedDownload extends StagedDownload {

	/**
	 * Create a staged download without server and
	 * servlet paths info
	 */
	public XferStagedDownload() {
		//Caching is forced to false
		setUsingCache(false);
	}

	/**
	 * Create a staged download
	 *
	 * @param server the server address in the form protocol://host:port
	 */
	public XferStagedDownload(String server) {
		super(server, "/ekm/XferFileManager");
		//Caching is forced to false
		setUsingCache(false);
	}

	@Override
	protected String getResetErrorKey() {
		return "servo.not.connected";
	}

	@Override
	protected void addErrorItem(Error error) {
		ContentManifestEntryData ce = error.getFailedItem();
		//Path everything the same way ..
		addDownloadItem(ce.getContent(), destination, ce.getLength(), ce.isFolder(), ce.isOverwrite());
	}

	@Override
	protected StagedTransfer createNewTransferForReset() {
		XferStagedDownload retry = new XferStagedDownload(server);
		retry.setCredentials(getCredentials());
		retry.setDestination(getDestination());

		for (ContentManifestEntryData ei : items) {
			retry.addDownloadItem(ei);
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
		if (server == null || servletPath == null)
			return;

		this.server = server;
		this.servletPath = servletPath;

		fmc = new FileManagerClient();

		fmc.setServer(server);
		fmc.setServletPath(servletPath);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.calverel.ingress.commons.xfer.staged.StagedTransfer#getType()
	 */ 
	@Override
	public String getType() {
		return "download";
	}

	@Override
	protected void transferCanceled() {
		// Nothing to do on cancel
	}

}
