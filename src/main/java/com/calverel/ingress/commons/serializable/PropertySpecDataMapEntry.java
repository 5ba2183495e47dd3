package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PropertySpecDataMapEntry complex type: one keyed entry of a map, holding a
 * {@link PropertySpecData} value (same layout as {@link ListMapDataEntry}).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertySpecDataMapEntry", propOrder = {
    "value"
})
public class PropertySpecDataMapEntry {

    @XmlElement(required = true)
    protected PropertySpecData value;
    @XmlAttribute(name = "key")
    protected String key;

    /**
     * Gets the value of the value property.
     */
    public PropertySpecData getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     */
    public void setValue(PropertySpecData value) {
        this.value = value;
    }

    /**
     * Gets the value of the key property.
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     */
    public void setKey(String value) {
        this.key = value;
    }

}
