package com.calverel.ingress.commons.fts.client.commands;

import com.calverel.ingress.commons.fts.Constants;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.schema.FtsResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * mkdir class.
 * 
 */
public class Mkdir extends AbstractHttpCommand<Object, FtsResponse> {

	/** Path to execute mkdir on */
	private String path;

	/**
	 * Constructor.
	 */
	public Mkdir() {
	}

	/**
	 * Constructor.
	 * 
	 * @param name the name associated with this thread
	 * @param url the url of the Servlet that will handle the request
	 * @param path the path to create the dir on the server
	 */
	public Mkdir(String name, String url, String path) {
		super(name, url);
		this.path = path;
	}

	/**
	 * Get the path.
	 * 
	 * @return the path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Create a directory on the server.
	 * 
	 * @param path the path of the directory to create
	 * @throws FileManagerException if an exception occurs while executing
	 *         the command on the server
	 */
	public void mkdir(String path) throws FileManagerException {
		// The given path replaces any path passed to the constructor before the request is built.
		setPath(path);
		execute();
	}

	/**
	 * Set the path.
	 * 
	 * @param path the path to set
	 * 
	 */
	public synchronized void setPath(String path) {
		this.path = path;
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
		parameters.add(new BasicNameValuePair("action", Integer.toString(Constants.MKDIR)));
		parameters.add(new BasicNameValuePair("path", path));
		return parameters;
	}

	@Override
	protected Object processResponseObject(FtsResponse resp) throws FileManagerException {
		// Success is signalled by execute not throwing; there is no result.
		return null;
	}
}
