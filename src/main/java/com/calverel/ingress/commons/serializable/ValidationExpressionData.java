package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ValidationExpressionData complex type: an expression that a node checks,
 * and the message shown when it fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValidationExpressionData")
public class ValidationExpressionData {

    @XmlAttribute(name = "expression")
    protected String expression;
    @XmlAttribute(name = "errorMessage")
    protected String errorMessage;

    /**
     * Gets the value of the expression property.
     */
    public String getExpression() {
        return expression;
    }

    /**
     * Sets the value of the expression property.
     */
    public void setExpression(String value) {
        this.expression = value;
    }

    /**
     * Gets the value of the errorMessage property.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Sets the value of the errorMessage property.
     */
    public void setErrorMessage(String value) {
        this.errorMessage = value;
    }

}
