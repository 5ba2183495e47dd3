package com.calverel.ingress.commons.workflow;

/**
 * One setting of a DOE node: a literal value, or the name of a workflow variable that holds it.
 */
public class DoeNodeVar extends WorkflowDefinitionVar {

  public DoeNodeVar(String value, boolean literalValue) {
    super(value, literalValue);
  }
}
