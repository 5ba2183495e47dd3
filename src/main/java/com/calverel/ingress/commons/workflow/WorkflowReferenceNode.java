package com.calverel.ingress.commons.workflow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * This class is a reference node, which refers to another workflow definition by name.
 *
 */
public class WorkflowReferenceNode extends Node {
    /**
     * Name of the referenced workflow definition. Null or empty fails validation with
     * WORKFLOW_NODE_REFERENCE_NOT_DEFINED.
     */
    private String wfReference = null;

    /**
     * This constructor takes a name and a workflow reference.
     * 
     * @param name The name of this node.
     * @param wfReference The workflow name reference.
     */
    public WorkflowReferenceNode(String name, String wfReference) {
        super(name);
        this.wfReference = wfReference;
    }

    /**
     * Sets the reference to the embedded workflow.
     * 
     * @param wfReference The reference to the embedded workflow
     */
    public void setWorkflowReference(String wfReference) {
        this.wfReference = wfReference;
    }

    /**
     * Gets the reference to the embedded workflow.
     * 
     * @return The reference to the embedded workflow
     */
    public String getWorkflowReference() {
        return wfReference;
    }

    /**
     * Implementation-specific validation for the node being used within a studio session.
     * 
     * @param variables The workflow variables map
     * @return List of exceptions encountered, or an empty list if none.
     */
    @Override
    public List<InvalidWorkflowException> validateStudio(Map<String, WorkflowDefinition.Variable> variables) {
        // Perform standard validation, returning list of exceptions encountered.  NOTE: catch should not happen.
        List<InvalidWorkflowException> errorList = null;
        try {
            // studioMode is true, so the missing-reference error goes into the returned list.
            // errorList stays null only if this call throws.
            errorList = validateWorkflowNode(variables, true);
        } catch (InvalidWorkflowException e) {}

        return errorList;
    }

    /**
     * Implementation-specific validation.
     * <p>
     * In this case, make sure a workflow reference is assigned.
     * </p>
     * 
     * @param variables The workflow variables map
     * @throws InvalidWorkflowException If the node definition is invalid
     */
    @Override
    public void validate(Map<String, WorkflowDefinition.Variable> variables) throws InvalidWorkflowException {
        // Perform standard validation
        super.validate(variables);

        // Perform reference node specific validation.  NOTE: Not within try-catch as we want to pass along exceptions to break validation.
        validateWorkflowNode(variables, false);
    }

    /**
     * Validates a workflow reference node's reference to another workflow. Any exceptions encountered will be thrown or returned depending
     * upon the studioMode argument.
     * 
     * @param variables The workflow variables map
     * @param studioMode Whether or not we are validating in a studio environment
     * @return List of exceptions encountered, or an empty list if none.
     * @throws InvalidWorkflowException If a validation issue is encountered in non-studio mode.
     */
    private List<InvalidWorkflowException> validateWorkflowNode(Map<String, WorkflowDefinition.Variable> variables, boolean studioMode)
        throws InvalidWorkflowException {
        ArrayList<InvalidWorkflowException> errList = new ArrayList<InvalidWorkflowException>();

        // make sure the workflow reference is not empty
        if (StringUtils.isEmpty(getWorkflowReference())) {
            // Uses isEmpty rather than isBlank, so a whitespace-only reference such as " " passes.
            // getName() is this node's own name, not the referenced workflow.
            handleException(errList,
                new InvalidWorkflowException(InvalidWorkflowException.Cause.WORKFLOW_NODE_REFERENCE_NOT_DEFINED, getName()), studioMode);
        }

        return errList;
    }
}
