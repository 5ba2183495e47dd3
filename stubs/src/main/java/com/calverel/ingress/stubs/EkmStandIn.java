/*
 * Stand-in for the EKM server (the engineering knowledge-management host program), which
 * cannot be had here. It is written from the client's calls in client/api/impl only: JAX-RS
 * resources served by RESTEasy on an embedded Jetty, over an in-memory Repository. It listens on
 * this machine only (127.0.0.1 and the address of the local host name).
 */
package com.calverel.ingress.stubs;

import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.ws.ErrorInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServlet;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

import org.apache.commons.logging.Log;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.session.SessionHandler;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.jboss.resteasy.plugins.server.servlet.HttpServlet30Dispatcher;
import org.jboss.resteasy.spi.ResteasyDeployment;

/**
 * The EKM stand-in: {@link #start(int)} runs it in-process, {@link #main(String[])} as a program.
 */
public class EkmStandIn {

    /** The session cookie the client keeps; its value is also the reply's httpSessionId. */
    public static final String SESSION_COOKIE = "JSESSIONID";

    /** The workspace of every sign-in that names none, and the only one this stand-in has. */
    public static final String WORKSPACE = "Default";

    private static final Log log = LogFactory.getLogger(EkmStandIn.class);

    private final Server server = new Server();

    private final ServletContextHandler context = new ServletContextHandler();

    private final ResteasyDeployment deployment = new ResteasyDeployment();

    private final Properties users = new Properties();

    private final Repository repository;

    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    /** Tokens handed out at sign-in, mapped to their user; token sign-ins accept only these. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    private int port;

    /** A signed-in user's server session. */
    public static class Session {
        public final String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        public final String user;
        public final String token;
        public volatile String workspace;

        Session(String user, String token, String workspace) {
            this.user = user;
            this.token = token;
            this.workspace = workspace;
        }
    }

    private EkmStandIn() throws IOException {
        try (InputStream in = EkmStandIn.class.getResourceAsStream("users.properties")) {
            users.load(in);
        }
        repository = new Repository(EkmStandIn.class.getResourceAsStream("types.json"));
        for (String key : users.stringPropertyNames()) {
            if (key.startsWith("user.") && key.endsWith(".password")) {
                repository.createUser(key.substring(5, key.length() - 9), null);
            }
        }
        addParts();
    }

    /**
     * Registers the stand-in's parts before the server starts.
     */
    private void addParts() {
        // the stand-in's parts: one line each
        add(new ServoRegistrationResource());
        add(new AuthenticationResource(this));
        add(new DataResource(this));
        add(new AdministrationResource(this));
        add(new SchemaResource());
        add(new FileTransferService(this));
        add(new FileTransferService.Errors());
        add(new TransferDataResource(this));
        context.setSessionHandler(new SessionHandler()); // the file manager servlets keep their user session in the HTTP session
        JobController jobs = new JobController(repository);
        add(new GenericCallResource(jobs));
        add(new JobFileServlet(jobs), "/ekm/FileManager/*");
        add(new JobFileServlet(jobs), "/ekm/XferFileManager/*");
    }

    /**
     * Adds a JAX-RS resource singleton, or a provider when the class is marked {@link Provider}.
     */
    public void add(Object part) {
        if (part.getClass().isAnnotationPresent(Provider.class)) {
            deployment.getProviders().add(part);
        } else {
            deployment.getResources().add(part);
        }
    }

    /**
     * Adds a servlet under the given path spec (e.g. "/ekm/FileManager/*").
     */
    public void add(HttpServlet servlet, String pathSpec) {
        context.addServlet(new ServletHolder(servlet), pathSpec);
    }

    /**
     * Starts a stand-in on the given port (0 = a free port).
     */
    public static EkmStandIn start(int port) throws Exception {
        EkmStandIn standIn = new EkmStandIn();
        standIn.run(port);
        return standIn;
    }

    private void run(int wanted) throws Exception {
        deployment.start();
        context.setContextPath("/");
        context.setAttribute(ResteasyDeployment.class.getName(), deployment);
        context.addServlet(new ServletHolder(new HttpServlet30Dispatcher()), "/*");
        server.setHandler(context);
        ServerConnector loopback = connector("127.0.0.1", wanted);
        server.addConnector(loopback);
        server.start();
        port = loopback.getLocalPort();
        String local = localAddress();
        if (local != null && !local.equals("127.0.0.1")) {
            ServerConnector named = connector(local, port);
            server.addConnector(named);
            named.start();
        }
        log.info("EKM stand-in listening on port " + port);
    }

    private ServerConnector connector(String host, int wanted) {
        ServerConnector c = new ServerConnector(server);
        c.setHost(host);
        c.setPort(wanted);
        return c;
    }

    private static String localAddress() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            return null;
        }
    }

    public int getPort() {
        return port;
    }

    public String getUrl() {
        return "http://localhost:" + port;
    }

    public Repository getRepository() {
        return repository;
    }

    public void stop() throws Exception {
        server.stop();
        deployment.stop();
    }

    /**
     * Checks a user's password against the users settings file.
     */
    boolean checkPassword(String user, String password) {
        String known = user != null ? users.getProperty("user." + user + ".password") : null;
        return known != null && known.equals(password);
    }

    boolean isAdmin(String user) {
        return Boolean.parseBoolean(users.getProperty("user." + user + ".admin"));
    }

    Session openSession(String user, String workspace) {
        String token = UUID.randomUUID().toString();
        Session s = new Session(user, token, workspace);
        tokens.put(token, user);
        sessions.put(s.id, s);
        return s;
    }

    Session findSession(String id) {
        return id != null ? sessions.get(id) : null;
    }

    /**
     * The caller's session, or a 401 error that the client reads as ErrorInfo.
     */
    Session requireSession(String id) {
        Session s = findSession(id);
        if (s == null) {
            throw error(Response.Status.UNAUTHORIZED,
                    "com.calverel.ingress.core.model.persistence.UserNotAuthenticatedException",
                    null, "No signed-in session");
        }
        return s;
    }

    void closeSession(Session s, boolean dropToken) {
        sessions.remove(s.id);
        if (dropToken) {
            tokens.remove(s.token);
        }
    }

    String tokenUser(String token) {
        return token != null ? tokens.get(token) : null;
    }

    /**
     * An error reply: ErrorInfo JSON with the exception class names the client compares.
     */
    static WebApplicationException error(Response.Status status, String exceptionClass,
            String rootCauseClass, String message) {
        ErrorInfo ei = new ErrorInfo();
        ei.setMessage(message);
        ei.setExceptionClass(exceptionClass);
        ei.setRootCauseClass(rootCauseClass);
        ei.setRootCause(rootCauseClass != null ? message : null);
        ei.setHttpStatus(status.getStatusCode());
        return new WebApplicationException(message, Response.status(status)
                .type(MediaType.APPLICATION_JSON).entity(ei).build());
    }

    /**
     * Runs the stand-in until killed; the port comes from system property ekm.port, env EKM_PORT,
     * or 8080.
     */
    public static void main(String[] args) throws Exception {
        String p = System.getProperty("ekm.port", System.getenv("EKM_PORT"));
        EkmStandIn standIn = start(p != null ? Integer.parseInt(p.trim()) : 8080);
        System.out.println("EKM stand-in listening on http://"
                + InetAddress.getLocalHost().getHostName() + ":" + standIn.getPort()
                + " and " + standIn.getUrl());
        standIn.server.join();
    }
}
