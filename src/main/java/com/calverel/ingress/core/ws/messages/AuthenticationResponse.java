/*
 * Data holder mapped to and from JSON by Jackson, carrying cache server connection details, the
 * current and available workspaces, session identifiers and user flags. Each getter returns its
 * field unchanged and each setter overwrites it, so anything never set appears as null, 0 or
 * false. With ignoreUnknown set, reading JSON that has extra properties does not fail.
 */
package com.calverel.ingress.core.ws.messages;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthenticationResponse {

    private String activeUri;
    private String cacheServer;
    /**
     * Plain int, so an unset port reads as 0 rather than null and cannot be told apart from a port
     * set to 0.
     */
    private int cacheServerPort;
    private String cacheServerProtocol;
    private int xferAction;
    private String userArchiveId;
    private String authenticationToken;
    private String workspace;
    /**
     * Stored by reference: setAvailableWorkspaces keeps the caller's set and
     * getAvailableWorkspaces returns that same set, so later changes on either side show up in
     * this response.
     */
    private Set<String> availableWorkspaces;
    private String unitsData;
    private String username;
    private String ekmSessionId;
    private String httpSessionId;
    /**
     * Exposed to Jackson as adminUser through isAdminUser.
     */
    private boolean adminUser;

    public String getActiveUri() {
        return activeUri;
    }

    public String getCacheServer() {
        return cacheServer;
    }

    public int getCacheServerPort() {
        return cacheServerPort;
    }

    public String getCacheServerProtocol() {
        return cacheServerProtocol;
    }

    public int getXferAction() {
        return xferAction;
    }

    public String getUserArchiveId() {
        return userArchiveId;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getWorkspace() {
        return workspace;
    }

    public Set<String> getAvailableWorkspaces() {
        return availableWorkspaces;
    }

    public String getUnitsData() {
        return unitsData;
    }

    public String getUsername() {
        return username;
    }

    public String getEkmSessionId() {
        return ekmSessionId;
    }

    public String getHttpSessionId() {
        return httpSessionId;
    }

    public boolean isAdminUser() {
        return adminUser;
    }

    public void setHttpSessionId(String httpSessionId) {
        this.httpSessionId = httpSessionId;
    }

    public void setEkmSessionId(String ekmSessionId) {
        this.ekmSessionId = ekmSessionId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setActiveUri(String activeUri) {
        this.activeUri = activeUri;
    }

    public void setAdminUser(boolean adminUser) {
        this.adminUser = adminUser;
    }

    public void setCacheServer(String cacheServer) {
        this.cacheServer = cacheServer;
    }

    public void setCacheServerPort(int cacheServerPort) {
        this.cacheServerPort = cacheServerPort;
    }

    public void setCacheServerProtocol(String cacheServerProtocol) {
        this.cacheServerProtocol = cacheServerProtocol;
    }

    public void setXferAction(int xferAction) {
        this.xferAction = xferAction;
    }

    public void setUserArchiveId(String userArchiveId) {
        this.userArchiveId = userArchiveId;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setWorkspace(String workspace) {
        this.workspace = workspace;
    }

    public void setAvailableWorkspaces(Set<String> availableWorkspaces) {
        this.availableWorkspaces = availableWorkspaces;
    }

    public void setUnitsData(String unitsData) {
        this.unitsData = unitsData;
    }
}
