package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *           Serializable batch node import file data.
 *         
 * 
 * <p>Java class for BatchNodeImportFileData complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BatchNodeImportFileData")
public class BatchNodeImportFileData
    extends BatchNodeFileData
{

    @XmlAttribute(name = "retrieveOnFailure")
    protected Boolean retrieveOnFailure;

    /**
     * Gets the value of the retrieveOnFailure property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isRetrieveOnFailure() {
        return retrieveOnFailure;
    }

    /**
     * Sets the value of the retrieveOnFailure property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setRetrieveOnFailure(Boolean value) {
        this.retrieveOnFailure = value;
    }

}
