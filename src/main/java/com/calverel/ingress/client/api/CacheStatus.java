package com.calverel.ingress.client.api;

import java.util.Date;

/**
 * Represents the current status of a PDM cache or de-cache operation.
 */
public class CacheStatus {

    /**
     * Status when a cache or de-cache operation cannot be found.
     */
    public static final int NOT_FOUND = -1;

    /**
     * Status when a cache or de-cache operation is completed.
     */
    public static final int COMPLETED = 0;

    /**
     * Status when a cache or de-cache operation has failed.
     */
    public static final int FAILED = 1;

    /**
     * Status when a cache or de-cache operation is currently running.
     */
    public static final int ACTIVE = 2;


    private String description;
    /**
     * May stay null when the end time is not known; getEndTime returns it as is.
     */
    private Date endTime;
    private String error;
    private int percentComplete;
    private Date startTime;
    /**
     * Defaults to 0, which equals COMPLETED, so a new instance reports a finished operation until
     * setStatus is called. Expected values are NOT_FOUND, COMPLETED, FAILED and ACTIVE.
     */
    private int status;
    private String taskName;


    /**
     * Gets the description for the item(s) involved in the operation.
     *
     * @return String The description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * The end time of the operation (if available).
     *
     * @return Date The end date/time.
     */
    public Date getEndTime() {
        return endTime;
    }

    /**
     * Returns the error message if the status is failed.
     *
     * @return String The error description.
     */
    public String getError() {
        return error;
    }

    /**
     * The percentage complete (0-100).
     *
     * @return int The percentage complete.
     */
    public int getPercentComplete() {
        return percentComplete;
    }

    /**
     * The start time of the operation (if available).
     *
     * @return Date The start date/time.
     */
    public Date getStartTime() {
        return startTime;
    }

    /**
     * The current operational status.
     *
     * @return int
     */
    public int getStatus() {
        return status;
    }

    /**
     * The name of the task queued for the operation(s).
     *
     * @return String
     */
    public String getTaskName() {
        return taskName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * No range check is made here; the 0-100 range stated on getPercentComplete is kept only by
     * callers.
     */
    public void setPercentComplete(int percentComplete) {
        this.percentComplete = percentComplete;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
