/*
 * Logs out with a GET to the logout path, adding target=cache when usingCache is set; the reply
 * body is ignored, and logout returns nothing.
 */
package com.calverel.ingress.commons.fts.client.commands.rest;

import com.calverel.ingress.commons.fts.FileManagerException;

import javax.ws.rs.core.Response;

import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;

public class Logout extends AbstractRestCommand<Object> {
	
	public static final String PATH = "/ekm/api/$svc/logout";
	private boolean usingCache;

	public Logout() {
		this(null, null, ServiceType.UNDEFINED);
	}

	public Logout(ResteasyClient rc, String masterUrl, ServiceType serviceType) {
		super(rc, masterUrl, PATH, serviceType);
	}

	public void logout() throws FileManagerException {
		execute();
	}
	
	public void setUsingCache(boolean usingCache) {
		this.usingCache = usingCache;
	}

	@Override
	protected Response invokeTarget(ResteasyWebTarget target) {
		if(usingCache) {
			// queryParam returns a new target, so the result must be assigned back.
			target = target.queryParam("target", "cache");
		}
		return target.request().get();
	}

	@Override
	protected Object processResponse(Response response) throws FileManagerException {
		log.debug("LOGOUT user logged out");
		return null;
	}
}
