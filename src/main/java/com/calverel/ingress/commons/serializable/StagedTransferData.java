package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Transfer data.
 *
 * <p>Java class for StagedTransferData complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="StagedTransferData">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="endTime" type="{http://www.w3.org/2001/XMLSchema}dateTime" nillable="true"/>
 *         &lt;element name="exceptionClass" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="exceptionMsg" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="startTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="status" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="credentials" type="MapData"/>
 *         &lt;element name="destination" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="errors" type="TransferErrorData" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="filesTransferred" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="foldersCreated" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="items" type="ContentManifestEntryData" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="itemsProcessed" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="server" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="servletPath" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="totalBytes" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="totalItems" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="transferClass" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="transferId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="usingCache" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="properties" type="MapData" nillable="true"/>
 *         &lt;element name="projects" type="ProjectData" maxOccurs="unbounded" nillable="true" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StagedTransferData", propOrder = {
    "description",
    "endTime",
    "exceptionClass",
    "exceptionMsg",
    "startTime",
    "status",
    "credentials",
    "destination",
    "errors",
    "filesTransferred",
    "foldersCreated",
    "items",
    "itemsProcessed",
    "server",
    "servletPath",
    "totalBytes",
    "totalItems",
    "transferClass",
    "transferId",
    "usingCache",
    "properties",
    "projects"
})
public class StagedTransferData {

    // Field access means JAXB reads and writes these fields directly and does not call the
    // setters. propOrder fixes the element sequence, and every mapped field must appear in it, or
    // creating the JAXBContext fails. An element marked both required and nillable, like this one,
    // is always written, as xsi:nil="true" when the field is null.
    @XmlElement(required = true, nillable = true)
    protected String description;
    // The XMLGregorianCalendar is written as xs:dateTime. A null end time is sent as a nil element
    // rather than left out.
    @XmlElement(required = true, nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar endTime;
    // exceptionClass and exceptionMsg follow the same nil rule, so a record without a failure
    // still carries both elements.
    @XmlElement(required = true, nillable = true)
    protected String exceptionClass;
    @XmlElement(required = true, nillable = true)
    protected String exceptionMsg;
    // startTime is required but not nillable. The marshaller does not check required, so a null
    // value here is simply omitted, and the output then lacks an element the schema above demands.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar startTime;
    // Primitive fields have no null state. They are always written, and an element missing on
    // reading leaves the default 0, so 0 and absent cannot be told apart. The meaning of status
    // values is not fixed in this class.
    protected int status;
    // credentials, destination, server, servletPath, transferClass and transferId share the same
    // rule: required but not nillable, so a null value drops the element on output.
    @XmlElement(required = true)
    protected MapData credentials;
    @XmlElement(required = true)
    protected String destination;
    // errors, items and projects stay null until their getters run or unmarshalling meets at least
    // one element. Null and an empty list both marshal to no elements at all.
    protected List<TransferErrorData> errors;
    // filesTransferred, foldersCreated, itemsProcessed and totalItems are int, so they cannot hold
    // counts above 2147483647; only totalBytes is long.
    protected int filesTransferred;
    protected int foldersCreated;
    protected List<ContentManifestEntryData> items;
    protected int itemsProcessed;
    @XmlElement(required = true)
    protected String server;
    @XmlElement(required = true)
    protected String servletPath;
    protected long totalBytes;
    protected int totalItems;
    @XmlElement(required = true)
    protected String transferClass;
    @XmlElement(required = true)
    protected String transferId;
    // usingCache defaults to false and is always written, like the other primitives.
    protected boolean usingCache;
    // Unlike credentials, properties is nillable, so null is written as a nil element instead of
    // being dropped.
    @XmlElement(required = true, nillable = true)
    protected MapData properties;
    // projects is optional, but nillable applies to each list item. A null entry in the list is
    // written as an xsi:nil element and read back as null, so this list, unlike errors and items,
    // can legitimately hold nulls.
    @XmlElement(nillable = true)
    protected List<ProjectData> projects;

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the endTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getEndTime() {
        return endTime;
    }

    /**
     * Sets the value of the endTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setEndTime(XMLGregorianCalendar value) {
        this.endTime = value;
    }

    /**
     * Gets the value of the exceptionClass property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExceptionClass() {
        return exceptionClass;
    }

    /**
     * Sets the value of the exceptionClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExceptionClass(String value) {
        this.exceptionClass = value;
    }

    /**
     * Gets the value of the exceptionMsg property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExceptionMsg() {
        return exceptionMsg;
    }

    /**
     * Sets the value of the exceptionMsg property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExceptionMsg(String value) {
        this.exceptionMsg = value;
    }

    /**
     * Gets the value of the startTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getStartTime() {
        return startTime;
    }

    /**
     * Sets the value of the startTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setStartTime(XMLGregorianCalendar value) {
        this.startTime = value;
    }

    /**
     * Gets the value of the status property.
     * 
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     */
    public void setStatus(int value) {
        this.status = value;
    }

    /**
     * Gets the value of the credentials property.
     * 
     * @return
     *     possible object is
     *     {@link MapData }
     *     
     */
    public MapData getCredentials() {
        return credentials;
    }

    /**
     * Sets the value of the credentials property.
     * 
     * @param value
     *     allowed object is
     *     {@link MapData }
     *     
     */
    public void setCredentials(MapData value) {
        this.credentials = value;
    }

    /**
     * Gets the value of the destination property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDestination() {
        return destination;
    }

    /**
     * Sets the value of the destination property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDestination(String value) {
        this.destination = value;
    }

    /**
     * Gets the value of the errors property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the errors property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getErrors().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TransferErrorData }
     * 
     * @return
     *     The value of the errors property.
     */
    public List<TransferErrorData> getErrors() {
        // The first call creates and stores an empty list, so callers always get a non-null list
        // they can add to. Later calls return the same instance, so changes made through it are
        // what gets marshalled.
        if (errors == null) {
            errors = new ArrayList<TransferErrorData>();
        }
        return this.errors;
    }

    /**
     * Gets the value of the filesTransferred property.
     * 
     */
    public int getFilesTransferred() {
        return filesTransferred;
    }

    /**
     * Sets the value of the filesTransferred property.
     * 
     */
    public void setFilesTransferred(int value) {
        this.filesTransferred = value;
    }

    /**
     * Gets the value of the foldersCreated property.
     * 
     */
    public int getFoldersCreated() {
        return foldersCreated;
    }

    /**
     * Sets the value of the foldersCreated property.
     * 
     */
    public void setFoldersCreated(int value) {
        this.foldersCreated = value;
    }

    /**
     * Gets the value of the items property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the items property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItems().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ContentManifestEntryData }
     * 
     * @return
     *     The value of the items property.
     */
    public List<ContentManifestEntryData> getItems() {
        // Lazy creation works as it does for errors. totalItems and itemsProcessed are separate
        // fields and are never derived from this list's size.
        if (items == null) {
            items = new ArrayList<ContentManifestEntryData>();
        }
        return this.items;
    }

    /**
     * Gets the value of the itemsProcessed property.
     * 
     */
    public int getItemsProcessed() {
        return itemsProcessed;
    }

    /**
     * Sets the value of the itemsProcessed property.
     * 
     */
    public void setItemsProcessed(int value) {
        this.itemsProcessed = value;
    }

    /**
     * Gets the value of the server property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getServer() {
        return server;
    }

    /**
     * Sets the value of the server property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setServer(String value) {
        this.server = value;
    }

    /**
     * Gets the value of the servletPath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getServletPath() {
        return servletPath;
    }

    /**
     * Sets the value of the servletPath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setServletPath(String value) {
        this.servletPath = value;
    }

    /**
     * Gets the value of the totalBytes property.
     * 
     */
    public long getTotalBytes() {
        return totalBytes;
    }

    /**
     * Sets the value of the totalBytes property.
     * 
     */
    public void setTotalBytes(long value) {
        this.totalBytes = value;
    }

    /**
     * Gets the value of the totalItems property.
     * 
     */
    public int getTotalItems() {
        return totalItems;
    }

    /**
     * Sets the value of the totalItems property.
     * 
     */
    public void setTotalItems(int value) {
        this.totalItems = value;
    }

    /**
     * Gets the value of the transferClass property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTransferClass() {
        return transferClass;
    }

    /**
     * Sets the value of the transferClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTransferClass(String value) {
        this.transferClass = value;
    }

    /**
     * Gets the value of the transferId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTransferId() {
        return transferId;
    }

    /**
     * Sets the value of the transferId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTransferId(String value) {
        this.transferId = value;
    }

    /**
     * Gets the value of the usingCache property.
     * 
     */
    public boolean isUsingCache() {
        return usingCache;
    }

    /**
     * Sets the value of the usingCache property.
     * 
     */
    public void setUsingCache(boolean value) {
        this.usingCache = value;
    }

    /**
     * Gets the value of the properties property.
     * 
     * @return
     *     possible object is
     *     {@link MapData }
     *     
     */
    public MapData getProperties() {
        return properties;
    }

    /**
     * Sets the value of the properties property.
     * 
     * @param value
     *     allowed object is
     *     {@link MapData }
     *     
     */
    public void setProperties(MapData value) {
        this.properties = value;
    }

    /**
     * Gets the value of the projects property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the projects property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProjects().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ProjectData }
     * 
     * @return
     *     The value of the projects property.
     */
    public List<ProjectData> getProjects() {
        // As with errors, the first call stores an empty list. After reading, an absent projects
        // sequence and an empty one look the same.
        if (projects == null) {
            projects = new ArrayList<ProjectData>();
        }
        return this.projects;
    }

}
