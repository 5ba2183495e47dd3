/*
 * Heartbeat thread for an Ingress client. Each heartbeat requests a session id from the server and
 * logs the reply at debug level.
 */
package com.calverel.ingress.core.ws.tasks;

import com.calverel.ingress.commons.xfer.AbstractHeartbeatThread;
import com.calverel.ingress.core.ws.Ingress;

public class IngressHeartbeatThread extends AbstractHeartbeatThread {
	public IngressHeartbeatThread(Ingress ingress) {
		super(ingress);
		// " - Ingress" is appended only when the thread already has a name.
		if (getName() != null)
			setName(getName().concat(" - Ingress"));
	}

	@Override
	protected void sendHeartbeat(Object client) throws Exception {
		String msg = ((Ingress) client).getSessionId("");
		log.debug("Posted message to server: " + msg);
	}
}
