package com.calverel.ingress.client.api.schema;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.calverel.ingress.client.api.schema package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {
    private final static QName _Event_QNAME = new QName("http://www.calverel.com/ingress/client/api/schema", "event");
    private final static QName _Request_QNAME = new QName("http://www.calverel.com/ingress/client/api/schema", "request");
    private final static QName _Response_QNAME = new QName("http://www.calverel.com/ingress/client/api/schema", "response");
    

    /**
     * Default constructor.
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create a new instance of the {@link ConnectorEvent}.
     * 
     * @return
     *     the {@link ConnectorEvent}.
     */
    public ConnectorEvent createConnectorEvent() {
        return new ConnectorEvent();
    }

    /**
     * Create a new instance of the {@link ConnectorRequest}.
     * 
     * @return
     *     the {@link ConnectorRequest}.
     */
    public ConnectorRequest createConnectorRequest() {
        return new ConnectorRequest();
    }
    
    /**
     * Each create method returns a fresh instance whose fields start null or false.
     */
    public ConnectorResponse createConnectorResponse() {
    	return new ConnectorResponse();
    }

    /***
     * Create a new instance of the {@link ConnectorEventError}.
     *
     * @return
     *  a new {@link ConnectorEventError}
     */
    public ConnectorEventError createConnectorEventError() {
        return new ConnectorEventError();
    }

    public ConnectorExceptionData createConnectorExceptionData() {
        return new ConnectorExceptionData();
    }

    /**
     * Create an instance of the {@link ConnectorEvent} representation.
     * 
     * @param value
     *     the {@link ConnectorEvent}.
     * @return
     *     the {@link ConnectorEvent} representation.
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/client/api/schema", name = "event")
    public JAXBElement<ConnectorEvent> createEvent(ConnectorEvent value) {
        // Wrapping the value in a JAXBElement lets a ConnectorEvent be marshalled as the root
        // element "event", since the class carries no @XmlRootElement. The null scope makes this a
        // global declaration.
        return new JAXBElement<>(_Event_QNAME, ConnectorEvent.class, null, value);
    }

    /**
     * Create an instance of the {@link ConnectorRequest} representation.
     * 
     * @param value
     *     the {@link ConnectorRequest}.
     * @return
     *     the {@link ConnectorRequest} representation.
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/client/api/schema", name = "request")
    public JAXBElement<ConnectorRequest> createRequest(ConnectorRequest value) {
        return new JAXBElement<>(_Request_QNAME, ConnectorRequest.class, null, value);
    }
    
    /**
     * Declares the "response" root so a ConnectorResponse can be written or read as a whole
     * document. A JAXBContext sees this declaration only if it includes this factory.
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/client/api/schema", name = "response")
    public JAXBElement<ConnectorResponse> createResponse(ConnectorResponse value) {
        return new JAXBElement<>(_Response_QNAME, ConnectorResponse.class, null, value);

    }
}
