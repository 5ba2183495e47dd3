/*
 * mkdir stores the path and runs the command, which sends that path as the query parameter of a
 * GET and reads the reply body as the Boolean result.
 */
package com.calverel.ingress.commons.fts.client.commands.rest;

import com.calverel.ingress.commons.fts.FileManagerException;

import javax.ws.rs.core.Response;

import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;

/**
 * Command which creates a directory on the server.
 *
 */

public class Mkdir extends AbstractRestCommand<Boolean> {
	
	public static final String PATH = "/ekm/api/$svc/mkdir";
	private String path;

	public Mkdir() {
		this(null, null, ServiceType.UNDEFINED);
	}

	public Mkdir(ResteasyClient rc, String masterUrl, ServiceType serviceType) {
		super(rc, masterUrl, PATH, serviceType);
	}

	public boolean mkdir(String path) throws FileManagerException {
		setPath(path);
		return execute();
	}

	public void setPath(String newValue) {
		path = newValue;
	}

	@Override
	protected Response invokeTarget(ResteasyWebTarget target) {
		return getTarget().queryParam("path", path).request().get();
	}

	@Override
	protected Boolean processResponse(Response response) throws FileManagerException {
		// The result is whatever Boolean the server returns; the client does not check the
		// directory itself.
		return response.readEntity(Boolean.class).booleanValue();
	}
}
