package com.calverel.ingress.commons.fts.client.commands;

import com.calverel.ingress.commons.fts.FileManager;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.utils.ProgressTeeInputStream;
import com.calverel.ingress.commons.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.apache.http.entity.ContentType;

/**
 * HTTP transfer of a file to a FileManager Servlet.
 * 
 */
@Deprecated
public class ServoHttpUpload extends HttpUpload {

	/** File manager reader */
	private InputStream in;

	/**
	 * Constructor that takes a path to upload from a file manger.
	 * 
	 * @param name the name associated with this thread
	 * @param url the url of the Servlet that will handle the upload
	 * @param sourcePath of the source to upload
	 * @param tempPath path to cache the upload in
	 * @param totalLength the total length to transfer
	 * @param fileManager the FileManager to upload the file with
	 * 
	 * @throws FileManagerException if the FileManager cannot read the file
	 */
	public ServoHttpUpload(String name, String url, String sourcePath, String tempPath, long totalLength,
			FileManager fileManager) throws FileManagerException {
		// The two-argument constructor does not check for a local file and does not compute chunks
		// yet.
		super(name, url);
		this.sourcePath = sourcePath;

		// reset the progress and offset
		setOffset(0);
		// Only zero passes the setOffset override in this class.
		setProgress(0);

		// cache the file by creating it locally
		File cacheFile = new File(tempPath);

		try {
			// create the cache file
			cacheFile.getParentFile().mkdirs();
			// When the cache file can be created, each byte read from the FileManager is also
			// copied into it.
			cacheFile.createNewFile();
			FileOutputStream out = new FileOutputStream(cacheFile);

			try {
				// create the reader to the data to upload on the server
				in = new ProgressTeeInputStream(fileManager.read(this.sourcePath, offset), out, true);
			} catch (Throwable t) {
				IOUtils.closeQuietly(out);
				throw t;
			}
		} catch (IOException ioe) {
			// Without a cache file the upload still goes ahead, reading straight from the
			// FileManager.
			log.warn("Failed to create cache temp file " + cacheFile.getPath(), ioe);

			// create the reader to the data to upload on the server
			in = fileManager.read(this.sourcePath, offset);
		}

		// set the total size to transfer
		this.totalLength = totalLength;
		// Chunks come from the totalLength passed in, so this must follow the assignment above.
		initializeUpload();
	}

	/**
	 * Factory method to create a StreamingBody. Subclasses may override to supply
	 * a different implementation of StreamingBody.
	 * 
	 * @return new StreamingBody
	 * 
	 * @throws UnsupportedEncodingException if the file cannot be read with a UTF-8 charset
	 */
	@Override
	protected StreamingBody createStreamingBody() throws UnsupportedEncodingException {
		String fileName = FileUtils.split(sourcePath)[1];
		// Every chunk's body shares the one stream in, so each chunk continues where the previous
		// one stopped.
		return new StreamingInputStreamBody(in, ContentType.create("application/octet-stream", StandardCharsets.UTF_8),
				fileName, this);
	}

	/**
	 * This class does not support restarts
	 */
	@Override
	public synchronized void setOffset(long offset) {
		// The shared stream cannot seek, so any non-zero start offset is rejected.
		if (offset != 0) {
			throw new IllegalArgumentException("Non-zero offset is not supported.");
		} else {
			super.setOffset(offset);
		}
	}

	@Override
	protected void finishStreamingBody() {
		// Called from execute's finally block, so the shared stream is closed once after all
		// chunks, or on failure.
		IOUtils.closeQuietly(in);
	}
}
