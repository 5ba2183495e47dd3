package com.calverel.ingress.core.ws.types;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.calverel.ingress.core.ws.types package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _HasPermissionResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "HasPermissionResponseElement" );

    private final static QName _LogoutResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "LogoutResponseElement" );

    /**
     * Shares its value type with DownloadFilesRequestElement, declared further down; this local
     * name is the only thing distinguishing the two on the wire.
     */
    private final static QName _DownloadFilesAndLockRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "DownloadFilesAndLockRequestElement" );

    private final static QName _PublishEventRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "PublishEventRequestElement" );

    private final static QName _GetModelSpecsRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GetModelSpecsRequestElement" );

    private final static QName _UpdateSubscriptionsResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "UpdateSubscriptionsResponseElement" );

    private final static QName _ExportObjectToFTPResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "ExportObjectToFTPResponseElement" );

    private final static QName _CopyRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "CopyRequestElement" );

    private final static QName _ReadModelObjectResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "ReadModelObjectResponseElement" );

    private final static QName _FindByQueryExpressionResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "FindByQueryExpressionResponseElement" );

    private final static QName _ExportObjectToFTPRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "ExportObjectToFTPRequestElement" );

    private final static QName _FindChildrenOfPathRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "FindChildrenOfPathRequestElement" );

    private final static QName _GenerateReportRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GenerateReportRequestElement" );

    private final static QName _GetChangeLogsResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GetChangeLogsResponseElement" );

    private final static QName _GenerateReportResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GenerateReportResponseElement" );

    private final static QName _UnlockObjectRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "UnlockObjectRequestElement" );

    private final static QName _InvalidateRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "InvalidateRequestElement" );

    private final static QName _FindByPathFollowLinksRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "FindByPathFollowLinksRequestElement" );

    private final static QName _DeleteModelObjectRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "DeleteModelObjectRequestElement" );

    private final static QName _InvalidateResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "InvalidateResponseElement" );

    private final static QName _GetModelSpecsResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GetModelSpecsResponseElement" );

    private final static QName _SetPermissionsResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "SetPermissionsResponseElement" );

    private final static QName _ValidateTokenResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "ValidateTokenResponseElement" );

    private final static QName _CreateModelObjectResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "CreateModelObjectResponseElement" );

    private final static QName _GetGroupsRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GetGroupsRequestElement" );

    private final static QName _CheckinRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "CheckinRequestElement" );

    private final static QName _FindByPathRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "FindByPathRequestElement" );

    private final static QName _GetJobStatusRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GetJobStatusRequestElement" );

    private final static QName _SetPermissionsRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "SetPermissionsRequestElement" );

    private final static QName _InvalidateTokenResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "InvalidateTokenResponseElement" );

    private final static QName _CreateFileFromFTPRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "CreateFileFromFTPRequestElement" );

    private final static QName _IsCheckedOutRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "IsCheckedOutRequestElement" );

    private final static QName _IsLoggedInRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "IsLoggedInRequestElement" );

    private final static QName _LoginRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "LoginRequestElement" );

    private final static QName _CopyResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "CopyResponseElement" );

    private final static QName _ExportObjectToFTPAndLockRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "ExportObjectToFTPAndLockRequestElement" );

    private final static QName _GetModelSpecsExRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "getModelSpecsExRequestElement" );

    private final static QName _IsCheckinEnabledResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "IsCheckinEnabledResponseElement" );

    private final static QName _ExecuteScriptRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "ExecuteScriptRequestElement" );

    private final static QName _DeleteModelObjectResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "DeleteModelObjectResponseElement" );

    /**
     * Plural local name; the value type used with it is the singular GetWorkspaceResponseStruct,
     * and the two are not required to agree.
     */
    private final static QName _GetWorkspacesResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GetWorkspacesResponseElement" );

    private final static QName _DownloadFilesResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "DownloadFilesResponseElement" );

    private final static QName _GetVersionNamesRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GetVersionNamesRequestElement" );

    private final static QName _PublishEventResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "PublishEventResponseElement" );

    private final static QName _AddPermissionRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "AddPermissionRequestElement" );

    private final static QName _AuthenticateSignatureRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "AuthenticateSignatureRequestElement" );

    private final static QName _RemovePermissionRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "RemovePermissionRequestElement" );

    private final static QName _GetEkmVersionRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GetEkmVersionRequestElement" );

    private final static QName _UpdateModelObjectRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "UpdateModelObjectRequestElement" );

    /**
     * Differs from ReadModelObjectResponseElement only by the trailing "s" in "Objects"; the two
     * must not be swapped, because their declared value types differ.
     */
    private final static QName _ReadModelObjectsResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "ReadModelObjectsResponseElement" );

    private final static QName _LockObjectRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "LockObjectRequestElement" );

    private final static QName _ValidateTokenRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "ValidateTokenRequestElement" );

    private final static QName _CreateUserResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "CreateUserResponseElement" );

    private final static QName _CreateFileFromFTPResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "CreateFileFromFTPResponseElement" );

    /**
     * Fault element with its own local name, distinct from FaultElement; the receiving side tells
     * the two fault kinds apart by this name.
     */
    private final static QName _SecurityFaultElement_QNAME = new QName("http://www.calverel.com/ingress/types", "SecurityFaultElement" );

    private final static QName _UpdateSubscriptionsRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "UpdateSubscriptionsRequestElement" );

    private final static QName _DownloadFilesAndLockResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "DownloadFilesAndLockResponseElement" );

    private final static QName _ExportObjectToFTPAndLockResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "ExportObjectToFTPAndLockResponseElement" );

    private final static QName _GetFileExtensionMapResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GetFileExtensionMapResponseElement" );

    private final static QName _FindByQueryExpressionRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "FindByQueryExpressionRequestElement" );

    private final static QName _ExecuteScriptResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "ExecuteScriptResponseElement" );

    private final static QName _IsVersioningSupportedResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "IsVersioningSupportedResponseElement" );

    private final static QName _CreateUserRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "CreateUserRequestElement" );

    private final static QName _GetJobStatusResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GetJobStatusResponseElement" );

    private final static QName _GetChangeLogsRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GetChangeLogsRequestElement" );

    private final static QName _UnlockObjectResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "UnlockObjectResponseElement" );

    private final static QName _CheckoutResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "CheckoutResponseElement" );

    private final static QName _IsCheckedOutResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "IsCheckedOutResponseElement" );

    private final static QName _UploadFileRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "UploadFileRequestElement" );

    private final static QName _GetChildHierarchyRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GetChildHierarchyRequestElement" );

    private final static QName _IsCheckinEnabledRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "IsCheckinEnabledRequestElement" );

    private final static QName _AuthenticateRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "AuthenticateRequestElement" );

    private final static QName _GetSessionIdRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GetSessionIdRequestElement" );

    private final static QName _IsVersioningSupportedRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "IsVersioningSupportedRequestElement" );

    private final static QName _GetChildHierarchyResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GetChildHierarchyResponseElement" );

    private final static QName _FindByQueryRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "FindByQueryRequestElement" );

    private final static QName _GetUpstreamDependenciesByIdRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GetUpstreamDependenciesByIdRequestElement" );

    private final static QName _GenericCallRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GenericCallRequestElement" );

    private final static QName _GetFileExtensionMapRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GetFileExtensionMapRequestElement" );

    /**
     * General fault element name, distinct from SecurityFaultElement.
     */
    private final static QName _FaultElement_QNAME = new QName("http://www.calverel.com/ingress/types", "FaultElement" );

    private final static QName _LogoutRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "LogoutRequestElement" );

    private final static QName _MoveResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "MoveResponseElement" );

    private final static QName _CheckinResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "CheckinResponseElement" );

    private final static QName _GetVersionNamesResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GetVersionNamesResponseElement" );

    private final static QName _GetEkmVersionResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GetEkmVersionResponseElement" );

    private final static QName _UpdateModelObjectResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "UpdateModelObjectResponseElement" );

    private final static QName _AuthenticateResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "AuthenticateResponseElement" );

    private final static QName _LockObjectResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "LockObjectResponseElement" );

    private final static QName _GetSessionIdResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GetSessionIdResponseElement" );

    private final static QName _GenericCallResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GenericCallResponseElement" );

    private final static QName _CreateModelObjectRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "CreateModelObjectRequestElement" );

    private final static QName _DownloadFilesRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "DownloadFilesRequestElement" );

    private final static QName _GetGroupsResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GetGroupsResponseElement" );

    private final static QName _LoginResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "LoginResponseElement" );

    private final static QName _GetUpstreamDependenciesByIdResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "GetUpstreamDependenciesByIdResponseElement" );

    private final static QName _UploadFileResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "UploadFileResponseElement" );

    private final static QName _HasPermissionRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "HasPermissionRequestElement" );

    private final static QName _RemovePermissionResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "RemovePermissionResponseElement" );

    private final static QName _SetCheckinPolicyResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "SetCheckinPolicyResponseElement" );

    private final static QName _IsLoggedInResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "IsLoggedInResponseElement" );

    private final static QName _InvalidateTokenRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "InvalidateTokenRequestElement" );

    private final static QName _MoveRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "MoveRequestElement" );

    private final static QName _AddPermissionResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "AddPermissionResponseElement" );

    private final static QName _CheckoutRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "CheckoutRequestElement" );

    private final static QName _AuthenticateSignatureResponseElement_QNAME = new QName("http://www.calverel.com/ingress/types", "AuthenticateSignatureResponseElement" );

    private final static QName _SetCheckinPolicyRequestElement_QNAME = new QName("http://www.calverel.com/ingress/types", "SetCheckinPolicyRequestElement" );

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.calverel.ingress.core.ws.types
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link JobStatus }
     * 
     */
    public JobStatus createJobStatus() {
        // Each call returns a new, independent instance; nothing is cached or reused, so the
        // caller owns the object and may fill it in freely. The factory holds no instance state of
        // its own, only the static QName constants, so one ObjectFactory can serve any number of
        // callers.
        return new JobStatus();
    }

    /**
     * Create an instance of {@link AuthenticateRequestStruct }
     * 
     */
    public AuthenticateRequestStruct createAuthenticateRequestStruct() {
        return new AuthenticateRequestStruct();
    }

    /**
     * Create an instance of {@link UploadFileRequestStruct }
     * 
     */
    public UploadFileRequestStruct createUploadFileRequestStruct() {
        return new UploadFileRequestStruct();
    }

    /**
     * Create an instance of {@link DownloadFilesAndLockResponseStruct }
     * 
     */
    public DownloadFilesAndLockResponseStruct createDownloadFilesAndLockResponseStruct() {
        return new DownloadFilesAndLockResponseStruct();
    }

    /**
     * Create an instance of {@link FileExtensionMap }
     * 
     */
    public FileExtensionMap createFileExtensionMap() {
        return new FileExtensionMap();
    }

    /**
     * Create an instance of {@link UpdateSubscriptionsRequestStruct }
     * 
     */
    public UpdateSubscriptionsRequestStruct createUpdateSubscriptionsRequestStruct() {
        return new UpdateSubscriptionsRequestStruct();
    }

    /**
     * Create an instance of {@link SecurityFaultInfo }
     * 
     */
    public SecurityFaultInfo createSecurityFaultInfo() {
        // SecurityFaultInfo is wrapped only by SecurityFaultElement.
        return new SecurityFaultInfo();
    }

    /**
     * Create an instance of {@link CreateUserRequestStruct }
     * 
     */
    public CreateUserRequestStruct createCreateUserRequestStruct() {
        return new CreateUserRequestStruct();
    }

    /**
     * Create an instance of {@link GenericCallRequestStruct }
     * 
     */
    public GenericCallRequestStruct createGenericCallRequestStruct() {
        return new GenericCallRequestStruct();
    }

    /**
     * Create an instance of {@link GetChildHierarchyResponseStruct }
     * 
     */
    public GetChildHierarchyResponseStruct createGetChildHierarchyResponseStruct() {
        return new GetChildHierarchyResponseStruct();
    }

    /**
     * Create an instance of {@link SoapModelObject }
     * 
     */
    public SoapModelObject createSoapModelObject() {
        // SoapModelObject is the declared value type of three elements:
        // ReadModelObjectResponseElement, UpdateModelObjectRequestElement and
        // CreateModelObjectRequestElement. An instance built here can be wrapped by any of them.
        return new SoapModelObject();
    }

    /**
     * Create an instance of {@link DownloadFilesRequestStruct }
     * 
     */
    public DownloadFilesRequestStruct createDownloadFilesRequestStruct() {
        // DownloadFilesRequestStruct backs both DownloadFilesRequestElement and
        // DownloadFilesAndLockRequestElement, so the same instance can be wrapped for either
        // request.
        return new DownloadFilesRequestStruct();
    }

    /**
     * Create an instance of {@link GetGroupsResponseStruct }
     * 
     */
    public GetGroupsResponseStruct createGetGroupsResponseStruct() {
        return new GetGroupsResponseStruct();
    }

    /**
     * Create an instance of {@link LoginResponseStruct }
     * 
     */
    public LoginResponseStruct createLoginResponseStruct() {
        return new LoginResponseStruct();
    }

    /**
     * Create an instance of {@link FaultInfo }
     * 
     */
    public FaultInfo createFaultInfo() {
        // FaultInfo is wrapped only by FaultElement.
        return new FaultInfo();
    }

    /**
     * Create an instance of {@link GetVersionNamesResponseStruct }
     * 
     */
    public GetVersionNamesResponseStruct createGetVersionNamesResponseStruct() {
        return new GetVersionNamesResponseStruct();
    }

    /**
     * Create an instance of {@link AuthenticateResponseStruct }
     * 
     */
    public AuthenticateResponseStruct createAuthenticateResponseStruct() {
        return new AuthenticateResponseStruct();
    }

    /**
     * Create an instance of {@link MoveRequestStruct }
     * 
     */
    public MoveRequestStruct createMoveRequestStruct() {
        return new MoveRequestStruct();
    }

    /**
     * Create an instance of {@link SetCheckinPolicyRequestStruct }
     * 
     */
    public SetCheckinPolicyRequestStruct createSetCheckinPolicyRequestStruct() {
        return new SetCheckinPolicyRequestStruct();
    }

    /**
     * Create an instance of {@link CheckoutRequestStruct }
     * 
     */
    public CheckoutRequestStruct createCheckoutRequestStruct() {
        return new CheckoutRequestStruct();
    }

    /**
     * Create an instance of {@link AuthenticateSignatureResponseStruct }
     * 
     */
    public AuthenticateSignatureResponseStruct createAuthenticateSignatureResponseStruct() {
        return new AuthenticateSignatureResponseStruct();
    }

    /**
     * Create an instance of {@link PermissionRequestStruct }
     * 
     */
    public PermissionRequestStruct createPermissionRequestStruct() {
        // PermissionRequestStruct is shared by the add, remove and has-permission request
        // elements; which operation it serves is fixed only when it is wrapped.
        return new PermissionRequestStruct();
    }

    /**
     * Create an instance of {@link CopyRequestStruct }
     * 
     */
    public CopyRequestStruct createCopyRequestStruct() {
        return new CopyRequestStruct();
    }

    /**
     * Create an instance of {@link SearchResultResponseStruct }
     * 
     */
    public SearchResultResponseStruct createSearchResultResponseStruct() {
        return new SearchResultResponseStruct();
    }

    /**
     * Create an instance of {@link PublishEventStruct }
     * 
     */
    public PublishEventStruct createPublishEventStruct() {
        // PublishEventStruct is the value type of PublishEventRequestElement despite lacking a
        // "Request" suffix.
        return new PublishEventStruct();
    }

    /**
     * Create an instance of {@link ValidateTokenResponseStruct }
     * 
     */
    public ValidateTokenResponseStruct createValidateTokenResponseStruct() {
        return new ValidateTokenResponseStruct();
    }

    /**
     * Create an instance of {@link SoapModelArray }
     * 
     */
    public SoapModelArray createSoapModelArray() {
        // SoapModelArray is the value type of GetModelSpecsResponseElement.
        return new SoapModelArray();
    }

    /**
     * Create an instance of {@link BasicReport }
     * 
     */
    public BasicReport createBasicReport() {
        // BasicReport is the declared type of GenerateReportRequestElement; wrapping an instance
        // of a subclass there adds xsi:type to the output.
        return new BasicReport();
    }

    /**
     * Create an instance of {@link ChangeLogs }
     * 
     */
    public ChangeLogs createChangeLogs() {
        return new ChangeLogs();
    }

    /**
     * Create an instance of {@link UnlockObjectRequestStruct }
     * 
     */
    public UnlockObjectRequestStruct createUnlockObjectRequestStruct() {
        return new UnlockObjectRequestStruct();
    }

    /**
     * Create an instance of {@link IsLoggedInRequestStruct }
     * 
     */
    public IsLoggedInRequestStruct createIsLoggedInRequestStruct() {
        return new IsLoggedInRequestStruct();
    }

    /**
     * Create an instance of {@link LoginRequestStruct }
     * 
     */
    public LoginRequestStruct createLoginRequestStruct() {
        return new LoginRequestStruct();
    }

    /**
     * Create an instance of {@link GetWorkspaceResponseStruct }
     * 
     */
    public GetWorkspaceResponseStruct createGetWorkspaceResponseStruct() {
        // The class name is singular while the element it is wrapped in,
        // GetWorkspacesResponseElement, is plural.
        return new GetWorkspaceResponseStruct();
    }

    /**
     * Create an instance of {@link DownloadFilesResponseStruct }
     * 
     */
    public DownloadFilesResponseStruct createDownloadFilesResponseStruct() {
        return new DownloadFilesResponseStruct();
    }

    /**
     * Create an instance of {@link ExecuteScriptStruct }
     * 
     */
    public ExecuteScriptStruct createExecuteScriptStruct() {
        return new ExecuteScriptStruct();
    }

    /**
     * Create an instance of {@link CheckinRequestStruct }
     * 
     */
    public CheckinRequestStruct createCheckinRequestStruct() {
        return new CheckinRequestStruct();
    }

    /**
     * Create an instance of {@link CreateFileFromFTPStruct }
     * 
     */
    public CreateFileFromFTPStruct createCreateFileFromFTPStruct() {
        return new CreateFileFromFTPStruct();
    }

    /**
     * Create an instance of {@link SetPermissionsRequestStruct }
     * 
     */
    public SetPermissionsRequestStruct createSetPermissionsRequestStruct() {
        return new SetPermissionsRequestStruct();
    }

    /**
     * Create an instance of {@link ValidateTokenRequestStruct }
     * 
     */
    public ValidateTokenRequestStruct createValidateTokenRequestStruct() {
        return new ValidateTokenRequestStruct();
    }

    /**
     * Create an instance of {@link SoapModelObjectArray }
     * 
     */
    public SoapModelObjectArray createSoapModelObjectArray() {
        // SoapModelObjectArray is the value type of ReadModelObjectsResponseElement, the plural
        // form; the singular form uses SoapModelObject.
        return new SoapModelObjectArray();
    }

    /**
     * Create an instance of {@link LockObjectRequestStruct }
     * 
     */
    public LockObjectRequestStruct createLockObjectRequestStruct() {
        return new LockObjectRequestStruct();
    }

    /**
     * Create an instance of {@link AuthenticateSignatureRequestStruct }
     * 
     */
    public AuthenticateSignatureRequestStruct createAuthenticateSignatureRequestStruct() {
        return new AuthenticateSignatureRequestStruct();
    }

    /**
     * Create an instance of {@link SoapPropertySpecMap }
     * 
     */
    public SoapPropertySpecMap createSoapPropertySpecMap() {
        // No element factory in this class takes a SoapPropertySpecMap as its value, so this class
        // offers no way to wrap one as a top-level element.
        return new SoapPropertySpecMap();
    }

    /**
     * Create an instance of {@link SoapVariantMap }
     * 
     */
    public SoapVariantMap createSoapVariantMap() {
        // No element factory in this class takes a SoapVariantMap as its value.
        return new SoapVariantMap();
    }

    /**
     * Create an instance of {@link SoapPropertySpecMapItem }
     * 
     */
    public SoapPropertySpecMapItem createSoapPropertySpecMapItem() {
        return new SoapPropertySpecMapItem();
    }

    /**
     * Create an instance of {@link SimpleArray }
     * 
     */
    public SimpleArray createSimpleArray() {
        // No element factory in this class takes a SimpleArray as its value.
        return new SimpleArray();
    }

    /**
     * Create an instance of {@link MapOfListItem }
     * 
     */
    public MapOfListItem createMapOfListItem() {
        return new MapOfListItem();
    }

    /**
     * Create an instance of {@link SoapChildSpec }
     * 
     */
    public SoapChildSpec createSoapChildSpec() {
        return new SoapChildSpec();
    }

    /**
     * Create an instance of {@link Subscription }
     * 
     */
    public Subscription createSubscription() {
        // No element factory in this class takes a Subscription; UpdateSubscriptionsRequestElement
        // is declared with UpdateSubscriptionsRequestStruct.
        return new Subscription();
    }

    /**
     * Create an instance of {@link SoapVariant }
     * 
     */
    public SoapVariant createSoapVariant() {
        // No element factory in this class takes a SoapVariant as its value.
        return new SoapVariant();
    }

    /**
     * Create an instance of {@link SoapModel }
     * 
     */
    public SoapModel createSoapModel() {
        // No element factory in this class takes a SoapModel as its value;
        // GetModelSpecsResponseElement uses SoapModelArray instead.
        return new SoapModel();
    }

    /**
     * Create an instance of {@link ChangeLogEntry }
     * 
     */
    public ChangeLogEntry createChangeLogEntry() {
        // No element factory in this class takes a ChangeLogEntry; GetChangeLogsResponseElement is
        // declared with ChangeLogs.
        return new ChangeLogEntry();
    }

    /**
     * Create an instance of {@link MapOfList }
     * 
     */
    public MapOfList createMapOfList() {
        return new MapOfList();
    }

    /**
     * Create an instance of {@link SoapVariantMapItem }
     * 
     */
    public SoapVariantMapItem createSoapVariantMapItem() {
        return new SoapVariantMapItem();
    }

    /**
     * Create an instance of {@link SimulationDetailsReport }
     * 
     */
    public SimulationDetailsReport createSimulationDetailsReport() {
        // Not the declared type of any element here. GenerateReportRequestElement is declared with
        // BasicReport, so a SimulationDetailsReport can be wrapped there only if its class is
        // assignable to BasicReport.
        return new SimulationDetailsReport();
    }

    /**
     * Create an instance of {@link TypeAttributeMapItem }
     * 
     */
    public TypeAttributeMapItem createTypeAttributeMapItem() {
        return new TypeAttributeMapItem();
    }

    /**
     * Create an instance of {@link TypeAttributeMap }
     * 
     */
    public TypeAttributeMap createTypeAttributeMap() {
        return new TypeAttributeMap();
    }

    /**
     * Create an instance of {@link SoapLifecycleDefinition }
     * 
     */
    public SoapLifecycleDefinition createSoapLifecycleDefinition() {
        return new SoapLifecycleDefinition();
    }

    /**
     * Create an instance of {@link ComparisonReport }
     * 
     */
    public ComparisonReport createComparisonReport() {
        // Not the declared type of any element here; the same BasicReport restriction on
        // GenerateReportRequestElement applies.
        return new ComparisonReport();
    }

    /**
     * Create an instance of {@link SearchResult }
     * 
     */
    public SearchResult createSearchResult() {
        // No element factory in this class takes a single SearchResult;
        // FindByQueryExpressionResponseElement is declared with SearchResultResponseStruct.
        return new SearchResult();
    }

    /**
     * Create an instance of {@link ChildHierarchyEntry }
     * 
     */
    public ChildHierarchyEntry createChildHierarchyEntry() {
        // No element factory in this class takes a ChildHierarchyEntry;
        // GetChildHierarchyResponseElement is declared with GetChildHierarchyResponseStruct.
        return new ChildHierarchyEntry();
    }

    /**
     * Create an instance of {@link UploadFile }
     * 
     */
    public UploadFile createUploadFile() {
        // No element factory in this class takes an UploadFile; UploadFileRequestElement is
        // declared with UploadFileRequestStruct.
        return new UploadFile();
    }

    /**
     * Create an instance of {@link SoapPropertySpec }
     * 
     */
    public SoapPropertySpec createSoapPropertySpec() {
        return new SoapPropertySpec();
    }

    /**
     * Create an instance of {@link SimpleMap }
     * 
     */
    public SimpleMap createSimpleMap() {
        return new SimpleMap();
    }

    /**
     * Create an instance of {@link SimpleMapItem }
     * 
     */
    public SimpleMapItem createSimpleMapItem() {
        return new SimpleMapItem();
    }

    /**
     * Create an instance of {@link SoapVariantArray }
     * 
     */
    public SoapVariantArray createSoapVariantArray() {
        return new SoapVariantArray();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Boolean
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "HasPermissionResponseElement")
    public JAXBElement<Boolean> createHasPermissionResponseElement(Boolean value) {
        // The four arguments are the element name, the declared type, the scope and the value.
        // JAXBElement treats a null scope as the global scope, which agrees with the
        // @XmlElementDecl above because that annotation leaves scope at its global default. A null
        // value is accepted: the element then reports isNil() as true and is marshalled as a nil
        // element, not as false. On the reading side a nil element comes back with getValue()
        // null, and unboxing that Boolean throws NullPointerException.
        return new JAXBElement<Boolean>(_HasPermissionResponseElement_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Boolean
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "LogoutResponseElement")
    public JAXBElement<Boolean> createLogoutResponseElement(Boolean value) {
        // Boolean reply. A nil element unmarshals to a null Boolean, which must not be
        // auto-unboxed without a check.
        return new JAXBElement<Boolean>(_LogoutResponseElement_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link DownloadFilesRequestStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link DownloadFilesRequestStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "DownloadFilesAndLockRequestElement")
    public JAXBElement<DownloadFilesRequestStruct> createDownloadFilesAndLockRequestElement(DownloadFilesRequestStruct value) {
        // This element carries the same DownloadFilesRequestStruct as DownloadFilesRequestElement,
        // so the value alone cannot say which of the two requests it belongs to. Only the QName
        // passed here tells them apart. Code handling an unmarshalled JAXBElement of this type has
        // to look at getName(), not at the value's class.
        return new JAXBElement<DownloadFilesRequestStruct>(_DownloadFilesAndLockRequestElement_QNAME, DownloadFilesRequestStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link PublishEventStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link PublishEventStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "PublishEventRequestElement")
    public JAXBElement<PublishEventStruct> createPublishEventRequestElement(PublishEventStruct value) {
        // The value type for this request is PublishEventStruct, whose name lacks the "Request"
        // suffix the other request structs carry. The reply, PublishEventResponseElement, is a
        // Boolean.
        return new JAXBElement<PublishEventStruct>(_PublishEventRequestElement_QNAME, PublishEventStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GetModelSpecsRequestElement")
    public JAXBElement<String> createGetModelSpecsRequestElement(String value) {
        // The value is a String, a final class, so its runtime class always equals the declared
        // type and no xsi:type attribute is ever written for it. Null produces a nil element.
        // GetModelSpecsResponseElement answers with a SoapModelArray, not a String.
        return new JAXBElement<String>(_GetModelSpecsRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Boolean
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "UpdateSubscriptionsResponseElement")
    public JAXBElement<Boolean> createUpdateSubscriptionsResponseElement(Boolean value) {
        return new JAXBElement<Boolean>(_UpdateSubscriptionsResponseElement_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Long
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "ExportObjectToFTPResponseElement")
    public JAXBElement<Long> createExportObjectToFTPResponseElement(Long value) {
        // The response value is a Long, as it is for ExportObjectToFTPAndLockResponseElement and
        // CreateFileFromFTPResponseElement. GetJobStatusRequestElement also takes a Long. Boxing
        // means null is allowed and produces a nil element.
        return new JAXBElement<Long>(_ExportObjectToFTPResponseElement_QNAME, Long.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CopyRequestStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link CopyRequestStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "CopyRequestElement")
    public JAXBElement<CopyRequestStruct> createCopyRequestElement(CopyRequestStruct value) {
        // CopyRequestStruct carries the request; the reply, CopyResponseElement, is a String.
        return new JAXBElement<CopyRequestStruct>(_CopyRequestElement_QNAME, CopyRequestStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SoapModelObject
     * }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link SoapModelObject
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "ReadModelObjectResponseElement")
    public JAXBElement<SoapModelObject> createReadModelObjectResponseElement(SoapModelObject value) {
        // SoapModelObject is the declared type of three elements: this response,
        // UpdateModelObjectRequestElement and CreateModelObjectRequestElement. An unmarshalled
        // SoapModelObject therefore cannot be traced back to its element by type, only by
        // getName() on the enclosing JAXBElement.
        return new JAXBElement<SoapModelObject>(_ReadModelObjectResponseElement_QNAME, SoapModelObject.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SearchResultResponseStruct
     * }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link SearchResultResponseStruct
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "FindByQueryExpressionResponseElement")
    public JAXBElement<SearchResultResponseStruct> createFindByQueryExpressionResponseElement(SearchResultResponseStruct value) {
        // SearchResultResponseStruct is the reply to FindByQueryExpressionRequestElement, whose
        // request value is a String.
        return new JAXBElement<SearchResultResponseStruct>(_FindByQueryExpressionResponseElement_QNAME, SearchResultResponseStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "ExportObjectToFTPRequestElement")
    public JAXBElement<String> createExportObjectToFTPRequestElement(String value) {
        // String request value. Its responses, ExportObjectToFTPResponseElement and
        // ExportObjectToFTPAndLockResponseElement, are both Longs.
        return new JAXBElement<String>(_ExportObjectToFTPRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "FindChildrenOfPathRequestElement")
    public JAXBElement<String> createFindChildrenOfPathRequestElement(String value) {
        return new JAXBElement<String>(_FindChildrenOfPathRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BasicReport
     * }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link BasicReport
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GenerateReportRequestElement")
    public JAXBElement<BasicReport> createGenerateReportRequestElement(BasicReport value) {
        // The declared type is BasicReport. When the value's runtime class is exactly BasicReport,
        // the marshaller writes the element plainly. When it is a subclass, JAXB adds an xsi:type
        // attribute naming the actual type so the reader can rebuild the same class. Passing a
        // subclass instance here therefore changes the XML produced even though the element name
        // stays the same.
        return new JAXBElement<BasicReport>(_GenerateReportRequestElement_QNAME, BasicReport.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ChangeLogs }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link ChangeLogs }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GetChangeLogsResponseElement")
    public JAXBElement<ChangeLogs> createGetChangeLogsResponseElement(ChangeLogs value) {
        // ChangeLogs is the declared type here. GetChangeLogsRequestElement takes only a String.
        return new JAXBElement<ChangeLogs>(_GetChangeLogsResponseElement_QNAME, ChangeLogs.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GenerateReportResponseElement")
    public JAXBElement<String> createGenerateReportResponseElement(String value) {
        // The report request is a BasicReport structure, but this reply is a plain String.
        return new JAXBElement<String>(_GenerateReportResponseElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link UnlockObjectRequestStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link UnlockObjectRequestStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "UnlockObjectRequestElement")
    public JAXBElement<UnlockObjectRequestStruct> createUnlockObjectRequestElement(UnlockObjectRequestStruct value) {
        // UnlockObjectRequestStruct is used only by this element; its reply is a Boolean.
        return new JAXBElement<UnlockObjectRequestStruct>(_UnlockObjectRequestElement_QNAME, UnlockObjectRequestStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "InvalidateRequestElement")
    public JAXBElement<String> createInvalidateRequestElement(String value) {
        return new JAXBElement<String>(_InvalidateRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "FindByPathFollowLinksRequestElement")
    public JAXBElement<String> createFindByPathFollowLinksRequestElement(String value) {
        return new JAXBElement<String>(_FindByPathFollowLinksRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "DeleteModelObjectRequestElement")
    public JAXBElement<String> createDeleteModelObjectRequestElement(String value) {
        return new JAXBElement<String>(_DeleteModelObjectRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Boolean
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "InvalidateResponseElement")
    public JAXBElement<Boolean> createInvalidateResponseElement(Boolean value) {
        return new JAXBElement<Boolean>(_InvalidateResponseElement_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SoapModelArray
     * }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link SoapModelArray
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GetModelSpecsResponseElement")
    public JAXBElement<SoapModelArray> createGetModelSpecsResponseElement(SoapModelArray value) {
        // SoapModelArray is the reply type; both GetModelSpecsRequestElement and
        // getModelSpecsExRequestElement take a String.
        return new JAXBElement<SoapModelArray>(_GetModelSpecsResponseElement_QNAME, SoapModelArray.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Boolean
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "SetPermissionsResponseElement")
    public JAXBElement<Boolean> createSetPermissionsResponseElement(Boolean value) {
        // Boolean reply to SetPermissionsRequestElement, whose value is a
        // SetPermissionsRequestStruct; null yields a nil element.
        return new JAXBElement<Boolean>(_SetPermissionsResponseElement_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link ValidateTokenResponseStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link ValidateTokenResponseStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "ValidateTokenResponseElement")
    public JAXBElement<ValidateTokenResponseStruct> createValidateTokenResponseElement(ValidateTokenResponseStruct value) {
        // Declared type ValidateTokenResponseStruct. The matching request,
        // ValidateTokenRequestElement, uses a separate ValidateTokenRequestStruct, so request and
        // response values cannot be swapped.
        return new JAXBElement<ValidateTokenResponseStruct>(_ValidateTokenResponseElement_QNAME, ValidateTokenResponseStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "CreateModelObjectResponseElement")
    public JAXBElement<String> createCreateModelObjectResponseElement(String value) {
        return new JAXBElement<String>(_CreateModelObjectResponseElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GetGroupsRequestElement")
    public JAXBElement<String> createGetGroupsRequestElement(String value) {
        return new JAXBElement<String>(_GetGroupsRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link CheckinRequestStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link CheckinRequestStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "CheckinRequestElement")
    public JAXBElement<CheckinRequestStruct> createCheckinRequestElement(CheckinRequestStruct value) {
        // CheckinRequestStruct carries the request; CheckinResponseElement carries only a Boolean.
        return new JAXBElement<CheckinRequestStruct>(_CheckinRequestElement_QNAME, CheckinRequestStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "FindByPathRequestElement")
    public JAXBElement<String> createFindByPathRequestElement(String value) {
        return new JAXBElement<String>(_FindByPathRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Long
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GetJobStatusRequestElement")
    public JAXBElement<Long> createGetJobStatusRequestElement(Long value) {
        // Takes a Long, the same value type the three FTP-related response elements return. The
        // reply, GetJobStatusResponseElement, is a JobStatus structure rather than a simple value.
        return new JAXBElement<Long>(_GetJobStatusRequestElement_QNAME, Long.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link SetPermissionsRequestStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link SetPermissionsRequestStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "SetPermissionsRequestElement")
    public JAXBElement<SetPermissionsRequestStruct> createSetPermissionsRequestElement(SetPermissionsRequestStruct value) {
        // SetPermissionsRequestStruct is used only by this element, unlike
        // PermissionRequestStruct, which backs three.
        return new JAXBElement<SetPermissionsRequestStruct>(_SetPermissionsRequestElement_QNAME, SetPermissionsRequestStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Boolean
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "InvalidateTokenResponseElement")
    public JAXBElement<Boolean> createInvalidateTokenResponseElement(Boolean value) {
        return new JAXBElement<Boolean>(_InvalidateTokenResponseElement_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link CreateFileFromFTPStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link CreateFileFromFTPStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "CreateFileFromFTPRequestElement")
    public JAXBElement<CreateFileFromFTPStruct> createCreateFileFromFTPRequestElement(CreateFileFromFTPStruct value) {
        // CreateFileFromFTPStruct carries the request; the reply is a Long through
        // CreateFileFromFTPResponseElement.
        return new JAXBElement<CreateFileFromFTPStruct>(_CreateFileFromFTPRequestElement_QNAME, CreateFileFromFTPStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "IsCheckedOutRequestElement")
    public JAXBElement<String> createIsCheckedOutRequestElement(String value) {
        return new JAXBElement<String>(_IsCheckedOutRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link IsLoggedInRequestStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link IsLoggedInRequestStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "IsLoggedInRequestElement")
    public JAXBElement<IsLoggedInRequestStruct> createIsLoggedInRequestElement(IsLoggedInRequestStruct value) {
        // Request and response use different shapes: this request carries an
        // IsLoggedInRequestStruct, while IsLoggedInResponseElement carries only a Boolean.
        return new JAXBElement<IsLoggedInRequestStruct>(_IsLoggedInRequestElement_QNAME, IsLoggedInRequestStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LoginRequestStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link LoginRequestStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "LoginRequestElement")
    public JAXBElement<LoginRequestStruct> createLoginRequestElement(LoginRequestStruct value) {
        // The login request carries a LoginRequestStruct, and the reply, LoginResponseElement,
        // carries a LoginResponseStruct. Both are structures, so a subclass value would be
        // marshalled with an xsi:type attribute.
        return new JAXBElement<LoginRequestStruct>(_LoginRequestElement_QNAME, LoginRequestStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "CopyResponseElement")
    public JAXBElement<String> createCopyResponseElement(String value) {
        return new JAXBElement<String>(_CopyResponseElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "ExportObjectToFTPAndLockRequestElement")
    public JAXBElement<String> createExportObjectToFTPAndLockRequestElement(String value) {
        // Same String value type as ExportObjectToFTPRequestElement; the element name alone
        // distinguishes the export from the export-and-lock request.
        return new JAXBElement<String>(_ExportObjectToFTPAndLockRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "getModelSpecsExRequestElement")
    public JAXBElement<String> createGetModelSpecsExRequestElement(String value) {
        // The element is spelled "getModelSpecsExRequestElement" with a lowercase first letter,
        // while the method and field say "GetModelSpecsEx". The annotation name and the QName must
        // stay identical. The annotation decides which element an unmarshaller recognises as this
        // declaration, and the QName decides which name a marshaller writes. If the two diverge,
        // output from this method no longer reads back as this element.
        return new JAXBElement<String>(_GetModelSpecsExRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Boolean
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "IsCheckinEnabledResponseElement")
    public JAXBElement<Boolean> createIsCheckinEnabledResponseElement(Boolean value) {
        return new JAXBElement<Boolean>(_IsCheckinEnabledResponseElement_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ExecuteScriptStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link ExecuteScriptStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "ExecuteScriptRequestElement")
    public JAXBElement<ExecuteScriptStruct> createExecuteScriptRequestElement(ExecuteScriptStruct value) {
        // ExecuteScriptStruct carries the request; the reply, ExecuteScriptResponseElement, is a
        // String.
        return new JAXBElement<ExecuteScriptStruct>(_ExecuteScriptRequestElement_QNAME, ExecuteScriptStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Boolean
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "DeleteModelObjectResponseElement")
    public JAXBElement<Boolean> createDeleteModelObjectResponseElement(Boolean value) {
        return new JAXBElement<Boolean>(_DeleteModelObjectResponseElement_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link GetWorkspaceResponseStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link GetWorkspaceResponseStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GetWorkspacesResponseElement")
    public JAXBElement<GetWorkspaceResponseStruct> createGetWorkspacesResponseElement(GetWorkspaceResponseStruct value) {
        // The element name is plural, "GetWorkspacesResponseElement", while the value type is the
        // singular GetWorkspaceResponseStruct. The element name is what appears in XML; the class
        // name exists only in Java. Renaming the class leaves the wire format alone, but changing
        // the element name here, in the annotation or in the QName changes what is sent and
        // received.
        return new JAXBElement<GetWorkspaceResponseStruct>(_GetWorkspacesResponseElement_QNAME, GetWorkspaceResponseStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link DownloadFilesResponseStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link DownloadFilesResponseStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "DownloadFilesResponseElement")
    public JAXBElement<DownloadFilesResponseStruct> createDownloadFilesResponseElement(DownloadFilesResponseStruct value) {
        // DownloadFilesResponseStruct answers DownloadFilesRequestElement; the lock variant
        // answers with a different struct.
        return new JAXBElement<DownloadFilesResponseStruct>(_DownloadFilesResponseElement_QNAME, DownloadFilesResponseStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GetVersionNamesRequestElement")
    public JAXBElement<String> createGetVersionNamesRequestElement(String value) {
        return new JAXBElement<String>(_GetVersionNamesRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Boolean
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "PublishEventResponseElement")
    public JAXBElement<Boolean> createPublishEventResponseElement(Boolean value) {
        return new JAXBElement<Boolean>(_PublishEventResponseElement_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link PermissionRequestStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link PermissionRequestStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "AddPermissionRequestElement")
    public JAXBElement<PermissionRequestStruct> createAddPermissionRequestElement(PermissionRequestStruct value) {
        // One of three elements whose value is a PermissionRequestStruct, together with
        // RemovePermissionRequestElement and HasPermissionRequestElement. The struct does not
        // record which of the three it is meant for; the QName chosen here does. A received
        // PermissionRequestStruct must therefore be dispatched on the element name.
        return new JAXBElement<PermissionRequestStruct>(_AddPermissionRequestElement_QNAME, PermissionRequestStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link AuthenticateSignatureRequestStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link AuthenticateSignatureRequestStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "AuthenticateSignatureRequestElement")
    public JAXBElement<AuthenticateSignatureRequestStruct> createAuthenticateSignatureRequestElement(AuthenticateSignatureRequestStruct value) {
        // Request struct for the signature variant; AuthenticateRequestElement uses
        // AuthenticateRequestStruct instead.
        return new JAXBElement<AuthenticateSignatureRequestStruct>(_AuthenticateSignatureRequestElement_QNAME, AuthenticateSignatureRequestStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link PermissionRequestStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link PermissionRequestStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "RemovePermissionRequestElement")
    public JAXBElement<PermissionRequestStruct> createRemovePermissionRequestElement(PermissionRequestStruct value) {
        // Same value type as AddPermissionRequestElement and HasPermissionRequestElement. Calling
        // the wrong one of the three factory methods produces well-formed XML for a different
        // request, so no schema check would catch the mix-up.
        return new JAXBElement<PermissionRequestStruct>(_RemovePermissionRequestElement_QNAME, PermissionRequestStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GetEkmVersionRequestElement")
    public JAXBElement<String> createGetEkmVersionRequestElement(String value) {
        return new JAXBElement<String>(_GetEkmVersionRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SoapModelObject
     * }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link SoapModelObject
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "UpdateModelObjectRequestElement")
    public JAXBElement<SoapModelObject> createUpdateModelObjectRequestElement(SoapModelObject value) {
        // Same value type as ReadModelObjectResponseElement and CreateModelObjectRequestElement;
        // the QName is what marks this as an update request. Its response,
        // UpdateModelObjectResponseElement, is a Boolean.
        return new JAXBElement<SoapModelObject>(_UpdateModelObjectRequestElement_QNAME, SoapModelObject.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link SoapModelObjectArray }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link SoapModelObjectArray }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "ReadModelObjectsResponseElement")
    public JAXBElement<SoapModelObjectArray> createReadModelObjectsResponseElement(SoapModelObjectArray value) {
        // ReadModelObjectsResponseElement, plural, wraps a SoapModelObjectArray.
        // ReadModelObjectResponseElement, singular, wraps a single SoapModelObject. The two
        // element names differ only by one "s", so the QName chosen decides whether a reader
        // expects one object or an array.
        return new JAXBElement<SoapModelObjectArray>(_ReadModelObjectsResponseElement_QNAME, SoapModelObjectArray.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link LockObjectRequestStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link LockObjectRequestStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "LockObjectRequestElement")
    public JAXBElement<LockObjectRequestStruct> createLockObjectRequestElement(LockObjectRequestStruct value) {
        // LockObjectRequestStruct and UnlockObjectRequestStruct are separate types, so a lock
        // request value cannot be passed to createUnlockObjectRequestElement.
        return new JAXBElement<LockObjectRequestStruct>(_LockObjectRequestElement_QNAME, LockObjectRequestStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link ValidateTokenRequestStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link ValidateTokenRequestStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "ValidateTokenRequestElement")
    public JAXBElement<ValidateTokenRequestStruct> createValidateTokenRequestElement(ValidateTokenRequestStruct value) {
        // Request value is a ValidateTokenRequestStruct. InvalidateTokenRequestElement, by
        // contrast, takes only a String.
        return new JAXBElement<ValidateTokenRequestStruct>(_ValidateTokenRequestElement_QNAME, ValidateTokenRequestStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "CreateUserResponseElement")
    public JAXBElement<String> createCreateUserResponseElement(String value) {
        return new JAXBElement<String>(_CreateUserResponseElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Long
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "CreateFileFromFTPResponseElement")
    public JAXBElement<Long> createCreateFileFromFTPResponseElement(Long value) {
        // Long response value; a null value is marshalled as nil rather than as zero.
        return new JAXBElement<Long>(_CreateFileFromFTPResponseElement_QNAME, Long.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link SecurityFaultInfo }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link SecurityFaultInfo }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "SecurityFaultElement")
    public JAXBElement<SecurityFaultInfo> createSecurityFaultElement(SecurityFaultInfo value) {
        // SecurityFaultElement takes only a SecurityFaultInfo, and createFaultElement takes only a
        // FaultInfo. The signatures keep the two fault kinds on separate element names, so a
        // handler can tell them apart from the element name alone.
        return new JAXBElement<SecurityFaultInfo>(_SecurityFaultElement_QNAME, SecurityFaultInfo.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link UpdateSubscriptionsRequestStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link UpdateSubscriptionsRequestStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "UpdateSubscriptionsRequestElement")
    public JAXBElement<UpdateSubscriptionsRequestStruct> createUpdateSubscriptionsRequestElement(UpdateSubscriptionsRequestStruct value) {
        // UpdateSubscriptionsRequestStruct carries the request; the reply,
        // UpdateSubscriptionsResponseElement, is a Boolean.
        return new JAXBElement<UpdateSubscriptionsRequestStruct>(_UpdateSubscriptionsRequestElement_QNAME, UpdateSubscriptionsRequestStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link DownloadFilesAndLockResponseStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link DownloadFilesAndLockResponseStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "DownloadFilesAndLockResponseElement")
    public JAXBElement<DownloadFilesAndLockResponseStruct> createDownloadFilesAndLockResponseElement(DownloadFilesAndLockResponseStruct value) {
        // DownloadFilesAndLockResponseStruct differs from the DownloadFilesResponseStruct used by
        // DownloadFilesResponseElement, even though both requests share one request struct.
        return new JAXBElement<DownloadFilesAndLockResponseStruct>(_DownloadFilesAndLockResponseElement_QNAME, DownloadFilesAndLockResponseStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Long
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "ExportObjectToFTPAndLockResponseElement")
    public JAXBElement<Long> createExportObjectToFTPAndLockResponseElement(Long value) {
        // Same Long value type as ExportObjectToFTPResponseElement; only the element name
        // separates the plain export reply from this one.
        return new JAXBElement<Long>(_ExportObjectToFTPAndLockResponseElement_QNAME, Long.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FileExtensionMap }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link FileExtensionMap }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GetFileExtensionMapResponseElement")
    public JAXBElement<FileExtensionMap> createGetFileExtensionMapResponseElement(FileExtensionMap value) {
        // FileExtensionMap is the reply to GetFileExtensionMapRequestElement, whose request value
        // is a Boolean rather than a String.
        return new JAXBElement<FileExtensionMap>(_GetFileExtensionMapResponseElement_QNAME, FileExtensionMap.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "FindByQueryExpressionRequestElement")
    public JAXBElement<String> createFindByQueryExpressionRequestElement(String value) {
        return new JAXBElement<String>(_FindByQueryExpressionRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "ExecuteScriptResponseElement")
    public JAXBElement<String> createExecuteScriptResponseElement(String value) {
        return new JAXBElement<String>(_ExecuteScriptResponseElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Boolean
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "IsVersioningSupportedResponseElement")
    public JAXBElement<Boolean> createIsVersioningSupportedResponseElement(Boolean value) {
        return new JAXBElement<Boolean>(_IsVersioningSupportedResponseElement_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link CreateUserRequestStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link CreateUserRequestStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "CreateUserRequestElement")
    public JAXBElement<CreateUserRequestStruct> createCreateUserRequestElement(CreateUserRequestStruct value) {
        // CreateUserRequestStruct carries the request; the reply, CreateUserResponseElement, is a
        // String.
        return new JAXBElement<CreateUserRequestStruct>(_CreateUserRequestElement_QNAME, CreateUserRequestStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link JobStatus }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link JobStatus
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GetJobStatusResponseElement")
    public JAXBElement<JobStatus> createGetJobStatusResponseElement(JobStatus value) {
        // JobStatus is the declared type; the matching request, GetJobStatusRequestElement, takes
        // a Long.
        return new JAXBElement<JobStatus>(_GetJobStatusResponseElement_QNAME, JobStatus.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GetChangeLogsRequestElement")
    public JAXBElement<String> createGetChangeLogsRequestElement(String value) {
        return new JAXBElement<String>(_GetChangeLogsRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Boolean
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "UnlockObjectResponseElement")
    public JAXBElement<Boolean> createUnlockObjectResponseElement(Boolean value) {
        return new JAXBElement<Boolean>(_UnlockObjectResponseElement_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Boolean
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "CheckoutResponseElement")
    public JAXBElement<Boolean> createCheckoutResponseElement(Boolean value) {
        return new JAXBElement<Boolean>(_CheckoutResponseElement_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Boolean
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "IsCheckedOutResponseElement")
    public JAXBElement<Boolean> createIsCheckedOutResponseElement(Boolean value) {
        return new JAXBElement<Boolean>(_IsCheckedOutResponseElement_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link UploadFileRequestStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link UploadFileRequestStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "UploadFileRequestElement")
    public JAXBElement<UploadFileRequestStruct> createUploadFileRequestElement(UploadFileRequestStruct value) {
        // UploadFileRequestStruct carries the request; the reply, UploadFileResponseElement, is a
        // String.
        return new JAXBElement<UploadFileRequestStruct>(_UploadFileRequestElement_QNAME, UploadFileRequestStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GetChildHierarchyRequestElement")
    public JAXBElement<String> createGetChildHierarchyRequestElement(String value) {
        return new JAXBElement<String>(_GetChildHierarchyRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "IsCheckinEnabledRequestElement")
    public JAXBElement<String> createIsCheckinEnabledRequestElement(String value) {
        return new JAXBElement<String>(_IsCheckinEnabledRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link AuthenticateRequestStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link AuthenticateRequestStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "AuthenticateRequestElement")
    public JAXBElement<AuthenticateRequestStruct> createAuthenticateRequestElement(AuthenticateRequestStruct value) {
        // AuthenticateRequestStruct is the request value; the signature variant has its own
        // request struct.
        return new JAXBElement<AuthenticateRequestStruct>(_AuthenticateRequestElement_QNAME, AuthenticateRequestStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GetSessionIdRequestElement")
    public JAXBElement<String> createGetSessionIdRequestElement(String value) {
        return new JAXBElement<String>(_GetSessionIdRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "IsVersioningSupportedRequestElement")
    public JAXBElement<String> createIsVersioningSupportedRequestElement(String value) {
        return new JAXBElement<String>(_IsVersioningSupportedRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link GetChildHierarchyResponseStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link GetChildHierarchyResponseStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GetChildHierarchyResponseElement")
    public JAXBElement<GetChildHierarchyResponseStruct> createGetChildHierarchyResponseElement(GetChildHierarchyResponseStruct value) {
        // GetChildHierarchyResponseStruct answers GetChildHierarchyRequestElement, whose value is
        // a String.
        return new JAXBElement<GetChildHierarchyResponseStruct>(_GetChildHierarchyResponseElement_QNAME, GetChildHierarchyResponseStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "FindByQueryRequestElement")
    public JAXBElement<String> createFindByQueryRequestElement(String value) {
        return new JAXBElement<String>(_FindByQueryRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GetUpstreamDependenciesByIdRequestElement")
    public JAXBElement<String> createGetUpstreamDependenciesByIdRequestElement(String value) {
        return new JAXBElement<String>(_GetUpstreamDependenciesByIdRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link GenericCallRequestStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link GenericCallRequestStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GenericCallRequestElement")
    public JAXBElement<GenericCallRequestStruct> createGenericCallRequestElement(GenericCallRequestStruct value) {
        // GenericCallRequestStruct carries the request; the reply, GenericCallResponseElement, is
        // a String.
        return new JAXBElement<GenericCallRequestStruct>(_GenericCallRequestElement_QNAME, GenericCallRequestStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Boolean
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GetFileExtensionMapRequestElement")
    public JAXBElement<Boolean> createGetFileExtensionMapRequestElement(Boolean value) {
        // Unlike most request elements here, this one takes a Boolean rather than a String or a
        // structure. Passing null produces a nil element, which a receiver sees as a missing value
        // and not as false.
        return new JAXBElement<Boolean>(_GetFileExtensionMapRequestElement_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FaultInfo }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link FaultInfo
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "FaultElement")
    public JAXBElement<FaultInfo> createFaultElement(FaultInfo value) {
        // The general fault element. Its value type, FaultInfo, is separate from
        // SecurityFaultInfo, so a value built for one fault element cannot be passed to the
        // other's factory method.
        return new JAXBElement<FaultInfo>(_FaultElement_QNAME, FaultInfo.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Integer }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Integer
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "LogoutRequestElement")
    public JAXBElement<Integer> createLogoutRequestElement(Integer value) {
        // LogoutRequestElement is the only element in this class whose value is an Integer. Its
        // value is limited to the int range, -2147483648 to 2147483647. A Long does not satisfy
        // this method's signature even when its value would fit.
        return new JAXBElement<Integer>(_LogoutRequestElement_QNAME, Integer.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "MoveResponseElement")
    public JAXBElement<String> createMoveResponseElement(String value) {
        return new JAXBElement<String>(_MoveResponseElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Boolean
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "CheckinResponseElement")
    public JAXBElement<Boolean> createCheckinResponseElement(Boolean value) {
        return new JAXBElement<Boolean>(_CheckinResponseElement_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link GetVersionNamesResponseStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link GetVersionNamesResponseStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GetVersionNamesResponseElement")
    public JAXBElement<GetVersionNamesResponseStruct> createGetVersionNamesResponseElement(GetVersionNamesResponseStruct value) {
        // GetVersionNamesResponseStruct answers a request that carries only a String.
        return new JAXBElement<GetVersionNamesResponseStruct>(_GetVersionNamesResponseElement_QNAME, GetVersionNamesResponseStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GetEkmVersionResponseElement")
    public JAXBElement<String> createGetEkmVersionResponseElement(String value) {
        return new JAXBElement<String>(_GetEkmVersionResponseElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Boolean
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "UpdateModelObjectResponseElement")
    public JAXBElement<Boolean> createUpdateModelObjectResponseElement(Boolean value) {
        return new JAXBElement<Boolean>(_UpdateModelObjectResponseElement_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link AuthenticateResponseStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link AuthenticateResponseStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "AuthenticateResponseElement")
    public JAXBElement<AuthenticateResponseStruct> createAuthenticateResponseElement(AuthenticateResponseStruct value) {
        // AuthenticateResponseStruct is separate from the AuthenticateSignatureResponseStruct used
        // by the signature variant.
        return new JAXBElement<AuthenticateResponseStruct>(_AuthenticateResponseElement_QNAME, AuthenticateResponseStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Boolean
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "LockObjectResponseElement")
    public JAXBElement<Boolean> createLockObjectResponseElement(Boolean value) {
        return new JAXBElement<Boolean>(_LockObjectResponseElement_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GetSessionIdResponseElement")
    public JAXBElement<String> createGetSessionIdResponseElement(String value) {
        return new JAXBElement<String>(_GetSessionIdResponseElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GenericCallResponseElement")
    public JAXBElement<String> createGenericCallResponseElement(String value) {
        return new JAXBElement<String>(_GenericCallResponseElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SoapModelObject
     * }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link SoapModelObject
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "CreateModelObjectRequestElement")
    public JAXBElement<SoapModelObject> createCreateModelObjectRequestElement(SoapModelObject value) {
        // Third element declared with SoapModelObject. The matching response,
        // CreateModelObjectResponseElement, is a String rather than a structure.
        return new JAXBElement<SoapModelObject>(_CreateModelObjectRequestElement_QNAME, SoapModelObject.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link DownloadFilesRequestStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link DownloadFilesRequestStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "DownloadFilesRequestElement")
    public JAXBElement<DownloadFilesRequestStruct> createDownloadFilesRequestElement(DownloadFilesRequestStruct value) {
        // Shares DownloadFilesRequestStruct with DownloadFilesAndLockRequestElement. Wrapping a
        // struct with this method instead of that one changes only the element name that is
        // written; the content is identical. The two requests are answered by different element
        // types: DownloadFilesResponseStruct here, DownloadFilesAndLockResponseStruct there.
        return new JAXBElement<DownloadFilesRequestStruct>(_DownloadFilesRequestElement_QNAME, DownloadFilesRequestStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link GetGroupsResponseStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link GetGroupsResponseStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GetGroupsResponseElement")
    public JAXBElement<GetGroupsResponseStruct> createGetGroupsResponseElement(GetGroupsResponseStruct value) {
        // GetGroupsResponseStruct answers GetGroupsRequestElement, whose value is a String.
        return new JAXBElement<GetGroupsResponseStruct>(_GetGroupsResponseElement_QNAME, GetGroupsResponseStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link LoginResponseStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link LoginResponseStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "LoginResponseElement")
    public JAXBElement<LoginResponseStruct> createLoginResponseElement(LoginResponseStruct value) {
        // Declared type LoginResponseStruct. An unmarshalled nil element yields a JAXBElement
        // whose getValue() is null, so callers must check for null before reading fields.
        return new JAXBElement<LoginResponseStruct>(_LoginResponseElement_QNAME, LoginResponseStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "GetUpstreamDependenciesByIdResponseElement")
    public JAXBElement<String> createGetUpstreamDependenciesByIdResponseElement(String value) {
        return new JAXBElement<String>(_GetUpstreamDependenciesByIdResponseElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "UploadFileResponseElement")
    public JAXBElement<String> createUploadFileResponseElement(String value) {
        return new JAXBElement<String>(_UploadFileResponseElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link PermissionRequestStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link PermissionRequestStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "HasPermissionRequestElement")
    public JAXBElement<PermissionRequestStruct> createHasPermissionRequestElement(PermissionRequestStruct value) {
        // Third element built on PermissionRequestStruct. Its answer,
        // HasPermissionResponseElement, is a Boolean, so a nil response reaches the caller as a
        // null Boolean rather than as false.
        return new JAXBElement<PermissionRequestStruct>(_HasPermissionRequestElement_QNAME, PermissionRequestStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Boolean
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "RemovePermissionResponseElement")
    public JAXBElement<Boolean> createRemovePermissionResponseElement(Boolean value) {
        return new JAXBElement<Boolean>(_RemovePermissionResponseElement_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Boolean
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "SetCheckinPolicyResponseElement")
    public JAXBElement<Boolean> createSetCheckinPolicyResponseElement(Boolean value) {
        // Boolean reply to SetCheckinPolicyRequestElement; a nil element reads back as a null
        // Boolean.
        return new JAXBElement<Boolean>(_SetCheckinPolicyResponseElement_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Boolean
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "IsLoggedInResponseElement")
    public JAXBElement<Boolean> createIsLoggedInResponseElement(Boolean value) {
        return new JAXBElement<Boolean>(_IsLoggedInResponseElement_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link String
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "InvalidateTokenRequestElement")
    public JAXBElement<String> createInvalidateTokenRequestElement(String value) {
        // A plain String value, whereas ValidateTokenRequestElement needs a structure. The reply,
        // InvalidateTokenResponseElement, is a Boolean.
        return new JAXBElement<String>(_InvalidateTokenRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MoveRequestStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link MoveRequestStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "MoveRequestElement")
    public JAXBElement<MoveRequestStruct> createMoveRequestElement(MoveRequestStruct value) {
        // MoveRequestStruct carries the request; the reply, MoveResponseElement, is a String.
        return new JAXBElement<MoveRequestStruct>(_MoveRequestElement_QNAME, MoveRequestStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code
     * >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement }{@code <}{@link Boolean
     *         }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "AddPermissionResponseElement")
    public JAXBElement<Boolean> createAddPermissionResponseElement(Boolean value) {
        return new JAXBElement<Boolean>(_AddPermissionResponseElement_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link CheckoutRequestStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link CheckoutRequestStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "CheckoutRequestElement")
    public JAXBElement<CheckoutRequestStruct> createCheckoutRequestElement(CheckoutRequestStruct value) {
        // CheckoutRequestStruct carries the request; CheckoutResponseElement carries only a
        // Boolean.
        return new JAXBElement<CheckoutRequestStruct>(_CheckoutRequestElement_QNAME, CheckoutRequestStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link AuthenticateSignatureResponseStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link AuthenticateSignatureResponseStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "AuthenticateSignatureResponseElement")
    public JAXBElement<AuthenticateSignatureResponseStruct> createAuthenticateSignatureResponseElement(AuthenticateSignatureResponseStruct value) {
        // AuthenticateSignatureResponseStruct is separate from AuthenticateResponseStruct, so the
        // two authentication replies cannot be mixed up by value type.
        return new JAXBElement<AuthenticateSignatureResponseStruct>(_AuthenticateSignatureResponseElement_QNAME, AuthenticateSignatureResponseStruct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link SetCheckinPolicyRequestStruct }{@code >}
     * 
     * @param value
     *          Java instance representing xml element's value.
     * @return
     *          the new instance of {@link JAXBElement
     *         }{@code <}{@link SetCheckinPolicyRequestStruct }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/types", name = "SetCheckinPolicyRequestElement")
    public JAXBElement<SetCheckinPolicyRequestStruct> createSetCheckinPolicyRequestElement(SetCheckinPolicyRequestStruct value) {
        // SetCheckinPolicyRequestStruct is used only by this element in this class.
        return new JAXBElement<SetCheckinPolicyRequestStruct>(_SetCheckinPolicyRequestElement_QNAME, SetCheckinPolicyRequestStruct.class, null, value);
    }

}
