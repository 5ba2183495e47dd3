package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SearchRow complex type: one condition of a search, written as
 * <code>&lt;row attribute=".." condition=".." value=".." typeName=".."/&gt;</code>
 * (the layout of {@link com.calverel.ingress.commons.search.AbstractSearchUtils}).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchRow")
public class SearchRow {

    @XmlAttribute(name = "attribute")
    protected String attribute;
    @XmlAttribute(name = "condition")
    protected String condition;
    @XmlAttribute(name = "value")
    protected String value;
    @XmlAttribute(name = "typeName")
    protected String typeName;

    /**
     * Gets the value of the attribute property.
     */
    public String getAttribute() {
        return attribute;
    }

    /**
     * Sets the value of the attribute property.
     */
    public void setAttribute(String value) {
        this.attribute = value;
    }

    /**
     * Gets the value of the condition property.
     */
    public String getCondition() {
        return condition;
    }

    /**
     * Sets the value of the condition property.
     */
    public void setCondition(String value) {
        this.condition = value;
    }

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
     * Gets the value of the typeName property.
     */
    public String getTypeName() {
        return typeName;
    }

    /**
     * Sets the value of the typeName property.
     */
    public void setTypeName(String value) {
        this.typeName = value;
    }

}
