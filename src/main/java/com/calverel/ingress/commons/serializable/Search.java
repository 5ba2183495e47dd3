package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Search complex type: a repository search, written as
 * <code>&lt;search parentPath=".." type=".." version=".."&gt;&lt;operator ..&gt;..&lt;/search&gt;</code>
 * (the layout of {@link com.calverel.ingress.commons.search.AbstractSearchUtils}).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Search", propOrder = {
    "operator"
})
public class Search {

    @XmlElement(required = true)
    protected SearchOperator operator;
    @XmlAttribute(name = "parentPath")
    protected String parentPath;
    @XmlAttribute(name = "type")
    protected String type;
    @XmlAttribute(name = "version")
    protected String version;

    /**
     * Gets the value of the operator property.
     */
    public SearchOperator getOperator() {
        return operator;
    }

    /**
     * Sets the value of the operator property.
     */
    public void setOperator(SearchOperator value) {
        this.operator = value;
    }

    /**
     * Gets the value of the parentPath property.
     */
    public String getParentPath() {
        return parentPath;
    }

    /**
     * Sets the value of the parentPath property.
     */
    public void setParentPath(String value) {
        this.parentPath = value;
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

    /**
     * Gets the value of the version property.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     */
    public void setVersion(String value) {
        this.version = value;
    }

}
