package com.calverel.ingress.commons.fts.client.commands;

import com.calverel.ingress.commons.fts.Constants;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.client.TransferEvent;
import com.calverel.ingress.commons.fts.client.TransferEventListener;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Abstract base class for a transfer command.
 *
 * @param <T> The type of objects the command processes/creates.
 * @param <R> The type of objects returned in the HTTP response body.
 *
 */
public abstract class TransferCommand<T, R> extends
    AbstractHttpCommand<T, R> implements ITransferCommand<T, R> {

  /**
   * Canceled flag
   */
  private Boolean canceled = new Boolean(false);
  private final Object cancelLock = new Object();

  /**
   * Transfer progress
   */
  protected long progress;

  /**
   * Name of remote file
   */
  protected String remotePath;

  /**
   * Length of entire file to be transferred
   */
  protected long totalLength;

  /**
   * Type of transfer
   */
  protected int transferType;

  /**
   * List of listeners to notify of events
   */
  protected List<TransferEventListener> listeners = new Vector<TransferEventListener>();

  /**
   * Local outut stream
   */
  protected OutputStream localOutputStream;

  /**
   * Local file
   */
  protected File localFile;

  public TransferCommand() {
    this(null, null);
  }

  public TransferCommand(String hostname, String path) {
    super(hostname, path);
    initJaxb();
  }

  /**
   * Pings the server to signal cancellation, if the transfer has been canceled
   */
  @Override
  public void ping() {
    // Sends nothing unless the transfer is canceled. Every failure below is swallowed, so a lost
    // cancel signal is never reported to the caller.
    if (isCanceled()) {
      HttpPost post = null;
      HttpEntity entity = null;
      try {
        post = createPost();
        List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
        nvps.add(new BasicNameValuePair("action", Integer
            .toString(Constants.PING)));
        post.setEntity(new UrlEncodedFormEntity(nvps));
        entity = client.execute(post, getHttpContext()).getEntity();
      } catch (URISyntaxException e1) {
        // intentionally-ignored
      } catch (IOException e2) {
        // Aborting releases the connection of the failed request; the error itself is not
        // reported.
        if (post != null) {
          post.abort();
        }
      } finally {
        try {
          // Consuming releases the connection even though the reply is ignored; a null entity,
          // left by a failed request, is accepted.
          EntityUtils.consume(entity);
        } catch (Exception e) {
          // intentionally-ignored
        } finally {
          // Runs even when consuming the entity throws.
          StagedTransfer.clearThreadLocals();
        }
      }
    }
  }

  /**
   * Adds the specified listener to receive transfer event notifications.
   * 
   * @param listener
   *          listener to receive TransferEvent objects when transfers are
   *          started, stopped, error'ed, etc.
   */
  @Override
  public void addProgressListener(TransferEventListener listener) {
    this.listeners.add(listener);
  }

  /**
   * Cancels the data transfer.
   */
  @Override
  public abstract void cancelTransfer() throws FileManagerException;

  /**
   * Returns true if data transfer has been canceled.
   * 
   * @return true if data transfer has been canceled.
   */
  @Override
  public boolean isCanceled() {
    synchronized (cancelLock) {
      return canceled;
    }
  }

  /**
   * Returns file position of the next block to be transferred.
   * 
   * @return file offset of the next block of data to be transferred
   */
  @Override
  public abstract long getOffset();

  /**
   * Returns the amount of bytes that have been processed so far in the file transfer.

   * @return number of bytes transferred so far
   */
  @Override
  public long getProgress() {
    return progress;
  }

  /**
   * Called when a number of bytes have been successfully sent or received to/from this entity.
   * 
   * @param n
   *          number of bytes transferred
   */
  @Override
  public synchronized void handleBytesTransferred(long n) {
    // progress is the running total across calls, while the event carries only this increment n.
    progress += n;
    TransferEvent fte = new TransferEvent(this);
    fte.setType(transferType);
    // Reason codes set in this class: 0 exception, 1 started, 2 bytes moved, 3 completed, 4
    // canceled, 6 stream finished. Listeners tell these events apart by this value.
    fte.setReason(2);
    fte.setBytesTransferred(n);
    sendTransferEvent(fte);
  }

  /**
   * Called by low-level streams when the transfer for the file is complete
   */
  @Override
  public void handleTransferComplete() {
    TransferEvent fte = new TransferEvent(this);
    fte.setType(transferType);
    // Reason 6 is sent by the stream once its data is written; transferCompleted sends 3
    // separately.
    fte.setReason(6);
    sendTransferEvent(fte);
  }

  /**
   * Removes the specified listener to receive progress events.
   * 
   * @param listener
   *          the listener to be removed
   */
  @Override
  public void removeProgressListener(TransferEventListener listener) {
    this.listeners.remove(listener);
  }

  /**
   * Sets the number of bytes processed so far.
   * 
   * @param progress
   *          number of bytes transferred so far
   */
  @Override
  public void setProgress(long progress) {
    this.progress = progress;
  }

  /**
   * Called by low-level streams to provide total length of file to be transferred.
   * 
   * @param length
   *          length of file to be transferred
   */
  @Override
  public synchronized void setTotalLength(long length) {
    this.totalLength = length;
  }

  /**
   * Helper method to signal transfer events an exception for this command (if
   * it occurs)
   * 
   * @param e
   *          exception
   */
  protected void handleException(Exception e) {
    TransferEvent fte = new TransferEvent(this);
    fte.setType(transferType);
    fte.setReason(0);
    fte.setException(e);
    sendTransferEvent(fte);
  }

  /**
   * Sends the transfer event to all listeners of transfer events
   * 
   * @param event
   */
  @SuppressWarnings("unchecked")
  protected void sendTransferEvent(TransferEvent event) {
    // Listeners are called on a copy, so a listener may add or remove listeners during dispatch
    // without a ConcurrentModificationException. The cast requires listeners to stay a Vector;
    // assigning another List type makes this throw ClassCastException.
    for (TransferEventListener listener : (Vector<TransferEventListener>) ((Vector<TransferEventListener>) this.listeners).clone()) {
      listener.handleTransferEvent(event);
    }
  }

  /**
   * Sets the protected canceled flag to the given value. Synchronized on
   * private canceled object identifier
   * 
   * @param value
   */
  protected void setCanceled(boolean value) {
    synchronized (cancelLock) {
      canceled = value;
    }
  }

  /**
   * Signal listeners that the transfer has completed
   */
  protected void transferCompleted() {
    TransferEvent fte = new TransferEvent(this);
    fte.setType(transferType);
    fte.setReason(3);
    sendTransferEvent(fte);
  }

  /**
   * Signal the listeners that the transfer has been canceled.
   */
  protected void transferCanceled() {
    TransferEvent fte = new TransferEvent(this);
    fte.setType(transferType);
    fte.setReason(4);
    sendTransferEvent(fte);
  }

  /**
   * Signal listeners that the transfer has been started
   */
  protected void transferStarted() {
    TransferEvent fte = new TransferEvent(this);
    fte.setType(transferType);
    fte.setReason(1);
    sendTransferEvent(fte);
  }

  /**
   * Returns the remote file path
   * 
   * @return the remote file path
   */
  @Override
  public String getRemotePath() {
    return remotePath;
  }

}
