/*
 * Queries the server for the permissions of one path and returns the unmarshalled
 * `PermissionsResponse` unchanged.
 */
package com.calverel.ingress.commons.fts.client.commands;

import com.calverel.ingress.commons.fts.Constants;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.schema.PermissionsResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetPermissions extends AbstractHttpCommand<PermissionsResponse, PermissionsResponse> {

  private String path;

  public GetPermissions() {
    super();
  }

  /**
   * @param server
   * @param servletPath
   * @param path
   */
  public GetPermissions(String server, String servletPath, String path) {
    super(server, servletPath);
    this.path = path;
  }

  /**
   * @return the path
   */
  public String getPath() {
    return path;
  }

  /**
   * @param path
   * @return the permissions response
   * @throws FileManagerException
   */
  public PermissionsResponse run(String path) throws FileManagerException {
    // Overloads, and does not override, `Thread.run`; it runs the request synchronously and
    // returns its result.
    setPath(path);
    return execute();
  }

  /**
   * @param path
   *          the path to set
   */
  public synchronized void setPath(String path) {
    this.path = path;
  }

  @Override
  protected List<NameValuePair> createParameters() {
    List<NameValuePair> nvps = new ArrayList<NameValuePair>();
    // The path is the only argument besides the action code.
    nvps.add(new BasicNameValuePair("action", Integer.toString(Constants.GET_PERMISSIONS)));
    nvps.add(new BasicNameValuePair("path", path));
    return nvps;
  }

  @Override
  protected PermissionsResponse processResponseObject(PermissionsResponse fmResponse) throws FileManagerException {
    return fmResponse;
  }

}
