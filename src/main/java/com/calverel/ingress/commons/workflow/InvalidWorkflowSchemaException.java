package com.calverel.ingress.commons.workflow;

import com.calverel.ingress.commons.CommonsException;

/**
 * Exception thrown when a workflow does not validate against the workflow schema.
 * 
 */
public class InvalidWorkflowSchemaException extends CommonsException {

  private static final long serialVersionUID = 1L;

  /**
   * Both constructors use the same key, with or without a cause.
   */
  public InvalidWorkflowSchemaException() {
    super("workflow.invalidSchema");
  }

  public InvalidWorkflowSchemaException(Throwable cause) {
    super("workflow.invalidSchema", cause);
  }
}
