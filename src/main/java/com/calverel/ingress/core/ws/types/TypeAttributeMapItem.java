package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TypeAttributeMapItem complex type.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TypeAttributeMapItem", propOrder = {
    "key",
    "item"
})
public class TypeAttributeMapItem {

    // Required and nillable: the element is always written, and a null key becomes an element
    // marked xsi:nil rather than being dropped.
    @XmlElement(required = true, nillable = true)
    protected String key;
    // Same rule as key; a null array is sent as a nil element, so a receiver must handle a present
    // but empty value.
    @XmlElement(required = true, nillable = true)
    protected SimpleArray item;

    /**
     * Gets the value of the key property.
     * 
     * @return
     * possible object is
     * {@link String }
     *     
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     * 
     * @param value
     * allowed object is
     * {@link String }
     *     
     */
    public void setKey(String value) {
        this.key = value;
    }

    /**
     * Gets the value of the item property.
     * 
     * @return
     * possible object is
     * {@link SimpleArray }
     *     
     */
    public SimpleArray getItem() {
        return item;
    }

    /**
     * Sets the value of the item property.
     * 
     * @param value
     * allowed object is
     * {@link SimpleArray }
     *     
     */
    public void setItem(SimpleArray value) {
        this.item = value;
    }

}
