/*
 * Requests a listing of a server path, optionally filtered by a pattern, and returns the
 * unmarshalled `ListResponse` as it arrives.
 */
package com.calverel.ingress.commons.fts.client.commands;

import com.calverel.ingress.commons.fts.Constants;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.schema.ListResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DirectoryListing extends AbstractHttpCommand<ListResponse, ListResponse> {

  private String pattern;
  private String path;

  /**
   *
   */
  public DirectoryListing() {
  }

  /**
   * @param server
   * @param servletPath
   * @param path
   * @param pattern
   */
  public DirectoryListing(String server, String servletPath, String path, String pattern) {
    super(server, servletPath);
    this.path = path;
    this.pattern = pattern;
  }

  /**
   * @param path
   * @return the listing
   * @throws FileManagerException
   */
  public ListResponse getDirectoryListing(String path) throws FileManagerException {
    // Reuses whatever pattern is already stored on the instance, so a pattern from an earlier call
    // or from the constructor keeps filtering.
    return getDirectoryListing(path, pattern);
  }

  /**
   * @param path
   * @return the listing
   * @throws FileManagerException
   */
  public ListResponse getDirectoryListing(String path, String pattern) throws FileManagerException {
    // Both fields are overwritten, so passing a null pattern clears any earlier filter.
    setPath(path);
    setPattern(pattern);
    return execute();
  }

  /**
   * @return the path
   */
  public String getPath() {
    return path;
  }

  /**
   * @return the pattern
   */
  public String getPattern() {
    return pattern;
  }

  /**
   * @param path
   *          the path to set
   */
  public synchronized void setPath(String path) {
    this.path = path;
  }

  /**
   * @param pattern
   *          the pattern to set
   */
  public synchronized void setPattern(String pattern) {
    this.pattern = pattern;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.calverel.ingress.commons.fts.client.commands.AbstractHttpCommand#createParameters()
   */
  @Override
  protected List<NameValuePair> createParameters() {
    List<NameValuePair> nvps = new ArrayList<NameValuePair>();
    nvps.add(new BasicNameValuePair("action", Integer.toString(Constants.LIST)));
    nvps.add(new BasicNameValuePair("path", path));

    // A null pattern leaves the field out of the form entirely rather than sending an empty value.
    if (pattern != null) {
      nvps.add(new BasicNameValuePair("pattern", pattern));
    }

    return nvps;
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * com.calverel.ingress.commons.fts.client.commands.AbstractHttpCommand#processResponseObject(com.calverel.ingress.commons.
   * fts.schema.ListResponse)
   */
  @Override
  protected ListResponse processResponseObject(ListResponse fmResponse) throws FileManagerException {
    // The response has already passed the server-error check, so the whole listing object is
    // handed back as it is.
    return fmResponse;
  }

}
