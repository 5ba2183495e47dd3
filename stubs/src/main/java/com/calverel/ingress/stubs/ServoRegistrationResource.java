/*
 * Stand-in for the EKM server's Servo registration, GET /ekm/ServoRegistration (Servo's -ekmurl
 * is then http://localhost:<port>/ekm): action=register keeps the Servo's host, port, token and
 * user; action=deregister drops the one with that host, port and token. Without an action it
 * lists the Servos it knows as JSON, e.g. [{"user":"u","host":"h","port":"40123","token":"..."}].
 */
package com.calverel.ingress.stubs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

@Path("/ekm/ServoRegistration")
public class ServoRegistrationResource {
    private final Map<String, Map<String, String>> servos = new LinkedHashMap<>();

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public synchronized Response servoRegistration(@QueryParam("action") String action,
            @QueryParam("host") String host, @QueryParam("port") String port,
            @QueryParam("token") String token, @QueryParam("user") String user) {
        String key = host + ":" + port;
        if (action == null) {
            return Response.ok(new ArrayList<>(servos.values())).build();
        } else if (action.equals("register") && host != null && port != null && token != null && user != null) {
            Map<String, String> servo = new LinkedHashMap<>();
            servo.put("user", user);
            servo.put("host", host);
            servo.put("port", port);
            servo.put("token", token);
            servos.put(key, servo);
            return Response.ok("registered").type(MediaType.TEXT_PLAIN).build();
        } else if (action.equals("deregister") && servos.containsKey(key)
                && servos.get(key).get("token").equals(token)) {
            servos.remove(key);
            return Response.ok("deregistered").type(MediaType.TEXT_PLAIN).build();
        }
        return Response.status(Status.BAD_REQUEST).entity("unknown action or servo").type(MediaType.TEXT_PLAIN)
                .build();
    }
}
