/*
 * Asks the server to duplicate a directory from a source path to a destination path. It sends the
 * same COPY action code and field names as `Copy`, so the server receives the same form for either
 * class.
 */
package com.calverel.ingress.commons.fts.client.commands;

import com.calverel.ingress.commons.fts.Constants;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.schema.FtsResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DuplicateJobDir extends AbstractHttpCommand<Object, FtsResponse> {

  private String sourcePath;
  private String destinationPath;

  public DuplicateJobDir() {
    super();
  }

  /**
   * @param server
   * @param servletPath
   * @param sourcePath
   * @param destinationPath
   */
  public DuplicateJobDir(String server, String servletPath, String sourcePath, String destinationPath) {
    super(server, servletPath);
    this.sourcePath = sourcePath;
    this.destinationPath = destinationPath;
  }

  /**
   * @return the sourcePath
   */
  public String getSourcePath() {
    return sourcePath;
  }

  /**
   * @return the destination path
   */
  public String getDestinationPath() {
    return destinationPath;
  }

  /**
   *
   * @param sourcePath
   * @param destinationPath
   * @throws FileManagerException
   */
  public void dupe(String sourcePath, String destinationPath) throws FileManagerException {
    // Both paths are set before the synchronous `execute`, so a reused instance never sends values
    // from an earlier call.
    setSourcePath(sourcePath);
    setDestinationPath(destinationPath);
    execute();
  }

  /**
   *
   * @param sourcePath
   */
  public synchronized void setSourcePath(String sourcePath) {
    this.sourcePath = sourcePath;
  }

  /**
   *
   * @param destinationPath
   */
  public synchronized void setDestinationPath(String destinationPath) {
    this.destinationPath = destinationPath;
  }

  @Override
  protected List<NameValuePair> createParameters() {
    List<NameValuePair> nvps = new ArrayList<NameValuePair>();
    // Uses the same copy action code as `Copy`; nothing in the request tells the two classes
    // apart.
    nvps.add(new BasicNameValuePair("action", Integer.toString(Constants.COPY)));
    nvps.add(new BasicNameValuePair("sourcePath", sourcePath));
    nvps.add(new BasicNameValuePair("destinationPath", destinationPath));
    return nvps;
  }

  @Override
  protected Object processResponseObject(FtsResponse fmResponse) throws FileManagerException {
    // Nothing to do
    return null;
  }

}
