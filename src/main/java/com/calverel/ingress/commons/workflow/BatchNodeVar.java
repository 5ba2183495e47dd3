package com.calverel.ingress.commons.workflow;

/**
 * One setting of a batch node (app key, cores, param, output folder, transcript, job template): a
 * literal value, or the name of a workflow variable that holds it.
 */
public class BatchNodeVar extends WorkflowDefinitionVar {

  public BatchNodeVar(String value, boolean literalValue) {
    super(value, literalValue);
  }

  /**
   * The value alone, as the validation messages name a param by it.
   */
  @Override
  public String toString() {
    return getValue();
  }
}
