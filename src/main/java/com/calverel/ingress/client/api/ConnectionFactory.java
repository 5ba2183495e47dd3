package com.calverel.ingress.client.api;

import com.calverel.ingress.client.api.impl.ConnectionFactoryProvider;
import com.calverel.ingress.client.api.impl.RestConnectionFactory;
import com.calverel.ingress.commons.ApplicationConfiguration;
import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.LogFactory;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.logging.Log;

/**
 * Static entry point that forwards every call to a single provider, chosen when the class is first
 * initialized.
 */
public final class ConnectionFactory {

    /**
     * Name of the environment variable read by loadProvider; its value is taken as a fully
     * qualified class name.
     */
    public static final String EKM_CONNECTION_FACTORY_PROVIDER = "EKM_CONNECTION_FACTORY_PROVIDER";

    /**
     * Designed for use when passing the type of a user as a parameter to a
     * method.
     */
    public enum TokenUserType {

        /**
         * Indicates that the user is not part of a PDM server.
         */
        NORMAL_USER(-1),

        /**
         * Indicates that the user is part of a FTC-PDM server.
         */
        CACHE_USER(0),

        /**
         * Indicates that the user is part of a PDM server.
         */
        DATALINK_USER(1);

        /**
         * Numeric form returned by toInt: -1 for NORMAL_USER, 0 for CACHE_USER, 1 for
         * DATALINK_USER. Credentials derives its user type constants from these values.
         */
        private int type;

        TokenUserType(int type) {
            this.type = type;
        }

        /**
         * Accepts either the camel-case form or the constant name, with exact case, e.g.
         * "cacheUser" or "CACHE_USER". Any other value returns null, and a null token throws
         * NullPointerException.
         */
        public static synchronized TokenUserType fromString(String token) {
            if (token.equals("normalUser") || token.equals("NORMAL_USER")) {
                return NORMAL_USER;
            } else if (token.equals("cacheUser") || token.equals("CACHE_USER")) {
                return CACHE_USER;
            } else if (token.equals("datalinkUser") || token.equals("DATALINK_USER")) {
                return DATALINK_USER;
            } else {
                return null;
            }
        }

        public int toInt() {
            return type;
        }
    }


    /**
     * Set once in the static initializer and never replaced; every call shares this instance.
     */
    private static final ConnectionFactoryProvider provider;

    static {
        // makes sure that ApplicationConfiguration::Client is set to true
        ApplicationConfiguration.setClient(true);
        // Runs after the client flag is set, so the provider is created with that flag already in
        // place. If loading fails, the class fails to initialize and every later use of
        // ConnectionFactory fails too.
        provider = loadProvider();
    }


    /**
     * Creates a connection to an already-running EKM server.
     *
     * @param url       The URL of the server.
     * @param username  The username.
     * @param password  The password.
     * @param workspace Optional workspace, which is typically used by a
     *                  tool during startup.
     * @return The connection.
     */
    public static synchronized Connection connect(String url, String username, String password, String workspace)
            throws ConnectionException {
        // All public methods are static synchronized on the class, so calls from different threads
        // run one at a time. A slow connect or open blocks every other call here.
        return provider.connect(url, username, password, workspace);
    }

    public static synchronized void deleteConnection(String name) {
        provider.deleteConnection(name);
    }

    public static synchronized Connection getConnection(String name) {
        return provider.getConnection(name);
    }

    public static synchronized Map<String, ConnectionDetails> getConnections() {
        return provider.getConnections();
    }

    public static synchronized Throwable getLastConnectionError() {
        return provider.getLastConnectionError();
    }

    public static synchronized ConnectionDetails findConnection(String uri, String workspace) {
        return provider.findConnection(uri, workspace);
    }

    public static synchronized ConnectionDetails findConnection(String uri, String username, String workspace) {
        return provider.findConnection(uri, username, workspace);
    }

    /**
     * Gets a list of all existing connection names.
     *
     * @return A list of all existing connection names.
     */
    public static synchronized List<String> getConnectionNames() {
        return provider.getConnectionNames();
    }

    /**
     * Gets the connection details for the connection with the specified
     * connection name. If the connection is not found, <b>null</b> is returned.
     *
     * @param connectionName The name of the connection.
     * @return The details of the connection if found; otherwise, <b>null</b>.
     */
    public static synchronized ConnectionDetails getConnectionDetails(String connectionName) {
        return provider.getConnectionDetails(connectionName);
    }

    /**
     * Checks for the existence of a saved connection by its name.
     *
     * @param connectionName The name of the connection.
     * @return <code>true</code> if the connection already exists;
     * <code>false</code> otherwise.
     */
    public static synchronized boolean hasConnection(String connectionName) {
        return provider.hasConnection(connectionName);
    }

    /**
     * Load the connection details for from a connection file from a previous connection.
     *
     * @param connectionName The full path for the connection file.
     * @return Connection for the specified server and workspace.
     */
    public static synchronized Connection load(String connectionName)
            throws ConnectionException {
        return provider.load(connectionName);
    }

    /**
     * Load the connection details for the specific connection.
     *
     * @param connectionName      Name for the connection.  This should be unique.
     * @param closeExistingSession If true an existing session will be closed.
     * @return Connection for the specified server and workspace.
     */
    public static synchronized Connection load(String connectionName, boolean closeExistingSession) throws ConnectionException {
        return provider.load(connectionName, closeExistingSession);
    }

    /**
     * Load the connection for a specific user and workspace.
     *
     * @param fileName  Full path for the location of the saved connection details.
     * @param username  Name of the user.
     * @param workspace Name of the workspace.
     * @return The loaded connection.
     * @throws ConnectionException
     */
    public static synchronized Connection load(String fileName, String username, String workspace)
            throws ConnectionException {
        return provider.load(fileName, username, workspace);
    }

    public static synchronized Connection load(String fileName, String username, String workspace,
                                               boolean closeExisting) throws ConnectionException {
        return provider.load(fileName, username, workspace, closeExisting);
    }

    public static synchronized Connection load(String uri, TokenUserType userType, String connectionToken) throws ConnectionException {
        return provider.load(uri, userType, connectionToken);
    }

    /**
     * Creates a connection to an already-running server.
     *
     * @param url      The URL of the server.
     * @param username The username.
     * @param password The password.
     * @return The connection information.
     */
    public static synchronized Connection open(String url, String username, String password)
            throws ConnectionException {

        return provider.open(url, username, password);
    }

    public static synchronized Connection open(String url, String username, String password, Locale locale)
            throws ConnectionException {
        return provider.open(url, username, password, locale);
    }

    /**
     * Creates an authenticated connection to an EKM server already running for
     * the given url, username, password, and workspace or reuses the
     * connection if currently open, creating a new one if necessary.
     *
     * @param url       The EKM server to which the connection will be made.
     * @param username  The username.
     * @param password  The password.
     * @param workspace The workspace to open for the user.
     * @return The newly created connection or if open the existing one.
     */
    public static synchronized Connection open(String url, String username, String password, String workspace)
            throws ConnectionException {

        return provider.open(url, username, password, workspace);
    }

    /**
     * Creates an authenticated connection to an EKM server already running for
     * the given url, username, password, and workspace or reuses the
     * connection if currently open, creating a new one if necessary.
     *
     * @param url       The EKM server to which the connection will be made.
     * @param username  The username.
     * @param password  The password.
     * @param workspace The workspace to open for the user.
     * @return The newly created connection or if open the existing one.
     */
    public static synchronized Connection open(String url, String username, String password, String workspace, Locale locale)
            throws ConnectionException {

        return provider.open(url, username, password, workspace, locale);
    }

    /**
     * Creates an authenticated connection to an EKM server already running for
     * the given credentials, workspace, and workspace or reuses an existing
     * connection if currently open, creating a new one if necessary. If a
     * connection already exists when the <i>closeExistingSession</i> parameter is true,
     * the connection is closed and a new connection is established.
     *
     * @param url          The EKM server to which the connection will be made.
     * @param username     The username.
     * @param password     The password.
     * @param workspace    The workspace to open for the user.
     * @param locale       The locale.
     * @param closeExisting     If true, an existing connection will be closed.
     * @return The newly created connection (or if open the existing one).
     */
    public static synchronized Connection open(String url, String username, String password, String workspace,
                                               Locale locale, boolean closeExisting)
            throws ConnectionException {

        return provider.open(url, username, password, workspace, locale, closeExisting);
    }

    /**
     * Creates an authenticated connection to an EKM server already running for
     * the given userType, token and workspace or reuses the connection if
     * currently open, creating a new one if necessary.
     *
     * @param uri          The EKM server to which the connection will be made.
     * @param userType     The type of the user.
     * @param token        The connection token.
     * @param workspace    The workspace to open for the user.
     * @return The newly created connection or if open the existing one.
     */
    public static synchronized Connection open(String uri, TokenUserType userType, String token, String workspace)
            throws ConnectionException {
        return provider.open(uri, userType, token, workspace);
    }

    /**
     * Picks the provider class named in the environment variable if it loads, otherwise
     * RestConnectionFactory.
     */
    private static ConnectionFactoryProvider loadProvider() {

        Log log = LogFactory.getLogger(ConnectionFactory.class);

        ConnectionFactoryProvider result = null;

        // getting provider name from environment
        String providerName = System.getenv(EKM_CONNECTION_FACTORY_PROVIDER);

        // getting the provider class object
        Class clsProvider = RestConnectionFactory.class;
        // An unset variable keeps the default without a log entry. A name that cannot be found
        // logs a warning and also keeps the default.
        if(providerName != null) {
            try {
                clsProvider = Class.forName(providerName);
            } catch(ClassNotFoundException ex) {
                String msg = "Could not load class specified for connection factory provider. Using default.";
                log.warn(msg, ex);
            }
        }

        // creating the provider instance
        try {
            // The class needs an accessible no-argument constructor. A class that does not
            // implement ConnectionFactoryProvider fails the cast with ClassCastException, which is
            // not caught here.
            result = (ConnectionFactoryProvider) clsProvider.newInstance();
        } catch(InstantiationException | IllegalAccessException ex) {
            String msg = "Error instantiating connection factory provider";
            log.fatal(msg, ex);
            // Instantiation failure cannot be recovered from here: it is logged as fatal and
            // rethrown unchecked, which aborts static initialization.
            throw new IngressRuntimeException(ex);
        }

        return result;
    }
}
