package com.calverel.ingress.commons.workflow;

/**
 * Gives the repository type of the files a batch node imports whose names match pattern.
 */
public class BatchNodeImportedFileType {

  private String pattern;
  private String type;

  public BatchNodeImportedFileType(String pattern, String type) {
    this.pattern = pattern;
    this.type = type;
  }

  public String getPattern() {
    return pattern;
  }

  public String getType() {
    return type;
  }
}
