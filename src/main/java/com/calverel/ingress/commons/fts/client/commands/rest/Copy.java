package com.calverel.ingress.commons.fts.client.commands.rest;

import com.calverel.ingress.commons.fts.FileManagerException;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;

/**
 * REST Copy
 * 
 * 
 */
public class Copy extends AbstractRestCommand<Object> {

  /**
   * Target path
   */
  private static final String PATH = "/ekm/api/$svc/copyoverwrite";

  /*
   * Source
   */
  private String source;

  /*
   * Destination
   */
  private String destination;

  /*
   * Overwrite flag
   */
  private boolean overwrite;

  /**
   * Constructs a new instance.
   */
  public Copy() {
    this(null, null, ServiceType.UNDEFINED);
  }

  /**
   * Constructs a new instance.
   * 
   * @param client
   * @param server
   * @param type
   */
  public Copy(ResteasyClient client, String server, ServiceType type) {
    super(client, server, PATH, type);
  }

  /**
   * Copies file from source to destination
   * 
   * @param source
   *          path
   * @param destination
   *          path
   * @param overwrite
   *          flag
   * @throws FileManagerException
   */
  public void copy(String source, String destination, boolean overwrite)
      throws FileManagerException {
    // All three values are stored in fields before execute, because invokeTarget reads them from
    // there.
    setSource(source);
    setDestination(destination);
    setOverwrite(overwrite);
    execute();
  }

  /**
   * Sets source path
   * 
   * @param source
   */
  public void setSource(String source) {
    this.source = source;
  }

  /**
   * Sets destination path
   * 
   * @param destination
   */
  public void setDestination(String destination) {
    this.destination = destination;
  }

  /**
   * Sets overwrite flag
   * 
   * @param overwrite
   */
  public void setOverwrite(boolean overwrite) {
    this.overwrite = overwrite;
  }

  /**
   * Returns copy info for the REST request.
   * 
   * @return {@link Form}
   */
  protected Form getCopyInfo() {
    Form copyInfo = new Form();
    // The overwrite flag travels as "true" or "false"; the same copyoverwrite endpoint is used
    // either way.
    copyInfo.param("sourcePath", source)
        .param("destinationPath", destination)
        .param("overwrite", Boolean.toString(overwrite));
    return copyInfo;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected Response invokeTarget(ResteasyWebTarget target)
      throws FileManagerException {
    // Unlike the other commands this sends a form-encoded POST. The target argument is ignored in
    // favour of a freshly built one.
    return getTarget().request().post(Entity.form(getCopyInfo()));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected Object processResponse(Response response)
      throws FileManagerException {
    // No body is read; success means only that checkStatus did not throw.
    return null;
  }

}
