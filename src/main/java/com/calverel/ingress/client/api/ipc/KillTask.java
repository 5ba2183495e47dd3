package com.calverel.ingress.client.api.ipc;

import java.util.TimerTask;

/**
 * Task launching server shutdown when the scheduled timer has expired.
 */
class KillTask extends TimerTask {

	private final Server server;

	KillTask(Server server) {
		this.server = server; 
	}

	@Override
	public void run() {
		// Any exception is swallowed, because an exception escaping a TimerTask kills the Timer's
		// thread.
		try {
			server.stop();
			server.log.warn("Stopping EKM client IPC server due to inactivity");
		}
		catch (Exception ignore) {
		}
	}
}
