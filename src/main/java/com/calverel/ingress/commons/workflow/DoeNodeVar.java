package com.calverel.ingress.commons.workflow;

/**
 * One setting of a DOE node: a literal value, or the name of a workflow variable that holds it.
 */
public class DoeNodeVar {

  private String value;
  private boolean literalValue;

  public DoeNodeVar(String value, boolean literalValue) {
    this.value = value;
    this.literalValue = literalValue;
  }

  public String getValue() {
    return value;
  }

  public boolean isLiteralValue() {
    return literalValue;
  }
}
