package com.calverel.ingress.commons.fts.client.commands.rest;

import com.calverel.ingress.commons.fts.FileManagerException;

import javax.ws.rs.core.Response;

import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;

/**
 * Submit a get request to the file manager.
 */
public class Ping extends AbstractRestCommand<Object> {

  /**
   * Ping sends a GET to the userhome endpoint. The body is discarded, so only whether the request
   * goes through matters.
   */
  private static final String PATH = "/ekm/api/$svc/userhome";

  public Ping () {
    this(null, null, ServiceType.UNDEFINED);
  }

  /**
   * Instantiates a new ping.
   *
   * @param client the RESTEasy {@link ResteasyClient} object to execute this command with
   * @param server the address of the remote file manager server
   * @param serviceType the type of file manager service to use
   */
  public Ping(ResteasyClient client, String server, ServiceType serviceType) {
    super(client, server, PATH, serviceType);
  }

  @Override
  public Object execute () throws FileManagerException {
    return super.execute();
  }

  @Override
  protected Response invokeTarget(ResteasyWebTarget target)
      throws FileManagerException {
    // Built from getTarget(); the target argument is not used.
    return getTarget().request().get();
  }

  @Override
  protected Object processResponse(Response response)
      throws FileManagerException {
    return null;
  }

}
