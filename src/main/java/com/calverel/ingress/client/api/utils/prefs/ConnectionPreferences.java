package com.calverel.ingress.client.api.utils.prefs;

import com.calverel.ingress.client.api.utils.prefs.Preference.Type;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class ConnectionPreferences extends PreferencesGroup {
	/**
	 * Preference for persisting the EKM password value.
	 */
	public static final String EKM_PASSWORD = "preference.startup.ekm.password";

	/**
	 * Preference for persisting the EKM username value.
	 */
	public static final String EKM_USERNAME = "preference.startup.ekm.username";

	/**
	 * The preference group name for accessing startup group of preferences (such
	 * as connection and password data).
	 */
	public static final String PREFS_GROUP_STARTUP = "preferences.group.startup";

	public static final String CONNECTIONS = "connections";

	/**
	 * Default constructor.
	 */
	public ConnectionPreferences() {
		super();
	}

	/**
	 * The constructor using the provided preferences.
	 * 
	 * @param prefs
	 *            Preferences to build connections from.
	 */
	public ConnectionPreferences(Preferences prefs) {
		super(prefs);
	}

	public void clearCredentials(String connectionKey){
		try {
			Preferences connectionPrefs = this.prefs.node(CONNECTIONS);
			if(connectionPrefs.nodeExists(connectionKey)){
				Preferences connNode = connectionPrefs.node(connectionKey);
				connNode.removeNode();
				connectionPrefs.flush();
			}
		} catch (Exception e) {
			// intentionally empty
		}
	}
	
	/**
	 * Return byte array of password of the user to access the wrapper service
	 * for connection.
	 * 
	 * @param connectionKey
	 *            Key of preference to lookup password.
	 * @return Byte array of the decrypted (using TripleDES algorithm) password
	 *         value, otherwise empty Byte array.
	 */
	public byte[] getEkmPassword(String connectionKey) {
		Preferences connectionPrefs = this.prefs.node(CONNECTIONS);
		Preference password = null;
		try {
			String[] keys = connectionPrefs.childrenNames();
			for (int i = 0; i < keys.length; i++) {
				if (connectionKey.equals(keys[i])) {
					Preferences connNode = connectionPrefs.node(keys[i]);
					byte[] connPass = connNode.getByteArray(EKM_PASSWORD, null);
					password = connPass == null ? null
							: new Preference(EKM_PASSWORD, Type.BYTE_ARRAY, decrypt(connPass));
					break;
				}
			}
		} catch (BackingStoreException e) {
			log.warn("Error retrieving preferences", e);
		}
		return (password != null) ? password.getByteArray() : new byte[0];
	}

	/**
	 * The username of the user to access the wrapper service for connection.
	 * 
	 * @param connectionKey
	 *            Key of preference to lookup username.
	 * @return Username of user accessing wrapper service.
	 */
	public String getEkmUsername(String connectionKey) {
		Preferences connectionPrefs = this.prefs.node(CONNECTIONS);
		Preference username = null;
		try {
			String[] keys = connectionPrefs.childrenNames();
			for (int i = 0; i < keys.length; i++) {
				if (connectionKey.equals(keys[i])) {
					Preferences connNode = connectionPrefs.node(keys[i]);
					String connUsername = connNode.get(EKM_USERNAME, null);
					username = connUsername == null ? null
							: new Preference(EKM_USERNAME, Type.STRING, connUsername);
					break;
				}
			}

		} catch (BackingStoreException e) {
			log.warn("Error retrieving preferences", e);
		}
		return (username != null) ? username.getString() : null;
	}

	@Override
	public void reset() {
		// intentionally empty
	}

	/**
	 * Save the password for connection to wrapper service using TripleDES
	 * encoding.
	 * 
	 * @param connectionKey
	 *            Key of preference to save password.
	 * @param password
	 *            Password of the user connecting to wrapper service.
	 */
	public void setEkmPassword(String connectionKey, String password) {
		byte[] pass = password != null ? password.getBytes() : null;

		Preferences connectionPrefs = this.prefs.node(CONNECTIONS);
		Preferences connNode = connectionPrefs.node(connectionKey);

		setPreference(EKM_PASSWORD, Type.BYTE_ARRAY, pass, true, connNode);
	}

	/**
	 * Save the username for connecting to the wrapper service.
	 * 
	 * @param connectionKey
	 * 			Key of preference to save username.
	 * @param username
	 *            Username of the user accessing wrapper service.
	 */
	public void setEkmUsername(String connectionKey, String username) {
		Preferences connectionPrefs = this.prefs.node(CONNECTIONS);
		Preferences connNode = connectionPrefs.node(connectionKey);
		setPreference(EKM_USERNAME, Type.STRING, username, false, connNode);
	}

	/**
	 * Clears all preference data under "connections" node.
	 */
	public void clearConnetions() {
		Preferences connectionPrefs = this.prefs.node(CONNECTIONS);
		try {
			String[] keys = connectionPrefs.childrenNames();
			for (int i = 0; i < keys.length; i++) {
				Preferences connNode = connectionPrefs.node(keys[i]);
				connNode.clear();
				connNode.removeNode();
				connNode.flush();
			}
			connectionPrefs.removeNode();
			connectionPrefs.flush();
		} catch (BackingStoreException e) {
			// intentionally empty
		}
	}

	@Override
	protected void initialize() {
		this.name = PREFS_GROUP_STARTUP;
		Preferences connpPrefs = this.prefs.node(CONNECTIONS);
		try {
			String[] keys = connpPrefs.childrenNames();
			for (int i = 0; i < keys.length; i++) {
				Preferences connNode = connpPrefs.node(keys[i]);
				String username = connNode.get(EKM_USERNAME, null);
				addPreference(EKM_USERNAME, Type.STRING, username);
				byte[] password = connNode.getByteArray(EKM_PASSWORD, null);
				addPreference(EKM_PASSWORD, Type.BYTE_ARRAY, password == null ? password : decrypt(password));
			}
		} catch (BackingStoreException e) {
			log.warn("Error initializing connection preferences", e);
		}
	}

}
