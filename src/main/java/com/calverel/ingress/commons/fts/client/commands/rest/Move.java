package com.calverel.ingress.commons.fts.client.commands.rest;

import com.calverel.ingress.commons.fts.FileManagerException;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;

/**
 * Submit a move request to the file manager.
 */
public class Move extends AbstractRestCommand<Object> {

  /**
   * Endpoint path, handed to the superclass unchanged, "$svc" placeholder included, together with
   * the service type.
   */
  private static final String PATH = "/ekm/api/$svc/move";
  
  /** Holds the path to the source file/directory being moved. */
  private String source;
  
  /** Holds the path to the destination file/directory where the source is moved to. */
  private String destination;

  /**
   * This instance has no client or server and the service type is UNDEFINED.
   */
  public Move () {
    this(null, null, ServiceType.UNDEFINED);
  }

  /**
   * Instantiates a new move.
   *
   * @param client the RESTEasy {@link ResteasyClient} object to execute this command with
   * @param server the address of the remote file manager server
   * @param serviceType the type of file manager service to use
   */
  public Move(ResteasyClient client, String server, ServiceType serviceType) {
    super(client, server, PATH, serviceType);
  }

  /**
   * Move source file/directory to destination.
   * @param source the source file to move.
   * @param destination the destination to which the source is to be moved.  
   */
  public void move (String source, String destination) throws FileManagerException {
    // Both fields are set before execute because getMoveInfo reads them when the request is built.
    // The fields are not synchronized, so one instance should not run concurrent moves.
    setSource(source);
    setDestination(destination);
    execute();
  }
  
  public void setSource(String source) {
    this.source = source;
  }
  
  public void setDestination(String destination) {
    this.destination = destination;
  }
  
  protected Form getMoveInfo() {
    Form form = new Form();
    // The server receives the paths as form parameters named sourcePath and destinationPath.
    form.param("sourcePath", source).param("destinationPath", destination);
    return form;
  }
  
  @Override
  protected Response invokeTarget(ResteasyWebTarget target)
      throws FileManagerException {
    return getTarget().request().post(Entity.form(getMoveInfo()));
  }

  @Override
  protected Object processResponse(Response response) throws FileManagerException {
    // The reply body is never read, so the result is always null.
    return null;
  }


}
