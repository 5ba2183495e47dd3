package com.calverel.ingress.commons.workflow;

import com.calverel.ingress.commons.CommonsException;

/**
 * Exception class for when a variable cannot be expanded
 * for String substitution.
 *
 */
public class WorkflowVariableParseException extends CommonsException {
  /** Auto generated serial version UID */
  private static final long serialVersionUID = 1L;

  /**
   * Basic constructor.
   * 
   * @param name the name of the variable.
   * @param value the value of the variable.
   * @param reason the explanation of why the variable was invalid.
   */
  public WorkflowVariableParseException(String name, String value, String reason) {
    // use our super class constructor
    super("workflow.variableParse.invalidVar", name, value, reason);
  }
}
