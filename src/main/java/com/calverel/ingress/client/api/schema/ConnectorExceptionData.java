/*
 * Carries the details of a failed connector call as an XML-bound structure: a message, the
 * exception class and message, the root cause class and message, and a stack trace, all as
 * strings, plus three boolean flags. JAXB reads and writes the fields directly, in the element
 * order fixed by propOrder.
 */
package com.calverel.ingress.client.api.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB bind these protected fields rather than the getters and setters, so
 * renaming a field changes its XML element name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConnectorExceptionData", propOrder = {
    "message",
    "exceptionClass",
    "exceptionMessage",
    "rootCauseClass",
    "rootCauseMessage",
    "stackTrace",
    "serverError",
    "noLicense",
    "tooManyConnections"
})

public class ConnectorExceptionData {
    // Each of the six string elements must appear in the XML but may be nil, so every string
    // getter can return null.
    @XmlElement(required = true, nillable = true)
    protected String message;
    @XmlElement(required = true, nillable = true)
    protected String exceptionClass;
    @XmlElement(required = true, nillable = true)
    protected String exceptionMessage;
    @XmlElement(required = true, nillable = true)
    protected String rootCauseClass;
    @XmlElement(required = true, nillable = true)
    protected String rootCauseMessage;
    @XmlElement(required = true, nillable = true)
    protected String stackTrace;
    // The three flags are primitive booleans, so an instance built without calling their setters
    // reports false for all three, which matches the declared default.
    @XmlElement(defaultValue = "false")
    protected boolean serverError;
    @XmlElement(defaultValue = "false")
    protected boolean noLicense;
    @XmlElement(defaultValue = "false")
    protected boolean tooManyConnections;


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExceptionClass() {
        return exceptionClass;
    }

    public void setExceptionClass(String exceptionClass) {
        this.exceptionClass = exceptionClass;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    public String getRootCauseClass() {
        return rootCauseClass;
    }

    public void setRootCauseClass(String rootCauseClass) {
        this.rootCauseClass = rootCauseClass;
    }

    public String getRootCauseMessage() {
        return rootCauseMessage;
    }

    public void setRootCauseMessage(String rootCauseMessage) {
        this.rootCauseMessage = rootCauseMessage;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public boolean isServerError() {
        return serverError;
    }

    public void setServerError(boolean serverError) {
        this.serverError = serverError;
    }

    public boolean isNoLicense() {
        return noLicense;
    }

    public void setNoLicense(boolean noLicense) {
        this.noLicense = noLicense;
    }

    public boolean isTooManyConnections() {
        return tooManyConnections;
    }

    public void setTooManyConnections(boolean toManyConnections) {
        this.tooManyConnections = toManyConnections;
    }
}
