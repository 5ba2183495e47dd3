package com.calverel.ingress.commons.fts;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collection of attributes associated with a file transfer session.
 * In general for a session, login credentials are required to access data
 * and applications under a specific directory tree, which is referred to as
 * the working directory of the UserSession or session. A UserSession object
 * is also able to temporarily hold other data to cover specialized use cases,
 * for example data written during login and read in later FileManager calls.
 */
public class UserSession
{
    /**
     * Information needed for logging in. Different schemes may require different
     * credentials.
     */
    private Map<String, String> loginInfo;
    private String workingDirectory;
    /*
     * UserSession specialized data. This allows the user to specify some data
     * from the login and retrieve it in subsequent FM function calls.
     */
    @JsonIgnore
    private Object sessionData;
    /*
     * Dynamic data. The user is able to provide key-value pairs, which are
     * used to provide information about the associated, authenticated file
     * transfer session.
     */
    @JsonIgnore
    private Map<String, Object> properties;

    /*
     * Members for the loginInfo map.
     */
    
    public static final String TOKEN = "token";
    public static final String USERNAME = "username";
    public static final String WORKING_DIRECTORY = "workingDirectory";
    public static final String WORKSPACE = "workspace";

    public UserSession()
    {
        // Empty constructor
    }

    /**
     * Keeps the given map itself, not a copy. equals, toString and the login getters read
     * loginInfo directly, so it must be non-null before any of them is called.
     */
    public UserSession(Map<String, String> loginInfo, Object sessionData)
    {
        this.loginInfo = loginInfo;
        this.sessionData = sessionData;
    }

    /**
     * Equals returns true if the loginInfo for
     * the sessions are equivalent for all items
     * in loginInfo.
     */
    @Override
    public boolean equals(Object objectB)
    {
        boolean result = true;
        if (objectB == null)
            return false;
        if (!(objectB instanceof UserSession))
            return false;

        UserSession b = (UserSession)objectB;

        // Both sessions must hold the same number of loginInfo keys with equal values. Working
        // directory, session data and properties are ignored. A null
        // value in loginInfo throws NullPointerException.
        if (loginInfo.size() != b.loginInfo.size())
            return false;
        for (Map.Entry<String, String> e : loginInfo.entrySet())
        {
            String key = e.getKey();
            String value = e.getValue();

            if (!b.loginInfo.containsKey(key))
            {
                result = false;
                break;
            }
            if (!value.equals(b.loginInfo.get(key)))
            {
                result = false;
                break;
            }
        }
        return result;
    }

    @Override
    public int hashCode()
    {
        return loginInfo == null ? 0 : loginInfo.hashCode();
    }

    public String getWorkingDirectory()
    {
        return workingDirectory;
    }

    public Map<String,String> getLoginInfo()
    {
        return this.loginInfo;
    }

    public Object getSessionData()
    {
        return this.sessionData;
    }

    /**
     * Created lazily under the instance lock so that concurrent callers share one map.
     * ConcurrentHashMap rejects null keys and values.
     */
    public synchronized Map<String, Object> getProperties()
    {
        if (properties == null)
            properties = new ConcurrentHashMap<String, Object>();
        return properties;
    }

    public void setWorkingDirectory(String path)
    {
        workingDirectory = path;
    }

    // Define a string representation for the UserSession object.
    @Override
    public String toString()
    {
        StringBuffer buf;
        // A missing username prints as "unknown" and an unset working directory as "null", giving
        // for example "unknown:null".
        String userName = loginInfo.get(USERNAME);
        if (userName == null)
            userName = "unknown";

        // Intialize buffer with user name
        buf = new StringBuffer(userName);
        buf.append(":");
        buf.append(this.getWorkingDirectory());

        return buf.toString();
    }

    @JsonIgnore
    public String getWorkspace()
    {
        return loginInfo.get(WORKSPACE);
    }

    @JsonIgnore
    public String getUsername()
    {
        return loginInfo.get(USERNAME);
    }

    @JsonIgnore
    public String getToken()
    {
        return loginInfo.get(TOKEN);
    }
}
