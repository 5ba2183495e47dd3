package com.calverel.ingress.commons.workflow;

/**
 * One setting of an optimization node: a literal value, or the name of a workflow variable that holds it.
 */
public class OptimizationNodeVar extends WorkflowDefinitionVar {

  public OptimizationNodeVar(String value, boolean literalValue) {
    super(value, literalValue);
  }
}
