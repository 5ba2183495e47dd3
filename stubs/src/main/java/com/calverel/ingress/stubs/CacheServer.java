/*
 * Stand-in for the cache server (the EKM cache host, another machine, which cannot be had here).
 * It serves the project's own SOAP interface core/ws/cache/Cache at /ekm/services/CacheService
 * through the JAX-WS reference runtime, on its own port of this machine, and runs the controller
 * com.calverel.ingress.core.ws.cache.CacheFileImportController that the client calls: files staged
 * to it (its /ekm/api/fts mount passes to the EKM stand-in's file transfer service, so they land in
 * that service's staging folder) are imported into the EKM stand-in's repository through the
 * master's own import endpoints when triggered, and a status is kept per job. It is on only when
 * system property ekm.cache.port or env EKM_CACHE_PORT names its port (0 = a free port); the EKM
 * stand-in's login reply then names it. Written from the client's calls only.
 */
package com.calverel.ingress.stubs;

import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.serializable.ContentManifestData;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.serializable.JobEventData;
import com.calverel.ingress.commons.serializable.MapData;
import com.calverel.ingress.commons.serializable.MapDataEntry;
import com.calverel.ingress.commons.serializable.ObjectFactory;
import com.calverel.ingress.commons.serializable.TransferErrorData;
import com.calverel.ingress.commons.serializable.VariantDataType;
import com.calverel.ingress.commons.serialization.Serializer;
import com.calverel.ingress.commons.ws.ErrorInfo;
import com.calverel.ingress.commons.xfer.staged.StagedTransferException;
import com.calverel.ingress.core.ws.cache.Cache;
import com.calverel.ingress.core.ws.cache.CacheFault;
import com.calverel.ingress.core.ws.messages.AuthenticationRequest;
import com.calverel.ingress.core.ws.messages.AuthenticationResponse;
import com.calverel.ingress.core.ws.messages.ImportFilesResponse;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.jws.WebService;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.Response;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Endpoint;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyClientBuilder;
import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataOutput;

/**
 * The cache server stand-in and its import controller.
 */
@WebService(endpointInterface = "com.calverel.ingress.core.ws.cache.Cache",
        targetNamespace = "http://www.calverel.com/ingress/cache/",
        serviceName = "CacheService", portName = "CacheBinding")
public class CacheServer implements Cache {

    /** The controller the client names in every call. */
    static final String CONTROLLER = "com.calverel.ingress.core.ws.cache.CacheFileImportController";

    private static final Log log = LogFactory.getLogger(CacheServer.class);

    private static final Map<EkmStandIn, CacheServer> SERVERS = new ConcurrentHashMap<>();

    private final EkmStandIn standIn;

    private final HttpServer server;

    private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cache-server");
        t.setDaemon(true);
        return t;
    });

    /** The status of every job the cache knows, by job id. */
    private final Map<String, JobEventData> statuses = new ConcurrentHashMap<>();

    /** The jobs asked to stop. */
    private final Set<String> stopped = ConcurrentHashMap.newKeySet();

    private CacheServer(EkmStandIn standIn, int port) throws IOException {
        this.standIn = standIn;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(threads);
        server.createContext("/ekm/api/fts", this::forward);
        Endpoint.create(this).publish(server.createContext("/ekm/services/CacheService"));
        server.start();
        log.info("Cache server stand-in listening on port " + getPort());
    }

    /**
     * With the cache setting on, names this stand-in's cache server (started on first use) in a
     * login reply.
     */
    static void name(EkmStandIn standIn, AuthenticationResponse reply) {
        String port = System.getProperty("ekm.cache.port", System.getenv("EKM_CACHE_PORT"));
        if (port != null) {
            CacheServer cache = SERVERS.computeIfAbsent(standIn, s -> {
                try {
                    return new CacheServer(s, Integer.parseInt(port.trim()));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            });
            reply.setCacheServer("localhost");
            reply.setCacheServerPort(cache.getPort());
            reply.setCacheServerProtocol("http");
        }
    }

    /**
     * Stops the cache server of the given EKM stand-in, if it has one.
     */
    public static void stop(EkmStandIn standIn) {
        CacheServer cache = SERVERS.remove(standIn);
        if (cache != null) {
            cache.server.stop(0);
            cache.threads.shutdownNow();
        }
    }

    int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Passes a file transfer request on to the EKM stand-in's file transfer service.
     */
    private void forward(HttpExchange ex) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(standIn.getUrl() + ex.getRequestURI())
                .openConnection();
        c.setRequestMethod(ex.getRequestMethod());
        for (String h : new String[] {"Content-Type", "Cookie"}) {
            if (ex.getRequestHeaders().containsKey(h)) {
                c.setRequestProperty(h, ex.getRequestHeaders().getFirst(h));
            }
        }
        if ("POST".equals(ex.getRequestMethod())) {
            c.setDoOutput(true);
            c.setChunkedStreamingMode(65536);
            try (InputStream in = ex.getRequestBody(); OutputStream out = c.getOutputStream()) {
                IOUtils.copy(in, out);
            }
        }
        int status = c.getResponseCode();
        for (String h : new String[] {"Content-Type", "Set-Cookie"}) {
            if (c.getHeaderFields().containsKey(h)) {
                ex.getResponseHeaders().put(h, c.getHeaderFields().get(h));
            }
        }
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ex.sendResponseHeaders(status, in == null || status == 204 ? -1 : 0);
        try (OutputStream out = ex.getResponseBody()) {
            if (in != null) {
                IOUtils.copy(in, out);
                in.close();
            }
        }
    }

    /**
     * Runs a controller method: the request and the reply are serialized Variants, URL-encoded
     * (a request may come plain). Unknown jobs fault with "noStatus".
     */
    @Override
    public String genericCall(String request) throws CacheFault {
        try {
            String xml = request.startsWith("<") ? request : URLDecoder.decode(request, "UTF-8");
            Map<String, Variant> call = Variant.deserialize(xml).getMap();
            String method = call.get("controllerMethod").getString();
            if (!CONTROLLER.equals(call.get("controller").getString())) {
                throw new CacheFault("Unknown controller " + call.get("controller").getString(), null);
            }
            Map<String, Variant> args = call.get("methodArgs").getMap();
            Variant reply;
            switch (method) {
                case "importFiles":
                case "sendChanges":
                    reply = new Variant(trigger(method, args), VariantDataType.STRING);
                    break;
                case "getStatus":
                    reply = new Variant(Serializer.marshal(new ObjectFactory().createJobEvent(
                            status(args.get("jobId").getString())), JobEventData.class),
                            VariantDataType.STRING);
                    break;
                case "removeStatus":
                    boolean removed = false;
                    for (String id : args.get("jobIds").getStringList()) {
                        removed |= statuses.remove(id) != null;
                    }
                    reply = new Variant(removed, VariantDataType.BOOLEAN);
                    break;
                case "stopTransfer":
                    status(args.get("jobId").getString());
                    stopped.add(args.get("jobId").getString());
                    reply = new Variant(true, VariantDataType.BOOLEAN);
                    break;
                case "getTotalBytesCached":
                    reply = new Variant(totalBytesCached(manifest(args)), VariantDataType.LONG);
                    break;
                default:
                    throw new CacheFault("Unknown method " + method, null);
            }
            return URLEncoder.encode(reply.serialize(), "UTF-8");
        } catch (CacheFault e) {
            throw e;
        } catch (Exception e) {
            log.warn("Cache call failed", e);
            throw new CacheFault(e.toString(), null, e);
        }
    }

    private JobEventData status(String jobId) throws CacheFault {
        JobEventData status = jobId != null ? statuses.get(jobId) : null;
        if (status == null) {
            throw new CacheFault("noStatus: " + jobId, jobId);
        }
        return status;
    }

    private static List<ContentManifestEntryData> manifest(Map<String, Variant> args)
            throws Exception {
        Variant xml = args.get("manifestData");
        return xml == null ? new ArrayList<>()
                : Serializer.unmarshal(xml.getString(), ContentManifestData.class).getEntries();
    }

    /**
     * The staged copy of an entry's file: under the user's folder of the staging area, in the
     * session's folder, at the entry's parent path.
     */
    private static File staged(String user, String session, ContentManifestEntryData entry) {
        String parent = entry.getParentPath() == null ? "" : entry.getParentPath();
        return new File(new File(new File(new File(FileTransferService.STAGING, user), session),
                parent), new File(entry.getContent()).getName());
    }

    /**
     * The bytes staged to the cache for the entries' files, in whichever session they were staged.
     */
    private static long totalBytesCached(List<ContentManifestEntryData> entries) {
        long total = 0;
        File[] users = FileTransferService.STAGING.listFiles(File::isDirectory);
        for (ContentManifestEntryData entry : entries) {
            long length = 0;
            for (File user : users != null ? users : new File[0]) {
                String[] sessions = user.list();
                for (String session : sessions != null ? sessions : new String[0]) {
                    length = Math.max(length, staged(user.getName(), session, entry).length());
                }
            }
            total += length;
        }
        return total;
    }

    /**
     * Starts the import job of a trigger call; its id is the client's job id.
     */
    private String trigger(String method, Map<String, Variant> args) throws Exception {
        String jobId = args.get("jobId").getString();
        Map<String, String> creds = new HashMap<>();
        for (Map.Entry<String, Variant> e : args.get("credentials").getMap().entrySet()) {
            creds.put(e.getKey(), e.getValue().getString());
        }
        List<ContentManifestEntryData> entries = manifest(args);
        Map<String, Object> changes = null;
        if ("sendChanges".equals(method)) {
            changes = new HashMap<>();
            changes.put("path", args.get("remotePath").getString());
            changes.put("deletes", args.containsKey("deletes")
                    ? args.get("deletes").getStringList() : new ArrayList<>());
        }
        long length = 0;
        for (ContentManifestEntryData entry : entries) {
            length += staged(creds.get("username"), creds.get("sessionId"), entry).length();
        }
        String task = args.containsKey("uploadStageName")
                ? args.get("uploadStageName").getString() : method;
        JobEventData status = event(jobId, null, 8, task, length);
        statuses.put(jobId, status);
        Map<String, Object> additionalArgs = changes;
        threads.execute(() -> run(jobId, creds, entries, additionalArgs, status));
        return jobId;
    }

    /**
     * Imports the job's staged files one by one through the master's import endpoint (importFiles,
     * or importChanges with the changes' path and deletes), signed in with the user's token.
     */
    private void run(String jobId, Map<String, String> creds,
            List<ContentManifestEntryData> entries, Map<String, Object> changes,
            JobEventData first) {
        ResteasyClient client = new ResteasyClientBuilder().build();
        String master = creds.get("masterUrl");
        long done = 0;
        List<TransferErrorData> errors = new ArrayList<>();
        JobEventData status = first;
        try {
            AuthenticationRequest auth = new AuthenticationRequest();
            auth.setAuthenticationToken(creds.get("token"));
            auth.setUserArchiveId(creds.get("username"));
            auth.setWorkspace(creds.get("workspace"));
            NewCookie session;
            try (Response r = client.target(master + "/ekm/api/authentication/authenticate")
                    .request().post(Entity.json(auth))) {
                session = r.getCookies().get(EkmStandIn.SESSION_COOKIE);
                if (r.getStatus() != 200 || session == null) {
                    throw new StagedTransferException("Master refused the cache: " + r.getStatus());
                }
            }
            for (ContentManifestEntryData entry : entries) {
                if (stopped.contains(jobId)) {
                    break;
                }
                File staged = staged(creds.get("username"), creds.get("sessionId"), entry);
                String local = entry.getContent();
                String error = null;
                entry.setContent(FileTransferService.STAGING.toPath().relativize(staged.toPath())
                        .toString());
                if (staged.isFile()) {
                    error = importEntry(client, master, session, local, entry, changes);
                } else {
                    error = "Not staged to the cache: " + local;
                }
                entry.setContent(local);
                if (error != null) {
                    TransferErrorData e = new TransferErrorData();
                    e.setExceptionClass(StagedTransferException.class.getName());
                    e.setExceptionMessage(error);
                    e.setFailedItem(entry);
                    errors.add(e);
                }
                done += staged.length();
                status = event(jobId, first, 16, first.getTaskName(), first.getTaskLength());
                status.setTaskAmountCompleted(done);
                status.getTaskProperties().getEntries().add(property("bytesTransferred", "" + done));
                statuses.replace(jobId, status);
            }
            if (changes != null && !((List<?>) changes.get("deletes")).isEmpty()) {
                String error = importEntry(client, master, session, null, null, changes);
                if (error != null) {
                    throw new StagedTransferException(error);
                }
            }
            client.target(master + "/ekm/api/authentication/logout").request().cookie(session)
                    .get().close();
            status = event(jobId, first, stopped.contains(jobId) ? 64 : 4, null, 0);
        } catch (Exception e) {
            log.warn("Cache job " + jobId + " failed", e);
            status = event(jobId, first, 1, null, 0);
            status.setExceptionClass(StagedTransferException.class.getName());
            status.setExceptionMsg(e.getMessage());
        } finally {
            client.close();
        }
        status.setEnded(now());
        status.getErrors().addAll(errors);
        status.setErrorCount(errors.size());
        // A status removed meanwhile stays removed.
        statuses.replace(jobId, status);
        stopped.remove(jobId);
    }

    /**
     * Imports one entry (its content naming the staged file) through the master's import
     * endpoint; the deletes of changes go with the first, or alone without an entry. Returns the
     * error, if any.
     */
    private static String importEntry(ResteasyClient client, String master, NewCookie session,
            String local, ContentManifestEntryData entry, Map<String, Object> changes)
            throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        MultipartFormDataOutput form = new MultipartFormDataOutput();
        form.addFormData("additionalArgs", mapper.writeValueAsString(
                changes != null ? changes : Collections.emptyMap()), MediaType.APPLICATION_JSON_TYPE);
        form.addFormData("files", mapper.writeValueAsString(local != null
                ? Collections.singletonMap(local, entry) : Collections.emptyMap()),
                MediaType.APPLICATION_OCTET_STREAM_TYPE);
        form.addFormData("projects", "{}", MediaType.APPLICATION_OCTET_STREAM_TYPE);
        if (changes != null) {
            changes.put("deletes", new ArrayList<>());
        }
        try (Response r = client.target(master + "/ekm/api/data/"
                + (changes != null ? "importChanges" : "importFiles")).request().cookie(session)
                .post(Entity.entity(new GenericEntity<MultipartFormDataOutput>(form) {},
                        MediaType.MULTIPART_FORM_DATA_TYPE))) {
            if (r.getStatus() >= 400) {
                return r.readEntity(ErrorInfo.class).getMessage();
            }
            List<ErrorInfo> failed = r.readEntity(ImportFilesResponse.class).getErrors();
            return failed != null && !failed.isEmpty() ? failed.get(0).getMessage() : null;
        }
    }

    /**
     * A status of the job: the reason, its task and the task's length; started as the first.
     */
    private static JobEventData event(String jobId, JobEventData first, int reason, String task,
            long length) {
        JobEventData e = new JobEventData();
        e.setJobId(jobId);
        e.setJobName("Cache import " + jobId);
        e.setReason(reason);
        e.setTaskName(task);
        e.setTaskLength(length);
        e.setTotalTasks(1);
        e.setStarted(first != null ? first.getStarted() : now());
        e.setTaskProperties(new MapData());
        return e;
    }

    private static MapDataEntry property(String key, String value) {
        MapDataEntry e = new MapDataEntry();
        e.setKey(key);
        e.setValue(value);
        return e;
    }

    private static XMLGregorianCalendar now() {
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
