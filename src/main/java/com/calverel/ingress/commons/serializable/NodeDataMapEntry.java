package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NodeDataMapEntry complex type: one keyed entry of a map, holding a
 * {@link NodeData} value (same layout as {@link ListMapDataEntry}).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NodeDataMapEntry", propOrder = {
    "value"
})
public class NodeDataMapEntry {

    @XmlElement(required = true)
    protected NodeData value;
    @XmlAttribute(name = "key")
    protected String key;

    /**
     * Gets the value of the value property.
     */
    public NodeData getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     */
    public void setValue(NodeData value) {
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
