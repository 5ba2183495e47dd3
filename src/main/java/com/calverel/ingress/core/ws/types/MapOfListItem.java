package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * MapOfListItem complex type represents a key mapped to a list of values.
 * 
 * 
 * <p>Java class for MapOfListItem complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="MapOfListItem">
 *   &lt;complexContent>
 *     &lt;sequence>
 *       &lt;element name="key" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *       &lt;element name="item" type="SimpleArray" nillable="true"/>
 *     &lt;/sequence>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MapOfListItem", propOrder = {
    "key",
    "item"
})
public class MapOfListItem {

    // Field access binds JAXB to the fields, not these accessors. Because the key is required and
    // nillable, it is always written; a null key goes out as an explicit nil element rather than
    // being omitted.
    @XmlElement(required = true, nillable = true)
    protected String key;
    // The item holds the key's values as a SimpleArray. propOrder places it after key in the XML
    // sequence, and a null item is also written as nil.
    @XmlElement(required = true, nillable = true)
    protected SimpleArray item;

    /**
     * Gets the value of the key property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKey(String value) {
        this.key = value;
    }

    /**
     * Gets the value of the item property.
     * 
     * @return
     *     possible object is
     *     {@link SimpleArray }
     *     
     */
    public SimpleArray getItem() {
        return item;
    }

    /**
     * Sets the value of the item property.
     * 
     * @param value
     *     allowed object is
     *     {@link SimpleArray }
     *     
     */
    public void setItem(SimpleArray value) {
        this.item = value;
    }

}
