/*
 * Manages a client session with the EKM server over REST: it authenticates, tracks server-side
 * session state in a ConnectionDetails object, and persists named connections as JSON files. open
 * or connect posts credentials, processAuthenticationResponse checks the status and the server
 * version, and updateDetails copies the reply into details, fetching workspace configuration and
 * units along the way. The RESTeasy client carries the JSESSIONID cookie. A response filter
 * captures that cookie, and a request filter replays it on clients built afterwards. The close
 * methods either log out or invalidate the session, depending on how it was opened. A count of
 * registered clients means a non-forced close only sends the request once the count is no longer
 * above zero, and closing also stops the monitor timer.
 */
package com.calverel.ingress.client.api.impl;

import com.calverel.ingress.client.api.AdministrationManager;
import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.ConnectionDetails;
import com.calverel.ingress.client.api.ConnectionException;
import com.calverel.ingress.client.api.Credentials;
import com.calverel.ingress.client.api.DataManager;
import com.calverel.ingress.client.api.EkmException;
import com.calverel.ingress.client.api.InvalidCredentialsException;
import com.calverel.ingress.client.api.InvalidWorkspaceException;
import com.calverel.ingress.client.api.JobManager;
import com.calverel.ingress.client.api.ModelSpecUtils;
import com.calverel.ingress.client.api.NoLicenseAvailableException;
import com.calverel.ingress.client.api.TooManySessionsException;
import com.calverel.ingress.client.api.impl.ws.WsServiceLocator;
import com.calverel.ingress.client.api.ipc.EventManager;
import com.calverel.ingress.client.api.schema.ConnectorEvent;
import com.calverel.ingress.client.api.schema.ConnectorEventReason;
import com.calverel.ingress.client.api.utils.PathUtils;
import com.calverel.ingress.client.api.utils.prefs.PreferencesUtils;
import com.calverel.ingress.commons.IngressException;
import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.model.Units;
import com.calverel.ingress.commons.model.VariantFactory;
import com.calverel.ingress.commons.utils.UtilsJdom;
import com.calverel.ingress.commons.ws.ErrorInfo;
import com.calverel.ingress.commons.ws.RestClientFactory;
import com.calverel.ingress.core.ws.RepositoryFault;
import com.calverel.ingress.core.ws.messages.AuthenticationRequest;
import com.calverel.ingress.core.ws.messages.AuthenticationResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.security.auth.login.LoginException;
import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.client.ClientResponseContext;
import javax.ws.rs.client.ClientResponseFilter;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;
import org.jboss.resteasy.specimpl.MultivaluedMapImpl;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Connection object encapsulating connection to the EKM server.
 */
public class RestConnectionImpl implements Connection {

    /**
     * Server exception class names compared as strings against the exceptionClass and
     * rootCauseClass of an ErrorInfo by throwConnectionError; only an exact fully qualified match
     * selects a specific ConnectionException subtype.
     */
    private static final String LOGIN_EXCEPTION =
            LoginException.class.getName();

    private static final String USER_NOT_AUTHENTICATED =
            "com.calverel.ingress.core.model.persistence." +
            "UserNotAuthenticatedException";

    private static final String AUTHENTICATION_EXCEPTION =
            "com.calverel.ingress.core.security.AuthenticationException";

    private static final String SECURITY_EXCEPTION =
            "com.calverel.ingress.core.security.SecurityException";

    private static final String CANNOT_INVALIDATE_EXCEPTION =
            "com.calverel.ingress.core.security.connect.NewActiveConnMgr" +
                    "$CannotInvalidateSessionException";

    /**
     * Header names and the cookie name used by the two session-cookie filters at the end of the
     * class.
     */
    private static final String COOKIE_KEY = "Cookie";

    private static final String SET_COOKIE_KEY = "Set-Cookie";

    private static final String JSESSIONID = "JSESSIONID";

    /**
     * Group 1 is everything after 'JSESSIONID=' up to the first semicolon, and the semicolon must
     * be followed by at least one more character; for 'JSESSIONID=abc123; Path=/' the group is
     * 'abc123'.
     */
    private static final Pattern JSESSIONID_PATTERN = Pattern.compile("JSESSIONID=([^;]+);.");

    /**
     * Base URL that every endpoint path is appended to; it is set only through setHost, which also
     * rebuilds client.
     */
    private String host;

    /**
     * Source of the username, password, token, workspace and user type for open and connect;
     * updateDetails overwrites its username with the one the server returns.
     */
    private Credentials credentials;

    private Locale locale;

    private ResteasyClient client;

    /**
     * Session state and persisted connection fields; most getters delegate to it, so it must be
     * non-null before they are called, which holds after the details constructor or a successful
     * authentication through updateDetails.
     */
    private ConnectionDetails details;

    private Log log = LogFactory.getLogger(getClass());

    /**
     * Number of open or registerClient calls not yet balanced by a non-forced close;
     * closeConnection skips the server request while it stays above zero, and a forced close
     * resets it to zero.
     */
    private int registeredClients;

    private DataManager dataManager;

    private AdministrationManager adminManager;

    private JobManager jobManager;

    /**
     * Daemon timer running RestConnectionMonitor; replaced on each start, and cancelled and nulled
     * in closeConnection.
     */
    private Timer monitor;

    /**
     * Last session id seen by JSessionIdResponseFilter; createClient attaches it as a cookie only
     * to clients built after it was captured.
     */
    private String jSessionId;

    /**
     * True after connect, false after open or any close; it selects the invalidate endpoint
     * instead of logout when closing.
     */
    private boolean openedViaAuth;

    /**
     * Accepted server version prefixes, matched by checkVersion with startsWith, so '18.3' and
     * '19' pass and '20.1' fails.
     */
    private static final String[] SUPPORTED_VERSIONS = new String[] {"18", "19"};

    /**
     * Default constructor. Can be used by clients to manage the connection
     * fields via the setter methods.
     */
    RestConnectionImpl() {
    }

    /**
     * Creates an instance configured with the host and credentials
     * provided.
     * @param host server
     * @param credentials user details
     * @param locale server locale
     */
    RestConnectionImpl(String host, Credentials credentials, Locale locale) {
        // setHost builds the RESTeasy client, so host must be set before any request is made;
        // details stays null until authentication fills it in.
        this();
        setHost(host);
        this.credentials = credentials;
        this.locale = locale;
    }

    /**
     * Creates an instance with the specified connection details.
     * @param details connection details
     */
    RestConnectionImpl(ConnectionDetails details) {
        this();
        try {
            // Host is the URL form of the stored location; if the location cannot be turned into a
            // URL, host, client and details all remain unset.
            setHost(details.getLocation().toURL().toString());
            this.details = details;
        } catch (MalformedURLException e) {
        }
    }

    /**
     * Creates an instance configured with the host and credentials
     * provided.
     * @param host server
     * @param credentials user details
     */
    RestConnectionImpl(String host, Credentials credentials) {
        this();
        setHost(host);
        this.credentials = credentials;
    }

    /*
     * (non-Javadoc)
     * @see com.calverel.ingress.client.api.Connection#close()
     */
    @Override
    public void close() {
        // A non-forced close without saving decrements the client count and sends the logout only
        // when the count is no longer above zero.
        close(false);
    }

    /*
     * (non-Javadoc)
     * @see com.calverel.ingress.client.api.Connection#close(boolean)
     */
    @Override
    public void close(boolean force) {
        close(false, force);
    }

    /*
     * (non-Javadoc)
     * @see com.calverel.ingress.client.api.Connection#close(boolean, boolean)
     */
    @Override
    public synchronized String close(boolean save, boolean force) {
        // Saving delegates to close(name, force) with the current name, which makes the same
        // logout-or-invalidate choice and then writes the JSON file.
        if (save) {
            close(getName(), force);
        } else if (openedViaAuth) {
            // logout and invalidate active connection
            closeConnection(force, "/ekm/api/authentication/invalidate");
        } else {
            // logout only
            closeConnection(force, "/ekm/api/authentication/logout");
        }
        // Returns the name after closing; for a save it is the name the file was written under.
        return getName();
    }

    @Override
    public synchronized void close(String name, boolean force) {
        // The session is closed first and then saved under name; saveConnection renames details
        // before writing, so passing a new name renames the persisted connection.
        if (openedViaAuth) {
            // logout and invalidate active connection
            closeConnection(force, "/ekm/api/authentication/invalidate");
        } else {
            // logout only
            closeConnection(force, "/ekm/api/authentication/logout");
        }
        saveConnection(name);
    }

    @Override
    public synchronized void delete() {
        // A forced close sends the request regardless of other registered clients; the file and
        // saved credentials are then removed.
        close(false, true);
        deleteConnection();
    }

    /*
     * (non-Javadoc)
     * @see com.calverel.ingress.client.api.Connection#getAdministrationManager()
     */
    @Override
    public synchronized AdministrationManager getAdministrationManager() throws ConnectionException {
        if (adminManager == null) {
            // Managers are created lazily once per connection and then reused; synchronized stops
            // two callers from creating separate instances.
            adminManager = new RestAdminManager(this);
        }
        return adminManager;
    }

    /**
     * Returns the internal RESTeasy client used for communicating with
     * the server.
     * @return internal client.
     */
    public ResteasyClient getClient() {
        return this.client;
    }

    /*
     * (non-Javadoc)
     * @see com.calverel.ingress.client.api.Connection#getDataManager()
     */
    @Override
    public synchronized DataManager getDataManager() throws ConnectionException {
        if (dataManager == null) {
            dataManager = new RestDataManager(this);
            // On first creation the data manager is also handed to the static ModelSpecUtils.
            ModelSpecUtils.setDataManager(dataManager);
        }
        return dataManager;
    }

    /*
     * (non-Javadoc)
     * @see com.calverel.ingress.client.api.Connection#getDetails()
     */
    @Override
    public synchronized ConnectionDetails getDetails() {
        return details;
    }

    /*
     * (non-Javadoc)
     * @see com.calverel.ingress.client.api.Connection#getJobManager()
     */
    @Override
    public synchronized JobManager getJobManager() throws ConnectionException {
        if (jobManager == null) {
            jobManager = new RestJobManager(this);
        }
        return jobManager;
    }

    /*
     * (non-Javadoc)
     * @see com.calverel.ingress.client.api.Connection#getLocale()
     */
    @Override
    public synchronized Locale getLocale() {
        if (locale == null) {
            // Falls back to the JVM default locale and caches it, so later changes to the default
            // do not affect this connection.
            locale = Locale.getDefault();
        }
        return locale;
    }

    /*
     * (non-Javadoc)
     * @see com.calverel.ingress.client.api.Connection#getLocation()
     */
    @Override
    public synchronized URI getLocation() {
        return details.getLocation();
    }

    /*
     * (non-Javadoc)
     * @see com.calverel.ingress.client.api.Connection#getName()
     */
    @Override
    public synchronized String getName() {
        return details.getName();
    }

    /*
     * (non-Javadoc)
     * @see com.calverel.ingress.client.api.Connection#getPassword()
     */
    @Override
    public synchronized String getPassword() {
        return details.getPassword();
    }

    /*
     * (non-Javadoc)
     * @see com.calverel.ingress.client.api.Connection#getUsername()
     */
    @Override
    public synchronized String getUsername() {
        return details.getUsername();
    }

    /*
     * (non-Javadoc)
     * @see com.calverel.ingress.client.api.Connection#getVariantFactory()
     */
    @Override
    public VariantFactory getVariantFactory() {
        return VariantFactory.getVariantFactory();
    }

    /*
     * (non-Javadoc)
     * @see com.calverel.ingress.client.api.Connection#getWorkspace()
     */
    @Override
    public synchronized String getWorkspace() {
        return details.getWorkspace();
    }

    /*
     * (non-Javadoc)
     * @see com.calverel.ingress.client.api.Connection#getWorkspaces()
     */
    @Override
    public synchronized List<String> getWorkspaces() throws ConnectionException {
        return details.getAvailableWorkspaces();
    }

    /*
     * (non-Javadoc)
     * @see com.calverel.ingress.client.api.Connection#hasSavedCredentials()
     */
    @Override
    public synchronized boolean hasSavedCredentials() {
        return details.hasSavedCredentials();
    }

    /*
     * (non-Javadoc)
     * @see com.calverel.ingress.client.api.Connection#isAdminUser()
     */
    @Override
    public synchronized boolean isAdminUser() {
        return details.isAdminUser();
    }

    /*
     * (non-Javadoc)
     * @see com.calverel.ingress.client.api.Connection#isLoggedIn()
     */
    @Override
    public synchronized boolean isLoggedIn() {
        // Asks the server whether the user's HTTP session is logged in, passing user and
        // httpSessionId as query parameters; a non-200 status or a transport error yields false
        // instead of an exception.
        ResteasyWebTarget target = client.target(
                host + "/ekm/api/authentication/loggedin");
        Response response = null;
        boolean loggedIn = false;
        try {
            MultivaluedMap<String, Object> map = new MultivaluedMapImpl<String, Object>();
            map.add("user", details.getUsername());
            map.add("httpSessionId", details.getHttpSessionId());
            response = target.queryParams(map).request().get();
            if (response.getStatus() == 200) {
                loggedIn = response.readEntity(Boolean.class);
            }
        } catch (ProcessingException pex) {
            log.warn("Error communicating with server", pex);
        } finally {
            closeQuietly(response);
        }
        return loggedIn;
    }

    /*
     * (non-Javadoc)
     * @see com.calverel.ingress.client.api.Connection#isOpen()
     */
    @Override
    public synchronized boolean isOpen() {
        return details.isOpen();
    }

    /*
     * (non-Javadoc)
     * @see com.calverel.ingress.client.api.Connection#isSaved()
     */
    @Override
    public synchronized boolean isSaved() {
        return details.isSaved();
    }

    /*
     * (non-Javadoc)
     * @see com.calverel.ingress.client.api.Connection#isSessionValid()
     */
    @Override
    public synchronized boolean isSessionValid() {
        // Relies only on the session cookie carried by client; any non-200 reply or transport
        // failure reports the session as invalid.
        ResteasyWebTarget target = client.target(
                host + "/ekm/api/authentication/validsession");
        Response response = null;
        boolean valid = false;
        try {
            response = target.request().get();
            if (response.getStatus() == 200) {
                valid = response.readEntity(Boolean.class);
            }
        } catch (ProcessingException pex) {
            log.warn("Error communicating with server", pex);
        } finally {
            closeQuietly(response);
        }
        return valid;
    }

    @Override
    public String save() {
        // Saves under the current name without credentials.
        return save(false);
    }

    @Override
    public synchronized String save(boolean withCredentials) {
        String name = getName();
        save(name, withCredentials);
        return name;
    }

    @Override
    public void save(String name) {
        save(name, false);
    }

    @Override
    public synchronized void save(String name, boolean withCredentials) {
        // The connection file is written first; the credentials then go to preferences keyed by
        // the connection name that saveConnection has just set.
        saveConnection(name);
        if (withCredentials) {
            saveCredentials();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.calverel.ingress.client.api.Connection#setWorkspace(String)
     */
    @Override
    public synchronized void setWorkspace(String name)
            throws ConnectionException, EkmException {
        // Switches the workspace on the existing HTTP session; the reply has the same form as a
        // login reply, so details are refreshed and the monitor restarted.
        ResteasyWebTarget target = client.target(
                host + "/ekm/api/authentication/switchworkspace");
        AuthenticationRequest request = new AuthenticationRequest();
        request.setWorkspace(name);
        request.setHttpSessionId(details.getHttpSessionId());
        Response response = null;
        try {
            response = target.request().post(
                    Entity.entity(request, MediaType.APPLICATION_JSON));
            // Any 4xx or 5xx status becomes a SERVER_ERROR ConnectionException carrying the
            // server's error fields and the requested workspace; details are left unchanged.
            if (response.getStatus() >= 400) {
                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                ConnectionException cex =
                        new ConnectionException(
                                ConnectionException.Reason.SERVER_ERROR);
                updateException(cex, ei, name);
                throw cex;
            }
            AuthenticationResponse ar =
                    response.readEntity(AuthenticationResponse.class);
            updateDetails(ar);
            startConnectionMonitor();
        } catch (ProcessingException pex) {
            // Transport failures are reported as OPEN_FAILED, with host and username as message
            // arguments.
            throw new ConnectionException(
                    ConnectionException.Reason.OPEN_FAILED, pex, new Object[] {
                            host, credentials.getUsername() });
        } finally {
            closeQuietly(response);
        }
    }

    /**
     * Used internally to close the connection.
     *
     * @param force
     */
    void closeConnection(boolean force, String methodUrl) {
        // Example: after two open calls the count is 2; the first non-forced close drops it to 1
        // and returns, and the second drops it to 0 and sends the request. A count already at zero
        // goes negative and still proceeds.
        if (!force) {
            --registeredClients;
            if (registeredClients > 0) {
                return;
            }
        }

        // methodUrl is either the logout or the invalidate endpoint, chosen by the caller from
        // openedViaAuth.
        ResteasyWebTarget target = client.target(host + methodUrl);
        Response response = null;
        try {
            response = target.request().get();
            // A non-200 reply is only logged; the local state is still cleared and the connection
            // is still marked closed below.
            if (response.getStatus() != 200) {
                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                log.warn("Error closing connection: " + ei.getMessage());
            }
        } catch (ProcessingException pex) {
            Throwable cause = pex.getCause();
            // A refused connection, as when the server is down, is not logged while closing; other
            // transport errors are logged at info level.
            if (cause != null && cause instanceof ConnectException) {
                // ignore
            } else {
                log.info("Error closing connection: " + pex.getMessage());
            }
        } finally {
            // Resets the count on a forced close and stops the monitor so it no longer polls a
            // closed session. Clearing openedViaAuth makes a later close default to logout.
            if (force) {
                registeredClients = 0;
            }
            closeQuietly(response);
            if (monitor != null) {
                monitor.cancel();
                monitor.purge();
                monitor = null;
            }
            openedViaAuth = false;
        }
        // After local cleanup, the factory is told about the connection under its current name,
        // and a CONNECTION_CLOSED event is posted with the name as its source.
        details.setOpen(false);
        RestConnectionFactory.updateConnection(this, getName());
        ConnectorEvent evt = new ConnectorEvent();
        evt.setReason(ConnectorEventReason.CONNECTION_CLOSED);
        evt.setSource(getName());
        EventManager.postConnectionEvent(evt);
    }

    /**
     * Closes response - ignoring any exceptions.
     * @param response server response
     */
    void closeQuietly(Response response) {
        // Null is accepted so callers can use this in finally blocks even when the request itself
        // failed before a response existed.
        try {
            if (response != null) {
                response.close();
            }
        } catch (ProcessingException pex) {
            // ignore
        }
    }

    /**
     * Performs authentication only.
     *
     * @return this
     * @throws ConnectionException
     */
    RestConnectionImpl connect() throws ConnectionException {
        // Authenticates with an existing token, user archive id and workspace instead of a
        // password.
        StringBuffer urlBuf = new StringBuffer(host);
        urlBuf.append("/ekm/api/authentication/authenticate");

        ResteasyWebTarget target = client.target(urlBuf.toString());
        Response response = null;
        AuthenticationRequest request = new AuthenticationRequest();
        request.setAuthenticationToken(credentials.getToken());
        request.setUserArchiveId(credentials.getUsername());
        request.setWorkspace(credentials.getWorkspace());
        try {
            response =
                    target.request().post(
                            Entity.entity(request,
                                    MediaType.APPLICATION_JSON));
            // processAuthenticationResponse throws for non-200 replies and checks the server
            // version before details are updated.
            AuthenticationResponse ar =
                    processAuthenticationResponse(response,
                            credentials.getUsername(),
                            credentials.getWorkspace(),
                            credentials.getToken());
            updateDetails(ar);
            // Marks the session to be invalidated, not merely logged out, on close; unlike open,
            // this neither increments the client count nor starts the monitor.
            openedViaAuth = true;
        } catch (ProcessingException pex) {
            throw new ConnectionException(
                    ConnectionException.Reason.OPEN_FAILED, pex, new Object[] {
                            host, credentials.getUsername() });
        } finally {
            closeQuietly(response);
        }

        return this;
    }

    /**
     * Returns a {@link ResteasyClient} configured with the host
     * provided and without a timeout.
     *
     * @return client
     */
    ResteasyClient createClient() {
        return createClient(-1, null);
    }

    /**
     * Returns a {@link ResteasyClient} configured with the host
     * provided, with filters that send and capture the JSESSIONID cookie.
     *
     * @param timeout connection timeout in units
     * @param unit time unit
     * @return client
     */
    ResteasyClient createClient(long timeout, TimeUnit unit) {
        // The request filter is registered only when a session id is already known, so a client
        // created before the first login sends no session cookie; the response filter is
        // registered every time so that one can be captured.
        ResteasyClient client =
                RestClientFactory.getClient(host, timeout,
                        unit);
        if (jSessionId != null) {
            Cookie cookie = new Cookie(JSESSIONID, jSessionId);
            client.register(new JSessionIdRequestFilter(cookie));
        }
        client.register(new JSessionIdResponseFilter());
        return client;
    }

    String getHost() {
        return host;
    }

    int getUserType() {
        return credentials.getUserType();
    }

    /**
     * Opens the connection.
     *
     * @return this
     */
    RestConnectionImpl open(boolean signed) throws ConnectionException {
        // signed selects the signature-based endpoint; otherwise a password login is posted.
        StringBuffer urlBuf = new StringBuffer(host);
        if (signed) {
            urlBuf.append("/ekm/api/authentication/authenticateSig");
        } else {
            urlBuf.append("/ekm/api/authentication/login");
        }

        ResteasyWebTarget target = client.target(urlBuf.toString());
        Response response = null;
        AuthenticationRequest request = new AuthenticationRequest();
        request.setAuthenticationToken(credentials.getToken());
        // The password is converted from char[] to String for the JSON body; a null locale or
        // password is sent as null.
        request.setCloseExistingSession(credentials.isCloseExistingSession());
        request.setLocale(locale != null ? locale.toString() : null);
        request.setPassword(credentials.getPassword() != null ? new String(
                credentials.getPassword()) : null);
        request.setUsername(credentials.getUsername());
        request.setUserType(credentials.getUserType());
        request.setWorkspace(credentials.getWorkspace());
        try {
            response =
                    target.request().post(
                            Entity.entity(request, MediaType.APPLICATION_JSON));
            AuthenticationResponse ar =
                    processAuthenticationResponse(response,
                            credentials.getUsername(),
                            credentials.getWorkspace(),
                            credentials.getToken());
            updateDetails(ar);
            // Each successful open counts one more registered client, to be balanced by a close.
            ++registeredClients;
            // Only password logins are monitored; signature-based sessions run without the timer.
            if (!signed) {
                startConnectionMonitor();
            }
            // Sessions from open are closed with logout instead of invalidate.
            openedViaAuth = false;
        } catch (ProcessingException pex) {
            throw new ConnectionException(
                    ConnectionException.Reason.OPEN_FAILED, pex, new Object[] {
                            host, credentials.getUsername() });
        } finally {
            closeQuietly(response);
        }

        return this;
    }

    void registerClient() {
        // Lets another user share this connection; each call must be matched by a non-forced close
        // before the logout request is sent.
        ++registeredClients;
    }

    /**
     * Resets the credentials held in the connection details.
     */
    void resetDetails() {
        // Delegates to details, which must already be set.
        this.details.resetCredentials();
    }

    void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    void setHost(String name) {
        // Rebuilds the client for the new host, attaching any session id already captured.
        this.host = name;
        client = createClient();
    }

    void setName(String name) {
        details.setName(name);
    }

    /**
     * Deletes a persisted <code>Connection</code> - includes the deletion
     * of stored user credentials.
     */
    private void deleteConnection() {
        // The file name is derived with the same substitution as saveConnection, so for the name
        // 'Prod Server' the file 'Prod_Server.json' is removed.
        String ekmDataDirectory = PathUtils.getEkmDataDirectory();
        File connectionsDirectory =
                new File(ekmDataDirectory, "connections");
        String fileName =
                getName().replaceAll("[^a-zA-Z0-9.-]", "_") + ".json";
        File connectionFile =
                new File(connectionsDirectory, fileName);
        if (connectionFile.delete()) {
            // Stored credentials are cleared only when the file deletion succeeds; the saved flag
            // and the factory notification happen either way.
            PreferencesUtils.clearSavedCredentials(getName());
            log.debug("Deleted connection: " + connectionFile.getPath());
        }
        details.setSaved(false);
        RestConnectionFactory.connectionDeleted(this);
    }

    /**
     * Gets the workspace configuration XML fields.
     * @return XML fields
     */
    private Document getWorkspaceConfig() {
        // Returns an empty Document, not null, on a non-200 reply, a transport error or a parse
        // failure, so updateDetails still has a document to store.
        ResteasyWebTarget target = client.target(
                host + "/ekm/api/authentication/workspaceconfig");
        Response response = null;
        Document doc = new Document();
        try {
            response = target.request().get();
            if (response.getStatus() != 200) {
                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                log.warn("Error getting workspace config: " + ei.getMessage());
                return doc;
            }
            String config = response.readEntity(String.class);
            // getBytes uses the platform default charset to turn the text back into bytes for the
            // parser.
            ByteArrayInputStream is = new ByteArrayInputStream(config.getBytes());
            SAXBuilder saxb = new SAXBuilder();
            // do not resolve external entities or DTDs from the server data
            saxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            saxb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            doc = saxb.build(is);
        } catch (ProcessingException pex) {
            Throwable cause = pex.getCause();
            if (cause != null && cause instanceof ConnectException) {
                // ignore
            } else {
                log.info("Error getting workspace config: " + pex.getMessage());
            }
        } catch (JDOMException | IOException ex) {
            log.warn("Error processing workspace configuration", ex);
        } finally {
            closeQuietly(response);
        }
        return doc;
    }

    private AuthenticationResponse processAuthenticationResponse(
            Response response,
            String username,
            String workspace,
            String token) throws ConnectionException {
        // Any status other than 200 is turned into an exception before the body is read as an
        // AuthenticationResponse.
        if (response.getStatus() != 200) {
            throwConnectionError(response, username, workspace);
        }

        AuthenticationResponse ar =
                response.readEntity(AuthenticationResponse.class);
        // The version is checked after a successful login, so an unsupported server fails the open
        // with INVALID_SERVER_VERSION even though authentication succeeded.
        checkVersion();
        // If the server returns no token, the token sent in the request is kept so that details
        // still record it.
        if (token != null && ar.getAuthenticationToken() == null) {
            ar.setAuthenticationToken(token);
        }
        return ar;
    }

    private void throwConnectionError(
            Response response, String username, String workspace)
            throws ConnectionException {
        // Starts as a generic OPEN_FAILED exception filled with the server's error fields.
        // Specific subtypes replace it only for these pairs: LoginException with SecurityException
        // gives NoLicenseAvailableException, with AuthenticationException gives
        // InvalidCredentialsException, and with CannotInvalidateSessionException gives
        // TooManySessionsException. UserNotAuthenticatedException with AuthenticationException
        // gives InvalidWorkspaceException. Any other combination throws the generic exception.
        ConnectionException cex =
                new ConnectionException(
                        ConnectionException.Reason.OPEN_FAILED,
                        null, new Object[] { host, username });
        ErrorInfo ei = response.readEntity(ErrorInfo.class);
        updateException(cex, ei, workspace);
        String ec = ei.getExceptionClass();
        String rc = ei.getRootCauseClass();
        if (ec != null) {
            if (ec.equals(LOGIN_EXCEPTION)) {
                if (rc != null) {
                    if (rc.equals(SECURITY_EXCEPTION)) {
                        cex =
                                new NoLicenseAvailableException(host, username,
                                        ei);
                    } else if (rc.equals(AUTHENTICATION_EXCEPTION)) {
                        cex =
                                new InvalidCredentialsException(host, username,
                                        ei);
                    } else if (rc.equals(CANNOT_INVALIDATE_EXCEPTION)) {
                        cex = new TooManySessionsException(host, username, ei);
                    }
                }
            } else if (ec.equals(USER_NOT_AUTHENTICATED)) {
                if (rc != null) {
                    if (rc.equals(AUTHENTICATION_EXCEPTION)) {
                        cex =
                                new InvalidWorkspaceException(host, username,
                                        ei);
                    }
                }
            }
        }
        // Reached in every branch, so this method never returns normally.
        throw cex;
    }

    /**
     * Checks the server version by invoking a REST API method and, failing
     * that, the corresponding Web service method.
     *
     * @throws ConnectionException
     */
    private void checkVersion() throws ConnectionException {
        // The REST call is tried first; a non-200 reply or a transport error leaves version null
        // and triggers the Web service fallback.
        ResteasyWebTarget target = client.target(
                host + "/ekm/api/authentication/version");
        Response response = null;
        String version = null;
        try {
            response = target.request().get();
            if (response.getStatus() != 200) {
                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                log.warn("Error getting server version: " + ei.getMessage());
            } else {
                version = response.readEntity(String.class);
            }
        } catch (ProcessingException pex) {
            Throwable cause = pex.getCause();
            if (cause != null && cause instanceof ConnectException) {
                // ignore
            } else {
                log.info("Error getting server version: " + pex.getMessage());
            }
        } finally {
            closeQuietly(response);
        }
        if (version == null) {
            try {
                // The Web service fallback is called with an empty argument; a RepositoryFault
                // yields 'unspecified', which matches no supported prefix and so fails the check.
                version = WsServiceLocator.getIngressService(this.host).getEkmVersion("");
            } catch (RepositoryFault rf) {
                version = "unspecified";
            }
        }
        boolean valid = false;
        // Checks the version against each supported prefix; the first match ends the loop.
        for (String supportedVersion : SUPPORTED_VERSIONS) {
            if (version.startsWith(supportedVersion)) {
                valid = true;
                break;
            }
        }
        if (!valid) {
            throw new ConnectionException(
                    ConnectionException.Reason.INVALID_SERVER_VERSION, version);
        }
    }

    /**
     * Saves a <code>Connection</code> - JSON fields are not secure.
     *
     * @param newName new name to use - may be the same as the old name
     */
    private void saveConnection(String newName) {
        String oldName = details.getName();
        // Characters other than letters, digits, dot and hyphen become underscores, so 'My
        // Server:8080' becomes 'My_Server_8080', and distinct names can map to the same file.
        String fileName = newName.replaceAll("[^a-zA-Z0-9.-]", "_");
        String ekmDataDirectory = PathUtils.getEkmDataDirectory();
        File connectionsDirectory =
                new File(ekmDataDirectory, "connections");
        if (!connectionsDirectory.exists()) {
            connectionsDirectory.mkdirs();
        }
        File file = new File(connectionsDirectory, fileName + ".json");
        ObjectMapper mapper = new ObjectMapper();
        // The name is set before writing so the file content matches its new name; on a write
        // failure the name change stays, saved is false, and the factory is not notified.
        details.setName(newName);
        try {
            mapper.writeValue(file, details.cloneForPersistence());
            log.debug("Connection saved to " + file.getPath());
            details.setSaved(true);
        } catch (IOException ex) {
            log.warn("Unable to save connection", ex);
            details.setSaved(false);
            return;
        }
        // Reached only after a successful write; the factory receives the previous name alongside
        // this connection.
        RestConnectionFactory.updateConnection(this, oldName);
    }

    /**
     * Saves the user's credentials; the password, if present, is stored
     * in place of the token.
     */
    private void saveCredentials() {
        String name = credentials.getUsername();
        String token = credentials.getToken();
        char[] passwd = credentials.getPassword();
        // A password takes precedence: when present, it is stored in the token slot and the token
        // is dropped.
        if (passwd != null) {
            token = new String(passwd);
        }
        PreferencesUtils.saveCredentials(getName(), name, token);
        details.setSavedCredentials(true);
    }

    /**
     * Starts the connection monitoring timer.
     */
    private void startConnectionMonitor() {
        // Cancelling the previous timer stops two monitors from polling the same connection after
        // a workspace switch or a repeated login.
        if (this.monitor != null) {
            this.monitor.cancel();
        }
        // Uses a daemon thread, so the timer does not keep the JVM alive.
        this.monitor = new Timer("ConnectionMonitor", true);
        RestConnectionMonitor rcm = new RestConnectionMonitor(this);
        // has initial delay of 15 secs and then runs every 5 secs
        monitor.schedule(rcm, 15000, 5000);
    }

    /**
     * Updates the connection details from the authentication response.
     *
     * @param response login response
     */
    private void updateDetails(AuthenticationResponse response)
            throws ConnectionException {
        // On the first authentication there are no details yet, so a new entry with an empty name
        // is built from the host, using a null URI if host does not parse as a URI.
        if (details == null) {
            URI uri = null;
            try {
                uri = new URI(host);
            } catch (URISyntaxException ex) {
                // ignore
            }
            String pw =
                    credentials.getPassword() != null ? new String(credentials
                            .getPassword()) : null;
            details =
                    new ConnectionDetails("", uri, response.getWorkspace(),
                            credentials.getUsername(), pw, false);
        }
        details.setActiveUri(response.getActiveUri());
        details.setAdminUser(response.isAdminUser());
        details.setCacheServer(response.getCacheServer());
        details.setCacheServerPort(response.getCacheServerPort());
        details.setCacheServerProtocol(response.getCacheServerProtocol());
        details.setEkmSessionId(response.getEkmSessionId());
        details.setHttpSessionId(response.getHttpSessionId());
        details.setOpen(true);
        details.setUserArchiveId(response.getUserArchiveId());
        details.setUsername(response.getUsername());
        details.setUserToken(response.getAuthenticationToken());
        details.setWorkspace(response.getWorkspace());
        // A null set of workspaces from the server becomes an empty list.
        Set<String> awss = response.getAvailableWorkspaces();
        ArrayList<String> aws =
                awss != null ? new ArrayList<String>(awss)
                        : new ArrayList<String>();
        details.setWorkspaces(aws);
        // Each update makes a further request for the workspace configuration and parses the units
        // data, so both reflect the current workspace.
        details.setWorkspaceConfig(getWorkspaceConfig());
        details.setUnits(createUnits(response.getUnitsData()));
        // Credentials adopt the username as returned by the server for later requests.
        credentials.setUsername(response.getUsername());
    }

    /**
     * Creates the connection <code>Units</code> instance configured
     * with the details contained in the {@link AuthenticationResponse}
     * provided.
     * @param unitsData units XML fragment
     * @return configured units
     */
    private Units createUnits(String unitsData) {
        Units units = new Units();
        URI schema = null;
        try {
            // The schema location is the connection's location plus '/ekm/schema/units.xsd',
            // paired with the units namespace as a schema hint for parsing.
            String ext = getLocation().toURL().toExternalForm();
            schema =
                    new URI(ext + "/ekm/schema/units.xsd");
            URI targetNS = new URI("http://www.calverel.com/ekm/units");
            String systemId = UtilsJdom.createSchemaHint(schema, targetNS);
            ByteArrayInputStream is =
                    new ByteArrayInputStream(unitsData.getBytes());
            // A URL, URI or units error leaves an uninitialised Units to be returned instead of
            // failing the login.
            units.init(is, systemId);
        } catch (MalformedURLException | URISyntaxException | IngressException ex) {
            // ignore
        }
        return units;
    }

    /**
     * Updates connection exception instance.
     * @param cex exception to update
     * @param ei error information
     */
    private void updateException(
            ConnectionException cex, ErrorInfo ei, String workspace) {
        // Copies every ErrorInfo field onto the exception so callers can see the server exception
        // class, status code, messages, root cause and stack trace.
        cex.setWorkspace(workspace);
        cex.setServerException(ei.getExceptionClass());
        cex.setStatusCode(ei.getHttpStatus());
        cex.setServerErrorMessage(ei.getMessage());
        cex.setServerRootCause(ei.getRootCauseClass());
        cex.setServerRootCauseMessage(ei.getRootCause());
        cex.setServerStackTrace(ei.getStackTrace());
    }

    /**
     * Sends the captured session id on each request from the client it is registered on.
     */
    private class JSessionIdRequestFilter implements ClientRequestFilter {

        private Cookie cookie;

        private JSessionIdRequestFilter(Cookie cookie) {
            this.cookie = cookie;
        }

        @Override
        public void filter(ClientRequestContext ctx) throws IOException {
            List<Object> cookieList = new ArrayList<>();
            cookieList.add(this.cookie);
            // put replaces any Cookie header already set on the request with this single cookie.
            ctx.getHeaders().put(COOKIE_KEY, cookieList);
        }

    }

    /**
     * Inspects every response for a JSESSIONID cookie and stores it in the enclosing connection's
     * jSessionId field.
     */
    private class JSessionIdResponseFilter implements ClientResponseFilter {

        @Override
        public void filter(ClientRequestContext requestContext,
                ClientResponseContext responseContext) throws IOException {
            List<String> cookieList =
                    responseContext.getHeaders().get(SET_COOKIE_KEY);
            if (cookieList == null) {
                return;
            }
            // Only the first Set-Cookie value that matches the pattern is used; later ones are
            // ignored.
            Iterator<String> it = cookieList.iterator();
            while (it.hasNext()) {
                String next = it.next();
                Matcher matcher = JSESSIONID_PATTERN.matcher(next.toString());
                if (matcher.find()) {
                    // Updating the field does not change filters on existing clients; it takes
                    // effect at the next createClient call, for example through setHost.
                    jSessionId = matcher.group(1);
                    break;
                }
            }
        }
    }
}
