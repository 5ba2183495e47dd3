/*
 * Lists a remote directory over REST. list stores the path and optional pattern in fields, then
 * the inherited execute calls invokeTarget to send a GET to PATH, with $svc replaced by the
 * service type, checks the HTTP status and passes the body to processResponse. The fields must be
 * set before execute runs, because invokeTarget reads them.
 */
package com.calverel.ingress.commons.fts.client.commands.rest;

import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.schema.ListResponse;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;
import org.jboss.resteasy.specimpl.MultivaluedMapImpl;

/**
 * REST DirectoryListing command.
 * 
 * 
 */
public class DirectoryListing extends AbstractRestCommand<ListResponse> {

  /**
   * Target path
   */
  private static final String PATH = "/ekm/api/$svc/list";

  /**
   * Path of directory whose contents to list
   */
  private String path;

  /**
   * Pattern
   */
  private String pattern;

  /**
   * Constructor.
   */
  public DirectoryListing() {
    // With no client or host, getTarget throws NullPointerException until setClient and setServer
    // are called.
    this(null, null, ServiceType.UNDEFINED);
  }

  /**
   * Constructor.
   * 
   * @param client
   * @param hostname
   * @param type
   */
  public DirectoryListing(ResteasyClient client, String hostname,
      ServiceType type) {
    super(client, hostname, PATH, type);
  }

  /**
   * Lists the directory
   * 
   * @param path
   * @param pattern
   * @return list
   * @throws FileManagerException
   */
  public ListResponse list(String path, String pattern)
      throws FileManagerException {
    setPath(path);
    setPattern(pattern);
    return execute();
  }

  /**
   * Sets path
   * 
   * @param path
   */
  public void setPath(String path) {
    this.path = path;
  }

  /**
   * Sets pattern
   * 
   * @param pattern
   */
  public void setPattern(String pattern) {
    this.pattern = pattern;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected Response invokeTarget(ResteasyWebTarget target) {
    MultivaluedMap<String, Object> params = new MultivaluedMapImpl<String, Object>();
    params.add("path", this.path);
    // A null pattern leaves the key out of the query entirely, while path is always added, even
    // when null.
    if (pattern != null)
      params.add("pattern", pattern);
    // The target is built again through getTarget, which rechecks client, server and path.
    return getTarget().queryParams(params).request().get();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected ListResponse processResponse(Response response)
      throws FileManagerException {
    ListResponse listing = (ListResponse) response.readEntity(ListResponse.class);
    log.debug("LIST retrieved listing for " + path);
    // A null body becomes an empty ListResponse, so a successful list never returns null.
    return listing != null ? listing : new ListResponse();
  }
}
