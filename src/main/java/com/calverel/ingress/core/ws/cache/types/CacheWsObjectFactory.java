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
public class CacheWsObjectFactory {

    /**
     * Declares the same FaultElement QName as ObjectFactory in this package.
     */
    private final static QName _FaultElement_QNAME = new QName("http://www.calverel.com/ingress/cache/types", "FaultElement");

    /**
     * Create a new factory for the Cache web service types
     */
    public CacheWsObjectFactory() {
    }

    /**
     * Create an instance of JAXBElement<String> (for use with FaultElement)
     * @param value
     * @return 'cache:FaultElement' element
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/cache/types", name = "FaultElement")
    public JAXBElement<String> createFaultElement(String value) {
        // A null scope makes this a global element declaration. A null value yields a nil element.
        return new JAXBElement<String>(_FaultElement_QNAME, String.class, null, value);
    }
}
