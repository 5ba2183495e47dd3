package com.calverel.ingress.commons.fts.client.commands.rest;

import com.calverel.ingress.commons.fts.FileManager;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.UserSession;
import com.calverel.ingress.commons.fts.client.commands.StreamingBody;
import com.calverel.ingress.commons.fts.client.commands.StreamingInputStreamBody;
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
import org.jboss.resteasy.client.jaxrs.ResteasyClient;

/**
 * The {@code ServoHttpUpload} performs an Http upload of a file read through the file manager,
 * copying the bytes into a local cache file while they are uploaded.
 */
public class ServoHttpUpload extends HttpUpload {
  
  /**
   * The stream that is uploaded. It is either a tee that also writes to the cache file or a direct
   * read from the file manager.
   */
  private InputStream in;

  /**
   * Instantiates a new servo http upload.
   *
   * @param client the RESTEasy {@link ResteasyClient} object to execute this command with
   * @param server the address of the remote file manager server
   * @param session the user session
   * @param remotePath the path of the file to read through the file manager and upload
   * @param cachePath the local cache path to copy the uploaded bytes to
   * @param totalLength the total length of the uploaded file
   * @param fileManager the file manager
   * @param serviceType the type of file manager service to use
   * @throws FileManagerException if the file cannot be read through the file manager
   */
  public ServoHttpUpload(ResteasyClient client, String server, UserSession session, String remotePath, 
      String cachePath, long totalLength, FileManager fileManager, ServiceType serviceType) throws FileManagerException {
    super(client, server, session, serviceType);
    this.sourcePath = remotePath;
    // The offset must be 0 before fileManager.read below, which reads from the offset field.
    setOffset(0L);
    setProgress(0L);
    File cacheFile = new File(cachePath);
    try {
      // cachePath needs a parent directory; a bare file name gives a null parent. The result of
      // mkdirs is ignored, and a failure shows up in the next steps.
      cacheFile.getParentFile().mkdirs();
      cacheFile.createNewFile();
      // Any IOException while creating or opening the cache file drops to the catch, which uploads
      // without caching.
      FileOutputStream out = new FileOutputStream(cacheFile);
      try {
        in = new ProgressTeeInputStream(fileManager.read(sourcePath, offset), out, true);
      } catch (Throwable t) {
        IOUtils.closeQuietly(out);
        throw t;
      }
    } catch (IOException e) {
      // Fall back to uploading without caching
      log.warn("Failed to create cache temp file " + cacheFile.getPath(), e);
      in = fileManager.read(sourcePath, offset);
    }
    this.totalLength =  totalLength;

    // Runs last, after sourcePath, in, offset and totalLength are all set.
    initializeUpload();
  }

  @Override
  protected StreamingBody createStreamingBody() throws UnsupportedEncodingException {
    String[] pieces = FileUtils.split(sourcePath);
    // pieces[1] becomes the file name in the multipart body.
    String fileName = pieces[1];
    return new StreamingInputStreamBody(in, 
        ContentType.create("application/octet-stream", StandardCharsets.UTF_8),
        fileName, this);
  }

  public synchronized void setOffset(long offsetIn) {
    // Only zero is accepted, so the upload always starts at the beginning of the file.
    if (offsetIn != 0) {
      throw new IllegalArgumentException("Non-zero offset is not supported.");
    }
    super.setOffset(offsetIn);
  }

  @Override
  protected void finishStreamingBody() {
    // Errors while closing are ignored, so finishing the body never throws.
    IOUtils.closeQuietly(in);
  }

}
