package com.calverel.ingress.commons.fts.client.commands;

import com.calverel.ingress.commons.fts.Constants;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.schema.FtsException;
import com.calverel.ingress.commons.fts.schema.UploadResponse;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;

/**
 * HTTP transfer of a file to a FileManager Servlet.
 * 
 */
public class HttpUpload extends TransferCommand<Object, UploadResponse> {

	/** Streaming entity */
	private StreamingBody body;

	/** Offset of the transferred content in the file */
	protected long offset;

	/** HTTP Post*/
	private HttpPost post;

	/** Chunks that will be transferred */
	protected int[] chunks;

	/** Source path */
	protected String sourcePath;

	/** One gigabyte */
	public static final int ONE_GIG = 1073741824;

	/**
	 * Constructor.
	 */
	public HttpUpload() {
		// upload transfer type
		transferType = 1;
	}

	/**
	 * Constructor.
	 * 
	 * @param name the name associated with this thread
	 * @param url the url of the Servlet that will handle the upload
	 */
	public HttpUpload(String name, String url) {
		super(name, url);
		// upload transfer type
		transferType = 1;
	}

	/**
	 * Constructor.
	 * 
	 * @param name the name associated with this thread
	 * @param url the url of the Servlet that will handle the upload
	 * @param sourcePath the source path of the file to upload
	 * @throws FileNotFoundException if the source path does not represent an existing file
	 */
	public HttpUpload(String name, String url, String sourcePath) throws FileNotFoundException {
		this(name, url);
		this.sourcePath = sourcePath;
		File sourceFile = new File(sourcePath);
		if (!sourceFile.exists()) {
			throw new FileNotFoundException(sourcePath);
		}
		localFile = sourceFile;
		// A directory is given length 0, so calculateChunks yields the single chunk {0} and one
		// request is still sent.
		totalLength = sourceFile.isDirectory() ? 0L : sourceFile.length();

		// Must run after totalLength is set, because the chunk sizes are derived from it.
		initializeUpload();
	}

	/**
	 * Constructor.
	 * 
	 * @param name the name associated with this thread
	 * @param url the url of the Servlet that will handle the upload
	 * @param source the source File to transfer
	 * @throws FileNotFoundException if the source does not exist
	 */
	public HttpUpload(String name, String url, File source) throws FileNotFoundException {
		// The absolute path becomes sourcePath, which is also used in the thread name of each
		// chunk.
		this(name, url, source.getAbsolutePath());
	}

	/**
	 * Initalize the upload.
	 */
	protected void initializeUpload() {
		// Chunks are fixed here from the current totalLength.
		chunks = calculateChunks();
		listeners = new Vector<>();
	}

	@Override
	public void cancelTransfer() throws FileManagerException {

		//
		// mark the command as canceled then, if a content entity is open and
		// being written request a close on it
		//
		setCanceled(true);
		// Before the first chunk there is no body yet; the canceled flag alone stops the loop
		// after the current response.
		if (body != null) {
			body.cancelTransfer();
		}
	}

	@Override
	public synchronized long getOffset() {

		// If streaming entity is present then update stored offset
		if (null != body) {
			// While a chunk is being written, the body holds the live position, so the stored
			// offset is refreshed from it.
			offset = body.getOffset();
		}

		// return current offset
		return offset;
	}

	/**
	 * Return the source File of this command.
	 * 
	 * @return the source File that was set by invoking
	 *          {@link #setSource(File)} or passed to the Constructor
	 */
	public File getSource() {
		return localFile;
	}

	/**
	 * Override so we can abort the post if canceled
	 */
	@Override
	public void handleTransferComplete() {

		// This is reached from the body's writeTo once it stops writing. On cancel the request is
		// aborted from a new thread, because the writing thread may be blocked in I/O.
		if (isCanceled()) {

			//
			// We need to be sure to abort on another thread since the IO may
			// entirely block the transfer
			//
			new Thread(new Runnable() {
				@Override
				public void run() {

					//
					// abort the request to release the HTTP connection
					//
					post.abort();
				}
			}).start();
		} else {
			super.handleTransferComplete();
		}
	}

	@Override
	public void run() {

		// leverage execute
		try {
			Object res = execute();
			// run cannot throw checked exceptions, so the outcome is kept in remotePath or
			// exception for callers that join().
			remotePath = res != null ? res.toString() : null;
		} catch (Exception e) {

			//
			// set the exception, no need to do anything here since
			// handleException was already called in execute()
			//
			exception = e;
		}
	}

	/**
	 * Set the offset of the transfer.
	 * 
	 * @param offset the offset in bytes
	 */
	public synchronized void setOffset(long offset) {
		this.offset = offset;
	}

	/**
	 * Set the source File of this command.
	 * 
	 * @param source the source File to upload to the server
	 * @throws NullPointerException if the source File is {@code null}
	 */
	public synchronized void setSource(File source) {
		// Chunks are recalculated from this new length. execute still compares the offset to it
		// and sends any remainder as one extra chunk.
		this.localFile = source;
		this.sourcePath = source.getAbsolutePath();
		this.totalLength = source.length();
		this.chunks = calculateChunks();
	}

	/**
	 * Calculates the chunks to transfer.
	 * 
	 * @return a non-empty array representing the chunks to transfer
	 */
	protected int[] calculateChunks() {

		//
		// calculate the chunk sizes
		//
		int chunkCount = (int)(totalLength / ONE_GIG);
		// The remainder is below ONE_GIG, so the int cast cannot overflow. Example: 2684354560
		// bytes gives chunkCount 2 and remainder 536870912, so chunks are {1073741824, 1073741824,
		// 536870912}.
		int remainder = (int)(totalLength % ONE_GIG);
		// An exact multiple of ONE_GIG gets no trailing chunk; 1073741824 bytes gives
		// {1073741824}.
		int[] chunks = remainder > 0 ? new int[chunkCount + 1] : new int[chunkCount];
		for (int i = 0; i < chunkCount; i++) {
			chunks[i] = ONE_GIG;
		}
		if (remainder > 0) {
			chunks[chunkCount] = remainder;
		}
		// Zero length would otherwise give an empty array and send no request at all.
		if (chunks.length == 0) {
			chunks = new int[] {0};
		}
		return chunks;
	}

	/**
	 * Set the parameters of the request. Subclasses should override this method
	 * to add additional parameters which are not used for every command.
	 * 
	 * @return the List of parameters to include in the request
	 */
	@Override
	protected List<NameValuePair> createParameters() {
		// Upload parameters are sent as multipart parts built in processChunks, not as request
		// parameters.
		return null;
	}

	/**
	 * Factory method to create a StreamingBody. Subclasses may override to supply
	 * a different implementation of StreamingBody.
	 * 
	 * @return new StreamingBody
	 * 
	 * @throws UnsupportedEncodingException if the file cannot be read with a UTF-8 charset
	 */
	protected StreamingBody createStreamingBody() throws UnsupportedEncodingException {
		// Passing this as the monitor routes progress and handleTransferComplete back to this
		// command.
		return new StreamingFileBody(localFile, ContentType.APPLICATION_OCTET_STREAM, this);
	}

	/**
	 * Close the streaming body. Subclasses may override to close a resource created by
	 * createStreamingBody().
	 */
	protected void finishStreamingBody() {
	}

	/**
	 * Process the given chunks.
	 * 
	 * @param chunks the chunks to process
	 * @return the processed response of the last chunk sent
	 * 
	 * @throws Exception see {@link #execute()}
	 * 
	 * @see #execute()
	 */
	private Object processChunks(int[] chunks) throws Exception {

		//
		// process each of the chunks. The chunks can be used for splitting
		// up larger files for transferring over flaky connections.
		//
		Object result = null;
		for (int i = 0, chunksLength = chunks.length; i < chunksLength; i++) {

			// create a new command for this piece
			post = createPost();
			// The thread name is reset for every chunk, showing the source and the target URI.
			setName(sourcePath + " --> " + post.getURI().toString());

			//
			// Setup the multipart entity to transfer
			//
			final MultipartEntityBuilder entityBuilder =
					MultipartEntityBuilder.create().setMode(
							HttpMultipartMode.STRICT).setCharset(StandardCharsets.UTF_8);

			// create the streaming body for this chunk
			body = createStreamingBody();
			// This caps how many bytes the body writes, and it is also the content length the body
			// reports.
			body.setBytesToWrite(chunks[i]);

			// set the offset to start writing from
			body.setOffset(offset);

			//
			// action code of the request
			//
			final StringBody action = new StringBody(
					Integer.toString(Constants.UPLOAD), ContentType.MULTIPART_FORM_DATA);

			// Only a chunk starting at offset 0 has append set to false; every later chunk asks
			// the server to append.
			final StringBody append = new StringBody(offset > 0 ? "true" : "false", ContentType.MULTIPART_FORM_DATA);

			// offset of this chunk in the file
			final StringBody start = new StringBody(Long.toString(offset), ContentType.MULTIPART_FORM_DATA);

			// Assemble all the form parts, start(offset) and streaming body last
			entityBuilder.addPart("action", action);
			entityBuilder.addPart("append", append);
			entityBuilder.addPart("offset", start);
			// The streaming body is added last, after the offset part it depends on.
			entityBuilder.addPart("path", body);

			// add the entity and execute
			post.setEntity(entityBuilder.build());
			// transferStarted is called once per chunk, just before the request is sent.
			transferStarted();
			// The body is written during this call; its writeTo advances the body offset and calls
			// handleTransferComplete.
			HttpResponse httpResponse = client.execute(post, getHttpContext());

			//
			// Extract the status code and content so that it can be processed
			//
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			setResponseEntity(httpResponse.getEntity());
			// The body's checksum now covers only this chunk, and the response is checked against
			// it.
			result = processResponse(statusCode, getResponseEntity().getContent());

			//
			// if the transfer was canceled, get out now. This can happen if
			// the canceled flag is set from another thread
			//
			if (isCanceled()) {
				// On cancel the offset is not advanced, and the response entity is left for the
				// finally block in execute.
				break;
			} else {

				//
				// Capture the new offset for this operation
				//
				offset = body.getOffset();

				// Flush response
				consumeResponseEntity();
			}
		}

		return result;
	}

	/**
	 * Execute this upload request. If only part of the file was transferred,
	 * the remainder is sent in one more chunk.
	 * 
	 * @return the processed response of the last chunk sent
	 * 
	 * @throws FileManagerException if the transfer fails
	 */
	@Override
	protected Object execute() throws FileManagerException {

		// Prepare for transfer and cleanup exceptions
		Object result = null;
		try {

			// Process the chunks
			result = processChunks(chunks);

			// If partial file was transferred attempt to process chunks again
			if (!isCanceled() && offset < totalLength) {
				// Sends whatever the chunk loop left unsent, up to ONE_GIG, as one more chunk.
				// Example: with a total of 3000 and an offset of 2000, it sends a single chunk of
				// 1000 starting at 2000.
				result = processChunks(new int[] {(int)Math.min(totalLength - offset, ONE_GIG)});
			}

			// Chunks sent so finish up
			if (!isCanceled()) {
				transferCompleted();
			} else {
				transferCanceled();
			}

		} catch (Exception e) {

			//
			// on any exception make sure to release the HTTP connection
			//
			if (null != post) {
				// Aborting releases the pooled HTTP connection, so a failed chunk does not hold
				// it.
				post.abort();
			}

			//
			// Connection pool timeout
			//
			if (e instanceof ConnectionPoolTimeoutException) {
				log.error("Unexpected timeout executing command", e);
			}

			// Handle
			handleException(e);
			// handleException has already run, so run() only records the rethrown exception.
			throw FileManagerException.createUnhandledException(e);

		} finally {

			//
			// Clean up the streams and release the httpclient connection
			//
			try {

				//
				// Let subclasses close the streaming body
				//
				finishStreamingBody();

				//
				// return the client finally
				//
				consumeResponseEntity();
			} finally {

				// Clear the ThreadLocal variable
				StagedTransfer.clearThreadLocals();
			}
		}

		return result;
	}

	/**
	 * @param uploadResp to process, which was obtained from the server when
	 * performing an upload request
	 * @return the remote path of the file on the server that was uploaded
	 * @throws Exception if the exception was thrown by the server or the
	 *         checksums do not match.
	 */
	@Override
	protected Object processResponseObject(UploadResponse uploadResp) throws Exception {
		FtsException t = uploadResp.getException();
		if (null != t) {
			throw createException(t);
		}

		// Compare checksum of server-side file with local checksum
		String remote = uploadResp.getChecksum();
		// body is the body of the last chunk sent, so only that chunk's bytes are compared.
		String local = body.getChecksum();
		if (!remote.equals(local)) {
			throw new FileManagerException("fm.checksum.error", remote, local);
		}

		// This value becomes remotePath in run().
		return uploadResp.getRemotePath();
	}
}
