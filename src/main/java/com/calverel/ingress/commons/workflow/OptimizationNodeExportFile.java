package com.calverel.ingress.commons.workflow;

import com.calverel.ingress.commons.model.Variant;

import java.util.Map;

/**
 * Class encapsulates the information required for Workbench file export.
 * An optimization node allows more than one file to be exported.
 *
 */
public class OptimizationNodeExportFile {
    /**
     * value names the file either literally or, when literalValue is false, by the name of a
     * variable. The same holds for exportedFileName with literalExportedFileName.
     */
    private String value = "";              // Identifies the file to export
    private String exportedFileName = "";   // File name to use when writing to disk
    private boolean literalValue = false;           // True if value is a fixed string (not the name of a file spec variable)
    private boolean literalExportedFileName = false;  // True if exportedFileName is a fixed string (not the name of a file spec variable)
    private boolean nonEkmFile = false;             // True if this is not an EKM file
    /**
     * Neither constructor sets temporary, so it starts false.
     */
    private boolean template = false;
    private boolean temporary = false;              // True if the file is temporary

    private Map<String, Variant> templateVars;

    public OptimizationNodeExportFile(String value, String exportedFileName, boolean literalValue, boolean literalExportedFileName, boolean nonEkmFile, boolean isTemplate) {
        this.value = value;
        this.exportedFileName = exportedFileName;
        this.literalValue = literalValue;
        this.literalExportedFileName = literalExportedFileName;
        this.nonEkmFile = nonEkmFile;
        this.template = isTemplate;
    }

    public OptimizationNodeExportFile(String value, boolean literalExportedFileName, boolean nonEkmFile, boolean isTemplate) {
        // The exported name is null here, and the single literalExportedFileName flag sets both
        // literal flags.
        this(value, null, literalExportedFileName, literalExportedFileName, nonEkmFile, isTemplate);
    }

    public boolean isTemporary() {
        return temporary;
    }

    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }

    public boolean isTemplate() {
        return this.template;
    }

    public void setTemplate(boolean value){
        this.template = value;
    }

    public Map<String, Variant> getTemplateVars() {
        return templateVars;
    }

    public void setTemplateVars(Map<String, Variant> templateVars) {
        this.templateVars = templateVars;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExportedFileName() {
        return exportedFileName;
    }

    public void setExportedFilename(String exportedFileName) {
        this.exportedFileName = exportedFileName;
    }

    public boolean isLiteralValue() {
        return literalValue;
    }

    public void setLiteralValue(boolean literalValue) {
        this.literalValue = literalValue;
    }

    public boolean isLiteralExportedFileName() {
        return literalExportedFileName;
    }

    public void setLiteralExportedFileName(boolean literalExportedFileName) {
        this.literalExportedFileName = literalExportedFileName;
    }

    public boolean isNonEkmFile() {
        return nonEkmFile;
    }

    public void setNonEkmFile(boolean nonEkmFile) {
        this.nonEkmFile = nonEkmFile;
    }
}
