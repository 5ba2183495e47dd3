package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ProjectData complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ProjectData"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="parentPath" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="addToVersionControl" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="alerts" type="{http://www.w3.org/2001/XMLSchema}int" default="-1"/&gt;
 *         &lt;element name="checkin" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="checkinComments" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="checkout" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="enableLifecycle" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="overwrite" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="lock" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="content" type="ContentManifestEntryData" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectData", propOrder = {
    "name",
    "parentPath",
    "addToVersionControl",
    "alerts",
    "checkin",
    "checkinComments",
    "checkout",
    "enableLifecycle",
    "overwrite",
    "lock",
    "description",
    "content"
})
public class ProjectData {

    // The propOrder list fixes the element sequence and must name every mapped field, so a new
    // field has to be added there too. The schema requires name, parentPath, checkinComments and
    // description, but their setters accept null.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String parentPath;
    // Primitive booleans read as false when the element is absent, so absent and false cannot be
    // told apart. They are always written on marshal because a primitive is never null.
    protected boolean addToVersionControl;
    // A new ProjectData holds 0 here, not -1. The -1 exists only in the annotation and schema, so
    // code that builds this object by hand must call setAlerts(-1) if -1 is meant.
    @XmlElement(defaultValue = "-1")
    protected int alerts;
    // Like addToVersionControl, checkin defaults to false when absent and is always marshalled.
    // The same holds for checkout, enableLifecycle, overwrite and lock.
    protected boolean checkin;
    @XmlElement(required = true)
    protected String checkinComments;
    protected boolean checkout;
    protected boolean enableLifecycle;
    protected boolean overwrite;
    protected boolean lock;
    @XmlElement(required = true)
    protected String description;
    // Optional in the schema through minOccurs 0. It stays null until getContent is first called
    // or unmarshalling fills it.
    protected List<ContentManifestEntryData> content;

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
     * Gets the value of the parentPath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getParentPath() {
        return parentPath;
    }

    /**
     * Sets the value of the parentPath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setParentPath(String value) {
        this.parentPath = value;
    }

    /**
     * Gets the value of the addToVersionControl property.
     * 
     */
    public boolean isAddToVersionControl() {
        return addToVersionControl;
    }

    /**
     * Sets the value of the addToVersionControl property.
     * 
     */
    public void setAddToVersionControl(boolean value) {
        this.addToVersionControl = value;
    }

    /**
     * Gets the value of the alerts property.
     * 
     */
    public int getAlerts() {
        return alerts;
    }

    /**
     * Sets the value of the alerts property.
     * 
     */
    public void setAlerts(int value) {
        this.alerts = value;
    }

    /**
     * Gets the value of the checkin property.
     * 
     */
    public boolean isCheckin() {
        return checkin;
    }

    /**
     * Sets the value of the checkin property.
     * 
     */
    public void setCheckin(boolean value) {
        this.checkin = value;
    }

    /**
     * Gets the value of the checkinComments property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCheckinComments() {
        return checkinComments;
    }

    /**
     * Sets the value of the checkinComments property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCheckinComments(String value) {
        this.checkinComments = value;
    }

    /**
     * Gets the value of the checkout property.
     * 
     */
    public boolean isCheckout() {
        return checkout;
    }

    /**
     * Sets the value of the checkout property.
     * 
     */
    public void setCheckout(boolean value) {
        this.checkout = value;
    }

    /**
     * Gets the value of the enableLifecycle property.
     * 
     */
    public boolean isEnableLifecycle() {
        return enableLifecycle;
    }

    /**
     * Sets the value of the enableLifecycle property.
     * 
     */
    public void setEnableLifecycle(boolean value) {
        this.enableLifecycle = value;
    }

    /**
     * Gets the value of the overwrite property.
     * 
     */
    public boolean isOverwrite() {
        return overwrite;
    }

    /**
     * Sets the value of the overwrite property.
     * 
     */
    public void setOverwrite(boolean value) {
        this.overwrite = value;
    }

    /**
     * Gets the value of the lock property.
     * 
     */
    public boolean isLock() {
        return lock;
    }

    /**
     * Sets the value of the lock property.
     * 
     */
    public void setLock(boolean value) {
        this.lock = value;
    }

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
     * Gets the value of the content property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the content property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getContent().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ContentManifestEntryData }
     * 
     * 
     * @return
     *     The value of the content property.
     */
    public List<ContentManifestEntryData> getContent() {
        // Created on first read so callers never get null. An empty list marshals to no content
        // elements.
        if (content == null) {
            content = new ArrayList<ContentManifestEntryData>();
        }
        return this.content;
    }

}
