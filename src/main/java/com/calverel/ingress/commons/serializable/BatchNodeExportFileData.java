package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *           Serializable batch node export file data.
 *         
 * 
 * <p>Java class for BatchNodeExportFileData complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BatchNodeExportFileData", propOrder = {
    "templateVars"
})
public class BatchNodeExportFileData
    extends BatchNodeFileData
{

    // templateVars is the only child element; the other five fields are attributes. Required
    // affects only a generated schema, so a null map is simply omitted when marshalling.
    @XmlElement(required = true)
    protected VariableDataMap templateVars;
    // A null name leaves the attribute out entirely rather than writing an empty string.
    @XmlAttribute(name = "exportedFileName")
    protected String exportedFileName;
    // These flags use Boolean, not boolean, so null means the attribute was absent and it is not
    // written back. Unboxing a null in a condition throws NullPointerException; test with
    // Boolean.TRUE.equals(...).
    @XmlAttribute(name = "literalExportedFileName")
    protected Boolean literalExportedFileName;
    @XmlAttribute(name = "template")
    protected Boolean template;
    @XmlAttribute(name = "nonEkmFile")
    protected Boolean nonEkmFile;
    @XmlAttribute(name = "temporary")
    protected Boolean temporary;

    /**
     * Gets the value of the templateVars property.
     * 
     * @return
     *     possible object is
     *     {@link VariableDataMap }
     *     
     */
    public VariableDataMap getTemplateVars() {
        return templateVars;
    }

    /**
     * Sets the value of the templateVars property.
     * 
     * @param value
     *     allowed object is
     *     {@link VariableDataMap }
     *     
     */
    public void setTemplateVars(VariableDataMap value) {
        this.templateVars = value;
    }

    /**
     * Gets the value of the exportedFileName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExportedFileName() {
        return exportedFileName;
    }

    /**
     * Sets the value of the exportedFileName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExportedFileName(String value) {
        this.exportedFileName = value;
    }

    /**
     * Gets the value of the literalExportedFileName property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isLiteralExportedFileName() {
        // May return null when the attribute was absent, which is distinct from false.
        return literalExportedFileName;
    }

    /**
     * Sets the value of the literalExportedFileName property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setLiteralExportedFileName(Boolean value) {
        this.literalExportedFileName = value;
    }

    /**
     * Gets the value of the template property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isTemplate() {
        return template;
    }

    /**
     * Sets the value of the template property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setTemplate(Boolean value) {
        this.template = value;
    }

    /**
     * Gets the value of the nonEkmFile property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isNonEkmFile() {
        // Returns null when nonEkmFile was not present in the XML; callers must treat null
        // separately from false.
        return nonEkmFile;
    }

    /**
     * Sets the value of the nonEkmFile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setNonEkmFile(Boolean value) {
        this.nonEkmFile = value;
    }

    /**
     * Gets the value of the temporary property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isTemporary() {
        return temporary;
    }

    /**
     * Sets the value of the temporary property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setTemporary(Boolean value) {
        this.temporary = value;
    }

}
