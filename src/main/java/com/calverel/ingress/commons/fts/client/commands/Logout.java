package com.calverel.ingress.commons.fts.client.commands;

import com.calverel.ingress.commons.fts.Constants;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.schema.FtsResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Logout class.
 * 
 */
public class Logout extends AbstractHttpCommand<Object, FtsResponse> {

	/** Cache login */
	private boolean cacheLogin;

	/**
	 * Constructor.
	 */
	public Logout() {
	}

	/**
	 * Constructor.
	 * 
	 * @param name the name associated with this thread
	 * @param url the url of the Servlet that will handle the request
	 */
	public Logout(String name, String url) {
		this(name, url, false);
	}

	/**
	 * Constructor.
	 * 
	 * @param name the name associated with this thread
	 * @param url the url of the Servlet that will handle the request
	 * @param cacheLogin {@code true} if a login from a cache server
	 */
	public Logout(String name, String url, boolean cacheLogin) {
		super(name, url);
		this.cacheLogin = cacheLogin;
	}

	/**
	 * Log out from the server. A failure is only logged.
	 * 
	 */
	public void logout() {
		// A failed logout never throws; it is only logged as a warning.
		try {

			// Set as cache login
			if (cacheLogin) {
				// The target must be set before execute so that createParameters adds it.
				setTarget("cache");
			}

			// Execute command.
			execute();
		} catch (FileManagerException fme) {
			if (cacheLogin) {
				log.warn("Logout from EKM cache server failed.", fme);
			} else {
				log.warn("Logout from EKM server failed.", fme);
			}
		}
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
		parameters.add(new BasicNameValuePair("action", Integer.toString(Constants.LOGOUT)));

		// Set as cache login.
		if (null != getTarget()) {
			parameters.add(new BasicNameValuePair("target", getTarget()));
		}

		return parameters;
	}

	@Override
	protected Object processResponseObject(FtsResponse resp) throws FileManagerException {
		// The response carries nothing this command uses.
		return null;
	}
}
