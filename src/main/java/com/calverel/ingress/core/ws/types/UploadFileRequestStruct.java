package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UploadFileRequestStruct complex type.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UploadFileRequestStruct", propOrder = {
    "parent",
    "uploadFile"
})
public class UploadFileRequestStruct {

    // parent is always written before uploadFile, as propOrder fixes. Both are required but not
    // nillable, so a null value is omitted rather than sent as nil.
    @XmlElement(required = true)
    protected String parent;
    @XmlElement(required = true)
    protected UploadFile uploadFile;

    /**
     * Gets the value of the parent property.
     * 
     * @return
     * possible object is
     * {@link String }
     *     
     */
    public String getParent() {
        return parent;
    }

    /**
     * Sets the value of the parent property.
     * 
     * @param value
     * allowed object is
     * {@link String }
     *     
     */
    public void setParent(String value) {
        this.parent = value;
    }

    /**
     * Gets the value of the uploadFile property.
     * 
     * @return
     * possible object is
     * {@link UploadFile }
     *     
     */
    public UploadFile getUploadFile() {
        return uploadFile;
    }

    /**
     * Sets the value of the uploadFile property.
     * 
     * @param value
     * allowed object is
     * {@link UploadFile }
     *     
     */
    public void setUploadFile(UploadFile value) {
        // Holds the given UploadFile by reference; later changes to it show up when this request
        // is marshalled.
        this.uploadFile = value;
    }

}
