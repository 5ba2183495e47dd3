package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for CreateFileFromFTPStruct complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreateFileFromFTPStruct", propOrder = {
    "ftpFilename",
    "repoFilename",
    "parentPath",
    "typeName",
    "properties",
    "addToVersionControl",
    "checkin",
    "checkinComment",
    "checkout",
    "enableLifecycle",
    "overwrite",
    "permissionsRecursive",
    "alerts",
    "permissions",
    "contentModTime",
    "contentCreationTime"
})
public class CreateFileFromFTPStruct {

    // JAXB binds the fields directly, because access is FIELD, and writes the elements in
    // propOrder order. A required element must be present in the schema sense. If a required,
    // non-nillable field such as this one is null, it is left out of the message rather than sent
    // as nil.
    @XmlElement(required = true)
    protected String ftpFilename;
    @XmlElement(required = true)
    protected String repoFilename;
    @XmlElement(required = true)
    protected String parentPath;
    @XmlElement(required = true)
    protected String typeName;
    // The properties map has no nil form. Give it a SoapVariantMap, even an empty one, instead of
    // leaving it null.
    @XmlElement(required = true)
    protected SoapVariantMap properties;
    // Primitive flags can never be absent. A flag that is never set goes out as false, so the
    // receiver cannot tell "not given" from false.
    protected boolean addToVersionControl;
    protected boolean checkin;
    // Nillable, so a null comment is sent as an element marked nil instead of being dropped. The
    // element stays present even when there is no text.
    @XmlElement(required = true, nillable = true)
    protected String checkinComment;
    protected boolean checkout;
    protected boolean enableLifecycle;
    protected boolean overwrite;
    protected boolean permissionsRecursive;
    // This is an int, so it defaults to 0 and is always written. 0 is indistinguishable from an
    // unset value.
    protected int alerts;
    // The permissions map is required and not nillable, like properties. A null map omits the
    // element.
    @XmlElement(required = true)
    protected SoapVariantMap permissions;
    // Both timestamps are bound as xsd:dateTime through XMLGregorianCalendar. A null calendar is
    // written as nil, not omitted, so callers may leave either time unset.
    @XmlElement(required = true, nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar contentModTime;
    @XmlElement(required = true, nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar contentCreationTime;

    /**
     * Gets the value of the ftpFilename property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFtpFilename() {
        return ftpFilename;
    }

    /**
     * Sets the value of the ftpFilename property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFtpFilename(String value) {
        this.ftpFilename = value;
    }

    /**
     * Gets the value of the repoFilename property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRepoFilename() {
        return repoFilename;
    }

    /**
     * Sets the value of the repoFilename property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRepoFilename(String value) {
        this.repoFilename = value;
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
     * Gets the value of the typeName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTypeName() {
        return typeName;
    }

    /**
     * Sets the value of the typeName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTypeName(String value) {
        this.typeName = value;
    }

    /**
     * Gets the value of the properties property.
     * 
     * @return
     *     possible object is
     *     {@link SoapVariantMap }
     *     
     */
    public SoapVariantMap getProperties() {
        return properties;
    }

    /**
     * Sets the value of the properties property.
     * 
     * @param value
     *     allowed object is
     *     {@link SoapVariantMap }
     *     
     */
    public void setProperties(SoapVariantMap value) {
        this.properties = value;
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
     * Gets the value of the checkinComment property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCheckinComment() {
        return checkinComment;
    }

    /**
     * Sets the value of the checkinComment property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCheckinComment(String value) {
        this.checkinComment = value;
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
     * Gets the value of the permissionsRecursive property.
     * 
     */
    public boolean isPermissionsRecursive() {
        return permissionsRecursive;
    }

    /**
     * Sets the value of the permissionsRecursive property.
     * 
     */
    public void setPermissionsRecursive(boolean value) {
        this.permissionsRecursive = value;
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
     * Gets the value of the permissions property.
     * 
     * @return
     *     possible object is
     *     {@link SoapVariantMap }
     *     
     */
    public SoapVariantMap getPermissions() {
        return permissions;
    }

    /**
     * Sets the value of the permissions property.
     * 
     * @param value
     *     allowed object is
     *     {@link SoapVariantMap }
     *     
     */
    public void setPermissions(SoapVariantMap value) {
        this.permissions = value;
    }

    /**
     * Gets the value of the contentModTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getContentModTime() {
        return contentModTime;
    }

    /**
     * Sets the value of the contentModTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setContentModTime(XMLGregorianCalendar value) {
        this.contentModTime = value;
    }

    /**
     * Gets the value of the contentCreationTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getContentCreationTime() {
        return contentCreationTime;
    }

    /**
     * Sets the value of the contentCreationTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setContentCreationTime(XMLGregorianCalendar value) {
        this.contentCreationTime = value;
    }

}
