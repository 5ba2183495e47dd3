/*
 * Stand-in for the EKM server's authentication service (/ekm/api/authentication/*): password
 * sign-in against the stand-in's users settings file, token sign-in with tokens it issued, sessions
 * with a JSESSIONID cookie, version and workspace configuration. Part of the EKM stand-in.
 */
package com.calverel.ingress.stubs;

import com.calverel.ingress.core.ws.messages.AuthenticationRequest;
import com.calverel.ingress.core.ws.messages.AuthenticationResponse;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.security.auth.login.LoginException;
import javax.ws.rs.Consumes;
import javax.ws.rs.CookieParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.io.IOUtils;

/**
 * The authentication endpoints.
 */
@Path("/ekm/api/authentication")
public class AuthenticationResource {

    /** The server version the client checks (it accepts 18.x and 19.x). */
    static final String VERSION = "19.2";

    private static final String AUTHENTICATION_EXCEPTION =
            "com.calverel.ingress.core.security.AuthenticationException";

    private static final String USER_NOT_AUTHENTICATED =
            "com.calverel.ingress.core.model.persistence.UserNotAuthenticatedException";

    private final EkmStandIn standIn;

    private final String unitsData;

    AuthenticationResource(EkmStandIn standIn) {
        this.standIn = standIn;
        try (InputStream in = getClass().getResourceAsStream("units.xml")) {
            unitsData = IOUtils.toString(in, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @POST
    @Path("login")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response login(AuthenticationRequest request) {
        if (!standIn.checkPassword(request.getUsername(), request.getPassword())) {
            throw invalidCredentials("Invalid user name or password for " + request.getUsername());
        }
        return signIn(request.getUsername(), request.getWorkspace());
    }

    @POST
    @Path("authenticate")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response authenticate(AuthenticationRequest request) {
        String user = standIn.tokenUser(request.getAuthenticationToken());
        String named = request.getUserArchiveId();
        if (user == null || (named != null && !named.equals(user)
                && !named.equals(standIn.getRepository().get(usersPath(user)).id))) {
            throw invalidCredentials("Token not accepted");
        }
        return signIn(user, request.getWorkspace());
    }

    @POST
    @Path("authenticateSig")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response authenticateSig(AuthenticationRequest request) {
        String user = standIn.tokenUser(request.getAuthenticationToken());
        if (user == null) {
            throw invalidCredentials("Token not accepted");
        }
        return signIn(user, request.getWorkspace());
    }

    private Response signIn(String user, String workspace) {
        String ws = checkWorkspace(workspace);
        EkmStandIn.Session s = standIn.openSession(user, ws);
        return Response.ok(reply(s), MediaType.APPLICATION_JSON)
                .header("Set-Cookie", EkmStandIn.SESSION_COOKIE + "=" + s.id + "; Path=/")
                .build();
    }

    private static String checkWorkspace(String workspace) {
        if (workspace != null && !workspace.equals(EkmStandIn.WORKSPACE)) {
            throw EkmStandIn.error(Status.UNAUTHORIZED, USER_NOT_AUTHENTICATED,
                    AUTHENTICATION_EXCEPTION, "Unknown workspace " + workspace);
        }
        return EkmStandIn.WORKSPACE;
    }

    private static RuntimeException invalidCredentials(String message) {
        return EkmStandIn.error(Status.UNAUTHORIZED, LoginException.class.getName(),
                AUTHENTICATION_EXCEPTION, message);
    }

    private static String usersPath(String user) {
        return "/System/User Accounts/Users/" + user;
    }

    private AuthenticationResponse reply(EkmStandIn.Session s) {
        AuthenticationResponse ar = new AuthenticationResponse();
        ar.setUsername(s.user);
        ar.setWorkspace(s.workspace);
        ar.setAvailableWorkspaces(Collections.singleton(EkmStandIn.WORKSPACE));
        ar.setHttpSessionId(s.id);
        ar.setEkmSessionId(s.id);
        ar.setUserArchiveId(standIn.getRepository().get(usersPath(s.user)).id);
        ar.setAuthenticationToken(s.token);
        ar.setAdminUser(standIn.isAdmin(s.user));
        ar.setUnitsData(unitsData);
        CacheServer.name(standIn, ar);
        return ar;
    }

    @GET
    @Path("logout")
    public Response logout(@CookieParam(EkmStandIn.SESSION_COOKIE) String sid) {
        EkmStandIn.Session s = standIn.findSession(sid);
        if (s != null) {
            standIn.closeSession(s, false);
        }
        return Response.ok().build();
    }

    /**
     * Ends the session and withdraws the token it was given.
     */
    @GET
    @Path("invalidate")
    public Response invalidate(@CookieParam(EkmStandIn.SESSION_COOKIE) String sid) {
        EkmStandIn.Session s = standIn.findSession(sid);
        if (s != null) {
            standIn.closeSession(s, true);
        }
        return Response.ok().build();
    }

    /**
     * True while the user has the given live session; no cookie needed (the client's monitor
     * sends none).
     */
    @GET
    @Path("loggedin")
    @Produces(MediaType.APPLICATION_JSON)
    public Boolean loggedIn(@QueryParam("user") String user,
            @QueryParam("httpSessionId") String httpSessionId) {
        EkmStandIn.Session s = standIn.findSession(httpSessionId);
        return s != null && s.user.equals(user);
    }

    @GET
    @Path("validsession")
    @Produces(MediaType.APPLICATION_JSON)
    public Boolean validSession(@CookieParam(EkmStandIn.SESSION_COOKIE) String sid) {
        return standIn.findSession(sid) != null;
    }

    @POST
    @Path("switchworkspace")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public AuthenticationResponse switchWorkspace(@CookieParam(EkmStandIn.SESSION_COOKIE) String sid,
            AuthenticationRequest request) {
        EkmStandIn.Session s = standIn.requireSession(
                request.getHttpSessionId() != null ? request.getHttpSessionId() : sid);
        s.workspace = checkWorkspace(request.getWorkspace());
        return reply(s);
    }

    @GET
    @Path("version")
    @Produces(MediaType.TEXT_PLAIN)
    public String version() {
        return VERSION;
    }

    @GET
    @Path("workspaceconfig")
    @Produces(MediaType.TEXT_PLAIN)
    public String workspaceConfig(@CookieParam(EkmStandIn.SESSION_COOKIE) String sid) {
        EkmStandIn.Session s = standIn.requireSession(sid);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<workspace name=\"" + s.workspace
                + "\"><defaultUnitSystem>" + AdministrationResource.DEFAULT_UNIT_SYSTEM
                + "</defaultUnitSystem></workspace>\n";
    }
}
