/*
 * Asks the server to change the working directory to a path and returns the user directory
 * reported in the reply.
 */
package com.calverel.ingress.commons.fts.client.commands;

import com.calverel.ingress.commons.fts.Constants;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.schema.FtsResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Chdir extends AbstractHttpCommand<String, FtsResponse> {

  private String path;

  /**
   *
   */
  public Chdir() {
  }

  /**
   * @param server
   * @param servletPath
   * @param path
   */
  public Chdir(String server, String servletPath, String path) {
    super(server, servletPath);
    setPath(path);
  }

  /**
   * Stores the path and runs the request synchronously on the caller's thread, with the base
   * class's retries.
   */
  public String chdir(String path) throws FileManagerException {
    setPath(path);
    return (String) execute();
  }

  /**
   * @return the path
   */
  public String getPath() {
    return path;
  }

  /**
   * @param path
   *          the path to set
   */
  public synchronized void setPath(String path) {
    this.path = path;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.calverel.ingress.commons.fts.client.commands.AbstractHttpCommand#createParameters()
   */
  @Override
  protected List<NameValuePair> createParameters() {

    List<NameValuePair> nvps = new ArrayList<NameValuePair>();
    // The "action" parameter carries the numeric command code that selects the server operation.
    nvps.add(new BasicNameValuePair("action", Integer.toString(Constants.CHDIR)));
    nvps.add(new BasicNameValuePair("path", path));
    return nvps;
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * com.calverel.ingress.commons.fts.client.commands.AbstractHttpCommand#processResponseObject(com.calverel.ingress.commons.
   * fts.schema.FtsResponse)
   */
  @Override
  protected String processResponseObject(FtsResponse fmResponse) throws FileManagerException {
    // Returns the directory as the server reports it, which may differ in form from the path that
    // was sent.
    return fmResponse.getUserDir();
  }

}
