package com.calverel.ingress.commons.fts.client;

import com.calverel.ingress.commons.fts.Constants;
import com.calverel.ingress.commons.fts.FileManager;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.UserSession;
import com.calverel.ingress.commons.fts.client.commands.ITransferCommand;
import com.calverel.ingress.commons.fts.schema.ListEntry;

import java.io.FileNotFoundException;
import java.util.Map;

/**
 * Abstract FileManagerClient contains the commands that all implementations
 * must contain. like download and upload. Also introduces the concept of a
 * servlet path which points implementations to the right servlet.
 */
public abstract class AbstractFileManagerClient implements FileManager,
		Constants {

	/**
	 * Contains the path to the servlet.
	 */
	protected String servletPath;

	/**
	 * Downloads the file to the client's local drive.
	 * 
	 * @param entry
	 *            The entry to download
	 * @param directory
	 *            The local directory to place the file in
	 * @param filename
	 *            The name of the file
	 * @param offset
	 *            The offset to start the download at
	 * @param balancing
	 *            True if this download is being used for balancing
	 * @param listener
	 *            The progress listener
	 * @param overwrite
	 *            If true, any existing content at the final output location
	 *            will be overwritten
	 * @return The download thread
	 * @throws FileManagerException
	 *             If an error occurs retrieving the specified file
	 */
	public abstract ITransferCommand<?, ?> download(ListEntry entry,
			String directory, String filename, long offset,
			boolean balancing, TransferEventListener listener, boolean overwrite)
			throws FileManagerException;

	/**
	 * @return the servletPath
	 */
	public String getServletPath() {
		return servletPath;
	}

	/**
	 * Initializes the user session.
	 * 
	 * @param info
	 *            Information needed to login
	 * @param keepAlive
	 *            If true, the user session should not time out
	 * @return The session
	 * @throws FileManagerException
	 *             if invalid parameters are received or the user cannot be
	 *             authenticated
	 */
	public abstract UserSession login(Map<String, String> info,
			boolean keepAlive) throws FileManagerException;

	/**
	 * Terminates the current user session.
	 * 
	 * @param immediate
	 *            If true a cleanup will be executed immediately
	 */
	public abstract void logout(boolean immediate) throws FileManagerException;

	/**
	 * Attempts to contact server and returns immediately
	 * 
	 * @throws FileManagerException
	 *             if server isn't contacted
	 */
	public abstract void ping() throws FileManagerException;

	/**
	 * Must be overridden in subclass
	 * 
	 * @param server
	 */
	public abstract void setServer(String server);

	/**
	 * @param servletPath
	 *            the servletPath to set
	 */
	public void setServletPath(String servletPath) {
		this.servletPath = servletPath;
	}

	/**
	 * Uploads file to the remote end.
	 * 
	 * @param file
	 *            The name of the file
	 * @param offset
	 *            The offset to start the upload at
	 * @param callback
	 *            The callback used to report bytes transferred
	 * @throws FileNotFoundException
	 *             If the file does not exist
	 */
	public abstract ITransferCommand<?, ?> upload(String file, long offset,
			TransferEventListener callback) throws FileNotFoundException;

	/**
	 * Uploads file from a remote source (servo client) to this server
	 * 
	 * @param destination
	 *            The destination directory
	 * @param file
	 *            The name of the file
	 * @param offset
	 *            The offset to start the upload at
	 * @param fm
	 *            The fm where to get the file
	 * @param callback
	 *            The callback used to report bytes transferred
	 * @throws FileNotFoundException
	 *             If the file does not exist
	 */
	public abstract ITransferCommand<?, ?> upload(String destination, String file,
			long offset, FileManager fm, TransferEventListener callback)
			throws FileManagerException, FileNotFoundException;

}
