package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BatchNodeImportedFileTypeData complex type: the type given to imported
 * files whose names match a pattern.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BatchNodeImportedFileTypeData")
public class BatchNodeImportedFileTypeData {

    @XmlAttribute(name = "pattern")
    protected String pattern;
    @XmlAttribute(name = "type")
    protected String type;

    /**
     * Gets the value of the pattern property.
     */
    public String getPattern() {
        return pattern;
    }

    /**
     * Sets the value of the pattern property.
     */
    public void setPattern(String value) {
        this.pattern = value;
    }

    /**
     * Gets the value of the type property.
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     */
    public void setType(String value) {
        this.type = value;
    }

}
