package com.calverel.ingress.commons.fts.client.commands;

import com.calverel.ingress.commons.fts.client.TransferMonitor;
import com.calverel.ingress.commons.fts.utils.Checksum;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.FileBody;

/**
 * Implements a File based entity reads directly from and writes directly to
 * files. This way very large files can be uploaded without exceeding the local
 * heap.
 */
public class StreamingFileBody extends FileBody implements StreamingBody {

	/** Transfer monitor */
	private TransferMonitor monitor;

	/** Flag signaling that the transfer has been canceled and should be stopped */
	private boolean canceled;

	/** Checksum for data being written */
	private Checksum cs;

	/** File to read from */
	private RandomAccessFile rafIn;

	/** Offset to start read from */
	private long offset;

	/** Bytes to write */
	private int bytesToWrite;

	/**
	 * Constructor. Creates a binary part for the given file.
	 *
	 * @param file the binary file.
	 * @throws UnsupportedEncodingException if a charset cannot be determined from file
	 */
	public StreamingFileBody(final File file) throws UnsupportedEncodingException {
		this(file, ContentType.APPLICATION_OCTET_STREAM);
	}

	/**
	 * Constructor
	 *
	 * @param file the binary file.
	 * @param contentType the content type for this part.
	 * @throws UnsupportedEncodingException if a charset cannot be determined from file or contentType
	 */
	public StreamingFileBody(final File file, final ContentType contentType) throws UnsupportedEncodingException {
		// With no monitor, neither progress nor completion is reported.
		this(file, contentType, null);
	}

	/**
	 * Constructor
	 *
	 * @param file the binary file
	 * @param contentType the content type for this part
	 * @param monitor allows a client to monitor the transfer
	 * 
	 * @throws UnsupportedEncodingException if a charset cannot be determined from file or contentType
	 */
	public StreamingFileBody(final File file, final ContentType contentType, final TransferMonitor monitor)
			throws UnsupportedEncodingException {
		super(file, contentType);
		this.monitor = monitor;
	}

	@Override
	public long getContentLength() {
		// The length reported is bytesToWrite, not the file length; it is 0 until setBytesToWrite
		// is called.
		return bytesToWrite;
	}

	/**
	 * Writes the file contents from the current offset to the output stream,
	 * up to the number of bytes to write.
	 * 
	 * @param out the output stream to write to
	 * 
	 * @throws IOException in case of an I/O error
	 */
	@Override
	public void writeTo(final OutputStream out) throws IOException {
		if (out == null) {
			throw new IllegalArgumentException("Output stream is null");
		}

		// number of bytes written by this call
		int bytesWrittenSoFar = 0;

		// open the file and seek to the correct position
		File file = getFile();
		// The file is reopened on every writeTo and positioned at the current offset, so each
		// chunk reads its own part.
		rafIn = new RandomAccessFile(file, "r");
		rafIn.seek(offset);

		try {
			// initialize the checksum
			try {
				cs = new Checksum();
			} catch (NoSuchAlgorithmException e1) {
				// Checksum for transfered data not performed.
			}

			// loop reading from file and writing to output stream
			// stop once we have written the required number of bytes
			// we are done or the number of bytes to write has been reached
			byte[] bytes = new byte[32 * 1024];
			// The equality check below relies on hitting bytesToWrite exactly. A 1073741824-byte
			// chunk is exactly 32768 full 32 KiB buffers; a final shorter chunk ends at end of
			// file.
			for (int read; (read = rafIn.read(bytes)) != -1;) {
				out.write(bytes, 0, read);

				// update the checksum to write those values
				cs.update(bytes, 0, read);

				// increase offset and bytes written
				offset += read;
				// offset advances with every buffer, so getOffset gives the start of the next
				// chunk.
				bytesWrittenSoFar += read;

				// update monitor if present
				if (monitor != null) {
					// Progress is reported per buffer, at most 32 KiB at a time.
					monitor.handleBytesTransferred(read);
				}

				// check completion conditions
				if (canceled || (bytesWrittenSoFar == bytesToWrite)) {
					// Cancel is seen only after a buffer is written, so up to 32 KiB more may go
					// out.
					break;
				}
			}
			out.flush();
		} finally {
			// close file
			rafIn.close();
		}

		// ensure a TransferMonitor is called to cleanup
		if (monitor != null) {
			// Called even after a cancel, which is how HttpUpload gets to abort the request; it is
			// skipped if writing threw.
			monitor.handleTransferComplete();
		}
	}

	// ============================================
	// StreamingBody APIs
	// ============================================

	@Override
	public void cancelTransfer() {
		// cancel the transfer
		canceled = true;
	}

	@Override
	public String getChecksum() {
		// This is null until writeTo has run.
		return (null != cs) ? cs.asString() : null;
	}

	@Override
	public long getOffset() {
		// After writeTo this is one past the last byte sent.
		return offset;
	}

	@Override
	public void setOffset(long offset) {
		this.offset = offset;
	}

	@Override
	public void setBytesToWrite(int bytesToWrite) {
		this.bytesToWrite = bytesToWrite;
	}
}
