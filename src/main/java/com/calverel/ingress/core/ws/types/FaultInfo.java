/*
 * Holds the details of a server-side exception for a SOAP fault: the exception's class and
 * message, its root cause's class and message, and a stack trace, all as strings. JAXB writes the
 * five elements in the propOrder sequence and uses field access, so it reads and writes the
 * protected fields directly. The getters and setters are plain accessors with no checks.
 */
package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FaultInfo", propOrder = {
    "exceptionClass",
    "exceptionMessage",
    "rootCauseClass",
    "rootCauseMessage",
    "stackTrace"
})
public class FaultInfo {

    // Each of the five elements is both required and nillable, so a null field is still written,
    // as an element marked nil, instead of being left out.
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

    public String getExceptionClass() {
        return exceptionClass;
    }

    public void setExceptionClass(String value) {
        this.exceptionClass = value;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public void setExceptionMessage(String value) {
        this.exceptionMessage = value;
    }

    public String getRootCauseClass() {
        return rootCauseClass;
    }

    public void setRootCauseClass(String value) {
        this.rootCauseClass = value;
    }

    public String getRootCauseMessage() {
        return rootCauseMessage;
    }

    public void setRootCauseMessage(String value) {
        this.rootCauseMessage = value;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String value) {
        this.stackTrace = value;
    }

}
