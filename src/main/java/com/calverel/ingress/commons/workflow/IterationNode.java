/*
 * A workflow node that repeats a named inner block, driven by an iteration expression. The block
 * name is stored at construction and resolved into a WorkflowBlock only when setBlock runs, which
 * also makes this node that inner block's parent node; validation adds a check that the expression
 * is not blank.
 */
package com.calverel.ingress.commons.workflow;

import com.calverel.ingress.commons.workflow.InvalidWorkflowException.Cause;
import com.calverel.ingress.commons.workflow.WorkflowDefinition.Variable;

import java.util.Map;

/**
 * Represents an Iteration Node in a workflow.
 * 
 */
public class IterationNode extends Node {

  private WorkflowBlock iterationBlock;
  private String iterationBlockName;
  private String iterationExpression;

  public IterationNode(String name, String iterationBlockName, String iterationExpression) {
    super(name);
    this.iterationExpression = iterationExpression;
    this.iterationBlockName = iterationBlockName;
  }

  public WorkflowBlock getIterationBlock() {
    return iterationBlock;
  }

  public String getIterationExpression() {
    return iterationExpression;
  }

  public void setIterationExpression(String newIterationExpression) {
    this.iterationExpression = newIterationExpression;
  }

  public void setIterationBlockName(String newIterationBlockName) {
    this.iterationBlockName = newIterationBlockName;
  }

  @Override
  public void setBlock(WorkflowBlock block) {
    super.setBlock(block);
    // Looks the inner block up by name in the enclosing block, so setIterationBlockName has no
    // effect on iterationBlock until setBlock is called again; a name the block does not know
    // leaves it null.
    iterationBlock = block.getBlock(iterationBlockName);

    if (iterationBlock != null) {
      iterationBlock.setParentNode(this);
    }
  }

  @Override
  public void validate(Map<String, Variable> variables) throws InvalidWorkflowException {
    super.validate(variables);
    if ("".equals(getIterationExpression().trim())) {
      throw new InvalidWorkflowException(Cause.INVALID_ITERATION_NODE, getName());
    }


  }

}
