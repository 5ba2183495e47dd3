package com.calverel.ingress.client.api.ipc;

import com.calverel.ingress.client.api.CacheStatus;
import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.ConnectionException;
import com.calverel.ingress.client.api.DataException;
import com.calverel.ingress.client.api.DataManager;
import com.calverel.ingress.client.api.ModelObject;
import com.calverel.ingress.client.api.ModelSpec;
import com.calverel.ingress.client.api.PermissionAction;
import com.calverel.ingress.client.api.VersionHistoryItem;
import com.calverel.ingress.commons.concurrent.ThreadEvent;
import com.calverel.ingress.commons.serialization.SerializationException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import org.apache.jackrabbit.util.ISO8601;

/**
 * Class to handle inter-process requests to the data manager.
 */
public class DataManagerHandler {

    /** The "key" for the map. */
    public static final String KEY = "DataManager";

    /** The "object" for the map. */
    public static final String OBJECT = "object";

    /** The result for the map. */
    public static final String RESULT = "result";

    /** The version history for the map. */
    public static final String HISTORY = "history";

    /** The version comment for the map. */
    public static final String VERSION_COMMENT = "versionComment";

    /** The version username for the map. */
    public static final String VERSION_USERNAME = "versionUsername";

    /** The version number for the map. */
    public static final String VERSION_NUMBER = "versionNumber";

    /** The version date for the map. */
    public static final String VERSION_DATE = "versionDate";

    /** The cache ID for the map. */
    public static final String CACHE_ID = "cacheId";

    /** The description for the map. */
    public static final String DESCRIPTION = "description";

    /** The end time for the map. */
    public static final String END_TIME = "endTime";

    /** The error for the map. */
    public static final String ERROR = "error";

    /** The percent complete for the map. */
    public static final String PCT_COMPLETE = "percentComplete";

    /** The start time for the map. */
    public static final String START_TIME = "startTime";

    /** The status for the map. */
    public static final String STATUS = "status";

    /** The task name for the map. */
    public static final String TASKNAME = "taskname";

    /** The date format factory. */
    private static DatatypeFactory datatypeFactory = null;
    static {
        try {
            // If no DatatypeFactory can be created, the field stays null. serializeTime uses it,
            // so getCacheStatus depends on this having succeeded.
            datatypeFactory = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            // do nothing (should not get this)
        }
    }

    /**
     * Add model object to version control.
     * @param connectionId  Connection ID.
     * @param object        Serialized model object.
     * @param recursive     True to apply recursively, false otherwise.
     * @return          Map of serialized model object and/or error information.
     */
    public Map<String, Object> addToVersionControl(String connectionId, String object, boolean recursive) {
        // The handler keeps no instance state. Every call looks up its connection by ID and builds
        // a fresh reply map.
        Map<String, Object> map = new HashMap<>();
        // A null from the lookup means the ID is unknown. It is turned into a NOT_FOUND
        // ConnectionException below.
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                // The exception is thrown inside the try so that an unknown connection ID goes
                // through the same serializer as any other connection error. Every handler that
                // returns a map follows this pattern.
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            ModelObject modelObject = dataManager.deserializeModelObject(object);
            // The object returned by the operation is serialized back, not the one sent in, so the
            // client receives the state after the change.
            ModelObject modelObject2 = dataManager.addToVersionControl(modelObject, recursive);
            map.put(OBJECT, dataManager.serializeModelObject(modelObject2));
        } catch (ConnectionException ce) {
            // Each catch replaces the map instead of adding to it. A reply therefore never mixes
            // OBJECT or RESULT with error keys.
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        } catch (SerializationException se) {
            map = ExceptionSerializer.serializeException(se);
        }
        return map;
    }

    /**
     * Check model object into version control.
     * @param connectionId      Connection ID.
     * @param object            Serialized model object.
     * @param versionComment    Version comment.
     * @param keepChecked       True to keep checked out, false to check in.
     * @return          Map of serialized model object and/or error information.
     */
    public Map<String, Object> checkin(String connectionId, String object, String versionComment, boolean keepChecked) {
        Map<String, Object> map = new HashMap<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            ModelObject modelObject = dataManager.deserializeModelObject(object);
            // As with addToVersionControl, the client gets the object returned by checkin. With
            // keepChecked true, that object is still checked out.
            ModelObject modelObject2 = dataManager.checkin(modelObject, versionComment, keepChecked);
            map.put(OBJECT, dataManager.serializeModelObject(modelObject2));
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        } catch (SerializationException se) {
            map = ExceptionSerializer.serializeException(se);
        }
        return map;
    }

    /**
     * Check model object out of version control.
     * @param connectionId  Connection ID.
     * @param object        Serialized model object.
     * @param recursive     True to apply recursively, false otherwise.
     * @param queueFlag     True to queue check out, false for immediate check out.
     * @return          Map of serialized model object and/or error information.
     */
    public Map<String, Object> checkout(String connectionId, String object, boolean recursive, boolean queueFlag) {
        Map<String, Object> map = new HashMap<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            ModelObject modelObject = dataManager.deserializeModelObject(object);
            // queueFlag is passed through unchanged. The reply carries whatever object checkout
            // returns.
            ModelObject modelObject2 = dataManager.checkout(modelObject, recursive, queueFlag);
            map.put(OBJECT, dataManager.serializeModelObject(modelObject2));
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        } catch (SerializationException se) {
            map = ExceptionSerializer.serializeException(se);
        }
        return map;
    }

    /**
     * Create folder.
     * @param connectionId  Connection ID.
     * @param parentFolder  Parent folder (cannot be null).
     * @param name          Name of child folder (cannot be blank).
     * @return          Map of serialized model object and/or error information.
     */
    public Map<String, Object> createFolder(String connectionId, String parentFolder, String name) {
        // A folder is created as a model object of type "Folder". The reply has the same shape as
        // createModelObject's.
        return createModelObject(connectionId, parentFolder, name, "Folder");
    }

    /**
     * Create model object.
     * @param connectionId  Connection ID.
     * @param parent        Parent model object (cannot be null).
     * @param name          Name of child model object (cannot be blank).
     * @param type          Type of child model object (cannot be blank).
     * @return          Map of serialized model object and/or error information.
     */
    public Map<String, Object> createModelObject(String connectionId, String parent, String name, String type) {
        Map<String, Object> map = new HashMap<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            // parent is passed on as a string without deserialization. Only serializing the new
            // object can raise SerializationException here.
            ModelObject modelObject = dataManager.createModelObject(parent, name, type);
            map.put(OBJECT, dataManager.serializeModelObject(modelObject));
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        } catch (SerializationException se) {
            map = ExceptionSerializer.serializeException(se);
        }
        return map;
    }

    /**
     * Delete model object.
     * @param connectionId  Connection ID.
     * @param object        Serialized model object (cannot be null).
     * @return              Map of serialized result and/or error information.
     */
    public Map<String, Object> deleteModelObject(String connectionId, String object) {
        Map<String, Object> map = new HashMap<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            // The serialized object goes straight to deleteModelObject without being deserialized,
            // which is why no SerializationException is caught here.
            boolean result = connection.getDataManager().deleteModelObject(object);
            map.put(RESULT, result);
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        }
        return map;
    }

    /**
     * Download model objects from EKM to the specified directory.
     * @param connectionId  Connection ID.
     * @param monitorId     ID of the transfer monitor received from the client with this request.
     * @param objects       List of serialized model objects to download.
     * @param directory     Directory where downloaded files will be placed.
     * @param recursive     True to download model objects recursively.
     * @param setWritable   True to set the download files writable.
     * @return              Map of serialized result and/or error information.
     */
    public Map<String, Object> download(String connectionId, String monitorId, List<String> objects, String directory,
            boolean recursive, boolean setWritable) {
        Map<String, Object> map = new HashMap<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            // The monitor is looked up by the ID the client sent with this request, so progress is
            // reported on the client's own monitor.
            IpcTransferMonitor monitor = EventManager.getTransferMonitor(monitorId);
            ThreadEvent semaphore = new ThreadEvent();
            // The semaphore is given to the monitor before the transfer starts. That way the
            // monitor already holds it when the transfer begins to report progress or completion.
            monitor.setSemaphore(semaphore);
            dataManager.download(objects, directory, recursive, setWritable, monitor);
            // The transfer reports through the monitor, and this wait holds the reply until the
            // monitor releases the semaphore. RESULT true is therefore sent only after the
            // transfer has ended.
            try {
                semaphore.waitFor();
            } catch (InterruptedException ie) {
                // keep the interrupt status; the transfer was not seen to end
                Thread.currentThread().interrupt();
                map.put(RESULT, false);
                return map;
            }
            // This line is reached only when the wait above completed.
            map.put(RESULT, true);
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        }
        return map;
    }

    /**
     * Execute the specified saved query and return the model objects satisfying that query.
     * @param connectionId          Connection ID.
     * @param name                  Name of saved query (cannot be null).
     * @param ignoreMissingParams   True to ignore missing parameters, false to generate error.
     * @return              Map of serialized model objects and/or error information.
     */
    public Map<String, Object> executeSavedQuery(String connectionId, String name, boolean ignoreMissingParams) {
        Map<String, Object> map = new HashMap<>();
        List<String> objs = new ArrayList<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            Set<ModelObject> objects = dataManager.executeSavedQuery(name, ignoreMissingParams);
            // Objects are serialized one by one. A failure on any of them discards the whole list,
            // so RESULT is either complete or absent, and an empty query result gives an empty
            // list.
            for (ModelObject modelObject : objects) {
                objs.add(dataManager.serializeModelObject(modelObject));
            }
            // RESULT is set only after every object has been serialized.
            map.put(RESULT, objs);
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        } catch (SerializationException se) {
            map = ExceptionSerializer.serializeException(se);
        }
        return map;
    }

    /**
     * Find model object by unique ID.
     * @param connectionId      Connection ID.
     * @param uniqueId          Unique ID (cannot be blank).
     * @return          Map of serialized model object and/or error information.
     */
    public Map<String, Object> findById(String connectionId, String uniqueId) {
        Map<String, Object> map = new HashMap<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            ModelObject modelObject = dataManager.findById(uniqueId);
            // A missing object is not an error. The map comes back empty, with neither OBJECT nor
            // error keys.
            if (modelObject != null) {
                map.put(OBJECT, dataManager.serializeModelObject(modelObject));
            }
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        } catch (SerializationException se) {
            map = ExceptionSerializer.serializeException(se);
        }
        return map;
    }

    /**
     * Search for model objects whose name or other descriptive property contains the specified keyword.
     * @param connectionId      Connection ID.
     * @param keyword           Keyword to search for.
     * @param modelSpecNames    List of model specification names to restrict the search to (can be null
     *                          or empty to not restrict).
     * @return          Map of serialized model objects and/or error information.
     */
    public Map<String, Object> findByKeyword(String connectionId, String keyword, List<String> modelSpecNames) {
        Map<String, Object> map = new HashMap<>();
        List<String> objs = new ArrayList<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            Set<ModelObject> objects = dataManager.findByKeyword(keyword, modelSpecNames);
            // A null or empty modelSpecNames is passed on unchanged. Results are serialized all or
            // nothing, as in executeSavedQuery.
            for (ModelObject modelObject : objects) {
                objs.add(dataManager.serializeModelObject(modelObject));
            }
            map.put(RESULT, objs);
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        } catch (SerializationException se) {
            map = ExceptionSerializer.serializeException(se);
        }
        return map;
    }

    /**
     * Find model object by server path.
     * @param connectionId      Connection ID.
     * @param path              Server path (cannot be blank).
     * @return          Map of serialized model object and/or error information.
     */
    public Map<String, Object> findByPath(String connectionId, String path) {
        Map<String, Object> map = new HashMap<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            ModelObject modelObject = dataManager.findByPath(path);
            // As in findById, a path that matches nothing yields an empty map rather than an
            // error.
            if (modelObject != null) {
                map.put(OBJECT, dataManager.serializeModelObject(modelObject));
            }
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        } catch (SerializationException se) {
            map = ExceptionSerializer.serializeException(se);
        }
        return map;
    }

    /**
     * Find model objects satisfying the specified query (query language is implementation specific).
     * @param connectionId      Connection ID.
     * @param query             Query (cannot be blank).
     * @return          Map of serialized model objects and/or error information.
     */
    public Map<String, Object> findByQuery(String connectionId, String query) {
        Map<String, Object> map = new HashMap<>();
        List<String> objs = new ArrayList<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            Set<ModelObject> objects = dataManager.findByQuery(query);
            // The query text goes to the data manager unchanged. One serialization failure
            // replaces the whole list with error information.
            for (ModelObject modelObject : objects) {
                objs.add(dataManager.serializeModelObject(modelObject));
            }
            map.put(RESULT, objs);
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        } catch (SerializationException se) {
            map = ExceptionSerializer.serializeException(se);
        }
        return map;
    }

    /**
     * Get a snapshot copy of the current status of the running cache entry with the specified ID.
     * @param connectionId  Connection ID.
     * @param id            ID of the running cached entry (cannot be blank).
     * @return              Map of serialized result and/or error information.
     */
    public Map<String, Object> getCacheStatus(String connectionId, String id) {
        Map<String, Object> map = new HashMap<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            // id names a running cache entry, typically the cache ID returned by upload or
            // sendChanges.
            CacheStatus status = connection.getDataManager().getCacheStatus(id);
            String value = status.getDescription();
            // Absent text fields and dates are replaced by empty strings, so all seven keys are
            // always present on success. Only PCT_COMPLETE and STATUS pass through exactly as
            // CacheStatus returns them.
            map.put(DESCRIPTION, value != null ? value : "");
            Date date = status.getEndTime();
            // Times use serializeTime, the same format as any other caller of that public method.
            map.put(END_TIME, date != null ? serializeTime(date) : "");
            value = status.getError();
            map.put(ERROR, value != null ? value : "");
            // The percentage is stored as returned, without defaulting, and unlike the text fields
            // it is never replaced by an empty string.
            map.put(PCT_COMPLETE, status.getPercentComplete());
            date = status.getStartTime();
            map.put(START_TIME, date != null ? serializeTime(date) : "");
            // The status is stored as CacheStatus reports it, with no empty-string substitution.
            map.put(STATUS, status.getStatus());
            value = status.getTaskName();
            map.put(TASKNAME, value != null ? value : "");
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        }
        return map;
    }

    /**
     * Download latest changes to file(s).
     * @param connectionId  Connection ID.
     * @param monitorId     ID of the transfer monitor received from the client with this request.
     * @param id            ID of a cache entry from a prior call to send changes (cannot be blank).
     * @param directory     Directory where downloaded files will be placed (cannot be blank).
     * @return              Map of serialized result and/or error information.
     */
    public Map<String, Object> getChanges(String connectionId, String monitorId, String id, String directory) {
        Map<String, Object> map = new HashMap<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            // The same monitor lookup as in download. Here the semaphore is attached only when the
            // transfer will be waited on.
            IpcTransferMonitor monitor = EventManager.getTransferMonitor(monitorId);
            ThreadEvent semaphore = null;
            // Only a transfer made without the local cache is waited on. With the cache in use, no
            // semaphore is set and the reply goes back as soon as getChanges returns. The cache
            // entry can then be followed with getCacheStatus.
            if (!dataManager.isUsingCache()) {
                semaphore = new ThreadEvent();
                monitor.setSemaphore(semaphore);
            }
            dataManager.getChanges(id, directory, monitor);
            // The semaphore is null exactly when the cache is in use, so cached transfers skip the
            // wait.
            if (semaphore != null) {
                try {
                    semaphore.waitFor();
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }
            }
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        }
        // On success this map stays empty. Only the error paths add keys to it.
        return map;
    }

    /**
     * Get model objects of all supported model specification types that are contained by the specified model object.
     * @param connectionId      Connection ID.
     * @param parent            Parent model object (cannot be null).
     * @return          Map of serialized model objects and/or error information.
     */
    public Map<String, Object> getListing(String connectionId, String parent) {
        Map<String, Object> map = new HashMap<>();
        List<String> objs = new ArrayList<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            List<ModelObject> objects = dataManager.getListing(parent);
            // The whole listing is discarded if any child fails to serialize.
            for (ModelObject modelObject : objects) {
                objs.add(dataManager.serializeModelObject(modelObject, false));
            }
            map.put(RESULT, objs);
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        } catch (SerializationException se) {
            map = ExceptionSerializer.serializeException(se);
        }
        return map;
    }

    /**
     * Get model specifications for this EKM server.
     * @param connectionId      Connection ID.
     * @return                  Map of serialized model specifications and/or error information.
     */
    public Map<String, Object> getModelSpecs(String connectionId) {
        Map<String, Object> map = new HashMap<>();
        Map<String, String> objs = new HashMap<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            Map<String, ModelSpec> specs = dataManager.getModelSpecs();
            // The keys are copied unchanged from getModelSpecs. Each value is the serialized form
            // of the spec under that key.
            for (Map.Entry<String, ModelSpec> entry : specs.entrySet()) {
                objs.put(entry.getKey(), dataManager.serializeModelSpec(entry.getValue()));
            }
            // RESULT is set only once every spec has been serialized. An empty spec map gives an
            // empty RESULT map.
            map.put(RESULT, objs);
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        } catch (SerializationException se) {
            map = ExceptionSerializer.serializeException(se);
        }
        return map;
    }

    /**
     * Get version history for the specified model object.
     * @param connectionId      Connection ID.
     * @param object            Serialized model object (cannot be null).
     * @return          Map of serialized model object history and/or error information.
     */
    public Map<String, Object> getVersionHistory(String connectionId, String object) {
        Map<String, Object> map = new HashMap<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            ModelObject modelObject = dataManager.deserializeModelObject(object);
            // The history is keyed as getVersionHistory returns it, and serializeHistory keeps
            // those keys.
            Map<String, VersionHistoryItem> history = dataManager.getVersionHistory(modelObject);
            map.put(HISTORY, serializeHistory(history));
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        } catch (SerializationException se) {
            map = ExceptionSerializer.serializeException(se);
        }
        return map;
    }

    /**
     * Check permissions associated with the specified model object.
     * @param connectionId      Connection ID.
     * @param object            Serialized model object (cannot be null).
     * @param permissions       One or more permission actions to check (cannot be null).
     * @return          Map of serialized result and/or error information.
     */
    public Map<String, Object> hasPermission(String connectionId, String object, Object[] permissions) {
        Map<String, Object> map = new HashMap<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            ModelObject modelObject = dataManager.deserializeModelObject(object);
            List<PermissionAction> actions = new ArrayList<>();
            // Permission entries arrive as plain objects, and the string form of each one is
            // mapped by PermissionAction.fromString. An empty array yields an empty action list,
            // which is passed on as is.
            for (Object obj : permissions) {
                actions.add(PermissionAction.fromString(obj.toString()));
            }
            // The result is true or false as hasPermission reports it for the whole list of
            // actions.
            boolean result = dataManager.hasPermission(modelObject, actions);
            map.put(RESULT, result);
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (SerializationException se) {
            map = ExceptionSerializer.serializeException(se);
        }
        return map;
    }

    /**
     * Check to see if the check in operation is applicable to the specified model object.
     * @param connectionId      Connection ID.
     * @param object            Serialized model object.
     * @return          Map of serialized result and/or error information.
     */
    public Map<String, Object> isCheckinApplicable(String connectionId, String object) {
        Map<String, Object> map = new HashMap<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            ModelObject modelObject = dataManager.deserializeModelObject(object);
            // RESULT is present only when the check completed. A false result is distinct from an
            // error reply.
            boolean result = dataManager.isCheckinApplicable(modelObject);
            map.put(RESULT, result);
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        } catch (SerializationException se) {
            map = ExceptionSerializer.serializeException(se);
        }
        return map;
    }

    /**
     * Check to see if a data extraction is pending for a model object.
     * @param connectionId      Connection ID.
     * @param objectId          Model object id (cannot be blank).
     * @return          Map of serialized result and/or error information.
     */
    public Map<String, Object> isDataExtractionPending(String connectionId, String objectId) {
        Map<String, Object> map = new HashMap<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            // objectId is passed as a plain ID, without deserializing any model object.
            boolean result = dataManager.isDataExtractionPending(objectId);
            map.put(RESULT, result);
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        }
        return map;
    }

    /**
     * Check to see if a local cache is being used.
     * @param connectionId      Connection ID.
     * @return                  True if using cache, false otherwise.
     */
    public boolean isUsingCache(String connectionId) {
        boolean result = false;
        Connection connection = Connections.getConnection(connectionId);
        try {
            // An unknown connection and a ConnectionException both give false, which the caller
            // cannot tell apart from a real false.
            if (connection != null) {
                DataManager dataManager = connection.getDataManager();
                result = dataManager.isUsingCache();
            }
        } catch (ConnectionException ce) {
            // do nothing
        }
        return result;
    }

    /**
     * Lock this model object.
     * @param connectionId  Connection ID.
     * @param id            Model object ID (cannot be blank).
     * @param lockOwner     True to lock as the owner, false otherwise.
     * @return              True if model object successfully locked, false otherwise.
     */
    public boolean lock(String connectionId, String id, boolean lockOwner) {
        boolean result = false;
        Connection connection = Connections.getConnection(connectionId);
        try {
            // An unknown connection or a ConnectionException returns false, the same as a failed
            // lock.
            if (connection != null) {
                DataManager dataManager = connection.getDataManager();
                result = dataManager.lock(id, lockOwner);
            }
        } catch (ConnectionException ce) {
            // do nothing
        }
        return result;
    }

    /**
     * Keeps the specified cache status from being retrieved again.
     * @param connectionId  Connection ID.
     * @param id            Cache status ID (cannot be blank).
     * @return              Map with error information (if any).
     */
    public Map<String, Object> removeCacheStatus(String connectionId, String id) {
        Map<String, Object> map = new HashMap<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            // On success the map stays empty. Only error keys are ever added.
            dataManager.removeCacheStatus(id);
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        }
        return map;
    }

    /**
     * Remove model object from version control.
     * @param connectionId  Connection ID.
     * @param object        Serialized model object.
     * @param recursive     True to apply recursively, false otherwise.
     * @return          Map of serialized model object and/or error information.
     */
    public Map<String, Object> removeFromVersionControl(String connectionId, String object, boolean recursive) {
        Map<String, Object> map = new HashMap<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            ModelObject modelObject = dataManager.deserializeModelObject(object);
            // Reassigning the variable keeps only the object returned by removeFromVersionControl,
            // and that object is what is serialized.
            modelObject = dataManager.removeFromVersionControl(modelObject, recursive);
            map.put(OBJECT, dataManager.serializeModelObject(modelObject));
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        } catch (SerializationException se) {
            map = ExceptionSerializer.serializeException(se);
        }
        return map;
    }

    /**
     * Upload changes from source to EKM.
     * @param connectionId      Connection ID.
     * @param monitorId         ID of the transfer monitor received from the client with this request.
     * @param attachments       List of file(s) to send (can be empty or null only if no geometry/data present).
     * @param directory         Directory where geometry/data file(s) to send are located
     * (or where geometry/data results should be placed).
     * @param objects           List of serialized model objects (at least one required)
     * OR list of serialized variable names to send data for.
     * @param recursive         True to supply geometry/data contained within the model object.
     * @param cache             True to cache geometry.
     * @param fp                Float details (VERTEX_AGNOSTIC, VERTEX_BEFORE_BLOCK, or VERTEX_AFTER_BLOCK).
     * @param ignore            True to ignore unsendable attachments, false to throw exception.
     * @param keepAttachments   True to keep attachments mapped, false to remove.
     * @param exclude           File pattern of files to exclude (directory name only, no slashes in name).
     * @param download          True to download EKM files.
     * @param setWritable       True to set download files writable.
     * @return              Map of cache ID and/or error information.
     */
    public Map<String, Object> upload(String connectionId, String monitorId, List<String> attachments, String directory,
            List<String> objects, boolean recursive, boolean cache, int fp, boolean ignore, boolean keepAttachments,
            String exclude, boolean download, String setWritable) {
        Map<String, Object> map = new HashMap<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            // The monitor and semaphore are prepared before upload starts, so the wait below has
            // something to wait on.
            IpcTransferMonitor monitor = EventManager.getTransferMonitor(monitorId);
            // Unlike sendChanges and getChanges, upload always waits on the monitor, whether or
            // not the cache is in use.
            ThreadEvent semaphore = new ThreadEvent();
            monitor.setSemaphore(semaphore);
            // All arguments go to the data manager in a different order than this method receives
            // them. The monitor sits between objects and recursive.
            String cacheId = dataManager.upload(attachments, directory, objects, monitor, recursive, cache, fp, ignore,
                    keepAttachments, exclude, download, setWritable);
            try {
                semaphore.waitFor();
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
            }
            // A null cache ID is sent as an empty string, so CACHE_ID is always present on
            // success.
            map.put(CACHE_ID, cacheId != null ? cacheId : "");
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        }
        return map;
    }

    /**
     * Upload changes from files(s) and send to EKM.
     * @param connectionId  Connection ID.
     * @param monitorId     ID of the transfer monitor received from the client with this request.
     * @param id            ID of a cache entry returned from a prior call to download changes (cannot be blank).
     * @param directory     Directory where changed file(s) are located (cannot be blank).
     * @param exclude       File pattern of files to exclude (directory name only, no slashes in name).
     * @param analysisItem  True if the connection is for an AnalysisItem.
     * @return              Map of cache ID and/or error information.
     */
    public Map<String, Object> sendChanges(String connectionId, String monitorId, String id, String directory, List<String> exclude,
                                        boolean analysisItem, String projectId, boolean multiSim) {
        Map<String, Object> map = new HashMap<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            // The monitor is looked up by the client's ID, and it receives a semaphore only when
            // the cache is not in use.
            IpcTransferMonitor monitor = EventManager.getTransferMonitor(monitorId);
            ThreadEvent semaphore = null;
            // As in getChanges, the reply is held back only when no local cache is used. With the
            // cache, the returned cache ID is how the client follows the work.
            if (!dataManager.isUsingCache()) {
                semaphore = new ThreadEvent();
                monitor.setSemaphore(semaphore);
            }
            // exclude is a list here, while upload takes a single pattern string. Both are handed
            // to the data manager unchanged, along with projectId and multiSim.
            String cacheId = dataManager.sendChanges(id, directory, exclude, monitor, analysisItem, projectId, multiSim);
            // The semaphore is null exactly when the cache is in use, so the wait is skipped for
            // cached sends.
            if (semaphore != null) {
                try {
                    semaphore.waitFor();
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }
            }
            // A null cache ID is sent as an empty string, so CACHE_ID is always present on
            // success. A later getChanges or getCacheStatus call takes this ID as its id argument.
            map.put(CACHE_ID, cacheId != null ? cacheId : "");
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        }
        return map;
    }

    /**
     * Undo previous check out.
     * @param connectionId  Connection ID.
     * @param object        Serialized model object.
     * @param recursive     True to apply recursively, false otherwise.
     * @return              Map of serialized model object and/or error information.
     */
    public Map<String, Object> undoCheckout(String connectionId, String object, boolean recursive) {
        Map<String, Object> map = new HashMap<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            ModelObject modelObject = dataManager.deserializeModelObject(object);
            // The object returned by undoCheckout is what is serialized back to the client.
            ModelObject modelObject2 = dataManager.undoCheckout(modelObject, recursive);
            map.put(OBJECT, dataManager.serializeModelObject(modelObject2));
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        } catch (SerializationException se) {
            map = ExceptionSerializer.serializeException(se);
        }
        return map;
    }

    /**
     * Unlock this model object.
     * @param connectionId  Connection ID.
     * @param id            Model object ID (cannot be blank).
     * @param lockOwner     True to unlock as the owner, false otherwise.
     * @return              True if model object successfully unlocked, false otherwise.
     */
    public boolean unlock(String connectionId, String id, boolean lockOwner) {
        boolean result = false;
        Connection connection = Connections.getConnection(connectionId);
        try {
            // An unknown connection or a ConnectionException returns false, the same as a failed
            // unlock.
            if (connection != null) {
                DataManager dataManager = connection.getDataManager();
                result = dataManager.unlock(id, lockOwner);
            }
        } catch (ConnectionException ce) {
            // do nothing
        }
        return result;
    }

    /**
     * Update model object.
     * @param connectionId  Connection ID.
     * @param object        Serialized model object.
     * @return              Map of serialized model object and/or error information.
     */
    public Map<String, Object> updateModelObject(String connectionId, String object) {
        Map<String, Object> map = new HashMap<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            ModelObject modelObject = dataManager.deserializeModelObject(object);
            // The client receives the object returned by the update, which replaces its own copy.
            ModelObject modelObject2 = dataManager.updateModelObject(modelObject);
            map.put(OBJECT, dataManager.serializeModelObject(modelObject2));
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        } catch (SerializationException se) {
            map = ExceptionSerializer.serializeException(se);
        }
        return map;
    }

    /**
     * Update subscriptions for the specified model object.
     * @param connectionId  Connection ID.
     * @param id            Model object ID (cannot be blank).
     * @param mask          Transaction types mask to update.
     * @return              Map with error information (if any).
     */
    public Map<String, Object> updateSubscriptions(String connectionId, String id, int mask) {
        Map<String, Object> map = new HashMap<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            dataManager.updateSubscriptions(id, mask);
            // RESULT true is set only after updateSubscriptions returns without an exception. mask
            // is passed through unchanged.
            map.put(RESULT, true);
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        }
        return map;
    }

    /**
     * Update analysis project.
     * @param connectionId  Connection ID.
     * @param id            Analysis project ID (cannot be blank)
     * @return              Map with error information (if any).
     */
    public Map<String, Object> updateAnalysisProject(String connectionId, String id) {
        Map<String, Object> map = new HashMap<>();
        Connection connection = Connections.getConnection(connectionId);
        try {
            if (connection == null) {
                throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionId);
            }
            DataManager dataManager = connection.getDataManager();
            dataManager.updateAnalysisProject(id);
            // RESULT true is set only after updateAnalysisProject returns. Otherwise the map holds
            // error information instead.
            map.put(RESULT, true);
        } catch (ConnectionException ce) {
            map = ExceptionSerializer.serializeConnectionException(ce);
        } catch (DataException de) {
            map = ExceptionSerializer.serializeEkmException(de);
        }
        return map;
    }

    /**
     * Serializes the date to a string.
     * @param date  Date to serialize.
     * @return      Serialized date.
     */
    public static String serializeTime(Date date) {
        // newXMLGregorianCalendar takes a GregorianCalendar, which is why the result is cast.
        // Calendar.getInstance uses the default time zone, so the text carries the local offset,
        // for example hh:mm:ss.SSS+02:00.
        GregorianCalendar calendar = (GregorianCalendar) Calendar.getInstance();
        calendar.setTime(date);
        // toXMLFormat returns the lexical xsd:dateTime form, including fractional seconds when the
        // calendar carries milliseconds.
        return datatypeFactory.newXMLGregorianCalendar(calendar).toXMLFormat();
    }

    /**
     * Serializes the version history items (comment, username, version, date).
     * @param history   Map of version history items.
     * @return          Map of serialized version history items.
     */
    private Map<String, Map<String, String>> serializeHistory(Map<String, VersionHistoryItem> history) {
        // Each inner map holds the four keys VERSION_COMMENT, VERSION_USERNAME, VERSION_NUMBER and
        // VERSION_DATE.
        Map<String, Map<String, String>> map1 = new HashMap<>();
        // process each object
        for (Map.Entry<String, VersionHistoryItem> entry : history.entrySet()) {
            Map<String, String> map2 = new HashMap<>();
            VersionHistoryItem item = entry.getValue();
            // populate the information
            map2.put(VERSION_COMMENT, item.getComment());
            map2.put(VERSION_USERNAME, item.getUsername());
            map2.put(VERSION_NUMBER, item.getVersion());
            // A fresh calendar is made for each item so that no two entries share state.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(item.getDate());
            // History dates are formatted with Jackrabbit's ISO8601, while cache status times go
            // through serializeTime. Both give ISO 8601 text in the default zone, but they come
            // from different formatters, so the two strings need not match character for
            // character.
            map2.put(VERSION_DATE, ISO8601.format(calendar));
            map1.put(entry.getKey(), map2);
        }
        return map1;
    }

}
