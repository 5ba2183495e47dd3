/*
 * Administration operations for a REST connection: group membership, member creation and deletion,
 * recycle bin, script execution, user preferences, unit system and server time. Error responses
 * are read as an ErrorInfo body, and updateException copies its server details onto the thrown
 * exception. Member lookup and deletion go through the connection's data manager, using paths
 * under the system user-accounts folders. Preferences are cached per instance after the first full
 * fetch, and later reads and writes consult or update that cache in place.
 */
package com.calverel.ingress.client.api.impl;

import com.calverel.ingress.client.api.AdministrationException;
import com.calverel.ingress.client.api.AdministrationManager;
import com.calverel.ingress.client.api.ConnectionException;
import com.calverel.ingress.client.api.EkmException;
import com.calverel.ingress.client.api.ModelObject;
import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.ws.ErrorInfo;
import com.calverel.ingress.core.ws.messages.SetPreferencesRequest;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;
import org.jboss.resteasy.specimpl.MultivaluedMapImpl;

/**
 * Every call builds a target from the connection's host plus a fixed path and closes the response
 * in a finally block. Transport and entity-reading failures (ProcessingException) are wrapped in
 * the method's own exception type. Most methods are synchronized, including the preference methods.
 */
public class RestAdminManager
  implements AdministrationManager
{
  /**
   * Owning connection; it supplies the data manager, username, workspace, connection details and
   * the closeQuietly helper used after each request.
   */
  private RestConnectionImpl conn;

  /**
   * Taken from the connection once at construction and shared by every request this manager makes.
   */
  private ResteasyClient client;

  /**
   * Base URL captured once from the connection details; each method appends its endpoint path to
   * it.
   */
  private String host;

  private Log log;

  /**
   * Null until getPreferences first succeeds. After that it is the map read from the server,
   * updated in place by getPreference, setPreference and setPreferences.
   */
  private Map<String, String> prefsCache;

  /**
   * Package-private, so managers are created only from code in this package, with the connection's
   * client and location read here.
   */
  RestAdminManager(RestConnectionImpl conn)
  {
    this.conn = conn;
    client = conn.getClient();
    host = conn.getDetails().getLocation().toString();
    log = LogFactory.getLogger(getClass());
  }

  @Override
  public synchronized void addSubgroups(List<String> subgroupIds,
                                        String groupId)
    throws AdministrationException
  {
    ResteasyWebTarget cl = client.target(host
        + "/ekm/api/administration/addSubgroups");
    // Stays null if the request itself fails, so closeQuietly in the finally block can receive
    // null.
    Response r = null;
    try
    {
      // Each subgroup id becomes a repeated query parameter. For example, group g with [a, b]
      // sends group=g&subgroups=a&subgroups=b, while an empty list sends only group.
      MultivaluedMap<String, Object> params = new MultivaluedMapImpl<>();
      params.add("group", groupId);
      for (String subgroupId : subgroupIds)
      {
        params.add("subgroups", subgroupId);
      }

      r = cl.queryParams(params).request().get();
      // Any status below 400, including redirects, counts as success. On failure the body is read
      // as ErrorInfo before the response is closed in finally.
      if (r.getStatus() >= 400)
      {
        ErrorInfo ei = r.readEntity(ErrorInfo.class);
        // The cause is null because the failure came from the server; its details are attached by
        // updateException.
        AdministrationException e = new AdministrationException(AdministrationException.Reason.ADD_SUBGROUPS_FAILED,
                                                                null,
                                                                groupId);
        updateException(e, ei);
        throw e;
      }
    } catch (ProcessingException e)
    {
      throw new AdministrationException(AdministrationException.Reason.ADD_SUBGROUPS_FAILED,
                                        e,
                                        groupId);
    } finally
    {
      conn.closeQuietly(r);
    }
  }

  @Override
  public synchronized void addUsersToGroup(List<String> userIds,
                                           String groupId)
    throws AdministrationException
  {
    ResteasyWebTarget cl = client.target(host
        + "/ekm/api/administration/addUsersToGroup");
    Response r = null;
    try
    {
      MultivaluedMap<String, Object> params = new MultivaluedMapImpl<>();
      params.add("group", groupId);
      // Same repeated-parameter layout as addSubgroups, under the users key.
      for (String userId : userIds)
      {
        params.add("users", userId);
      }
      r = cl.queryParams(params).request().get();
      if (r.getStatus() >= 400)
      {
        ErrorInfo ei = r.readEntity(ErrorInfo.class);
        AdministrationException e = new AdministrationException(AdministrationException.Reason.ADD_USERS_FAILED,
                                                                null,
                                                                groupId);
        updateException(e, ei);
        throw e;
      }
    } catch (ProcessingException e)
    {
      throw new AdministrationException(AdministrationException.Reason.ADD_USERS_FAILED,
                                        e,
                                        groupId);
    } finally
    {
      conn.closeQuietly(r);
    }
  }

  /**
   * Returns false instead of throwing when either lookup fails or either member is missing.
   * Membership is true only if the member's groups property lists the group's ID directly.
   */
  @Override
  public synchronized boolean belongsTo(String userId,
                                        String groupId)
  {
    boolean value = false;
    try
    {
      ModelObject user = findUser(userId);
      ModelObject group = findGroup(groupId);
      if (user == null)
      {
        // Fall back to a group with that id
        user = findGroup(userId);
      }
      if (group != null && user != null)
      {
        // Example: user alice whose groups list contains the ID of group eng gives true for
        // (alice, eng). Nested membership through other groups is not followed.
        value = user.getProperty("groups").getStringList().contains(group.getID());
      }
    } catch (AdministrationException e)
    {
      // Do nothing.
    }
    return value;
  }

  /**
   * An error status or transport failure is logged and not thrown, so callers get no failure
   * signal from this method.
   */
  @Override
  public synchronized void clearRecycleBin()
    throws ConnectionException
  {
    ResteasyWebTarget cl = client.target(host
        + "/ekm/api/administration/clearRecycleBin");
    Response r = null;
    try
    {
      r = cl.request().get();
      if (r.getStatus() >= 400)
      {
        ErrorInfo ei = r.readEntity(ErrorInfo.class);
        // The exception is built only to carry the server details into the log entry.
        AdministrationException e = new AdministrationException(AdministrationException.Reason.RESTORE_ITEMS_FAILED,
                                                                null);
        updateException(e, ei);
        log.warn("Error clearing recycle bin", e);
      }
    } catch (ProcessingException e)
    {
      log.warn("Error clearing recycle bin", e);
    } finally
    {
      conn.closeQuietly(r);
    }
  }

  @Override
  public synchronized ModelObject createGroup(String groupId)
    throws AdministrationException
  {
    ResteasyWebTarget cl = client.target(host
        + "/ekm/api/administration/createGroup");
    Response r = null;
    try
    {
      MultivaluedMap<String, Object> params = new MultivaluedMapImpl<>();
      params.add("group", groupId);

      r = cl.queryParams(params).request().get();
      // Stricter than the membership calls: any status other than 200, such as 201 or 204, is
      // treated as failure and its body read as ErrorInfo.
      if (r.getStatus() != 200)
      {
        ErrorInfo ei = r.readEntity(ErrorInfo.class);
        AdministrationException e = new AdministrationException(AdministrationException.Reason.CREATE_MEMBER_FAILED,
                                                                null,
                                                                groupId);
        updateException(e, ei);
        throw e;
      }
    } catch (ProcessingException e)
    {
      throw new AdministrationException(AdministrationException.Reason.CREATE_MEMBER_FAILED,
                                        e,
                                        groupId);
    } finally
    {
      conn.closeQuietly(r);
    }
    // Reads the group back through the data manager so the caller gets the stored object. This
    // lookup can itself throw MEMBER_NOT_FOUND.
    return findGroup(groupId);
  }

  @Override
  public synchronized ModelObject createUser(String userId)
    throws AdministrationException
  {
    ResteasyWebTarget cl = client.target(host
        + "/ekm/api/administration/createUser");
    Response r = null;
    try
    {
      MultivaluedMap<String, Object> params = new MultivaluedMapImpl<>();
      params.add("user", userId);

      r = cl.queryParams(params).request().get();
      if (r.getStatus() != 200)
      {
        ErrorInfo ei = r.readEntity(ErrorInfo.class);
        AdministrationException e = new AdministrationException(AdministrationException.Reason.CREATE_MEMBER_FAILED,
                                                                null,
                                                                userId);
        updateException(e, ei);
        throw e;
      }
    } catch (ProcessingException e)
    {
      throw new AdministrationException(AdministrationException.Reason.CREATE_MEMBER_FAILED,
                                        e,
                                        userId);
    } finally
    {
      conn.closeQuietly(r);
    }
    // As in createGroup, the created user is re-read by path, which adds a second call.
    return findUser(userId);
  }

  @Override
  public synchronized ModelObject createUser(String id,
                                             String password,
                                             String email)
    throws AdministrationException
  {
    // Password and email are not sent to the server.
    return createUser(id);
  }

  @Override
  public synchronized boolean deleteMember(String groupId)
    throws AdministrationException
  {
    boolean value = false;
    // First try groups
    ModelObject group = findGroup(groupId);
    if (group == null)
    {
      // Falls back to a user with the same id, so when a group and a user share an id, the group
      // is the one deleted.
      group = findUser(groupId);
    }
    // When neither a group nor a user exists, no delete is attempted and false is returned.
    if (group != null)
    {
      try
      {
        // Deletes by the member's repository path and returns the data manager's boolean result
        // unchanged.
        value = conn.getDataManager().deleteModelObject(group.getPath());
      } catch (EkmException e)
      {
        throw new AdministrationException(AdministrationException.Reason.DELETE_MEMBER_FAILED,
                                          e,
                                          groupId);
      }
    }
    return value;
  }

  /**
   * Runs the script as language py with no result variable and the default response type, and
   * discards the returned text. Locking comes from the overload it calls.
   */
  @Override
  public void executeScript(String pyScript)
    throws AdministrationException
  {
    executeScript(pyScript, "py", null, null);
  }

  @Override
  public synchronized Object executeScript(String script,
                                           String scriptLanguage,
                                           String resultVariable,
                                           String responseType)
    throws AdministrationException
  {
    // Built from conn.getHost() rather than the host field cached in the constructor.
    ResteasyWebTarget cl = client.target(conn.getHost()
        + "/ekm/api/administration/execute");

    Form form = new Form();
    // Null optional values are replaced before sending: resultVariable becomes the literal text
    // null, and responseType becomes text/plain.
    form.param("script", script).param("scriptLanguage", scriptLanguage)
        .param("resultVariable", resultVariable == null ? "null"
            : resultVariable)
        .param("responseType", responseType == null ? MediaType.TEXT_PLAIN
            : responseType);
    Entity<Form> entity = Entity.form(form);
    Response r = null;
    Object result = null;
    try
    {
      // Sent as a form-encoded POST, unlike most endpoints here, which use GET with query
      // parameters.
      r = cl.request().post(entity);
      if (r.getStatus() >= 400)
      {
        // On an error status the body is read as plain text, not ErrorInfo, and passed to the
        // exception.
        throw new AdministrationException(AdministrationException.Reason.SCRIPT_FAILED,
                                          null,
                                          r.readEntity(String.class));
      }
      // The body is always returned as a String, whatever responseType was requested.
      return r.readEntity(String.class);
    } catch (ProcessingException e)
    {
      throw new AdministrationException(AdministrationException.Reason.SCRIPT_FAILED, e);
    } finally
    {
      conn.closeQuietly(r);
    }
  }

  @Override
  public synchronized ModelObject findGroup(String id)
    throws AdministrationException
  {
    // The id is appended as is. For example, eng gives /System/User Accounts/Groups/eng.
    StringBuffer sb = new StringBuffer("/System/User Accounts/Groups");
    sb.append("/");
    sb.append(id);
    ModelObject result = null;
    try
    {
      // Whatever findByPath returns is passed through, and callers in this class treat null as a
      // missing member.
      result = conn.getDataManager().findByPath(sb.toString());
    } catch (EkmException e)
    {
      throw new AdministrationException(AdministrationException.Reason.MEMBER_NOT_FOUND, e, id);
    }
    return result;
  }

  @Override
  public synchronized ModelObject findUser(String id)
    throws AdministrationException
  {
    // Same lookup under the Users folder. For example, alice gives /System/User
    // Accounts/Users/alice.
    StringBuffer sb = new StringBuffer("/System/User Accounts/Users");
    sb.append("/");
    sb.append(id);
    ModelObject result = null;
    try
    {
      result = conn.getDataManager().findByPath(sb.toString());
    } catch (EkmException e)
    {
      throw new AdministrationException(AdministrationException.Reason.MEMBER_NOT_FOUND, e, id);
    }
    return result;
  }

  @Override
  public synchronized String getCurrentUsersUnitSystem()
    throws ConnectionException
  {
    ResteasyWebTarget cl = client.target(host
        + "/ekm/api/administration/getCurrentUnitSystem");
    Response r = null;
    String result = null;
    try
    {
      // The user is identified by the connection's workspace, sent as domain, and by the archive
      // id from the connection details rather than the login name.
      MultivaluedMap<String, Object> params = new MultivaluedMapImpl<>();
      params.add("domain", conn.getWorkspace());
      params.add("userId", conn.getDetails().getUserArchiveId());
      r = cl.queryParams(params).request().get();
      if (r.getStatus() != 200)
      {
        ErrorInfo ei = r.readEntity(ErrorInfo.class);
        ConnectionException e = new ConnectionException(ConnectionException.Reason.SERVER_ERROR);
        updateException(e, ei);
        throw e;
      }
      result = r.readEntity(String.class);
    } catch (ProcessingException e)
    {
      throw new ConnectionException(ConnectionException.Reason.SERVER_ERROR, e);
    } finally
    {
      conn.closeQuietly(r);
    }
    return result;
  }

  @Override
  public synchronized String getPreference(String key)
    throws AdministrationException
  {
    // Consults the full preference map first, which is fetched from the server on the first call.
    // Only a key missing from that map costs a second request.
    String value = getPreferences().get(key);
    if (value == null)
    {
      ResteasyWebTarget cl = client.target(host
          + "/ekm/api/administration/getPreference");
      Response r = null;
      MultivaluedMap<String, Object> params = new MultivaluedMapImpl<>();
      params.add("key", key);
      String user = conn.getUsername();
      try
      {
        r = cl.queryParams(params).request().get();
        if (r.getStatus() != 200)
        {
          ErrorInfo ei = r.readEntity(ErrorInfo.class);
          AdministrationException e = new AdministrationException(AdministrationException.Reason.MEMBER_NOT_FOUND,
                                                                  null,
                                                                  user);
          updateException(e, ei);
          throw e;
        }
        value = r.readEntity(String.class);
        // The map is non-null here because getPreferences succeeded above. Caching the value lets
        // later reads of the same key skip the server.
        prefsCache.put(key, value);
      } catch (ProcessingException e)
      {
        throw new AdministrationException(AdministrationException.Reason.MEMBER_NOT_FOUND, e, user);
      } finally
      {
        conn.closeQuietly(r);
      }
    }
    return value;
  }

  @Override
  public synchronized Map<String, String> getPreferences()
    throws AdministrationException
  {
    // Fetched once per manager. Later calls return the same map without a request, so changes made
    // on the server through other channels are not seen.
    if (prefsCache == null)
    {
      ResteasyWebTarget cl = client.target(host
          + "/ekm/api/administration/getPreferences");
      Response r = null;
      String user = conn.getUsername();
      try
      {
        r = cl.request().get();
        if (r.getStatus() != 200)
        {
          ErrorInfo ei = r.readEntity(ErrorInfo.class);
          AdministrationException e = new AdministrationException(AdministrationException.Reason.MEMBER_NOT_FOUND,
                                                                  null,
                                                                  user);
          updateException(e, ei);
          throw e;
        }
        // The anonymous GenericType subclass keeps the Map<String, String> type argument at run
        // time, so the body is read as a string map.
        prefsCache = r.readEntity(new GenericType<Map<String, String>>()
        {
        });
      } catch (ProcessingException e)
      {
        throw new AdministrationException(AdministrationException.Reason.MEMBER_NOT_FOUND, e, user);
      } finally
      {
        conn.closeQuietly(r);
      }
    }
    // The cached map itself is returned, so changes a caller makes to it alter the cache as well.
    return prefsCache;
  }

  @Override
  public synchronized Date getServerTime()
    throws ConnectionException
  {
    ResteasyWebTarget cl = client.target(host
        + "/ekm/api/administration/getServerTime");
    Response r = null;
    Object result = null;
    try
    {
      r = cl.request().get();
      if (r.getStatus() != 200)
      {
        ErrorInfo ei = r.readEntity(ErrorInfo.class);
        ConnectionException e = new ConnectionException(ConnectionException.Reason.SERVER_ERROR);
        updateException(e, ei);
        throw e;
      }
      // Success is exactly status 200, and the body is converted to a Date by the client's entity
      // readers.
      return r.readEntity(Date.class);
    } catch (ProcessingException e)
    {
      throw new ConnectionException(ConnectionException.Reason.SERVER_ERROR, e);
    } finally
    {
      conn.closeQuietly(r);
    }
  }

  /**
   * Same query layout and status handling as addSubgroups; only the endpoint and the failure
   * reason differ.
   */
  @Override
  public synchronized void removeSubgroups(List<String> subgroupIds,
                                           String groupId)
    throws AdministrationException
  {
    ResteasyWebTarget cl = client.target(host
        + "/ekm/api/administration/removeSubgroups");
    Response r = null;
    try
    {
      MultivaluedMap<String, Object> params = new MultivaluedMapImpl<>();
      params.add("group", groupId);
      for (String subgroupId : subgroupIds)
      {
        params.add("subgroups", subgroupId);
      }

      r = cl.queryParams(params).request().get();
      if (r.getStatus() >= 400)
      {
        ErrorInfo ei = r.readEntity(ErrorInfo.class);
        AdministrationException e = new AdministrationException(AdministrationException.Reason.REMOVE_SUBGROUPS_FAILED,
                                                                null,
                                                                groupId);
        updateException(e, ei);
        throw e;
      }
    } catch (ProcessingException e)
    {
      throw new AdministrationException(AdministrationException.Reason.REMOVE_SUBGROUPS_FAILED,
                                        e,
                                        groupId);
    } finally
    {
      conn.closeQuietly(r);
    }
  }

  /**
   * Same query layout and status handling as addUsersToGroup; only the endpoint and the failure
   * reason differ.
   */
  @Override
  public synchronized void removeUsersFromGroup(List<String> userIds,
                                                String groupId)
    throws AdministrationException
  {
    ResteasyWebTarget cl = client.target(host
        + "/ekm/api/administration/removeUsersFromGroup");
    Response r = null;
    try
    {
      MultivaluedMap<String, Object> params = new MultivaluedMapImpl<>();
      params.add("group", groupId);
      for (String userId : userIds)
      {
        params.add("users", userId);
      }

      r = cl.queryParams(params).request().get();
      if (r.getStatus() >= 400)
      {
        ErrorInfo ei = r.readEntity(ErrorInfo.class);
        AdministrationException e = new AdministrationException(AdministrationException.Reason.REMOVE_USERS_FAILED,
                                                                null,
                                                                groupId);
        updateException(e, ei);
        throw e;
      }
    } catch (ProcessingException e)
    {
      throw new AdministrationException(AdministrationException.Reason.REMOVE_USERS_FAILED,
                                        e,
                                        groupId);
    } finally
    {
      conn.closeQuietly(r);
    }
  }

  @Override
  public synchronized void restoreRecycleBin(List<String> documents)
    throws AdministrationException
  {
    ResteasyWebTarget cl = client.target(host
        + "/ekm/api/administration/restoreRecycleBin");
    Response r = null;
    try
    {
      // Each document id becomes a repeated ids parameter. An empty list sends the request with no
      // parameters.
      MultivaluedMap<String, Object> params = new MultivaluedMapImpl<>();
      for (String d : documents)
      {
        params.add("ids", d);
      }
      r = cl.queryParams(params).request().get();
      if (r.getStatus() >= 400)
      {
        ErrorInfo ei = r.readEntity(ErrorInfo.class);
        AdministrationException e = new AdministrationException(AdministrationException.Reason.RESTORE_ITEMS_FAILED,
                                                                null);
        updateException(e, ei);
        throw e;
      }
    } catch (ProcessingException e)
    {
      throw new AdministrationException(AdministrationException.Reason.RESTORE_ITEMS_FAILED, e);
    } finally
    {
      conn.closeQuietly(r);
    }
  }

  @Override
  public synchronized void setPreference(String key,
                                         String value)
    throws AdministrationException
  {
    ResteasyWebTarget cl = client.target(host
        + "/ekm/api/administration/setPreference");
    Response r = null;
    MultivaluedMap<String, Object> params = new MultivaluedMapImpl<>();
    // Key and value travel as query parameters of a GET, so both appear in the request URL.
    params.add("key", key);
    params.add("value", value);
    String user = conn.getUsername();
    try
    {
      r = cl.queryParams(params).request().get();
      if (r.getStatus() >= 400)
      {
        ErrorInfo ei = r.readEntity(ErrorInfo.class);
        AdministrationException e = new AdministrationException(AdministrationException.Reason.MEMBER_NOT_FOUND,
                                                                null,
                                                                user);
        updateException(e, ei);
        throw e;
      }
      // The cache is updated only after the server accepts the change. If the map has not been
      // fetched yet, getPreferences loads it first, which adds a request and can throw.
      getPreferences().put(key, value);
    } catch (ProcessingException e)
    {
      throw new AdministrationException(AdministrationException.Reason.MEMBER_NOT_FOUND, e, user);
    } finally
    {
      conn.closeQuietly(r);
    }
  }

  @Override
  public synchronized void setPreferences(Map<String, String> p)
    throws AdministrationException
  {
    ResteasyWebTarget cl = client.target(host
        + "/ekm/api/administration/setPreferences");
    Response r = null;
    String user = conn.getUsername();
    SetPreferencesRequest request = new SetPreferencesRequest();
    request.setPreferences(p);
    try
    {
      // Sent as a JSON POST of a SetPreferencesRequest wrapping the whole map, unlike
      // setPreference's query-parameter GET.
      r = cl.request().post(Entity.entity(request, MediaType.APPLICATION_JSON));
      if (r.getStatus() >= 400)
      {
        ErrorInfo ei = r.readEntity(ErrorInfo.class);
        AdministrationException e = new AdministrationException(AdministrationException.Reason.MEMBER_NOT_FOUND,
                                                                null,
                                                                user);
        updateException(e, ei);
        throw e;
      }
      // Merges into the cache after success. Cached keys absent from p keep their values, and
      // getPreferences may first load the map.
      getPreferences().putAll(p);
    } catch (ProcessingException e)
    {
      throw new AdministrationException(AdministrationException.Reason.MEMBER_NOT_FOUND, e, user);
    } finally
    {
      conn.closeQuietly(r);
    }
  }

  /**
   * Copies the server's exception class, HTTP status, message, root cause and stack trace from the
   * ErrorInfo. It takes any EkmException, so both the AdministrationException and
   * ConnectionException failures here pass through it.
   */
  private void updateException(EkmException e,
                               ErrorInfo ei)
  {
    e.setServerException(ei.getExceptionClass());
    e.setStatusCode(ei.getHttpStatus());
    e.setServerErrorMessage(ei.getMessage());
    e.setServerRootCause(ei.getRootCauseClass());
    e.setServerRootCauseMessage(ei.getRootCause());
    e.setServerStackTrace(ei.getStackTrace());
  }
}
