/*
 * Holds one file that a batch node exports: a value that is either a literal file reference or the
 * name of a workflow variable, an optional exported file name with its own literal flag, and
 * include and exclude lists. BatchNode.validateBatchNode reads the flags to decide how to check
 * it. A non-literal value on a non-EKM file must name a STRING variable. A non-literal value on an
 * EKM file must name a SOFT_REFERENCE or STRING variable. A non-literal, non-empty exported file
 * name must name a STRING variable.
 */
package com.calverel.ingress.commons.workflow;

import com.calverel.ingress.commons.model.Variant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BatchNodeExportFile {

  private String value = "";
  private String exportedFileName = "";
  private boolean literalValue = false;
  private boolean literalExportedFileName = false;

  //distinguishes non-EKM files from EKM file references:
  private boolean nonEkmFile = false;

  //distinguishes template files from regular files
  private boolean template = false;

  //marks the file as temporary
  private boolean temporary = false;

  /**
   * Stays null until setTemplateVars is called, because no constructor sets it.
   */
  private Map<String, Variant> templateVars;

  private List<String> includes = new ArrayList<>();
  private List<String> excludes = new ArrayList<>();

  /**
   * Stores the includes and excludes lists as passed, without copying, so later changes to the
   * caller's lists show here; temporary is not a constructor argument and stays false until
   * setTemporary is called.
   */
  public BatchNodeExportFile (String value, String exportedFileName, boolean literalValue,
      boolean literalExportedFileName, boolean nonEkmFile, boolean template, List<String> includes, List<String> excludes){
    this.value = value;
    this.exportedFileName = exportedFileName;
    this.literalValue = literalValue;
    this.literalExportedFileName = literalExportedFileName;
    this.nonEkmFile = nonEkmFile;
    this.template = template;

    this.includes = includes;
    this.excludes = excludes;
  }

  public BatchNodeExportFile (String value, String exportedFileName, boolean literalValue,
    boolean literalExportedFileName, boolean nonEkmFile, boolean template){
	  // Passes null for both lists, so getIncludes and getExcludes return null, not an empty list,
	  // for objects built this way.
	  this(value, exportedFileName, literalValue, literalExportedFileName, nonEkmFile, template, null, null);
  }

  public BatchNodeExportFile (String value, boolean literalValue, boolean nonEkmFile, boolean template){
	  // The exported file name is null and its literal flag copies literalValue; BatchNode skips
	  // the exported-name check when the name is null, so only the value is validated.
	  this(value, null, literalValue, literalValue, nonEkmFile, template, null, null);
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

  public void setNonEkmFile(boolean nonEkmFile){
    this.nonEkmFile = nonEkmFile;
  }

  public List<String> getIncludes() {
    return includes;
  }

  public void setIncludes(List<String> includes) {
    this.includes = includes;
  }

  public List<String> getExcludes() {
    return excludes;
  }

  public void setExcludes(List<String> excludes) {
    this.excludes = excludes;
  }

}
