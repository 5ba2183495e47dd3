/*
 * Stand-in for the EKM server's administration service (/ekm/api/administration/*): users and
 * groups as objects under /System/User Accounts, group membership, recycle bin, server time,
 * preferences and unit system, over the stand-in's Repository. Server-side scripts run in the
 * server's own interpreter, which is not rebuilt: "execute" answers an empty result. Part of the
 * EKM stand-in.
 */
package com.calverel.ingress.stubs;

import com.calverel.ingress.commons.model.BootStrapperConstants;
import com.calverel.ingress.core.ws.messages.SetPreferencesRequest;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The administration endpoints.
 */
@Path("/ekm/api/administration")
@Produces(MediaType.APPLICATION_JSON)
public class AdministrationResource {

    /** The unit system of a user who has not chosen one (a system of units.xml). */
    static final String DEFAULT_UNIT_SYSTEM = "SI";

    /** The preference that holds a user's unit system. */
    static final String UNIT_SYSTEM_PREFERENCE = "unitSystem";

    private final EkmStandIn standIn;

    private final Repository repository;

    /** Each user's preferences, by user name, then by preference name. */
    private final Map<String, Map<String, String>> preferences = new HashMap<>();

    @Context
    private HttpHeaders headers;

    AdministrationResource(EkmStandIn standIn) {
        this.standIn = standIn;
        this.repository = standIn.getRepository();
    }

    private String user() {
        Cookie c = headers.getCookies().get(EkmStandIn.SESSION_COOKIE);
        return standIn.requireSession(c != null ? c.getValue() : null).user;
    }

    /** The signed-in user, who must be an administrator. */
    private String admin() {
        String user = user();
        if (!standIn.isAdmin(user)) {
            throw Repository.forbidden(user + " is not an administrator");
        }
        return user;
    }

    @GET
    @Path("createUser")
    public Response createUser(@QueryParam("user") String name) {
        repository.createUser(name, admin());
        return Response.ok().build();
    }

    @GET
    @Path("createGroup")
    public Response createGroup(@QueryParam("group") String name) {
        repository.createGroup(name, admin());
        return Response.ok().build();
    }

    @GET
    @Path("addUsersToGroup")
    public Response addUsersToGroup(@QueryParam("group") String group, @QueryParam("users") List<String> users) {
        admin();
        repository.setMembership(group, users, true, true);
        return Response.ok().build();
    }

    @GET
    @Path("removeUsersFromGroup")
    public Response removeUsersFromGroup(@QueryParam("group") String group,
            @QueryParam("users") List<String> users) {
        admin();
        repository.setMembership(group, users, true, false);
        return Response.ok().build();
    }

    @GET
    @Path("addSubgroups")
    public Response addSubgroups(@QueryParam("group") String group,
            @QueryParam("subgroups") List<String> subgroups) {
        admin();
        repository.setMembership(group, subgroups, false, true);
        return Response.ok().build();
    }

    @GET
    @Path("removeSubgroups")
    public Response removeSubgroups(@QueryParam("group") String group,
            @QueryParam("subgroups") List<String> subgroups) {
        admin();
        repository.setMembership(group, subgroups, false, false);
        return Response.ok().build();
    }

    @GET
    @Path("clearRecycleBin")
    public Response clearRecycleBin() {
        repository.clearRecycleBin(user());
        return Response.ok().build();
    }

    @GET
    @Path("restoreRecycleBin")
    public Response restoreRecycleBin(@QueryParam("ids") List<String> ids) {
        repository.restoreRecycleBin(ids, user());
        return Response.ok().build();
    }

    @GET
    @Path("getServerTime")
    public Date getServerTime() {
        user();
        return new Date();
    }

    private Map<String, String> preferences(String user) {
        synchronized (preferences) {
            return preferences.computeIfAbsent(user, u -> Collections.synchronizedMap(new HashMap<>()));
        }
    }

    @GET
    @Path("getPreferences")
    public Map<String, String> getPreferences() {
        Map<String, String> p = preferences(user());
        synchronized (p) {
            return new HashMap<>(p);
        }
    }

    /**
     * One preference as text; empty when the user has not set it.
     */
    @GET
    @Path("getPreference")
    @Produces(MediaType.TEXT_PLAIN)
    public String getPreference(@QueryParam("key") String key) {
        String value = preferences(user()).get(key);
        return value != null ? value : "";
    }

    @GET
    @Path("setPreference")
    public Response setPreference(@QueryParam("key") String key, @QueryParam("value") String value) {
        preferences(user()).put(key, value);
        return Response.ok().build();
    }

    @POST
    @Path("setPreferences")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response setPreferences(SetPreferencesRequest request) {
        if (request.getPreferences() != null) {
            preferences(user()).putAll(request.getPreferences());
        }
        return Response.ok().build();
    }

    /**
     * The unit system of the given user (by archive id): the user's unitSystem preference, or SI.
     */
    @GET
    @Path("getCurrentUnitSystem")
    @Produces(MediaType.TEXT_PLAIN)
    public String getCurrentUnitSystem(@QueryParam("domain") String domain, @QueryParam("userId") String userId) {
        user();
        Repository.Item u = repository.getById(userId);
        if (u.parent == null || !BootStrapperConstants.USERS_PATH.equals(u.parent.getPath())) {
            throw Repository.notFound("user " + userId);
        }
        String system = preferences(u.name).get(UNIT_SYSTEM_PREFERENCE);
        return system != null ? system : DEFAULT_UNIT_SYSTEM;
    }

    /**
     * The server's script interpreter is not part of the stand-in, so the result is empty.
     */
    @POST
    @Path("execute")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @Produces(MediaType.TEXT_PLAIN)
    public String execute(@FormParam("script") String script, @FormParam("scriptLanguage") String language,
            @FormParam("resultVariable") String resultVariable, @FormParam("responseType") String responseType) {
        user();
        return "";
    }
}
