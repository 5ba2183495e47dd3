package com.calverel.ingress.commons.fts.client.commands.rest;

import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.schema.PermissionsResponse;

import javax.ws.rs.core.Response;

import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;

/**
 * REST GetPermissions command.
 * 
 * 
 */
public class GetPermissions extends AbstractRestCommand<PermissionsResponse> {

  /**
   * Target path.
   */
  private static final String PATH = "/ekm/api/$svc/permissions";

  /**
   * Path to file/directory whose permissions we want to check
   */
  private Object path;

  /**
   * Constructor.
   */
  public GetPermissions() {
    this(null, null, ServiceType.UNDEFINED);
  }

  /**
   * Constructor
   * 
   * @param client
   * @param hostname
   * @param type
   */
  public GetPermissions(ResteasyClient client, String hostname,
      ServiceType type) {
    super(client, hostname, PATH, type);
  }

  /**
   * Returns the permissions
   * 
   * @param path
   * @return permissions
   * @throws FileManagerException
   */
  public PermissionsResponse getPermissions(String path)
      throws FileManagerException {
    setPath(path);
    return execute();
  }

  /**
   * Sets the path
   * 
   * @param path
   */
  public void setPath(Object path) {
    this.path = path;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected Response invokeTarget(ResteasyWebTarget target)
      throws FileManagerException {
    // path is an Object. JAX-RS turns a query value into a string with toString, so any object
    // with a suitable toString can be given to setPath.
    return getTarget().queryParam("path", path).request().get();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected PermissionsResponse processResponse(Response response)
      throws FileManagerException {
    // Returned as read; unlike DirectoryListing, a missing entity reaches the caller as null.
    return response.readEntity(PermissionsResponse.class);
  }

}
