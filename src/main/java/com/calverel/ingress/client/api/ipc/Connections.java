/*
 * Holds the static name-to-Connection registry that all handlers in this package share.
 * addConnection keys each entry by getName at the time of the call, so a renamed connection must
 * be removed and re-added.
 */
package com.calverel.ingress.client.api.ipc;

import com.calverel.ingress.client.api.Connection;

import java.util.HashMap;
import java.util.Map;

class Connections {

	private static final Map<String, Connection> CONNECTIONS = new HashMap<String, Connection>();

	static void addConnection(Connection connection) {
		CONNECTIONS.put(connection.getName(), connection);
	}

	static Connection getConnection(String connectionName) {
		return CONNECTIONS.get(connectionName);
	}

	static Connection removeConnection(String connectionName) {
		return CONNECTIONS.remove(connectionName);
	}

}
