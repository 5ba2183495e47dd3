package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * 
 *           Serializable job state transition event data.
 *         
 * 
 * <p>Java class for JobEventData complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobEventData", propOrder = {
    "taskIndeterminate",
    "ended",
    "started",
    "exceptionClass",
    "exceptionMsg",
    "reason",
    "totalTasks",
    "taskAmountCompleted",
    "taskLength",
    "jobName",
    "taskName",
    "jobId",
    "taskProperties",
    "errorCount",
    "errors"
})
public class JobEventData {

    // Primitive fields are always written. When their elements are missing on read, they keep
    // false or 0, so an absent counter and a real 0 look alike.
    protected boolean taskIndeterminate;
    // Nillable, so a null end time is written as an element with xsi:nil="true". started, below,
    // is not nillable, so a null start time is dropped from the XML entirely.
    @XmlElement(required = true, nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar ended;
    // Marshalled in the xs:dateTime lexical form; required only in a generated schema.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar started;
    // A null exceptionClass or exceptionMsg is written as a nil element, so readers always find
    // both elements present.
    @XmlElement(required = true, nillable = true)
    protected String exceptionClass;
    @XmlElement(required = true, nillable = true)
    protected String exceptionMsg;
    // Any int is accepted; nothing here checks the range.
    protected int reason;
    protected int totalTasks;
    // taskAmountCompleted and taskLength are set separately, and nothing keeps completed at most
    // length or length above zero. 50 of 200 gives 25 percent, but 0 of 0 divides by zero, so a
    // ratio must guard a zero taskLength.
    protected long taskAmountCompleted;
    protected long taskLength;
    // jobName, taskName and jobId are required but not nillable; a null one is omitted from the
    // output.
    @XmlElement(required = true)
    protected String jobName;
    @XmlElement(required = true)
    protected String taskName;
    @XmlElement(required = true)
    protected String jobId;
    @XmlElement(required = true)
    protected MapData taskProperties;
    // Stored apart from errors; nothing here keeps it equal to getErrors().size(), so a count of 3
    // can arrive with an empty list.
    protected int errorCount;
    protected List<TransferErrorData> errors;

    /**
     * Gets the value of the taskIndeterminate property.
     * 
     */
    public boolean isTaskIndeterminate() {
        return taskIndeterminate;
    }

    /**
     * Sets the value of the taskIndeterminate property.
     * 
     */
    public void setTaskIndeterminate(boolean value) {
        this.taskIndeterminate = value;
    }

    /**
     * Gets the value of the ended property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getEnded() {
        // Returns the stored mutable calendar; changing it through this reference alters the
        // event.
        return ended;
    }

    /**
     * Sets the value of the ended property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setEnded(XMLGregorianCalendar value) {
        this.ended = value;
    }

    /**
     * Gets the value of the started property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getStarted() {
        return started;
    }

    /**
     * Sets the value of the started property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setStarted(XMLGregorianCalendar value) {
        this.started = value;
    }

    /**
     * Gets the value of the exceptionClass property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExceptionClass() {
        return exceptionClass;
    }

    /**
     * Sets the value of the exceptionClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExceptionClass(String value) {
        this.exceptionClass = value;
    }

    /**
     * Gets the value of the exceptionMsg property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExceptionMsg() {
        return exceptionMsg;
    }

    /**
     * Sets the value of the exceptionMsg property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExceptionMsg(String value) {
        this.exceptionMsg = value;
    }

    /**
     * Gets the value of the reason property.
     * 
     */
    public int getReason() {
        return reason;
    }

    /**
     * Sets the value of the reason property.
     * 
     */
    public void setReason(int value) {
        this.reason = value;
    }

    /**
     * Gets the value of the totalTasks property.
     * 
     */
    public int getTotalTasks() {
        return totalTasks;
    }

    /**
     * Sets the value of the totalTasks property.
     * 
     */
    public void setTotalTasks(int value) {
        this.totalTasks = value;
    }

    /**
     * Gets the value of the taskAmountCompleted property.
     * 
     */
    public long getTaskAmountCompleted() {
        return taskAmountCompleted;
    }

    /**
     * Sets the value of the taskAmountCompleted property.
     * 
     */
    public void setTaskAmountCompleted(long value) {
        this.taskAmountCompleted = value;
    }

    /**
     * Gets the value of the taskLength property.
     * 
     */
    public long getTaskLength() {
        return taskLength;
    }

    /**
     * Sets the value of the taskLength property.
     * 
     */
    public void setTaskLength(long value) {
        this.taskLength = value;
    }

    /**
     * Gets the value of the jobName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJobName() {
        return jobName;
    }

    /**
     * Sets the value of the jobName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJobName(String value) {
        this.jobName = value;
    }

    /**
     * Gets the value of the taskName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTaskName() {
        return taskName;
    }

    /**
     * Sets the value of the taskName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTaskName(String value) {
        this.taskName = value;
    }

    /**
     * Gets the value of the jobId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJobId() {
        return jobId;
    }

    /**
     * Sets the value of the jobId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJobId(String value) {
        this.jobId = value;
    }

    /**
     * Gets the value of the taskProperties property.
     * 
     * @return
     *     possible object is
     *     {@link MapData }
     *     
     */
    public MapData getTaskProperties() {
        return taskProperties;
    }

    /**
     * Sets the value of the taskProperties property.
     * 
     * @param value
     *     allowed object is
     *     {@link MapData }
     *     
     */
    public void setTaskProperties(MapData value) {
        this.taskProperties = value;
    }

    /**
     * Gets the value of the errorCount property.
     * 
     */
    public int getErrorCount() {
        return errorCount;
    }

    /**
     * Sets the value of the errorCount property.
     * 
     */
    public void setErrorCount(int value) {
        this.errorCount = value;
    }

    /**
     * Gets the value of the errors property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the errors property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getErrors().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TransferErrorData }
     * 
     * 
     */
    public List<TransferErrorData> getErrors() {
        // JAXB leaves the field null when no errors elements are read, so the list is created
        // here; an event with no errors and one with an empty list marshal the same way.
        if (errors == null) {
            errors = new ArrayList<TransferErrorData>();
        }
        return this.errors;
    }

}
