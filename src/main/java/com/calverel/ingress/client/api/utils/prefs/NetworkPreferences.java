package com.calverel.ingress.client.api.utils.prefs;

import com.calverel.ingress.client.api.utils.prefs.Preference.Type;

import java.util.prefs.Preferences;

public class NetworkPreferences extends PreferencesGroup {

	/**
	 * Preference value to denote that the HTTP proxy should use authentication.
	 */
	public static final String HTTP_PROXY_AUTHENTICATION = "preference.network.http.proxy.authentication";

	/**
	 * Preference value for persisting the Network password value.
	 */
	public static final String HTTP_PROXY_PASSWORD = "preference.network.http.proxy.password";

	/**
	 * Preference value for persisting the Network URL value.
	 */
	public static final String HTTP_PROXY_SERVER = "preference.network.http.proxy.server";

	/**
	 * Preference value for persisting the Network username value.
	 */
	public static final String HTTP_PROXY_USERNAME = "preference.network.http.proxy.username";

	/**
	 * The preference group name for accessing network group of preferences (such as
	 * proxy data).
	 */
	public static final String PREFS_GROUP_NETWORK = "preferences.group.network";

	/**
	 * Default constructor.
	 */
	public NetworkPreferences() {
		super();
	}

	/**
	 * The constructor using the provided preferences.
	 * 
	 * @param prefs
	 *            Preferences to build connections from.
	 */
	public NetworkPreferences(Preferences prefs) {
		super(prefs);
	}

	/**
	 * The constructor using the provided preferences and enabled flag.
	 * 
	 * @param prefs
	 *            Preferences to build connections from.
	 * @param enabled
	 *            Value signifying the preference group is enabled or disabled (ie
	 *            hidden)
	 */
	public NetworkPreferences(Preferences prefs, boolean enabled) {
		super(prefs, enabled);
	}

	/**
	 * Return byte array of password of the user to access the network.
	 * 
	 * @return Byte array of the decrypted (using TripleDES algorithm) password value,
	 *         otherwise null.
	 */
	public byte[] getHttpProxyPassword() {
		byte[] password = null;
		if (getPreference(HTTP_PROXY_PASSWORD) != null) {
			password = getPreference(HTTP_PROXY_PASSWORD).getByteArray();
		}
		return password;
	}

	/**
	 * Returns the server URL (and optionally port) that provide access to the
	 * network.
	 * 
	 * @return Network proxy server URL.
	 */
	public String getHttpProxyServer() {
		Preference value = getPreference(HTTP_PROXY_SERVER);
		return (value != null) ? value.getString() : null;
	}

	/**
	 * Return username of the user to access the network.
	 * 
	 * @return Username of user accessing network.
	 */
	public String getHttpProxyUsername() {
		String username = null;
		if (getPreference(HTTP_PROXY_USERNAME) != null) {
			username = getPreference(HTTP_PROXY_USERNAME).getString();
		}
		return username;
	}

	@Override
	public void reset() {
		setHttpProxyAuthentication(false);
		setHttpProxyPassword(null);
		setHttpProxyServer(null);
		setHttpProxyUsername(null);
	}

	/**
	 * Sets whether the HTTP proxy should be authenticated.
	 * 
	 * @param authenticated
	 *            Value to denote whether to authenticate access to HTTP proxy.
	 */
	public void setHttpProxyAuthentication(boolean authenticated) {
		setPreference(HTTP_PROXY_AUTHENTICATION, Type.BOOLEAN, authenticated);
	}

	/**
	 * Save the password for connection to network using TripleDES encoding.
	 * 
	 * @param password
	 *            Password of the user accessing network.
	 */
	public void setHttpProxyPassword(String password) {
		if (password != null) {
			byte[] passwordBytes = password.getBytes();
			setPreference(HTTP_PROXY_PASSWORD, Type.BYTE_ARRAY, passwordBytes, true, null);
		} else {
			setPreference(HTTP_PROXY_PASSWORD, Type.BYTE_ARRAY, null, true, null);
		}
	}

	/**
	 * Sets the server URL (and optionally port) that provide access to the network.
	 * 
	 * @param server
	 *            Server URL (with optional port number) to access network
	 */
	public void setHttpProxyServer(String server) {
		setPreference(HTTP_PROXY_SERVER, Type.STRING, server);
	}

	/**
	 * Save the username for connection to network.
	 * 
	 * @param username
	 *            Username of the user accessing network.
	 */
	public void setHttpProxyUsername(String username) {
		setPreference(HTTP_PROXY_USERNAME, Type.STRING, username);
	}

	/**
	 * Returns whether the HTTP proxy is using authentication.
	 * 
	 * @return True if access to HTTP proxy is using authentication, false otherwise.
	 */
	public boolean useHttpProxyAuthentication() {
		return getPreference(HTTP_PROXY_AUTHENTICATION).getBoolean();
	}

	@Override
	protected void initialize() {
		name = PREFS_GROUP_NETWORK;
		String url = prefs.get(HTTP_PROXY_SERVER, null);
		addPreference(HTTP_PROXY_SERVER, Type.STRING, url);
		boolean httpProxyAuth = prefs.getBoolean(HTTP_PROXY_AUTHENTICATION, false);
		addPreference(HTTP_PROXY_AUTHENTICATION, Type.BOOLEAN, httpProxyAuth);
		String username = prefs.get(HTTP_PROXY_USERNAME, null);
		addPreference(HTTP_PROXY_USERNAME, Type.STRING, username);
		byte[] password = prefs.getByteArray(HTTP_PROXY_PASSWORD, null);
		addPreference(HTTP_PROXY_PASSWORD, Type.BYTE_ARRAY, password == null ? password : decrypt(password));
	}
}
