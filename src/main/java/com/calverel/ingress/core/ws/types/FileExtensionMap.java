package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FileExtensionMap complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileExtensionMap", propOrder = {
    "extensionMap"
})
public class FileExtensionMap {

    // A single required map of lists. Leaving it null omits the element, because it is not
    // nillable.
    @XmlElement(required = true)
    protected MapOfList extensionMap;

    /**
     * Gets the value of the extensionMap property.
     * 
     * @return
     *     possible object is
     *     {@link MapOfList }
     *     
     */
    public MapOfList getExtensionMap() {
        return extensionMap;
    }

    /**
     * Sets the value of the extensionMap property.
     * 
     * @param value
     *     allowed object is
     *     {@link MapOfList }
     *     
     */
    public void setExtensionMap(MapOfList value) {
        this.extensionMap = value;
    }

}
