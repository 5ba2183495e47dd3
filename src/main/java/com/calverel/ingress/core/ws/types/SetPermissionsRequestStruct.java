package com.calverel.ingress.core.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SetPermissionsRequestStruct complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="SetPermissionsRequestStruct">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="objectId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="permissions" type="{http://schemas.xmlsoap.org/soap/encoding/}Map" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="recursive" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SetPermissionsRequestStruct", propOrder = {
        "objectId",
        "permissions",
        "recursive"
})
public class SetPermissionsRequestStruct {

    @XmlElement(required = true)
    protected String objectId;
    // Each entry is written as its own repeated permissions element, in list order, between
    // objectId and recursive. An empty list and a null one both write nothing, so the receiver
    // sees them the same.
    protected List<MapOfListItem> permissions;
    // A primitive: a missing element reads as false.
    protected boolean recursive;

    /**
     * Gets the value of the objectId property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getObjectId() {
        return objectId;
    }

    /**
     * Sets the value of the objectId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setObjectId(String value) {
        this.objectId = value;
    }

    /**
     * Gets the value of the permissions property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the permissions property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPermissions().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MapOfListItem }
     */
    public List<MapOfListItem> getPermissions() {
        // The field stays null until a caller or the unmarshaller fills it. Code reading the field
        // directly must handle null, but this getter never returns null.
        if (permissions == null) {
            permissions = new ArrayList<>();
        }
        return this.permissions;
    }

    /**
     * Gets the value of the recursive property.
     */
    public boolean isRecursive() {
        return recursive;
    }

    /**
     * Sets the value of the recursive property.
     */
    public void setRecursive(boolean value) {
        this.recursive = value;
    }
}
