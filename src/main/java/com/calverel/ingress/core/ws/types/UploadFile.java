package com.calverel.ingress.core.ws.types;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for UploadFile complex type.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UploadFile", propOrder = {
    "name",
    "size",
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
    "contentCreationTime",
    "file"
})
public class UploadFile {

    // Element order in the XML is fixed by propOrder on the class, not by the order of these
    // fields, so a renamed field must be renamed there too. A null name is omitted even though it
    // is required.
    @XmlElement(required = true)
    protected String name;
    // Primitive, so it defaults to 0 and is always sent; nothing here ties it to the length of the
    // data in file.
    protected long size;
    @XmlElement(required = true)
    protected String typeName;
    // Required and not nillable: a null map is left out of the XML instead of being sent as nil.
    // The same holds for permissions.
    @XmlElement(required = true)
    protected SoapVariantMap properties;
    // The booleans from here to permissionsRecursive are primitives: each is always written, and
    // an absent element reads as false.
    protected boolean addToVersionControl;
    protected boolean checkin;
    // Nillable, so a null comment is still written, as an element marked xsi:nil.
    @XmlElement(required = true, nillable = true)
    protected String checkinComment;
    protected boolean checkout;
    protected boolean enableLifecycle;
    protected boolean overwrite;
    protected boolean permissionsRecursive;
    // Primitive int; an absent element reads as 0 and a value is always sent.
    protected int alerts;
    @XmlElement(required = true)
    protected SoapVariantMap permissions;
    // Mapped to xs:dateTime. Nillable, so a null time is sent as an explicit nil element, not
    // omitted.
    @XmlElement(required = true, nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar contentModTime;
    // Same mapping and null rule as contentModTime.
    @XmlElement(required = true, nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar contentCreationTime;
    // Binary content typed application/octet-stream. JAXB writes it inline as base64, or as a
    // separate attachment when the runtime has MTOM attachment support enabled.
    @XmlElement(required = true)
    @XmlMimeType("application/octet-stream")
    protected DataHandler file;

    /**
     * Gets the value of the name property.
     * 
     * @return
     * possible object is
     * {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     * allowed object is
     * {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the size property.
     * 
     */
    public long getSize() {
        return size;
    }

    /**
     * Sets the value of the size property.
     * 
     */
    public void setSize(long value) {
        this.size = value;
    }

    /**
     * Gets the value of the typeName property.
     * 
     * @return
     * possible object is
     * {@link String }
     *     
     */
    public String getTypeName() {
        return typeName;
    }

    /**
     * Sets the value of the typeName property.
     * 
     * @param value
     * allowed object is
     * {@link String }
     *     
     */
    public void setTypeName(String value) {
        this.typeName = value;
    }

    /**
     * Gets the value of the properties property.
     * 
     * @return
     * possible object is
     * {@link SoapVariantMap }
     *     
     */
    public SoapVariantMap getProperties() {
        return properties;
    }

    /**
     * Sets the value of the properties property.
     * 
     * @param value
     * allowed object is
     * {@link SoapVariantMap }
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
     * possible object is
     * {@link String }
     *     
     */
    public String getCheckinComment() {
        return checkinComment;
    }

    /**
     * Sets the value of the checkinComment property.
     * 
     * @param value
     * allowed object is
     * {@link String }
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
     * possible object is
     * {@link SoapVariantMap }
     *     
     */
    public SoapVariantMap getPermissions() {
        return permissions;
    }

    /**
     * Sets the value of the permissions property.
     * 
     * @param value
     * allowed object is
     * {@link SoapVariantMap }
     *     
     */
    public void setPermissions(SoapVariantMap value) {
        this.permissions = value;
    }

    /**
     * Gets the value of the contentModTime property.
     * 
     * @return
     * possible object is
     * {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getContentModTime() {
        return contentModTime;
    }

    /**
     * Sets the value of the contentModTime property.
     * 
     * @param value
     * allowed object is
     * {@link XMLGregorianCalendar }
     *     
     */
    public void setContentModTime(XMLGregorianCalendar value) {
        this.contentModTime = value;
    }

    /**
     * Gets the value of the contentCreationTime property.
     * 
     * @return
     * possible object is
     * {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getContentCreationTime() {
        return contentCreationTime;
    }

    /**
     * Sets the value of the contentCreationTime property.
     * 
     * @param value
     * allowed object is
     * {@link XMLGregorianCalendar }
     *     
     */
    public void setContentCreationTime(XMLGregorianCalendar value) {
        this.contentCreationTime = value;
    }

    /**
     * Gets the value of the file property.
     * 
     * @return
     * possible object is
     * {@link DataHandler }
     *     
     */
    public DataHandler getFile() {
        return file;
    }

    /**
     * Sets the value of the file property.
     * 
     * @param value
     * allowed object is
     * {@link DataHandler }
     *     
     */
    public void setFile(DataHandler value) {
        // Stores the handler itself, not a copy of its data.
        this.file = value;
    }

}
