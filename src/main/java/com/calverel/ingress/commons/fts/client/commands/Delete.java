/*
 * Asks the server to delete one path; success returns nothing and failures surface as exceptions.
 */
package com.calverel.ingress.commons.fts.client.commands;

import com.calverel.ingress.commons.fts.Constants;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.schema.FtsResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Delete extends AbstractHttpCommand<Object, FtsResponse> {

  private String file;

  public Delete() {
    super();
  }

  /**
   * @param server
   * @param servletPath
   */
  public Delete(String server, String servletPath, String file) {
    super(server, servletPath);
    setFile(file);
  }

  /**
   *
   * @param file
   * @throws FileManagerException
   */
  public void delete(String file) throws FileManagerException {
    // Replaces the stored file and runs synchronously on the caller's thread.
    setFile(file);
    execute();
  }

  /**
   * @return the file
   */
  public String getFile() {
    return file;
  }

  /**
   * @param file
   *          the file to set
   */
  public synchronized void setFile(String file) {
    this.file = file;
  }

  @Override
  protected List<NameValuePair> createParameters() {
    List<NameValuePair> nvps = new ArrayList<NameValuePair>();
    nvps.add(new BasicNameValuePair("action", Integer.toString(Constants.DELETE)));
    // The file is sent under the generic "path" field name.
    nvps.add(new BasicNameValuePair("path", file));
    return nvps;
  }

  @Override
  protected Object processResponseObject(FtsResponse fmResponse) throws FileManagerException {
    // Nothing to do
    return null;
  }

}
