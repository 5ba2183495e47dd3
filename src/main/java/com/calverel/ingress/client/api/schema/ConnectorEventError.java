package com.calverel.ingress.client.api.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Error details carried inside a ConnectorEvent: the root cause, the exception class, its message
 * and its stack trace. Each element is always written, as nil when the field is null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConnectorEventError", propOrder = {"cause", "exception", "message", "stacktrace"})
public class ConnectorEventError {

    @XmlElement(required = true, nillable = true)
    protected String cause;
    @XmlElement(required = true, nillable = true)
    protected String exception;
    @XmlElement(required = true, nillable = true)
    protected String message;
    @XmlElement(required = true, nillable = true)
    protected String stacktrace;

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStacktrace(String stacktrace) {
        this.stacktrace = stacktrace;
    }
}
