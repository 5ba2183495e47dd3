package com.calverel.ingress.commons.fts.client.commands;

import com.calverel.ingress.commons.fts.Constants;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.schema.FtsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Login class.
 * 
 */
public class Login extends AbstractHttpCommand<String, FtsResponse> {

	/** Login info */
	private HashMap<String, String> loginInfo = new HashMap<String, String>();

	/** Cache login */
	private boolean cacheLogin;

	/**
	 * Constructor.
	 */
	public Login() {
	}

	/**
	 * Constructor.
	 * 
	 * @param name the name associated with this thread
	 * @param url the url of the Servlet that will handle the request
	 * @param userName the userName to set for this session
	 * @param password the password of the user
	 */
	public Login(String name, String url, String userName, String password) {
		// A plain login does not target the cache.
		this(name, url, userName, password, false);
	}

	/**
	 * Constructor.
	 * 
	 * @param name the name associated with this thread
	 * @param url the url of the Servlet that will handle the request
	 * @param userName the userName to set for this session
	 * @param password the password of the user
	 * @param cacheLogin {@code true} if a login from a cache server
	 */
	public Login(String name, String url, String userName, String password, boolean cacheLogin) {
		super(name, url);
		// Every entry in loginInfo except userdir is sent with the request, so keys added here
		// become request parameters.
		loginInfo.put("username", userName);
		loginInfo.put("password", password);
		this.cacheLogin = cacheLogin;
	}

	/**
	 * Sets an entry in the login info.
	 * 
	 * @param key the key
	 * @param value the value
	 */
	public void setLoginInfoEntry(String key, String value) {
		// An existing key is overwritten, including username and password.
		loginInfo.put(key, value);
	}

	/**
	 * Get an entry from the login info by key.
	 * 
	 * @param key the login info key
	 * 
	 * @return the corresponding login info value
	 */
	public String getLoginInfoEntry(String key) {
		return loginInfo.get(key);
	}

	/**
	 * Get the password.
	 * 
	 * @return the password
	 */
	public String getPassword() {
		return getLoginInfoEntry("password");
	}

	/**
	 * Get the remote userDir. This value will be {@code null} until a
	 * successful login to a remote server is performed.
	 * 
	 * @return the userDir {@link #login()} was successfully performed, {@code null}
	 * otherwise
	 */
	public String getUserDir() {
		return getLoginInfoEntry("userdir");
	}

	/**
	 * Get the userName.
	 * 
	 * @return the userName
	 */
	public String getUsername() {
		return getLoginInfoEntry("username");
	}

	/**
	 * Login command.
	 * 
	 * @return the user directory on the server
	 * @throws FileManagerException if an exception occurs while login in
	 *         with the HTTP handler servlet on the server
	 */
	public String login() throws FileManagerException {

		// Set as cache login
		if (cacheLogin) {
			// The target must be set before execute so that createParameters includes it.
			setTarget("cache");
		}

		// Execute command
		return execute();
	}

	/**
	 * Set the password.
	 * 
	 * @param password the password to set
	 * 
	 */
	public synchronized void setPassword(String password) {
		setLoginInfoEntry("password", password);
	}

	/**
	 * Set the userName.
	 * 
	 * @param username the userName to set
	 */
	public synchronized void setUsername(String username) {
		setLoginInfoEntry("username", username);
	}

	/**
	 * Set the parameters of the request. Subclasses should override this method
	 * to add additional parameters which are not used for every command.
	 * 
	 * @return the List of parameters to include in the request
	 */
	@Override
	protected List<NameValuePair> createParameters() {
		final List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// Entry order after the action parameter follows HashMap iteration and is not fixed.
		parameters.add(new BasicNameValuePair("action", Integer.toString(Constants.LOGIN)));
		for (Map.Entry<String, String> entry : loginInfo.entrySet()) {
			// userdir holds the server's reply in the same map, so it is not sent back on a later
			// login.
			if (!entry.getKey().equals("userdir")) {
				parameters.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}

		// Set as cache login.
		if (null != getTarget()) {
			parameters.add(new BasicNameValuePair("target", getTarget()));
		}

		return parameters;
	}

	@Override
	protected String processResponseObject(FtsResponse resp) throws FileManagerException {
		final String userDir = resp.getUserDir();

		// set the user directory
		setLoginInfoEntry("userdir", userDir);
		return userDir;
	}

	/**
	 * Convenience method for setting a collection of entries in the login info
	 * collection.
	 * 
	 * @param entries the entries to set.
	 */
	public void setLoginInfoEntry(Map<String, String> entries) {
		// Matching keys are replaced, so this can change the username and password as well.
		loginInfo.putAll(entries);
	}
}
