package com.calverel.ingress.client.api;

import com.calverel.ingress.commons.model.Units;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;

/**
 * Provides details information for an EKM connection.
 */
public class ConnectionDetails {


    private boolean savedCredentials;
    private String name;
    private String username;
    private String password;
    private String workspace;
    private URI location;
    private List<String> workspaces;
    private boolean open;
    private boolean saved;
    private boolean adminUser;
    private String httpSessionId;
    private String userArchiveId;
    private String userToken;
    private String cacheServer;
    /**
     * Stays 0 until set, in which case getCacheServerUrl writes ":0" into the URL.
     */
    private int cacheServerPort;
    private String ekmSessionId;
    private String cacheServerProtocol;
    private String cacheServerUrl;
    private Units units;
    private String activeUri;

    /**
     * Excluded from Jackson serialization, so the workspace configuration is not written out with
     * the other details.
     */
    @JsonIgnore
    private Document workspaceConfig;

    /**
     * Name of the unit system, held apart from units and read and written only through
     * getUnitSystemName and setUnitSystemName.
     */
    private String usn;


    /**
     * Constructor
     *
     * @param name             The name of the connection.
     * @param location         The location of the server.
     * @param workspace        The workspace.
     * @param username         The user name.
     * @param password         The password.
     * @param savedCredentials Whether the credentials have been saved.
     */
    public ConnectionDetails(String name, URI location, String workspace, String username, String password,
                             boolean savedCredentials) {
        this.name = name;
        this.location = location;
        this.workspace = workspace;
        this.username = username;
        this.password = password;
        this.savedCredentials = savedCredentials;
    }

    /**
     * Builds the same state as the URI constructor, starting from a URL and Credentials. A null
     * url or credentials leaves location, username and password null. An invalid URL surfaces as
     * URISyntaxException from toURI.
     */
    public ConnectionDetails(String name, URL url, String workspace, Credentials credentials, boolean savedCredentials)
            throws URISyntaxException {
        this.name = name;
        this.location = (url != null) ? url.toURI() : null;
        this.workspace = workspace;
        this.username = (credentials != null) ? credentials.getUsername() : null;
        char[] pw = (credentials != null) ? credentials.getPassword() : null;
        // The char[] password is turned into a String here, so later changes to the Credentials
        // array do not reach this object.
        this.password = (pw != null) ? new String(pw) : null;
        this.savedCredentials = savedCredentials;
    }

    /**
     * All fields start null, false or 0; cloneForPersistence builds on this constructor.
     */
    public ConnectionDetails() {}

    /**
     * The copy holds only the admin flag, name, saved-credentials flag, workspace and location,
     * and is marked saved. Username, password, tokens, session ids, cache server data and units
     * are left out.
     */
    public ConnectionDetails cloneForPersistence() {
        ConnectionDetails cd = new ConnectionDetails();
        cd.setAdminUser(adminUser);
        cd.setName(name);
        cd.setSavedCredentials(savedCredentials);
        cd.setWorkspace(workspace);
        cd.setLocation(location);
        cd.setSaved(true);
        return cd;
    }

    /**
     * Specifies whether the credentials match login credentials for the connection.
     *
     * @param username The input username.
     * @param password The input password.
     * @return true if the credentials match; otherwise false.
     */
    public boolean credentialsMatch(String username, String password) {
        // Both arguments must be non-null, because equals is called on them. A stored null
        // username or password never matches.
        return username.equals(this.username) && password.equals(this.password);
    }

    /**
     * Gets the active URI associated with the connection.
     *
     * @return The active URI associated with the connection.
     */
    public String getActiveUri() {
        return activeUri;
    }

    /**
     * Gets all of the workspaces available to the user associated with the
     * connection.
     *
     * @return Workspaces available to the user associated with the connection.
     */
    public List<String> getAvailableWorkspaces() {
        // Created lazily so callers never receive null. The same list instance is returned each
        // time, so changes a caller makes are seen by later calls.
        if (workspaces == null) {
            workspaces = new ArrayList<String>();
        }
        return workspaces;
    }

    /**
     * Gets the cache server associated with the session, used if the user is a
     * PDM user.
     *
     * @return The cache server associated with the session.
     */
    public String getCacheServer() {
        return cacheServer;
    }

    /**
     * Gets the cache server port associated with the session, used if the user
     * is a PDM user.
     *
     * @return The cache server port associated with the session.
     */
    public int getCacheServerPort() {
        return cacheServerPort;
    }

    /**
     * Gets the cache server protocol associated with the session, used if the
     * user is a PDM user.
     *
     * @return The cache server protocol associated with the session.
     */
    public String getCacheServerProtocol() {
        return cacheServerProtocol;
    }

    /**
     * Gets the cache server URL associated with the session, used if the user
     * is a PDM user.
     *
     * @return The cache server URL associated with the session.
     */
    public String getCacheServerUrl() {
        if ((cacheServerUrl == null) && (cacheServer != null)) {
            StringBuffer sb = new StringBuffer(cacheServerProtocol);
            sb.append("://");
            sb.append(cacheServer);
            sb.append(":");
            sb.append(cacheServerPort);
            cacheServerUrl = sb.toString();
        }
        return cacheServerUrl;
    }

    /**
     * Gets the EKM session id associated with the connection.
     *
     * @return The EKM session id associated with the connection.
     */
    public String getEkmSessionId() {
        return ekmSessionId;
    }

    /**
     * Gets the HTTP session id associated with the session.
     *
     * @return The HTTP session id associated with the session.
     */
    public String getHttpSessionId() {
        return httpSessionId;
    }

    /**
     * Gets the location for the connection.
     *
     * @return The location for the connection.
     */
    public URI getLocation() {
        return location;
    }

    /**
     * Gets the name of the connection.
     *
     * @return The name of the connection.
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the password for the connection.
     *
     * @return The password for the connection.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Gets the unit system associated with this connection.
     *
     * @return The unit system or <i>null</i> if no unit system has been assigned.
     */
    public Units getUnits() {
        return units;
    }

    /**
     * Gets the name of the unit system associated with this connection.
     *
     * @return The unit system name or <i>null</i> if no unit system has been assigned.
     */
    public String getUnitSystemName() {
        return usn;
    }

    /**
     * Gets the user name for the connection.
     *
     * @return The user name for the connection.
     */
    public String getUsername() {
        return username;
    }

    /**
     * Gets the user archive id associated with the connection, uses for PDM
     * integrated case.
     *
     * @return The user archive id associated with the connection.
     */
    public String getUserArchiveId() {
        return userArchiveId;
    }

    /**
     * Gets the user token associated with the current user.
     *
     * @return The user token associated with the current user.
     */
    public String getUserToken() {
        return userToken;
    }

    /**
     * Gets the workspace for the connection.
     *
     * @return The workspace for the connection.
     */
    public String getWorkspace() {
        return workspace;
    }

    /**
     * Gets the workspace configuration data for the current workspace.
     *
     * @return The workspace configuration data for the current workspace.
     */
    public Document getWorkspaceConfig() {
        return workspaceConfig;
    }

    /**
     * Specifies whether there are any saved credentials associated with the connection.
     *
     * @return true if the connection has saved credentials; otherwise false.
     */
    public boolean hasSavedCredentials() {
        return savedCredentials;
    }

    /**
     * Specifies whether the connection is associated with a user with administration privileges.
     *
     * @return true if an administrator is associated with the connection; otherwise false.
     */
    public boolean isAdminUser() {
        return adminUser;
    }

    /**
     * Specifies whether or not the connection is open.
     *
     * @return true if the connection is open; otherwise false.
     */
    public boolean isOpen() {
        return open;
    }

    /**
     * Specifies whether or not the connection has been saved.
     *
     * @return true if the connection is saved; otherwise false.
     */
    public boolean isSaved() {
        return saved;
    }

    /**
     * Invalidates any user credentials if savedCredentials are not active.
     */
    public void resetCredentials() {
        // With saved credentials nothing is cleared. Otherwise only the admin flag, password, user
        // archive id, username and user token are reset; session ids, workspace and location stay.
        if (!savedCredentials) {
            adminUser = false;
            password = null;
            userArchiveId = null;
            username = null;
            userToken = null;
        }
    }

    /**
     * Sets the active URI associated with the connection.
     *
     * @param activeUri The active URI associated with the connection.
     */
    public void setActiveUri(String activeUri) {
        this.activeUri = activeUri;
    }

    /**
     * Sets whether the user associated with the connection is an administrator.
     *
     * @param adminUser Whether the user associated with the connection is an administrator.
     */
    public void setAdminUser(boolean adminUser) {
        this.adminUser = adminUser;
    }

    /**
     * Sets the cache server (used for PDM users only).
     *
     * @param cacheServer The cache server.
     */
    public void setCacheServer(String cacheServer) {
        this.cacheServer = cacheServer;
        this.cacheServerUrl = null;
    }

    /**
     * Sets the cache server port (used for PDM users only).
     *
     * @param cacheServerPort The cache server port.
     */
    public void setCacheServerPort(int cacheServerPort) {
        this.cacheServerPort = cacheServerPort;
        this.cacheServerUrl = null;
    }

    /**
     * Sets the cache server protocol (used for PDM users only).
     *
     * @param cacheServerProtocol The cache server protocol.
     */
    public void setCacheServerProtocol(String cacheServerProtocol) {
        this.cacheServerProtocol = cacheServerProtocol;
        this.cacheServerUrl = null;
    }

    /**
     * Sets the EKM session id associated with the connection.
     *
     * @param ekmSessionId The EKM session id associated with the connection.
     */
    public void setEkmSessionId(String ekmSessionId) {
        this.ekmSessionId = ekmSessionId;
    }

    /**
     * Sets the HTTP session id associated with the connection.
     *
     * @param httpSessionId The HTTP session id associated with the connection.
     */
    public void setHttpSessionId(String httpSessionId) {
        this.httpSessionId = httpSessionId;
    }

    /**
     * Sets the location for the connection.
     *
     * @param location location for the connection.
     */
    public void setLocation(URI location) {
        this.location = location;
    }

    /**
     * Sets the name for the connection.
     *
     * @param name name for the connection.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets whether the connection is currently open.
     *
     * @param open Whether the connection is currently open.
     */
    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Sets whether the connection has been saved.
     *
     * @param saved Whether the connection has been saved.
     */
    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    /**
     * Sets whether or not the credentials have been saved.
     *
     * @param savedCredentials Whether or not the credentials have been saved.
     */
    public void setSavedCredentials(boolean savedCredentials) {
        this.savedCredentials = savedCredentials;
    }

    /**
     * Sets the unit system associated with this connection.
     *
     * @param units  The unit system for the connection.
     */
    public void setUnits(Units units) {
        this.units = units;
    }

    /**
     * Sets the name of the unit system associated with this connection.
     *
     * @param usn  The name of the unit system for the connection.
     */
    public void setUnitSystemName(String usn) {
        this.usn = usn;
    }

    /**
     * Sets the user archive id associated with the connection, used by
     * integrated PDM clients.
     *
     * @param userArchiveId The user archive id associated with the connection.
     */
    public void setUserArchiveId(String userArchiveId) {
        this.userArchiveId = userArchiveId;
    }

    /**
     * Sets the user associated with the connection.
     *
     * @param username The user associated with the connection.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Sets the user token associated with the current user.
     *
     * @param userToken The user token associated with the current user.
     */
    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Sets the workspace for the connection.
     *
     * @param workspace The workspace for the connection.
     */
    public void setWorkspace(String workspace) {
        this.workspace = workspace;
    }

    /**
     * Replaces the list returned by getAvailableWorkspaces. Passing null makes the next call to
     * that getter create a new empty list.
     */
    public void setWorkspaces(List<String> workspaces) {
        this.workspaces = workspaces;
    }

    /**
     * Sets the workspace configuration data for the current workspace.
     *
     * @param workspaceConfig The workspace configuration data for the current workspace.
     */
    public void setWorkspaceConfig(Document workspaceConfig) {
        this.workspaceConfig = workspaceConfig;
    }
}
