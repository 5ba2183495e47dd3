package com.calverel.ingress.client.api.impl;

import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.ws.RestClientFactory;

import java.util.TimerTask;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;
import org.jboss.resteasy.specimpl.MultivaluedMapImpl;

/**
 * A task to be executed by a timer to determine if the connection to the server is alive based on
 * the http session and username.  If the user is not logged in, the connection is closed and its
 * details are reset.
 */
class RestConnectionMonitor extends TimerTask {
    private ResteasyClient client;
    private String host;
    private String user;
    private String httpId;
    private Log log;
    private RestConnectionImpl conn;

    RestConnectionMonitor(RestConnectionImpl conn) {
        client = RestClientFactory.getClient(conn.getLocation().toString());
        host = conn.getLocation().toString();
        user = conn.getUsername();
        httpId = conn.getDetails().getHttpSessionId();
        log = LogFactory.getLogger(getClass());
        this.conn = conn;
    }

    @Override
    public void run() {
        // The check uses the user and HTTP session id captured when this monitor was built, so
        // later changes to the connection's details are not seen here.
        ResteasyWebTarget target = client.target(host + "/ekm/api/authentication/loggedin");
        Response resp = null;
        // Starts false so that a non-200 status or a communication error counts as logged out,
        // just like a false answer.
        boolean loggedIn = false;
        try {
            MultivaluedMap<String, Object> map = new MultivaluedMapImpl<>();
            map.add("user", user);
            map.add("httpSessionId", httpId);
            resp = target.queryParams(map).request().get();
            if (resp.getStatus() == 200) {
                loggedIn = (boolean) resp.readEntity(Boolean.class);
            }
        } catch (ProcessingException e) {
            log.debug("Error communicating with server", e);
        } finally {
            // Errors while closing are ignored so they cannot change the outcome decided above.
            try {
                if (resp != null) {
                    resp.close();
                }
            } catch (ProcessingException e) {
                // ignore
            }
        }
        // The connection is closed before its details are reset.
        if (!loggedIn) {
            conn.close(true);
            conn.resetDetails();
        }
    }
}
