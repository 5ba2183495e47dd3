package com.calverel.ingress.commons.fts.client.commands;

import com.calverel.ingress.commons.fts.FileManager;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.utils.ProgressTeeInputStream;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

/**
 * HTTP download of a file from a FileManager Servlet into a FileManager.
 * 
 */
public class ServoHttpDownload extends HttpDownload {

	/** FileManager to write to */
	private FileManager fileManager;

	/** Path the downloaded data is written to in the FileManager */
	private String externalPath;

	/**
	 * Constructor that takes the FileManager to write the downloaded file to.
	 * 
	 * @param name the name associated with this thread if started as a new
	 *        thread
	 * @param url the url of the Servlet that will handle the download
	 * @param remotePath path to fetch from the FileManagerServlet
	 * @param fileManager the FileManager to write the file to
	 * @param dest the destination path for the file
	 * @param out output stream the downloaded data is also copied to
	 */
	public ServoHttpDownload(String name, String url, String remotePath, FileManager fileManager, String dest,
			OutputStream out) {
		super(name, url, remotePath, out, false);
		this.fileManager = fileManager;
		externalPath = dest;
	}

	@Override
	protected Object processResponse(int statusCode, InputStream in) throws FileManagerException {
		// This replaces the inherited response handling, so the result is always null.
		processResponseForServo(statusCode, in);
		return null;
	}

	/**
	 * Write the response content to the FileManager.
	 *
	 * @throws FileManagerException if transfer fails
	 */
	private void processResponseForServo(int statusCode, InputStream in) throws FileManagerException {
		// This stays null when no stream is opened; closeQuietly accepts null.
		ProgressTeeInputStream teeIn = null;

		try {
			// if the download was not canceled and succeeded
			if (!isCanceled() && statusCode == 200) {
				// The tee copies everything the FileManager reads into localOutputStream as well.
				teeIn = new ProgressTeeInputStream(in, localOutputStream);
				fileManager.write(externalPath, 0L, teeIn, null, true, false);
				// Progress is reported once, after the whole write, as the total bytes read.
				handleBytesTransferred(teeIn.getBytesRead());
			} else {
				// not a successful status code explain the error here
				if (!isCanceled()) {
					// A canceled download with any status returns quietly; only uncanceled
					// failures throw.
					throw FileManagerException.createUnhandledException(statusCode);
				}
			}
		} finally {
			// close the tee input stream
			IOUtils.closeQuietly(teeIn);
		}
	}
}
