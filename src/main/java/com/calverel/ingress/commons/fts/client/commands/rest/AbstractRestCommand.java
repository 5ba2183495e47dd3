package com.calverel.ingress.commons.fts.client.commands.rest;

import com.calverel.ingress.commons.ApplicationConfiguration;
import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.UserSession;
import com.calverel.ingress.commons.ws.ErrorInfo;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;

/**
 * Abstract base class for a REST command.
 * 
 * @param T
 *          value type
 * 
 */
public abstract class AbstractRestCommand<T> extends Thread {

  /**
   * DEBUG flag
   */
  protected static boolean DEBUG = System.getenv("EKM_DEBUG") != null ||
              ApplicationConfiguration.EKM_DEBUG;

  /**
   * Service tag
   */
  protected static final String SERVICE_TAG = "\\$svc";

  /**
   * Exception, if any, that occurred
   */
  private Throwable exception;

  /**
   * Instance logger
   */
  protected Log log;

  /**
   * JSON mapper
   */
  protected ObjectMapper mapper;

  /**
   * JSON writer
   */
  protected ObjectWriter writer;

  /**
   * RESTeasy client
   */
  private ResteasyClient client;

  /**
   * REST server
   */
  private String server;

  /**
   * Target path
   */
  private String targetPath;

  /**
   * Service type
   */
  private ServiceType type;

  /**
   * Value returned in REST response
   */
  private T value;

  /**
   * User session
   */
  protected UserSession session;

  /**
   * Constructor.
   */
  public AbstractRestCommand() {
    this(null, null, null, ServiceType.UNDEFINED);
  }

  /**
   * Cconstructor.
   * 
   * @param client
   * @param hostname
   * @param targetPath
   * @param type
   */
  public AbstractRestCommand(ResteasyClient client, String hostname,
      String targetPath, ServiceType type) {
    this.client = client;
    this.server = hostname;
    this.log = LogFactory.getLogger(getClass());
    this.targetPath = targetPath;
    this.mapper = new ObjectMapper();
    this.writer = mapper.writer(new DefaultPrettyPrinter());
    // type must be set before setName, because getTargetPath reads it to build the thread name.
    this.type = type;

    // add command name for traceability
    if (targetPath != null)
      setName(getTargetPath());
  }

  /**
   * Returns the RESTeasy client
   * 
   * @return client
   */
  public ResteasyClient getClient() {
    return client;
  }

  /**
   * Returns exception that occurred, if any
   * 
   * @return exception
   */
  public Throwable getException() {
    return exception;
  }

  /**
   * Returns value return in the HTTP response, if any
   * 
   * @return value
   */
  public T getValue() {
    return value;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void run() {
    try {
      // Any Throwable, errors included, is kept rather than thrown; after join, check getException
      // before trusting getValue.
      execute();
    } catch (Throwable t) {
      exception = t;
    }
  }

  /**
   * Sets the RESTeasy client
   * 
   * @param client
   */
  public void setClient(ResteasyClient client) {
    this.client = client;
  }

  /**
   * Sets service type
   * 
   * @param type
   */
  public void setServiceType(ServiceType type) {
    this.type = type;
  }

  /**
   * Sets the target path, e.g. service URI
   * 
   * @param targetPath
   */
  public void setTargetPath(String targetPath) {
    this.targetPath = targetPath;
  }

  /**
   * Set the server
   * 
   * @param server
   */
  public void setServer(String server) {
    this.server = server;
  }

  /**
   * Checks status code.
   * 
   * @throws FileManagerException
   */
  protected void checkStatus(Response response) throws FileManagerException {
    // Only a 500 body is parsed as ErrorInfo; if that parse fails, execute wraps the
    // ProcessingException. Other codes of 400 and up give a generic status error, and anything
    // below 400 passes.
    if (response.getStatus() == 500) {
      ErrorInfo error = response.readEntity(ErrorInfo.class);
      throw new FileManagerException(error.toString());
    }
    else if (response.getStatus() >= 400) {
      throw new FileManagerException("fm.status.code", response.getStatus());
    }
  }

  /**
   * Executes the command.
   * 
   * @throws FileManagerException
   */
  protected synchronized T execute() throws FileManagerException {

    // Outside the try, so a missing client, server or path surfaces as an unwrapped exception and
    // postProcess is not called.
    ResteasyWebTarget target = getTarget();
    Response response = null;

    try {
      // issue request
      response = invokeTarget(target);
      // check response status
      checkStatus(response);
      // process response
      value = processResponse(response);
    } catch (IllegalStateException | ProcessingException e) {
      // Only these are wrapped; a FileManagerException from checkStatus or processResponse passes
      // through unchanged.
      throw new FileManagerException(e);
    } finally {
      // Runs on success and failure alike; response is null when invokeTarget threw.
      postProcess(response);
    }

    // The value also stays in the field for getValue. execute is synchronized, so calls on one
    // instance run one at a time.
    return value;
  }

  /**
   * Returns the server host
   * 
   * @return server
   */
  protected String getServer() {
    return server;
  }

  /**
   * Returns service type
   * 
   * @return service type
   */
  protected ServiceType getServiceType() {
    return type;
  }

  /**
   * Returns target for REST invocation
   * 
   * @return target
   */
  protected ResteasyWebTarget getTarget() {

    // check required parameters
    if (getClient() == null)
      throw new NullPointerException("REST client not set");
    if (getServer() == null)
      throw new NullPointerException("REST server not set");
    if (getTargetPath() == null)
      throw new NullPointerException("REST target not set");

    // Plain concatenation, so server must hold scheme and host without a trailing slash, since
    // target paths begin with "/".
    return getClient().target(getServer() + getTargetPath());
  }

  /**
   * Returns the target path with the service type filled in
   * 
   * @return target path
   */
  protected String getTargetPath() {
    if (type == null)
      throw new IngressRuntimeException("Invalid REST service type: "
          + ServiceType.UNDEFINED);
    // SERVICE_TAG is a regex, so its dollar sign is escaped to match literally. E.g.
    // "/ekm/api/$svc/list" with FTS becomes "/ekm/api/fts/list". UNDEFINED yields "undefined" in
    // the path; only a null type throws.
    if (targetPath == null)
      return null;
    return targetPath.replaceAll(SERVICE_TAG, type.toString());
  }

  /**
   * Invokes the REST API
   * 
   * @param target
   * @return response
   * @throws FileManagerException
   */
  protected abstract Response invokeTarget(ResteasyWebTarget target)
      throws FileManagerException;

  /**
   * Method invoked in the end.
   * 
   * @param response
   */
  protected void postProcess(Response response) throws FileManagerException {
  }

  /**
   * Processes response from REST server.
   * 
   * @param response
   * @return value, if any
   * @throws FileManagerException
   */
  protected abstract T processResponse(Response response)
      throws FileManagerException;

  /**
   * Sets the exception
   * 
   * @param exception
   */
  protected void setException(Throwable exception) {
    this.exception = exception;
  }

  /**
   * Server service type
   */
  public enum ServiceType {
    UNDEFINED("undefined"), FTS("fts"), XFER("xfer");

    private String type;

    private ServiceType(String type) {
      this.type = type;
    }

    @Override
    public String toString() {
      return type;
    }

  }

}
