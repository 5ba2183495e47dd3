package com.calverel.ingress.commons.fts.client.commands;

import com.calverel.ingress.commons.fts.Constants;
import com.calverel.ingress.commons.fts.FileManagerException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Ping class.
 * 
 */
public class Ping extends AbstractHttpCommand<Object, Object> {

	/**
	 * Constructor.
	 * 
	 * @param name the name associated with this thread
	 * @param url the url of the Servlet that will handle the request
	 */
	public Ping(String name, String url) {
		// Ping has no no-argument constructor, so a name and URL are always given.
		super(name, url);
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
		parameters.add(new BasicNameValuePair("action", Integer.toString(Constants.PING)));
		return parameters;
	}

	/**
	 * The response object of a ping is not checked.
	 * 
	 * @param resp is the response from the server
	 * @return always {@code null}
	 */
	@Override
	protected Object processResponseObject(Object resp) throws Exception {
		// Only the request's success matters here.
		return null;
	}

	/**
	 * Ping the server.
	 * 
	 * @throws FileManagerException if the ping fails
	 */
	public void ping() throws FileManagerException {
		// Returning normally means the server answered; any failure comes from execute.
		execute();
	}
}
