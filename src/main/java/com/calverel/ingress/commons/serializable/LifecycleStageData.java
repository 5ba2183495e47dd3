package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LifecycleStageData complex type: one stage of a lifecycle, with its
 * permissions, its incoming and outgoing transitions and its position in the layout.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LifecycleStageData", propOrder = {
    "permissions",
    "inTransitions",
    "outTransitions"
})
public class LifecycleStageData {

    protected List<PermissionData> permissions;
    protected List<LifecycleTransitionData> inTransitions;
    protected List<LifecycleTransitionData> outTransitions;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "description")
    protected String description;
    @XmlAttribute(name = "demoteAllowed")
    protected boolean demoteAllowed;
    @XmlAttribute(name = "expirationDays")
    protected int expirationDays;
    @XmlAttribute(name = "x")
    protected int x;
    @XmlAttribute(name = "y")
    protected int y;

    /**
     * Gets the live list of permissions.
     */
    public List<PermissionData> getPermissions() {
        if (permissions == null) {
            permissions = new ArrayList<PermissionData>();
        }
        return this.permissions;
    }

    /**
     * Gets the live list of incoming transitions.
     */
    public List<LifecycleTransitionData> getInTransitions() {
        if (inTransitions == null) {
            inTransitions = new ArrayList<LifecycleTransitionData>();
        }
        return this.inTransitions;
    }

    /**
     * Gets the live list of outgoing transitions.
     */
    public List<LifecycleTransitionData> getOutTransitions() {
        if (outTransitions == null) {
            outTransitions = new ArrayList<LifecycleTransitionData>();
        }
        return this.outTransitions;
    }

    /**
     * Gets the value of the name property.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the description property.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the demoteAllowed property.
     */
    public boolean isDemoteAllowed() {
        return demoteAllowed;
    }

    /**
     * Sets the value of the demoteAllowed property.
     */
    public void setDemoteAllowed(boolean value) {
        this.demoteAllowed = value;
    }

    /**
     * Gets the value of the expirationDays property.
     */
    public int getExpirationDays() {
        return expirationDays;
    }

    /**
     * Sets the value of the expirationDays property.
     */
    public void setExpirationDays(int value) {
        this.expirationDays = value;
    }

    /**
     * Gets the x position of the stage in the layout.
     */
    public int getX() {
        return x;
    }

    /**
     * Sets the x position of the stage in the layout.
     */
    public void setX(int value) {
        this.x = value;
    }

    /**
     * Gets the y position of the stage in the layout.
     */
    public int getY() {
        return y;
    }

    /**
     * Sets the y position of the stage in the layout.
     */
    public void setY(int value) {
        this.y = value;
    }

}
