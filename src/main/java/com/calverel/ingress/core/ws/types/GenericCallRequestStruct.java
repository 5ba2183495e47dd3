package com.calverel.ingress.core.ws.types;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GenericCallRequestStruct complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GenericCallRequestStruct", propOrder = {
    "targetClassName",
    "targetMethodName",
    "serializedVariantArgs",
    "serializedVariantArgsAttch"
})
public class GenericCallRequestStruct {

    // The target class and method names are plain strings, and both are required. Their meaning is
    // decided by whoever receives the call.
    @XmlElement(required = true)
    protected String targetClassName;
    @XmlElement(required = true)
    protected String targetMethodName;
    // The serialized arguments travel as text and are required. The attachment below is the binary
    // alternative.
    @XmlElement(required = true)
    protected String serializedVariantArgs;
    // @XmlMimeType binds the DataHandler as binary content of application/octet-stream. That
    // content is sent inline as base64 or, where MTOM is enabled, as an attachment. Nillable, so
    // null is written as nil.
    @XmlElement(required = true, nillable = true)
    @XmlMimeType("application/octet-stream")
    protected DataHandler serializedVariantArgsAttch;

    /**
     * Gets the value of the targetClassName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTargetClassName() {
        return targetClassName;
    }

    /**
     * Sets the value of the targetClassName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTargetClassName(String value) {
        this.targetClassName = value;
    }

    /**
     * Gets the value of the targetMethodName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTargetMethodName() {
        return targetMethodName;
    }

    /**
     * Sets the value of the targetMethodName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTargetMethodName(String value) {
        this.targetMethodName = value;
    }

    /**
     * Gets the value of the serializedVariantArgs property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSerializedVariantArgs() {
        return serializedVariantArgs;
    }

    /**
     * Sets the value of the serializedVariantArgs property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSerializedVariantArgs(String value) {
        this.serializedVariantArgs = value;
    }

    /**
     * Gets the value of the serializedVariantArgsAttch property.
     * 
     * @return
     *     possible object is
     *     {@link DataHandler }
     *     
     */
    public DataHandler getSerializedVariantArgsAttch() {
        return serializedVariantArgsAttch;
    }

    /**
     * Sets the value of the serializedVariantArgsAttch property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataHandler }
     *     
     */
    public void setSerializedVariantArgsAttch(DataHandler value) {
        this.serializedVariantArgsAttch = value;
    }

}
