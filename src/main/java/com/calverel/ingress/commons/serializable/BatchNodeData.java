package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *           Serializable batch node data.
 *         
 * 
 * <p>Java class for BatchNodeData complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BatchNodeData", propOrder = {
    "batchVars",
    "batchValidationExpressions",
    "appKey",
    "params",
    "exportFiles",
    "outputFolder",
    "nativeOptions",
    "transcript",
    "importFiles",
    "importedFileTypes"
})
public class BatchNodeData
    extends NodeData
{

    // Every element field must be named in propOrder and the two attribute fields must not be, or
    // creating the JAXB context fails. List fields have no setters and stay null until their
    // getter runs or XML fills them.
    protected List<BatchNodeVarData> batchVars;
    protected List<ValidationExpressionData> batchValidationExpressions;
    // appKey, outputFolder, nativeOptions and transcript are required only in the schema. A null
    // one is omitted when marshalling, and unmarshalling without validation leaves it null.
    @XmlElement(required = true)
    protected BatchNodeVarData appKey;
    // params and batchVars hold the same element type but are separate lists. An item added to one
    // never appears in the other.
    protected List<BatchNodeVarData> params;
    protected List<BatchNodeExportFileData> exportFiles;
    @XmlElement(required = true)
    protected BatchNodeVarData outputFolder;
    @XmlElement(required = true)
    protected BatchNodeVarData nativeOptions;
    @XmlElement(required = true)
    protected BatchNodeVarData transcript;
    protected List<BatchNodeImportFileData> importFiles;
    protected List<BatchNodeImportedFileTypeData> importedFileTypes;
    // These two are XML attributes on the element, so they stay out of propOrder. A null value
    // means the attribute is not written at all.
    @XmlAttribute(name = "batchMacro")
    protected String batchMacro;
    @XmlAttribute(name = "batchProcessorClassName")
    protected String batchProcessorClassName;

    /**
     * Gets the value of the batchVars property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the batchVars property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBatchVars().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BatchNodeVarData }
     * 
     * 
     */
    public List<BatchNodeVarData> getBatchVars() {
        // With FIELD access, JAXB leaves this null when no batchVars elements are present.
        // Creating the list here keeps callers free of null checks, and an empty list marshals to
        // no elements.
        if (batchVars == null) {
            batchVars = new ArrayList<BatchNodeVarData>();
        }
        return this.batchVars;
    }

    /**
     * Gets the value of the batchValidationExpressions property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the batchValidationExpressions property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBatchValidationExpressions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ValidationExpressionData }
     * 
     * 
     */
    public List<ValidationExpressionData> getBatchValidationExpressions() {
        if (batchValidationExpressions == null) {
            batchValidationExpressions = new ArrayList<ValidationExpressionData>();
        }
        return this.batchValidationExpressions;
    }

    /**
     * Gets the value of the appKey property.
     * 
     * @return
     *     possible object is
     *     {@link BatchNodeVarData }
     *     
     */
    public BatchNodeVarData getAppKey() {
        // Returns the stored instance, so changes made through it show up in this object and in
        // its next marshal.
        return appKey;
    }

    /**
     * Sets the value of the appKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link BatchNodeVarData }
     *     
     */
    public void setAppKey(BatchNodeVarData value) {
        // Keeps the caller's reference without copying it, so later changes to value are seen
        // here.
        this.appKey = value;
    }

    /**
     * Gets the value of the params property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the params property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getParams().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BatchNodeVarData }
     * 
     * 
     */
    public List<BatchNodeVarData> getParams() {
        // Same lazy creation as getBatchVars; an empty params list and an absent one read back
        // identically.
        if (params == null) {
            params = new ArrayList<BatchNodeVarData>();
        }
        return this.params;
    }

    /**
     * Gets the value of the exportFiles property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the exportFiles property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getExportFiles().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BatchNodeExportFileData }
     * 
     * 
     */
    public List<BatchNodeExportFileData> getExportFiles() {
        // The list is created on first call, so the getter never returns null even after
        // unmarshalling XML with no exportFiles.
        if (exportFiles == null) {
            exportFiles = new ArrayList<BatchNodeExportFileData>();
        }
        return this.exportFiles;
    }

    /**
     * Gets the value of the outputFolder property.
     * 
     * @return
     *     possible object is
     *     {@link BatchNodeVarData }
     *     
     */
    public BatchNodeVarData getOutputFolder() {
        return outputFolder;
    }

    /**
     * Sets the value of the outputFolder property.
     * 
     * @param value
     *     allowed object is
     *     {@link BatchNodeVarData }
     *     
     */
    public void setOutputFolder(BatchNodeVarData value) {
        this.outputFolder = value;
    }

    /**
     * Gets the value of the nativeOptions property.
     * 
     * @return
     *     possible object is
     *     {@link BatchNodeVarData }
     *     
     */
    public BatchNodeVarData getNativeOptions() {
        return nativeOptions;
    }

    /**
     * Sets the value of the nativeOptions property.
     * 
     * @param value
     *     allowed object is
     *     {@link BatchNodeVarData }
     *     
     */
    public void setNativeOptions(BatchNodeVarData value) {
        this.nativeOptions = value;
    }

    /**
     * Gets the value of the transcript property.
     * 
     * @return
     *     possible object is
     *     {@link BatchNodeVarData }
     *     
     */
    public BatchNodeVarData getTranscript() {
        return transcript;
    }

    /**
     * Sets the value of the transcript property.
     * 
     * @param value
     *     allowed object is
     *     {@link BatchNodeVarData }
     *     
     */
    public void setTranscript(BatchNodeVarData value) {
        this.transcript = value;
    }

    /**
     * Gets the value of the importFiles property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the importFiles property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getImportFiles().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BatchNodeImportFileData }
     * 
     * 
     */
    public List<BatchNodeImportFileData> getImportFiles() {
        if (importFiles == null) {
            importFiles = new ArrayList<BatchNodeImportFileData>();
        }
        return this.importFiles;
    }

    /**
     * Gets the value of the importedFileTypes property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the importedFileTypes property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getImportedFileTypes().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BatchNodeImportedFileTypeData }
     * 
     * 
     */
    public List<BatchNodeImportedFileTypeData> getImportedFileTypes() {
        // Lazily created like the other lists; replacing contents means clearing and refilling the
        // returned list.
        if (importedFileTypes == null) {
            importedFileTypes = new ArrayList<BatchNodeImportedFileTypeData>();
        }
        return this.importedFileTypes;
    }

    /**
     * Gets the value of the batchMacro property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBatchMacro() {
        return batchMacro;
    }

    /**
     * Sets the value of the batchMacro property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBatchMacro(String value) {
        this.batchMacro = value;
    }

    /**
     * Gets the value of the batchProcessorClassName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBatchProcessorClassName() {
        return batchProcessorClassName;
    }

    /**
     * Sets the value of the batchProcessorClassName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBatchProcessorClassName(String value) {
        this.batchProcessorClassName = value;
    }

}
