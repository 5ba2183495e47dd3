/*
 * Static factory methods build the web-service request and response structures in one call each.
 * Most of them create a new instance, pass scalar arguments through setters, and append each List
 * argument to the struct's own list returned by its getter. The class keeps no state, so calls can
 * run in any order. Nested structures are built from the inside out: a SimpleArray goes into a
 * MapOfListItem, which goes into a MapOfList and then a FileExtensionMap, and a SoapVariant goes
 * into a SoapVariantMapItem and then a SoapVariantMap. A variant's type is an integer code, which
 * the public createSoapVariant gets from getSoapVariantType before the private int overload stores
 * it.
 */
package com.calverel.ingress.core.ws.types;

import com.calverel.ingress.commons.serializable.VariantDataType;

import java.util.List;

import javax.activation.DataHandler;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Has only static methods and no fields, so nothing is shared between calls, and every struct
 * returned is newly constructed for that call.
 */
public class CoreWsObjectFactory {

    public static AuthenticateRequestStruct createAuthenticateRequestStruct(
        String userid, String domain, String token
    ) {
        // The three strings are stored as given, with no check for null or empty values.
        AuthenticateRequestStruct s = new AuthenticateRequestStruct();
        s.setUserid(userid);
        s.setDomain(domain);
        s.setToken(token);
        return s;
    }

    public static AuthenticateResponseStruct createAuthenticateResponseStruct(
        String username, String workspace, String ftpServer, int ftpPort,
        String ftpUser, String ftpPassword, boolean ftpSecure
    ) {
        // ftpPort and ftpSecure are primitives, so they always get a value, while the string
        // fields can be left null by the caller.
        AuthenticateResponseStruct s = new AuthenticateResponseStruct();
        s.setUsername(username);
        s.setWorkspace(workspace);
        s.setFtpServer(ftpServer);
        s.setFtpPort(ftpPort);
        s.setFtpUser(ftpUser);
        s.setFtpPassword(ftpPassword);
        s.setFtpSecure(ftpSecure);
        return s;
    }

    public static AuthenticateSignatureRequestStruct createAuthenticateSignatureRequestStruct(
        List<Byte> token, int userType, String workspace
    ) {
        // The token arrives as boxed bytes and is appended, in list order, to the list from
        // getToken() rather than set as a field.
        AuthenticateSignatureRequestStruct s = new AuthenticateSignatureRequestStruct();
        s.getToken().addAll(token);
        s.setUserType(userType);
        s.setWorkspace(workspace);
        return s;
    }

    public static AuthenticateSignatureResponseStruct createAuthenticateSignatureResponseStruct(
        String username, String workspace, String ftpServer, int ftpPort,
        String ftpUser, String ftpPassword, boolean ftpSecure
    ) {
        // Filled field for field like createAuthenticateResponseStruct from the same seven
        // arguments, so both responses carry the same session and FTP details.
        AuthenticateSignatureResponseStruct s = new AuthenticateSignatureResponseStruct();
        s.setUsername(username);
        s.setWorkspace(workspace);
        s.setFtpServer(ftpServer);
        s.setFtpPort(ftpPort);
        s.setFtpUser(ftpUser);
        s.setFtpPassword(ftpPassword);
        s.setFtpSecure(ftpSecure);
        return s;
    }

    public static ChangeLogEntry createChangeLogEntry(
        String creator, XMLGregorianCalendar creationTime,
        String comment, String version
    ) {
        // creationTime uses the XML schema date type and is stored as given, and version is a
        // string rather than a number.
        ChangeLogEntry s = new ChangeLogEntry();
        s.setCreator(creator);
        s.setCreationTime(creationTime);
        s.setComment(comment);
        s.setVersion(version);
        return s;
    }

    public static ChangeLogs createChangeLogs(
        List<ChangeLogEntry> entry
    ) {
        // Wraps entries made by createChangeLogEntry, and List.addAll keeps them in the caller's
        // order.
        ChangeLogs s = new ChangeLogs();
        s.getEntry().addAll(entry);
        return s;
    }

    public static CheckinRequestStruct createCheckinRequestStruct(
        String id, String comment, boolean keepCheckedOut
    ) {
        CheckinRequestStruct s = new CheckinRequestStruct();
        s.setId(id);
        s.setComment(comment);
        s.setRecursive(keepCheckedOut);
        return s;
    }

    public static CheckoutRequestStruct createCheckoutRequestStruct(
        String id, boolean enableLifecyclePolicy
    ) {
        CheckoutRequestStruct s = new CheckoutRequestStruct();
        s.setId(id);
        s.setRecursive(enableLifecyclePolicy);
        return s;
    }

    public static CopyRequestStruct createCopyRequestStruct(
        String source, String destination
    ) {
        // Both endpoints are plain strings, and this method does not check that they differ.
        CopyRequestStruct s = new CopyRequestStruct();
        s.setSource(source);
        s.setDestination(destination);
        return s;
    }

    public static ChildHierarchyEntry createChildHierarchyEntry(
        String name, String path, boolean isfolder,
        XMLGregorianCalendar lastMod, long length
    ) {
        // length is a long, so values beyond the int range are kept.
        ChildHierarchyEntry s = new ChildHierarchyEntry();
        s.setName(name);
        s.setPath(path);
        s.setFolder(isfolder);
        s.setLastMod(lastMod);
        s.setLength(length);
        return s;
    }

    public static GetChildHierarchyResponseStruct createGetChildHierarchyResponseStruct(
        List<ChildHierarchyEntry> hierarchy
    ) {
        // Collects entries made by createChildHierarchyEntry in order, and an empty list adds
        // nothing.
        GetChildHierarchyResponseStruct s = new GetChildHierarchyResponseStruct();
        s.getHierarchy().addAll(hierarchy);
        return s;
    }

    public static CreateFileFromFTPStruct createCreateFileFromFTPStruct(
        String repoParentPath, String repoObjectName, String ftpPath, String typeName,
        SoapVariantMap vmapProperties, boolean addToFolder, boolean checkin,
        String checkinComment, boolean checkout, boolean enableLifecycle,
        boolean removeExists, boolean propertiesOnly, int type,
        SoapVariantMap vmapChildProperties, XMLGregorianCalendar parent,
        XMLGregorianCalendar modTime
    ) {
        CreateFileFromFTPStruct s = new CreateFileFromFTPStruct();
        s.setFtpFilename(repoParentPath);
        s.setRepoFilename(repoObjectName);
        s.setParentPath(ftpPath);
        s.setTypeName(typeName);
        s.setProperties(vmapProperties);
        s.setAddToVersionControl(addToFolder);
        s.setCheckin(checkin);
        s.setCheckinComment(checkinComment);
        s.setCheckout(checkout);
        s.setEnableLifecycle(enableLifecycle);
        s.setOverwrite(removeExists);
        s.setPermissionsRecursive(propertiesOnly);
        s.setAlerts(type);
        s.setPermissions(vmapChildProperties);
        s.setContentModTime(parent);
        s.setContentCreationTime(modTime);
        return s;
    }

    public static CreateUserRequestStruct createCreateUserRequestStruct(
        String newUserLoginName, List<String> groups
    ) {
        // The login name is a single field, while groups are appended one by one to the struct's
        // group list.
        CreateUserRequestStruct s = new CreateUserRequestStruct();
        s.setUsername(newUserLoginName);
        s.getGroups().addAll(groups);
        return s;
    }

    public static DownloadFilesRequestStruct createDownloadFilesRequestStruct(
        List<String> paths
    ) {
        // The caller's paths become entries of the list from getPathElement(), in the same order.
        DownloadFilesRequestStruct s = new DownloadFilesRequestStruct();
        s.getPathElement().addAll(paths);
        return s;
    }

    public static DownloadFilesResponseStruct createDownloadFilesResponseStruct(
        List<String> item
    ) {
        DownloadFilesResponseStruct s = new DownloadFilesResponseStruct();
        s.getItem().addAll(item);
        return s;
    }

    public static DownloadFilesAndLockResponseStruct createDownloadFilesAndLockResponseStruct(
        List<String> item, List<String> errors, List<String> warnings
    ) {
        // The three lists fill three separate struct lists, and an empty argument leaves its
        // struct list as it was.
        DownloadFilesAndLockResponseStruct s = new DownloadFilesAndLockResponseStruct();
        s.getItem().addAll(item);
        s.getErrors().addAll(errors);
        s.getWarnings().addAll(warnings);
        return s;
    }

    public static ExecuteScriptStruct createExecuteScriptStruct(
        String script, String language
    ) {
        // The script text and its language name are both passed as strings, and neither is parsed
        // or checked here.
        ExecuteScriptStruct s = new ExecuteScriptStruct();
        s.setScript(script);
        s.setLanguage(language);
        return s;
    }

    public static FileExtensionMap createFileExtensionMap(
        MapOfList list
    ) {
        // The argument is usually built with createMapOfList, where each MapOfListItem pairs a
        // string key with a SimpleArray of strings.
        FileExtensionMap s = new FileExtensionMap();
        s.setExtensionMap(list);
        return s;
    }

    public static GenericCallRequestStruct createGenericCallRequestStruct(
        String targetClassName, String targetMethodName,
        String serializedVariantArgs
    ) {
        // Delegates with a null attachment, so the serialized arguments travel only in the string
        // field.
        return createGenericCallRequestStruct(
            targetClassName, targetMethodName,
            serializedVariantArgs, null
        );
    }

    public static GenericCallRequestStruct createGenericCallRequestStruct(
        String targetClassName, String targetMethodName,
        String serializedVariantArgs, DataHandler serializedVariantArgsAttachment
    ) {
        // Both the string form and the attachment are stored as given, and this method does not
        // choose between them.
        GenericCallRequestStruct s = new GenericCallRequestStruct();
        s.setTargetClassName(targetClassName);
        s.setTargetMethodName(targetMethodName);
        s.setSerializedVariantArgs(serializedVariantArgs);
        s.setSerializedVariantArgsAttch(serializedVariantArgsAttachment);
        return s;
    }

    public static GetGroupsResponseStruct createGetGroupsResponseStruct(
        List<String> item
    ) {
        // Appends the given strings in order to the struct's item list.
        GetGroupsResponseStruct s = new GetGroupsResponseStruct();
        s.getItem().addAll(item);
        return s;
    }

    public static GetWorkspaceResponseStruct createGetWorkspaceResponseStruct(
        List<String> workspaces
    ) {
        // Each workspace name is appended as a separate list entry.
        GetWorkspaceResponseStruct s = new GetWorkspaceResponseStruct();
        s.getWorkspaces().addAll(workspaces);
        return s;
    }

    public static GetVersionNamesResponseStruct createGetVersionNamesResponseStruct(
        List<String> names
    ) {
        // Each version name is appended as a separate list entry.
        GetVersionNamesResponseStruct s = new GetVersionNamesResponseStruct();
        s.getNames().addAll(names);
        return s;
    }

    public static IsLoggedInRequestStruct createIsLoggedInRequestStruct(
        String username, String workspace, String sessionId
    ) {
        // The username, workspace and session id together identify the session being asked about.
        IsLoggedInRequestStruct s = new IsLoggedInRequestStruct();
        s.setUsername(username);
        s.setWorkspace(workspace);
        s.setSessionId(sessionId);
        return s;
    }

    public static JobStatus createJobStatus(
        String name, int status, String exceptionType,
        String exceptionMessage, String exceptionStackTrace, int totalTasks,
        String currentTask, long currentTaskLength,
        long currentTaskValue
    ) {
        // status is an int code, and the exception details are passed already rendered as strings.
        // The two task counters are longs, so values beyond the int range are kept.
        JobStatus s = new JobStatus();
        s.setName(name);
        s.setStatus(status);
        s.setExceptionType(exceptionType);
        s.setExceptionMessage(exceptionMessage);
        s.setExceptionStackTrace(exceptionStackTrace);
        s.setTotalTasks(totalTasks);
        s.setCurrentTask(currentTask);
        s.setCurrentTaskLength(currentTaskLength);
        s.setCurrentTaskValue(currentTaskValue);
        return s;
    }

    public static LockObjectRequestStruct createLockObjectRequestStruct(
        String path, boolean keepCheckedOut
    ) {
        LockObjectRequestStruct s = new LockObjectRequestStruct();
        s.setPath(path);
        s.setRecursive(keepCheckedOut);
        return s;
    }

    public static LoginRequestStruct createLoginRequestStruct(
        String username, String password, String adminPassword, String pwdDecorator
    ) {
        LoginRequestStruct s = new LoginRequestStruct();
        s.setUsername(username);
        s.setPassword(password);
        s.setDomain(adminPassword);
        s.setLocale(pwdDecorator);
        return s;
    }

    public static LoginResponseStruct createLoginResponseStruct(
        String activeUri, int xferAction, String ftpServer,
        int ftpPort, String ftpUser, String ftpPassword, String svcHost,
        int svcHostPort, String userArchiveId, String token, Boolean ftpSecure
    ) {
        // Unlike the authenticate responses, ftpSecure here is a boxed Boolean, so null can pass
        // through to the struct.
        LoginResponseStruct s = new LoginResponseStruct();
        s.setActiveUri(activeUri);
        s.setXferAction(xferAction);
        s.setFtpServer(ftpServer);
        s.setFtpPort(ftpPort);
        s.setFtpUser(ftpUser);
        s.setFtpPassword(ftpPassword);
        s.setSvcHost(svcHost);
        s.setSvcHostPort(svcHostPort);
        s.setUserArchiveId(userArchiveId);
        s.setToken(token);
        s.setFtpSecure(ftpSecure);
        return s;
    }

    public static MapOfList createMapOfList(List<MapOfListItem> item) {
        // Appends items in order, and nothing here merges or rejects duplicate keys.
        MapOfList s = new MapOfList();
        s.getItem().addAll(item);
        return s;
    }

    public static MapOfListItem createMapOfListItem(String key, SimpleArray item) {
        // The key is paired with a SimpleArray built by createSimpleArray.
        MapOfListItem s = new MapOfListItem();
        s.setKey(key);
        s.setItem(item);
        return s;
    }

    public static MoveRequestStruct createMoveRequestStruct(
        String source, String destination
    ) {
        // Takes the same arguments as createCopyRequestStruct but builds a MoveRequestStruct.
        MoveRequestStruct s = new MoveRequestStruct();
        s.setSource(source);
        s.setDestination(destination);
        return s;
    }

    public static PermissionRequestStruct createPermissionRequestStruct(
        String path, String permission, String member
    ) {
        // Path, permission and member are stored as given, with no check of the permission string.
        PermissionRequestStruct s = new PermissionRequestStruct();
        s.setPath(path);
        s.setPermission(permission);
        s.setMember(member);
        return s;
    }

    public static PublishEventStruct createPublishEventStruct(
        String topic, SimpleMap event
    ) {
        // The event payload is a SimpleMap built from createSimpleMapItem pairs.
        PublishEventStruct s = new PublishEventStruct();
        s.setTopic(topic);
        s.setEvent(event);
        return s;
    }

    public static SearchResult createSearchResult(
        long rank, String id, SoapModelObject object
    ) {
        // The rank is a long, and the result object is stored by reference, as built by
        // createSoapModelObject.
        SearchResult s = new SearchResult();
        s.setRank(rank);
        s.setIdentifier(id);
        s.setObject(object);
        return s;
    }

    public static SearchResultResponseStruct createSearchResultResponseStruct(
        List<SearchResult> results
    ) {
        // Appends results in the caller's order, and no sorting by rank happens here.
        SearchResultResponseStruct s = new SearchResultResponseStruct();
        s.getResults().addAll(results);
        return s;
    }

    public static SetCheckinPolicyRequestStruct createSetCheckinPolicyRequestStruct(
        String pathCsv, String checkinTime, boolean checkoutOnUpload
    ) {
        SetCheckinPolicyRequestStruct s = new SetCheckinPolicyRequestStruct();
        s.setObjectId(pathCsv);
        s.setPolicy(checkinTime);
        s.setRecursive(checkoutOnUpload);
        return s;
    }

    public static SetPermissionsRequestStruct createSetPermissionsRequestStruct(
        String id, List<MapOfListItem> map, boolean includeChildrenObjects
    ) {
        // Permission entries use the same MapOfListItem pairs as MapOfList, and
        // includeChildrenObjects is stored through setRecursive.
        SetPermissionsRequestStruct s = new SetPermissionsRequestStruct();
        s.setObjectId(id);
        s.getPermissions().addAll(map);
        s.setRecursive(includeChildrenObjects);
        return s;
    }

    public static SimpleArray createSimpleArray(List<String> item) {
        // Wraps a list of strings, and is used as the value side of MapOfListItem and
        // TypeAttributeMapItem.
        SimpleArray s = new SimpleArray();
        s.getItem().addAll(item);
        return s;
    }

    public static SimpleMap createSimpleMap(List<SimpleMapItem> item) {
        // Appends the key and value pairs in order without checking for duplicate keys.
        SimpleMap s = new SimpleMap();
        s.getItem().addAll(item);
        return s;
    }

    public static SimpleMapItem createSimpleMapItem(String key, String item) {
        // Both the key and the value are strings, unlike SoapVariantMapItem, whose value is a
        // typed SoapVariant.
        SimpleMapItem s = new SimpleMapItem();
        s.setKey(key);
        s.setItem(item);
        return s;
    }

    public static SoapChildSpec createSoapChildSpec(
        String name, String type, String multiplicity
    ) {
        // multiplicity is a string and is stored through setOccurs.
        SoapChildSpec s = new SoapChildSpec();
        s.setName(name);
        s.setType(type);
        s.setOccurs(multiplicity);
        return s;
    }

    public static SoapLifecycleDefinition createSoapLifecycleDefinition(
        String definition
    ) {
        // The definition is kept as a single XML string and is not parsed here.
        SoapLifecycleDefinition s = new SoapLifecycleDefinition();
        s.setDefinitionXml(definition);
        return s;
    }

    public static SoapModel createSoapModel(
        String type, String baseType, String name, String label,
        String role, String structName, SimpleArray format,
        SoapPropertySpecMap vmap, List<SoapChildSpec> vector,
        TypeAttributeMap typeAttributeMap, SoapVariantMap defaultProperties,
        SimpleMap permissions, SimpleMap permissionLevels, String searchable,
        String additionalDescription, Boolean versionable, Boolean indexable,
        Boolean deprecatedBoolean, SimpleArray deprecatedSimpleArray,
        Boolean hidden, Boolean rootCreatable, Boolean isPublished,
        Boolean isInternalType, Boolean isRootType, SoapLifecycleDefinition definition
    ) {
        SoapModel soapModel = new SoapModel();
        soapModel.setTypeName(type);
        soapModel.setBaseTypeName(baseType);
        soapModel.setActualBaseTypeName(name);
        soapModel.setLabel(label);
        soapModel.setVersion(role);
        soapModel.setModelObjectClassName(structName);
        soapModel.setStatusFlags(format);
        soapModel.setPropertySpecs(vmap);
        soapModel.getChildren().addAll(vector);
        soapModel.setTypeAttributes(typeAttributeMap);
        soapModel.setDefaultProperties(defaultProperties);
        soapModel.setPermissions(permissions);
        soapModel.setPermissionLevels(permissionLevels);
        soapModel.setSearchable(searchable);
        soapModel.setType(additionalDescription);
        soapModel.setBeta(versionable);
        soapModel.setVersioningSupported(indexable);
        soapModel.setInternal(deprecatedBoolean);
        soapModel.setRequiredChildren(deprecatedSimpleArray);
        soapModel.setAbstract(hidden);
        soapModel.setMixin(rootCreatable);
        soapModel.setCoreType(isPublished);
        soapModel.setCustomType(isInternalType);
        soapModel.setRootDerived(isRootType);
        soapModel.setLifecycleDefinition(definition);
        return soapModel;
    }

    public static SoapModelArray createSoapModelArray(
        List<SoapModel> item
    ) {
        // Appends models in order.
        SoapModelArray s = new SoapModelArray();
        s.getItem().addAll(item);
        return s;
    }

    public static SoapModelObject createSoapModelObject(
        String name, String archiveId, String occurs, String objectPath,
        String typeName, List<String> allowedFormats, SoapVariantMap children,
        SoapVariantMap properties, SoapVariantMap unknownProperties, boolean allowLibraries,
        boolean allowFiles, boolean allowWorkspaces, List<String> allowedActions,
        List<String> comparisonFormats, List<String> reportFormats
    ) {
        SoapModelObject s = new SoapModelObject();
        s.setName(name);
        s.setArchiveId(archiveId);
        s.setParent(occurs);
        s.setPath(objectPath);
        s.setTypeName(typeName);
        s.getChildNames().addAll(allowedFormats);
        s.setChildren(children);
        s.setProperties(properties);
        s.setDynProperties(unknownProperties);
        s.setFolder(allowLibraries);
        s.setFile(allowFiles);
        s.setLink(allowWorkspaces);
        s.getAllowedActions().addAll(allowedActions);
        s.getComparisonFormats().addAll(comparisonFormats);
        s.getReportFormats().addAll(reportFormats);
        return s;
    }

    public static SoapModelObjectArray createSoapModelObjectArray(
        List<SoapModelObject> item
    ) {
        // Appends model objects in order.
        SoapModelObjectArray s = new SoapModelObjectArray();
        s.getItem().addAll(item);
        return s;
    }

    public static SoapPropertySpec createSoapPropertySpec(
        SoapVariant default_, SoapVariantArray enumerations,
        Boolean required, String index, String label,
        Boolean system, String when, SoapVariantMap vmapConstraints,
        int type, int multiplicity
    ) {
        SoapPropertySpec s = new SoapPropertySpec();
        s.setDefaultValue(default_);
        s.setEnumerations(enumerations);
        s.setMultivalued(required);
        s.setCategory(index);
        s.setLabel(label);
        s.setRequired(system);
        s.setSpecifiedBy(when);
        s.setConstraints(vmapConstraints);
        s.setType(type);
        s.setDisplayOrder(multiplicity);
        return s;
    }

    public static SoapPropertySpecMap createSoapPropertySpecMap(
        List<SoapPropertySpecMapItem> item
    ) {
        // Appends items in order without checking for duplicate keys.
        SoapPropertySpecMap s = new SoapPropertySpecMap();
        s.getItem().addAll(item);
        return s;
    }

    public static SoapPropertySpecMapItem createSoapPropertySpecMapItem(
        String key, SoapPropertySpec item
    ) {
        // Pairs a key with a SoapPropertySpec.
        SoapPropertySpecMapItem s = new SoapPropertySpecMapItem();
        s.setKey(key);
        s.setItem(item);
        return s;
    }

    private static SoapVariant createSoapVariant(
        int itemType, boolean itemList, List<String> item
    ) {
        // Private, so callers outside the class cannot pass a raw code. Its only caller converts a
        // VariantDataType first, so setItemType only gets codes from getSoapVariantType. The
        // values are stored as strings, with itemList marking a multi-valued variant.
        SoapVariant s = new SoapVariant();
        s.setItemType(itemType);
        s.setItemList(itemList);
        s.getItem().addAll(item);
        return s;
    }

    public static SoapVariant createSoapVariant(
        VariantDataType itemType, boolean itemList, List<String> item
    ) {
        // For example, createSoapVariant(VariantDataType.LONG, false, values) gets code 3 from
        // getSoapVariantType and stores it as the item type.
        return createSoapVariant(
            getSoapVariantType(itemType), itemList, item
        );
    }

    public static SoapVariantArray createSoapVariantArray(
        List<SoapVariant> item
    ) {
        // Appends variants in order.
        SoapVariantArray s = new SoapVariantArray();
        s.getItem().addAll(item);
        return s;
    }

    public static SoapVariantMap createSoapVariantMap(
        List<SoapVariantMapItem> item
    ) {
        // Appends items in order without checking for duplicate keys.
        SoapVariantMap s = new SoapVariantMap();
        s.getItem().addAll(item);
        return s;
    }

    public static SoapVariantMapItem createSoapVariantMapItem(
        String key, SoapVariant item
    ) {
        // Pairs a string key with a typed SoapVariant made by createSoapVariant.
        SoapVariantMapItem s = new SoapVariantMapItem();
        s.setKey(key);
        s.setItem(item);
        return s;
    }

    public static Subscription createSubscription(
        String uid, int id
    ) {
        Subscription s = new Subscription();
        s.setObjectPath(uid);
        s.setSubscriptionType(id);
        return s;
    }

    public static TypeAttributeMap createTypeAttributeMap(
        List<TypeAttributeMapItem> item
    ) {
        // Appends items in order without checking for duplicate keys.
        TypeAttributeMap s = new TypeAttributeMap();
        s.getItem().addAll(item);
        return s;
    }

    public static TypeAttributeMapItem createTypeAttributeMapItem(
        String key, SimpleArray item
    ) {
        // Pairs a key with a SimpleArray, the same shape as MapOfListItem.
        TypeAttributeMapItem s = new TypeAttributeMapItem();
        s.setKey(key);
        s.setItem(item);
        return s;
    }

    /**
     * Create a new unlock object request.
     *
     * @param path Path to file
     * @param recursive Whether the request applies recursively
     */
    public static UnlockObjectRequestStruct createUnlockObjectRequestStruct(
        String path, boolean recursive
    ) {
        UnlockObjectRequestStruct s = new UnlockObjectRequestStruct();
        s.setPath(path);
        s.setRecursive(recursive);
        return s;
    }

    public static UpdateSubscriptionsRequestStruct createUpdateSubscriptionsRequestStruct(
        String username, List<Subscription> item
    ) {
        // Subscriptions made by createSubscription are appended in order to the list from
        // getSubscriptions().
        UpdateSubscriptionsRequestStruct s = new UpdateSubscriptionsRequestStruct();
        s.setUsername(username);
        s.getSubscriptions().addAll(item);
        return s;
    }

    public static UploadFile createUploadFile(
        String name, long size, String typeName,
        SoapVariantMap vmapProperties, boolean addToVersionControl, boolean checkin,
        String mapping, boolean idsOfReferenced, boolean exists,
        boolean overwrite, boolean children, int alerts,
        SoapVariantMap vmapChildProperties, XMLGregorianCalendar parent,
        XMLGregorianCalendar modTime, DataHandler file
    ) {
        UploadFile s = new UploadFile();
        s.setName(name);
        s.setSize(size);
        s.setTypeName(typeName);
        s.setProperties(vmapProperties);
        s.setAddToVersionControl(addToVersionControl);
        s.setCheckin(checkin);
        s.setCheckinComment(mapping);
        s.setCheckout(idsOfReferenced);
        s.setEnableLifecycle(exists);
        s.setOverwrite(overwrite);
        s.setPermissionsRecursive(children);
        s.setAlerts(alerts);
        s.setPermissions(vmapChildProperties);
        s.setContentModTime(parent);
        s.setContentCreationTime(modTime);
        s.setFile(file);
        return s;
    }

    public static UploadFileRequestStruct createUploadFileRequestStruct(
        String parent, UploadFile file
    ) {
        // The parent is a string, and the UploadFile is stored by reference, as built by
        // createUploadFile.
        UploadFileRequestStruct s = new UploadFileRequestStruct();
        s.setParent(parent);
        s.setUploadFile(file);
        return s;
    }

    public static ValidateTokenRequestStruct createValidateTokenRequestStruct(
        String userid, String domain, String token
    ) {
        // Built the same way as createAuthenticateRequestStruct, from the same three strings.
        ValidateTokenRequestStruct s = new ValidateTokenRequestStruct();
        s.setUserid(userid);
        s.setDomain(domain);
        s.setToken(token);
        return s;
    }

    public static ValidateTokenResponseStruct createValidateTokenResponseStruct(
        String username, String ftpServer, int ftpPort,
        String ftpUser, String ftpPassword, Boolean ftpSecure
    ) {
        // Unlike the authenticate responses there is no workspace, and ftpSecure is a boxed
        // Boolean that can be null.
        ValidateTokenResponseStruct s = new ValidateTokenResponseStruct();
        s.setUsername(username);
        s.setFtpServer(ftpServer);
        s.setFtpPort(ftpPort);
        s.setFtpUser(ftpUser);
        s.setFtpPassword(ftpPassword);
        s.setFtpSecure(ftpSecure);
        return s;
    }

    /**
     * Gives each enum constant listed below its own integer code from 0 to 8, which
     * createSoapVariant stores. A null argument throws NullPointerException at the switch, as any
     * switch on a null enum does.
     */
    public static int getSoapVariantType(VariantDataType type) {
        switch (type) {
            case BOOLEAN:
                return 1;
            case STRING:
                return 5;
            case DOUBLE:
                return 4;
            case LONG:
                return 3;
            case DATE:
                return 2;
            case MAP:
                return 8;
            case LIST:
                // LIST takes code 0.
                return 0;
            case SOFT_REFERENCE:
                return 7;
            case HARD_REFERENCE:
                return 6;
            default:
                // Any constant not listed above gets 5, the same code as STRING, so it cannot be
                // told apart from a string variant.
                return 5;
        }
    }

}
