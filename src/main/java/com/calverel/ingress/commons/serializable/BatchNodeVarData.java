package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for BatchNodeVarData complex type: a batch node value, either literal text or
 * the name of a variable.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BatchNodeVarData", propOrder = {
    "value"
})
public class BatchNodeVarData {

    @XmlValue
    protected String value;
    @XmlAttribute(name = "literal")
    protected Boolean literal;

    /**
     * Gets the value of the value property.
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the literal property.
     */
    public Boolean isLiteral() {
        return literal;
    }

    /**
     * Sets the value of the literal property.
     */
    public void setLiteral(Boolean value) {
        this.literal = value;
    }

}
