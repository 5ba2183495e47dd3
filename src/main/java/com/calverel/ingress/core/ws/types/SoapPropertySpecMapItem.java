package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SoapPropertySpecMapItem complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="SoapPropertySpecMapItem">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="key" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="item" type="SoapPropertySpec" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SoapPropertySpecMapItem", propOrder = {
        "key",
        "item"
})
public class SoapPropertySpecMapItem {

    // Both key and item are nillable, so an entry may carry a null key or a null spec. Each null
    // is written as a nil element, which keeps the key-then-item pair intact.
    @XmlElement(required = true, nillable = true)
    protected String key;
    // A null item is a valid entry, so code walking the map must check for it before reading the
    // spec.
    @XmlElement(required = true, nillable = true)
    protected SoapPropertySpec item;

    /**
     * Gets the value of the key property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setKey(String value) {
        this.key = value;
    }

    /**
     * Gets the value of the item property.
     *
     * @return possible object is
     * {@link SoapPropertySpec }
     */
    public SoapPropertySpec getItem() {
        return item;
    }

    /**
     * Sets the value of the item property.
     *
     * @param value allowed object is
     *              {@link SoapPropertySpec }
     */
    public void setItem(SoapPropertySpec value) {
        this.item = value;
    }

}
