/*
 * Workflow node that must name a workflow variable holding an analysis project, and checks that
 * the named variable exists and has soft-reference type. validate runs the inherited checks and
 * then this node's check, while validateStudio asks for problems to be gathered into a list; both
 * go through validateUAPNode, which reports each problem through handleException with a collect
 * flag.
 */
package com.calverel.ingress.commons.workflow;

import com.calverel.ingress.commons.model.Variant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UpdateAnalysisProjectNode extends AutoNode {
    /**
     * Name of the entry to look up in the variables map; null or blank fails validation as not
     * specified.
     */
    private String analysisProjectVar = null;

    public UpdateAnalysisProjectNode(String name) {
        super(name);
    }

    public String getAnalysisProjectVar() {
        return analysisProjectVar;
    }

    public void setAnalysisProjectVar(String analysisProjectVar) {
        this.analysisProjectVar = analysisProjectVar;
    }

    @Override
    public List<InvalidWorkflowException> validateStudio(Map<String, WorkflowDefinition.Variable> variables) {
        List<InvalidWorkflowException> returnList = null;
        try {
            // Passing true selects collect mode, so problems are returned in the list.
            returnList = validateUAPNode(variables, true);
        } catch (InvalidWorkflowException e) {
            // do nothing
        }

        return returnList;
    }

    @Override
    public void validate(Map<String, WorkflowDefinition.Variable> variables) throws InvalidWorkflowException {
        super.validate(variables);
        validateUAPNode(variables, false);
    }

    private List<InvalidWorkflowException> validateUAPNode(Map<String, WorkflowDefinition.Variable> variables,
            boolean collect) throws InvalidWorkflowException {
        List<InvalidWorkflowException> returnList = new ArrayList<>();

        // Whitespace-only names count as missing, e.g. "  " trims to length 0.
        if (analysisProjectVar == null || analysisProjectVar.trim().length() < 1) {
            handleException(returnList, new InvalidWorkflowException(InvalidWorkflowException.Cause.ANALYSIS_PROJECT_NOT_SPECIFIED, this.getName()), collect);
        } else {
            WorkflowDefinition.Variable analysisProjectVariable = variables.get(analysisProjectVar);
            if (analysisProjectVariable == null) {
                handleException(returnList, new InvalidWorkflowException(InvalidWorkflowException.Cause.ANALYSIS_PROJECT_NOT_VALID, this.getName()), collect);
            } else {
                // Only SOFT_REFERENCE is accepted; a variable of any other type gets the same
                // ANALYSIS_PROJECT_NOT_VALID cause as an unknown name.
                if (analysisProjectVariable.getSpec().getType() != Variant.SOFT_REFERENCE) {
                    handleException(returnList, new InvalidWorkflowException(InvalidWorkflowException.Cause.ANALYSIS_PROJECT_NOT_VALID, this.getName()), collect);
                }
            }
        }
        return returnList;
    }
}
