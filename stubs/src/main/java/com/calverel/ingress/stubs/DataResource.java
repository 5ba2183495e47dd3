/*
 * Stand-in for the EKM server's data service (/ekm/api/data/*): objects and folders, queries,
 * listings, type specs, version control, locks and the other data calls of client/api/impl, over
 * the stand-in's Repository. The endpoints that other parts of the stand-in serve (genericCall,
 * importFiles, importChanges, getChildHierarchy, getFileChangesInfo) are not here.
 */
package com.calverel.ingress.stubs;

import com.calverel.ingress.client.api.utils.PathUtils;
import com.calverel.ingress.commons.serializable.ModelObjectData;
import com.calverel.ingress.commons.serializable.ModelSpecData;
import com.calverel.ingress.commons.serializable.VariantData;
import com.calverel.ingress.core.ws.messages.ChangeLogResponse;
import com.calverel.ingress.core.ws.messages.GetListingRequest;
import com.calverel.ingress.core.ws.messages.QueryResponse;
import com.calverel.ingress.core.ws.messages.SubscriptionRequest;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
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
import javax.ws.rs.core.UriInfo;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

/**
 * The data endpoints.
 */
@Path("/ekm/api/data")
@Produces(MediaType.APPLICATION_JSON)
public class DataResource {

    private final EkmStandIn standIn;

    private final Repository repository;

    private final QueryEvaluator queries;

    @Context
    private HttpHeaders headers;

    @Context
    private UriInfo uriInfo;

    DataResource(EkmStandIn standIn) {
        this.standIn = standIn;
        this.repository = standIn.getRepository();
        this.queries = new QueryEvaluator(repository);
    }

    /** The signed-in user of the request's session. */
    private String user() {
        Cookie c = headers.getCookies().get(EkmStandIn.SESSION_COOKIE);
        return standIn.requireSession(c != null ? c.getValue() : null).user;
    }

    /**
     * A client's logical path ("/My Data...", "/Data/Shared Data...") as the server path.
     */
    static String serverPath(String path, String user) {
        return path != null ? PathUtils.fixUpPath(path, user) : null;
    }

    @GET
    @Path("findByPathFollowLinks")
    public ModelObjectData findByPath(@QueryParam("path") String path) {
        return repository.toData(repository.get(serverPath(path, user())));
    }

    @GET
    @Path("findByQuery")
    public List<ModelObjectData> findByQuery(@QueryParam("query") String query) {
        user();
        List<ModelObjectData> out = new ArrayList<>();
        for (Repository.Item it : queries.xpath(query)) {
            out.add(repository.toData(it));
        }
        return out;
    }

    @GET
    @Path("findByQueryExpression")
    public List<QueryResponse> findByQueryExpression(@QueryParam("query") String query) {
        List<QueryResponse> out = new ArrayList<>();
        for (Repository.Item it : queries.search(query, user())) {
            QueryResponse r = new QueryResponse();
            r.setRank(out.size() + 1);
            r.setIdentifier(it.id);
            r.setObject(repository.toData(it));
            out.add(r);
        }
        return out;
    }

    @POST
    @Path("createModelObject")
    @Consumes(MediaType.APPLICATION_JSON)
    public ModelObjectData createModelObject(ModelObjectData data) {
        String user = user();
        String parent = data.getParentRef() != null ? data.getParentRef().getPath() : null;
        return repository.toData(repository.create(serverPath(parent, user),
                data.getRefName(), data.getTypename(), user));
    }

    @POST
    @Path("updateModelObject")
    @Consumes(MediaType.APPLICATION_JSON)
    public ModelObjectData updateModelObject(ModelObjectData data) {
        return repository.toData(repository.update(data, user()));
    }

    @GET
    @Path("deleteModelObject")
    public Boolean deleteModelObject(@QueryParam("path") String path) {
        String user = user();
        return repository.delete(serverPath(path, user), user);
    }

    @GET
    @Path("move")
    public ModelObjectData move(@QueryParam("source") String source,
            @QueryParam("destination") String destination) {
        String user = user();
        return repository.toData(repository.move(serverPath(source, user),
                serverPath(destination, user), user));
    }

    @POST
    @Path("getListing")
    @Consumes(MediaType.APPLICATION_JSON)
    public Map<String, VariantData> getListing(GetListingRequest request) {
        Repository.Item folder = repository.get(serverPath(request.getPath(), user()));
        Map<String, VariantData> out = new LinkedHashMap<>();
        synchronized (repository) {
            for (Repository.Item c : folder.children.values()) {
                if (allowed(c.type, request.getAllowedTypes())) {
                    out.put(c.getPath(), repository.toListing(c, true));
                }
            }
        }
        return out;
    }

    private boolean allowed(String type, Set<String> types) {
        if (types == null || types.isEmpty()) {
            return true;
        }
        for (String t : types) {
            if (repository.isA(type, t)) {
                return true;
            }
        }
        return false;
    }

    @GET
    @Path("getModelSpecs")
    public Map<String, ModelSpecData> getModelSpecs() {
        user();
        return repository.getSpecs();
    }

    @GET
    @Path("getConcreteTypes")
    public Set<String> getConcreteTypes() {
        user();
        return repository.getConcreteTypes();
    }

    /**
     * The web address of the object's page on this server.
     */
    @GET
    @Path("objectUrl")
    @Produces(MediaType.TEXT_PLAIN)
    public String objectUrl(@QueryParam("path") String path) {
        Repository.Item it = repository.get(serverPath(path, user()));
        return uriInfo.getBaseUriBuilder().replacePath("/ekm/").build() + "?path="
                + URLEncoder.encode(it.getPath(), StandardCharsets.UTF_8).replace("+", "%20");
    }

    @GET
    @Path("setCheckinPolicy")
    public Boolean setCheckinPolicy(@QueryParam("objectId") String id,
            @QueryParam("newPolicy") String policy) {
        return repository.setCheckinPolicy(id, policy, user());
    }

    @GET
    @Path("checkout")
    public Boolean checkout(@QueryParam("id") String id, @QueryParam("isRecursive") boolean recursive,
            @QueryParam("nonExclusive") boolean nonExclusive) {
        return repository.checkout(id, recursive, nonExclusive, user());
    }

    @GET
    @Path("checkin")
    public Boolean checkin(@QueryParam("comment") String comment, @QueryParam("id") String id,
            @QueryParam("isRecursive") boolean recursive) {
        return repository.checkin(id, comment, recursive, user());
    }

    @GET
    @Path("undoCheckout")
    public Boolean undoCheckout(@QueryParam("path") String path,
            @QueryParam("recursive") boolean recursive) {
        String user = user();
        return repository.undoCheckout(serverPath(path, user), recursive, user);
    }

    @GET
    @Path("isCheckInApplicable")
    public Boolean isCheckInApplicable(@QueryParam("path") String path) {
        String user = user();
        return repository.isCheckinApplicable(serverPath(path, user), user);
    }

    /**
     * The version history, one entry a version.
     */
    @GET
    @Path("getChangeLogs")
    public List<ChangeLogResponse> getChangeLogs(@QueryParam("id") String id)
            throws DatatypeConfigurationException {
        user();
        DatatypeFactory df = DatatypeFactory.newInstance();
        List<ChangeLogResponse> out = new ArrayList<>();
        for (Repository.Version v : repository.getVersions(id)) {
            ChangeLogResponse r = new ChangeLogResponse();
            r.setVersion(v.number);
            r.setComment(v.comment);
            r.setCreator(v.user);
            GregorianCalendar c = new GregorianCalendar();
            c.setTime(v.date);
            r.setCreationTime(df.newXMLGregorianCalendar(c));
            out.add(r);
        }
        return out;
    }

    @GET
    @Path("lockObject")
    public Boolean lockObject(@QueryParam("path") String path, @QueryParam("isRecursive") boolean recursive) {
        String user = user();
        return repository.lock(serverPath(path, user), recursive, user);
    }

    @GET
    @Path("unlockObject")
    public Boolean unlockObject(@QueryParam("path") String path, @QueryParam("recursive") boolean recursive) {
        String user = user();
        return repository.unlock(serverPath(path, user), recursive, user, standIn.isAdmin(user));
    }

    /**
     * The stand-in extracts no data from files, so nothing is ever pending; the object must exist.
     */
    @GET
    @Path("isDataExtractionPending")
    public Boolean isDataExtractionPending(@QueryParam("path") String path) {
        repository.get(serverPath(path, user()));
        return false;
    }

    @GET
    @Path("updateAnalysisProject")
    public Boolean updateAnalysisProject(@QueryParam("path") String path) {
        String user = user();
        return repository.updateAnalysisProject(serverPath(path, user), user);
    }

    @POST
    @Path("updateSubscriptions")
    @Consumes(MediaType.APPLICATION_JSON)
    public Boolean updateSubscriptions(List<SubscriptionRequest> requests) {
        String user = user();
        for (SubscriptionRequest r : requests) {
            repository.subscribe(user, serverPath(r.getObjectPath(), user),
                    String.valueOf(r.getSubscriptionType()));
        }
        return true;
    }

    /**
     * The stand-in keeps no download log.
     */
    @GET
    @Path("logDownload")
    public Response logDownload(@QueryParam("paths") String paths) {
        user();
        return Response.ok().build();
    }
}
