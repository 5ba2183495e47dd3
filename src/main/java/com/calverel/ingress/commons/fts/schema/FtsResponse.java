package com.calverel.ingress.commons.fts.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FtsResponse complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="FtsResponse"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="status" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="userDir" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/&gt;
 *         &lt;element name="exception" type="FtsException" nillable="true"/&gt;
 *         &lt;element name="dataPort" type="{http://www.w3.org/2001/XMLSchema}int" nillable="true"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FtsResponse", propOrder = {"status", "userDir", "exception", "dataPort"})
public class FtsResponse {
    // A primitive: a missing status unmarshals as 0, which cannot be told apart from an explicit
    // 0.
    protected int status;
    // A null userDir or exception is written as a nil element, so both elements always appear in
    // the output.
    @XmlElement(required = true, nillable = true)
    protected String userDir;
    @XmlElement(required = true, nillable = true)
    protected FtsException exception;
    // The schema type is int, but the field is Integer so that null can be written as xsi:nil; a
    // primitive here would lose the nil case and read back as 0.
    @XmlElement(required = true, type = Integer.class, nillable = true)
    protected Integer dataPort;

    /**
     * Gets the value of the status property.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     */
    public void setStatus(int value) {
        this.status = value;
    }

    /**
     * Gets the value of the userDir property.
     *
     * @return possible object is {@link String }
     */
    public String getUserDir() {
        return userDir;
    }

    /**
     * Sets the value of the userDir property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUserDir(String value) {
        this.userDir = value;
    }

    /**
     * Gets the value of the exception property.
     *
     * @return possible object is {@link FtsException }
     */
    public FtsException getException() {
        return exception;
    }

    /**
     * Sets the value of the exception property.
     *
     * @param value allowed object is {@link FtsException }
     */
    public void setException(FtsException value) {
        this.exception = value;
    }

    /**
     * Gets the value of the dataPort property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDataPort() {
        return dataPort;
    }

    /**
     * Sets the value of the dataPort property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDataPort(Integer value) {
        this.dataPort = value;
    }

}
