package com.calverel.ingress.commons.fts.client.commands.rest;

import com.calverel.ingress.commons.fts.FileManagerException;

import javax.ws.rs.core.Response;

import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;

/**
 * REST Delete file/directory command.
 * 
 * 
 */
public class Delete extends AbstractRestCommand<Boolean> {

  /**
   * Target path
   */
  private static final String PATH = "/ekm/api/$svc/delete";

  /**
   * Path
   */
  private String path;

  /**
   * Constructor.
   */
  public Delete() {
    this(null, null, ServiceType.UNDEFINED);
  }

  /**
   * Constructor.
   * 
   * @param client
   * @param hostname
   * @param type
   */
  public Delete(ResteasyClient client, String hostname, ServiceType type) {
    super(client, hostname, PATH, type);
  }

  /**
   * Deletes the path
   * 
   * @param path
   * @return boolean result
   * @throws FileManagerException
   */
  public boolean delete(String path) throws FileManagerException {
    // Stored first because invokeTarget reads the field.
    setPath(path);
    Boolean result = execute();
    return result.booleanValue();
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
   * {@inheritDoc}
   */
  @Override
  protected Response invokeTarget(ResteasyWebTarget target) {
    // Deletion is requested with a GET carrying the path as a query parameter.
    return getTarget().queryParam("path", path).request().get();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected Boolean processResponse(Response response)
      throws FileManagerException {
    // A false reply is returned as false; only a status of 400 or above becomes an exception.
    return response.readEntity(Boolean.class).booleanValue();
  }
}
