package com.calverel.ingress.client.api;

import com.calverel.ingress.commons.model.VariantFactory;

import java.net.URI;
import java.util.List;
import java.util.Locale;

/**
 * Represents a single connection to an EKM server.
 */
public interface Connection {

    /**
     * Closes the connection with the EKM server.
     */
    void close();

    /**
     * Closes the connection with the EKM server.
     *
     * @param clearCredentials Specifies whether or not to clear the login
     *                         credentials saved for the connection.
     */
    void close(boolean clearCredentials);

    /**
     * Closes the connection with the EKM server.
     *
     * @param clearCredentials Specifies whether or not to clear the login
     *                         credentials saved for the connection.
     * @param saveSession      Specifies whether or not to save the session id (and associate options)
     *                         in the connection document.
     */
    String close(boolean clearCredentials, boolean saveSession);

    /**
     * Closes the connection with the EKM server.
     *
     * @param connectionName The name to assign to the connection object that is
     *                       created.
     * @param clearCredentials Specifies whether or not to clear the login
     *                         credentials saved for the connection.
     */
    void close(String connectionName, boolean clearCredentials);

    /**
     * Deletes the connection to the EKM server.
     */
    void delete();

    /**
     * Gets the manager for administrative tasks.
     *
     * @return Manager for administrative tasks.
     */
    AdministrationManager getAdministrationManager()
            throws ConnectionException;

    /**
     * Gets the manager for data operations.
     *
     * @return Manager for data operations.
     */
    DataManager getDataManager()
            throws ConnectionException;

    /**
     * Gets the connection information.
     *
     * @return Connection information.
     */
    ConnectionDetails getDetails();

    /**
     * Gets the manager for job tasks.
     *
     * @return The manager for tasks jobs.
     */
    JobManager getJobManager()
            throws ConnectionException;

    /**
     * Gets the locale.
     *
     * @return The locale.
     */
    Locale getLocale();

    /**
     * Gets the URI location for the current client connection.
     *
     * @return The URI location for the current client connection.
     */
    URI getLocation();

    /**
     * Gets the name of the connection.
     *
     * @return The name of the connection.
     */
    String getName();

    /**
     * Gets the password associated with the connection (if saved).
     *
     * @return The password associated with the connection (if saved).
     */
    String getPassword();

    /**
     * Gets the name of the user associated with the connection.
     *
     * @return The name of the user associated with the connection.
     */
    String getUsername();

    /**
     * Gets the variant factory associated with the connection.
     *
     * @return The variant factory associated with the connection.
     */
    VariantFactory getVariantFactory();

    /**
     * Gets the most recently active workspace, or <b>null</b> if none has been active.
     *
     * @return The most recently active workspace.
     */
    String getWorkspace();

    /**
     * Gets all of the workspaces available to the user to whom this session belongs.
     *
     * @return Workspaces available to the user.
     */
    List<String> getWorkspaces()
            throws ConnectionException;

    /**
     * Specifies whether the connection has any associated login credentials that have been saved.
     *
     * @return true if the connection has saved credentials; otherwise false.
     */
    boolean hasSavedCredentials();

    /**
     * Specifies whether the connection is associated with a user with administration privileges.
     *
     * @return true if an administrator is associated with the connection; otherwise false.
     */
    boolean isAdminUser();

    /**
     * Determines whether the user is currently logged in.
     *
     * @return Whether the user is currently logged in.
     */
    boolean isLoggedIn();

    /**
     * Specifies whether the connection is open.
     *
     * @return true if the connection is open; otherwise false.
     */
    boolean isOpen();

    /**
     * Specifies whether the connection has been saved.
     *
     * @return true if the connection is saved; otherwise false.
     */
    boolean isSaved();

    /**
     * Specifies whether the session is valid.
     *
     * @return true if the session is valid; otherwise false.
     */
    boolean isSessionValid();

    /**
     * Saves the connection details to the default path.
     *
     * @return The path to which the connection was saved.
     */
    String save();

    /**
     * Saves the connection details to the default path.
     *
     * @param saveCredentials Specifies whether or not connection details are
     *                        to be saved.
     * @return The path to which the connection was saved.
     */
    String save(boolean saveCredentials);

    /**
     * Saves the connection details to the specified path.
     *
     * @param savePath The path to which connection details are to be saved.
     */
    void save(String savePath);

    /**
     * Saves the connection details to the specified path.
     *
     * @param saveCredentials Specifies whether or not to save connection
     *                        details.
     * @param savePath        The path to which connection details are to be
     *                        saved.
     */
    void save(String savePath, boolean saveCredentials);

    /**
     * Sets the active workspace of the connection.
     *
     * @param workspaceData The name of the workspace to open.
     * @exception com.calverel.ingress.client.api.ConnectionException
     * @exception com.calverel.ingress.client.api.EkmException
     */
    void setWorkspace(String workspaceData)
            throws ConnectionException, EkmException;
}
