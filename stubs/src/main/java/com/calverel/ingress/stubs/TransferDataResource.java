/*
 * Stand-in for the EKM server's transfer-side data endpoints (/ekm/api/data/importFiles,
 * importChanges, getChildHierarchy, getFileChangesInfo): imports files staged through the file
 * transfer service (FileTransferService) into the file objects of the stand-in's Repository, with
 * their length, content (kept under FileTransferService.STORE) and version history, and answers
 * from the repository. Part of the EKM stand-in (see EkmStandIn).
 */
package com.calverel.ingress.stubs;

import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.serializable.VariantData;
import com.calverel.ingress.commons.serializable.VariantDataMap;
import com.calverel.ingress.commons.serializable.VariantDataMapEntry;
import com.calverel.ingress.commons.serializable.VariantDataType;
import com.calverel.ingress.commons.utils.MessageDigestUtils;
import com.calverel.ingress.commons.ws.ErrorInfo;
import com.calverel.ingress.core.ws.messages.ChildHierarchyEntryResponse;
import com.calverel.ingress.core.ws.messages.ImportFilesResponse;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;

import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataInput;

/**
 * The transfer-side data endpoints.
 */
@Path("/ekm/api/data")
@Produces(MediaType.APPLICATION_JSON)
public class TransferDataResource {

    private final EkmStandIn standIn;

    private final Repository repository;

    /** Reads the manifest as the client writes it (a plain ObjectMapper). */
    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Context
    private HttpHeaders headers;

    TransferDataResource(EkmStandIn standIn) {
        this.standIn = standIn;
        this.repository = standIn.getRepository();
    }

    /** The signed-in user of the request's session. */
    private String user() {
        Cookie c = headers.getCookies().get(EkmStandIn.SESSION_COOKIE);
        return standIn.requireSession(c != null ? c.getValue() : null).user;
    }

    /**
     * Creates or updates a file object per manifest entry, at its parent path under the local
     * file's name, from the staged content the entry names.
     */
    @POST
    @Path("importFiles")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    public ImportFilesResponse importFiles(MultipartFormDataInput input) throws IOException {
        String user = user();
        List<ErrorInfo> errors = new ArrayList<>();
        for (Map.Entry<String, ContentManifestEntryData> e : manifest(input).entrySet()) {
            ContentManifestEntryData entry = e.getValue();
            try {
                String parent = DataResource.serverPath(entry.getParentPath(), user);
                store(parent, new File(e.getKey()).getName(), entry, user, entry.isOverwrite());
            } catch (WebApplicationException | IOException ex) {
                errors.add(error(e.getKey(), ex));
            }
        }
        return reply(errors);
    }

    /**
     * Sends changes into the object at "path": a file takes the one entry's content; in a folder
     * each entry lands at its local path below the folder's name, and the "deletes" (relative to
     * the folder's parent) are removed.
     */
    @POST
    @Path("importChanges")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    public ImportFilesResponse importChanges(MultipartFormDataInput input) throws IOException {
        String user = user();
        Map<String, Object> args = mapper.readValue(input.getFormDataPart("additionalArgs",
                InputStream.class, null), new TypeReference<Map<String, Object>>() {});
        Repository.Item base = repository.get(DataResource.serverPath((String) args.get("path"), user));
        List<ErrorInfo> errors = new ArrayList<>();
        for (Map.Entry<String, ContentManifestEntryData> e : manifest(input).entrySet()) {
            try {
                if (!repository.isA(base.type, "Container")) {
                    store(base.parent.getPath(), base.name, e.getValue(), user, true);
                    continue;
                }
                String local = e.getKey().replace('\\', '/');
                String[] parts = local.substring(local.lastIndexOf("/" + base.name + "/")
                        + base.name.length() + 2).split("/");
                String parent = base.getPath();
                for (int i = 0; i < parts.length - 1; i++) {
                    if (repository.find(parent + "/" + parts[i]) == null) {
                        repository.create(parent, parts[i], "Folder", user);
                    }
                    parent += "/" + parts[i];
                }
                store(parent, parts[parts.length - 1], e.getValue(), user, true);
            } catch (WebApplicationException | IOException ex) {
                errors.add(error(e.getKey(), ex));
            }
        }
        Object deletes = args.get("deletes");
        for (Object relative : deletes != null ? (List<?>) deletes : new ArrayList<>()) {
            String path = base.parent.getPath() + "/" + relative;
            if (repository.find(path) != null) {
                repository.delete(path, user);
            }
        }
        return reply(errors);
    }

    private Map<String, ContentManifestEntryData> manifest(MultipartFormDataInput input)
            throws IOException {
        return mapper.readValue(input.getFormDataPart("files", InputStream.class, null),
                new TypeReference<Map<String, ContentManifestEntryData>>() {});
    }

    /**
     * Puts the staged content into the file object (created when missing; an existing one only
     * when overwriting), records its length, takes the entry's properties, and records a version
     * when the entry asks to check in.
     */
    private void store(String parentPath, String name, ContentManifestEntryData entry, String user,
            boolean overwrite) throws IOException {
        File staged = new File(FileTransferService.STAGING, String.valueOf(entry.getContent()));
        if (entry.getContent() == null || !staged.isFile()) {
            throw Repository.notFound("staged content of " + name);
        }
        Repository.Item it = repository.find(parentPath + "/" + name);
        if (it == null) {
            it = repository.create(parentPath, name,
                    entry.getTypename() != null ? entry.getTypename() : "File", user);
        } else if (!overwrite) {
            throw Repository.conflict("Object already exists: " + it.getPath());
        } else if (it.voi != null && !user.equals(it.checkedOutBy)) {
            throw Repository.conflict(it.getPath() + " is under version control and not checked out by " + user);
        }
        File stored = FileTransferService.stored(it);
        stored.getParentFile().mkdirs();
        Files.copy(staged.toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
        synchronized (repository) {
            it.properties.put("length", Repository.value(VariantDataType.LONG, stored.length()));
            it.properties.put("modificationTime",
                    Repository.value(VariantDataType.DATE, System.currentTimeMillis()));
            it.properties.put("modifiedBy", Repository.value(VariantDataType.STRING, user));
            if (entry.getProperties() != null) {
                for (VariantDataMapEntry p : entry.getProperties().getEntries()) {
                    it.properties.put(p.getKey(), p.getValue());
                }
            }
        }
        if (entry.isCheckin()) {
            if (it.voi == null) {
                repository.setCheckinPolicy(it.id, Repository.CHECKIN_ENABLED, user);
            } else {
                repository.checkin(it.id, entry.getCheckinComments(), false, user);
            }
        }
    }

    private static ErrorInfo error(String localPath, Exception ex) {
        ErrorInfo ei = new ErrorInfo(ex);
        ei.setMessage(localPath + "::" + ex.getMessage());
        return ei;
    }

    private static ImportFilesResponse reply(List<ErrorInfo> errors) {
        ImportFilesResponse r = new ImportFilesResponse();
        r.setErrors(errors);
        r.setWarnings(new ArrayList<>());
        return r;
    }

    /**
     * The object and everything below it, real paths, files with their length.
     */
    @GET
    @Path("getChildHierarchy")
    public List<ChildHierarchyEntryResponse> getChildHierarchy(@QueryParam("path") String path) {
        List<ChildHierarchyEntryResponse> out = new ArrayList<>();
        for (Repository.Item it : repository.subtree(
                repository.get(DataResource.serverPath(path, user())))) {
            ChildHierarchyEntryResponse e = new ChildHierarchyEntryResponse();
            e.setName(it.name);
            e.setPath(it.getPath());
            e.setFolder(repository.isA(it.type, "Container"));
            e.setLength(length(it));
            out.add(e);
        }
        return out;
    }

    /**
     * Length and SHA of the object (a file) or of everything below it (a folder), keyed by path
     * relative to the object's parent; folders have an empty SHA.
     */
    @GET
    @Path("getFileChangesInfo")
    public Map<String, VariantData> getFileChangesInfo(@QueryParam("path") String path)
            throws IOException {
        Repository.Item base = repository.get(DataResource.serverPath(path, user()));
        List<Repository.Item> items = repository.subtree(base);
        if (items.size() > 1) {
            items.remove(base);
        }
        int prefix = base.parent.getPath().length() + (base.parent.parent == null ? 0 : 1);
        Map<String, VariantData> out = new HashMap<>();
        for (Repository.Item it : items) {
            File stored = FileTransferService.stored(it);
            VariantDataMap m = new VariantDataMap();
            m.getEntries().add(Repository.entry("length",
                    Repository.value(VariantDataType.LONG, length(it))));
            m.getEntries().add(Repository.entry("sha", Repository.value(VariantDataType.STRING,
                    stored.isFile() ? MessageDigestUtils.getMessageDigestAsString(stored,
                            MessageDigestUtils.MessageDigestAlgorithm.SHA) : "")));
            VariantData v = new VariantData();
            v.setType(VariantDataType.MAP);
            v.setMapValue(m);
            out.put(it.getPath().substring(prefix), v);
        }
        return out;
    }

    private long length(Repository.Item it) {
        File stored = FileTransferService.stored(it);
        return stored.isFile() ? stored.length() : 0L;
    }
}
