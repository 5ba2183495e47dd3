/*
 * Opens, loads, finds and tracks REST connections in one registry, CONNECTIONS, which maps each
 * connection name to its connection. New connections are opened by password or by token and get a
 * unique name built from their workspace and location URL. Saved connections are JSON
 * ConnectionDetails files in the "connections" folder under the data directory; they are read at
 * startup or on demand by name. Callers that reuse an already open connection call registerClient
 * instead of opening it again. Each failure is recorded with setLastConnectionError before it is
 * thrown as a ConnectionException.
 */
package com.calverel.ingress.client.api.impl;

import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.ConnectionDetails;
import com.calverel.ingress.client.api.ConnectionException;
import com.calverel.ingress.client.api.ConnectionFactory;
import com.calverel.ingress.client.api.Credentials;
import com.calverel.ingress.client.api.utils.PathUtils;
import com.calverel.ingress.client.api.utils.prefs.PreferencesUtils;
import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.model.VariantFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Connection factory implementation that provides RESTful connections.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class RestConnectionFactory extends AbstractConnectionFactoryProvider {

    // Name of the folder under PathUtils.getEkmDataDirectory() that holds the saved-connection
    // JSON files; both initializeSavedConnections and loadSavedConnection read from it.
    static final String SAVED_CONNS_DIR = "connections";

    static {
        // Runs once, when the class is initialized, so VariantFactory uses ClientVariantFactory
        // from then on.
        VariantFactory.factoryClass = ClientVariantFactory.class;
    }

    public RestConnectionFactory() {
        // The logger is named after the runtime class; loadSavedConnection writes to it.
        log = LogFactory.getLogger(this.getClass());
    }

    @Override
    public synchronized Connection connect(final String location, final String workspaceName,
                                           final String userToken, final String userPassword)
            throws ConnectionException {
        RestConnectionImpl conn = null;
        // Token credentials of the NORMAL_USER type, with the workspace name stored as the
        // username.
        final Credentials creds =
                new Credentials(ConnectionFactory.TokenUserType.NORMAL_USER.toInt(), userToken, userPassword);
        creds.setUsername(workspaceName);
        try {
            conn = new RestConnectionImpl(location, creds).connect();
            // The name is assigned only after connect() succeeds, because it is built from the
            // workspace and location the live connection reports.
            conn.setName(createUniqueName(conn.getWorkspace(), conn.getLocation().toURL()));
        } catch (final MalformedURLException ex) {
            setLastConnectionError(ex);
            throw new ConnectionException(ConnectionException.Reason.OPEN_FAILED, ex);
        } catch (final ConnectionException cex) {
            setLastConnectionError(cex);
            throw cex;
        }
        // Only a successful connect reaches this line, so a failed attempt never leaves an entry
        // in the registry.
        CONNECTIONS.put(conn.getName(), conn);
        return conn;
    }

    @Override
    public synchronized void deleteConnection(final String connectionName) {
        // Removing the entry first keeps the registry from listing a connection while delete()
        // runs; a name that is not registered finds nothing, so nothing is deleted.
        Connection conn = CONNECTIONS.remove(connectionName);
        if (conn == null) {
            conn = getConnection(connectionName);
        }
        if (conn != null) {
            conn.delete();
        }
    }

    @Override
    public synchronized Map<String, ConnectionDetails> getConnections() {
        // A new map, so later changes to the registry do not alter what the caller holds.
        final Map<String, ConnectionDetails> dets = new HashMap<String, ConnectionDetails>();
        for (final Map.Entry<String, Connection> e : CONNECTIONS.entrySet()) {
            dets.put(e.getKey(), e.getValue().getDetails());
        }
        return dets;
    }

    @Override
    public synchronized ConnectionDetails findConnection(final String location, final String workspaceName) {
        ConnectionDetails cd = null;
        // The first pass only checks names that contain the workspace name as a substring; if
        // workspaceName is null, contains throws NullPointerException.
        for (final String key : CONNECTIONS.keySet()) {
            if (key.contains(workspaceName)) {
                final Connection conn = CONNECTIONS.get(key);
                if (conn.getLocation().toString().equals(location)
                    && conn.getWorkspace().equals(workspaceName)) {
                    cd = conn.getDetails();
                    break;
                }
            }
        }
        if (cd == null) {
            // The second pass applies the same test to every connection, so a match whose name
            // does not contain the workspace is still found.
            for (final Connection conn : CONNECTIONS.values()) {
                if (conn.getLocation().toString().equals(location)
                    && conn.getWorkspace().equals(workspaceName)) {
                    cd = conn.getDetails();
                    break;
                }
            }
        }
        return cd;
    }

    @Override
    public synchronized ConnectionDetails findConnection(final String location, final String userName,
                                                         final String password) {
        ConnectionDetails cd = null;
        for (final String key : CONNECTIONS.keySet()) {
            final Connection conn = CONNECTIONS.get(key);
            if (conn.getLocation().toString().equals(location)) {
                cd = conn.getDetails();
                // The password argument may hold a token (see the three-argument helper below).
                // Example: location matches but the username is "bob" while details say "alice",
                // so cd is set back to null and the scan goes on.
                if (cd == null || !userName.equals(cd.getUsername()) || !password.equals(cd.getPassword())) {
                    cd = null;
                } else {
                    break;
                }
            }
        }
        // Null when no connection has the same location, username and password.
        return cd;
    }

    @Override
    public synchronized Connection getConnection(final String connectionName) {
        return CONNECTIONS.get(connectionName);
    }

    @Override
    public synchronized List<String> getConnectionNames() {
        final List<String> names = new ArrayList<String>();
        names.addAll(CONNECTIONS.keySet());
        return names;
    }

    @Override
    public synchronized ConnectionDetails getConnectionDetails(final String connectionName) {
        final Connection conn = CONNECTIONS.get(connectionName);
        return (conn != null) ? conn.getDetails() : null;
    }

    @Override
    public synchronized boolean hasConnection(final String connectionName) {
        return CONNECTIONS.containsKey(connectionName);
    }

    @Override
    public synchronized Connection load(final String connectionName) throws ConnectionException {
        final Credentials savedCredentials = PreferencesUtils.getSavedCredentials(connectionName);
        // Without saved credentials both values are empty strings, which the four-argument load
        // replaces with the values from the connection's own details.
        return load(connectionName, savedCredentials != null ? savedCredentials.getUsername() : "",
                savedCredentials != null ? new String(savedCredentials.getPassword()) : "");
    }

    @Override
    public synchronized Connection load(final String connectionName, final boolean sessionClose)
            throws ConnectionException {
        final Credentials savedCredentials = PreferencesUtils.getSavedCredentials(connectionName);
        return load(connectionName, savedCredentials != null ? savedCredentials.getUsername() : "",
                savedCredentials != null ? new String(savedCredentials.getPassword()) : "", sessionClose);
    }

    @Override
    public synchronized Connection load(final String connectionName, final String userName, final String userPassword)
            throws ConnectionException {
        return load(connectionName, userName, userPassword, false);
    }

    @Override
    public synchronized Connection load(final String connectionName, final String userName,
                                        final String userPassword, final boolean sessionClose)
            throws ConnectionException {
        Connection conn = null;
        try {
            // The saved file is tried before the in-memory registry. If neither has the name, null
            // is returned without an error.
            conn = loadSavedConnection(connectionName);
            if (conn == null) {
                conn = getConnection(connectionName);
            }
        } catch (final IOException e) {
            setLastConnectionError(e);
            throw new ConnectionException(ConnectionException.Reason.OPEN_FAILED, e);
        }
        // A closed connection is reopened with new credentials; an open one is shared and only
        // registers another client.
        if (conn != null && !conn.isOpen()) {
            final ConnectionDetails details = conn.getDetails();
            final Credentials creds = new Credentials();
            creds.setCloseExistingSession(sessionClose);
            // An empty or null argument falls back to the details. Example: userPassword "" with a
            // stored password "pw1" gives "pw1"; if the stored password is also null, an empty
            // char array is used.
            final String pw = (userPassword == null || userPassword.length() == 0) ?
                    details.getPassword() : userPassword;
            creds.setPassword(pw != null ? pw.toCharArray() : new char[]{});
            creds.setUsername((userName == null || userName.length() == 0) ?
                    details.getUsername() : userName);
            creds.setWorkspace(conn.getWorkspace());
            ((RestConnectionImpl) conn).setCredentials(creds);
            try {
                ((RestConnectionImpl) conn).open(false);
            } catch (final ConnectionException cex) {
                setLastConnectionError(cex);
                throw cex;
            }
        } else if (conn != null) {
            ((RestConnectionImpl) conn).registerClient();
        }
        return conn;
    }

    @Override
    public synchronized Connection load(final String connectionName, final ConnectionFactory.TokenUserType userType,
                                        final String token)
            throws ConnectionException {
        Connection conn = null;
        try {
            conn = loadSavedConnection(connectionName);
            if (conn == null) {
                conn = getConnection(connectionName);
            }
        } catch (final IOException e) {
            setLastConnectionError(e);
            throw new ConnectionException(ConnectionException.Reason.OPEN_FAILED, e);
        }
        if (conn != null && !conn.isOpen()) {
            final Credentials creds = new Credentials();
            // Reopening by token never asks the server to close an existing session.
            creds.setCloseExistingSession(false);
            creds.setToken(token);
            creds.setUserType(userType.toInt());
            creds.setWorkspace(conn.getWorkspace());
            ((RestConnectionImpl) conn).setCredentials(creds);
            try {
                ((RestConnectionImpl) conn).open(true);
            } catch (final ConnectionException cex) {
                setLastConnectionError(cex);
                throw cex;
            }
        } else if (conn != null) {
            ((RestConnectionImpl) conn).registerClient();
        }
        return conn;
    }

    @Override
    public synchronized Connection open(final String location, final String userName, final String userPassword)
            throws ConnectionException {
        final Connection conn = open(location, userName, userPassword, Locale.getDefault());
        CONNECTIONS.put(conn.getName(), conn);
        return conn;
    }

    @Override
    public synchronized Connection open(final String location, final String userName, final String userPassword,
                                        final Locale locale) throws ConnectionException {
        return open(location, userName, userPassword, null, locale);
    }

    @Override
    public synchronized Connection open(final String location, final String userName,
                                        final String userPassword, final String workspaceName)
            throws ConnectionException {
        return open(location, userName, userPassword, workspaceName, Locale.getDefault());
    }

    @Override
    public synchronized Connection open(final String location, final String userName,
                                        final String userPassword, final String workspaceName,
                                        final Locale locale)
            throws ConnectionException {
        return open(location, userName, userPassword, workspaceName, locale, false);
    }

    @Override
    public synchronized Connection open(final String location, final String userName, final String userPassword,
                                        final String workspaceName, final Locale locale,
                                        final boolean sessionClose)
            throws ConnectionException {
        final Credentials creds =
                new Credentials(userName, userPassword.toCharArray(), workspaceName, sessionClose);
        return openConnection(location, creds, locale, false);
    }

    // opens a connection authenticated by user type and token
    @Override
    public synchronized Connection open(final String location, final ConnectionFactory.TokenUserType userType,
                                        final String userToken, final String userPassword)
            throws ConnectionException {
        final Credentials creds =
                new Credentials(userType.toInt(), userToken, userPassword);
        return openConnection(location, creds, Locale.getDefault(), true);
    }

    @Override
    protected void initializeSavedConnections() throws IOException {
        // Replaces the registry with a new map, so any earlier entries are dropped.
        CONNECTIONS = new ConcurrentHashMap<String, Connection>();
        final String connsDirPath = PathUtils.getEkmDataDirectory();
        File connsDir = new File(connsDirPath, SAVED_CONNS_DIR);
        if (!connsDir.exists()) {
            // Creating a missing folder lets listFiles return an empty array the first time, so
            // the loop adds nothing.
            connsDir.mkdirs();
        }
        final File[] connFiles = connsDir.listFiles();
        final ObjectMapper mapper = new ObjectMapper();
        // Every file in the folder is read as ConnectionDetails JSON, with no filter on the
        // extension; the first file that fails to parse stops the loop with an IOException and
        // leaves the registry partly filled.
        for (final File f : connFiles) {
            final ConnectionDetails details = mapper.readValue(f, ConnectionDetails.class);
            final Connection conn = new RestConnectionImpl(details);
            // Entries are keyed by the name stored in the details, not by the file name.
            CONNECTIONS.put(conn.getName(), conn);
        }
    }

    // Static, so a RestConnectionImpl can remove its own entry without a reference to the factory.
    static synchronized void connectionDeleted(final RestConnectionImpl conn) {
        CONNECTIONS.remove(conn.getName());
    }

    ConnectionDetails findConnection(final String location, final Credentials creds, final boolean tokenCreds) {
        // A null username is compared as "". With token credentials the token takes the place of
        // the password in the comparison.
        return findConnection(location, creds.getUsername() == null ? "" : creds.getUsername(),
                tokenCreds ? creds.getToken() : new String(creds.getPassword()));
    }

    Connection openConnection(final String location, final Credentials creds,
                              final Locale locale, final boolean tokenCreds)
            throws ConnectionException {
        ConnectionDetails cd = null;
        RestConnectionImpl c = null;
        cd = findConnection(location, creds, tokenCreds);
        // A new connection is opened when none matches or when the match is closed. A closed match
        // is not reused; the new one gets its own unique name.
        if (cd == null || !cd.isOpen()) {
            try {
                c = new RestConnectionImpl(location, creds, locale).open(tokenCreds);
            } catch (final ConnectionException cex) {
                setLastConnectionError(cex);
                throw cex;
            }
            cd = c.getDetails();
            try {
                c.setName(createUniqueName(c.getWorkspace(), c.getLocation().toURL()));
            } catch (final MalformedURLException e) {
                setLastConnectionError(e);
                throw new ConnectionException(ConnectionException.Reason.OPEN_FAILED, e);
            }
            CONNECTIONS.put(c.getName(), c);
        }
        // c is still null only when an open connection already matched. It is taken from the
        // registry by the matched name and gains another client instead of being opened again.
        if (c == null) {
            c = (RestConnectionImpl) CONNECTIONS.get(cd.getName());
            c.registerClient();
        }
        return c;
    }

    static void updateConnection(final RestConnectionImpl conn, final String oldName) {
        // Remove before put: if the name is unchanged, the put restores the entry, whereas the
        // reverse order would delete it.
        CONNECTIONS.remove(oldName);
        CONNECTIONS.put(conn.getName(), conn);
    }

    private Connection loadSavedConnection(final String connectionName) throws IOException {
        Connection conn = null;
        // Any character other than a letter, digit, dot or hyphen becomes an underscore. Example:
        // "prod server/1" gives the file name "prod_server_1.json".
        final String connName = connectionName.replaceAll("[^a-zA-Z0-9.-]", "_");
        final String connsDirPath = PathUtils.getEkmDataDirectory();
        final File connsDir = new File(connsDirPath, SAVED_CONNS_DIR);
        final String testName = connName + ".json";
        if (!connsDir.exists()) {
            // With no folder, null is returned and load falls back to the in-memory registry.
            return null;
        } else {
            final File[] connections = connsDir.listFiles(new FilenameFilter() {

                @Override
                public boolean accept(File dir, String name) {
                    return name.equals(testName);
                }
            });
            // The filter matches the exact file name, so the array holds either zero or one file;
            // with zero, null is returned.
            if (connections.length == 1) {
                final File ce = connections[0];

                final ObjectMapper mapper = new ObjectMapper();
                final ConnectionDetails details = mapper.readValue(ce, ConnectionDetails.class);
                // If the registry already has a connection under the name stored in the file, that
                // object is returned. Loading the same file twice does not create a second
                // connection or replace one that may be open.
                if (CONNECTIONS.containsKey(details.getName())) {
                    conn = CONNECTIONS.get(details.getName());
                } else {
                    conn = new RestConnectionImpl(details);
                    CONNECTIONS.put(conn.getName(), conn);
                    log.debug("Connection loaded from: " + ce.getPath());
                }
            }
        }
        return conn;
    }
}
