package com.calverel.ingress.commons.job;

import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.serializable.ContentManifestEntryData;
import com.calverel.ingress.commons.serializable.JobEventData;
import com.calverel.ingress.commons.serializable.MapData;
import com.calverel.ingress.commons.serializable.MapDataEntry;
import com.calverel.ingress.commons.serializable.TransferErrorData;
import com.calverel.ingress.commons.xfer.staged.Warning;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * State of a job or task handed to JobListener callbacks. Reason codes are distinct powers of two.
 * An event can also be rebuilt from its JobEventData form.
 */
public class JobEvent {

  /**
   * The ABEND event type.
   */
  public static final int ABEND = 1;

  /**
   * The STARTED event type.
   */
  public static final int STARTED = 2;

  /**
   * The COMPLETED event type.
   */
  public static final int COMPLETED = 4;

  /**
   * The TASK_STARTED event type.
   */
  public static final int TASK_STARTED = 8;

  /**
   * The TASK_PROGRESS event type.
   */
  public static final int TASK_PROGRESS = 16;

  /**
   * The TASK_COMPLETED event type.
   */
  public static final int TASK_COMPLETED = 32;

  /**
   * The CANCELED event type.
   */
  public static final int CANCELED = 64;

  /**
   * The TASK_PAUSED event type.
   */
  public static final int TASK_PAUSED = 128;

  /**
   * The TASK_RESUMED event type.
   */
  public static final int TASK_RESUMED = 256;

  /**
   * The TASK_CANCELED event type.
   */
  public static final int TASK_CANCELED = 512;

  /**
   * The TASK_EVENT event type.
   */
  public static final int TASK_EVENT = 1024;

  /**
   * The JOB_PENDING_STRING.
   */
  public static final String JOB_PENDING_STRING = "JOB PENDING";

  /**
   * The JOB_STARTED_STRING.
   */
  public static final String JOB_STARTED_STRING = "JOB STARTED";

  /**
   * The JOB_COMPLETED_STRING.
   */
  public static final String JOB_COMPLETED_STRING = "JOB COMPLETED";

  /**
   * The TASK_STARTED_STRING.
   */
  public static final String TASK_STARTED_STRING = "TASK STARTED";

  /**
   * The TASK_CANCELED_STRING.
   */
  public static final String TASK_CANCELED_STRING = "TASK CANCELED";

  /**
   * The TASK_COMPLETED_STRING.
   */
  public static final String TASK_COMPLETED_STRING = "TASK COMPLETED";

  /**
   * The TASK_PAUSED_STRING.
   */
  public static final String TASK_PAUSED_STRING = "TASK PAUSED";

  /**
   * The TASK_RESUMED_STRING.
   */
  public static final String TASK_RESUMED_STRING = "TASK RESUMED";

  /**
   * The TASK_PROGRESS_STRING.
   */
  public static final String TASK_PROGRESS_STRING = "TASK PROGRESS";

  /**
   * The JOB_ABEND_STRING.
   */
  public static final String JOB_ABEND_STRING = "JOB ABNORMALLY ENDED";

  /**
   * The JOB_CANCELED_STRING.
   */
  public static final String JOB_CANCELED_STRING = "JOB CANCELLED";

  /**
   * The field indicating that the task indeterminate.
   */
  private boolean taskIndeterminate;

  /**
   * The ended time of the job.
   */
  private Date ended;

  /**
   * The start time of the job.
   */
  private Date started;

  /**
   * The exception that caused the job to end abnormally.
   */
  private Throwable exception;

  /**
   * The reason for this job event.
   */
  private int reason;

  /**
   * The total number of tasks in the job.
   */
  private int totalTasks;

  /**
   * The amount of the task that has completed.
   */
  private long taskAmountCompleted;

  /**
   * The length of the task.
   */
  private long taskLength;

  /**
   * The name of the job.
   */
  private String jobName;

  /**
   * The name of the task.
   */
  private String taskName;

  /**
   * The job id.
   */
  private String jobId;

  /**
   * The task properties.
   */
  private Map<String, String> taskProperties;

  /**
   * Number of errors in the job/task.
   */
  private int errorCount;

  /**
   * The errors.
   */
  private List<com.calverel.ingress.commons.xfer.staged.Error> errors;

  /**
   * The warnings.
   */
  private List<Warning> warnings;

  /**
   * Default constructor.
   */
  public JobEvent() {}

  /**
   * Any failure while rebuilding, such as an exception class that is not on the classpath, is
   * wrapped in IngressRuntimeException.
   */
  public JobEvent(JobEventData ed) {
    try {
      setTaskIndeterminate(ed.isTaskIndeterminate());
      XMLGregorianCalendar c = ed.getEnded();
      // Missing dates stay null instead of becoming a default time.
      if (c != null) {
        setEndTime(c.toGregorianCalendar()
          .getTime());
      }
      c = ed.getStarted();
      if (c != null) {
        setStartTime(c.toGregorianCalendar()
          .getTime());
      }
      // A null class name gives no exception, so getException() returns null.
      Exception e = createException(ed.getExceptionClass(), ed.getExceptionMsg());
      if (e != null) {
        setException(e);
      }
      setReason(ed.getReason());
      setTotalTasks(ed.getTotalTasks());
      setTaskAmountCompleted(ed.getTaskAmountCompleted());
      setTaskLength(ed.getTaskLength());
      setJobName(ed.getJobName());
      setTaskName(ed.getTaskName());
      setJobId(ed.getJobId());
      setErrorCount(ed.getErrorCount());
      // This constructor always sets a non-null list; the default constructor leaves errors null.
      errors = new ArrayList<>();
      for (TransferErrorData data : ed.getErrors()) {
        e = createException(data.getExceptionClass(), data.getExceptionMessage());
        ContentManifestEntryData manifestData = data.getFailedItem();
        // A missing failed item is recorded as the literal text "null".
        String content =
          (manifestData != null) ? manifestData.getContent() : "null";
        com.calverel.ingress.commons.xfer.staged.Error error =
          new com.calverel.ingress.commons.xfer.staged.Error(content, e);
        errors.add(error);
      }
      setTaskProperties(createTaskProperties(ed));
    } catch (Exception ex) {
      throw new IngressRuntimeException(ex);
    }
  }

  private Map<String, String> createTaskProperties(JobEventData ed) {
    Map<String, String> props = new HashMap<String, String>();
    MapData data = ed.getTaskProperties();
    if (data != null) {
      for (MapDataEntry entry : data.getEntries()) {
        // Values are stored through toString(); a null value throws, and the outer catch wraps
        // that.
        props.put(entry.getKey(), entry.getValue()
          .toString());
      }
    }
    return props;
  }

  /**
   * Rebuilds an exception from its class name without initializing the class. A name that is not
   * an Exception subclass, such as java.lang.Error with message "m", becomes a plain Exception
   * "java.lang.Error: m". An unknown name throws ClassNotFoundException.
   */
  private Exception createException(String className, String msg) throws Exception {
    Exception e = null;
    if (className != null) {
      Class clz = Class.forName(className, false, JobEvent.class.getClassLoader());
      if (!Exception.class.isAssignableFrom(clz)) {
        return new Exception(className + ": " + msg);
      }
      Constructor c = null;
      try {
        // Prefers a public constructor that takes the message string.
        c = clz.getConstructor(new Class[] {
          String.class
        });
        e = (Exception) c.newInstance(msg);
      } catch (NoSuchMethodException e1) {
        try {
          // Falls back to the no-arg constructor, then to setMessage(String) when the class has
          // one.
          e = (Exception) clz.newInstance();
          java.lang.reflect.Method method = clz.getMethod("setMessage", String.class);
          method.invoke(e, msg);
        } catch (NoSuchMethodException e2) {
          // No setMessage method; keep the exception without its message.
        } catch (InstantiationException e3) {
          // Classes that cannot be instantiated, such as abstract ones, become a plain Exception
          // that names the class.
          e = new Exception(className + ": " + msg);
        }
      }
    }
    return e;
  }

  /**
   * Return the ended time of the job.
   *
   * @return the ended time
   */
  public Date getEndTime() {
    return ended;
  }

  /**
   * Return the exception.
   *
   * @return the exception
   */
  public Throwable getException() {
    return exception;
  }

  /**
   * Return the name of the job.
   *
   * @return the job name
   */
  public String getJobName() {
    return jobName;
  }

  /**
   * Return the reason for this job event.
   *
   * @return the reason
   */
  public int getReason() {
    return reason;
  }

  /**
   * Return the "String" version of the reason for the job event.
   *
   * @param reason the reason
   * @return the string
   */
  public static String getReasonAsString(int reason) {
    String reasonAsString = null;
    // TASK_EVENT and any unknown code give null; JOB_PENDING_STRING is never returned here.
    switch (reason) {
      case ABEND:
        reasonAsString = JOB_ABEND_STRING;
        break;
      case CANCELED:
        reasonAsString = JOB_CANCELED_STRING;
        break;
      case COMPLETED:
        reasonAsString = JOB_COMPLETED_STRING;
        break;
      case STARTED:
        reasonAsString = JOB_STARTED_STRING;
        break;
      case TASK_CANCELED:
        reasonAsString = TASK_CANCELED_STRING;
        break;
      case TASK_COMPLETED:
        reasonAsString = TASK_COMPLETED_STRING;
        break;
      case TASK_PAUSED:
        reasonAsString = TASK_PAUSED_STRING;
        break;
      case TASK_PROGRESS:
        reasonAsString = TASK_PROGRESS_STRING;
        break;
      case TASK_RESUMED:
        reasonAsString = TASK_RESUMED_STRING;
        break;
      case TASK_STARTED:
        reasonAsString = TASK_STARTED_STRING;
        break;
    }
    return reasonAsString;
  }

  /**
   * Return the start time of the job.
   *
   * @return the start time
   */
  public Date getStartTime() {
    return started;
  }

  /**
   * Return the task length.
   *
   * @return the task length
   */
  public long getTaskLength() {
    return taskLength;
  }

  /**
   * Return the amount of the task that has completed.
   *
   * @return the amount completed
   */
  public long getTaskAmountCompleted() {
    return taskAmountCompleted;
  }

  /**
   * Return the task name.
   *
   * @return the task name
   */
  public String getTaskName() {
    return taskName;
  }

  public String getJobId() {
    return jobId;
  }

  public void setJobId(String jobId) {
    this.jobId = jobId;
  }

  /**
   * Return the total number of tasks in the job.
   *
   * @return the total tasks associated with the job
   */
  public int getTotalTasks() {
    return totalTasks;
  }

  /**
   * Set the end time of the job.
   *
   * @param ttm the end time
   */
  public void setEndTime(Date ttm) {
    ended = ttm;
  }

  /**
   * Set the exception that caused the job to abend.
   *
   * @param t the exception
   */
  public void setException(Throwable t) {
    exception = t;
  }

  /**
   * Set the name of this job.
   *
   * @param jn the job name
   */
  public void setJobName(String jn) {
    jobName = jn;
  }

  /**
   * Set the reason for this job event.
   *
   * @param r the reason
   */
  public void setReason(int r) {
    reason = r;
  }

  /**
   * Set the start time of the job.
   *
   * @param dt the start time
   */
  public void setStartTime(Date dt) {
    started = dt;
  }

  /**
   * Set the task name.
   *
   * @param tn the task name
   */
  public void setTaskName(String tn) {
    taskName = tn;
  }

  /**
   * Set the amount of the task that has been completed.
   *
   * @param t the task amount completed
   */
  public void setTaskAmountCompleted(long t) {
    taskAmountCompleted = t;
  }

  /**
   * Set the task length.
   *
   * @param tl the length of the task
   */
  public void setTaskLength(long tl) {
    taskLength = tl;
  }

  /**
   * Set the total tasks associated with this event.
   *
   * @param ct the current total number of tasks
   */
  public void setTotalTasks(int ct) {
    totalTasks = ct;
  }

  /**
   * Set whether the task is indeterminate or not.
   *
   * @param v true if indeterminate; false otherwise
   */
  public void setTaskIndeterminate(boolean v) {
    taskIndeterminate = v;
  }

  /**
   * Is the task indeterminate or not?
   *
   * @return true if yes; false otherwise
   */
  public boolean isTaskIndeterminate() {
    return taskIndeterminate;
  }

  /**
   * The task properties.
   *
   * @return the task properties
   */
  public Map<String, String> getTaskProperties() {
    // Created on first access so callers never get null; the returned map is live, and edits go
    // into this event.
    if (taskProperties == null) {
      taskProperties = new HashMap<>();
    }
    return taskProperties;
  }

  /**
   * The task properties.
   *
   * @param tp the task properties
   */
  public void setTaskProperties(Map<String, String> tp) {
    taskProperties = tp;
  }

  /**
   * Looks only at errorCount, not at the errors list.
   */
  public boolean hasErrors() {
    return (errorCount > 0);
  }

  public void setErrorCount(int c) {
    errorCount = c;
  }

  /**
   * The number of errors in the job/task.
   *
   * @return the number of errors
   */
  public int getErrorCount() {
    return errorCount;
  }

  /**
   * The errors.
   *
   * @return the errors
   */
  public List<com.calverel.ingress.commons.xfer.staged.Error> getErrors() {
    return errors;
  }

  public void setErrors(List<com.calverel.ingress.commons.xfer.staged.Error> errorList) {
    errors = errorList;
  }

  /**
   * The warnings.
   *
   * @return the warnings
   */
  public List<Warning> getWarnings() {
    return warnings;
  }

  public void setWarnings(List<Warning> warningsList) {
    warnings = warningsList;
  }

  @Override
  public String toString() {
    // Null when no job name was set.
    return getJobName();
  }
}
