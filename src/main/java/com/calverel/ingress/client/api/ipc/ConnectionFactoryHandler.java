/*
 * Connects the map-based call interface to ConnectionFactory. Request fields arrive as a string
 * map keyed by the constants below. load, open and connect create a Connection, register it in
 * Connections under its name, and return its details as a map. Later calls in AdminManagerHandler
 * and ConnectionHandler find the connection through that registration. serializeConnection and
 * serializeDetails define the response keys, and connection failures are returned as
 * ExceptionSerializer maps instead of being thrown.
 */
package com.calverel.ingress.client.api.ipc;

import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.ConnectionDetails;
import com.calverel.ingress.client.api.ConnectionException;
import com.calverel.ingress.client.api.ConnectionFactory;
import com.calverel.ingress.commons.utils.MessageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ConnectionFactoryHandler {
	/**
	 * Keys shared by request maps and response maps. HOST, USERNAME, PASSWORD, WORKSPACE, TOKEN,
	 * NAME and LOCALE are read from requests and also written into responses.
	 */
	public static final String HOST = "host"; //$NON-NLS-1$
	public static final String USERNAME = "username"; //$NON-NLS-1$
	public static final String PASSWORD = "password"; //$NON-NLS-1$
	public static final String LOCALE = "locale"; //$NON-NLS-1$
	public static final String WORKSPACE = "workspace"; //$NON-NLS-1$
	public static final String AVAILABLE_WORKSPACES = "availableWorkspaces"; //$NON-NLS-1$
	public static final String TOKEN_TYPE = "tokenType"; //$NON-NLS-1$
	public static final String TOKEN = "token"; //$NON-NLS-1$
	public static final String NAME = "name"; //$NON-NLS-1$
	public static final String KEY = "ConnectionFactory"; //$NON-NLS-1$
	public static final String SAVED = "saved"; //$NON-NLS-1$
	public static final String SAVED_CREDS = "savedCreds"; //$NON-NLS-1$
	public static final String OPENED = "opened"; //$NON-NLS-1$
	public static final String CLOSE_EXISTING = "closeExisting"; //$NON-NLS-1$
	public static final String ADMIN = "admin"; //$NON-NLS-1$
	public static final String USER_ID = "userId"; //$NON-NLS-1$

	public ConnectionFactoryHandler() {
	}

	/**
	 * Every exception is swallowed and reported as false. This method does not remove the
	 * connection from the Connections registry.
	 */
	public boolean deleteConnection(String connectionName) {
		boolean success = false;
		try {
			ConnectionFactory.deleteConnection(connectionName);
			success = true;
		} catch (Exception e) {
			// a failed deletion is reported as false
		}
		return success;
	}

	/**
	 * Each saved ConnectionDetails is converted with serializeDetails, so every entry has the same
	 * shape as a getConnectionDetails response, keyed by the factory's own map keys.
	 */
	public Map<String,Map<String,Object>> getConnections() {
		Map<String,Map<String,Object>> data = new HashMap<String,Map<String,Object>>();
		for (Map.Entry<String,ConnectionDetails> entry : ConnectionFactory.getConnections().entrySet()) {
			Map<String,Object> cd = serializeDetails(entry.getValue());
			data.put(entry.getKey(), cd);
		}
		return data;
	}

	/**
	 * An unknown name gives an empty map rather than null.
	 */
	public Map<String,Object> getConnectionDetails(String connectionName) {
		Map<String,Object> data = new HashMap<String,Object>();
		ConnectionDetails cd = ConnectionFactory.getConnectionDetails(connectionName);
		if (cd != null) {
			data = serializeDetails(cd);
		}
		return data;
	}

	public List<String> getConnectionNames() {
		return ConnectionFactory.getConnectionNames();
	}

	/**
	 * Like getConnectionDetails, no match gives an empty map.
	 */
	public Map<String,Object> findConnection(String location, String username) {
		Map<String,Object> data = new HashMap<String,Object>();
		ConnectionDetails cd = ConnectionFactory.findConnection(location, username);
		if (cd != null) {
			data = serializeDetails(cd);
		}
		return data;
	}

	public boolean hasConnection(String connectionName) {
		return ConnectionFactory.hasConnection(connectionName);
	}

	/**
	 * The load variant depends on which fields are present: TOKEN takes precedence over USERNAME,
	 * and with neither, only the name and close flag are passed. For example, {name:"a",
	 * username:"u", token:"t"} takes the token path and ignores the username and password.
	 */
	public Map<String,Object> load(Map<String,String> data) {
		String connectionName = data.get(NAME);
		String username = data.get(USERNAME);
		String password = data.get(PASSWORD);
		String tokenUserType = data.get(TOKEN_TYPE);
		String token = data.get(TOKEN);
		// Boolean.parseBoolean gives true only for "true" in any letter case; a missing key (null)
		// or any other text gives false.
		boolean close = Boolean.parseBoolean(data.get(CLOSE_EXISTING));

		Connection connection = null;
		Map<String, Object> cd = null;
		try {
			// load the connection from a saved file
			if (token != null) {
				connection = ConnectionFactory.load(connectionName, ConnectionFactory.TokenUserType.fromString(tokenUserType), token);
			} else if (username != null) {
				connection = ConnectionFactory.load(connectionName, username, password, close);
			} else {
				connection = ConnectionFactory.load(connectionName, close);
			}
			// A null from the factory becomes a NOT_FOUND error, so the caller gets the same error
			// shape as other load failures.
			if (connection == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
			}
			// add this connection to the handler
			Connections.addConnection(connection);
			// serialize the connection
			cd = serializeConnection(connection);
		} catch (ConnectionException e) {
			cd = ExceptionSerializer.serializeConnectionException(e);
		}
		return cd;
	}

	/**
	 * With a TOKEN present, the username, password, locale and close flag are not used; they apply
	 * only to the credential path.
	 */
	public Map<String,Object> open(Map<String,String> data) {
		String host = data.get(HOST);
		String username = data.get(USERNAME);
		String password = data.get(PASSWORD);
		String lcl = data.get(LOCALE);
		String workspace = data.get(WORKSPACE);
		String tokenUserType = data.get(TOKEN_TYPE);
		String token = data.get(TOKEN);
		boolean close = Boolean.parseBoolean(data.get(CLOSE_EXISTING));

		Connection connection = null;
		Map<String, Object> cd = null;
		try {
			if (token != null) {
				connection = ConnectionFactory.open(host, ConnectionFactory.TokenUserType.fromString(tokenUserType), token, workspace);
			} else {
				// The LOCALE text is converted by MessageUtils; when it is absent, the JVM default
				// locale is used.
				Locale locale = (lcl != null)? MessageUtils.convertToLocale(lcl) : Locale.getDefault();
				connection = ConnectionFactory.open(host, username, password, workspace, locale, close);
			}
			// add this connection to the handler
			Connections.addConnection(connection);
			// serialize the connection
			cd = serializeConnection(connection);
		} catch (ConnectionException e) {
			cd = ExceptionSerializer.serializeConnectionException(e);
		}
		return cd;
	}

	/**
	 * Reads only HOST, USERNAME, TOKEN and WORKSPACE; the other request fields have no effect.
	 */
	public Map<String,Object> connect(Map<String,String> data) {
		String host = data.get(HOST);
		String username = data.get(USERNAME);
		String token = data.get(TOKEN);
		String workspace = data.get(WORKSPACE);

		Connection connection = null;
		Map<String, Object> cd = null;
		try {
			// connect to the server
			connection = ConnectionFactory.connect(host, username, token, workspace);
			// add this connection to the handler
			Connections.addConnection(connection);
			// serialize the connection
			cd = serializeConnection(connection);
		} catch (ConnectionException e) {
			cd = ExceptionSerializer.serializeConnectionException(e);
		}
		return cd;
	}

	/**
	 * LOCALE comes from the live connection and is not among the keys serializeDetails writes, so
	 * putAll adds the details without overwriting it.
	 */
	protected Map<String,Object> serializeConnection(Connection connection) throws ConnectionException {
		// serialize the connection details and add to a map
		Map<String, Object> map = new HashMap<String,Object>();
		map.put(LOCALE, connection.getLocale().toString());
		map.putAll(serializeDetails(connection.getDetails()));
		return map;
	}

	/**
	 * Null details give an empty map. The optional fields (password, username, workspace, user id
	 * and token) are left out when null, so a missing key means a null value. The four flags and
	 * the name, host and workspaces are always written when details are non-null.
	 */
	protected Map<String,Object> serializeDetails(ConnectionDetails details) {
		Map<String,Object> data = new HashMap<String,Object>();
		if (details == null) {
			return data;
		}
		// serialize the connection handles
		data.put(AVAILABLE_WORKSPACES, details.getAvailableWorkspaces().toArray());
		data.put(HOST, details.getLocation().toString());

		// serialize all connection info
		data.put(NAME, details.getName());
		if (details.getPassword() != null) {
			data.put(PASSWORD, details.getPassword());
		}
		if (details.getUsername() != null) {
			data.put(USERNAME, details.getUsername());
		}
		if (details.getWorkspace() != null) {
			data.put(WORKSPACE, details.getWorkspace());
		}
		data.put(SAVED_CREDS, details.hasSavedCredentials());
		data.put(OPENED, details.isOpen());
		data.put(SAVED, details.isSaved());
		data.put(ADMIN, details.isAdminUser());
		if (details.getUserArchiveId() != null) {
			data.put(USER_ID, details.getUserArchiveId());
		}
		if (details.getUserToken() != null) {
			data.put(TOKEN, details.getUserToken());
		}
		return data;
	}
}
