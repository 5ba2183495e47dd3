/*
 * Downloads one remote entry, either into a local file written from a byte offset or into an
 * `OutputStream` supplied by the caller. Unlike the base class, `execute` makes a single attempt
 * with no retry and notifies transfer start, completion or cancellation. It hands failures to
 * `handleException` and clears the staged-transfer thread locals at the end. `processResponse`
 * copies the raw body instead of unmarshalling XML. Cancelling only sets a flag that the file copy
 * loop checks after each chunk.
 */
package com.calverel.ingress.commons.fts.client.commands;

import com.calverel.ingress.commons.fts.Constants;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.client.TransferEvent;
import com.calverel.ingress.commons.fts.schema.ListEntry;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.message.BasicNameValuePair;

public class HttpDownload extends TransferCommand<Object, Object> {

  /**
   * Key under which the destination's absolute path is stored in the completion event data.
   */
  public static final String DESTINATION = "destination";

  private ListEntry source;
  /**
   * Sent to the server as the start position and advanced by every chunk written. After a partial
   * download it therefore holds the byte count already on disk.
   */
  private long offset;
  private boolean downloadToStream = false;
  private boolean cacheDownload = false;
  private boolean overwrite;

  /**
   * Kept in a field so the chunk loop in `processResponseForDownload` can abort the request when
   * cancelled.
   */
  private HttpPost post;

  /**
   *
   */
  public HttpDownload() {
    super();
    this.transferType = 2;
  }

  /**
   * @param server
   * @param servletPath
   * @param source
   * @param tempDir
   */
  public HttpDownload(String server, String servletPath, ListEntry source, String tempDir, boolean cacheDownload) {
    // Writes the file under the entry's own name and never overwrites an existing file.
    this(server, servletPath, source, tempDir, source.getName(), cacheDownload, false);
  }

  /**
   * @param server
   * @param servletPath
   * @param source
   * @param localDir
   * @param outputName
   * @param cacheDownload
   * @param overWrite
   */
  public HttpDownload(String server, String servletPath, ListEntry source, String localDir, String outputName,
      boolean cacheDownload, boolean overWrite) {
    super(server, servletPath);
    this.transferType = 2;
    this.source = source;
    File tempDirFile = new File(localDir);
    // Creates the local directory if it is missing; the result of `mkdirs` is not checked, so a
    // failure shows up later when the file is opened.
    if (!tempDirFile.exists()) {
      tempDirFile.mkdirs();
    }
    this.localFile = new File(tempDirFile, outputName);
    // Total length is taken from the listing entry, so progress is measured against the size the
    // server reported.
    this.totalLength = source.getLength();
    this.overwrite = overWrite;
    this.cacheDownload = cacheDownload;
  }

  /**
   * @param server
   * @param servletPath
   * @param entryPath
   * @param localOutputStream
   */
  public HttpDownload(String server, String servletPath, String entryPath, OutputStream localOutputStream,
      boolean cacheDownload) {
    super(server, servletPath);

    this.downloadToStream = true;
    this.localOutputStream = localOutputStream;
    // The stream constructor builds a synthetic entry whose name holds the full remote path; no
    // length is set, so `totalLength` keeps its default.
    ListEntry entry = new ListEntry();
    entry.setDirectory(false);
    entry.setName(entryPath);

    this.source = entry;
    this.cacheDownload = cacheDownload;
  }

  /**
   * @see com.calverel.ingress.commons.fts.client.commands.TransferCommand#cancelTransfer()
   */
  @Override
  public void cancelTransfer() throws FileManagerException {
    // Only raises the flag; a copy already running stops at its next chunk boundary.
    setCanceled(true);
  }

  /**
   * @return the destination
   */
  public File getDestination() {
    return localFile;
  }

  /**
   * @return the offset
   */
  @Override
  public synchronized long getOffset() {
    return offset;
  }

  /**
   * @return the source
   */
  public ListEntry getSource() {
    return source;
  }

  @Override
  public void handleTransferComplete() {
    TransferEvent evt = new TransferEvent(this);
    evt.setType(2);
    // The reason code depends only on whether the transfer was cancelled.
    evt.setReason(isCanceled() ? 4 : 3);

    if (localFile != null) {
      // Stream downloads have no local file, so their event carries no destination entry.
      evt.addData(DESTINATION, localFile.getAbsolutePath());
    }

    sendTransferEvent(evt);
  }

  /**
   * @param destination
   *          the destination to set
   */
  public synchronized void setDestination(File destination) {
    localFile = destination;
  }

  /**
   * @param offset
   *          the offset to set
   */
  public synchronized void setOffset(long offset) {
    this.offset = offset;
  }

  /**
   * @param source
   *          the source to set
   */
  public synchronized void setSource(ListEntry source) {
    this.source = source;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.calverel.ingress.commons.fts.client.commands.AbstractHttpCommand#createParameters()
   */
  @Override
  protected List<NameValuePair> createParameters() {

    // Build NVP
    List<NameValuePair> nvps = new ArrayList<NameValuePair>();
    nvps.add(new BasicNameValuePair("action", Integer.toString(Constants.DOWNLOAD)));
    try {
      // The name is URL-encoded here and then encoded again by the form entity. For example, "a b"
      // becomes "a+b" and then "a%2Bb" on the wire.
      String urlEncodedString = URLEncoder.encode(source.getName(), StandardCharsets.UTF_8.displayName());
      nvps.add(new BasicNameValuePair("path", urlEncodedString));
    } catch (UnsupportedEncodingException e) {
      nvps.add(new BasicNameValuePair("path", source.getName()));
    }
    nvps.add(new BasicNameValuePair("offset", Long.toString(offset)));

    // Set to "cache" by `execute` when `cacheDownload` is true; otherwise it is sent only if a
    // caller set it.
    if (getTarget() != null) {
      nvps.add(new BasicNameValuePair("target", getTarget()));
    }

    return nvps;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.calverel.ingress.commons.fts.client.commands.AbstractHttpCommand#execute()
   */
  @Override
  protected Object execute() throws FileManagerException {
    Object rv = null;

    // Stream mode skips the null checks, because it has no local file.
    if (downloadToStream) {
      // Download local stream
      setName("outputstream <-- " + source.getName());
    } else if (server == null || source == null || localFile == null) {
      throw new IllegalStateException("Null server, source, or destination for download");
    } else {
      // Ordinary file download
      setName(localFile + " <-- " + source.getName());
    }

    // Notify transfer will now start
    transferStarted();

    try {
      post = createPost();
      if (cacheDownload) {
        // Stays set on the instance, so later runs of the same object also send the cache target.
        setTarget("cache");
      }
      List<NameValuePair> nvps = createParameters();
      // Unlike the base `execute`, no charset is given for the form entity here.
      post.setEntity(new UrlEncodedFormEntity(nvps));

      HttpResponse response = client.execute(post, getHttpContext());

      final int responseCode = response.getStatusLine().getStatusCode();
      setResponseEntity(response.getEntity());
      rv = processResponse(responseCode, getResponseEntity().getContent());
      // Reached only after `processResponse` returns normally; a cancelled copy that stopped early
      // reports cancellation instead of completion.
      if (!isCanceled()) {
        transferCompleted();
      } else {
        transferCanceled();
      }
    } catch (IOException e) {
      if (post != null) {
        post.abort();
      }
      if (e instanceof ConnectionPoolTimeoutException) {
        // The connection lease request timed out from the pool.
        log.error("Unexpected timeout executing command", e);
      }
      // Errors go to `handleException` rather than propagating, so this method returns null after
      // a failure.
      handleException(e);
    } catch (Exception e) {
      if (post != null) {
        post.abort();
      }
      handleException(e);
    } finally {
      try {
        // The nested `finally` clears the thread locals even if releasing the entity throws.
        consumeResponseEntity();
      } finally {
        StagedTransfer.clearThreadLocals();
      }
    }

    return rv;
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * com.calverel.ingress.commons.fts.client.commands.AbstractHttpCommand#processResponseObject(java.lang.Object)
   */
  @Override
  protected Object processResponseObject(Object fmResponse) throws Exception {
    return null;
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * com.calverel.ingress.commons.fts.client.commands.AbstractHttpCommand#processResponse(int, java.io.InputStream)
   */
  @Override
  protected Object processResponse(int responseCode, InputStream inputStream) throws FileManagerException {

    // Stream mode needs both the flag and a non-null stream; otherwise the body goes to the file
    // path.
    if (downloadToStream && localOutputStream != null) {
      processResponseForCache(responseCode, inputStream);
    } else {
      processResponseForDownload(responseCode, inputStream);
    }
    return null;
  }

  /**
   * @param responseCode
   * @param inputStream
   * @throws FileManagerException
   */
  private void processResponseForDownload(int responseCode, InputStream inputStream) throws FileManagerException {
    if (offset == 0 && localFile.exists()) {
      // When starting at offset 0, an existing file is kept unless overwrite is set and deletion
      // succeeds; otherwise the message key is thrown. A resume keeps the partial file.
      if (!overwrite || !localFile.delete()) {
        throw new FileManagerException("fm.file.already.exists");
      }
    }

    RandomAccessFile rfile = null;

    try {
      // A cancellation before the body is read writes nothing and throws nothing, while a non-200
      // status without cancellation throws with that code.
      if (!isCanceled() && responseCode == HttpURLConnection.HTTP_OK) {
        rfile = new RandomAccessFile(localFile, "rw");
        // Writes start at the offset. For example, offset 1000 resumes at byte 1000, and after one
        // full 32768-byte chunk the offset becomes 33768.
        rfile.seek(offset);
        final byte[] buffer = new byte[32768];
        int count = 0;

        while ((count = inputStream.read(buffer)) != -1) {
          rfile.write(buffer, 0, count);
          offset += count;
          // Progress is reported per chunk, so listeners see at most 32768 bytes per update.
          handleBytesTransferred(count);

          if (isCanceled()) {
            // Stop the remaining transfer
            if (post != null) {
              // Aborting the request drops the connection, so the rest of the body is never read.
              post.abort();
            }
            break;
          }
        }
      } else if (!isCanceled()) {
        throw FileManagerException.createUnhandledException(responseCode);
      }
    } catch (IOException e) {
      throw FileManagerException.createUnhandledException(e);
    } finally {
      // Both the file and the response stream are closed on every exit from this method.
      IOUtils.closeQuietly(rfile);
      IOUtils.closeQuietly(inputStream);
    }
  }

  /**
   * @param responseCode
   * @param inputStream
   * @throws FileManagerException
   */
  private void processResponseForCache(int responseCode, InputStream inputStream) throws FileManagerException {
    IOException ioe = null;
    try {
      if (!isCanceled() && responseCode == HttpURLConnection.HTTP_OK) {
        // The whole body is copied in one call, so cancellation is checked only before the copy
        // and progress is reported once with the total.
        long bytesCopied = IOUtils.copyLarge(inputStream, localOutputStream);
        handleBytesTransferred(bytesCopied);
      } else if (!isCanceled()) {
        throw FileManagerException.createUnhandledException(responseCode);
      }
    } catch (IOException e) {
      ioe = e;
      FileManagerException fme = FileManagerException.createUnhandledException(e);
      // The output stream travels with the exception and is not closed in the `finally` block, so
      // after an I/O failure the caller decides what to do with it.
      fme.setOutputStream(localOutputStream);
      throw fme;
    } finally {
      if (ioe == null) {
        // Closed after a successful copy, and also after the non-200 exception, since only an I/O
        // failure leaves it open.
        IOUtils.closeQuietly(localOutputStream);
      }
      IOUtils.closeQuietly(inputStream);
    }
  }
}
