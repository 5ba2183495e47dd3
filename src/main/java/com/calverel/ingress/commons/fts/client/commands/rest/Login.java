/*
 * Logs in by posting a form to the login path and reads the reply as a UserSession, which it
 * stores and returns. Cookies set by the server are saved in the session's properties under
 * "cookies", and then the response is closed.
 */
package com.calverel.ingress.commons.fts.client.commands.rest;

import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.UserSession;

import java.util.Map;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;

public class Login extends AbstractRestCommand<UserSession> {
	
	public static final String PATH = "/ekm/api/$svc/login";
	private String username;
	private String password;
	private String token;
	private String workspace;
	private boolean usingCache;
	/**
	 * Sent only as a form field; the command's own server URL comes from the constructor.
	 */
	private String masterUrl;

	public Login() {
		this(null, null, ServiceType.UNDEFINED);
	}

	public Login(ResteasyClient rc, String masterUrl, ServiceType serviceType) {
		super(rc, masterUrl, PATH, serviceType);
	}

	public synchronized UserSession getSession() {
		return session;
	}

	/**
	 * Runs the command; the session field is set once processResponse has read the reply.
	 */
	public UserSession login() throws FileManagerException {
		return execute();
	}
	
	public void setMasterUrl(String masterUrl) {
		this.masterUrl = masterUrl;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}

	public void setUsingCache(boolean usingCache) {
		this.usingCache = usingCache;
	}

	public void setWorkspace(String workspace) {
		this.workspace = workspace;
	}

	@Override
	protected Response invokeTarget(ResteasyWebTarget target) {
		// Only the fields that were set are sent, and usingCache adds target=cache, so a login
		// with just a token sends the token alone.
		Form form = new Form();
		if(username != null){
			form.param("username", username);
		}
		if (password != null) {
			form.param("password", password);
		}
		if (token != null) {
			form.param("token", token);
		}
		if (workspace != null) {
			form.param("workspace", workspace);
		}
		if(usingCache) {
			form.param("target", "cache");
		}
		if(masterUrl != null) {
			form.param("masterUrl", masterUrl);
		}
		return getTarget().request().post(Entity.form(form));
	}

	@Override
	protected void postProcess(Response response) throws FileManagerException {
		if (response != null) {
			Map<String, Object> props = null;
			if (session != null) {
				props = session.getProperties();
			}
			Map<String, NewCookie> map = response.getCookies();
			// Cookies are stored only when the reply has any and a session has been read; the
			// JSESSIONID cookie is logged at debug level.
			if (map.size() > 0 && session != null) {
				session.getProperties().put("cookies", map);
				NewCookie cookie = map.get("JSESSIONID");
				log.debug("Cookie: " + cookie);
			} else {
				if (props != null && session != null) {
					session.getProperties().putAll(props);
				}
			}
			if (response != null) {
				response.close();
			}
		}
	}

	/**
	 * Synchronized like getSession, so a reader sees either the old session or the one just read.
	 */
	@Override
	protected synchronized UserSession processResponse(Response response) throws FileManagerException {
		session = response.readEntity(UserSession.class);
		log.debug("LOGIN user logged in. Working directory: " + session.getWorkingDirectory());
		return session;
	}
}
