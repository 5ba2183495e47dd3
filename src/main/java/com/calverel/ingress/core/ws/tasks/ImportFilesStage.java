/*
 * Post-upload stage that calls the server controller's importFiles method to import the uploaded
 * files described by a manifest. It requires a heartbeat thread, started as an
 * IngressHeartbeatThread on the stage's Ingress client. The request timeout is raised to six hours
 * before the server call and reset to the default afterwards. If the call fails unhandled, every
 * manifest entry gets an import-failure error carrying the exception message.
 */
package com.calverel.ingress.core.ws.tasks;

import com.calverel.ingress.commons.job.Task;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;
import com.calverel.ingress.core.ws.Ingress;

import java.util.Map;

public class ImportFilesStage extends PostUploadStage {
	public ImportFilesStage(StagedTransfer sxfer) {
		// Defaults to indeterminate progress with zero items and zero bytes.
		this(sxfer, true, 0, 0);
	}

	public ImportFilesStage(StagedTransfer sxfer, boolean indeterminate, int totalItems, long totalBytes) {
		super(sxfer, indeterminate, totalItems, totalBytes);
	}

	public void setManifestEntries(Map<String, ContentManifestEntryData> entries) {
		// Null is rejected up front because unhandledException and getManifest rely on the map
		// being present.
		if (entries == null)
			throw new NullPointerException("manifestEntries is null");
		this.manifestEntries = entries;
	}

	@Override
	protected RepositoryImportTaskException createException() {
		return new RepositoryImportTaskException("import.failures");
	}

	@Override
	protected String getController() {
		return "com.calverel.ingress.core.ws.DataManager";
	}

	@Override
	protected String getControllerMethod() {
		return "importFiles";
	}

	@Override
	protected Task getTaskForClone() {
		// The copy keeps the transfer, progress mode, item count, byte length and Ingress client.
		// Manifest entries are not copied, so setManifestEntries must be called on the copy.
		ImportFilesStage clone = new ImportFilesStage(transfer, isIndeterminate(), totalItems, getLength());
		clone.setIngress(ingress);
		return clone;
	}

	@Override
	protected boolean requiresHeartBeatThread() {
		return true;
	}

	@Override
	protected void startHeartBeatThread() {
		hbt = new IngressHeartbeatThread(ingress);
		hbt.start();
	}

	@Override
	protected void unhandledException(Exception e) throws Exception {
		// generate an import error for each item in the manifest
		for (ContentManifestEntryData entry : manifestEntries.values()) {
			addError(entry, new RepositoryImportTaskException(RepositoryImportTaskException.IMPORT_FAILURE, e.getMessage()));
		}
	}

	@Override
	protected void addAdditionalArgs(Map<String, Variant> args) {
		// no additional args to add
	}

	@Override
	protected void preServerCall(Ingress client) {
		// 6 * 3600 * 1000 = 21600000 ms, which is six hours.
		utils.setWsRequestTimeout(client, 6 * 3600 * 1000);
	}

	@Override
	protected void postServerCall(Ingress client) {
		utils.setWsRequestTimeout(client, defaultRequestTimeout);
	}

	public Map<String, ContentManifestEntryData> getManifest() {
		return manifestEntries;
	}
}
