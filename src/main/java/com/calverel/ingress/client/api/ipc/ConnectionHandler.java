/*
 * Acts on connections already registered in Connections, addressed by name: closing, saving,
 * deleting, reporting login and session state, and switching workspace. Because the registry is
 * keyed by name, close and save keep it in step with a connection whose name may change when it is
 * saved.
 */
package com.calverel.ingress.client.api.ipc;

import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.ConnectionException;
import com.calverel.ingress.client.api.ConnectionFactory;
import com.calverel.ingress.client.api.EkmException;

import java.util.HashMap;
import java.util.Map;

public class ConnectionHandler {
	public static final String NAME = "name"; //$NON-NLS-1$
	public static final String SAVE = "save"; //$NON-NLS-1$
	public static final String SAVE_NAME = "saveName"; //$NON-NLS-1$
	public static final String CLOSED = "closed"; //$NON-NLS-1$
	public static final String SAVED = "saved"; //$NON-NLS-1$
	public static final String KEY = "Connection"; //$NON-NLS-1$
	public static final String OLD_WORKSPACE = "oldWorkspace"; //$NON-NLS-1$
	public static final String NEW_WORKSPACE = "newWorkspace"; //$NON-NLS-1$

	public ConnectionHandler() {
	}

	/**
	 * Returns Boolean false when the name is null or not registered, and Boolean true after a
	 * close. It returns the name produced by the close instead when saving without a saveName.
	 */
	public Object close(String connectionName, boolean save, String saveName, boolean force) {
		boolean result = false;
		boolean returnConnectionName = false;
		if (connectionName != null) {
			Connection connection = Connections.getConnection(connectionName);
			// The original key is kept because connectionName may be overwritten with the name
			// returned by close, and removal must use the key the connection was registered under.
			String registeredName = connectionName;
			if (connection != null) {
				if (!save) {
					// just close and return
					connection.close();
				} else {
					// close and save
					if (saveName != null && saveName.length() > 0) {
						connection.close(saveName, force);
					} else {
						connectionName = connection.close(save, force);
					}
					returnConnectionName = true;
				}
				result = true;
				// The registry entry is dropped only if the connection reports it is no longer
				// open.
				if (!connection.isOpen()) {
					Connections.removeConnection(registeredName);
				}
			}
		}
		Object r = result;
		// An empty saveName takes the close(save, force) branch but is not null, so the result is
		// true rather than the name. For example, saveName "" returns true, while saveName null
		// returns the String from close.
		if (returnConnectionName && saveName == null) {
			r = connectionName;
		}
		return r;
	}

	/**
	 * Removes the registry entry first; an unregistered name falls back to deleting the saved
	 * connection through ConnectionFactory. Both branches return true, and any exception from
	 * either call propagates.
	 */
	public boolean delete(String connectionName) {
		Connection connection = Connections.removeConnection(connectionName);
		boolean result;
		if (connection == null) {
			// delete this connection file
			ConnectionFactory.deleteConnection(connectionName);
			result = true;
		} else {
			connection.delete();
			result = true;
		}
		return result;
	}

	/**
	 * An unregistered name reports false rather than an error.
	 */
	public boolean isLoggedIn(String connectionName) {
		boolean result = false;
		Connection connection = Connections.getConnection(connectionName);
		if (connection != null) {
			result = connection.isLoggedIn();
		}
		return result;
	}

	public boolean isSessionValid(String connectionName) {
		boolean result = false;
		Connection connection = Connections.getConnection(connectionName);
		if (connection != null) {
			result = connection.isSessionValid();
		}
		return result;
	}

	/**
	 * The connection is removed before saving and re-added afterward, so its registry key follows
	 * whatever getName reports after the save. An unregistered name returns "" and nothing is
	 * saved.
	 */
	public String save(String connectionName, String saveName, boolean force) {
		Connection connection = Connections.removeConnection(connectionName);
		String name;
		if (connection != null) {
			if (saveName != null) {
				connection.save(saveName, force);
				name = saveName;
			} else {
				name = connection.save(force);
			}
			// re-register under the name the connection was saved with
			Connections.addConnection(connection);
		} else {
			name = "";
		}
		return name;
	}

	/**
	 * Returns the workspace before and after the change as the connection reports them; an
	 * unregistered name gives an empty map.
	 */
	public Map<String,Object> setWorkspace(String connectionName, String workspace) {
		Map<String,Object> result = new HashMap<String,Object>();
		Connection connection = Connections.getConnection(connectionName);
		if (connection != null) {
			try {
				result.put(OLD_WORKSPACE, connection.getWorkspace());
				connection.setWorkspace(workspace);
				result.put(NEW_WORKSPACE, connection.getWorkspace());
			} catch (ConnectionException e) {
				result = ExceptionSerializer.serializeConnectionException(e);
			} catch (EkmException e) {
				result = ExceptionSerializer.serializeEkmException(e);
            }
		}
		return result;
	}

}
