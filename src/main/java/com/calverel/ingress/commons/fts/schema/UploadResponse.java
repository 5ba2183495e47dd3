package com.calverel.ingress.commons.fts.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UploadResponse complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="UploadResponse"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="FtsResponse"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="checksum" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="remotePath" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UploadResponse", propOrder = {"checksum", "remotePath"})
public class UploadResponse extends FtsResponse {
    // This field is separate from ChecksumResponse.checksum despite sharing its name. An upload
    // reply carries the checksum and then the remote path, after the inherited elements.
    @XmlElement(required = true)
    protected String checksum;
    // Required only shapes the schema: a null path is left out on marshal instead of being written
    // as nil, unlike userDir in the base type.
    @XmlElement(required = true)
    protected String remotePath;

    /**
     * Gets the value of the checksum property.
     *
     * @return possible object is {@link String }
     */
    public String getChecksum() {
        return checksum;
    }

    /**
     * Sets the value of the checksum property.
     *
     * @param value allowed object is {@link String }
     */
    public void setChecksum(String value) {
        this.checksum = value;
    }

    /**
     * Gets the value of the remotePath property.
     *
     * @return possible object is {@link String }
     */
    public String getRemotePath() {
        return remotePath;
    }

    /**
     * Sets the value of the remotePath property.
     *
     * @param value allowed object is {@link String }
     */
    public void setRemotePath(String value) {
        this.remotePath = value;
    }

}
