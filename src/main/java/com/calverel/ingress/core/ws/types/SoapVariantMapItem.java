package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SoapVariantMapItem complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="SoapVariantMapItem">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="key" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="item" type="SoapVariant" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SoapVariantMapItem", propOrder = {
        "key",
        "item"
})
public class SoapVariantMapItem {

    // Both parts are nillable, so a pair may have a null key or a null variant. Each null is
    // written as a nil element, so the key-then-item pairing stays intact.
    @XmlElement(required = true, nillable = true)
    protected String key;
    // A null SoapVariant here differs from a variant with no items. Check for null before calling
    // getItem() on it.
    @XmlElement(required = true, nillable = true)
    protected SoapVariant item;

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
     * {@link SoapVariant }
     */
    public SoapVariant getItem() {
        return item;
    }

    /**
     * Sets the value of the item property.
     *
     * @param value allowed object is
     *              {@link SoapVariant }
     */
    public void setItem(SoapVariant value) {
        this.item = value;
    }

}
