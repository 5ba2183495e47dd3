package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *           Serializable approval node data.
 *         
 * 
 * <p>Java class for ApprovalNodeData complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApprovalNodeData", propOrder = {
    "members",
    "inclusive",
    "dueDays"
})
public class ApprovalNodeData
    extends NodeData
{

    // Access is FIELD, so JAXB reads and writes these fields directly and never calls the getters
    // or setters. Inherited NodeData elements come before the ones listed in propOrder.
    protected List<String> members;
    // Primitive fields are always written. When their element is missing on read, they stay false
    // and 0.
    protected boolean inclusive;
    protected int dueDays;

    /**
     * Gets the value of the members property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the members property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMembers().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getMembers() {
        // If no members elements are read, the field stays null, so the list is created on first
        // request. An empty list writes no elements, so empty and absent look the same after a
        // round trip.
        if (members == null) {
            members = new ArrayList<String>();
        }
        return this.members;
    }

    /**
     * Gets the value of the inclusive property.
     * 
     */
    public boolean isInclusive() {
        return inclusive;
    }

    /**
     * Sets the value of the inclusive property.
     * 
     */
    public void setInclusive(boolean value) {
        this.inclusive = value;
    }

    /**
     * Gets the value of the dueDays property.
     * 
     */
    public int getDueDays() {
        return dueDays;
    }

    /**
     * Sets the value of the dueDays property.
     * 
     */
    public void setDueDays(int value) {
        this.dueDays = value;
    }

}
