package com.calverel.ingress.commons.fts.client.commands;

import com.calverel.ingress.commons.fts.client.TransferMonitor;
import com.calverel.ingress.commons.fts.utils.Checksum;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.InputStreamBody;

/**
 * InputStreamBody variant which uses the StreamingBody interface for providing
 * data.
 * 
 * @see StreamingBody
 */
public class StreamingInputStreamBody extends InputStreamBody implements
    StreamingBody {

  /**
   * Transfer monitor
   */
  private TransferMonitor monitor;

  /**
   * Cancellation flag
   */
  private boolean canceled;

  /**
   * Checksum
   */
  private Checksum cs;

  /**
   * Offset
   */
  private long offset;

  /**
   * Number of bytes to write
   */
  private int bytesToWrite;

  /**
   * Creates a new <code>StreamingInputStreamBody</code>.
   * 
   * @param in
   *          {@link InputStream} with the content of the file to be sent.
   * @param contentType
   *          content type
   * @param filename
   *          to be associated with this stream.
   * @param mt
   *          transfer monitor
   */
  public StreamingInputStreamBody(InputStream in, ContentType contentType,
      String filename, TransferMonitor mt) {
    super(in, contentType, filename);
    this.monitor = mt;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void writeTo(OutputStream out) throws IOException {
    if (out == null) {
      throw new IllegalArgumentException("Output stream is null");
    }
    InputStream in = this.getInputStream();
    int l;
    int n = 0;
    byte[] tmp = new byte[32768];
    try {
      // A new checksum on each call, so getChecksum covers only the bytes of the latest writeTo.
      cs = new Checksum();
    } catch (NoSuchAlgorithmException e) {
      // intentionally-ignored
    }
    // Stop when canceled, when bytesToWrite is reached, or within the last
    // buffer of a 1 GiB chunk.
    while ((l = in.read(tmp)) != -1) {
      out.write(tmp, 0, l);
      cs.update(tmp, 0, l);
      // offset keeps counting from the value given to setOffset; e.g. 1048576 plus a 32768-byte
      // read gives 1081344.
      offset += l;
      n += l;
      if (monitor != null) {
        monitor.handleBytesTransferred(l);
      }
      // Checked only after a buffer is written, so a cancel takes effect one read late. With the
      // default bytesToWrite of 0 the count never matches after a read, so the stream is read to
      // its end. For a 1 GiB chunk the loop stops once n passes 1073741824 - 32768 = 1073709056
      // bytes.
      if (canceled || n == bytesToWrite || bytesToWrite == 1024 * 1024 * 1024
          && n > bytesToWrite - tmp.length)
        break;
    }
    // Flush before reporting completion, so the monitor is told only after the data has left this
    // body.
    out.flush();
    if (monitor != null) {
      monitor.handleTransferComplete();
    }
  }

  /**
   * Cancel data transfer
   */
  @Override
  public void cancelTransfer() {
    canceled = true;
  }

  /**
   * Returns the checksum of the data written out by {@link #writeTo}.
   * 
   * @return checksum
   */
  @Override
  public String getChecksum() {
    return cs != null ? cs.asString() : null;
  }

  /**
   * Returns the file offset of the current data to be written out by
   * {@link #writeTo}.
   * 
   * @return offset in bytes from the beginning of the file
   */
  @Override
  public long getOffset() {
    return offset;
  }

  /**
   * Sets the file offset associated with the current data to be written out by
   * {@link #writeTo}.
   * 
   * @param offset
   *          offset in bytes from the beginning of the file
   */
  @Override
  public void setOffset(long offset) {
    this.offset = offset;
  }

  @Override
  public void setBytesToWrite(int bytesToWrite) {
    this.bytesToWrite = bytesToWrite;
  }

}
