/*
 * Signals that a workflow definition failed validation, carrying one Cause that selects a message
 * key plus any arguments for that message. Node validation in this package builds it with the node
 * name and the offending variable id as arguments, and then either throws it at once or collects
 * it in a list.
 */
package com.calverel.ingress.commons.workflow;

import com.calverel.ingress.commons.CommonsException;

/**
 * This exception indicates that the workflow was determined to be invalid.
 * 
 */
public class InvalidWorkflowException extends CommonsException {

  private static final long serialVersionUID = 1L;

  /**
   * Each constant carries the message key handed to CommonsException; the key string, not the
   * constant name, is what the superclass receives, so editing a key changes the message used
   * while renaming a constant does not.
   */
  public enum Cause {
    CYCLIC_WORKFLOW("workflow.cyclicWorkflow"), DUPLICATE_NODE_NAME("workflow.duplicateNodeName"), DUPLICATE_TRANSITION_NAME(
        "workflow.duplicateTransitionName"), INTERNAL_LEAF_NODE_EXISTS("workflow.internalLeafNodeExists"), INVALID_END_NODE(
        "workflow.invalidEndNode"), INVALID_ID("workflow.invalidId"), INVALID_NAME(
            "workflow.invalidName"), EMPTY_NAME("workflow.emptyName"), INVALID_START_NODE(
                "workflow.invalidStartNode"), INVALID_ITERATION_NODE(
                    "workflow.invalid.IterationNode"), INVALID_CUSTOM_DIALOG_NODE("workflow.invalid.CustomDialogNode"), INVALID_REQUIRED_VAR(
                        "workflow.invalidRequiredVar"), INVALID_NODE_VARIABLE(
                            "workflow.invalidNodeVariable"), NO_NODE(
                                "workflow.noNode"), NODE_NOT_FOUND(
                                    "workflow.nodeNotFound"), ORPHAN_NODE_EXISTS(
                                        "workflow.orphanNodeExists"), BATCH_NODE_NAME_INVALID(
                                            "workflow.invalidBatchNodeName"),

    WORKBENCH_PROJECT_NOT_SPECIFIED("workflow.dx.workbenchProjectNotSpecified"), DOE_INPUT_NOT_SPECIFIED(
        "workflow.dx.doeInputFileNotSpecified"), BATCH_NODE_NAME_NOT_SPECIFIED(
            "workflow.dx.batchNodeNameNotSpecified"), BATCH_NODE_INPUT_PARAMS_NOT_FOUND(
                "workflow.dx.noInputParamsForBatchNode"), OPTIMIZATION_GOALS_NOT_SPECIFIED(
                    "workflow.dx.optimizationGoalsFileNotSpecified"), DESIGN_POINTS_NOT_SPECIFIED(
                        "workflow.dx.designPointsFileNotSpecified"),

    ANALYSIS_PROJECT_NOT_SPECIFIED("workflow.analysisProjectNotSpecified"), ANALYSIS_PROJECT_NOT_VALID(
        "workflow.analysisProjectNotValid"), BATCH_NODE_APP_KEY_NOT_DEFINED(
            "workflow.appKeyNotFound"), WORKFLOW_NODE_REFERENCE_NOT_DEFINED(
                "workflow.nestedWorkflowNotFound"),

    CUSTOM_ASSIGNEE_UI_LOCATION_NOT_SPECIFIED(
        "workflow.custom.assignee.ui.locationNotSpecified"), INVALID_WORKING_DIRECTORY_SPECIFICATION_METHOD(
            "workflow.invalid.working.directory.spefication.method"), UPSTREAM_BATCH_NODE_NOT_SPECIFIED(
                "workflow.upstream.batch.node.not.specified");

    /**
     * Public and final so callers can read the key directly; it is set once in the enum
     * constructor.
     */
    public final String key;

    Cause(String key) {
      this.key = key;
    }
  }

  /**
   * Passes cause.key and the varargs unchanged to the superclass; for example, Node.validate
   * passes the node name and the undeclared variable id, so those two values become the arguments
   * for INVALID_NODE_VARIABLE.
   */
  public InvalidWorkflowException(Cause cause, Object... args) {
    super(cause.key, args);
  }
}
