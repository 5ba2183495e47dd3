package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BatchNodeFileData complex type: a file of a batch node (a literal path or
 * a variable) with its include and exclude patterns. Base of the export and import file types.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BatchNodeFileData", propOrder = {
    "value"
})
@XmlSeeAlso({
    BatchNodeExportFileData.class,
    BatchNodeImportFileData.class
})
public class BatchNodeFileData {

    @XmlElement(required = true)
    protected String value;
    @XmlAttribute(name = "literal")
    protected Boolean literal;
    @XmlAttribute(name = "includes")
    protected String includes;
    @XmlAttribute(name = "excludes")
    protected String excludes;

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

    /**
     * Gets the value of the includes property.
     */
    public String getIncludes() {
        return includes;
    }

    /**
     * Sets the value of the includes property.
     */
    public void setIncludes(String value) {
        this.includes = value;
    }

    /**
     * Gets the value of the excludes property.
     */
    public String getExcludes() {
        return excludes;
    }

    /**
     * Sets the value of the excludes property.
     */
    public void setExcludes(String value) {
        this.excludes = value;
    }

}
