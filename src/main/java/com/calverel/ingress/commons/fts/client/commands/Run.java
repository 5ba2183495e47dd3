package com.calverel.ingress.commons.fts.client.commands;

import com.calverel.ingress.commons.fts.Constants;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.schema.FtsResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Run class.
 * 
 */
public class Run extends AbstractHttpCommand<Object, FtsResponse> {

	/** Path to run */
	private String path;

	/** environment variables to set for command */
	private String environmentVariables;

	/**
	 * Constructor.
	 */
	public Run() {
	}

	/**
	 * Constructor.
	 * 
	 * @param name the name associated with this thread
	 * @param url the url of the Servlet that will handle the request
	 * @param path the path to run on the server
	 */
	public Run(String name, String url, String path) {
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
	 * Run the given path on the server.
	 * 
	 * @param path the path to run
	 * @throws FileManagerException if an exception occurs while executing
	 *         the command on the server
	 */
	public void run(String path) throws FileManagerException {
		// This path replaces the constructor's path before the request is built.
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
	 * Get environment variables
	 * 
	 * @return variables
	 */
	public String getEnvironmentVariables() {
		return environmentVariables;
	}

	/**
	 * Set environment variables
	 * 
	 * @param env the environment variables string
	 */
	public void setEnvironmentVariables(String env) {
		environmentVariables = env;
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
		parameters.add(new BasicNameValuePair("action", Integer.toString(Constants.RUN)));
		parameters.add(new BasicNameValuePair("path", path));
		// Environment variables are sent as one string, which stays null unless
		// setEnvironmentVariables was called.
		parameters.add(new BasicNameValuePair("environmentVariables", environmentVariables));
		return parameters;
	}

	@Override
	protected Object processResponseObject(FtsResponse resp) throws FileManagerException {
		// No result is returned; failure surfaces through execute.
		return null;
	}
}
