package com.calverel.ingress.client.api;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Defines an interface to methods for managing users, groups, workspaces,
 * and other administrative tasks.
 */
public interface AdministrationManager {

    /**
     * Adds a set of subgroups as members of the specified group.
     * <p/>
     * Example Usage:
     * <pre>
     * // Log in as a user with admin privileges.
     * Connection connection = ConnectionFactory.open(serverUrl, username, password);
     * AdministrationManager adminManager = connection.getAdministrationManager();
     * List<String> subgroups = new ArrayList<String>();
     * subgroups.add("group1");
     * subgroups.add("group2");
     * subgroups.add("group3");
     * adminManager.addSubgroups(subgroups, "group0");
     * connection.close();
     * </pre>
     *
     * @param groupNames A list of the names of the subgroups.
     * @param parentGroup   Optional parent group name. If not specified,
     *                         the administration group is assumed.
     * @exception com.calverel.ingress.client.api.AdministrationException
     *
     */
    void addSubgroups(List<String> groupNames, String parentGroup)
            throws AdministrationException;

    /**
     * Adds a set of users to a group.
     * <p/>
     * Example Usage:
     * <pre>
     * // Log in as a user with admin privileges.
     * Connection connection = ConnectionFactory.open(serverUrl, username, password);
     * AdministrationManager adminManager = connection.getAdministrationManager();
     * List<String> users = new ArrayList<String>();
     * users.add("joe");
     * users.add("jane");
     * users.add("jill");
     * adminManager.addUsersToGroup(users, "acme");
     * connection.close();
     * </pre>
     *
     * @param usernames A list of the usernames belonging to the group.
     * @param groupName     A name of the group.
     * @exception com.calverel.ingress.client.api.AdministrationException
     *
     */
    void addUsersToGroup(List<String> usernames, String groupName)
            throws AdministrationException;

    /**
     * Checks whether the specified member is a member of the specified group. Either a user or subgroup is
     * accepted as the member. The group can optionally have path information if in a subgroup.
     *
     * @param user The member.
     * @param groupName The name of the group including path information (optional).
     * @return boolean If member is part of the groupName, a value of true is returned; otherwise, false is returned.
     */
    boolean belongsTo(String user, String groupName);

    /**
     * Clears the entire recycle bin.
     *
     * @exception com.calverel.ingress.client.api.ConnectionException
     */
    void clearRecycleBin()
            throws ConnectionException;

    /**
     * Creates a group.
     *
     * @param groupName The name of the group.
     * @return The created group.
     * @throws AdministrationException
     */
    ModelObject createGroup(String groupName)
            throws AdministrationException;


    /**
     * Creates a user.
     *
     * @param username The name of the user account.
     * @exception com.calverel.ingress.client.api.AdministrationException
     */
    ModelObject createUser(String username) throws AdministrationException;

    /**
     * Creates a new user account if not already present, and adds it to the specified group.
     *
     * @param username  The name of the user account.
     * @param password  The password for the user account.
     * @param groupName The name of the group to which the user is added.
     * @exception com.calverel.ingress.client.api.AdministrationException
     */
    ModelObject createUser(String username, String password, String groupName)
            throws AdministrationException;


    /**
     * Deletes a member.
     *
     * @param memberName The name of the member.
     */
    boolean deleteMember(String memberName)
            throws AdministrationException;

    /**
     * Executes a script with the specified name.
     *
     * @param script     The script name.
     * @exception com.calverel.ingress.client.api.AdministrationException
     */
    void executeScript(String script)
            throws AdministrationException;

    /**
     *
     * @param script name of the script to execute
     * @param parameters comma-separated key=value pairs
     * @param masterArchive path to a main archive (e.g. a VariantCompare) to populate the current workspace
     * @param masterId is the archive name.
     */
    Object executeScript(String script, String parameters, String masterArchive, String masterId)
            throws AdministrationException;

    /**
     * Gets the group for the given name.
     *
     * @param groupName The group name to search for.
     * @return The group.
     * @throws AdministrationException
     */
    ModelObject findGroup(String groupName)
            throws AdministrationException;

    /**
     * Gets the user for the given name.
     *
     * @param username The username to search for.
     * @return The user.
     * @exception com.calverel.ingress.client.api.AdministrationException
     */
    ModelObject findUser(String username)
            throws AdministrationException;

    /**
     * Gets the current user's preferred unit system.
     *
     * @exception com.calverel.ingress.client.api.ConnectionException
     */
    String getCurrentUsersUnitSystem()
            throws ConnectionException;

    /**
     * Gets a server preference.
     *
     * @param name The name of the preference.
     * @exception com.calverel.ingress.client.api.AdministrationException
     */
    String getPreference(String name)
            throws AdministrationException;

    /**
     * Gets all server preferences.
     *
     * @exception com.calverel.ingress.client.api.AdministrationException
     */
    Map<String, String> getPreferences()
            throws AdministrationException;

    /**
     * Gets the current server time.
     *
     * @exception com.calverel.ingress.client.api.ConnectionException
     */
    Date getServerTime()
            throws ConnectionException;

    /**
     * Removes a set of subgroups from a group.
     * <p/>
     * Example Usage:
     * <pre>
     * // Log in as a user with admin privileges.
     * Connection connection = ConnectionFactory.open(serverUrl, username, password);
     * AdministrationManager adminManager = connection.getAdministrationManager();
     * List<String> subgroups = new ArrayList<String>();
     * subgroups.add("group1");
     * subgroups.add("group2");
     * subgroups.add("group3");
     * adminManager.removeSubgroups(subgroups, "group0");
     * connection.close();
     * </pre>
     *
     * @param groupNames A list of the names of the subgroups.
     * @param parentGroup   Optional parent group name. If not specified,
     *                         the administration group is assumed.
     * @exception com.calverel.ingress.client.api.AdministrationException
     */
    void removeSubgroups(List<String> groupNames, String parentGroup)
            throws AdministrationException;

    /**
     * Removes a set of users from a group.
     * <p/>
     * Example Usage:
     * <pre>
     * // Log in as a user with admin privileges.
     * Connection connection = ConnectionFactory.open(serverUrl, username, password);
     * AdministrationManager adminManager = connection.getAdministrationManager();
     * List<String> users = new ArrayList<String>();
     * users.add("joe");
     * users.add("jane");
     * users.add("jill");
     * adminManager.removeUsersFromGroup(users, "acme");
     * connection.close();
     * </pre>
     *
     * @param usernames A list of the usernames belonging to the group.
     * @param groupName Name of the group.
     * @exception com.calverel.ingress.client.api.AdministrationException
     */
    void removeUsersFromGroup(List<String> usernames, String groupName)
            throws AdministrationException;

    /**
     * Restores a set of recycle bin items.
     *
     * @param items A list containing the identifiers of the recycle bin items.
     * @exception com.calverel.ingress.client.api.AdministrationException
     */
    void restoreRecycleBin(List<String> items)
            throws AdministrationException;

    /**
     * Sets a server preference.
     *
     * @param name  The name of the preference.
     * @param value The value to be set for the preference.
     * @exception com.calverel.ingress.client.api.AdministrationException
     */
    void setPreference(String name, String value)
            throws AdministrationException;

    /**
     * Sets a set of server preferences.
     *
     * @param preferences A map containing the preferences to be set.
     * @exception com.calverel.ingress.client.api.AdministrationException
     */
    void setPreferences(Map<String, String> preferences)
            throws AdministrationException;

}
