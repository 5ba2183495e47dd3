/*
 * Sends each heartbeat as a ping through the given file manager client, and clears staged-transfer
 * thread-local state on cleanup.
 */
package com.calverel.ingress.commons.fts.client;

import com.calverel.ingress.commons.xfer.AbstractHeartbeatThread;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;

public class FtsHeartBeatThread extends AbstractHeartbeatThread<AbstractFileManagerClient>
{

	public FtsHeartBeatThread(AbstractFileManagerClient fmc) {
		super(fmc);
		
		// Appends an FTS suffix to the name set by the base constructor, so this thread can be
		// told apart.
		if (getName() != null)
			setName(getName().concat(" - FTS"));
		
	}

	@Override
	protected void sendHeartbeat(AbstractFileManagerClient fmc)
			throws Exception {
		fmc.ping();
		
	}

	@Override
	protected void cleanup() {
		StagedTransfer.clearThreadLocals();
		
	}

}
