package com.calverel.ingress.client.api.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Event payload bound to XML through its fields, not its accessors, so renaming a field renames
 * its element. The propOrder list fixes the order of child elements on output and must name every
 * field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConnectorEvent", propOrder = {"source", "reason", "progress", "error", "cacheid", "localPath", "remotePath", "lastModified"})
public class ConnectorEvent {

    // source and reason are required but not nillable, so unlike the other elements they have no
    // nil form; a schema-valid event always carries both.
    @XmlElement(required = true)
    protected String source;
    // The reason is written as text, which is the constant name given by
    // ConnectorEventReason.value().
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected ConnectorEventReason reason;
    // progress is boxed so it can be null; a null is written as an element marked xsi:nil rather
    // than left out. The same holds for every required, nillable field below.
    @XmlElement(required = true, type = Integer.class, nillable = true)
    protected Integer progress;
    @XmlElement(required = true, nillable = true)
    protected ConnectorEventError error;
    @XmlElement(required = true, nillable = true)
    protected String cacheid;
    @XmlElement(required = true, nillable = true)
    protected String localPath;
    @XmlElement(required = true, nillable = true)
    protected String remotePath;
    // Written in XML Schema dateTime form; a time zone offset appears only if the calendar has one
    // set.
    @XmlElement(required = true, nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar lastModified;

    /**
     * Gets the value of the source property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSource() {
        return source;
    }

    /**
     * Sets the value of the source property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSource(String value) {
        this.source = value;
    }

    /**
     * Gets the value of the reason property.
     * 
     * @return
     *     possible object is
     *     {@link ConnectorEventReason }
     *     
     */
    public ConnectorEventReason getReason() {
        return reason;
    }

    /**
     * Sets the value of the reason property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConnectorEventReason }
     *     
     */
    public void setReason(ConnectorEventReason value) {
        this.reason = value;
    }

    /**
     * Gets the value of the progress property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getProgress() {
        return progress;
    }

    /**
     * Sets the value of the progress property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setProgress(Integer value) {
        this.progress = value;
    }

    /**
     * Gets the value of the error property.
     * 
     * @return
     *     possible object is
     *     {@link ConnectorEventError }
     *     
     */
    public ConnectorEventError getError() {
        return error;
    }

    /**
     * Sets the value of the error property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConnectorEventError }
     *     
     */
    public void setError(ConnectorEventError value) {
        this.error = value;
    }

    /**
     * Gets the value of the cacheid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCacheid() {
        return cacheid;
    }

    /**
     * Sets the value of the cacheid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCacheid(String value) {
        this.cacheid = value;
    }

    /**
     * Gets the value of the localPath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLocalPath() {
        return localPath;
    }

    /**
     * Sets the value of the localPath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLocalPath(String value) {
        this.localPath = value;
    }

    /**
     * Gets the value of the remotePath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRemotePath() {
        return remotePath;
    }

    /**
     * Sets the value of the remotePath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRemotePath(String value) {
        this.remotePath = value;
    }

    /**
     * Gets the value of the lastModified property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getLastModified() {
        return lastModified;
    }

    /**
     * Sets the value of the lastModified property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setLastModified(XMLGregorianCalendar value) {
        this.lastModified = value;
    }

}
