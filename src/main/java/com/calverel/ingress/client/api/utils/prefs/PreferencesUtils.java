package com.calverel.ingress.client.api.utils.prefs;

import com.calverel.ingress.client.api.Credentials;

/**
 * Utility for common usage of preferences.
 *
 */
public class PreferencesUtils {

	private static PreferencesGroupCollection prefs = setupPreferences();

	/**
	 * Remove credential data from preferences.
	 * 
	 * @param connectionKey
	 * 			Key of preference to clear credentials.
	 */
	public static void clearSavedCredentials(String connectionKey){
		ConnectionPreferences connPrefs = (ConnectionPreferences) PreferencesUtils.prefs
				.getPreferencesGroup(ConnectionPreferences.PREFS_GROUP_STARTUP);
		connPrefs.clearCredentials(connectionKey);
	}
	
	/**
	 * Returns credentials from preferences, if it exists.
	 * 
	 * @param connectionKey
	 * 			Key of preference to lookup credentials.
	 * @return Credentials data for the registered user; otherwise null.
	 */
	public static Credentials getSavedCredentials(String connectionKey){
		Credentials savedCredentials = null;
		ConnectionPreferences connPrefs = (ConnectionPreferences) PreferencesUtils.prefs
				.getPreferencesGroup(ConnectionPreferences.PREFS_GROUP_STARTUP);
		String user = connPrefs.getEkmUsername(connectionKey);
		byte[] persistedPassword = connPrefs.getEkmPassword(connectionKey);
		String password = persistedPassword != null && persistedPassword.length>0? new String(persistedPassword) : null;
		if(user != null && password != null) {
			savedCredentials = new Credentials();
			savedCredentials.setPassword(password.toCharArray());
			savedCredentials.setUsername(user);
		}
		return savedCredentials;
	}
	
	/**
	 * Persists the credential data for connection.
	 * 
	 * @param connectionKey
	 * 			Key of preference to save credentials.
	 * @param user
	 *            Username of the user accessing wrapper service.
	 * @param password
	 *            Password of the user connecting to wrapper service.
	 */
	public static void saveCredentials(String connectionKey,String user, String password) {
		ConnectionPreferences connPrefs = (ConnectionPreferences) PreferencesUtils.prefs
				.getPreferencesGroup(ConnectionPreferences.PREFS_GROUP_STARTUP);
		connPrefs.setEkmPassword(connectionKey,password);
		connPrefs.setEkmUsername(connectionKey,user);
	}
	
	/**
	 * Instantiates preference groups for master preference collection.
	 * 
	 * @return Collection holding the network and connection preference groups.
	 */
	private static PreferencesGroupCollection setupPreferences(){
		PreferencesGroupCollection prefs = new PreferencesGroupCollection("preferences.group.collection.desktop.client");
		NetworkPreferences pref = new NetworkPreferences();
		prefs.addPreferencesGroup(pref);		
		
		ConnectionPreferences connections = new ConnectionPreferences();
		prefs.addPreferencesGroup(connections);
		return prefs;
	}
}
