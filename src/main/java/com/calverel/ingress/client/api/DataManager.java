/*
 * Declares the client-side contract for working with model objects stored on the server. It covers
 * lookup by id, path, keyword or query; creation, update, move and deletion; checkin, checkout and
 * undo; locking; and file transfer through upload, download, sendChanges and getChanges, with
 * progress reported to a TransferEventListener. Type metadata comes back as ModelSpec values keyed
 * by type name, and objects and specs can be turned into strings and back. Nearly every method
 * declares a checked exception; hasPermission, lock, unlock, clearSpecCache, getConnection and
 * isUsingCache declare none.
 */
package com.calverel.ingress.client.api;

import com.calverel.ingress.client.api.search.Query;
import com.calverel.ingress.client.api.transfers.TransferEventListener;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.serialization.SerializationException;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface DataManager {
    /**
     * GROUPS_PATH and USER_ACCOUNTS_PATH share the /System/User Accounts prefix and differ only in
     * their last segment.
     */
    public static final String GROUPS_PATH = "/System/User Accounts/Groups";
    /**
     * MY_DATA_PATH and FULL_MY_DATA_PATH end in the same segment, but only the full form starts
     * with /Data, so pick the one that matches how the path will be resolved.
     */
    public static final String MY_DATA_PATH = "/My Data";
    public static final String FULL_MY_DATA_PATH = "/Data/My Data";
    /**
     * Unlike the other paths this one ends with a slash, so a query name can be appended directly;
     * for example, MY_SAVED_QUERIES + "q1" gives /My Saved Queries/q1.
     */
    public static final String MY_SAVED_QUERIES = "/My Saved Queries/";
    public static final String SHARED_DATA_PATH = "/Data/Shared Data";
    public static final String SHARED_QUERIES_FOLDER = "/System/Shared Queries";
    public static final String USER_ACCOUNTS_PATH = "/System/User Accounts/Users";
    /**
     * Both extensions include the leading dot, so a file name can be tested with endsWith without
     * adding a separator.
     */
    public static final String WORKBENCH_PROJECT_EXT = ".wbpj";
    public static final String WORKBENCH_PROJECT_ARCHIVE_EXT = ".wbpz"; 

    /**
     * Overloads in this interface keep the shorter parameter list and append options at the end;
     * here the second form adds withReferences.
     */
    public ModelObject addToVersionControl(ModelObject obj) throws DataException;
    public ModelObject addToVersionControl(ModelObject obj, boolean withReferences)
            throws DataException;


    /**
     * Checkin returns a ModelObject rather than void and takes the comment as a plain String; the
     * three-argument form adds an overwrite flag.
     */
    public ModelObject checkin(ModelObject obj, String comment) throws DataException;
    public ModelObject checkin(ModelObject obj, String comment, boolean overwrite)
            throws DataException;

    /**
     * The overloads append downloadData and then overwrite, in that order.
     */
    public ModelObject checkout(ModelObject obj) throws DataException;
    public ModelObject checkout(ModelObject obj, boolean downloadData) throws DataException;
    public ModelObject checkout(ModelObject obj, boolean downloadData, boolean overwrite)
            throws DataException;

    /**
     * Unlike getModelSpecs and getConcreteTypes, this declares no exception.
     */
    public void clearSpecCache();

    /**
     * Both creators address the parent by path string, while deleteModelObject, move and
     * getListing take ids, so a caller holding only a path needs findByPath before those calls.
     */
    public ModelObject createFolder(String parentPath, String name) throws DataException;
    public ModelObject createModelObject(String parentPath, String typeName, String name)
            throws DataException;

    public boolean deleteModelObject(String id) throws DataException;

    /**
     * The serialization methods declare SerializationException rather than DataException.
     */
    public ModelObject deserializeModelObject(String xml) throws SerializationException;

    /**
     * Downloads take a list of ids and one local directory; the overloads add recursive and then
     * overwriteExisting.
     */
    public void download(List<String> fromIds, String toDir, TransferEventListener eventListener)
            throws DataException;
    public void download(List<String> fromIds, String toDir, boolean recursive,
            TransferEventListener eventListener) throws DataException;
    public void download(List<String> fromIds, String toDir, boolean recursive,
            boolean overwriteExisting, TransferEventListener eventListener) throws DataException;

    /**
     * Saved queries are looked up by name, and the second form adds an includeShared flag.
     */
    public Set<ModelObject> executeSavedQuery(String name) throws DataException;
    public Set<ModelObject> executeSavedQuery(String name, boolean includeShared)
            throws DataException;

    public ModelObject findById(String id) throws DataException;

    /**
     * Keyword, query and saved-query searches return a Set, so their results carry no order or
     * duplicates; getListing returns a List instead.
     */
    public Set<ModelObject> findByKeyword(String keyword) throws DataException;
    public Set<ModelObject> findByKeyword(String keyword, List<String> categories)
            throws DataException;

    public ModelObject findByPath(String id) throws DataException;

    /**
     * A query can be passed either as a built Query or as predicate text.
     */
    public Set<ModelObject> findByQuery(Query predicate) throws DataException;
    public Set<ModelObject> findByQuery(String predicateText) throws DataException;

    /**
     * Both the arguments and the result are packed in a Variant, so the method name and the
     * parameter shape are not checked at compile time.
     */
    public Variant genericCall(String id, String methodName, Variant parameters)
            throws DataException;

    /**
     * Cache-status calls and sendChanges take a downloadedFileSetId, while getChanges,
     * updateSubscriptions and updateAnalysisProject take a managedFileSetId.
     */
    public CacheStatus getCacheStatus(String downloadedFileSetId) throws DataException;

    public void getChanges(String managedFileSetId, String toDir,
            TransferEventListener eventListener) throws DataException;

    public Connection getConnection();

    public List<ModelObject> getListing(String parentId) throws DataException;
    public List<ModelObject> getListing(String parentId, Set<String> includeTypes,
            Set<String> excludeTypes) throws DataException;

    public Set<String> getConcreteTypes() throws DataException;

    public Map<String, ModelSpec> getModelSpecs() throws DataException;

    public String getObjectUrl(String id) throws DataException;

    public long getTotalBytesCached(Set<ContentManifestEntryData> entries) throws DataException;

    public Map<String, VersionHistoryItem> getVersionHistory(ModelObject obj) throws DataException;

    /**
     * This takes a collection of PermissionAction values, whereas ModelObject.hasPermission takes
     * a single String action.
     */
    public boolean hasPermission(ModelObject obj, Collection<PermissionAction> actions);

    public boolean isCheckinApplicable(ModelObject obj) throws DataException;

    public boolean isDataExtractionPending(String id) throws DataException;

    public boolean isUsingCache();

    /**
     * Lock and unlock report their outcome only through the boolean result; the second form of
     * each adds includeDescendants.
     */
    public boolean lock(String id);
    public boolean lock(String id, boolean includeDescendants);

    public void logDownload(List<String> ids) throws DataException;

    public ModelObject move(String objId, String targetFolderId) throws DataException;

    public void removeCacheStatus(String downloadedFileSetId) throws DataException;

    public ModelObject removeFromVersionControl(ModelObject obj) throws DataException;
    public ModelObject removeFromVersionControl(ModelObject obj, boolean includeDescendants)
            throws DataException;

    /**
     * The overloads add generateThumbnail together with thumbnailFileId, then overwriteExisting;
     * each form returns a String.
     */
    public String sendChanges(String downloadedFileSetId, String parentId, List<String> rootFileIds,
            TransferEventListener eventListener) throws DataException;
    public String sendChanges(String downloadedFileSetId, String parentId, List<String> rootFileIds,
            TransferEventListener eventListener, boolean generateThumbnail, String thumbnailFileId)
            throws DataException;
    public String sendChanges(String downloadedFileSetId, String parentId, List<String> rootFileIds,
            TransferEventListener eventListener, boolean generateThumbnail, String thumbnailFileId,
            boolean overwriteExisting) throws DataException;

    public String serializeModelObject(ModelObject obj) throws SerializationException;
    public String serializeModelObject(ModelObject obj, boolean includeDescendants)
            throws SerializationException;

    public String serializeModelSpec(ModelSpec spec) throws SerializationException;

    public ModelObject undoCheckout(ModelObject obj) throws DataException;
    public ModelObject undoCheckout(ModelObject obj, boolean includeDescendants)
            throws DataException;

    public boolean unlock(String id);
    public boolean unlock(String id, boolean includeDescendants);

    public ModelObject updateModelObject(ModelObject obj) throws DataException;

    public void updateSubscriptions(String managedFileSetId, int flags) throws DataException;

    public void updateAnalysisProject(String managedFileSetId) throws DataException;

    /**
     * The upload overloads grow in a fixed order: overwriteExisting, generateThumbnail, flags,
     * then append, recursive, typeName and includeDescendants together, and finally comment.
     * filePaths and targetFileIds are separate lists passed side by side.
     */
    public String upload(List<String> filePaths, String targetFolderId, List<String> targetFileIds,
            TransferEventListener eventListener) throws DataException;
    public String upload(List<String> filePaths, String targetFolderId, List<String> targetFileIds,
            TransferEventListener eventListener, boolean overwriteExisting) throws DataException;
    public String upload(List<String> filePaths, String targetFolderId, List<String> targetFileIds,
            TransferEventListener eventListener, boolean overwriteExisting,
            boolean generateThumbnail) throws DataException;
    public String upload(List<String> filePaths, String targetFolderId, List<String> targetFileIds,
            TransferEventListener eventListener, boolean overwriteExisting,
            boolean generateThumbnail, int flags) throws DataException;
    public String upload(List<String> filePaths, String targetFolderId, List<String> targetFileIds,
            TransferEventListener eventListener, boolean overwriteExisting,
            boolean generateThumbnail, int flags, boolean append, boolean recursive,
            String typeName, boolean includeDescendants) throws DataException;
    public String upload(List<String> filePaths, String targetFolderId, List<String> targetFileIds,
            TransferEventListener eventListener, boolean overwriteExisting,
            boolean generateThumbnail, int flags, boolean append, boolean recursive,
            String typeName, boolean includeDescendants, String comment) throws DataException;
}
