package com.calverel.ingress.commons.workflow;

/**
 * One setting of a batch node (app key, cores, param, output folder, transcript, job template): a
 * literal value, or the name of a workflow variable that holds it.
 */
public class BatchNodeVar {

  private String value;
  private boolean literalValue;

  public BatchNodeVar(String value, boolean literalValue) {
    this.value = value;
    this.literalValue = literalValue;
  }

  public String getValue() {
    return value;
  }

  public boolean isLiteralValue() {
    return literalValue;
  }

  /**
   * The value alone, as the validation messages name a param by it.
   */
  @Override
  public String toString() {
    return value;
  }
}
