/*
 * Sets up a file-import-from-server stage to call the importChanges REST operation. The list of
 * deletes and the remote path are added to the argument map the parent stage builds. setDeletes
 * and setRemotePath must be called before getAdditionalArgs runs; otherwise those keys are sent
 * with null values.
 */
package com.calverel.ingress.core.ws.tasks;

import com.calverel.ingress.commons.xfer.staged.StagedTransfer;
import com.calverel.ingress.core.cache.FileImportFromServerStage;

import java.util.List;
import java.util.Map;

import org.jboss.resteasy.client.jaxrs.ResteasyClient;

public class CacheImportChangesStage extends FileImportFromServerStage {
	private List<String> deletes;
	private String remotePath;

	public CacheImportChangesStage(StagedTransfer transfer, ResteasyClient client, String sessionId) {
		super(transfer, client, sessionId);
	}

	public void setDeletes(List<String> deletes) {
		this.deletes = deletes;
	}

	public void setRemotePath(String path) {
		remotePath = path;
	}

	@Override
	protected String getRestOperation() {
		return "/ekm/api/data/importChanges";
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Map<String, Object> getAdditionalArgs() {
		// The parent's map is extended rather than replaced, so any arguments it already holds are
		// returned together with the two added here.
		Map<String, Object> rval = super.getAdditionalArgs();
		rval.put("deletes", deletes);
		rval.put("path", remotePath);
		return rval;
	}
}
