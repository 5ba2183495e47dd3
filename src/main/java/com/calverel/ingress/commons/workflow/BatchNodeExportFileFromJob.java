/*
 * Holds one file to export from the job of another batch node, which is named by batchNodeName.
 * Like BatchNodeExportFile, it pairs a value and an exported name, each with a literal flag.
 * BatchNode.validateBatchNode checks that a non-literal value and a non-literal, non-blank
 * exported name each name a STRING variable. It also checks that batchNodeName is non-blank and
 * names a BatchNode in the root block.
 */
package com.calverel.ingress.commons.workflow;

import java.util.ArrayList;
import java.util.List;

public class BatchNodeExportFileFromJob {
  /**
   * A blank name is reported by BatchNode validation as BATCH_NODE_NAME_NOT_SPECIFIED.
   */
  private String batchNodeName = "";
  private String value = "";
  private String exportedFileName = "";
  private boolean literalValue = false;
  private boolean literalExportedFileName = false;
  
  private List<String> includes = new ArrayList<>();
  private List<String> excludes = new ArrayList<>();

  /**
   * The argument order puts batchNodeName first and the lists last; includes and excludes are
   * stored as passed, so a null argument replaces the empty-list default.
   */
  public BatchNodeExportFileFromJob (String batchNodeName, String value, String exportedFileName,
    boolean literalValue, boolean literalExportedFileName, List<String> includes, List<String> excludes){
    this.batchNodeName = batchNodeName;
    this.value = value;
    this.exportedFileName = exportedFileName;
    this.literalValue = literalValue;
    this.literalExportedFileName = literalExportedFileName;

    this.includes = includes;
    this.excludes = excludes;
  }
  
  public String getBatchNodeName() {
    return batchNodeName;
  }

  public void setBatchNodeName(String batchNodeName) {
    this.batchNodeName = batchNodeName;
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

  public void setExportedFileName(String exportedFileName) {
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
