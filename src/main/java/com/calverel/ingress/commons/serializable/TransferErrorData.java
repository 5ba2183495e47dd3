package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TransferErrorData complex type: the serialized form of a transfer error
 * (see {@link com.calverel.ingress.commons.xfer.staged.Error}): the exception that was raised
 * and the manifest entry that failed.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransferErrorData", propOrder = {
    "exceptionClass",
    "exceptionMessage",
    "failedItem"
})
public class TransferErrorData {

    @XmlElement(required = true)
    protected String exceptionClass;
    @XmlElement(required = true)
    protected String exceptionMessage;
    @XmlElement(required = true, nillable = true)
    protected ContentManifestEntryData failedItem;

    /**
     * Gets the value of the exceptionClass property.
     */
    public String getExceptionClass() {
        return exceptionClass;
    }

    /**
     * Sets the value of the exceptionClass property.
     */
    public void setExceptionClass(String value) {
        this.exceptionClass = value;
    }

    /**
     * Gets the value of the exceptionMessage property.
     */
    public String getExceptionMessage() {
        return exceptionMessage;
    }

    /**
     * Sets the value of the exceptionMessage property.
     */
    public void setExceptionMessage(String value) {
        this.exceptionMessage = value;
    }

    /**
     * Gets the value of the failedItem property.
     */
    public ContentManifestEntryData getFailedItem() {
        return failedItem;
    }

    /**
     * Sets the value of the failedItem property.
     */
    public void setFailedItem(ContentManifestEntryData value) {
        this.failedItem = value;
    }

}
