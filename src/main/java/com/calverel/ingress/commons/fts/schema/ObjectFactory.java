package com.calverel.ingress.commons.fts.schema;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the com.calverel.ingress.commons.fts.schema package.
 *
 * <p>An ObjectFactory allows you to programmatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived
 * interfaces and classes representing the binding of schema type definitions, element declarations and model groups.  Factory methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _UploadResponse_QNAME = new QName("http://www.calverel.com/ingress/commons/fts/schema", "uploadResponse");
    private final static QName _FtsRequest_QNAME = new QName("http://www.calverel.com/ingress/commons/fts/schema", "ftsRequest");
    private final static QName _ListResponse_QNAME = new QName("http://www.calverel.com/ingress/commons/fts/schema", "listResponse");
    private final static QName _PermissionsResponse_QNAME = new QName("http://www.calverel.com/ingress/commons/fts/schema", "permissionsResponse");
    private final static QName _ChecksumResponse_QNAME = new QName("http://www.calverel.com/ingress/commons/fts/schema", "checksumResponse");
    private final static QName _RunResponse_QNAME = new QName("http://www.calverel.com/ingress/commons/fts/schema", "runResponse");
    private final static QName _FtsResponse_QNAME = new QName("http://www.calverel.com/ingress/commons/fts/schema", "ftsResponse");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.calverel.ingress.commons.fts.schema
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link FtsResponse }
     */
    public FtsResponse createFtsResponse() {
        // These no-argument factories build empty instances; the one-argument overloads below wrap
        // an instance as a named root element instead.
        return new FtsResponse();
    }

    /**
     * Create an instance of {@link UploadResponse }
     */
    public UploadResponse createUploadResponse() {
        return new UploadResponse();
    }

    /**
     * Create an instance of {@link PermissionsResponse }
     */
    public PermissionsResponse createPermissionsResponse() {
        return new PermissionsResponse();
    }

    /**
     * Create an instance of {@link ChecksumResponse }
     */
    public ChecksumResponse createChecksumResponse() {
        return new ChecksumResponse();
    }

    /**
     * Create an instance of {@link RunResponse }
     */
    public RunResponse createRunResponse() {
        return new RunResponse();
    }

    /**
     * Create an instance of {@link FtsRequest }
     */
    public FtsRequest createFtsRequest() {
        return new FtsRequest();
    }

    /**
     * Create an instance of {@link ListResponse }
     */
    public ListResponse createListResponse() {
        return new ListResponse();
    }

    /**
     * Create an instance of {@link FtsRequestParameter }
     */
    public FtsRequestParameter createFtsRequestParameter() {
        return new FtsRequestParameter();
    }

    /**
     * Create an instance of {@link FtsException }
     */
    public FtsException createFtsException() {
        return new FtsException();
    }

    /**
     * Create an instance of {@link ListEntry }
     */
    public ListEntry createListEntry() {
        return new ListEntry();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UploadResponse }{@code >}
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link UploadResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/fts/schema", name = "uploadResponse")
    public JAXBElement<UploadResponse> createUploadResponse(UploadResponse value) {
        // None of the schema classes carries @XmlRootElement, so marshalling one as a document
        // root needs this wrapper with its element name. A null scope marks the declaration as
        // global.
        return new JAXBElement<>(_UploadResponse_QNAME, UploadResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FtsRequest }{@code >}
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link FtsRequest }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/fts/schema", name = "ftsRequest")
    public JAXBElement<FtsRequest> createFtsRequest(FtsRequest value) {
        // ftsRequest is the only request root declared here; RunRequest has no factory method or
        // element declaration in this registry.
        return new JAXBElement<>(_FtsRequest_QNAME, FtsRequest.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListResponse }{@code >}
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link ListResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/fts/schema", name = "listResponse")
    public JAXBElement<ListResponse> createListResponse(ListResponse value) {
        return new JAXBElement<>(_ListResponse_QNAME, ListResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PermissionsResponse }{@code >}
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link PermissionsResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/fts/schema", name = "permissionsResponse")
    public JAXBElement<PermissionsResponse> createPermissionsResponse(PermissionsResponse value) {
        // Each response subtype has its own root name, and unmarshalling picks the Java type from
        // that element name, not from the content.
        return new JAXBElement<>(_PermissionsResponse_QNAME, PermissionsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ChecksumResponse }{@code >}
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link ChecksumResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/fts/schema", name = "checksumResponse")
    public JAXBElement<ChecksumResponse> createChecksumResponse(ChecksumResponse value) {
        return new JAXBElement<>(_ChecksumResponse_QNAME, ChecksumResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RunResponse }{@code >}
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link RunResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/fts/schema", name = "runResponse")
    public JAXBElement<RunResponse> createRunResponse(RunResponse value) {
        return new JAXBElement<>(_RunResponse_QNAME, RunResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FtsResponse }{@code >}
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link FtsResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/fts/schema", name = "ftsResponse")
    public JAXBElement<FtsResponse> createFtsResponse(FtsResponse value) {
        // The declared type is FtsResponse, so passing a subclass instance keeps the ftsResponse
        // name and marks the subtype with xsi:type instead of its own element name.
        return new JAXBElement<>(_FtsResponse_QNAME, FtsResponse.class, null, value);
    }

}
