/*
 * Holds the settings for one file exported by a node: a value, the name it is exported under, and
 * flags for whether each of those two strings is literal, whether the file is a non-EKM file, a
 * template or temporary, plus a map of template variables. It is a plain mutable holder, and every
 * field is read and written through its own getter and setter with no checks between them.
 */
package com.calverel.ingress.commons.workflow;

import com.calverel.ingress.commons.model.Variant;

import java.util.Map;

public class DoeNodeExportFile {
  private String value = "";
  private String exportedFileName = "";
  private boolean literalValue = false;
  private boolean literalExportedFileName = false;
  private boolean nonEkmFile = false;
  private boolean template = false;
  private boolean temporary = false;
  /**
   * Stays null until setTemplateVars is called, because neither the declaration nor the
   * constructor gives it a value.
   */
  private Map<String, Variant> templateVars;
  
  /**
   * Sets every field except temporary and templateVars, so temporary starts false; null string
   * arguments replace the empty-string defaults as given.
   */
  public DoeNodeExportFile(String value, String exportedFileName, boolean literalValue, boolean literalExportedFileName,
      boolean isNonEkmFile, boolean template) {
    this.value = value;
    this.exportedFileName = exportedFileName;
    this.literalValue = literalValue;
    this.literalExportedFileName = literalExportedFileName;
    this.nonEkmFile = isNonEkmFile;
    this.template = template;
  }
  
  public boolean isTemporary() {
    return temporary;
  }
  
  public void setTemporary(boolean temporary) {
    this.temporary = temporary;
  }
  
  public boolean isTemplate() {
    return template;
  }
  
  public void setTemplate(boolean template) {
    this.template = template;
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
  
  public void setExportedFilename(String exportedFilename) {
    this.exportedFileName = exportedFilename;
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
  
  public void setLiteralExportedFileName(boolean literalExportedFilename) {
    this.literalExportedFileName = literalExportedFilename;
  }
  
  public boolean isNonEkmFile() {
    return nonEkmFile;
  }
  
  public void setNonEkmFile(boolean isNonEkmFile) {
    this.nonEkmFile = isNonEkmFile;
  }
}
