package com.calverel.ingress.commons.workflow;

/**
 * A setting of the workflow definition itself (the custom assignee UI): a literal value, or the name
 * of a workflow variable that holds it. The settings of DOE, optimization and batch nodes take the same form.
 */
public class WorkflowDefinitionVar {

  private String value;
  private boolean literalValue;

  public WorkflowDefinitionVar(String value, boolean literalValue) {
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
