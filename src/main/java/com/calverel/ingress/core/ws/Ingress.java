package com.calverel.ingress.core.ws;

import com.calverel.ingress.core.ws.types.AuthenticateRequestStruct;
import com.calverel.ingress.core.ws.types.AuthenticateResponseStruct;
import com.calverel.ingress.core.ws.types.AuthenticateSignatureRequestStruct;
import com.calverel.ingress.core.ws.types.AuthenticateSignatureResponseStruct;
import com.calverel.ingress.core.ws.types.BasicReport;
import com.calverel.ingress.core.ws.types.ChangeLogs;
import com.calverel.ingress.core.ws.types.CheckinRequestStruct;
import com.calverel.ingress.core.ws.types.CheckoutRequestStruct;
import com.calverel.ingress.core.ws.types.CopyRequestStruct;
import com.calverel.ingress.core.ws.types.CreateFileFromFTPStruct;
import com.calverel.ingress.core.ws.types.CreateUserRequestStruct;
import com.calverel.ingress.core.ws.types.DownloadFilesAndLockResponseStruct;
import com.calverel.ingress.core.ws.types.DownloadFilesRequestStruct;
import com.calverel.ingress.core.ws.types.DownloadFilesResponseStruct;
import com.calverel.ingress.core.ws.types.ExecuteScriptStruct;
import com.calverel.ingress.core.ws.types.FileExtensionMap;
import com.calverel.ingress.core.ws.types.GenericCallRequestStruct;
import com.calverel.ingress.core.ws.types.GetChildHierarchyResponseStruct;
import com.calverel.ingress.core.ws.types.GetGroupsResponseStruct;
import com.calverel.ingress.core.ws.types.GetVersionNamesResponseStruct;
import com.calverel.ingress.core.ws.types.GetWorkspaceResponseStruct;
import com.calverel.ingress.core.ws.types.IsLoggedInRequestStruct;
import com.calverel.ingress.core.ws.types.JobStatus;
import com.calverel.ingress.core.ws.types.LockObjectRequestStruct;
import com.calverel.ingress.core.ws.types.LoginRequestStruct;
import com.calverel.ingress.core.ws.types.LoginResponseStruct;
import com.calverel.ingress.core.ws.types.MoveRequestStruct;
import com.calverel.ingress.core.ws.types.ObjectFactory;
import com.calverel.ingress.core.ws.types.PermissionRequestStruct;
import com.calverel.ingress.core.ws.types.PublishEventStruct;
import com.calverel.ingress.core.ws.types.SearchResultResponseStruct;
import com.calverel.ingress.core.ws.types.SetCheckinPolicyRequestStruct;
import com.calverel.ingress.core.ws.types.SetPermissionsRequestStruct;
import com.calverel.ingress.core.ws.types.SoapModelArray;
import com.calverel.ingress.core.ws.types.SoapModelObject;
import com.calverel.ingress.core.ws.types.SoapModelObjectArray;
import com.calverel.ingress.core.ws.types.UnlockObjectRequestStruct;
import com.calverel.ingress.core.ws.types.UpdateSubscriptionsRequestStruct;
import com.calverel.ingress.core.ws.types.UploadFileRequestStruct;
import com.calverel.ingress.core.ws.types.ValidateTokenRequestStruct;
import com.calverel.ingress.core.ws.types.ValidateTokenResponseStruct;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * SOAP contract for the Ingress service. Each annotation here and on the methods shapes the wire
 * format, so a clash with existing clients shows up at run time rather than at compile time.
 */
@WebService(targetNamespace = "http://www.calverel.com/ingress/", name = "Ingress")
@XmlSeeAlso({ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface Ingress {

    /**
     * Adds permission to an object with the properties defined in the request.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/addPermission")
    @WebResult(name = "AddPermissionResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "answer")
    public boolean addPermission(
        @WebParam(partName = "requestData", name = "AddPermissionRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        PermissionRequestStruct requestData
    ) throws RepositoryFault;

    /**
     * Used by the single-sign-on system to authenticate and create a Workspace.
     * EKM Trusted Login
     */
    @WebMethod(action = "http://www.calverel.com/ingress/authenticate")
    @WebResult(name = "AuthenticateResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "workspace")
    public AuthenticateResponseStruct authenticate(
        @WebParam(partName = "authenticateRequest", name = "AuthenticateRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        AuthenticateRequestStruct authenticateRequest
    ) throws SecurityFault;

    /**
     * Used to validate that the token is valid, else it returns a
     * token. The response contains the new token returned if the
     * validateTokenRequest.returnTokenRequired flag in the request is set
     * to true.<br/>Requires the following fields for successful authentication:
     * <ul><li>token</li><li>autoAssignAccess</li><li>returnTokenRequired</li></ul>
     * Throws an exception when any of the parameters is missing
     */
    @WebMethod(action = "http://www.calverel.com/ingress/validateToken")
    @WebResult(name = "ValidateTokenResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "loginInfo")
    public ValidateTokenResponseStruct validateToken(
        @WebParam(partName = "validateTokenRequest", name = "ValidateTokenRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        ValidateTokenRequestStruct validateTokenRequest
    ) throws SecurityFault;

    /**
     * Invalidates the user's token.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/invalidateToken")
    @WebResult(name = "InvalidateTokenResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "invalidated")
    public boolean invalidateToken(
        @WebParam(partName = "token", name = "InvalidateTokenRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        String token
    ) throws SecurityFault;

    /**
     * Authenticates user and password and signature credentials.
     * If username and password of the request matches valid credentials, the
     * response will contain the Workspace string which can be used for any
     * subsequent calls to Ingress. includes an signature-based method of authentication that will return
     * a workspace based on an additional externalToken that is generated
     * from the user credentials and a custom key.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/authenticateSignature")
    @WebResult(name = "AuthenticateSignatureResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "response")
    public AuthenticateSignatureResponseStruct authenticateSignature(
        @WebParam(partName = "sigInfo", name = "AuthenticateSignatureRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        AuthenticateSignatureRequestStruct sigInfo
    ) throws SecurityFault;

    /**
     * Check in the passed object and all of its dependencies.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/checkin")
    @WebResult(name = "CheckinResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "checkedIn")
    public boolean checkin(
        @WebParam(partName = "checkinData", name = "CheckinRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        CheckinRequestStruct checkinData
    ) throws RepositoryFault;

    /**
     * Checks out the passed object and all of its dependencies
     */
    @WebMethod(action = "http://www.calverel.com/ingress/checkout")
    @WebResult(name = "CheckoutResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "checkedOut")
    public boolean checkout(
        @WebParam(partName = "object", name = "CheckoutRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        CheckoutRequestStruct checkoutRequest
    ) throws RepositoryFault;

    /**
     * Copies an object to the specified directory.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/copy")
    @WebResult(name = "CopyResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "newPath")
    public String copy(
        @WebParam(partName = "paths", name = "CopyRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        CopyRequestStruct copyRequest
    ) throws RepositoryFault;

    /**
     * Stores a file from an FTP store to the repository
     */
    @WebMethod(action = "http://www.calverel.com/ingress/createFileFromFTP")
    @WebResult(name = "CreateFileFromFTPResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "newPath")
    public long createFileFromFTP(
        @WebParam(partName = "ftpData", name = "CreateFileFromFTPRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        CreateFileFromFTPStruct ftpData
    ) throws RepositoryFault;

    /**
     * Creates the model object based on the properties set in the toCreate argument.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/createModelObject")
    @WebResult(name = "CreateModelObjectResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "newPath")
    public String createModelObject(
        @WebParam(partName = "toCreate", name = "CreateModelObjectRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        SoapModelObject toCreate
    ) throws RepositoryFault;

    /**
     * Creates a new EKM user using information passed in the request. See
     * EKM documentation for required user properties.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/createUser")
    @WebResult(name = "CreateUserResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "path")
    public String createUser(
        @WebParam(partName = "userData", name = "CreateUserRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        CreateUserRequestStruct userData
    ) throws RepositoryFault;

    /**
     * Deletes a model object.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/deleteModelObject")
    @WebResult(name = "DeleteModelObjectResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "modelObjectDeleted")
    public boolean deleteModelObject(
        @WebParam(partName = "pathToDelete", name = "DeleteModelObjectRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        String pathToDelete
    ) throws RepositoryFault;

    /**
     * Downloads files created by report requests
     */
    @WebMethod(action = "http://www.calverel.com/ingress/downloadFiles")
    @WebResult(name = "DownloadFilesResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "downloadFilesResponse")
    public DownloadFilesResponseStruct downloadFiles(
        @WebParam(partName = "downloadFilesRequest", name = "DownloadFilesRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        DownloadFilesRequestStruct downloadFilesRequest
    ) throws RepositoryFault;

    /**
     * Downloads files and locks them.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/downloadFilesAndLock")
    @WebResult(name = "DownloadFilesAndLockResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "downloadFilesAndLockResponse")
    public DownloadFilesAndLockResponseStruct downloadFilesAndLock(
        @WebParam(partName = "downloadFilesAndLockRequest", name = "DownloadFilesAndLockRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        DownloadFilesRequestStruct downloadFilesAndLockRequest
    ) throws RepositoryFault;

    /**
     * Executes a script (*.js) on the machine hosting the Ingress Server.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/executeScript")
    @WebResult(name = "ExecuteScriptResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "scriptResponse")
    public String executeScript(
        @WebParam(partName = "scriptInfo", name = "ExecuteScriptRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        ExecuteScriptStruct scriptInfo
    ) throws RepositoryFault;

    /**
     * Exports an object to the specified FTP server
     */
    @WebMethod(action = "http://www.calverel.com/ingress/exportObjectToFTP")
    @WebResult(name = "ExportObjectToFTPResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "exported")
    public long exportObjectToFTP(
        @WebParam(partName = "object", name = "ExportObjectToFTPRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        String object
    ) throws RepositoryFault;

    /**
     * Exports an object to the specified FTP server and locks the object whether an object exists and if the user has permission to lock the object.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/exportObjectToFTPAndLock")
    @WebResult(name = "ExportObjectToFTPAndLockResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "exported")
    public long exportObjectToFTPAndLock(
        @WebParam(partName = "object", name = "ExportObjectToFTPAndLockRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        String object
    ) throws RepositoryFault;

    /**
     * Returns the model object located at the passed path.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/findByPath")
    @WebResult(name = "ReadModelObjectResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "modelObject")
    public SoapModelObject findByPath(
        @WebParam(partName = "path", name = "FindByPathRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        String path
    ) throws RepositoryFault;

    /**
     * Returns the model object located at the passed path, following links.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/findByPathFollowLinks")
    @WebResult(name = "ReadModelObjectResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "modelObject")
    public SoapModelObject findByPathFollowLinks(
        @WebParam(partName = "path", name = "FindByPathFollowLinksRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        String path
    ) throws RepositoryFault;

    /**
     * Returns an array of all model objects found by the passed Find 'Em syntax query string.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/findByQuery")
    @WebResult(name = "ReadModelObjectsResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "modelObjects")
    public SoapModelObjectArray findByQuery(
        @WebParam(partName = "query", name = "FindByQueryRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        String query
    ) throws RepositoryFault;

    /**
     * Returns a list of model objects found from the Find'em query
     * expression string. Results include object paths, strings (name for example), and numeric
     * properties.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/findByQueryExpression")
    @WebResult(name = "FindByQueryExpressionResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "modelObjects")
    public SearchResultResponseStruct findByQueryExpression(
        @WebParam(partName = "query", name = "FindByQueryExpressionRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        String query
    ) throws RepositoryFault;

    /**
     * Returns an array of all model objects found immediately beneath the passed path.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/findChildrenOfPath")
    @WebResult(name = "ReadModelObjectsResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "modelObject")
    public SoapModelObjectArray findChildrenOfPath(
        @WebParam(partName = "path", name = "FindChildrenOfPathRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        String path
    ) throws RepositoryFault;

    /**
     * This method will generate a report of the type defined by name.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/generateReport")
    @WebResult(name = "GenerateReportResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "path")
    public String generateReport(
        @WebParam(partName = "request", name = "GenerateReportRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        BasicReport request
    ) throws RepositoryFault;

    /**
     * Returns the change log for the object identified by the "id" argument.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/getChangeLogs")
    @WebResult(name = "GetChangeLogsResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "entries")
    public ChangeLogs getChangeLogs(
        @WebParam(partName = "id", name = "GetChangeLogsRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        String id
    ) throws RepositoryFault;

    /**
     * Returns the number of descendent children of a folder
     */
    @WebMethod(action = "http://www.calverel.com/ingress/getChildHierarchy")
    @WebResult(name = "GetChildHierarchyResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "entries")
    public GetChildHierarchyResponseStruct getChildHierarchy(
        @WebParam(partName = "path", name = "GetChildHierarchyRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        String path
    ) throws RepositoryFault;

    /**
     * Returns the version of the EKM system.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/getEkmVersion")
    @WebResult(name = "GetEkmVersionResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "version")
    public String getEkmVersion(
        @WebParam(partName = "verbosity", name = "GetEkmVersionRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        String verbosity
    ) throws RepositoryFault;

    /**
     * Returns the file extension map, optionally the default one.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/getFileExtensionMap")
    @WebResult(name = "GetFileExtensionMapResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "extensionMap")
    public FileExtensionMap getFileExtensionMap(
        @WebParam(partName = "defaults", name = "GetFileExtensionMapRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        boolean defaults
    ) throws RepositoryFault;

    /**
     * Returns the groups of the given user.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/getGroups")
    @WebResult(name = "GetGroupsResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "groupList")
    public GetGroupsResponseStruct getGroups(
        @WebParam(partName = "user", name = "GetGroupsRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        String user
    ) throws RepositoryFault;

    /**
     * Returns a JobStatus object which contains information about a job that was requested.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/getJobStatus")
    @WebResult(name = "GetJobStatusResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "status")
    public JobStatus getJobStatus(
        @WebParam(partName = "jobId", name = "GetJobStatusRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        long jobId
    ) throws RepositoryFault;

    /**
     * An array of SoapModelSpec objects if not already defined, null.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/getModelSpecs")
    @WebResult(name = "GetModelSpecsResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "specs")
    public SoapModelArray getModelSpecs(
        @WebParam(partName = "undefined", name = "GetModelSpecsRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        String undefined
    ) throws RepositoryFault;

    /**
     * An array of SoapModelSpec objects if not already defined, null.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/getModelSpecsEx")
    @WebResult(name = "GetModelSpecsResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "specs")
    public SoapModelArray getModelSpecsEx(
        @WebParam(partName = "language", name = "getModelSpecsExRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        String language
    ) throws RepositoryFault;

    /**
     * Fetches the current session identification string. If there is
     * session information associated with this request, the existing session
     * identification is returned. If no session exists, a new session is created
     * and the identification string is returned.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/getSessionId")
    @WebResult(name = "GetSessionIdResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "sessionId")
    public String getSessionId(
        @WebParam(partName = "dummy", name = "GetSessionIdRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        String dummy
    ) throws SecurityFault;

    /**
     * Returns a graph of model objects that depend on the identified object.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/getUpstreamDependenciesById")
    @WebResult(name = "GetUpstreamDependenciesByIdResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "graph")
    public String getUpstreamDependenciesById(
        @WebParam(partName = "id", name = "GetUpstreamDependenciesByIdRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        String id
    ) throws RepositoryFault;

    /**
     * Returns the version names associated with the EKM Object identified by the "id" argument.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/getVersionNames")
    @WebResult(name = "GetVersionNamesResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "names")
    public GetVersionNamesResponseStruct getVersionNames(
        @WebParam(partName = "id", name = "GetVersionNamesRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        String id
    ) throws RepositoryFault;

    /**
     * Retrieves all the valid workspaces for the current user. A workspace
     * is a sequence of accessible projects for the user.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/getWorkspaces")
    @WebResult(name = "GetWorkspacesResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "workspaces")
    public GetWorkspaceResponseStruct getWorkspaces() throws RepositoryFault;

    /**
     * Queries whether the specified object has the indicated permission for
     * the current user. requestData.path refers to the object on which to check permission.
     * requestData.subject refers to the user or group whose permission is to be determined.
     * If requestData.subject is null or unspecified, then the current user's permission is used.
     * If the current user is not an administrator or the specified user does not have
     * permission to view the specified object, then an Insufficient privileges exception is
     * thrown. Otherwise, the request succeeds. 
     */
    @WebMethod(action = "http://www.calverel.com/ingress/hasPermission")
    @WebResult(name = "HasPermissionResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "answer")
    public boolean hasPermission(
        @WebParam(partName = "requestData", name = "HasPermissionRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        PermissionRequestStruct requestData
    ) throws RepositoryFault;

    /**
     * Invalidates the provided session.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/invalidate")
    @WebResult(name = "InvalidateResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "answer")
    public boolean invalidate(
        @WebParam(partName = "ekmSessionId", name = "InvalidateRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        String ekmSessionId
    ) throws SecurityFault;

    /**
     * Returns a boolean indicating if the object identified by "id" parameter is checked out.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/isCheckedOut")
    @WebResult(name = "IsCheckedOutResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "checkedOut")
    public boolean isCheckedOut(
        @WebParam(partName = "id", name = "IsCheckedOutRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        String id
    ) throws RepositoryFault;

    /**
     * Returns a boolean indicating if checkin is enabled for the object identified by the "id" parameter.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/isCheckinEnabled")
    @WebResult(name = "IsCheckinEnabledResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "checkinEnabled")
    public boolean isCheckinEnabled(
        @WebParam(partName = "id", name = "IsCheckinEnabledRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        String id
    ) throws RepositoryFault;

    /**
     * Returns whether the user described in the request is logged in.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/isLoggedIn")
    @WebResult(name = "IsLoggedInResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "isLoggedIn")
    public boolean isLoggedIn(
        @WebParam(partName = "user", name = "IsLoggedInRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        IsLoggedInRequestStruct user
    ) throws SecurityFault;

    /**
     * Determines whether the EKM object identified by the 'id' argument supports Versioning.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/isVersioningSupported")
    @WebResult(name = "IsVersioningSupportedResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "supported")
    public boolean isVersioningSupported(
        @WebParam(partName = "id", name = "IsVersioningSupportedRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        String id
    ) throws RepositoryFault;

    /**
     * Locks an object if an object exists and if the user has permission to lock the object.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/lockObject")
    @WebResult(name = "LockObjectResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "locked")
    public boolean lockObject(
        @WebParam(partName = "path", name = "LockObjectRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        LockObjectRequestStruct path
    ) throws RepositoryFault;

    /**
     * Creates a new SessionAttributes and applies the passed parameters
     * to the session. The Ingress clientElementVersion is tied to a single element schema version. Any element
     * version numbers outside the range this schema can handle will result in
     * a SecurityFault. Likewise, anyone using this schema must supply an element
     * version between MIN-ELEMENT-VERSION and CURRENT-ELEMENT-VERSION.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/login")
    @WebResult(name = "LoginResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "activerUri")
    public LoginResponseStruct login(
        @WebParam(partName = "credentials", name = "LoginRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        LoginRequestStruct credentials
    ) throws SecurityFault;

    /**
     * Clears all authentication and authorization data on the client.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/logout")
    @WebResult(name = "LogoutResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "response")
    public boolean logout(
        @WebParam(partName = "logout", name = "LogoutRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        int logout
    ) throws SecurityFault;

    /**
     * Moves the repository objects found at the moveRequest.paths.source file
     * path to the supplied moveRequest.paths.target destination file path.  If
     * moveRequest.paths.multiple is true, then move all object names which match the
     * moveRequest.paths.target path expression; overwrite the existing objects if
     * moveRequest.paths.overwrite is true.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/move")
    @WebResult(name = "MoveResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "newPath")
    public String move(
        @WebParam(partName = "paths", name = "MoveRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        MoveRequestStruct moveRequest
    ) throws RepositoryFault;

    /**
     * Publishes the event described in the request using the Repository Events subsystem.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/publishEvent")
    @WebResult(name = "PublishEventResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "response")
    public boolean publishEvent(
        @WebParam(partName = "event", name = "PublishEventRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        PublishEventStruct event
    ) throws RepositoryFault;

    /**
     * Removes permission for an object based on the permission arguments.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/removePermission")
    @WebResult(name = "RemovePermissionResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "answer")
    public boolean removePermission(
        @WebParam(partName = "requestData", name = "RemovePermissionRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        PermissionRequestStruct requestData
    ) throws RepositoryFault;

    /**
     * Sets the check in policy for the object at the path specified as a top object and all of its
     * recursive dependent objects, all direct children, or only the top object ("Checkin Top-Level Object"
     * policy).
     * Acceptable values for the policy argument:
     * <ul><li>RECURSIVE_PATH_SELF</li>
     * <li>RECURSIVE_PATH</li>
     * <li>TOP_LEVEL</li></ul>
     */
    @WebMethod(action = "http://www.calverel.com/ingress/setCheckinPolicy")
    @WebResult(name = "SetCheckinPolicyResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "policySet")
    public boolean setCheckinPolicy(
        @WebParam(partName = "policy", name = "SetCheckinPolicyRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        SetCheckinPolicyRequestStruct policy
    ) throws RepositoryFault;

    /**
     * Sets the permission for the given users or user groups to view or edit all items
     * in the given access domain or versioning domain, depending on the action.
     * Acceptable values for the domain argument:
     * <ul><li>ACCESS</li>
     *     <li>VERSIONING</li></ul>
     *
     * Acceptable values for the access argument when the domain argument is ACCESS:
     * <ul><li>VIEW</li>
     *     <li>EDIT</li></ul>
     *
     * Acceptable values for the access argument when the domain argument is VERSIONING:
     * <ul><li>LOCK</li>
     *     <li>APPROVE_AND_LOCK</li>
     *     <li>APPROVE_AND_NOLOCK</li></ul>
     *  
     * Case is unimportant. If the request is successful, the method returns true, 
     * otherwise the request throws a Bad Argument fault.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/setPermissions")
    @WebResult(name = "SetPermissionsResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "permissionsSet")
    public boolean setPermissions(
        @WebParam(partName = "permissions", name = "SetPermissionsRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        SetPermissionsRequestStruct permissions
    ) throws RepositoryFault;

    /**
     * Unlocks an object if the object exists and if the user has permission to unlock the object..
     */
    @WebMethod(action = "http://www.calverel.com/ingress/unlockObject")
    @WebResult(name = "UnlockObjectResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "unlocked")
    public boolean unlockObject(
        @WebParam(partName = "path", name = "UnlockObjectRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        UnlockObjectRequestStruct path
    ) throws RepositoryFault;

    /**
     * Updates the model object at toUpdate.path based on the properties in all other "non-path" fields (toUpdate.name, toUpdate.properties, etc.)
     */
    @WebMethod(action = "http://www.calverel.com/ingress/updateModelObject")
    @WebResult(name = "ReadModelObjectResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "updated")
    public SoapModelObject updateModelObject(
        @WebParam(partName = "toUpdate", name = "UpdateModelObjectRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        SoapModelObject toUpdate
    ) throws RepositoryFault;

    /**
     * Updates the subscriptions of the user identified in the request.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/updateSubscriptions")
    @WebResult(name = "UpdateSubscriptionsResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "updated")
    public boolean updateSubscriptions(
        @WebParam(partName = "subscriptions", name = "UpdateSubscriptionsRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        UpdateSubscriptionsRequestStruct subscriptions
    ) throws RepositoryFault;

    /**
     * Uploads a file to the server located in the tmp directory.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/uploadFile")
    @WebResult(name = "UploadFileResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "uploadFileResponse")
    public String uploadFile(
        @WebParam(partName = "uploadFileRequest", name = "UploadFileRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        UploadFileRequestStruct uploadFileRequest
    ) throws RepositoryFault;

    /**
     * All Ingress operations are extended through this call.
     */
    @WebMethod(action = "http://www.calverel.com/ingress/genericCall")
    @WebResult(name = "GenericCallResponseElement", targetNamespace = "http://www.calverel.com/ingress/types", partName = "genericCallResponse")
    public String genericCall(
        @WebParam(partName = "genericCallRequest", name = "GenericCallRequestElement", targetNamespace = "http://www.calverel.com/ingress/types")
        GenericCallRequestStruct genericCallRequest
    ) throws RepositoryFault;
}
