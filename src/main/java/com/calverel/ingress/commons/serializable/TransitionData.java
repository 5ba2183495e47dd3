package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TransitionData complex type: a workflow transition between two nodes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransitionData")
public class TransitionData {

    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "source")
    protected String source;
    @XmlAttribute(name = "destination")
    protected String destination;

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
     * Gets the value of the source property.
     */
    public String getSource() {
        return source;
    }

    /**
     * Sets the value of the source property.
     */
    public void setSource(String value) {
        this.source = value;
    }

    /**
     * Gets the value of the destination property.
     */
    public String getDestination() {
        return destination;
    }

    /**
     * Sets the value of the destination property.
     */
    public void setDestination(String value) {
        this.destination = value;
    }

}
