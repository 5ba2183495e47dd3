package com.calverel.ingress.commons.workflow;

import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.workflow.InvalidWorkflowException.Cause;
import com.calverel.ingress.commons.workflow.WorkflowDefinition.Variable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class represents a monitor node. The process variable holding the processes to monitor
 * must be declared as a soft reference variable.
 * 
 */
public class MonitorNode extends Node {
  /**
   * Stays null until setMonitoredProcessesVar is called.
   */
  private String monitoredProcessesVar = null;

  public MonitorNode(String name) {
    super(name);
  }

  public String getMonitoredProcessesVar() {
    return monitoredProcessesVar;
  }

  public void setMonitoredProcessesVar(String newMonitoredProcessesVar) {
    this.monitoredProcessesVar = newMonitoredProcessesVar;
  }

  /**
   * Does not call super.validate, so only the monitored variable is checked, not the node's input
   * and output variables.
   */
  @Override
  public void validate(Map<String, Variable> variables) throws InvalidWorkflowException {
    Variable variable;
    // Verify monitored process variable exists and is a soft reference.
    variable = variables.get(monitoredProcessesVar);
    // Fails when the name is undeclared or declared with any type other than SOFT_REFERENCE. The
    // exception carries the node name and the variable name.
    if (variable == null || variable.getSpec().getType() != Variant.SOFT_REFERENCE) {
      throw new InvalidWorkflowException(Cause.INVALID_NODE_VARIABLE, getName(),
          monitoredProcessesVar);
    }
  }

  /**
   * Same check as validate, collected instead of thrown; an empty list means it passed.
   */
  @Override
  public List<InvalidWorkflowException> validateStudio(Map<String, Variable> variables) {
    List<InvalidWorkflowException> exceptions = new ArrayList<>();
    Variable variable;
    // Verify monitored process variable exists and is a soft reference.
    variable = variables.get(monitoredProcessesVar);
    if (variable == null || variable.getSpec().getType() != Variant.SOFT_REFERENCE) {
      exceptions.add(new InvalidWorkflowException(Cause.INVALID_NODE_VARIABLE, getName(),
          monitoredProcessesVar));
    }
    return exceptions;
  }
}
