package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PermissionData complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PermissionData"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="type" type="PermissionDataType"/&gt;
 *         &lt;element name="members" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PermissionData", propOrder = {
    "type",
    "members"
})
public class PermissionData {

    // The schema requires type, but setType accepts null and nothing here checks it before
    // marshalling.
    @XmlElement(required = true)
    protected PermissionDataType type;
    // In the schema, members has the default minOccurs of 1, so at least one element is expected.
    // Nothing here enforces that, and an empty list marshals to no members elements at all.
    @XmlElement(required = true)
    protected List<String> members;

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link PermissionDataType }
     *     
     */
    public PermissionDataType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link PermissionDataType }
     *     
     */
    public void setType(PermissionDataType value) {
        this.type = value;
    }

    /**
     * Gets the value of the members property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the members property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getMembers().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     * @return
     *     The value of the members property.
     */
    public List<String> getMembers() {
        // Created on first read. With no setter, callers add or remove members through this live
        // list.
        if (members == null) {
            members = new ArrayList<String>();
        }
        return this.members;
    }

}
