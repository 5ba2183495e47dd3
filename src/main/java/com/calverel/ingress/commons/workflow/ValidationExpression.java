/*
 * Pairs an expression string with the error message to report for it; both are set in the
 * constructor and read through getters.
 */
package com.calverel.ingress.commons.workflow;

public class ValidationExpression {
    String expression;
    String errorMessage;
    
    public ValidationExpression(String expression, String errorMessage) {
        this.expression = expression;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getExpression() {
        return expression;
    }
    
    
}
