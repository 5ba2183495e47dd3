/*
 * Sends the manifest and projects to the data controller's "applyVersionControl" method, with no
 * extra arguments and with empty hooks around the call. The heartbeat thread is switched off.
 */
package com.calverel.ingress.core.ws.tasks;

import com.calverel.ingress.commons.job.Task;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;
import com.calverel.ingress.core.ws.DataControllerConstants;
import com.calverel.ingress.core.ws.Ingress;

import java.util.Map;

/**
 * Prepares the manifest file to include version control properties and send
 * them to the ingress server.
 */
public class VersionControlStage extends PostUploadStage {

	public VersionControlStage(StagedTransfer transfer) {
		// Defaults to indeterminate true, unlike the base class's one-argument constructor, which
		// passes false.
		this(transfer, true, 0, 0);
	}

	public VersionControlStage(StagedTransfer transfer, boolean indeterminate,
			int totalItems, long length) {
		super(transfer, indeterminate, totalItems, length);
	}

	@Override
	protected RepositoryImportTaskException createException() {
		return new RepositoryImportTaskException("vc.failures");
	}

	@Override
	protected String getController() {
		return DataControllerConstants.CLASS_NAME;
	}

	@Override
	protected String getControllerMethod() {
		return "applyVersionControl";
	}

	@Override
	protected void preServerCall(Ingress ingr) {
	}

	@Override
	protected void postServerCall(Ingress ingr) {
	}

	@Override
	protected void addAdditionalArgs(Map<String, Variant> args) {
		// nothing to do
	}

	@Override
	protected void startHeartBeatThread() {
		// does nothing; heartbeat thread will not be started
	}

	@Override
	protected boolean requiresHeartBeatThread() {
		// Together with the empty startHeartBeatThread, this keeps any heartbeat from running for
		// this stage.
		return false;
	}

	@Override
	protected Task getTaskForClone() {
		VersionControlStage clone = new VersionControlStage(transfer,
				isIndeterminate(), totalItems, getLength());
		// setIngress also re-reads the request timeout. The clone starts with its own empty entry
		// map and project data, because only constructor values and the ingress are passed to it.
		clone.setIngress(ingress);
		return clone;
	}
}
