package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * 
 *           Serializable entry of contents for a model.
 *         
 * 
 * <p>Java class for ContentManifestEntryData complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContentManifestEntryData", propOrder = {
    "addToVersionControl",
    "alerts",
    "checkin",
    "checkinComments",
    "checkout",
    "content",
    "contentCreated",
    "contentModified",
    "contentType",
    "enableLifecycle",
    "folder",
    "overwrite",
    "parentPath",
    "properties",
    "typename",
    "length",
    "altPath",
    "lock",
    "archiveId",
    "projectEntry"
})
public class ContentManifestEntryData {

    // Primitive booleans, ints and longs are always written. When an element is missing on read,
    // they keep false or 0. Each new element field must also be added to propOrder.
    protected boolean addToVersionControl;
    // An XML Schema element default applies only when the element is present but empty. A document
    // with no alerts element leaves this int at 0, not -1.
    @XmlElement(defaultValue = "-1")
    protected int alerts;
    protected boolean checkin;
    // checkinComments, content and parentPath are required but not nillable, so a null value drops
    // the element from the output entirely.
    @XmlElement(required = true)
    protected String checkinComments;
    protected boolean checkout;
    @XmlElement(required = true)
    protected String content;
    // Required and nillable: a null is written as an empty element carrying xsi:nil="true" instead
    // of being omitted, and reading that back gives null. contentModified, contentType, typename,
    // altPath and archiveId follow the same rule.
    @XmlElement(required = true, nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar contentCreated;
    @XmlElement(required = true, nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar contentModified;
    @XmlElement(required = true, nillable = true)
    protected ModelSpecData contentType;
    protected boolean enableLifecycle;
    protected boolean folder;
    protected boolean overwrite;
    @XmlElement(required = true)
    protected String parentPath;
    // Required but not nillable, so a null properties map is left out of the output rather than
    // written as nil.
    @XmlElement(required = true)
    protected VariantDataMap properties;
    @XmlElement(required = true, nillable = true)
    protected String typename;
    // Set independently of content; nothing here checks that the two agree.
    protected long length;
    @XmlElement(required = true, nillable = true)
    protected String altPath;
    protected boolean lock;
    @XmlElement(required = true, nillable = true)
    protected String archiveId;
    protected boolean projectEntry;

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
     * Gets the value of the content property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the value of the content property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setContent(String value) {
        this.content = value;
    }

    /**
     * Gets the value of the contentCreated property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getContentCreated() {
        // Returns the stored XMLGregorianCalendar, which is mutable, so changing it through this
        // reference alters the entry.
        return contentCreated;
    }

    /**
     * Sets the value of the contentCreated property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setContentCreated(XMLGregorianCalendar value) {
        // Stores the reference without copying, so the caller's later changes to value show up
        // here.
        this.contentCreated = value;
    }

    /**
     * Gets the value of the contentModified property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getContentModified() {
        return contentModified;
    }

    /**
     * Sets the value of the contentModified property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setContentModified(XMLGregorianCalendar value) {
        this.contentModified = value;
    }

    /**
     * Gets the value of the contentType property.
     * 
     * @return
     *     possible object is
     *     {@link ModelSpecData }
     *     
     */
    public ModelSpecData getContentType() {
        return contentType;
    }

    /**
     * Sets the value of the contentType property.
     * 
     * @param value
     *     allowed object is
     *     {@link ModelSpecData }
     *     
     */
    public void setContentType(ModelSpecData value) {
        this.contentType = value;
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
     * Gets the value of the folder property.
     * 
     */
    public boolean isFolder() {
        return folder;
    }

    /**
     * Sets the value of the folder property.
     * 
     */
    public void setFolder(boolean value) {
        this.folder = value;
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
     * Gets the value of the properties property.
     * 
     * @return
     *     possible object is
     *     {@link VariantDataMap }
     *     
     */
    public VariantDataMap getProperties() {
        // Returns the stored map instance; changes made through it are part of this entry.
        return properties;
    }

    /**
     * Sets the value of the properties property.
     * 
     * @param value
     *     allowed object is
     *     {@link VariantDataMap }
     *     
     */
    public void setProperties(VariantDataMap value) {
        this.properties = value;
    }

    /**
     * Gets the value of the typename property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTypename() {
        return typename;
    }

    /**
     * Sets the value of the typename property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTypename(String value) {
        this.typename = value;
    }

    /**
     * Gets the value of the length property.
     * 
     */
    public long getLength() {
        return length;
    }

    /**
     * Sets the value of the length property.
     * 
     */
    public void setLength(long value) {
        this.length = value;
    }

    /**
     * Gets the value of the altPath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAltPath() {
        return altPath;
    }

    /**
     * Sets the value of the altPath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAltPath(String value) {
        this.altPath = value;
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
     * Gets the value of the archiveId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getArchiveId() {
        return archiveId;
    }

    /**
     * Sets the value of the archiveId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setArchiveId(String value) {
        this.archiveId = value;
    }

    /**
     * Gets the value of the projectEntry property.
     * 
     */
    public boolean isProjectEntry() {
        return projectEntry;
    }

    /**
     * Sets the value of the projectEntry property.
     * 
     */
    public void setProjectEntry(boolean value) {
        this.projectEntry = value;
    }

}
