package com.calverel.ingress.client.api.impl;

import com.calverel.ingress.client.api.CacheStatus;
import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.ConnectionDetails;
import com.calverel.ingress.client.api.DataException;
import com.calverel.ingress.client.api.DataException.Reason;
import com.calverel.ingress.client.api.DataManager;
import com.calverel.ingress.client.api.ModelObject;
import com.calverel.ingress.client.api.ModelSpec;
import com.calverel.ingress.client.api.ModelSpecUtils;
import com.calverel.ingress.client.api.PermissionAction;
import com.calverel.ingress.client.api.VersionHistoryItem;
import com.calverel.ingress.client.api.impl.transfers.CacheFileUpload;
import com.calverel.ingress.client.api.impl.transfers.ChangesData;
import com.calverel.ingress.client.api.impl.transfers.ChangesFile;
import com.calverel.ingress.client.api.impl.transfers.ContentManifest;
import com.calverel.ingress.client.api.impl.transfers.ContentManifestEntry;
import com.calverel.ingress.client.api.impl.transfers.DownloadChanges;
import com.calverel.ingress.client.api.impl.transfers.EkmSendChanges;
import com.calverel.ingress.client.api.impl.transfers.FileDownload;
import com.calverel.ingress.client.api.impl.transfers.FileUpload;
import com.calverel.ingress.client.api.impl.transfers.ProcessGetChangesDeletesStage;
import com.calverel.ingress.client.api.impl.transfers.RefreshJob;
import com.calverel.ingress.client.api.impl.transfers.SendChanges;
import com.calverel.ingress.client.api.impl.transfers.SendChangesUsingCache;
import com.calverel.ingress.client.api.impl.transfers.TransferUtils;
import com.calverel.ingress.client.api.impl.transfers.WbpjUtils;
import com.calverel.ingress.client.api.impl.transfers.WorkBenchProjectFileAndFolder;
import com.calverel.ingress.client.api.impl.transfers.XferStagedUpload;
import com.calverel.ingress.client.api.impl.ws.WsServiceLocator;
import com.calverel.ingress.client.api.search.Query;
import com.calverel.ingress.client.api.search.RepositorySearch;
import com.calverel.ingress.client.api.search.RepositorySearchResult;
import com.calverel.ingress.client.api.transfers.TransferEventListener;
import com.calverel.ingress.client.api.utils.Localizer;
import com.calverel.ingress.client.api.utils.PathUtils;
import com.calverel.ingress.commons.IngressException;
import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.concurrent.ThreadEvent;
import com.calverel.ingress.commons.job.Job;
import com.calverel.ingress.commons.job.JobEvent;
import com.calverel.ingress.commons.model.InvalidNameException;
import com.calverel.ingress.commons.model.ObjectNotFoundException;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.VariantFactory;
import com.calverel.ingress.commons.serializable.ContentManifestData;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.serializable.JobEventData;
import com.calverel.ingress.commons.serializable.ModelObjectData;
import com.calverel.ingress.commons.serializable.ModelSpecData;
import com.calverel.ingress.commons.serializable.ObjectFactory;
import com.calverel.ingress.commons.serializable.ProjectData;
import com.calverel.ingress.commons.serializable.ReferenceData;
import com.calverel.ingress.commons.serializable.ReferenceDataBasicType;
import com.calverel.ingress.commons.serialization.SerializationException;
import com.calverel.ingress.commons.serialization.Serializer;
import com.calverel.ingress.commons.utils.FileUtils;
import com.calverel.ingress.commons.utils.MessageDigestUtils;
import com.calverel.ingress.commons.ws.ErrorInfo;
import com.calverel.ingress.commons.xfer.staged.StagedTransfer;
import com.calverel.ingress.commons.xfer.staged.StagedUpload;
import com.calverel.ingress.core.ws.cache.Cache;
import com.calverel.ingress.core.ws.cache.CacheFault;
import com.calverel.ingress.core.ws.messages.ChangeLogResponse;
import com.calverel.ingress.core.ws.messages.ChildHierarchyEntryResponse;
import com.calverel.ingress.core.ws.messages.GetListingRequest;
import com.calverel.ingress.core.ws.messages.SubscriptionRequest;
import com.calverel.ingress.core.ws.messages.SubscriptionType;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.NotImplementedException;
import org.apache.commons.logging.Log;
import org.apache.jackrabbit.util.ISO9075;
import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;
import org.jboss.resteasy.specimpl.MultivaluedMapImpl;

/**
 * The DataManager implementation for Restful Web Services (JAX-RS).
 */
public class RestDataManager implements DataManager
{
    /**
     * Set by updateUploadStageNames from the localized "transferusingcache.triggercache.stage"
     * string each time a cache-backed upload is prepared, and added to that instance's
     * triggerTasks; it is null until then. Because it is static, the value last written is seen by
     * every instance.
     */
    public static String TRIGGER_CACHE_STAGE;
    /**
     * The constructor seeds this name into triggerTasks, so every transfer monitor built by this
     * class receives it among its trigger stage names from the start.
     */
    public static final String CACHE_SEND_CHANGES = "Cache Send Changes";

    /**
     * The path query for an object ID.
     */
    private static final String ID_QUERY = "//*[@jcr:uuid='{0}']";

    /**
     * The model specification cache shared across DataManagers.
     */
    private static final Map<String, ModelSpec> SPEC_CACHE =
            new HashMap<String, ModelSpec>();

    /**
     * Supplies the host, user details, workspace and HTTP client, and closes each Response; every
     * request URL here is conn.getHost() followed by an /ekm/api/data path.
     */
    private RestConnectionImpl conn;

    /**
     * The client for submitting REST requests.
     */
    private ResteasyClient client;

    /**
     * The local model specification cache.
     */
    private Map<String, ModelSpec> specs;

    /**
     * The event logger.
     */
    private Log log;

    /**
     * Resolves the displayed stage names in updateUploadStageNames; the constructor creates it for
     * the default locale.
     */
    private Localizer localizer;

    /**
     * The cache for file transfers.
     */
    private Cache cache;

    /**
     * The stage names passed to transfer monitors as trigger tasks.
     */
    private Set<String> triggerTasks;

    /**
     * Builds the Variant values for cache generic calls and for the check-in and checkout flags
     * written onto remote objects.
     */
    private VariantFactory vf = VariantFactory.getVariantFactory();

    /**
     * Package-private, so only code in this package that holds a RestConnectionImpl can create a
     * manager.
     */
    RestDataManager(RestConnectionImpl conn)
    {
        this.conn = conn;
        // The client is read from the connection once and reused by every request method;
        // createClient asks the connection for a separate client with its own timeout and leaves
        // this field unchanged.
        this.client = conn.getClient();
        this.log = LogFactory.getLogger(getClass());
        localizer = Localizer.getInstance(Localizer.getDefaultLocale());

        // triggerTasks starts with only CACHE_SEND_CHANGES; updateUploadStageNames can add the
        // cache trigger stage later, and this same set object is passed to each
        // TransferMonitorImpl.
        triggerTasks = new HashSet<String>();
        triggerTasks.add(CACHE_SEND_CHANGES);
    }

    /**
     * Delegates with checkin set to true.
     */
    @Override
    public ModelObject addToVersionControl(ModelObject object)
            throws DataException
    {
        return addToVersionControl(object, true);
    }

    /**
     * Switches the object's check-in policy to checkinEnabled with a GET carrying its ID, then
     * re-reads the object by path so the caller gets the server's updated state instead of the
     * argument it passed in.
     */
    @Override
    public synchronized ModelObject addToVersionControl(ModelObject object,
            boolean checkin) throws DataException
    {
        ResteasyWebTarget target = client.target(
                conn.getHost() + "/ekm/api/data/setCheckinPolicy");
        MultivaluedMap<String, Object> queryParams =
                new MultivaluedMapImpl<String, Object>();
        queryParams.add("objectId", object.getID());
        queryParams.add("newPolicy", "checkinEnabled");
        Response response = null;

        try
        {
            response = target.queryParams(queryParams).request().get();
            // A status of 400 or above means the body is an ErrorInfo instead of the expected
            // Boolean; its server exception class, message, root cause and stack trace are copied
            // into the DataException before it is thrown.
            if (isError(response.getStatus()))
            {
                DataException de = new DataException(
                        Reason.ADD_TO_VC_FAILED, null, object.getPath());

                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                updateException(de, ei);
                throw de;
            }

            // A successful reply must carry a Boolean; false means the server refused the change
            // and is reported with the same reason as an HTTP error, but without server details.
            Boolean result = response.readEntity(Boolean.class);
            if (!result.booleanValue())
            {
                throw new DataException(
                        Reason.ADD_TO_VC_FAILED, null, object.getPath());
            }
        }
        catch (ProcessingException e)
        {
            // ProcessingException covers transport failures and entity reading errors from the
            // JAX-RS client; it is wrapped with the object path as context.
            throw new DataException(Reason.ADD_TO_VC_FAILED, e, object.getPath());
        }
        finally
        {
            // Runs on success and on every throw, including when get() failed and response is
            // still null, so the connection is released before the follow-up lookup.
            conn.closeQuietly(response);
        }

        // findByPath is synchronized on this instance as well; Java monitors are reentrant, so
        // calling it while the lock is held does not block. It returns null if the object can no
        // longer be found at that path.
        ModelObject updatedObject = findByPath(object.getPath());
        return updatedObject;
    }

    /**
     * Defaults to a recursive check-in.
     */
    @Override
    public ModelObject checkin(ModelObject object, String comment)
            throws DataException
    {
        return checkin(object, comment, true);
    }

    /**
     * Sends the comment, the object ID and the recursion flag as query parameters of a GET; on
     * success the object is fetched again by path, as in addToVersionControl.
     */
    @Override
    public synchronized ModelObject checkin(ModelObject object, String comment,
            boolean isRecursive) throws DataException
    {
        ResteasyWebTarget target = client.target(conn.getHost() + "/ekm/api/data/checkin");
        MultivaluedMap<String, Object> queryParams = new MultivaluedMapImpl<String, Object>();
        queryParams.add("comment", comment);
        queryParams.add("id", object.getID());
        queryParams.add("isRecursive", isRecursive);
        Response response = null;

        try
        {
            response = target.queryParams(queryParams).request().get();
            if (isError(response.getStatus()))
            {
                DataException de = new DataException(
                        Reason.CHECKIN_FAILED, null, object.getPath());

                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                updateException(de, ei);

                throw de;
            }

            Boolean result = response.readEntity(Boolean.class);
            // A false body counts as a failed check-in even though the HTTP status was successful.
            if (!result.booleanValue())
            {
                throw new DataException(
                        Reason.QUERY_FAILED, null, object.getPath());
            }
        }
        catch (ProcessingException e)
        {
            throw new DataException(Reason.QUERY_FAILED, e, object.getPath());
        }
        finally
        {
            conn.closeQuietly(response);
        }

        ModelObject updatedObject = findByPath(object.getPath());
        return updatedObject;
    }

    /**
     * Defaults to a recursive checkout.
     */
    @Override
    public ModelObject checkout(ModelObject object) throws DataException
    {
        return checkout(object, true);
    }

    /**
     * Defaults to an exclusive checkout.
     */
    @Override
    public synchronized ModelObject checkout(ModelObject object, boolean isRecursive)
            throws DataException
    {
        return checkout(object, isRecursive, false);
    }

    /**
     * The nonExclusive flag goes straight to the server; the result is the object re-read after
     * the checkout, so its checkout state is current.
     */
    @Override
    public synchronized ModelObject checkout(ModelObject object,
            boolean isRecursive, boolean nonExclusive) throws DataException
    {
        ResteasyWebTarget target = client.target(conn.getHost()
                + "/ekm/api/data/checkout");
        MultivaluedMap<String, Object> queryParams = new MultivaluedMapImpl<String, Object>();
        queryParams.add("id", object.getID());
        queryParams.add("isRecursive", isRecursive);
        queryParams.add("nonExclusive", nonExclusive);
        Response response = null;

        try
        {
            response = target.queryParams(queryParams).request().get();
            if (isError(response.getStatus()))
            {
                DataException de = new DataException(
                        Reason.CHECKOUT_FAILED, null, object.getPath());

                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                updateException(de, ei);

                throw de;
            }

            Boolean result = response.readEntity(Boolean.class);
            if (!result.booleanValue())
            {
                throw new DataException(Reason.CHECKOUT_FAILED, null, object.getPath());
            }
        }
        catch (ProcessingException e)
        {
            throw new DataException(Reason.CHECKOUT_FAILED, e, object.getPath());
        }
        finally
        {
            conn.closeQuietly(response);
        }

        ModelObject updatedObject = findByPath(object.getPath());
        return updatedObject;
    }

    /**
     * Dropping the per-instance map makes the next getModelSpecs call fetch the specs again;
     * SPEC_CACHE is left alone and is refilled only when getSpecFromTypeName misses a type name.
     */
    @Override
    public void clearSpecCache()
    {
        this.specs = null;
        // Passes this manager to ModelSpecUtils once the instance map has been reset.
        ModelSpecUtils.setDataManager(this);
    }

    /**
     * Delegates to the connection to build a separate client with the given timeout; the client
     * field keeps its value.
     */
    public ResteasyClient createClient(long timeout, TimeUnit unit)
    {
        return conn.createClient(timeout, unit);
    }

    /**
     * Builds the same FileDownload as download(...) but attaches no monitor and does not start it,
     * so the caller must start and observe the returned transfer.
     */
    public StagedTransfer createDownload(List<String> remotePaths,
            String localPath, boolean isRecursive, boolean checkout)
                    throws DataException
    {
        FileDownload download = new FileDownload(this);
        download.setDestination(localPath);

        for (String remotePath : remotePaths)
        {
            // Each path is looked up on its own; a path that does not resolve, or resolves to
            // something that is neither a container nor a file, is only logged, so the returned
            // download may hold items for some paths and none for others.
            ModelObject remoteObject = findByPath(remotePath);
            if (remoteObject != null)
            {
                // Exact type name match, so a project archive is expanded like a folder through
                // its __projectFiles__ child rather than downloaded as one file.
                boolean isArchive =
                        remoteObject.getTypeName().equals("WorkBenchProjectArchiveFile");
                if (isContainer(remoteObject) || isArchive)
                {
                    addContainterToDownload(download, remoteObject, localPath,
                            isRecursive, checkout, isArchive);
                }
                else if (isFile(remoteObject))
                {
                    addFileToDownload(download, remoteObject, localPath,
                            isRecursive, checkout);
                }
                else
                {
                    log.warn("Object is not a file or folder: " + remoteObject.getPath());
                }
            }
            else
            {
                log.warn("Object does not exist for download: " + remotePath);
            }
        }

        return download;
    }

    @Override
    public synchronized ModelObject createFolder(String parentPath, String name)
            throws DataException
    {
        // A folder is created as a model object of type "Folder" through the generic creation
        // endpoint.
        return createModelObject(parentPath, name, "Folder");
    }

    /**
     * POSTs a JSON ModelObjectData that names only the parent path, the new name and the type; the
     * server fills in the rest, and the reply is wrapped and classified by
     * createModelObject(ModelObjectData).
     */
    @Override
    public synchronized ModelObject createModelObject(String parentPath, String name,
            String typeName) throws DataException
    {
        ResteasyWebTarget target = client.target(conn.getHost()
                + "/ekm/api/data/createModelObject");

        ModelObjectData mod = new ModelObjectData();

        ReferenceData parentRef = new ReferenceData();
        // fixUpPath adjusts the parent path with the connection's user name before sending, as the
        // other path-based endpoints here do.
        parentRef.setPath(PathUtils.fixUpPath(parentPath, conn.getUsername()));
        mod.setParentRef(parentRef);
        mod.setRefName(name);
        mod.setTypename(typeName);

        ModelObject obj = null;
        Response response = null;
        try
        {
            response = target.request().post(Entity.entity(mod, "application/json"));
            if (isError(response.getStatus()))
            {
                // The reason carries the intended full path (parent plus "/" plus name) and the
                // type name for the error message.
                DataException de = new DataException(
                        Reason.CREATE_OBJECT_FAILED, null, parentPath + "/" + name,
                        typeName);

                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                updateException(de, ei);

                throw de;
            }

            mod = (ModelObjectData)response.readEntity(ModelObjectData.class);
            obj = createModelObject(mod);
        }
        catch (ProcessingException e)
        {
            throw new DataException(Reason.CREATE_OBJECT_FAILED, e,
                    parentPath + "/" + name, typeName);
        }
        finally
        {
            conn.closeQuietly(response);
        }

        return obj;
    }

    /**
     * Prepares an upload with the defaults (no check-in, check-in limit -1, no checkout, no
     * overwrite) and returns it unstarted; unlike upload(...), no TransferMonitorImpl is attached.
     */
    public StagedTransfer createUpload(List<String> localPaths, String remotePath,
            boolean isRecursive, List<String> excludedPaths) throws DataException
    {
        ContentManifest m = createManifestForUpload(localPaths, remotePath, isRecursive, false, -1, false, false, null, false, null);
        StagedUpload u = null;

        try
        {
            // createStagedUpload picks CacheFileUpload or FileUpload through isUsingCache, which
            // makes a live connection attempt to the cache server.
            u = createStagedUpload(m, excludedPaths);
        }
        catch (InvalidNameException e)
        {
            throw new DataException(Reason.UPLOAD_FAILED, e);
        }

        return u;
    }

    /**
     * Uses the same manifest as createUpload, but the job is an XferStagedUpload aimed at the
     * connection's location, and nothing is excluded.
     */
    public StagedTransfer createXferUpload(List<String> localPaths,
            String remotePath, boolean isRecursive) throws DataException
    {
        ContentManifest m = createManifestForUpload(localPaths, remotePath, isRecursive, false, -1, false, false, null, false, null);
        StagedUpload u = null;
        List<String> excluded = new ArrayList<String>();

        try
        {
            u = createXferStagedUpload(m, excluded);
        }
        catch (InvalidNameException e)
        {
            throw new DataException(Reason.UPLOAD_FAILED, e);
        }

        return u;
    }

    /**
     * The path goes through fixUpPath and the server's Boolean is returned as is, so false means
     * the server reported no deletion without raising an error.
     */
    @Override
    public synchronized boolean deleteModelObject(String path) throws DataException
    {
        ResteasyWebTarget target = client.target(conn.getHost()
                + "/ekm/api/data/deleteModelObject");
        MultivaluedMap<String, Object> queryParams = new MultivaluedMapImpl<String, Object>();
        queryParams.add("path", PathUtils.fixUpPath(path, conn.getUsername()));
        Response response = null;
        boolean success = false;

        try
        {
            response = target.queryParams(queryParams).request().get();
            if (isError(response.getStatus()))
            {
                DataException de = new DataException(
                        Reason.DELETE_OBJECT_FAILED, null, path);

                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                updateException(de, ei);

                throw de;
            }

            success = response.readEntity(Boolean.class);
            return success;
        }
        catch (ProcessingException e)
        {
            throw new DataException(Reason.QUERY_FAILED, e, path);
        }
        finally
        {
            conn.closeQuietly(response);
        }
    }

    /**
     * Rebuilds an object bound to this manager's connection; the counterpart of
     * serializeModelObject.
     */
    @Override
    public synchronized ModelObject deserializeModelObject(String serializedObject)
            throws SerializationException
    {
        return RestModelObject.deserialize(serializedObject, conn);
    }

    /**
     * Downloads non-recursively and without checkout.
     */
    @Override
    public void download(List<String> remotePaths, String localPath,
            TransferEventListener listener) throws DataException
    {
        download(remotePaths, localPath, false, listener);
    }

    /**
     * Downloads without checkout.
     */
    @Override
    public void download(List<String> remotePaths, String localPath,
            boolean isRecursive, TransferEventListener listener) throws DataException
    {
        download(remotePaths, localPath, isRecursive, false, listener);
    }

    /**
     * Blocking download: items are collected first, then the transfer starts and the caller's
     * thread waits on a ThreadEvent that the monitor signals. The method itself is not
     * synchronized, so other calls on this manager can run while it waits.
     */
    @Override
    public void download(List<String> remotePaths, String localPath,
            boolean isRecursive, boolean checkout, TransferEventListener listener)
                    throws DataException
    {
        FileDownload download = new FileDownload(this);
        download.setDestination(localPath);

        // The monitor is registered before any items are added, so it observes the whole job, and
        // it receives triggerTasks as its trigger stage names.
        TransferMonitorImpl task =
                new TransferMonitorImpl(listener, triggerTasks);
        download.addJobListener(task);

        for (String remotePath : remotePaths)
        {
            ModelObject remoteObject = findByPath(remotePath);
            if (remoteObject != null)
            {
                boolean isArchive =
                        remoteObject.getTypeName().equals("WorkBenchProjectArchiveFile");
                if (isContainer(remoteObject) || isArchive)
                {
                    addContainterToDownload(download, remoteObject, localPath,
                            isRecursive, checkout, isArchive);
                }
                else if (isFile(remoteObject))
                {
                    addFileToDownload(download, remoteObject, localPath,
                            isRecursive, checkout);
                }
                else
                {
                    log.warn("Object is not a file or folder: " + remoteObject.getPath());
                }
            }
            else
            {
                log.warn("Object does not exist for download: " + remotePath);
            }
        }

        ThreadEvent running = new ThreadEvent();
        // The semaphore is handed to the monitor before the transfer starts, so it is in place
        // when the monitor signals.
        task.setSemaphore(running);
        task.startTransfer(download);
        try
        {
            // Returns only after the monitor signals; an interrupt while waiting becomes a
            // DataException, and this method does not stop the transfer.
            running.waitFor();
        }
        catch (InterruptedException e)
        {
            throw new DataException(e);
        }
    }

    /**
     * Searches the user's own saved queries by default.
     */
    @Override
    public Set<ModelObject> executeSavedQuery(String queryName)
            throws DataException
    {
        return executeSavedQuery(queryName, false);
    }

    /**
     * Builds the path of the saved query object: shared queries live at
     * SHARED_QUERIES_FOLDER/<queryName>, private ones at USER_ACCOUNTS_PATH/<username>/My Saved
     * Queries/<queryName>; for user "u1" and query "q" the second form ends in "/u1/My Saved
     * Queries/q".
     */
    @Override
    public synchronized Set<ModelObject> executeSavedQuery(String queryName,
            boolean isShared) throws DataException
    {
        Set<ModelObject> result = new HashSet<ModelObject>();
        StringBuffer path = new StringBuffer(isShared ? SHARED_QUERIES_FOLDER : USER_ACCOUNTS_PATH);
        path.append("/");
        path.append(isShared ? queryName : conn.getUsername());

        if (!isShared)
        {
            path.append("/My Saved Queries/");
            path.append(queryName);
        }

        // If the query object does not exist, findByPath returns null and an empty set comes back
        // instead of an error.
        ModelObject queryObject = findByPath(path.toString());
        if (queryObject != null)
        {
            // A non-empty advancedSearchInput property runs as an advanced search; otherwise the
            // "query" property runs as an XPath query.
            String function = queryObject.getProperty("advancedSearchInput").getString();
            if (function == null || function.length() == 0)
            {
                function = queryObject.getProperty("query").getString();
                result = findByXpathQuery(function);
            }
            else
            {
                result = findByQuery(function);
            }
        }

        return result;
    }

    /**
     * Looks the object up by UUID with an XPath query; the result is non-null only when the server
     * returns exactly one match, so zero matches and several matches both give null.
     */
    @Override
    public synchronized ModelObject findById(String id) throws DataException
    {
        String queryString = ID_QUERY.replace("{0}", id);
        ResteasyWebTarget target = client.target(conn.getHost()
                + "/ekm/api/data/findByQuery");
        MultivaluedMap<String, Object> queryParams = new MultivaluedMapImpl<String, Object>();
        queryParams.add("query", queryString);
        Response response = null;

        ModelObject object = null;
        try
        {
            response = target.queryParams(queryParams).request().get();
            if (isError(response.getStatus()))
            {
                DataException de = new DataException(
                        Reason.QUERY_FAILED, null, id);

                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                updateException(de, ei);

                throw de;
            }

            List<ModelObjectData> data = response.readEntity(
                    new GenericType<List<ModelObjectData>>() {});
            if (data.size() == 1)
            {
                object = createModelObject(data.get(0));
            }
        }
        catch (ProcessingException e)
        {
            throw new DataException(Reason.QUERY_FAILED, e, id);
        }
        finally
        {
            conn.closeQuietly(response);
        }

        return object;
    }

    /**
     * Searches the two default roots, /Data/Shared Data and /My Data, in that order.
     */
    @Override
    public synchronized Set<ModelObject> findByKeyword(String keyword)
            throws DataException
    {
        List<String> paths = new ArrayList<String>();
        paths.add("/Data/Shared Data");
        paths.add("/My Data");

        return findByKeyword(keyword, paths);
    }

    @Override
    public synchronized Set<ModelObject> findByKeyword(String keyword,
            List<String> searchPaths) throws DataException
    {
        Set<RepositorySearchResult> results = null;

        try
        {
            // One synchronous RestRepositorySearch runs per path, scoped by formatPath so that it
            // covers every descendant.
            for (String searchPath : searchPaths)
            {
                RepositorySearch search = new RestRepositorySearch(conn, this);
                search.setPath(formatPath(searchPath));
                search.setFullTextQuery(null, keyword);
                search.setAsynchronous(false);
                search.execute();

                // The first search's result set is kept and the later ones are added into it, so
                // duplicates across paths collapse according to RepositorySearchResult equality.
                if (results == null)
                {
                    results = search.getResultSet();
                }
                else
                {
                    results.addAll(search.getResultSet());
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, including a DataException from a search, is wrapped in a new
            // DataException that has no specific reason.
            throw new DataException(e);
        }

        Set<ModelObject> ret = new HashSet<ModelObject>();
        // Each hit's payload is cast to ModelObjectData and wrapped, which also classifies it as a
        // container or a file.
        for (RepositorySearchResult result : results)
        {
            ModelObject nextObject =
                    createModelObject((ModelObjectData)result.getObject());
            ret.add(nextObject);
        }

        return ret;
    }

    /**
     * Uses the endpoint that follows links, so a path through a link resolves to the link's target
     * object.
     */
    @Override
    public synchronized ModelObject findByPath(String path) throws DataException
    {
        ResteasyWebTarget target = client.target(conn.getHost()
                + "/ekm/api/data/findByPathFollowLinks");
        MultivaluedMap<String, Object> queryParams = new MultivaluedMapImpl<String, Object>();
        queryParams.add("path", PathUtils.fixUpPath(path, conn.getUsername()));
        Response response = null;
        RestModelObject object = null;

        try
        {
            response = target.queryParams(queryParams).request().get();
            if (isError(response.getStatus()))
            {
                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                String cause = ei.getRootCauseClass();
                // A server-side ObjectNotFoundException is the normal "no such path" answer and
                // becomes a null return; createDownload and addContainterToDownload rely on that
                // null to skip entries.
                if (cause != null && cause.equals(ObjectNotFoundException.class.getName()))
                {
                    // Suppress object not found exception
                    return null;
                }

                DataException e = new DataException(Reason.QUERY_FAILED, null, path);
                updateException(e, ei);

                throw e;
            }
            else
            {
                ModelObjectData mod = response.readEntity(ModelObjectData.class);
                // A successful reply without a body also gives null.
                object = mod != null ? createModelObject(mod) : null;
            }
        }
        catch (ProcessingException e)
        {
            throw new DataException(Reason.QUERY_FAILED, e, path);
        }
        finally
        {
            conn.closeQuietly(response);
        }

        return object;
    }

    /**
     * Serializes the query and runs it through the string overload; if serialization itself fails,
     * the exception carries a null query string.
     */
    @Override
    public synchronized Set<ModelObject> findByQuery(Query query)
            throws DataException
    {
        String serializedQuery = null;
        Set<ModelObject> result = new HashSet<ModelObject>();

        try
        {
            serializedQuery = query.serialize();
            result = findByQuery(serializedQuery);
        }
        catch (SerializationException e)
        {
            throw new DataException(Reason.ADVANCED_QUERY_FAILED,
                    e, serializedQuery);
        }

        return result;
    }

    /**
     * Runs the string synchronously as advanced search user input and wraps each result; no hits
     * give an empty set.
     */
    @Override
    public synchronized Set<ModelObject> findByQuery(String query)
            throws DataException
    {
        Set<ModelObject> ret = new HashSet<ModelObject>();
        RepositorySearch search = new RestRepositorySearch(conn, this);
        search.setAdvancedSearchUserInput(query);
        search.setAsynchronous(false);
        search.execute();

        Set<RepositorySearchResult> results = search.getResultSet();
        for (RepositorySearchResult result : results)
        {
            RestModelObject nextObject =
                    createModelObject((ModelObjectData)result.getObject());
            ret.add(nextObject);
        }

        return ret;
    }

    /**
     * Not supported over REST; always throws the unchecked commons-lang NotImplementedException.
     */
    @Override
    public Variant genericCall(String controller, String controllerMethod,
            Variant methodArgs) throws DataException
    {
        throw new NotImplementedException();
    }

    /**
     * Upload is the default context, which only affects the failure reason.
     */
    public Cache getCache() throws DataException
    {
        return getCache(true);
    }

    /**
     * The cache service is created on first use and kept for the life of this manager; later calls
     * return the same instance, and isUpload only chooses UPLOAD_FAILED or DOWNLOAD_FAILED if
     * creation fails.
     */
    public Cache getCache(boolean isUpload) throws DataException
    {
        if (cache == null)
        {
            try
            {
                // Boolean.parseBoolean returns true only for "true" in any letter case, so an
                // unset or different value leaves request compression off.
                String compress = System.getenv("EKM_CONNECTOR_COMPRESS_HTTP_REQUESTS");
                boolean enable = Boolean.parseBoolean(compress);
                cache = WsServiceLocator.getCacheService(
                        getConnection().getDetails().getCacheServerUrl(), enable);
            }
            catch (Exception e)
            {
                throw new DataException(isUpload ?
                        Reason.UPLOAD_FAILED : Reason.DOWNLOAD_FAILED, e);
            }
        }

        return cache;
    }

    /**
     * Returns null when getCache has not yet created the cache service, or when the cache answers
     * with a null body.
     */
    @Override
    public synchronized CacheStatus getCacheStatus(String cacheId) throws DataException
    {
        CacheStatus status = null;

        if (cache != null)
        {
            try
            {
                // The getStatus request travels as a URL-encoded serialized Variant naming the
                // cache controller, the method and the job ID.
                String methodArgs = createCacheGenericCallArgs(cacheId, "getStatus");
                String encodedStatus = null;
                encodedStatus = cache.genericCall(methodArgs);

                if (encodedStatus != null)
                {
                    // The reply is decoded in reverse order: URL-decode, deserialize the Variant,
                    // then unmarshal its string into JobEventData.
                    encodedStatus = URLDecoder.decode(encodedStatus, "UTF-8");
                    Variant statusVariant = Variant.deserialize(encodedStatus);
                    JobEventData cacheStatus = (JobEventData) Serializer.unmarshal(
                            statusVariant.getString(), JobEventData.class);
                    status = createCacheStatus(cacheStatus);
                }
            }
            catch (CacheFault fault)
            {
                // A fault whose message contains "noStatus" is not treated as an error: a
                // JobEventData with reason -1 falls into the default branch of createCacheStatus,
                // giving status -1 and percent -1.
                if (fault.getMessage().contains("noStatus"))
                {
                    JobEventData statusData = new JobEventData();
                    statusData.setReason(-1);
                    status = createCacheStatus(statusData);
                }
                else
                {
                    throw new DataException(Reason.QUERY_CACHE_FAILED, fault);
                }
            }
            catch (Exception e)
            {
                throw new DataException(Reason.QUERY_CACHE_FAILED, e);
            }
        }

        return status;
    }

    /**
     * Brings a local file, folder or project archive up to date with the server. Remote length and
     * SHA data are compared with the local files, then one DownloadChanges job fetches updates and
     * retrievals while a delete stage removes local entries that the server no longer has.
     */
    @Override
    public synchronized void getChanges(String localPath, String remotePath,
            TransferEventListener listener) throws DataException
    {
        List<Job> jobs = new ArrayList<Job>(1);
        File baseLocalFile = new File(localPath);

        try
        {
            // Keyed by relative path, each value a map holding at least "length" and "sha"; for a
            // project archive it also holds the project ID under the split name with "_id"
            // appended.
            Map<String, Variant> remoteEntries =
                    getFileChangesInfo(remotePath);

            // Check if this is a WBPJ
            String baseName = FileUtils.split(remotePath)[1];
            Variant projectId =
                    remoteEntries.get(baseName + "_id");
            // The ID entry doubles as the archive marker: if it is present, the remote object is a
            // project archive.
            String objectId = projectId != null ? projectId.getString() : null;

            // Remove project ID from remote file list
            remoteEntries.remove(baseName + "_id");
            // archive is true exactly when the ID entry was present; that entry has already been
            // taken out, so it is not compared as a file.
            boolean archive = objectId != null;

            // Get base path if this is a archive
            if (archive)
            {
                // splitExt drops the extension, so a local "model.wbpj" gives "model", and the
                // comparison runs against the sibling "model.wbpz" project folder wrapper.
                String wbpjName = FileUtils.splitExt(baseLocalFile.getName())[0];
                baseLocalFile = getWorkbenchProjectFileAndFolder(
                        baseLocalFile, wbpjName, remotePath);
            }

            ChangesData data = createGetChangesData(
                    baseLocalFile, remoteEntries, archive);
            // The base remote path is stored on the data so that createGetChangesTasks can build
            // remote paths from the relative keys.
            data.setBaseRemotePath(remotePath);

            DownloadChanges download = new DownloadChanges(this);
            // The destination is the base's parent because every relative key starts with the
            // base's own name.
            download.setDestination(baseLocalFile.getParent());

            Map<String, String> creds = new HashMap<String, String>();
            ConnectionDetails details = conn.getDetails();
            char[] password = details.getPassword() != null ?
                    details.getPassword().toCharArray() : null;
            // Token credentials are used when no password is set or a cache is in use;
            // isUsingCache makes a live connection attempt to the cache server.
            if (password == null || password.length == 0 || isUsingCache())
            {
                creds.put("username", details.getUserArchiveId());
                creds.put("token", details.getUserToken());
            }
            else
            {
                creds.put("username", details.getUsername());
                creds.put("password", new String(password));
            }

            creds.put("workspace", details.getWorkspace());
            creds.put("masterUrl", conn.getLocation().toString());
            download.setCredentials(creds);

            // Adds the download items and the delete stage before the job is listed; any exception
            // while preparing, checked or not, becomes DOWNLOAD_FAILED with the remote path.
            createGetChangesTasks(
                    download, baseLocalFile, data, archive, objectId);
            jobs.add(download);
        }
        catch (Exception e)
        {
            throw new DataException(Reason.DOWNLOAD_FAILED, e, remotePath);
        }

        try
        {
            // Only an interrupt while waiting is converted here; the cache ID returned for the job
            // is discarded.
            processGetOrSendChangesJobs(jobs, listener);
        }
        catch (InterruptedException e)
        {
            throw new DataException(Reason.DOWNLOAD_FAILED, e);
        }
    }

    public ResteasyClient getClient()
    {
        return client;
    }

    /**
     * Returns the concrete type names exactly as the server lists them; unlike most methods here,
     * it is not synchronized.
     */
    @Override
    public Set<String> getConcreteTypes() throws DataException
    {
        ResteasyWebTarget target = client.target(conn.getHost()
                +"/ekm/api/data/getConcreteTypes");
        Response response = null;
        Set<String> ret = null;

        try
        {
            response = target.request().get();

            if (isError(response.getStatus()))
            {
                DataException de = new DataException(
                                        Reason.QUERY_FAILED, null,
                                        "/ekm/api/data/getConcreteTypes");
                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                updateException(de, ei);
                throw de;
            }

            ret = response.readEntity(new GenericType<Set<String>>() {});
        }
        catch(ProcessingException e)
        {
            throw new DataException(Reason.QUERY_FAILED, e);
        }
        finally
        {
            conn.closeQuietly(response);
        }

        return ret;
    }

    @Override
    public Connection getConnection()
    {
        return conn;
    }

    /**
     * Default listing: the Container, File and Folder types that the caller may "access".
     */
    @Override
    public synchronized List<ModelObject> getListing(String path) throws DataException
    {
        Set<String> types = new HashSet<String>();
        types.add("Container");
        types.add("File");
        types.add("Folder");

        Set<String> actions = new HashSet<String>();
        actions.add("access");

        return getListing(path, types, actions);
    }

    /**
     * POSTs a GetListingRequest with the fixed-up path, the allowed type names and the required
     * actions; the reply maps each object path to a Variant description, which processListing
     * turns into model objects.
     */
    @Override
    public List<ModelObject> getListing(String path, Set<String> typeNames,
            Set<String> actionNames) throws DataException
    {
        ResteasyWebTarget target = client.target(conn.getHost()
                +"/ekm/api/data/getListing");

        GetListingRequest request = new GetListingRequest();
        request.setPath(PathUtils.fixUpPath(path, conn.getUsername()));
        request.setAllowedTypes(typeNames);
        request.setActions(actionNames);
        Response response = null;
        List<ModelObject> listing = new ArrayList<ModelObject>();

        try
        {
            response = target.request().post(
                    Entity.entity(request, "application/json"));
            if (isError(response.getStatus()))
            {
                DataException de = new DataException(Reason.QUERY_FAILED, null, path);
                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                updateException(de, ei);

                throw de;
            }

            Map<String, Variant> data = response.readEntity(
                    new GenericType<Map<String, Variant>>() {});
            listing = processListing(data);
        }
        catch (ProcessingException e)
        {
            throw new DataException(Reason.QUERY_FAILED, e, path);
        }
        finally
        {
            conn.closeQuietly(response);
        }

        return listing;
    }

    /**
     * Being synchronized, only one thread fills specs at a time.
     */
    @Override
    public synchronized Map<String, ModelSpec> getModelSpecs() throws DataException
    {
        ResteasyWebTarget target = client.target(conn.getHost()
                + "/ekm/api/data/getModelSpecs");
        Response response = null;

        // specs is assigned only after the request succeeds. If the request fails, it stays null
        // and the next call tries again. Later calls return it without another request until
        // clearSpecCache sets it back to null.
        if (specs == null)
        {
            // Specs are first built into a local map, so a failure partway through the conversion
            // leaves specs null instead of half filled.
            Map<String, ModelSpec> loaded = new HashMap<String, ModelSpec>();
            try
            {
                response = target.request().get();
                if (isError(response.getStatus()))
                {
                    DataException de = new DataException(
                            Reason.QUERY_FAILED, null, "ModelSpec");

                    ErrorInfo ei = response.readEntity(ErrorInfo.class);
                    updateException(de, ei);
                    throw de;
                }

                Map<String, ModelSpecData> serializedSpecs =
                        response.readEntity(
                                new GenericType<Map<String, ModelSpecData>>() {});
                for (Entry<String, ModelSpecData> e : serializedSpecs.entrySet())
                {
                    // Each ModelSpecData is wrapped in a RestModelSpec and stored under the
                    // server's key.
                    RestModelSpec entry = new RestModelSpec(e.getValue());
                    loaded.put(e.getKey(), entry);
                }
                specs = loaded;
            }
            catch (ProcessingException e)
            {
                throw new DataException(Reason.ADVANCED_QUERY_FAILED, e, "ModelSpec");
            }
            finally
            {
                conn.closeQuietly(response);
            }
        }

        return specs;
    }

    /**
     * Returns the body of the objectUrl endpoint for the fixed-up path as a plain string.
     */
    @Override
    public String getObjectUrl(String path) throws DataException
    {
        ResteasyWebTarget target = client.target(conn.getHost()
                + "/ekm/api/data/objectUrl");
        Response response = null;
        String objectUrl = null;

        try
        {
            MultivaluedMap<String, Object> queryParams = new MultivaluedMapImpl<String, Object>();
            queryParams.add("path", PathUtils.fixUpPath(path, conn.getUsername()));
            response = target.queryParams(queryParams).request().get();
            if (isError(response.getStatus()))
            {
                DataException de = new DataException(
                        Reason.QUERY_FAILED, null, "object URL");

                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                updateException(de, ei);
                throw de;
            }

            objectUrl = response.readEntity(String.class);
        }
        catch (ProcessingException e)
        {
            throw new DataException(Reason.QUERY_FAILED, e, "object URL");
        }
        finally
        {
            conn.closeQuietly(response);
        }

        return objectUrl;
    }

    /**
     * Asks the cache server how many bytes of the given entries it already holds; only non-folder
     * entries are sent, and a null reply counts as 0.
     */
    @Override
    public long getTotalBytesCached(Set<ContentManifestEntryData> entries)
            throws DataException
    {
        long totalBytesCached = 0;
        Set<ContentManifestEntryData> contentEntries =
                new HashSet<ContentManifestEntryData>();

        for (ContentManifestEntryData d : entries)
        {
            if (!d.isFolder())
            {
                contentEntries.add(d);
            }
        }

        try
        {
            ContentManifestData manifestData = new ContentManifestData();
            // The filtered entries are marshalled into a ContentManifestData document, which
            // becomes the single "manifestData" method argument.
            manifestData.getEntries().addAll(contentEntries);

            ObjectFactory of = (ObjectFactory) Serializer.getObjectFactory(ContentManifestData.class);
            String xml = Serializer.marshal(
                    of.createContentManifestData(manifestData),
                    ContentManifestData.class);

            Map<String, Variant> cacheVariant = new HashMap<String, Variant>();
            // The generic call is a Variant map with "controller", "controllerMethod" and
            // "methodArgs"; it is serialized and URL-encoded as UTF-8 before sending, and the
            // reply is URL-decoded and deserialized in reverse order.
            cacheVariant.put("controller", vf.createVariant("com.calverel.ingress.core.ws.cache.CacheFileImportController"));
            cacheVariant.put("controllerMethod", vf.createVariant("getTotalBytesCached"));

            Map<String, Variant> methodArgsVariant = new HashMap<String, Variant>();
            methodArgsVariant.put("manifestData", vf.createVariant(xml));
            cacheVariant.put("methodArgs", vf.createVariant(methodArgsVariant));

            Variant cacheCall = vf.createVariant(cacheVariant);
            String encodedVariant = URLEncoder.encode(cacheCall.serialize(), "UTF-8");

            // getCache(false) creates the cache service if needed, so a failure to create it is
            // reported as DOWNLOAD_FAILED.
            String encodedResponse = getCache(false).genericCall(encodedVariant);
            String variantResponse = null;
            if (encodedResponse != null)
            {
                variantResponse = URLDecoder.decode(encodedResponse, "UTF-8");
            }
            Variant responseVariant = variantResponse != null ?
                    Variant.deserialize(variantResponse) : null;
            totalBytesCached = responseVariant != null ?
                    responseVariant.getLong() : 0;
        }
        catch (SerializationException | UnsupportedEncodingException
                | CacheFault e)
        {
            throw new DataException(e);
        }

        return totalBytesCached;
    }

    /**
     * Fetches the change logs for the object ID and returns them keyed by version string; if two
     * logs share a version, the later one in the list replaces the earlier one.
     */
    @Override
    public synchronized Map<String, VersionHistoryItem> getVersionHistory(
            ModelObject object) throws DataException
    {
        ResteasyWebTarget target = client.target(conn.getHost()
                +"/ekm/api/data/getChangeLogs");
        MultivaluedMap<String, Object> queryParams = new MultivaluedMapImpl<String, Object>();
        queryParams.add("id", object.getID());
        Response response = null;

        Map<String, VersionHistoryItem> versionHistoryItems =
                new HashMap<String, VersionHistoryItem>();
        try
        {
            response = target.queryParams(queryParams).request().get();
            if (isError(response.getStatus()))
            {
                DataException de = new DataException(
                        Reason.QUERY_FAILED, null, object.getPath());
                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                updateException(de, ei);
                throw de;
            }

            List<ChangeLogResponse> serializedLogs =
                    (List<ChangeLogResponse>) response.readEntity(
                            new GenericType<List<ChangeLogResponse>>() {});

            for (ChangeLogResponse clr : serializedLogs)
            {
                VersionHistoryItem item = new VersionHistoryItem();
                item.setComment(clr.getComment());
                // The server's creation time is converted to a Date through GregorianCalendar.
                item.setDate(clr.getCreationTime().toGregorianCalendar().getTime());
                item.setUsername(clr.getCreator());
                item.setVersion(clr.getVersion());
                versionHistoryItems.put(item.getVersion(), item);
            }
        }
        catch (ProcessingException e)
        {
            throw new DataException(Reason.QUERY_FAILED, e, object.getPath());
        }
        finally
        {
            conn.closeQuietly(response);
        }

        return versionHistoryItems;
    }

    /**
     * Answers from the "__allowed_actions__" property already held on the object, without a server
     * call; every requested action must appear in its toString form, and an empty collection gives
     * true.
     */
    @Override
    public synchronized boolean hasPermission(ModelObject object,
            Collection<PermissionAction> permissionActions)
    {
        boolean hasPermission = true;

        String allowedActionsKey = "__allowed_actions__";
        // The object must be a RestModelObject that carries this property.
        List<String> allowedActions = (List<String>) ((RestModelObject) object).
                getProperty(allowedActionsKey).getStringList();

        for (PermissionAction action : permissionActions)
        {
            if (!allowedActions.contains(action.toString()))
            {
                hasPermission = false;
                break;
            }
        }

        return hasPermission;
    }

    /**
     * Sends the object's path as stored, without fixUpPath, and returns the server's Boolean.
     */
    @Override
    public synchronized boolean isCheckinApplicable(ModelObject object) throws DataException
    {
        ResteasyWebTarget target = client.target(conn.getHost()
                +"/ekm/api/data/isCheckInApplicable");
        MultivaluedMap<String, Object> queryParams = new MultivaluedMapImpl<String, Object>();
        queryParams.add("path", object.getPath());
        Response response = null;

        boolean isApplicable = false;
        try
        {
            response = target.queryParams(queryParams).request().get();
            if (isError(response.getStatus()))
            {
                DataException de = new DataException(
                        Reason.QUERY_FAILED, null, object.getPath());
                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                updateException(de, ei);
                throw de;
            }

            isApplicable = response.readEntity(Boolean.class);
        }
        catch (ProcessingException e)
        {
            throw new DataException(Reason.QUERY_FAILED, e, object.getPath());
        }
        finally
        {
            conn.closeQuietly(response);
        }

        return isApplicable;
    }

    /**
     * Sends the fixed-up project path and returns whether the server reports data extraction as
     * still pending; error reasons also carry the fixed-up path.
     */
    @Override
    public synchronized boolean isDataExtractionPending(String projectPath)
            throws DataException
    {
        ResteasyWebTarget target = client.target(conn.getHost()
                +"/ekm/api/data/isDataExtractionPending");
        MultivaluedMap<String, Object> queryParams = new MultivaluedMapImpl<String, Object>();
        String path = PathUtils.fixUpPath(projectPath, conn.getUsername());
        queryParams.add("path", path);
        Response response = null;

        boolean isPending = false;
        try
        {
            response = target.queryParams(queryParams).request().get();
            if (isError(response.getStatus()))
            {
                DataException de = new DataException(
                        Reason.QUERY_FAILED, null, path);
                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                updateException(de, ei);
                throw de;
            }

            isPending = response.readEntity(Boolean.class);
        }
        catch (ProcessingException e)
        {
            throw new DataException(Reason.QUERY_FAILED, e, path);
        }
        finally
        {
            conn.closeQuietly(response);
        }

        return isPending;
    }

    /**
     * A cache is used only when a cache host is set, the port is positive and a connection to the
     * cache URL succeeds; the check runs on every call, so each call costs a connection attempt.
     */
    @Override
    public synchronized boolean isUsingCache()
    {
        // With no host, or a port of 0 or less, verifyCacheConnection is skipped and false is
        // returned.
        boolean useCache = conn.getDetails().getCacheServer() != null &&
                conn.getDetails().getCacheServerPort() > 0;

        if (useCache)
        {
            useCache = verifyCacheConnection();
        }

        return useCache;
    }

    /**
     * Non-recursive by default, while unlock(path) defaults to recursive.
     */
    @Override
    public boolean lock(String path)
    {
        return lock(path, false);
    }

    /**
     * Never throws: server errors and transport failures are logged and reported as false. The
     * path is sent without fixUpPath.
     */
    @Override
    public synchronized boolean lock(String path, boolean recursive)
    {
        ResteasyWebTarget target = client.target(conn.getHost()
                +"/ekm/api/data/lockObject");
        MultivaluedMap<String, Object> queryParams = new MultivaluedMapImpl<String, Object>();
        queryParams.add("path", path);
        queryParams.add("isRecursive", recursive);
        Response response = null;

        boolean locked = false;
        try
        {
            response = target.queryParams(queryParams).request().get();

            if (isError(response.getStatus()))
            {
                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                log.warn("Server error when attempting to lock object: " + path);
                // The server's stack trace is what gets logged for the error.
                log.warn(ei.getStackTrace());
            }
            else
            {
                locked = response.readEntity(Boolean.class);
            }
        }
        catch(ProcessingException e)
        {
            log.warn("Error when attempting to lock object: " + path, e);
        }
        finally
        {
            conn.closeQuietly(response);
        }

        return locked;
    }

    /**
     * All paths go into one comma-separated query parameter; an error reply becomes a SERVER_ERROR
     * DataException.
     */
    @Override
    public void logDownload(List<String> paths) throws DataException
    {
        ResteasyWebTarget target = client.target(conn.getHost()
                +"/ekm/api/data/logDownload");

        MultivaluedMap<String, Object> queryParams = new MultivaluedMapImpl<String, Object>();
        // List.toString gives "[a, b]"; cutting off the first and last character leaves "a, b",
        // and an empty list gives "".
        String pathsString = paths.toString();
        queryParams.add("paths", pathsString.substring(1, pathsString.length() - 1));

        Response response = null;
        try
        {
            response = target.queryParams(queryParams).request().get();

            if (isError(response.getStatus()))
            {
                DataException de = new DataException(Reason.SERVER_ERROR, null);
                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                updateException(de, ei);
                throw de;
            }
        }
        catch (ProcessingException e)
        {
            throw new DataException(e);
        }
        finally
        {
            conn.closeQuietly(response);
        }
    }

    /**
     * Source and destination parent paths are sent as given, without fixUpPath, and the moved
     * object from the reply is returned.
     */
    @Override
    public synchronized ModelObject move(String sourceObjectPath,
            String targetParentPath) throws DataException
    {
        ResteasyWebTarget target = client.target(
                conn.getHost() + "/ekm/api/data/move");
        MultivaluedMap<String, Object> queryParams =
                new MultivaluedMapImpl<String, Object>();
        queryParams.add("source", sourceObjectPath);
        queryParams.add("destination", targetParentPath);
        Response response = null;
        ModelObject object = null;

        try
        {
            response = target.queryParams(queryParams).request().get();
            if (isError(response.getStatus()))
            {
                DataException de = new DataException(
                        Reason.MOVE_OBJECT_FAILED, null, sourceObjectPath,
                        targetParentPath);

                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                updateException(de, ei);
                throw de;
            }

            object = new RestModelObject((ModelObjectData)
                    response.readEntity(ModelObjectData.class), conn);
        }
        catch (ProcessingException e)
        {
            throw new DataException(Reason.MOVE_OBJECT_FAILED, e, sourceObjectPath,
                    targetParentPath);
        }
        finally
        {
            conn.closeQuietly(response);
        }

        return object;
    }

    /**
     * Does nothing when the cache service has not been created; otherwise it asks the cache
     * controller to remove the status of that one job, sending the serialized Variant call.
     */
    @Override
    public synchronized void removeCacheStatus(String cacheId) throws DataException
    {
        if (cache != null)
        {
            Map<String, Variant> cacheVariant = new HashMap<String, Variant>();
            cacheVariant.put("controller", vf.createVariant("com.calverel.ingress.core.ws.cache.CacheFileImportController"));
            cacheVariant.put("controllerMethod", vf.createVariant("removeStatus"));

            Map<String, Variant> methodArgsVariant = new HashMap<String, Variant>();
            List<String> ids = new ArrayList<String>();
            ids.add(cacheId);
            // The controller takes a list of IDs under "jobIds", so the single ID is wrapped in a
            // one-element list.
            methodArgsVariant.put("jobIds", vf.createVariant(ids));
            cacheVariant.put("methodArgs", vf.createVariant(methodArgsVariant));

            Variant cacheCall = vf.createVariant(cacheVariant);
            try
            {
                String methodArgs = cacheCall.serialize();
                cache.genericCall(methodArgs);
            }
            catch (Exception e)
            {
                throw new DataException(Reason.QUERY_CACHE_FAILED, e);
            }
        }
    }

    /**
     * Delegates with keepLatest set to true.
     */
    @Override
    public ModelObject removeFromVersionControl(ModelObject object)
            throws DataException
    {
        return removeFromVersionControl(object, true);
    }

    /**
     * Switches the check-in policy to checkinDisabled and returns the object re-read by path, as
     * addToVersionControl does for the opposite policy.
     */
    @Override
    public synchronized ModelObject removeFromVersionControl(ModelObject object,
            boolean keepLatest) throws DataException
    {
        ResteasyWebTarget target = client.target(
                conn.getHost() + "/ekm/api/data/setCheckinPolicy");
        MultivaluedMap<String, Object> queryParams =
                new MultivaluedMapImpl<String, Object>();
        queryParams.add("objectId", object.getID());
        queryParams.add("newPolicy", "checkinDisabled");
        Response response = null;

        try
        {
            response = target.queryParams(queryParams).request().get();
            if (isError(response.getStatus()))
            {
                DataException de = new DataException(
                        Reason.REMOVE_FROM_VC_FAILED, null, object.getPath());

                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                updateException(de, ei);
                throw de;
            }

            Boolean result = response.readEntity(Boolean.class);
            if (!result.booleanValue())
            {
                throw new DataException(
                        Reason.REMOVE_FROM_VC_FAILED, null, object.getPath());
            }
        }
        catch (ProcessingException e)
        {
            throw new DataException(Reason.REMOVE_FROM_VC_FAILED, e, object.getPath());
        }
        finally
        {
            conn.closeQuietly(response);
        }

        ModelObject updatedObject = findByPath(object.getPath());
        return updatedObject;
    }

    /**
     * Sends without check-in or comment.
     */
    @Override
    public String sendChanges(String localPath, String remotePath,
            List<String> excludedPaths, TransferEventListener listener)
            throws DataException
    {
        return sendChanges(localPath, remotePath, excludedPaths,
                listener, false, null);
    }

    /**
     * Sends without a checkout afterwards.
     */
    @Override
    public String sendChanges(String localPath, String remotePath,
            List<String> excludedPaths, TransferEventListener listener,
            boolean checkin, String checkinComment) throws DataException
    {
        return sendChanges(localPath, remotePath, excludedPaths,
                listener, checkin, checkinComment, false);
    }

    /**
     * Uploads only what differs between the local path and the remote object. Changes are computed
     * against remote length and SHA data, the check-in and checkout wishes are stored on the
     * remote object, and the single upload job runs through processGetOrSendChangesJobs, whose
     * cache ID (or null) is returned.
     */
    @Override
    public synchronized String sendChanges(String localPath, String remotePath,
            List<String> excludedPaths, TransferEventListener listener,
            boolean checkin, String checkinComment, boolean checkout)
                    throws DataException
    {
        // Archive mode depends only on the local path ending in ".wbpj", compared
        // case-sensitively.
        boolean archive = localPath.endsWith(".wbpj");
        // The remote object must exist; its ID is passed to the job builders.
        String objectId = findByPath(remotePath).getID();
        File baseLocalFile = new File(localPath);
        String wbpjName = FileUtils.splitExt(baseLocalFile.getName())[0];

        if (archive)
        {
            // For an archive, the comparison runs against the sibling .wbpz project folder
            // wrapper, as in getChanges.
            baseLocalFile = getWorkbenchProjectFileAndFolder(baseLocalFile, wbpjName, remotePath);
        }

        Collection<Job> jobs = null;

        try
        {
            jobs = createSendChangesJobs(baseLocalFile, remotePath, archive, checkin, checkinComment, objectId, checkout, excludedPaths);
            return processGetOrSendChangesJobs(jobs, listener);
        }
        catch (IngressException | InterruptedException e)
        {
            // Checked failures while building the job, and an interrupt while waiting for a cache
            // transfer, are both reported as UPLOAD_FAILED.
            throw new DataException(Reason.UPLOAD_FAILED, e);
        }
    }

    /**
     * Serializes in truncated form by default.
     */
    @Override
    public synchronized String serializeModelObject(ModelObject object)
            throws SerializationException
    {
        return serializeModelObject(object, true);
    }

    @Override
    public synchronized String serializeModelObject(ModelObject object,
            boolean truncated) throws SerializationException
    {
        // Requires a RestModelObject; any other ModelObject implementation fails the cast.
        return ((RestModelObject) object).serialize(truncated);
    }

    @Override
    public synchronized String serializeModelSpec(ModelSpec spec)
            throws SerializationException
    {
        // Requires a RestModelSpec; any other ModelSpec implementation fails the cast.
        return ((RestModelSpec) spec).serialize();
    }

    /**
     * Undoes recursively by default.
     */
    @Override
    public ModelObject undoCheckout(ModelObject object) throws DataException
    {
        return undoCheckout(object, true);
    }

    /**
     * Sends the object's path as stored together with the recursion flag; a false body is a
     * failure, and on success the object is re-read by path.
     */
    @Override
    public synchronized ModelObject undoCheckout(ModelObject object,
            boolean isRecursive) throws DataException
    {
        ResteasyWebTarget target = client.target(conn.getHost()
                +"/ekm/api/data/undoCheckout");
        MultivaluedMap<String, Object> queryParams = new MultivaluedMapImpl<String, Object>();
        queryParams.add("path", object.getPath());
        queryParams.add("recursive", isRecursive);
        Response response = null;

        try
        {
            response = target.queryParams(queryParams).request().get();
            if (isError(response.getStatus()))
            {
                DataException de = new DataException(
                        Reason.UNDO_CHECKOUT_FAILED, null, object.getPath());

                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                updateException(de, ei);

                throw de;
            }

            Boolean result = response.readEntity(Boolean.class);
            if (!result.booleanValue())
            {
                throw new DataException(
                        Reason.UNDO_CHECKOUT_FAILED, null, object.getPath());
            }
        }
        catch (ProcessingException e)
        {
            throw new DataException(
                    Reason.UNDO_CHECKOUT_FAILED, e, object.getPath());
        }
        finally
        {
            conn.closeQuietly(response);
        }

        ModelObject updatedObject = findByPath(object.getPath());
        return updatedObject;
    }

    /**
     * Unlocks recursively by default.
     */
    @Override
    public boolean unlock(String path)
    {
        return unlock(path, true);
    }

    /**
     * Like lock, never throws; failures are logged and reported as false.
     */
    @Override
    public synchronized boolean unlock(String path, boolean isRecursive)
    {
        ResteasyWebTarget target = client.target(conn.getHost()
                + "/ekm/api/data/unlockObject");
        MultivaluedMap<String, Object> queryParams = new MultivaluedMapImpl<String, Object>();
        queryParams.add("path", path);
        queryParams.add("recursive", isRecursive);
        Response response = null;
        boolean unlocked = false;

        try
        {
            response = target.queryParams(queryParams).request().get();
            if (isError(response.getStatus()))
            {
                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                log.warn("Server error when attempting to unlock object: " + path);
                log.warn(ei.getStackTrace());
            }
            else
            {
                unlocked = response.readEntity(Boolean.class).booleanValue();
            }
        }
        catch (ProcessingException e)
        {
            log.warn("Error when attempting to unlock object: " + path, e);
        }
        finally
        {
            conn.closeQuietly(response);
        }

        return unlocked;
    }

    /**
     * Asks the server to update the analysis project at the fixed-up path; a project the server
     * cannot find is accepted without error, while any other error or a false reply throws.
     */
    @Override
    public synchronized void updateAnalysisProject(String projectPath)
            throws DataException
    {
        ResteasyWebTarget target = client.target(conn.getHost()
                + "/ekm/api/data/updateAnalysisProject");
        MultivaluedMap<String, Object> queryParams =
                new MultivaluedMapImpl<String, Object>();
        String path = PathUtils.fixUpPath(projectPath, conn.getUsername());
        queryParams.add("path", path);
        Response response = null;

        try
        {
            response = target.queryParams(queryParams).request().get();
            if (isError(response.getStatus()))
            {
                boolean ignoreError = false;
                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                String cause = ei.getRootCauseClass();
                if (cause != null && cause.equals(ObjectNotFoundException.class.getName()))
                {
                    // Suppress object not found exception
                    ignoreError = true;
                }

                if (!ignoreError)
                {
                    DataException e = new DataException(
                            Reason.QUERY_FAILED, null, projectPath);
                    updateException(e, ei);

                    throw e;
                }
            }
            else
            {
                boolean result = response.readEntity(Boolean.class).booleanValue();
                if (!result)
                {
                    throw new DataException(Reason.UPDATE_OBJECT_FAILED, null, projectPath);
                }
            }
        }
        catch (ProcessingException e)
        {
            throw new DataException(Reason.UPDATE_OBJECT_FAILED, e, projectPath);
        }
        finally
        {
            conn.closeQuietly(response);
        }
    }

    /**
     * Posts the object itself as JSON and returns a new model object built from the server's
     * reply; the argument is not replaced, so callers must use the return value.
     */
    @Override
    public synchronized ModelObject updateModelObject(ModelObject object)
            throws DataException
    {
        ResteasyWebTarget target = client.target(conn.getHost()
                + "/ekm/api/data/updateModelObject");

        // Prepare object, then serialize and get the object from the server
        ((RestModelObject) object).prepareForUpdate();

        Response response = null;
        ModelObject obj = null;

        try
        {
            response = target.request().post(Entity.entity(object, "application/json"));
            if (isError(response.getStatus()))
            {
                DataException e =
                        new DataException(
                                Reason.UPDATE_OBJECT_FAILED, null, object.getPath());
                updateException(e, response.readEntity(ErrorInfo.class));
                throw e;
            }

            obj = createModelObject((ModelObjectData)
                    response.readEntity(ModelObjectData.class));
        }
        catch (ProcessingException e)
        {
            throw new DataException(
                    Reason.UPDATE_OBJECT_FAILED, e, object.getPath());
        }
        finally
        {
            conn.closeQuietly(response);
        }

        return obj;
    }

    /**
     * SubscriptionType.fromValue expands modes into subscription types, and one request per type
     * is posted, all with the same fixed-up path; a false reply counts as failure.
     */
    @Override
    public synchronized void updateSubscriptions(String path, int modes)
            throws DataException
    {
        ResteasyWebTarget target = client.target(
                conn.getHost() + "/ekm/api/data/updateSubscriptions");

        List<SubscriptionType> subTypes = SubscriptionType.fromValue(modes);
        List<SubscriptionRequest> requests = new ArrayList<SubscriptionRequest>();
        // If modes yields no types, an empty list is posted.
        for (SubscriptionType subType : subTypes)
        {
            SubscriptionRequest request = new SubscriptionRequest();
            request.setObjectPath(PathUtils.fixUpPath(path, conn.getUsername()));
            request.setSubscriptionType(subType);
            requests.add(request);
        }

        Response response = null;
        try
        {
            response = target.request().post(
                    Entity.entity(requests, "application/json"));
            if (isError(response.getStatus()))
            {
                DataException e = new DataException(Reason.UPDATE_OBJECT_FAILED, null, path);
                updateException(e, response.readEntity(ErrorInfo.class));

                throw e;
            }

            boolean updated = response.readEntity(Boolean.class).booleanValue();
            if (!updated)
            {
                throw new DataException(Reason.UPDATE_OBJECT_FAILED, null, path);
            }
        }
        catch (ProcessingException e)
        {
            throw new DataException(Reason.UPDATE_OBJECT_FAILED, e, path);
        }
        finally
        {
            conn.closeQuietly(response);
        }
    }

    /**
     * Uploads non-recursively.
     */
    @Override
    public String upload(List<String> localPaths, String remotePath,
            List<String> excludedPaths, TransferEventListener listener)
            throws DataException
    {
        return upload(localPaths, remotePath, excludedPaths, listener, false);
    }

    /**
     * Uploads without check-in.
     */
    @Override
    public String upload(List<String> localPaths, String remotePath,
            List<String> excludedPaths, TransferEventListener listener,
            boolean isRecursive) throws DataException
    {
        return upload(localPaths, remotePath, excludedPaths, listener, isRecursive, false);
    }

    /**
     * Uploads with a check-in limit of -1.
     */
    @Override
    public String upload(List<String> localPaths, String remotePath,
            List<String> excludedPaths, TransferEventListener listener,
            boolean isRecursive, boolean checkin) throws DataException
    {
        return upload(localPaths, remotePath, excludedPaths, listener, isRecursive, checkin, -1);
    }

    /**
     * Fills in the remaining defaults: no checkout, exclusive checkout, no description, no
     * overwrite.
     */
    @Override
    public String upload(List<String> localPaths, String remotePath,
            List<String> excludedPaths, TransferEventListener listener,
            boolean isRecursive, boolean checkin, int checkinLimit)
                    throws DataException
    {
        return upload(localPaths, remotePath, excludedPaths, listener,
                isRecursive, checkin, checkinLimit, false, false, null, false);
    }

    /**
     * Uploads without a version comment.
     */
    @Override
    public String upload(List<String> localPaths, String remotePath,
            List<String> excludedPaths, TransferEventListener listener,
            boolean isRecursive, boolean checkin, int checkinLimit, boolean checkout,
            boolean nonExclusiveCheckout, String description, boolean allowOverwrite)
            throws DataException
    {
        return upload(localPaths, remotePath, excludedPaths, listener,
                isRecursive, checkin, checkinLimit, checkout, nonExclusiveCheckout,
                description, allowOverwrite, null);
    }

    /**
     * Builds the manifest, wraps it in a staged upload with a monitor and starts it; unlike
     * download, no ThreadEvent is set or waited on here.
     */
    @Override
    public synchronized String upload(List<String> localPaths, String remotePath,
            List<String> excludedPaths, TransferEventListener listener,
            boolean isRecursive, boolean checkin, int checkinLimit,
            boolean checkout, boolean nonExclusiveCheckout, String description,
            boolean allowOverwrite, String versionComment) throws DataException
    {
        ContentManifest m = createManifestForUpload(
                localPaths, remotePath, isRecursive, checkin, checkinLimit,
                checkout, nonExclusiveCheckout, description, allowOverwrite,
                versionComment);

        String uniqueId = null;

        try
        {
            TransferMonitorImpl monitor = new TransferMonitorImpl(listener, triggerTasks);
            StagedUpload u = createStagedUpload(m, excludedPaths);
            u.addJobListener(monitor);

            // Only cache-backed uploads have a job ID to return; in every other case the result is
            // null.
            if (u.isUsingCache())
            {
                uniqueId = u.getJobId();
            }
            monitor.startTransfer(u);
        }
        catch (IngressException e)
        {
            throw new DataException(Reason.UPLOAD_FAILED, e);
        }

        return uniqueId;
    }

    /**
     * Any status of 400 or above is an error: 404 and 500 are errors, while 204 or a 3xx reply is
     * read as a normal body.
     */
    boolean isError(int status)
    {
        return status >= 400;
    }

    /**
     * Updates the data exception with specific details from the error
     * information provided by the server.
     *
     * @param e the data exception
     * @param info the error information from the server
     */
    void updateException(DataException e, ErrorInfo info)
    {
        // The exception class, status and message are always copied.
        e.setServerException(info.getExceptionClass());
        e.setStatusCode(info.getHttpStatus());
        e.setServerErrorMessage(info.getMessage());

        String cause = info.getRootCauseClass();
        // The root cause is recorded only when its class differs from the top exception's, and its
        // message only when that also differs from the top message; if both name the same class,
        // neither is set.
        if (cause != null && !cause.equals(info.getExceptionClass()))
        {
            e.setServerRootCause(cause);
            String causeMessage = info.getRootCause();
            if (causeMessage != null && !causeMessage.equals(info.getMessage()))
            {
                e.setServerRootCauseMessage(info.getRootCause());
            }
        }

        e.setServerStackTrace(info.getStackTrace());
    }

    /**
     * Remote keys start with the base's own name, so resolving them against the base's parent
     * gives the local location: base /w/proj and key "proj/a.txt" check /w/proj/a.txt. Keys with
     * no local file become deletes; excludedPaths is not consulted here.
     */
    private void checkDeletesForSend(Map<String, Variant> remoteEntries,
            File baseLocalFile, ChangesData data)
    {
        for (String remote : remoteEntries.keySet())
        {
            File check = new File(baseLocalFile.getParentFile(), remote);
            if (!check.exists())
            {
                data.getDeletes().add(remote);
            }
        }
    }

    /**
     * Walks a directory recursively and builds each key from the base name: at the top level
     * relativePath is "", so for /w/proj a file a.txt becomes "proj/a.txt" and a file in subfolder
     * sub becomes "proj/sub/b.txt".
     */
    private void checkDirectoryForSend(Map<String, Variant> remoteEntries,
            File dir, ChangesData data, String relativePath,
            List<String> excludedPaths) throws IngressException
    {
        for (File f : dir.listFiles())
        {
            StringBuffer remote = new StringBuffer(relativePath);
            if (relativePath.isEmpty())
            {
                remote.append(dir.getName());
            }
            remote.append("/");
            remote.append(f.getName());

            if (f.isDirectory())
            {
                // Exclusion compares f.getPath() exactly with the list entries, and an excluded
                // directory is skipped together with all its contents.
                if (!excludedPaths.contains(f.getPath()))
                {
                    checkDirectoryForSend(remoteEntries, f, data, remote.toString(), excludedPaths);
                    // An empty directory is checked as an entry itself so that it can be added or
                    // compared; non-empty directories are represented only by their contents.
                    String[] children = f.list();
                    if (children.length == 0)
                    {
                        checkFileForSend(remoteEntries, f, data, remote.toString());
                    }
                }
            }
            else if (!excludedPaths.contains(f.getPath()))
            {
                checkFileForSend(remoteEntries, f, data, remote.toString());
            }
        }
    }

    /**
     * Chooses between add and update for one entry: not present remotely means add; otherwise a
     * length difference means update, and equal lengths fall back to comparing SHA digests.
     */
    private void checkFileForSend(Map<String, Variant> remoteEntries,
            File f, ChangesData data, String relativePath) throws IngressException
    {
        Variant remote = remoteEntries.get(relativePath);
        if (remote != null)
        {
            Map<String, Variant> remoteFile = remote.getMap();
            if (f.length() != remoteFile.get("length").getLong())
            {
                data.getUpdates().add(new ChangesFile(f, relativePath));
                log.debug("Adding update: " + relativePath);
            }
            else
            {
                try
                {
                    // Directories keep sha as "" and are compared with the remote "sha" value as
                    // it stands.
                    String sha = "";
                    if (f.isFile())
                    {
                        sha = MessageDigestUtils.getMessageDigestAsString(
                                f, MessageDigestUtils.MessageDigestAlgorithm.SHA);
                    }

                    if (!sha.equals(remoteFile.get("sha").getString()))
                    {
                        data.getUpdates().add(new ChangesFile(f, relativePath));
                        log.debug("Adding update: " + relativePath);
                    }
                }
                catch(IOException e)
                {
                    // Read failures are rethrown unchecked as IngressRuntimeException, outside the
                    // declared IngressException.
                    throw new IngressRuntimeException(e);
                }
            }
        }
        else
        {
            data.getAdds().add(new ChangesFile(f, relativePath));
            log.debug("Adding new file: " + relativePath);
        }
    }

    /**
     * Creates the changes data object for the get changes operation.
     *
     * @param baseLocalFile the base path of the local file or archive
     * @param remoteEntries the remote entries keyed on relative path
     * @param archive true if this is a workbench project archive
     * @return the changes data object
     * @throws IngressException if an error occurs creating SHA sums
     */
    private ChangesData createGetChangesData(File baseLocalFile, Map<String,
            Variant> remoteEntries, boolean archive) throws IngressException
    {
        // The archive branch relies on the caller having replaced baseLocalFile with a
        // WorkBenchProjectFileAndFolder, as getChanges does.
        ChangesData data = new ChangesData();
        if (archive)
        {
            WorkBenchProjectFileAndFolder wb =
                    (WorkBenchProjectFileAndFolder) baseLocalFile;
            File projectFile = wb.getProjectFile();
            File projectFolder = wb.getProjectFolder();

            // The project file is keyed by its bare name, while the folder walk starts with "", so
            // folder keys begin with the folder's own name, matching the remote keys.
            checkFileForGet(remoteEntries, projectFile, data, projectFile.getName());
            checkDirectoryForGet(remoteEntries, projectFolder, data, "");
            checkRetrievesForGet(remoteEntries, projectFolder, data);
        }
        else if (baseLocalFile.isDirectory())
        {
            checkDirectoryForGet(remoteEntries, baseLocalFile, data, "");
            checkRetrievesForGet(remoteEntries, baseLocalFile, data);
        }
        else
        {
            // A single file is keyed by its name alone.
            checkFileForGet(remoteEntries, baseLocalFile, data, baseLocalFile.getName());
        }

        return data;
    }

    private StagedUpload createChangesStagedUpload(ChangesData data, File baseLocalFile,
            String remotePath, boolean archive, boolean checkin, String checkinComment,
            String objectId, boolean checkout, List<String> excludedPaths)
                    throws IngressException
    {
        // The remote object is looked up again by the base remote path, and the check-in and
        // checkout properties are saved on it before any file is sent.
        ModelObject remoteObject = findByPath(data.getBaseRemotePath());

        // Save state of checkin and checkout on the remote object
        if (processCheckinCheckoutForSendChanges(
                checkin, checkout, data, remoteObject, checkinComment))
        {
            // processCheckinCheckoutForSendChanges returns true on every path, so the object is
            // always updated on the server here.
            updateModelObject(remoteObject);
        }

        // isUsingCache makes a connection attempt; the cache variant is chosen only if it
        // succeeds.
        EkmSendChanges u = !isUsingCache() ?
                        new SendChanges(this) : new SendChangesUsingCache(this);
        u.setRemotePath(remotePath);

        // Adds and updates are both queued as files through createManifestEntry.
        for (ChangesFile f : data.getAdds())
        {
            ContentManifestEntry entry = createManifestEntry(f, remotePath, archive);
            u.addFile(entry);
        }

        for (ChangesFile f : data.getUpdates())
        {
            ContentManifestEntry entry = createManifestEntry(f, remotePath, archive);
            u.addFile(entry);
        }

        // Deletes are passed on as relative path strings.
        u.setDeletes(data.getDeletes());
        // The project's parent path and name are registered so that its metadata is monitored
        // after the upload.
        u.addProjectForMetadataMonitoring(
                remoteObject.getParentPath(), remoteObject.getName());
        return (StagedUpload) u;
    }

    /**
     * Creates the download items for the get changes operation.
     *
     * @param download the download job
     * @param baseLocalFile the base path of the local file or archive
     * @param data the changes data
     * @param archive true if this is a workbench project archive
     * @param objectId the project object ID
     * @throws DataException if there is a communication error with the server
     */
    private void createGetChangesTasks(DownloadChanges download, File baseLocalFile,
            ChangesData data, boolean archive, String objectId) throws DataException
    {
        // Turns the comparison result into download items; local deletes are left to the
        // ProcessGetChangesDeletesStage set at the end.
        List<ChangesFile> updates = data.getUpdates();
        List<String> retrieves = data.getRetrieves();

        String remotePath = data.getBaseRemotePath();

        if (archive)
        {
            // For an archive, keys are relative to the project's __projectFiles__ child on the
            // server.
            remotePath += "/__projectFiles__";
        }
        else
        {
            // Other entries are keyed relative to the object's parent, like the local ones.
            remotePath = remotePath.substring(0, remotePath.lastIndexOf('/'));
        }

        // Add items to download job
        for (ChangesFile update : updates)
        {
            // For base "/D/folder" the prefix becomes "/D", so key "folder/a.txt" resolves to
            // "/D/folder/a.txt"; each update is looked up and downloaded over its local absolute
            // path.
            String baseRemotePath = remotePath + "/" + update.getRelativePath();
            ModelObject remoteObject = findByPath(baseRemotePath);
            download.addDownloadItem(remoteObject, update.getAbsolutePath(),
                    update.isDirectory(), false, true, null);
        }
        for (String relativePath : retrieves)
        {
            String baseRemotePath = remotePath + "/" + relativePath;
            // Retrievals have no local file yet, so their target is the download destination plus
            // the key; a remote object that is not a file is downloaded as a directory.
            ModelObject remoteObject = findByPath(baseRemotePath);
            download.addDownloadItem(remoteObject,
                    download.getDestination() + "/" + relativePath,
                    !isFile(remoteObject), false, true, null);
        }

        // Add delete process handlers to stage
        download.setDeleteStage(new ProcessGetChangesDeletesStage(
                download, baseLocalFile, data, archive));
    }

    /**
     * Builds one upload entry from a changed local file; for an archive the parent path comes from
     * the entry's relative key, otherwise every entry goes under remotePath.
     */
    private ContentManifestEntry createManifestEntry(ChangesFile f,
            String remotePath, boolean archive)
    {
        ContentManifestEntry entry = new ContentManifestEntry();
        entry.setContent(f.getPath());

        Calendar time = Calendar.getInstance();
        time.setTime(new Date());
        entry.setContentCreated(time);

        time.setTime(new Date(f.lastModified()));
        entry.setContentModified(time);

        entry.setFileContent(f);
        entry.setFolder(f.isDirectory());
        entry.setLength(f.length());

        if (archive)
        {
            // Parent path is taken from the file's relative path
            entry.setParentPath(FileUtils.split(f.getRelativePath())[0]);
        }
        else
        {
            entry.setParentPath(remotePath);
        }

        return entry;
    }

    /**
     * Creates the changes data object for the send changes operation.
     *
     * @param baseLocalFile the base path of the local file or archive
     * @param remotePath the remote path
     * @param archive true if this is a workbench project archive
     * @param excludedPaths the paths to exclude
     * @return the changes data object
     * @throws IngressException if an error occurs creating SHA sums
     */
    private ChangesData createSendChangesData(File baseLocalFile,
            String remotePath, boolean archive, List<String> excludedPaths)
                    throws IngressException
    {
        // Fetches remote length and SHA data for remotePath, computes adds, updates and deletes
        // against the local base, and records the base remote path for later lookups.
        Map<String, Variant> remoteEntries = getFileChangesInfo(remotePath);
        ChangesData data = getSendChangesData(baseLocalFile, remoteEntries, archive, excludedPaths);
        data.setBaseRemotePath(remotePath);

        return data;
    }

    /**
     * Creates the jobs for the send changes operation.
     *
     * @param baseLocalFile the base path of the local file or archive
     * @param remotePath the remote path
     * @param archive true if this is a workbench project archive
     * @param checkin true to check in the object after
     * @param checkinComment the check in comment
     * @param objectId the object ID
     * @param checkout true to check the object out after
     * @param excludedPaths the paths to exclude
     * @return the jobs created for the send changes operation
     */
    private Collection<Job> createSendChangesJobs(File baseLocalFile, String remotePath,
            boolean archive, boolean checkin, String checkinComment,
            String objectId, boolean checkout, List<String> excludedPaths)
                    throws IngressException
    {
        // Always a single job: the staged upload of the computed changes, with token credentials
        // set.
        List<Job> jobs = new ArrayList<Job>(1);
        ChangesData data = createSendChangesData(baseLocalFile, remotePath,
                archive, excludedPaths);

        StagedUpload u = createChangesStagedUpload(data, baseLocalFile,
                remotePath, archive, checkin, checkinComment, objectId,
                checkout, excludedPaths);
        setTransferCredentials(u);
        jobs.add(u);

        return jobs;
    }

    /**
     * Like checkDirectoryForSend but without exclusions; each subdirectory is walked first and
     * then checked as an entry itself, so a directory the server does not list is recorded as a
     * delete.
     */
    private void checkDirectoryForGet(Map<String, Variant> remoteEntries,
            File dir, ChangesData data, String relativePath) throws IngressException
    {
        for (File f : dir.listFiles())
        {
            StringBuffer remote = new StringBuffer(relativePath);
            if (relativePath.isEmpty())
            {
                remote.append(dir.getName());
            }
            remote.append("/");
            remote.append(f.getName());

            if (f.isDirectory())
            {
                checkDirectoryForGet(remoteEntries, f, data, remote.toString());
                checkFileForGet(remoteEntries, f, data, remote.toString());
            }
            else
            {
                checkFileForGet(remoteEntries, f, data, remote.toString());
            }
        }
    }

    /**
     * Compares one local entry for get changes: present remotely with a different length or SHA
     * means update; not listed remotely means the local entry is to be deleted.
     */
    private void checkFileForGet(Map<String, Variant> remoteEntries,
            File f, ChangesData data, String relativePath) throws IngressException
    {
        Variant remote = remoteEntries.get(relativePath);
        if (remote != null)
        {
            Map<String, Variant> remoteFile = remote.getMap();
            if (f.length() != remoteFile.get("length").getLong())
            {
                data.getUpdates().add(new ChangesFile(f, relativePath));
            }
            else if (f.isFile())
            {
                try
                {
                    String sha = MessageDigestUtils.getMessageDigestAsString(
                                        f, MessageDigestUtils.MessageDigestAlgorithm.SHA);
                    if (!sha.equals(remoteFile.get("sha").getString()))
                    {
                        data.getUpdates().add(new ChangesFile(f, relativePath));
                    }
                }
                catch(IOException e)
                {
                    throw new IngressRuntimeException(e);
                }
            }
        }
        else if (!relativePath.endsWith(".ekmRepository.xml"))
        {
            // Local files ending in ".ekmRepository.xml" are never marked for deletion, even
            // though the server does not list them.
            data.getDeletes().add(relativePath);
        }
    }

    /**
     * Identifies remote files and/or folders that are not present in the
     * local file or project.
     *
     * @param remoteEntries the remote entries keyed on relative path
     * @param baseLocalFile the base path of the local file or archive
     * @param data the changes data
     */
    private void checkRetrievesForGet(Map<String, Variant> remoteEntries,
            File baseLocalFile, ChangesData data)
    {
        // Resolves keys the same way as checkDeletesForSend: a remote key with no local file at
        // the base's parent plus the key becomes a retrieval.
        for (String remote : remoteEntries.keySet())
        {
            File check = new File(baseLocalFile.getParentFile(), remote);
            if (!check.exists())
            {
                data.getRetrieves().add(remote);
            }
        }
    }

    /**
     * Gets the SHA sums for the remote files.
     *
     * @param remotePath the remote path
     * @return the remote file changes information
     * @throws DataException if there is a communication error with the server
     */
    private Map<String, Variant> getFileChangesInfo(String remotePath)
            throws DataException
    {
        // Errors are reported as UPLOAD_FAILED even when getChanges calls this method, which then
        // wraps them as DOWNLOAD_FAILED; the path is sent without fixUpPath.
        Response response = null;
        Map<String, Variant> remoteEntries = null;

        try
        {
            ResteasyWebTarget target = client.target(conn.getHost()
                    + "/ekm/api/data/getFileChangesInfo");
            MultivaluedMap<String, Object> queryParams =
                    new MultivaluedMapImpl<String, Object>();
            queryParams.add("path", remotePath);
            response = target.queryParams(queryParams).request().get();
            if (isError(response.getStatus()))
            {
                DataException de = new DataException(Reason.UPLOAD_FAILED, null);
                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                updateException(de, ei);
                throw de;
            }

            remoteEntries = response.readEntity(
                    new GenericType<Map<String, Variant>>() {});
        }
        catch (ProcessingException e)
        {
            throw new DataException(Reason.UPLOAD_FAILED, e);
        }
        finally
        {
            conn.closeQuietly(response);
        }

        return remoteEntries;
    }

    private ChangesData getSendChangesData(File baseLocalFile, Map<String, Variant>
        remoteEntries, boolean archive, List<String> excludedPaths) throws IngressException
    {
        // Mirrors createGetChangesData, but honours exclusions, and its deletes are remote entries
        // to remove rather than local files.
        ChangesData data = new ChangesData();
        if (archive)
        {
            WorkBenchProjectFileAndFolder wb =
                    (WorkBenchProjectFileAndFolder) baseLocalFile;
            File projectFile = wb.getProjectFile();
            File projectFolder = wb.getProjectFolder();

            checkFileForSend(remoteEntries, projectFile, data, projectFile.getName());
            checkDirectoryForSend(remoteEntries, projectFolder, data, "", excludedPaths);
            checkDeletesForSend(remoteEntries, projectFolder, data);
        }
        else if (baseLocalFile.isDirectory())
        {
            checkDirectoryForSend(remoteEntries, baseLocalFile, data, "", excludedPaths);
            checkDeletesForSend(remoteEntries, baseLocalFile, data);
        }
        else
        {
            checkFileForSend(remoteEntries, baseLocalFile, data, baseLocalFile.getName());
        }

        return data;
    }

    private boolean processCheckinCheckoutForSendChanges(boolean checkin,
            boolean checkout, ChangesData data, ModelObject remoteObject,
            String checkinComment) throws IngressException
    {
        // Writes the check-in and checkout wishes onto the object in memory only; the caller must
        // still call updateModelObject to store them on the server.
        boolean isReady = false;

        ModelObject nextObject = remoteObject;
        if (nextObject == null)
        {
            // Reached only when no object was supplied.
            nextObject = findByPath(data.getBaseRemotePath());
        }

        // The key set is read once, before any change, and decides for each flag whether it is
        // created as a user property in the "User Specified Properties" group or set on the
        // existing property.
        Set<String> keys = nextObject.getProperties().keySet();

        // Set flag to check in after upload/extraction
        Variant checkinAfter = vf.createVariant(checkin);
        if (!keys.contains("__checkinAfterExtract__"))
        {
            nextObject.setUserProperty(
                    "User Specified Properties", 
                    "__checkinAfterExtract__",
                    checkinAfter);
        }
        else
        {
            nextObject.setProperty("__checkinAfterExtract__", checkinAfter);
        }
        isReady = true;

        // Set comment to check in after upload/extraction
        if (checkin)
        {
            // A null comment is stored as "".
            Variant comment = vf.createVariant(checkinComment != null ?
                    checkinComment : "");
            if (!keys.contains("__checkinAfterExtractComment__"))
            {
                nextObject.setUserProperty(
                        "User Specified Properties",
                        "__checkinAfterExtractComment__",
                        comment);
            }
            else
            {
                nextObject.setProperty(
                        "__checkinAfterExtractComment__", comment);
            }
        }
        else
        {
            // Without check-in, the comment property is removed so that an earlier comment is not
            // reused.
            nextObject.removeProperty("__checkinAfterExtractComment__");
        }

        // Set flag to check out after upload/extraction
        Variant checkoutAfter = vf.createVariant(checkout);
        if (!keys.contains("__checkoutAfterExtract__"))
        {
            nextObject.setUserProperty(
                    "User Specified Properties",
                    "__checkoutAfterExtract__",
                    checkoutAfter);
        }
        else
        {
            nextObject.setProperty("__checkoutAfterExtract__", checkoutAfter);
        }
        isReady = true;

        // The result is true whichever branches ran.
        return isReady;
    }

    /**
     * Starts the jobs of a get or send changes operation, waiting for
     * transfers that use the cache.
     *
     * @param jobs the jobs to process
     * @param listener the transfer event listener
     * @return the save state cache ID
     * @throws InterruptedException if interrupted while waiting for a transfer
     */
    private String processGetOrSendChangesJobs(Collection<Job> jobs,
            TransferEventListener listener) throws InterruptedException
    {
        // One monitor observes all jobs and collects the cache ID: refresh jobs are skipped,
        // staged transfers are started through the monitor, and other jobs are started directly.
        TransferMonitorImpl task = new TransferMonitorImpl(listener, triggerTasks);
        for (Job job : jobs)
        {
            if (job instanceof RefreshJob)
            {
                // Skip refresh jobs
                continue;
            }
            else if (job instanceof StagedTransfer)
            {
                StagedTransfer t = (StagedTransfer) job;
                t.addJobListener(task);
                // A cache-backed transfer is waited on before the next job begins, with a fresh
                // ThreadEvent each time; other transfers are started without waiting.
                if (t.isUsingCache())
                {
                    ThreadEvent running = new ThreadEvent();
                    task.setSemaphore(running);
                    task.startTransfer(t);
                    running.waitFor();
                }
                else
                {
                    task.startTransfer(t);
                }
            }
            else
            {
                // Add listener and start job
                job.addJobListener(task);
                job.start();
            }
        }

        String cacheID = null;
        // Read only after every job has been started or, for cache transfers, has finished; null
        // when no monitored transfer reported a cache ID.
        if (task.getCacheId() != null) cacheID = task.getCacheId();
        return cacheID;
    }

    /**
     * Always uses token credentials, whereas getChanges may send a password; the workspace here
     * comes from conn.getWorkspace().
     */
    private void setTransferCredentials(StagedTransfer u)
    {
        Map<String, String> creds = new HashMap<String, String>();
        creds.put("username", conn.getDetails().getUserArchiveId());
        creds.put("token", conn.getDetails().getUserToken());
        creds.put("workspace", conn.getWorkspace());
        creds.put("masterUrl", conn.getLocation().toString());
        u.setCredentials(creds);
    }

    /**
     * Adds a container's whole subtree to the download from one flat child-hierarchy listing,
     * resolving links, skipping entries the user cannot download, and adding folders to the lock
     * stage when checking out.
     */
    private void addContainterToDownload(FileDownload download,
            ModelObject remoteObject, String localPath, boolean isRecursive,
            boolean checkout, boolean isArchive) throws DataException
    {
        // A project archive downloads straight into localPath (joined with an empty name), while
        // any other container gets a subfolder named after the object.
        String baseLocalPath = FileUtils.join(
                new String[] {localPath, 
                    isArchive ? "" : remoteObject.getName()});

        File baseLocalFile = new File(baseLocalPath);
        if (checkout)
        {
            // The container itself is locked when checking out, before any children are queued.
            download.getLockStage().addItem(remoteObject);
        }

        if (isArchive)
        {
            // Archive contents live under the __projectFiles__ child, so the listing starts there.
            remoteObject = remoteObject.getChild("__projectFiles__");
        }

        List<ChildHierarchyEntryResponse> childHierarchy =
                getChildHierarchy(remoteObject.getPath());

        for (ChildHierarchyEntryResponse hier : childHierarchy)
        {
            ModelObject childObject = null;
            // The listing includes the start object itself, which becomes a folder item of length
            // 0 at the base local path.
            if (hier.getPath().equals(remoteObject.getPath()))
            {
                download.addDownloadItem(remoteObject.getViewPath(),
                        remoteObject.getViewPath(),
                        baseLocalPath,
                        0,
                        true,
                        checkout, isRecursive,
                        remoteObject.getID(),
                        getModTime(remoteObject));

                continue;
            }
            else
            {
                // Entries that no longer resolve are skipped unless they are links, in which case
                // the link's target path is tried.
                childObject = findByPath(hier.getPath());
                if (childObject == null)
                {
                    if (!hier.isLink())
                    {
                        continue;
                    }

                    childObject = findByPath(hier.getLinkPath());
                    if (childObject == null)
                    {
                        continue;
                    }
                }

                // Children without the "download" permission are left out without a warning.
                if (!hasPermission(childObject, "download"))
                {
                    continue;
                }
            }

            // A resolved object whose path differs from the listed path came through a link, and
            // its local location keeps the listed path's full relative form.
            boolean wasLinkPath = !hier.getPath().equals(childObject.getPath());
            File newFile = wasLinkPath ?
                    getPathForLink(baseLocalFile, remoteObject, hier, childObject) :
                    getPathForChild(baseLocalFile, remoteObject, hier);

            // Folders are locked by path when checking out, but each folder's own item is queued
            // with checkout false.
            if (hier.isFolder())
            {
                if (checkout)
                {
                    download.getLockStage().addItem(hier.getPath());
                }

                download.addDownloadItem(wasLinkPath ? childObject.getPath() : hier.getPath(),
                        childObject.getViewPath(),
                        newFile.getAbsolutePath(),
                        0,
                        true,
                        false,
                        isRecursive,
                        childObject.getID(),
                        getModTime(childObject));
            }
            else
            {
                String path = wasLinkPath ? childObject.getPath() : hier.getPath();
                // For a normal file getPathForChild returns the directory, so the file name is
                // appended; for a link the returned path already ends in the name.
                String localPath2 = wasLinkPath ? newFile.getAbsolutePath() :
                    FileUtils.join(new String[]{newFile.getAbsolutePath(), hier.getName()});

                download.addDownloadItem(path,
                        childObject.getViewPath(),
                        localPath2,
                        hier.getLength(),
                        hier.isFolder(),
                        checkout, isRecursive,
                        childObject.getID(),
                        getModTime(childObject));
            }
        }

        // If nothing was queued, the start object is added as a folder item so an empty container
        // is still created locally.
        if (download.getTotalItems() == 0)
        {
            // Add requested path if no descendants are available (i.e., empty folder)
            download.addDownloadItem(remoteObject.getViewPath(),
                    remoteObject.getViewPath(),
                    baseLocalPath,
                    0,
                    true,
                    checkout, isRecursive,
                    remoteObject.getID(),
                    getModTime(remoteObject));
        }
    }

    /**
     * Lists the whole subtree under remotePath in one request; a path the server cannot find gives
     * an empty list instead of an error.
     */
    private List<ChildHierarchyEntryResponse> getChildHierarchy(String remotePath)
            throws DataException
    {
        List<ChildHierarchyEntryResponse> responseList;
        responseList = new ArrayList<ChildHierarchyEntryResponse>();
        ResteasyWebTarget target = client.target(conn.getHost()
                + "/ekm/api/data/getChildHierarchy");

        MultivaluedMap<String, Object> queryParams =
                new MultivaluedMapImpl<String, Object>();
        queryParams.add("path", PathUtils.fixUpPath(remotePath, conn.getUsername()));
        Response response = null;

        try
        {
            response = target.queryParams(queryParams).request().get();

            if (isError(response.getStatus()))
            {
                boolean ignoreError = false;
                ErrorInfo ei = response.readEntity(ErrorInfo.class);
                String cause = ei.getRootCauseClass();
                if (cause != null && cause.equals(ObjectNotFoundException.class.getName()))
                {
                    // Suppress object not found exception
                    ignoreError = true;
                }

                if (!ignoreError)
                {
                    DataException e = new DataException(Reason.QUERY_FAILED, null, remotePath);
                    updateException(e, ei);

                    throw e;
                }
            }
            else
            {
                responseList = response.readEntity(
                        new GenericType<List<ChildHierarchyEntryResponse>>() {});
            }
        }
        catch (ProcessingException e)
        {
            throw new DataException(Reason.QUERY_FAILED, e, remotePath);
        }
        finally
        {
            conn.closeQuietly(response);
        }

        return responseList;
    }

    /**
     * Adds a single file or file reference to the download.
     *
     * @param download the list to add the file to
     * @param remoteObject the remote file or file reference object
     * @param localPath the local path to download to
     * @param isRecursive true if downloading recursively
     * @param checkout true to check the file or file reference out
     */
    private void addFileToDownload(FileDownload download,
            ModelObject remoteObject, String localPath, boolean isRecursive, boolean checkout)
    {
        // The local name is the object's name, except that a versioned object whose view name
        // differs is saved under its view name.
        String pathTail = remoteObject.getName();
        if (remoteObject.isUnderVersionControl())
        {
            String viewName = remoteObject.getViewName();
            if (!pathTail.equals(viewName))
            {
                pathTail = viewName;
            }
        }

        // The directory flag comes from isContainer, so a container passed here is still marked as
        // a directory.
        download.addDownloadItem(
                remoteObject,
                FileUtils.join(new String[]{localPath, pathTail}),
                isContainer(remoteObject),
                checkout,
                isRecursive, 
                getModTime(remoteObject));
    }

    /**
     * Adds an entry for the file and, for a folder, recurses into each child with the remote root
     * extended by the folder's name: root "/My Data" and folder "proj" give the children root "/My
     * Data/proj". Recursion follows the entry's folder flag, and isRecursive is passed on to each
     * entry.
     */
    private void buildManifestEntryForUpload(ContentManifest manifest,
            File file, String remoteRoot, boolean isRecursive,
            boolean checkin, int checkinLimit, boolean checkout,
            boolean nonExclusiveCheckout, String description,
            boolean allowOverwrite, String versionComment)
    {
        ContentManifestEntry entry = TransferUtils.createManifestEntry(
                file, remoteRoot, conn.getUsername(), isRecursive, checkin, checkinLimit,
                checkout, nonExclusiveCheckout, description, allowOverwrite,
                versionComment);

        manifest.add(entry);
        if (entry.isFolder())
        {
            for (File f : file.listFiles())
            {
                StringBuffer newRemoteRoot = new StringBuffer(remoteRoot);
                // A slash is added only when the root does not already end with one, so root "/"
                // and folder "proj" give "/proj".
                if (!remoteRoot.endsWith("/"))
                {
                    newRemoteRoot.append("/");
                }
                newRemoteRoot.append(file.getName());
                buildManifestEntryForUpload(manifest, f, newRemoteRoot.toString(),
                        isRecursive, checkin, checkinLimit, checkout, nonExclusiveCheckout,
                        description, allowOverwrite, versionComment);
            }
        }
    }

    /**
     * Creates the generic call arguments with the provided cache ID and method.
     *
     * @param cacheId the cache ID
     * @param method the name of the method being called
     * @return the encoded generic call arguments
     * @throws SerializationException if the variant cannot be created
     * @throws UnsupportedEncodingException if the arguments cannot be encoded
     */
    private String createCacheGenericCallArgs(String cacheId, String method)
            throws SerializationException, UnsupportedEncodingException
    {
        // Create method args string
        Variant idVariant = vf.createVariant(cacheId);

        // Setup methods args header
        Map<String, Variant> cacheVariant = new HashMap<String, Variant>();
        // Uses the same call layout as getTotalBytesCached, with the single argument "jobId".
        cacheVariant.put("controller",
            vf.createVariant("com.calverel.ingress.core.ws.cache.CacheFileImportController"));
        cacheVariant.put("controllerMethod", vf.createVariant(method));

        Map<String, Variant> methodArgsVariant = new HashMap<String, Variant>();
        methodArgsVariant.put("jobId", idVariant);
        cacheVariant.put("methodArgs", vf.createVariant(methodArgsVariant));

        Variant cacheCall = vf.createVariant(cacheVariant);
        // The serialized call is URL-encoded as UTF-8, and getCacheStatus sends the result as it
        // stands.
        return URLEncoder.encode(cacheCall.serialize(), "UTF-8");
    }

    private CacheStatus createCacheStatus(JobEventData e)
    {
        // Maps a job event to the client's CacheStatus: reason 1 gives status 1 with the exception
        // message; reasons 4 and 64 give status 0, with the first error's message if any; the
        // in-progress reasons give status 2 with percent and task name; anything else gives -1
        // with percent -1.
        JobEvent event = new JobEvent(e);
        CacheStatus status = new CacheStatus();
        status.setDescription(event.getJobName());

        switch (event.getReason()) {
            case 1: {
                // Job error
                status.setStatus(1);
                Throwable t = event.getException();
                status.setError(t != null ? t.getMessage() : "");
                break;
            }
            case 4:
            case 64: {
                // Job completed
                status.setStatus(0);
                if (event.getErrorCount() > 0) {
                    Throwable t = ((com.calverel.ingress.commons.xfer.staged.Error)
                            event.getErrors().get(0)).getReason();
                    status.setError(t != null ? t.getMessage() : "");
                }
                break;
            }
            case 8:
            case 16:
            case 32:
            case 128:
            case 256:
            case 512: {
                // Task in progress
                status.setStatus(2);
                // Percent is amount completed over task length times 100, rounded; 30 of 120 gives
                // 25.
                status.setPercentComplete((int)Math.round(
                        (double) event.getTaskAmountCompleted() /
                        (double) event.getTaskLength() * 100.0));
                status.setTaskName(event.getTaskName());
                break;
            }
            default: {
                status.setStatus(-1);
                status.setPercentComplete(-1);
                break;
            }
        }

        // Start and end times are copied only when the event has them; otherwise those fields keep
        // whatever CacheStatus already holds.
        Date startTime = event.getStartTime();
        if (startTime != null)
        {
            status.setStartTime(startTime);
        }

        Date endTime = event.getEndTime();
        if (endTime != null)
        {
            status.setEndTime(endTime);
        }

        return status;
    }

    /**
     * Callers pass local file paths as remoteDirs; each one becomes a tree of manifest entries
     * rooted at remoteRoot.
     */
    private ContentManifest createManifestForUpload(List<String> remoteDirs,
            String remoteRoot, boolean isRecursive,
            boolean checkin, int checkinLimit, boolean checkout,
            boolean nonExclusiveCheckout, String description,
            boolean allowOverwrite, String versionComment)
    {
        ContentManifest manifest = new ContentManifest();
        // The name "Upload " becomes the transfer ID in createStagedUpload and
        // createXferStagedUpload.
        manifest.setName("Upload ");
        for (String remoteDir : remoteDirs)
        {
            buildManifestEntryForUpload(manifest, new File(remoteDir), remoteRoot,
                    isRecursive, checkin, checkinLimit, checkout,
                    nonExclusiveCheckout, description, allowOverwrite,
                    versionComment);
        }

        return manifest;
    }

    /**
     * Creates the model object from the given path and type name only.
     *
     * @param path the model object path
     * @param typeName the model object type name
     * @return the created model object
     */
    private RestModelObject createModelObject(String path, String typeName)
    {
        // Create REST wrapper
        RestModelObject object = new RestModelObject(conn);

        // Set path
        object.setPath(path);

        // Set type name
        object.setTypename(typeName);

        // Set parent reference
        int index = path.lastIndexOf('/');
        // path must contain '/': "/a/b" gives parent "/a" and name "b", "/b" gives parent "" and
        // name "b", and a path without a slash makes substring(0, -1) throw.
        String parentPath = path.substring(0, index);

        ReferenceData parentRef = new ReferenceData();
        parentRef.setPath(parentPath);
        object.setParentRef(parentRef);

        object.setRefName(path.substring(index + 1));

        // Classification can load model specs from the server the first time a type is seen.
        if (isContainer((ModelObject) object))
        {
            object.setBasicType(ReferenceDataBasicType.CONTAINER);
        }
        else if (isFile((ModelObject) object))
        {
            object.setBasicType(ReferenceDataBasicType.FILE);
        }

        return object;
    }

    /**
     * Creates the model object from an object pulled from the server.
     *
     * @param mod the serializable object received from the server
     * @return the model object created from the serializable data
     */
    RestModelObject createModelObject(ModelObjectData mod)
    {
        // Create REST wrapper
        RestModelObject object = new RestModelObject(mod, conn);

        // Classification checks the type name and its super types; an object that is neither a
        // container nor a file gets no basic type.
        if (isContainer(object))
        {
            object.setBasicType(ReferenceDataBasicType.CONTAINER);
        }
        else if (isFile(object))
        {
            object.setBasicType(ReferenceDataBasicType.FILE);
        }

        return object;
    }

    /**
     * Cache use is checked live here; the manifest name becomes the transfer ID, and the displayed
     * stage names follow a second, separate cache check.
     */
    private StagedUpload createStagedUpload(ContentManifest m,
            List<String> excludedPaths) throws InvalidNameException
    {
        FileUpload u = null;
        if (isUsingCache())
        {
            u = new CacheFileUpload(this);
        }
        else
        {
            u = new FileUpload(this);
        }

        u.setTransferId(m.getName());
        processManifestForUpload(u, m, excludedPaths);

        // Set the displayed stage names
        updateUploadStageNames(u);
        return u;
    }

    private StagedUpload createXferStagedUpload(ContentManifest m,
            List<String> excludedPaths) throws InvalidNameException
    {
        // The transfer targets the connection's location URL.
        XferStagedUpload u = new XferStagedUpload(
                getConnection().getLocation().toString());
        u.setTransferId(m.getName());
        processManifestForXferUpload(u, m, excludedPaths);

        // Set the displayed stage names
        updateUploadStageNames(u);
        return u;
    }

    /**
     * Runs the string as a raw XPath query through RestRepositorySearch; any failure is wrapped in
     * a DataException without a reason.
     */
    private Set<ModelObject> findByXpathQuery(String queryString) throws DataException
    {
        Set<RepositorySearchResult> results = new HashSet<RepositorySearchResult>();

        try
        {
            RepositorySearch search = new RestRepositorySearch(conn, this);
            search.setQuery(queryString);
            search.execute();

            results.addAll(search.getResultSet());
        }
        catch (Exception e)
        {
            throw new DataException(e);
        }

        Set<ModelObject> ret = new HashSet<ModelObject>();
        for (RepositorySearchResult result : results)
        {
            ModelObject nextObject =
                    createModelObject((ModelObjectData)result.getObject());
            ret.add(nextObject);
        }

        return ret;
    }

    /**
     * Returns the query path using the given path.
     *
     * @param path the path to format to a query string
     * @return the query path
     */
    private String formatPath(String path)
    {
        String serverRelativePath = PathUtils.fixUpPath(path, conn.getUsername());

        StringBuffer buffer = new StringBuffer(
                "/jcr:root/");
        String[] parts = FileUtils.splitAll(serverRelativePath);
        for (int i = 0; i < parts.length; i++)
        {
            buffer.append(ISO9075.encode(parts[i]));
            buffer.append("/");
        }

        buffer.append("/*");
        return buffer.toString();
    }

    /**
     * Returns a Calendar object representing the time the given model object
     * was last modified.
     *
     * @param object the object to use
     * @return the last modification time
     */
    private Calendar getModTime(ModelObject object)
    {
        // Files report their content modification time and everything else its modification time;
        // if the property is absent, null is returned.
        String property = isFile(object) ?
                "contentModificationTime" :
                "modificationTime";
        Variant value = object.getProperty(property);
        return value != null ? value.getDate() : null;
    }

    /**
     * Returns the file for the given path.
     *
     * @param parentFile the parent file
     * @param parent the parent model object
     * @param child the child object
     * @return the file for the path relative to the parent
     */
    private File getPathForChild(File parentFile,
            ModelObject parent, ChildHierarchyEntryResponse child)
    {
        // Maps a hierarchy entry to a local location under parentFile; for files the returned File
        // is the containing directory, and the caller appends the file name.
        String parentPath = parent.getPath();
        String childPath = child.getPath();

        // Requires childPath to start with parentPath followed by "/".
        String relativePath =
                childPath.substring(parentPath.length() + 1);

        // Strip out internal folders used by workbench project
        if (relativePath.contains(".wbpz"))
        {
            StringBuffer buffer = new StringBuffer();
            String[] parts = FileUtils.splitAll(relativePath);
            for (int i = 0; i < parts.length; i++)
            {
                // Parts containing ".wbpz" and the __projectFiles__ folder are dropped, so the
                // local tree mirrors the project without its storage folders.
                String part = parts[i];
                if (!part.contains(".wbpz") && !part.equals("__projectFiles__"))
                {
                    buffer.append(part);
                    if (i + 1 < parts.length)
                    {
                        buffer.append("/");
                    }
                }
            }
            relativePath = buffer.toString();
        }

        // For files, need to remove name at end since using relative path
        if (!child.isFolder())
        {
            // Removes "/name" from the end: parent "/D/f", child "/D/f/sub/a.txt" named "a.txt"
            // gives "sub/a.txt", index 9 - 5 - 1 = 3, so "sub"; a file directly under the parent
            // gives index -1, clamped to 0, so "".
            int index = relativePath.length() - child.getName().length() - 1;
            relativePath = relativePath.substring(0, index < 0 ? 0 : index);
        }

        String newLocalPath =
                FileUtils.join(
                        new String[]{parentFile.getAbsolutePath(),
                                relativePath});
        return new File(newLocalPath);
    }

    /**
     * Returns the file to use for a referenced path where the referenced
     * object is not a child of the provided parent object.
     *
     * @param parentFile the local parent file
     * @param parent the remote parent model object
     * @param child the remote referenced file or file reference
     * @param childObject the referenced file or file reference in the same
     *               repository as the parent
     * @return the file for the path
     */
    private File getPathForLink(File parentFile, ModelObject parent,
            ChildHierarchyEntryResponse child, ModelObject childObject)
    {
        // Unlike getPathForChild, the full relative path, name included, is kept, because link
        // items use this File as their exact local path.
        String parentPath = parent.getPath();
        String childPath = child.getPath();

        String relativePath =
                childPath.substring(parentPath.length() + 1);
        String newLocalPath =
                FileUtils.join(
                        new String[]{parentFile.getAbsolutePath(),
                                relativePath});
        return new File(newLocalPath);
    }

    /**
     * Finds and returns the ModelSpec object pulled from the server
     * that match the given type name.
     *
     * @param typeName the type name to search for
     * @return the ModelSpec identified
     */
    private ModelSpec getSpecFromTypeName(String typeName)
    {
        // On a miss the shared cache is emptied and refilled from getModelSpecs once they load.
        // Once getModelSpecs has loaded, it answers from its per-instance map. A type name the
        // server does not define therefore causes a clear and copy on every lookup, but no new
        // request. A DataException is logged and the lookup returns null, which the super type
        // walk treats as "no super types".
        boolean cached;
        // The lock is held only around map access; the server request in getModelSpecs runs
        // without it, so two threads that both miss can each clear and refill the map in turn.
        synchronized (SPEC_CACHE)
        {
            cached = SPEC_CACHE.containsKey(typeName);
        }
        if (!cached)
        {
            Map<String, ModelSpec> specs = new HashMap<String, ModelSpec>();
            try
            {
                specs = getModelSpecs();
                synchronized (SPEC_CACHE)
                {
                    // Clearing and refilling happen under one lock, and readers take the same
                    // lock, so no reader sees a half-filled map.
                    SPEC_CACHE.clear();
                    for (Entry<String, ModelSpec> entry : specs.entrySet())
                    {
                        SPEC_CACHE.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            catch (DataException e)
            {
                log.warn("Unable to load model specifications for type: " + typeName, e);
            }
        }

        synchronized (SPEC_CACHE)
        {
            return SPEC_CACHE.get(typeName);
        }
    }

    /**
     * Returns the set of super types of the given type name.
     *
     * @param typeName the type name to search for
     * @return the set of super types
     */
    private Set<String> getSuperTypes(String typeName)
    {
        // Follows base type names recursively: type A with base B, whose base is C, yields {B, C};
        // a type without a spec ends the walk.
        Set<String> superTypes = new TreeSet<String>();
        ModelSpec spec = getSpecFromTypeName(typeName);

        if (spec != null)
        {
            String baseTypeName = spec.getBaseTypeName();
            if (baseTypeName != null)
            {
                superTypes.add(baseTypeName);
                superTypes.addAll(getSuperTypes(baseTypeName));
            }
        }

        return superTypes;
    }

    /**
     * Returns the list of super types that a given model object identifies
     * itself with.
     *
     * @param object the server side model object to use
     * @return the list of super type names
     */
    private Set<String> getSuperTypes(ModelObject object)
    {
        // A null object or a null type name gives an empty set.
        Set<String> superTypes = new TreeSet<String>();

        if (object == null || object.getTypeName() == null)
        {
            return superTypes;
        }

        String baseTypeName = object.getBaseTypeName();

        // The object's own base type name is added as well if the spec walk did not already
        // include it.
        superTypes.addAll(getSuperTypes(object.getTypeName()));
        if (baseTypeName != null && !superTypes.contains(baseTypeName))
        {
            superTypes.add(baseTypeName);
        }

        return superTypes;
    }

    /**
     * Gets the file for the project folder and returns a WBPJ wrapper
     * for it.
     *
     * @param archive the WBPJ to read
     * @param archiveName the WBPJ name
     * @param remoteRoot the WBPJ folder on the server within the repository
     * @return the local project file and folder wrapper
     * @throws DataException if the project name is invalid
     */
    private WorkBenchProjectFileAndFolder getWorkbenchProjectFileAndFolder(
            File archive, String archiveName, String remoteRoot)
            throws DataException
    {
        WorkBenchProjectFileAndFolder wb = null;

        // For archive parent "/w" and name "model", the wrapper is built for "/w/model.wbpz".
        StringBuffer buffer = new StringBuffer(FileUtils.join(
                new String[] {archive.getParent(), archiveName}));
        buffer.append(".wbpz");

        try
        {
            wb = new WorkBenchProjectFileAndFolder(buffer.toString(), true);
        }
        catch (InvalidNameException e)
        {
            throw new DataException(Reason.INVALID_NAME, e, buffer.toString());
        }

        return wb;
    }

    /**
     * Converts the action name with PermissionAction.fromString and checks it through the
     * collection overload.
     */
    private boolean hasPermission(ModelObject object, String permissionAction)
    {
        Set<PermissionAction> actions = new HashSet<PermissionAction>();
        actions.add(PermissionAction.fromString(permissionAction));
        return hasPermission(object, actions);
    }

    /**
     * Checks to see if the given model object is a container type.
     *
     * @param object the model object to use
     * @return true if object is of type Container, Folder, or derived
     */
    private boolean isContainer(ModelObject object)
    {
        // Exact names cover seven container types; other types count as containers only if
        // Container, RemoteFolder or ApplicationContainer appears among their super types.
        String containerDirTypeName = "Container";
        String folderTypeName = "Folder";
        String remoteFolderTypeName = "RemoteFolder";
        String analysisTypeName = "ApplicationContainer";
        String customTypeName = "CustomTypeContainer";
        String lifecycleTypeName = "LifecycleContainer";
        String scriptContainerTypeName = "ScriptContainer";

        String type = object.getTypeName();
        // Looking up super types can trigger a model spec request when the type is not in
        // SPEC_CACHE.
        Set<String> superTypes = getSuperTypes(object);

        return type.equals(containerDirTypeName) ||
               type.equals(folderTypeName) ||
               type.equals(remoteFolderTypeName) ||
               type.equals(analysisTypeName) ||
               type.equals(customTypeName) ||
               type.equals(lifecycleTypeName) ||
               type.equals(scriptContainerTypeName) ||
               superTypes.contains(containerDirTypeName) ||
               superTypes.contains(remoteFolderTypeName) ||
               superTypes.contains(analysisTypeName);
    }

    /**
     * Checks to see if the given model object is a file type.
     *
     * @param object the model object to use
     * @return true if object is of type File or derived
     */
    private boolean isFile(ModelObject object)
    {
        // An exact "File" match skips the spec lookup; any other type is a file only if "File"
        // appears among its super types.
        boolean isFile = object.getTypeName().equals("File");
        if (!isFile)
        {
            isFile = getSuperTypes(object.getTypeName()).contains("File");
        }

        return isFile;
    }

    private List<ModelObject> processListing(Map<String, Variant> models)
    {
        List<ModelObject> objects = new ArrayList<ModelObject>();

        // Each key is an object path; every entry must have "typename" and "archiveId", while
        // "properties" and "dynamicProps" are applied only when present.
        for (String path : models.keySet())
        {
            // Process model object information
            Map<String, Variant> modelInfo = models.get(path).getMap();
            RestModelObject co = createModelObject(path, modelInfo.get("typename").getString());
            co.setArchiveId(modelInfo.get("archiveId").getString());

            Variant properties = modelInfo.get("properties");
            if (properties != null)
            {
                co.setProperties(properties.getMap());
            }

            Variant dynamicProps = modelInfo.get("dynamicProps");
            if (dynamicProps != null)
            {
                co.setDynamicProperties(dynamicProps.getMap());
            }

            // Process children information if present
            Variant children = modelInfo.get("children");
            // Children are keyed by relative path and built the same way, but they are not added
            // to the returned list; setFirstChild is called on the parent for each child that has
            // properties.
            if (children != null)
            {
                Map<String, Variant> values = children.getMap();
                if (values != null)
                {
                    for (String relativePath : values.keySet())
                    {
                        Map<String, Variant> childInfo = values.get(relativePath).getMap();
                        RestModelObject child = createModelObject(relativePath, childInfo.get("typename").getString());
                        child.setArchiveId(childInfo.get("archiveId").getString());

                        properties = childInfo.get("properties");
                        if (properties != null)
                        {
                            child.setProperties(properties.getMap());
                            co.setFirstChild(child);
                        }

                        dynamicProps = childInfo.get("dynamicProps");
                        if (dynamicProps != null)
                        {
                            child.setDynamicProperties(dynamicProps.getMap());
                        }
                    }
                }
            }

            objects.add(co);
        }

        return objects;
    }

    private void processManifestForUpload(FileUpload u,
            ContentManifest m, List<String> excludedPaths) throws InvalidNameException
    {
        // Walks the manifest entries, converting plain data entries into ContentManifestEntry and
        // skipping any whose content path is listed in excludedPaths.
        for (ContentManifestEntryData ued : m)
        {
            ContentManifestEntry ue = null;

            if (!(ued instanceof ContentManifestEntry))
            {
                ue = new ContentManifestEntry(ued);
            }
            else
            {
                ue = (ContentManifestEntry) ued;
            }

            if (excludedPaths != null && excludedPaths.contains(ue.getContent()))
            {
                continue;
            }

            File f = ue.getFileContent();
            String[] parts = FileUtils.splitExt(f.getAbsolutePath());

            // A ".wbpj" file, matched in any letter case, is uploaded together with its project
            // folder contents, and the upload is told to wait for extraction to start.
            if (parts[1].equalsIgnoreCase(".wbpj"))
            {
                processWorkbenchProjectForUpload(parts, ue, u, excludedPaths);
                u.setWaitForExtractionToStart(true);
            }
            else
            {
                // Folders are flagged as folders before they are added.
                if (f.isDirectory())
                {
                    ue.setFolder(true);
                    u.addFolder(ue);
                }
                else
                {
                    u.addFile(ue);
                }
            }
        }
    }

    private void processManifestForXferUpload(XferStagedUpload u,
            ContentManifest m, List<String> excludedPaths) throws InvalidNameException
    {
        // Same walk as processManifestForUpload, without the project handling.
        for (ContentManifestEntryData ued : m)
        {
            ContentManifestEntry ue = null;

            if (!(ued instanceof ContentManifestEntry))
            {
                ue = new ContentManifestEntry(ued);
            }
            else
            {
                ue = (ContentManifestEntry) ued;
            }

            if (excludedPaths != null && excludedPaths.contains(ue.getContent()))
            {
                continue;
            }

            if (ue.getFileContent().isDirectory())
            {
                ue.setFolder(true);
                u.addFolder(ue);
            }
            else
            {
                u.addFile(ue);
            }
        }
    }

    private void processWorkbenchProjectForUpload(String[] fileParts,
            ContentManifestEntry ue, FileUpload u, List<String> excludedPaths)
                    throws InvalidNameException
    {
        // The .wbpj file itself is always uploaded.
        u.addFile(ue);

        // fileParts[0] is the absolute path without its extension, so "/w/model.wbpj" gives the
        // project folder "/w/model.wbpz".
        String remoteFile = fileParts[0] + ".wbpz";
        WorkBenchProjectFileAndFolder wb =
                new WorkBenchProjectFileAndFolder(remoteFile, true);
        File projectFolder = wb.getProjectFolder();
        // Without a local project folder, only the .wbpj file is sent and no project is monitored.
        if (projectFolder.exists())
        {
            ProjectData p = new ProjectData();
            p.setName(wb.getName());
            p.setParentPath(ue.getParentPath());
            // Registering the project by name and parent path lets the extraction stage monitor
            // it.
            u.getMonitorExtractionStage().addProject(p);

            // WbpjUtils supplies the entries for the folder's contents, applying the same
            // exclusions; folders and files are added through their separate methods.
            for (ContentManifestEntry entry :
                WbpjUtils.getManifestEntries(ue.getParentPath(), wb, excludedPaths, conn.getUsername()))
            {
                if (entry.isFolder())
                {
                    u.addFolder(entry);
                }
                else
                {
                    u.addFile(entry);
                }
            }
        }
    }

    /**
     * Sets the stage names shown during the upload; the cache branch also stores the localized
     * trigger stage in TRIGGER_CACHE_STAGE and in this instance's triggerTasks, so monitors treat
     * it as a trigger.
     */
    private void updateUploadStageNames(StagedUpload u)
    {
        List<String> additionalStageNames = new ArrayList<String>();
        // Another live cache check, made independently of the one that chose the upload type.
        if (isUsingCache())
        {
            TRIGGER_CACHE_STAGE = localizer.getString("transferusingcache.triggercache.stage");
            triggerTasks.add(TRIGGER_CACHE_STAGE);

            additionalStageNames.add(TRIGGER_CACHE_STAGE);
            additionalStageNames.add(localizer.getString("transferusingcache.pollCacheStatus.stage"));

            u.setAdditionalStageNames(additionalStageNames);
            u.setFolderCreationStageName(localizer.getString("transfer.create.folders.stage"));
            u.setUploadStageName(localizer.getString("transferusingcache.uploadToCache.stage"));
        }
        else
        {
            // Without a cache, three extra stages follow the upload: import, version control and
            // cleanup.
            additionalStageNames.add(localizer.getString("transfer.import.stage"));
            additionalStageNames.add(localizer.getString("transfer.vc.stage"));
            additionalStageNames.add(localizer.getString("transfer.cleanup.stage"));
            u.setAdditionalStageNames(additionalStageNames);

            u.setFolderCreationStageName(localizer.getString("transfer.create.folders.stage"));
            u.setUploadStageName(localizer.getString("transfer.upload.stage"));
        }
    }

    /**
     * Verifies a connection can be made to a cache server using the given cache URL.
     *
     * @return true if a connection can be made
     */
    private boolean verifyCacheConnection()
    {
        // Only opens and closes a connection to the cache URL; the HTTP status is not read, so a
        // server that accepts the connection counts as reachable.
        boolean verified = false;

        try
        {
            URL url = new URL(conn.getDetails().getCacheServerUrl());
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.connect();
            c.disconnect();
            verified = true;
        }
        catch (MalformedURLException e)
        {
            // Both a malformed URL and an I/O failure are logged as warnings and reported as
            // false.
            log.warn("Cache server URL invalid: " + e.getMessage());
        }
        catch (IOException e)
        {
            log.warn("Cannot communicate with cache server: " + e.getMessage());
        }

        return verified;
    }
}
