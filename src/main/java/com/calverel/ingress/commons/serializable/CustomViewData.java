package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *           Serializable custom view data.
 *         
 * 
 * <p>Java class for CustomViewData complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomViewData", propOrder = {
    "name",
    "initMacro"
})
public class CustomViewData {

    // Both elements are required only in the generated schema. A null is omitted on marshal, and
    // without schema validation a document missing either one unmarshals with that field null.
    @XmlElement(required = true)
    protected String name;
    // Same rule as name; a null initMacro produces no element.
    @XmlElement(required = true)
    protected String initMacro;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the initMacro property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInitMacro() {
        return initMacro;
    }

    /**
     * Sets the value of the initMacro property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInitMacro(String value) {
        this.initMacro = value;
    }

}
