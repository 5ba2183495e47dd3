package com.calverel.ingress.commons.workflow;

import java.util.List;

/**
 * One file that a batch node imports back from its job. value is a literal or a variable name, as
 * the literal flag says; includes and excludes are the patterns given with it.
 */
public class JobImportFile {

  private String value;
  private boolean literalValue;
  private List<String> includes;
  private List<String> excludes;
  private boolean retrieveOnFailure;

  public JobImportFile(String value, boolean literalValue, List<String> includes, List<String> excludes,
      boolean retrieveOnFailure) {
    this.value = value;
    this.literalValue = literalValue;
    this.includes = includes;
    this.excludes = excludes;
    this.retrieveOnFailure = retrieveOnFailure;
  }

  public String getValue() {
    return value;
  }

  public boolean isLiteralValue() {
    return literalValue;
  }

  public List<String> getIncludes() {
    return includes;
  }

  public List<String> getExcludes() {
    return excludes;
  }

  public boolean isRetrieveOnFailure() {
    return retrieveOnFailure;
  }
}
