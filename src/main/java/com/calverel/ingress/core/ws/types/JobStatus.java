/*
 * Reports a job's state: a name, an integer status, the type, message and stack trace of an
 * exception, and counters for the current task. JAXB writes the nine elements in the propOrder
 * sequence and uses field access. The accessors do no range or consistency checks.
 */
package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobStatus", propOrder = {
    "name",
    "status",
    "exceptionType",
    "exceptionMessage",
    "exceptionStackTrace",
    "totalTasks",
    "currentTask",
    "currentTaskLength",
    "currentTaskValue"
})
public class JobStatus {

    @XmlElement(required = true)
    protected String name;
    // A primitive int with no @XmlElement, so it is always written and reads as 0 when it was
    // never set.
    protected int status;
    // The three exception fields are required strings but not nillable, so unlike the primitive
    // fields they stay null until they are set.
    @XmlElement(required = true)
    protected String exceptionType;
    @XmlElement(required = true)
    protected String exceptionMessage;
    @XmlElement(required = true)
    protected String exceptionStackTrace;
    // A primitive, so it defaults to 0; nothing here checks it against the other counters.
    protected int totalTasks;
    @XmlElement(required = true)
    protected String currentTask;
    // A pair of longs, so values beyond the int range fit; both default to 0, and no code here
    // keeps currentTaskValue at or below currentTaskLength.
    protected long currentTaskLength;
    protected long currentTaskValue;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int value) {
        this.status = value;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String value) {
        this.exceptionType = value;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public void setExceptionMessage(String value) {
        this.exceptionMessage = value;
    }

    public String getExceptionStackTrace() {
        return exceptionStackTrace;
    }

    public void setExceptionStackTrace(String value) {
        this.exceptionStackTrace = value;
    }

    public int getTotalTasks() {
        return totalTasks;
    }

    public void setTotalTasks(int value) {
        this.totalTasks = value;
    }

    public String getCurrentTask() {
        return currentTask;
    }

    public void setCurrentTask(String value) {
        this.currentTask = value;
    }

    public long getCurrentTaskLength() {
        return currentTaskLength;
    }

    public void setCurrentTaskLength(long value) {
        this.currentTaskLength = value;
    }

    public long getCurrentTaskValue() {
        return currentTaskValue;
    }

    public void setCurrentTaskValue(long value) {
        this.currentTaskValue = value;
    }

}
