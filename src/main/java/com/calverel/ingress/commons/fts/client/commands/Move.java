package com.calverel.ingress.commons.fts.client.commands;

import com.calverel.ingress.commons.fts.Constants;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.schema.FtsResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Move class.
 * 
 */
public class Move extends AbstractHttpCommand<Object, FtsResponse> {

	/** Path used to be move */
	private String sourcePath;

	/** Destination path */
	private String destinationPath;

	/**
	 * Constructor.
	 */
	public Move() {
	}

	/**
	 * Constructor.
	 * 
	 * @param name the name associated with this thread
	 * @param url the url of the Servlet that will handle the request
	 * @param sourcePath the sourcePath to set
	 * @param destinationPath the destinationPath to set
	 */
	public Move(String name, String url, String sourcePath, String destinationPath) {
		super(name, url);
		this.sourcePath = sourcePath;
		this.destinationPath = destinationPath;
	}

	/**
	 * Get the sourcePath.
	 * 
	 * @return the sourcePath
	 */
	public String getSourcePath() {
		return sourcePath;
	}

	/**
	 * Get the destinationPath.
	 * 
	 * @return the destinationPath
	 */
	public String getDestinationPath() {
		return destinationPath;
	}

	/**
	 * Move a path on the server.
	 * 
	 * @param sourcePath the sourcePath to set
	 * @param destinationPath the destinationPath to set
	 * @throws FileManagerException if an exception occurs while executing
	 *         the command on the server
	 */
	public void move(String sourcePath, String destinationPath) throws FileManagerException {
		// Both paths are stored before execute, since createParameters reads the fields.
		setSourcePath(sourcePath);
		setDestinationPath(destinationPath);
		execute();
	}

	/**
	 * Set the sourcePath.
	 * 
	 * @param sourcePath the sourcePath to set
	 * 
	 */
	public synchronized void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	/**
	 * Set the destinationPath.
	 * 
	 * @param destinationPath the destinationPath to set
	 * 
	 */
	public synchronized void setDestinationPath(String destinationPath) {
		this.destinationPath = destinationPath;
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
		parameters.add(new BasicNameValuePair("action", Integer.toString(Constants.MOVE)));
		// The parameter names must match the names the servlet reads.
		parameters.add(new BasicNameValuePair("sourcePath", sourcePath));
		parameters.add(new BasicNameValuePair("destinationPath", destinationPath));
		return parameters;
	}

	@Override
	protected Object processResponseObject(FtsResponse resp) throws FileManagerException {
		// A move returns nothing; failure surfaces as an exception from execute.
		return null;
	}
}
