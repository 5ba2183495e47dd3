package com.calverel.ingress.commons.fts;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuration for the common file manager
 * functions. Other keys may be added
 * for filemanager specific properties.
 */
public class FileManagerConfiguration
{
    /**
     * Each key constant names an entry in the settings map, and the matching _PATH constant is the
     * XPath to the same value in the configuration document.
     */
    public static final String COMPRESSION_ENABLED = "compressionEnabled";
    /**
     * XPath to getting the value of {@link #COMPRESSION_ENABLED} from the
     * configuration document.
     */
    public static final String COMPRESSION_ENABLED_PATH =
    		"/ekm:EKM/fileTransferService/compressionEnabled";
    public static final String EXPIRATION_DAYS = "expirationDays";
    /**
     * XPath to getting the value of {@link #EXPIRATION_DAYS} from the
     * configuration document.
     */
    public static final String EXPIRATION_DAYS_PATH =
    		"/ekm:EKM/fileTransferService/expirationDays";
    public static final String FILE_MANAGER_CLASS = "fileManagerClass";
    /**
     * XPath to getting the value of {@link #FILE_MANAGER_CLASS} from the
     * configuration document.
     */
    public static final String FILE_MANAGER_CLASS_PATH =
    		"/ekm:EKM/fileTransferService/fileManagerClass";
    public static final String FILE_STORAGE_TYPE = "fileStorageType";
    public static final String LOG_LEVEL = "logLevel";
    /**
     * XPath to getting the value of {@link #LOG_LEVEL} from the
     * configuration document.
     */
    public static final String LOG_LEVEL_PATH = "/ekm:EKM/fileTransferService/logLevel";
    public static final String LOG_LOCATION = "logLocation";
    public static final String LOG_LOCATION_PATH = "/ekm:EKM/fileTransferService/logLocation";
    public static final String ROOT_DIR = "rootDir";
    /**
     * XPath to getting the value of {@link #ROOT_DIR} from the
     * configuration document.
     */
    public static final String ROOT_DIR_PATH = "/ekm:EKM/fileTransferService/rootDir";
    public static final String USER_AUTHENTICATION = "userAuthentication";
    // XPath to getting the userAuthentication value from the configuration document.
    public static final String USER_AUTHENTICATION_PATH =
    		"/ekm:EKM/fileTransferService/userAuthentication";
    public static final String XFER_BUFFER_SIZE = "transferBufferSize";
    // XPath to getting the transferBufferSize value from the configuration document.
    public static final String XFER_BUFFER_SIZE_PATH =
    		"/ekm:EKM/fileTransferService" + "/transferBufferSize";
    /**
     * These defaults are returned by the getters when a key is absent. The buffer default is 32 *
     * 1024 = 32768 bytes.
     */
    public static final Integer DEFAULT_EXPIRATION_DAYS = 10;
    public static final Integer DEFAULT_XFER_BUFFER_SIZE = 32 * 1024;

    /**
     * The getters cast entries to fixed types. A value of another type stored under a known key
     * through addConfigurationSetting fails with ClassCastException when read, for example a
     * String under EXPIRATION_DAYS.
     */
    private Map<String, Object> configuration =
            new HashMap<String, Object>();

    public FileManagerConfiguration()
    {
    	// Empty constructor
    }

    public void addConfigurationSetting(String key, Object value)
    {
        configuration.put(key, value);
    }

    /**
     * Returns the live map, not a copy, so changes made through it are seen by every getter.
     */
    public Map<String, Object> getConfiguration()
    {
        return configuration;
    }

    public Object getConfigurationSetting(String key)
    {
        // Returns null for an absent key. Unlike the typed getters, no default is applied here.
        return configuration.get(key);
    }

    /**
     * Gets the number of days to wait before cleaning out expired files.
     * @return Number of days Integer.
     */
    public int getExpirationDays()
    {
        Object o = configuration.get(EXPIRATION_DAYS);
        if (o != null)
            return (Integer)o;
        else
            return DEFAULT_EXPIRATION_DAYS;
    }
    public String getFileStorageType()
    {
        Object o = configuration.get(FILE_STORAGE_TYPE);
        if (o != null)
            return (String)o;
        else
            return null;
    }

    /**
     * Gets the loglevel value. A value of 1 is the default.
     * @return loglevel Integer.
     */
    public int getLogLevel()
    {
        Object o = configuration.get(LOG_LEVEL);
        if (o != null)
            return (Integer)o;
        else
            return 1;
    }

    /**
     * Gets the root Directory that provides the base directory for the file transfer service.
     * It defines the top level of the filesystem hierarchy visible to
     * the filetransferservice. 
     * @return The root directory, or <TT>null</TT> if not set.
     */
    public String getRootDirectory()
    {
        // Unlike the other getters this uses toString, so a non-String value stored under ROOT_DIR
        // is also accepted.
        Object o = configuration.get(ROOT_DIR);
        if (o != null)
            return o.toString();
        else
            return null;
    }

    public String getUserAuthentication()
    {
        Object o = configuration.get(USER_AUTHENTICATION);
        if (o != null)
            return (String)o;
        else
            return null;
    }

    /**
     * Gets the size of the buffer used for transferring file contents.
     * @return Transfer buffer size Integer.
     */
    public int getXferBufferSize()
    {
        Object o = configuration.get(XFER_BUFFER_SIZE);
        if (o != null)
            return (Integer)o;
        else
            return DEFAULT_XFER_BUFFER_SIZE;
    }

    /**
     * Check for content compression. Flag indicates whether partial
     * content compression is enabled.
     * @return Boolean indicating whether transfer compression is enabled.
     */
    public boolean isCompressionEnabled()
    {
        Object o = configuration.get(COMPRESSION_ENABLED);
        // An absent entry means compression is disabled. A present entry must be a Boolean.
        if (o != null)
            return ((Boolean) o).booleanValue();
        else
            return false;
    }


    /**
     * Set flag indicating whether partial content compression is enabled.
     * @param isEnabled Boolean to determine if transfer compression is
     * enabled. Default is <TT>false</TT>.
     */
    public void setCompressionEnabled(boolean isEnabled)
    {
        // Autoboxed to Boolean, which is the type isCompressionEnabled casts back to.
        configuration.put(COMPRESSION_ENABLED, isEnabled);
    }


    public void setConfiguration(Map<String, Object> config)
    {
        // Adopts the caller's map itself, so later changes on either side are shared. A null map
        // makes every getter throw NullPointerException.
        configuration = config;
    }

    /**
     * Sets the number of days to wait before cleaning out expired files.
     * Set to 10 by default.
     * @param expirationDays Number of days Integer.
     */
    public void setExpirationDays(int expirationDays)
    {
        configuration.put(EXPIRATION_DAYS, expirationDays);
    }

    public void setFileManagerClass(String aClass)
    {
        configuration.put(FILE_MANAGER_CLASS, aClass);
    }
    public void setFileStorageType(String type)
    {
        configuration.put(FILE_STORAGE_TYPE, type);
    }

    /**
     * Sets the loglevel value. 1 by default.
     * @param logLevel The loglevel value.
     */
    public void setLogLevel(int logLevel)
    {
        configuration.put(LOG_LEVEL, logLevel);
    }


    /**
     * Set logfile location for FileTransferservice.
     * @param logLocation the new file path.
     */
    public void setLogLocation(String logLocation)
    {
        configuration.put(LOG_LOCATION, logLocation);
    }

    /**
     * Sets the root Directory that provides the base directory for the file transfer service.
     * It defines the top level of the filesystem hierarchy visible to
     * the filetransferservice. 
     * @param rootDirectory the new root Directory.
     */
    public void setRootDirectory(String rootDirectory)
    {
        configuration.put(ROOT_DIR, rootDirectory);
    }

    /**
     * Sets the USER_AUTHENTICATION class.
     */
    public void setUserAuthentication(String className)
    {
        configuration.put(USER_AUTHENTICATION, className);
    }


    /**
     * Sets the size of the buffer used for transferring file contents.
     * Set to 32K (32*1024) by default.
     * @param xferBufferSize Transfer buffer size Integer.
     */
    public void setXferBufferSize(int xferBufferSize)
    {
        configuration.put(XFER_BUFFER_SIZE, xferBufferSize);
    }

    // Override the clone method
    @Override
    public FileManagerConfiguration clone()
    {
        // Shallow copy: a new HashMap holding the same value objects. Adding or replacing settings
        // on the copy leaves this configuration unchanged.
        FileManagerConfiguration config = new FileManagerConfiguration();
        // Add any originals
        config.configuration.putAll(this.configuration);
        // Return new copy.
        return config;
    }
}
