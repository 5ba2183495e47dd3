/*
 * Downloads one remote entry with an HTTP GET and delivers it to a local file, to a
 * caller-supplied OutputStream, or as a returned InputStream. The request URL carries the entry
 * name and the current offset as query parameters, so a file download can resume by writing from
 * that offset into an existing partial file. Both execute and download build a client that shares
 * the command's cookie store and run executeGet, which stores the request, response and entity in
 * fields read later by the response handlers and the cleanup code. Each then reports the transfer
 * as completed or canceled.
 */
package com.calverel.ingress.commons.fts.client.commands.rest;

import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.client.HttpClientFactory;
import com.calverel.ingress.commons.fts.client.TransferEvent;
import com.calverel.ingress.commons.fts.schema.ListEntry;
import com.calverel.ingress.commons.ws.ErrorInfo;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.ws.rs.core.Response;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;
import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;

public class HttpDownload extends RestTransferCommand<Object> {

	/**
	 * Key under which handleTransferComplete attaches the local file's absolute path to the
	 * transfer event.
	 */
	public static final String DESTINATION = "destination";
	public static final String PATH = "/ekm/api/$svc/download";
	/**
	 * Remote entry to fetch; its name is sent as the path parameter and appears in the log
	 * messages.
	 */
	private ListEntry source;
	private boolean overwrite;
	private boolean downloadToStream;
	/**
	 * Request of the current call, kept so that a failure, or a cancel seen inside the copy loop,
	 * can abort it.
	 */
	private HttpGet get;
	private boolean usingCache;

	public HttpDownload() {
		// The String cast selects the local-path constructor, because another five-argument
		// constructor takes an OutputStream in that position.
		this(null, null, null, (String)null, ServiceType.UNDEFINED);
	}
	
	public HttpDownload(ResteasyClient rc, String masterUrl, ListEntry source, String localPath, ServiceType serviceType) {
		// The local file takes the remote entry's name and overwrite starts off, so an existing
		// file at offset 0 makes the download fail.
		this(rc, masterUrl, source, localPath, source != null ? source.getName() : null, false, serviceType);
	}
	
	public HttpDownload(ResteasyClient rc, String masterUrl, ListEntry source, String localPath, String localName, boolean overwrite, ServiceType serviceType) {
		super(rc, masterUrl, PATH, serviceType);
		this.source = source;
		// With no local path the destination is not set here, and setDestination can supply it
		// later; missing directories are created with mkdirs.
		if (localPath != null) {
			File localDir = new File(localPath);
			if (!localDir.exists()) {
				localDir.mkdirs();
			}
			this.localFile = new File(localDir, localName);
		}
		// The expected length comes from the listing entry, or is zero when there is no entry.
		totalLength = source != null ? source.getLength() : 0L;
		this.overwrite = overwrite;
		transferType = 2;
	}
	
	/**
	 * Stream mode builds an entry from the key with only its name and a non-directory flag, and
	 * this constructor sets no total length.
	 */
	public HttpDownload(ResteasyClient rc, String masterUrl, String key, OutputStream os, ServiceType serviceType) {
		super(rc, masterUrl, PATH, serviceType);
		downloadToStream = true;
		localOutputStream = os;
		ListEntry entry = new ListEntry();
		entry.setDirectory(false);
		entry.setName(key);
		this.source = entry;
		transferType = 2;
	}

	/**
	 * Returns the live response stream, which the caller must read and close; closing it also
	 * closes this call's client. The transfer is reported finished when the stream is handed over,
	 * not when it has been read.
	 */
	public InputStream download() throws FileManagerException {
		InputStream is = null;
		CloseableHttpClient client = null;
		try {
			client = createClient();
			int statusCode = executeGet(client); 
			// client is assigned twice and so is not effectively final; this copy lets the
			// anonymous stream close it.
			final CloseableHttpClient streamClient = client;
			is = new FilterInputStream(getInputStreamFromResponse(statusCode)) {
				@Override
				public void close() throws IOException {
					try {
						super.close();
					} finally {
						streamClient.close();
					}
				}
			};
			finalizeTransfer();
		} catch (Exception e) {
			// get is still null when the failure happened before executeGet built the request.
			if (get != null) {
				get.abort();
			}
			// On failure the entity is drained and the response and client are closed; on success
			// they are left open because the returned stream still reads from them.
			EntityUtils.consumeQuietly(resEntity);
			IOUtils.closeQuietly(response);
			IOUtils.closeQuietly(client);
			handleException(e);
			throw FileManagerException.createUnhandledException(e);
		} finally {
			// Cleared on both paths so a later call on this command does not see a stale entity;
			// on success the returned stream was already taken from it.
			resEntity = null;
			StagedTransfer.clearThreadLocals();
		}
		return is;
	}

	@Override
	public void cancelTransfer() throws FileManagerException {
		// Only sets the flag: the file copy loop checks it after each buffer and aborts the
		// request, while the stream copy checks it once, before copying.
		setCanceled(true);
	}

	@Override
	public long getOffset() {
		return offset;
	}

	public ListEntry getSource() {
		return source;
	}

	@Override
	public void handleTransferComplete() {
		TransferEvent pe = new TransferEvent(this);
		pe.setType(2);
		// The reason code depends on whether the transfer was canceled.
		pe.setReason(isCanceled() ? 4 : 3);
		if (localFile != null) {
			pe.addData(DESTINATION, localFile.getAbsolutePath());
		}
		sendTransferEvent(pe);
	}

	public synchronized void setDestination(File newValue) {
		localFile = newValue;
	}
	
	public synchronized void setOffset(long newValue) {
		offset = newValue;
	}

	public void setOutputStream(OutputStream os) {
		downloadToStream = true;
		this.localOutputStream = os;
	}

	public void setOverwrite(boolean newValue) {
		overwrite = newValue;
	}

	public synchronized void setSource(ListEntry source) {
		this.source = source;
	}

	public void setUsingCache(boolean usingCache) {
		this.usingCache = usingCache;
	}

	/**
	 * Scheme, host and port come from the server URL and the path from the target path; for
	 * example, offset 0 with usingCache set yields the parameters path=<entry name>, offset=0 and
	 * target=cache.
	 */
	protected HttpGet createGet() throws URISyntaxException {
		URI uri = new URI(getServer());
		URIBuilder builder = new URIBuilder();
		builder
			.setScheme(uri.getScheme())
			.setHost(uri.getHost())
			.setPort(uri.getPort())
			.setPath(getTargetPath())
			.setParameter("path", source.getName())
			.setParameter("offset", Long.toString(offset));
		if(usingCache) {
			builder.setParameter("target", "cache");
		}
		URI newUri = builder.build();
		HttpGet httpGet = new HttpGet(newUri);
		return httpGet;
	}

	/**
	 * Whether it succeeds or fails, this drains the entity, closes the client and clears the
	 * staged-transfer thread locals; on success it returns null.
	 */
	@Override
	protected Object execute() throws FileManagerException {
		CloseableHttpClient client = null;
		try {
			client = createClient();
			int statusCode = executeGet(client); 
			processResponse(statusCode);
			finalizeTransfer();
		} catch (Exception e) {
			if (get != null) {
				get.abort();
			}
			handleException(e);
			throw FileManagerException.createUnhandledException(e);
		} finally {
			EntityUtils.consumeQuietly(resEntity);
			resEntity = null;
			IOUtils.closeQuietly(client);
			StagedTransfer.clearThreadLocals();
		}
		return null;
	}
	
	/**
	 * A status of 400 or more with a body is parsed as ErrorInfo JSON and its message thrown;
	 * without a body the status code is thrown. Otherwise the raw entity stream is returned
	 * unread.
	 */
	protected InputStream getInputStreamFromResponse(int statusCode) throws Exception {
		InputStream is = null;
		if (statusCode >= HttpStatus.SC_BAD_REQUEST) {
			if (resEntity != null) {
				String ret = EntityUtils.toString(resEntity);
				ErrorInfo info = mapper.readValue(ret, ErrorInfo.class);
				log.warn("Server error during download");
				log.warn(info.toString());
				throw new FileManagerException(info.getMessage());
			} else {
				throw new FileManagerException("fm.status.code", statusCode);
			}		
		} 
		try {
			is = resEntity.getContent();
		} catch (IOException e) {
			throw new FileManagerException(e);
		}
		if (isCanceled() == false && statusCode >= HttpStatus.SC_BAD_REQUEST) {
			throw new FileManagerException("fm.status.code", statusCode);
		}
		log.debug("DOWNLOAD downloaded: " + source.getName());	
		return is;
	}

	/**
	 * This command talks to the server through HttpClient, so this JAX-RS hook just returns null.
	 */
	@Override
	protected Response invokeTarget(ResteasyWebTarget target) throws FileManagerException {
		return null;
	}

	/**
	 * execute calls the int overload instead; this one returns null.
	 */
	@Override
	protected Object processResponse(Response response) throws FileManagerException {
		return null;
	}
	
	@Override
	protected Object processResponse(int statusCode) throws Exception {
		InputStream is = null;
		if (statusCode >= HttpStatus.SC_BAD_REQUEST) {
			if (resEntity != null) {
				String ret = EntityUtils.toString(resEntity);
				ErrorInfo info = mapper.readValue(ret, ErrorInfo.class);
				log.warn("Server error during download");
				log.warn(info.toString());
				throw new FileManagerException(info.getMessage());
			} else {
				throw new FileManagerException("fm.status.code", statusCode);
			}		
		} 
		try {
			is = resEntity.getContent();
		} catch (IOException e) {
			throw new FileManagerException(e);
		}
		// Stream mode needs both the flag and a stream, so after setOutputStream(null) the
		// download is written to the local file.
		if (downloadToStream && localOutputStream != null) {
			processResponseForCache(statusCode, is);
		} else {
			processResponseForDownload(statusCode, is);
		}
		log.debug("DOWNLOAD downloaded: " + source.getName());	
		return null;	
	}

	/**
	 * Builds a client for the server URL with the command's cookie store, so session cookies go
	 * with the request; key and URL setup failures become FileManagerException.
	 */
	private CloseableHttpClient createClient() throws FileManagerException, URISyntaxException {
		BasicCookieStore cookies = getCookieStore();
		CloseableHttpClient client = null;
		try {
			client = HttpClientFactory.build(getServer(), cookies);
		} catch (KeyManagementException | MalformedURLException | NoSuchAlgorithmException e) {
			throw new FileManagerException(e);
		}
		return client;
	}
	
	private int executeGet(CloseableHttpClient client) throws ClientProtocolException, IOException, URISyntaxException {
		// A new request is built on each call so it carries the offset current at that moment;
		// transferStarted is reported before the request is sent.
		this.get = createGet();
		transferStarted();
		response = client.execute(get);
		int statusCode = response.getStatusLine().getStatusCode();
		// response and resEntity are inherited fields, read later by the response handlers and the
		// cleanup code.
		resEntity = response.getEntity();
		return statusCode;
	}
	
	private void finalizeTransfer() {
		if (isCanceled() == false) {
			transferCompleted();
		} else {
			transferCanceled();
		}
	}

	/**
	 * Copies the whole body in one call and reports the byte count once; a status other than 200
	 * throws unless the transfer was canceled.
	 */
	private void processResponseForCache(int statusCode, InputStream is) throws FileManagerException {
		IOException ioe = null;
		try {
			if (isCanceled() == false && statusCode == HttpStatus.SC_OK) {
				long read = IOUtils.copyLarge(is, localOutputStream);
				handleBytesTransferred(read);
			} else if (isCanceled() == false) {
				throw FileManagerException.createUnhandledException(statusCode);						
			}
		} catch (IOException e) {
			// After a copy failure the output stream stays open and is attached to the exception
			// for the caller; on every other path it is closed, and the input is always closed.
			ioe = e;
			FileManagerException fme = FileManagerException.createUnhandledException(ioe);
			fme.setOutputStream(localOutputStream);
			throw fme;
		} finally {
			if (ioe == null) {
				IOUtils.closeQuietly(localOutputStream);
			}
			IOUtils.closeQuietly(is);
		}
	}

	private void processResponseForDownload(int statusCode, InputStream is) throws FileManagerException {
		// When starting at offset 0, an existing file is an error unless overwrite is set and the
		// delete succeeds; a resume at a nonzero offset keeps the partial file.
		if (offset == 0 && localFile.exists() && (!overwrite || !localFile.delete())) {
			throw new FileManagerException("fm.file.already.exists");
		}
		RandomAccessFile raf = null;
		try {
			// Any status other than 200, for example 206, is an error here unless the transfer was
			// canceled.
			if (isCanceled() == false && statusCode == HttpStatus.SC_OK) {
				raf = new RandomAccessFile(localFile, "rw");
				// Writing starts at offset, the same offset the request asked for; on a resume
				// from 65536 the first bytes land at file position 65536.
				raf.seek(offset);
				byte[] buffer = new byte[32768];
				int read = 0;
				while (true) {
					read = is.read(buffer);
					if (read == -1) {
						break;
					}
					raf.write(buffer, 0, read);
					// offset advances with each buffer, so after a cancel it tells how far the
					// file got and a later call can resume from there.
					offset += read;
					handleBytesTransferred(read);
					if (isCanceled()) {
						if (get != null) {
							get.abort();
						}
						return;
					}
				}
			} else if (isCanceled() == false) {
				throw new FileManagerException("fm.status.code", statusCode);						
			}
		} catch (IOException e) {
			throw new FileManagerException(e);
		} finally {
			IOUtils.closeQuietly(raf);
			IOUtils.closeQuietly(is);
		}
	}
}
