package com.calverel.ingress.commons.fts.client.commands.rest;

import com.calverel.ingress.commons.fts.FileManagerException;

import javax.ws.rs.core.Response;

import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;

/**
 * REST Change directory
 * 
 * 
 */
public class Chdir extends AbstractRestCommand<String> {

  /**
   * Target path
   */
  private static final String PATH = "/ekm/api/$svc/chdir";

  /*
   * Path
   */
  private String path;

  /**
   * Constructs a new instance.
   */
  public Chdir() {
    this(null, null, ServiceType.UNDEFINED);
  }

  /**
   * Constructs a new instance.
   * 
   * @param client
   * @param server
   * @param type
   */
  public Chdir(ResteasyClient client, String server, ServiceType type) {
    super(client, server, PATH, type);
  }

  /**
   * Changes directory
   * 
   * @param path
   * @return directory path
   * @throws FileManagerException
   */
  public String chdir(String path) throws FileManagerException {
    setPath(path);
    return execute();
  }

  /**
   * Sets directory path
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
    // Builds a fresh target rather than using the one passed in; the URL is the same. The path
    // goes as a query parameter of a GET.
    return getTarget().queryParam("path", path).request().get();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected String processResponse(Response response)
      throws FileManagerException {
    Boolean result = response.readEntity(Boolean.class);
    // Returns the path as sent, not one resolved by the server; a false reply yields null instead
    // of an exception.
    return result ? path : null;
  }
}
