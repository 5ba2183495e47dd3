/*
 * Heartbeat for a REST connection: each beat calls isSessionValid, and any exception it throws
 * goes to the base heartbeat class.
 */
package com.calverel.ingress.client.api.impl.transfers;

import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.commons.xfer.AbstractHeartbeatThread;

public class RestHeartbeatThread extends AbstractHeartbeatThread<Connection> {
    
    public RestHeartbeatThread(Connection connection) {
        super(connection);
    }

    @Override
    protected void sendHeartbeat(Connection restSession) throws Exception {
        restSession.isSessionValid(); // test to ensure session is still valid
    }
}
