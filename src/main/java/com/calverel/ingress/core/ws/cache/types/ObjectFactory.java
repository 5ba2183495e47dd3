package com.calverel.ingress.core.ws.cache.types;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for generating the types used by the Cache web service
 *
 */
@XmlRegistry
public class ObjectFactory {
    /**
     * These QNames must match the element names and namespace in the Cache interface annotations,
     * or JAXB cannot bind the request, response and fault strings.
     */
    private final static QName _GenericCallRequestElement_QNAME = new QName("http://www.calverel.com/ingress/cache/types", "GenericCallRequestElement");
    private final static QName _FaultElement_QNAME = new QName("http://www.calverel.com/ingress/cache/types", "FaultElement");
    private final static QName _GenericCallResponseElement_QNAME = new QName("http://www.calverel.com/ingress/cache/types", "GenericCallResponseElement");

    /**
     * Create a new factory for the Cache web service types
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of JAXBElement<String> (for use with GenericCallRequestElement)
     * @param value
     * @return 'cache:GenericCallRequestElement' element
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/cache/types", name = "GenericCallRequestElement")
    public JAXBElement<String> createGenericCallRequestElement(String value) {
        // A null scope declares a global element. The string is wrapped as given, so a null value
        // yields a nil element.
        return new JAXBElement<String>(_GenericCallRequestElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of JAXBElement<String> (for use with FaultElement)
     * @param value
     * @return 'cache:FaultElement' element
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/cache/types", name = "FaultElement")
    public JAXBElement<String> createFaultElement(String value) {
        return new JAXBElement<String>(_FaultElement_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of JAXBElement<String> (for use with GenericCallResponseElement)
     * @param value
     * @return 'cache:GenericCallResponseElement' element
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/cache/types", name = "GenericCallResponseElement")
    public JAXBElement<String> createGenericCallResponseElement(String value) {
        return new JAXBElement<String>(_GenericCallResponseElement_QNAME, String.class, null, value);
    }
}
