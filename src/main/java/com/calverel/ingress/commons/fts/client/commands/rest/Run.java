package com.calverel.ingress.commons.fts.client.commands.rest;

import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.schema.RunRequest;

import java.util.Map;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;

/**
 * Submit a run request to the file manager.
 */
public class Run extends AbstractRestCommand<Integer> {

  private static final String PATH = "/ekm/api/$svc/run";
  private String targetParam;
  private String path;
  private Map<String, String> env;

  public Run() {
    this(null, null, ServiceType.UNDEFINED);
  }

  /**
   * Instantiates a new run.
   *
   * @param client the RESTEasy {@link ResteasyClient} object to execute this command with
   * @param server the address of the remote file manager server
   * @param serviceType the type of file manager service to use
   */
  public Run(ResteasyClient client, String server, ServiceType serviceType) {
    super(client, server, PATH, serviceType);
  }

  @Override
  public Integer execute() throws FileManagerException {
    // Returns the Integer that processResponse reads from the reply.
    return super.execute();
  }

  public void setEnvVars(Map<String, String> env) {
    this.env = env;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setTargetParam(String targetParam) {
    this.targetParam = targetParam;
  }

  @Override
  protected Response invokeTarget(ResteasyWebTarget target)
      throws FileManagerException {
    // Values are copied from the setters at send time. Anything never set is sent as null in the
    // JSON body.
    RunRequest request = new RunRequest();
    request.setEnv(env);
    request.setPath(path);
    request.setTarget(targetParam);
    return target.request().post(Entity.entity(request, MediaType.APPLICATION_JSON));
  }

  @Override
  protected Integer processResponse(Response response)
      throws FileManagerException {
    // The reply body must convert to an Integer. Otherwise readEntity throws a
    // ProcessingException.
    return response.readEntity(Integer.class);
  }

}
