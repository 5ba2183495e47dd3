/*
 * Uploads a local file as multipart POSTs of at most one gibibyte each, starting from the current
 * offset. calculateChunks splits the total length into chunk sizes, and processChunks sends one
 * POST per size through a single client. After each response the offset is taken from the
 * streaming body, so the next POST carries append=true and the new offset. Every response's
 * checksum is compared with the body's, and execute sends one extra chunk if the chunks stopped
 * short of the total length, then reports completion or cancellation.
 */
package com.calverel.ingress.commons.fts.client.commands.rest;

import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.UserSession;
import com.calverel.ingress.commons.fts.client.HttpClientFactory;
import com.calverel.ingress.commons.fts.client.commands.StreamingBody;
import com.calverel.ingress.commons.fts.client.commands.StreamingFileBody;
import com.calverel.ingress.commons.fts.schema.UploadResponse;
import com.calverel.ingress.commons.ws.ErrorInfo;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import javax.ws.rs.core.Response;

import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;
import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;

public class HttpUpload extends RestTransferCommand<UploadResponse> {
	
	/**
	 * Planned chunk sizes, recomputed whenever a source file is set.
	 */
	private int[] chunks;
	public static final String PATH = "/ekm/api/$svc/upload";
	/**
	 * Body of the current POST; its offset and checksum are read after each response, and
	 * cancelTransfer forwards the cancel to it.
	 */
	private StreamingBody body;
	/**
	 * Current request, kept so that failure and cancellation can abort it.
	 */
	private HttpPost post;
	protected String sourcePath;
	/**
	 * 1073741824 bytes, the most that one POST carries.
	 */
	public static final int ONE_GIG = 1024*1024*1024;
	
	public HttpUpload() {
		this(null, null, null, ServiceType.UNDEFINED);
	}
	
	public HttpUpload(ResteasyClient rc, String masterUrl, UserSession session, ServiceType serviceType) {
		super(rc, masterUrl, PATH, serviceType);
		this.session = session;
		transferType = 1;
	}
	
	public HttpUpload(ResteasyClient rc, String masterUrl, UserSession session, String path) throws FileNotFoundException {
		this(rc, masterUrl, session, new File(path), ServiceType.UNDEFINED);
	}
	
	public HttpUpload(ResteasyClient rc, String masterUrl, UserSession session, File source, ServiceType serviceType) throws FileNotFoundException {
		this(rc, masterUrl, session, serviceType);
		sourcePath = source.getAbsolutePath();
		if (source.exists() == false) {
			throw new FileNotFoundException(sourcePath);
		}
		this.localFile = source;
		// A directory counts as length zero, which plans a single empty chunk.
		this.totalLength = source.isDirectory() ? 0 : source.length();
		initializeUpload();
	}

	@Override
	public void cancelTransfer() throws FileManagerException {
		setCanceled(true);
		if (body != null) {
			body.cancelTransfer();
		}
	}

	/**
	 * While a body exists, the reported offset is the body's live position, which is also copied
	 * into offset.
	 */
	@Override
	public synchronized long getOffset() {
		if (body != null) {
			offset = body.getOffset();
		}
		return offset;
	}

	public File getSource() {
		return localFile;
	}

	@Override
	public void handleTransferComplete() {
		if (isCanceled()) {
			// On cancel no completion event is sent; the request is aborted on a separate thread,
			// so this method does not wait for the abort.
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					post.abort();
				}			
			});
			t.start();
		} else {
			super.handleTransferComplete();
		}
	}

	@Override
	public void run() {
		// Any throwable is stored with setException instead of leaving run; remotePath is null
		// when no response was parsed.
		try {
			UploadResponse resp = execute();
			remotePath = (resp != null ? resp.getRemotePath() : null);
		} catch (Throwable t) {
			setException(t);
		}
	}

	public synchronized void setOffset(long newValue) {
		offset = newValue;
	}

	public synchronized void setSource(File source) {
		localFile = source;
		// The length and the chunk plan are recomputed from the new file.
		totalLength = localFile.length();
		initializeUpload();
	}
	
	/**
	 * Example: 2684354560 bytes gives two divisions and a remainder of 536870912, so the chunks
	 * are [1073741824, 1073741824, 536870912]; exactly 1073741824 bytes gives one full chunk, and
	 * zero bytes gives the single chunk [0], so one POST is still sent.
	 */
	protected int[] calculateChunks() {
		int divisions = (int)(totalLength / ((long)ONE_GIG));
		int remainder = (int)(totalLength % ((long)ONE_GIG));
		int[] chunks = null;
		if (remainder > 0) {
			chunks = new int[divisions+1];
		} else {
			chunks = new int[divisions];
		}
		for (int i=0; i<divisions; i++) {
			chunks[i] = ONE_GIG;
		}
		if (remainder > 0) {
			chunks[divisions] = remainder;
		}
		if (chunks.length == 0) {
			chunks = new int[1];
			chunks[0] = 0;
		}
		return chunks;
	}
	
	@Override
	protected void checkStatus(Response response) throws FileManagerException {
		// status is checked in processResponse(int)
	}

	protected HttpPost createPost(int size) throws UnsupportedEncodingException {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create().
				setMode(HttpMultipartMode.STRICT).
				setCharset(StandardCharsets.UTF_8);
		// Each POST gets a new body, limited to this chunk's size and starting at the current
		// offset.
		body = createStreamingBody();
		body.setBytesToWrite(size);
		body.setOffset(offset);

		// append is false only when sending from offset 0, so later chunks extend the file on the
		// server.
		StringBody append = new StringBody(offset > 0 ? "true" : "false", ContentType.MULTIPART_FORM_DATA);
		StringBody offSet = new StringBody(Long.toString(offset), ContentType.MULTIPART_FORM_DATA);
		builder.addPart("append", append);
		builder.addPart("offset", offSet);
		builder.addPart("attachment", body);

		// The regex escapes the dollar sign so that $svc is replaced by the service type's string
		// form.
		HttpPost httppost = new HttpPost(getServer() + PATH.replaceAll("\\$svc", getServiceType().toString()));
		httppost.setEntity(builder.build());
		return httppost;
	}

	protected StreamingBody createStreamingBody() throws UnsupportedEncodingException {
		return new StreamingFileBody(localFile, ContentType.APPLICATION_OCTET_STREAM, this);
	}

	@Override
	protected UploadResponse execute() throws FileManagerException {
		UploadResponse result = null;
		try {
			result = processChunks(chunks);
			// send whatever remains if the chunks did not reach the full length
			if (isCanceled() == false && offset < totalLength) {
				result = processChunks(new int[] {(int)Math.min(totalLength - offset, ONE_GIG)});
			}
			if (isCanceled() == false) {
				transferCompleted();
			} else {
				transferCanceled();
			}
		} catch (Exception e) {
			if (post != null) {
				post.abort();
			}
			// A pool timeout gets an extra error log before the usual exception handling.
			if (e instanceof ConnectionPoolTimeoutException) {
				log.error("Unexpected timeout executing command", e);
			}
			handleException(e);
			throw FileManagerException.createUnhandledException(e);
		} finally {
			// finishStreamingBody runs on failure too, and the thread locals are cleared even if
			// it throws.
			try {
				finishStreamingBody();
			} finally {
				StagedTransfer.clearThreadLocals();
			}
		}
		return result;
	}

	protected void finishStreamingBody() {
		// for overrides
	}
	
	protected void initializeUpload() {
		chunks = calculateChunks();
	}

	@Override
	protected Response invokeTarget(ResteasyWebTarget target) throws FileManagerException {
		return null;
	}
	
	protected UploadResponse processChunks(int[] chunks) throws Exception {
		BasicCookieStore cookieStore = getCookieStore();
		// One client serves every chunk of this call and is closed whether the loop ends, returns
		// early on cancel or throws.
		CloseableHttpClient client = HttpClientFactory.build(getServer(), cookieStore);
		UploadResponse result = null;
		try {
			for (int i=0; i<chunks.length; i++) {
				post = createPost(chunks[i]);
				transferStarted();
				response = client.execute(post);
				int status = response.getStatusLine().getStatusCode();
				resEntity = response.getEntity();
				result = processResponse(status);
				if (isCanceled()) {
					return result;
				}
				// The body's position after sending becomes the starting offset of the next chunk.
				offset = body.getOffset();
			}	
		} finally {
			client.close();
		}
		return result;
	}

	@Override
	protected UploadResponse processResponse(Response response) throws FileManagerException {
		return null;
	}
	
	@Override
	protected UploadResponse processResponse(int status) throws Exception {
		UploadResponse result = null;
		try {
			// A status of 400 or more is reported with the server's ErrorInfo message when there
			// is a body, otherwise with the status code.
			if (status >= HttpStatus.SC_BAD_REQUEST) {
				if (resEntity != null) {
					String ret = EntityUtils.toString(resEntity);
					ErrorInfo error = (ErrorInfo)mapper.readValue(ret, ErrorInfo.class);
					log.warn("Server error during upload");
					log.warn(error.toString());
					throw new FileManagerException(error.getMessage());
				} else {
					throw new FileManagerException("fm.status.code", status);
				}		
			} 
			if (resEntity != null) {
				String ret = EntityUtils.toString(resEntity);
				result = (UploadResponse)mapper.readValue(ret, UploadResponse.class);
				log.debug("UPLOAD response:\n" + writer.writeValueAsString(result));
				// The server's checksum must equal the one the body computed while streaming; a
				// mismatch throws with both values, and an exception reported in the response is
				// rethrown through createException.
				if (result.getException() == null) {
					String checksum1 = result.getChecksum();
					String checksum2 = body.getChecksum();
					if (checksum1.equals(checksum2) == false) {
						throw new FileManagerException("fm.checksum.error", checksum1, checksum2);
					}
				} else {
					throw createException(result.getException());
				}
			}				
		} finally {
			// The entity is drained and cleared whether or not parsing succeeded.
			EntityUtils.consumeQuietly(resEntity);
			resEntity = null;
		}
		return result;
	}
}
