package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LifecycleTypeData complex type: a type that a lifecycle applies to, and
 * whether it is enabled by default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LifecycleTypeData")
public class LifecycleTypeData {

    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "enabledByDefault")
    protected boolean enabledByDefault;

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
     * Gets the value of the enabledByDefault property.
     */
    public boolean isEnabledByDefault() {
        return enabledByDefault;
    }

    /**
     * Sets the value of the enabledByDefault property.
     */
    public void setEnabledByDefault(boolean value) {
        this.enabledByDefault = value;
    }

}
