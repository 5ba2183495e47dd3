package com.calverel.ingress.commons.job;

import com.calverel.ingress.commons.IngressException;
import com.calverel.ingress.commons.LogFactory;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.Vector;

import org.apache.commons.logging.Log;

/**
 * Runs its queued tasks one after another on its own thread. Status moves from PENDING to STARTED
 * and then to exactly one of COMPLETED, CANCELED or ABEND, and listeners are told of each move.
 */
public class Job extends Thread {

  /**
   * The pending state for the job.
   */
  public static final int PENDING = 0;

  /**
   * The started state for the job.
   */
  public static final int STARTED = 1;

  /**
   * The completed state for the job.
   */
  public static final int COMPLETED = 2;

  /**
   * The canceled state for the job.
   */
  public static final int CANCELED = 4;

  /**
   * The abend state for the job.
   */
  public static final int ABEND = 8;

  /**
   * Sum of the lengths of determinate tasks only; setTotalTasksLength can overwrite it.
   */
  private long totalTasksLength;
  private Boolean stop = false;
  private final Object stopLock = new Object();
  private Date end;
  private Date start;
  private Throwable exception;
  private Integer status = PENDING;
  private final Object statusLock = new Object();
  protected Log log;
  private Vector<JobListener> listeners;
  private Queue<Task> taskQ;
  private String description;
  private Task currentTask;
  protected String jobId;

  /**
   * Default constructor.
   */
  public Job() {
    // The default name uses the id of the thread that builds the job, not of this job's thread.
    this("Job " + Thread.currentThread()
      .getId());
  }

  /**
   * Constructor that takes the job's name.
   *
   * @param name the name
   */
  public Job(String name) {
    this(name, name);
  }

  /**
   * Constructor that takes the job's name and description.
   *
   * @param name the name
   * @param description the description
   */
  public Job(String name, String description) {
    super(name);
    this.description = description;
    log = LogFactory.getLogger(this.getClass());
    // getTasksAsList casts this queue to List, which holds because it is a LinkedList.
    taskQ = new LinkedList<>();
    listeners = new Vector<>();
    // Each instance gets a fresh random id, so a job made by reset() has a different id.
    jobId = UUID.randomUUID()
      .toString();
  }

  /**
   * Add a job listener.
   *
   * @param listener The job listener.
   */
  public void addJobListener(JobListener listener) {
    if (listener == null) {
      throw new NullPointerException();
    }
    listeners.add(listener);
  }

  /**
   * Add a task to the job.
   *
   * @param task The task to add.
   */
  public void addTask(Task task) throws JobStartedException {
    // Only the STARTED status blocks adding, so tasks can still be added after the job has
    // completed or been canceled.
    if (isStarted()) {
      throw new JobStartedException();
    }
    synchronized (taskQ) {
      taskQ.add(task);
      if (!task.isIndeterminate()) {
        // Indeterminate tasks are not counted in the total tasks length.
        totalTasksLength += task.getLength();
      }
    }
  }

  /**
   * Cancel this job.
   */
  public void cancel() throws IngressException {
    // The flag is raised before the running task is asked to cancel. If the task refuses with
    // IngressException, the flag is lowered again so run() carries on, and the exception goes to
    // the caller.
    synchronized (stopLock) {
      stop = true;
      if (currentTask != null) {
        try {
          currentTask.cancelIfRunning();
        } catch (IngressException e) {
          log.debug("Reverting cancel for transfer due to error: " + e.getMessage());
          stop = false;
          throw (e);
        }
      } else {
        // With no current task yet, the flag alone is set; run() checks it only after the first
        // task has finished.
        log.debug("Cancelling job: currentTask = null.");
      }
    }
  }

  /**
   * Return the current task.
   *
   * @return the current task
   */
  public Task getCurrentTask() {
    return currentTask;
  }

  /**
   * Return the description of this Job.
   *
   * @return the description of this Job
   */
  public String getDescription() {
    return description;
  }

  /**
   * Return the time when this Job completed.
   *
   * @return the time when this Job completed
   */
  public Date getEndTime() {
    return end;
  }

  /**
   * Return the exception thrown, if any, by this Job.
   *
   * @return the exception thrown, if any, by this Job
   */
  public Throwable getException() {
    return exception;
  }

  /**
   * Return the first task of this Job.
   *
   * @return the first task of this Job
   */
  public Task getFirstTask() {
    return taskQ.peek();
  }

  /**
   * Return the number of tasks for this Job.
   *
   * @return the number of tasks for this Job
   */
  public int getNumberOfTasks() {
    return taskQ.size();
  }

  /**
   * Return the time when this Job started.
   *
   * @return the time when this Job started
   */
  public Date getStartTime() {
    return start;
  }

  /**
   * Return the status of this Job.
   *
   * @return the status of this Job
   */
  public int getStatus() {
    return status;
  }

  /**
   * Return the tasks for this Job as a list.
   *
   * @return the tasks for this Job as a list
   */
  public List<Task> getTasksAsList() {
    // Raw cast of the live queue; changes made through the list change the job's tasks.
    return (List) taskQ;
  }

  /**
   * Return the number of tasks used to complete this Job.
   *
   * @return the number of tasks used to complete this Job
   */
  public int getTotalTasks() {
    return taskQ.size();
  }

  /**
   * Return the total sum of the length of all tasks.
   *
   * @return the total sum of the length of all tasks
   */
  public long getTotalTasksLength() {
    return totalTasksLength;
  }

  /**
   * Return whether the Job is started or not.
   *
   * @return true if started; false otherwise
   */
  public boolean isStarted() {
    synchronized (statusLock) {
      return status == STARTED;
    }
  }

  /**
   * Return whether the Job is stopped or not.
   *
   * @return true if stopped; false otherwise
   */
  public boolean isStopped() {
    return stop;
  }

  /**
   * Return the id for this Job.
   *
   * @return the id for this Job
   */
  public String getJobId() {
    return jobId;
  }

  /**
   * Kill this job.
   */
  public void kill() {
    stop = true;
    // Before run() has picked a task, kill acts on the first queued task.
    Task task = currentTask != null ? currentTask : getFirstTask();
    if (task != null) {
      task.kill();
      try {
        // Now wait for the task to complete.
        task.join();
      } catch (InterruptedException ie) {
        Thread.currentThread().interrupt();
        return;
      }
    }
    // While STARTED, run() sees the stop flag and fires the cancel itself; this check keeps a
    // second CANCELED event from being sent.
    if (status == PENDING) {
      end = new Date();
      fireJobCanceledEvent();
    }
  }

  /**
   * Pause this job.
   */
  public void pause() {
    if (currentTask != null) {
      currentTask.pause();
    } else {
      getFirstTask().pause();
    }
  }

  /**
   * Reset this job.
   *
   * <pre>
   * Job could be created once, then run multiple times.
   * </pre>
   *
   * @return the reset job
   */
  public Job reset() throws JobException, CloneNotSupportedException {
    // A reset builds a new PENDING job with a new id and the same listener objects. It adds each
    // task's reset copy, so totalTasksLength is summed again.
    if (isStarted()) {
      throw new JobStartedException();
    }
    Job job = (Job) clone();
    job.listeners = (Vector) listeners.clone();
    for (Task task : taskQ) {
      // The new job is PENDING, so addTask cannot throw JobStartedException here.
      job.addTask(task.reset(job));
    }
    return job;
  }

  /**
   * Resume execution of this job.
   */
  public void resumeExecution() {
    if (currentTask != null) {
      currentTask.resumeExecution();
    } else {
      getFirstTask().resumeExecution();
    }
  }

  /**
   * Run all of the tasks associated with this Job.
   */
  @Override
  public synchronized void run() {
    Task task;
    // Each task is a thread that is started and, if joinable, joined before the next task begins.
    for (Iterator i = taskQ.iterator(); i.hasNext(); ) {
      task = (Task) i.next();
      currentTask = task;
      // No need to start the task if it is already started or completed.
      if (!task.isStarted() && !task.isCompleted()) {
        task.start();
      }
      try {
        // Non-joinable tasks are not waited for; the loop checks their state right away and moves
        // on.
        if (!task.isCompleted() && task.isJoinable()) {
          task.join();
        }
      } catch (InterruptedException ie) {
        // Interrupting the job thread ends the job as ABEND, with the InterruptedException as the
        // cause.
        end = new Date();
        fireJobAbendEvent(task, ie);
        return;
      }
      // Exception test. If task abended, synchronously notify
      // JobListeners of the event.
      if (!task.isSilent() && task.isAbend()) {
        end = new Date();
        fireJobAbendEvent(task, task.getException());
        return;
      }
      // stop test. If task or job has been canceled, stop processing
      // any more tasks and synchronously notify
      // JobListeners of the event.
      if (stop) {
        end = new Date();
        fireJobCanceledEvent();
        return;
      }
    }
    // Also reached for an empty queue, which completes at once.
    end = new Date();
    fireJobCompletedEvent();
  }

  /**
   * Set the description for this Job.
   *
   * @param d the description for this Job
   */
  public void setDescription(String d) {
    description = d;
  }

  /**
   * Set the total length of tasks.
   *
   * @param length the total length
   */
  public void setTotalTasksLength(long length) {
    totalTasksLength = length;
  }

  /**
   * {@inheritDoc}.
   */
  @Override
  public synchronized void start() {
    // The start time and the STARTED event are set on the caller's thread before the job thread
    // exists. Listeners therefore see jobStarted before any task event, and isStarted() is already
    // true.
    start = new Date();
    fireJobStartedEvent();
    super.start();
  }

  /**
   * {@inheritDoc}.
   */
  @Override
  protected Object clone() throws CloneNotSupportedException {
    // Copies only the name and description: no tasks, listeners, status, times or id.
    return new Job(this.getName(), description);
  }

  /**
   * Create a job abend event.
   *
   * @param task the task
   * @param exception the exception
   * @return the abend event that was created
   */
  protected JobEvent createAbendEvent(Task task, Throwable exception) {
    JobEvent evt = new JobEvent();
    evt.setJobName(getName());
    evt.setJobId(getJobId());
    evt.setTaskName(task.getName());
    evt.setTaskProperties(task.getProps());
    evt.setException(exception);
    evt.setReason(JobEvent.ABEND);
    evt.setStartTime(getStartTime());
    evt.setEndTime(getEndTime());
    return evt;
  }

  /**
   * Create a job canceled event.
   *
   * @return the created job canceled event
   */
  protected JobEvent createJobCanceledEvent() {
    JobEvent evt = new JobEvent();
    evt.setJobName(getName());
    evt.setJobId(getJobId());
    evt.setReason(JobEvent.CANCELED);
    evt.setStartTime(getStartTime());
    evt.setEndTime(getEndTime());
    return evt;
  }

  /**
   * Create a job completed event.
   *
   * @return the created job completed event
   */
  protected JobEvent createJobCompletedEvent() {
    JobEvent evt = new JobEvent();
    evt.setJobName(getName());
    evt.setJobId(getJobId());
    evt.setReason(JobEvent.COMPLETED);
    evt.setStartTime(getStartTime());
    evt.setEndTime(getEndTime());
    return evt;
  }

  /**
   * Create a job started event.
   *
   * @param totalTasks the number of tasks in the job
   * @return the created job started event
   */
  protected JobEvent createJobStartedEvent(int totalTasks) {
    JobEvent evt = new JobEvent();
    evt.setJobName(getName());
    evt.setJobId(getJobId());
    evt.setReason(JobEvent.STARTED);
    evt.setTotalTasks(totalTasks);
    evt.setStartTime(getStartTime());
    return evt;
  }

  /**
   * Fire a job abend event.
   *
   * @param task the task
   * @param exception the exception
   */
  private void fireJobAbendEvent(Task task, Throwable exception) {
    // Status is set before listeners are called, so getStatus() reads ABEND inside the callback.
    setStatus(ABEND);
    this.exception = exception;
    JobEvent evt = createAbendEvent(task, exception);
    // Listeners are called over a copy, so one may add or remove listeners during its callback.
    Vector<JobListener> sl = (Vector<JobListener>) listeners.clone();
    for (JobListener listener : sl) {
      listener.jobAbend(evt);
    }
    // Don't broadcast anymore events.
    listeners.clear();
  }

  /**
   * Fire a job canceled event.
   */
  private void fireJobCanceledEvent() {
    setStatus(CANCELED);
    JobEvent evt = createJobCanceledEvent();
    Vector<JobListener> sl = (Vector<JobListener>) listeners.clone();
    for (JobListener listener : sl) {
      listener.jobCanceled(evt);
    }
    // Don't broadcast anymore events.
    listeners.clear();
  }

  /**
   * Fire a job completed event.
   */
  private void fireJobCompletedEvent() {
    setStatus(COMPLETED);
    JobEvent evt = createJobCompletedEvent();
    Vector<JobListener> sl = (Vector<JobListener>) listeners.clone();
    for (JobListener listener : sl) {
      listener.jobCompleted(evt);
    }
    // Subclasses can return false here to keep listeners attached after completion.
    if (clearListenersOnComplete()) {
      // Don't broadcast anymore events.
      listeners.clear();
    }
  }

  /**
   * Fire a job started event.
   */
  private void fireJobStartedEvent() {
    setStatus(STARTED);
    JobEvent evt = createJobStartedEvent(taskQ.size());
    Vector<JobListener> sl = (Vector<JobListener>) listeners.clone();
    for (JobListener listener : sl) {
      listener.jobStarted(evt);
    }
  }

  /**
   * Fire a task canceled event.
   *
   * @param task the task
   */
  void fireTaskCanceledEvent(Task task) {
    // Silent tasks send no task events; fireTaskEvent below is the only one that skips this check.
    if (task.isSilent()) {
      return;
    }
    JobEvent evt = new JobEvent();
    evt.setJobName(getName());
    evt.setJobId(getJobId());
    evt.setTaskName(task.getName());
    evt.setTaskProperties(task.getProps());
    evt.setReason(JobEvent.TASK_CANCELED);
    Vector<JobListener> sl = (Vector<JobListener>) listeners.clone();
    for (JobListener listener : sl) {
      listener.taskCanceled(evt);
    }
  }

  /**
   * Fire a task completed event.
   *
   * @param task the task
   */
  void fireTaskCompleteEvent(Task task) {
    if (task.isSilent()) {
      return;
    }
    JobEvent evt = new JobEvent();
    evt.setJobName(getName());
    evt.setJobId(getJobId());
    evt.setTaskName(task.getName());
    evt.setTaskProperties(task.getProps());
    evt.setReason(JobEvent.TASK_COMPLETED);
    Vector<JobListener> sl = (Vector<JobListener>) listeners.clone();
    for (JobListener listener : sl) {
      listener.taskCompleted(evt);
    }
  }

  /**
   * Fire a task paused event.
   *
   * @param task the task
   */
  void fireTaskPausedEvent(Task task) {
    if (task.isSilent()) {
      return;
    }
    JobEvent evt = new JobEvent();
    evt.setJobName(getName());
    evt.setJobId(getJobId());
    evt.setTaskName(task.getName());
    evt.setTaskProperties(task.getProps());
    evt.setReason(JobEvent.TASK_PAUSED);
    Vector<JobListener> sl = (Vector<JobListener>) listeners.clone();
    for (JobListener listener : sl) {
      listener.taskPaused(evt);
    }
  }

  /**
   * Fire a task event.
   *
   * @param task the task that launched it
   * @param map the data
   */
  void fireTaskEvent(Task task, Map<String, String> map) {
    // Sent even for silent tasks, and it carries the given map instead of the task's own
    // properties.
    JobEvent evt = new JobEvent();
    evt.setJobName(getName());
    evt.setJobId(getJobId());
    evt.setTaskName(task.getName());
    evt.setTaskProperties(map);
    evt.setReason(JobEvent.TASK_EVENT);
    Vector<JobListener> sl = (Vector<JobListener>) listeners.clone();
    for (JobListener listener : sl) {
      listener.taskEvent(evt);
    }
  }

  /**
   * Fire a task progress event.
   *
   * @param task the task that completed
   * @param amountCompleted the amount completed
   */
  public void fireTaskProgressEvent(Task task, long amountCompleted) {
    if (task.isSilent()) {
      return;
    }
    JobEvent evt = new JobEvent();
    evt.setJobName(getName());
    evt.setJobId(getJobId());
    evt.setTaskName(task.getName());
    evt.setTaskProperties(task.getProps());
    evt.setTaskLength(task.getLength());
    evt.setReason(JobEvent.TASK_PROGRESS);
    evt.setTaskAmountCompleted(amountCompleted);
    Vector<JobListener> sl = (Vector<JobListener>) listeners.clone();
    for (JobListener listener : sl) {
      listener.handleTaskProgress(evt);
    }
  }

  /**
   * Fire a task resumed event.
   *
   * @param task the task
   */
  void fireTaskResumedEvent(Task task) {
    if (task.isSilent()) {
      return;
    }
    JobEvent evt = new JobEvent();
    evt.setJobName(getName());
    evt.setJobId(getJobId());
    evt.setTaskName(task.getName());
    evt.setTaskProperties(task.getProps());
    evt.setReason(JobEvent.TASK_RESUMED);
    Vector<JobListener> sl = (Vector<JobListener>) listeners.clone();
    for (JobListener listener : sl) {
      listener.taskResumed(evt);
    }
  }

  /**
   * Fire a task started event.
   *
   * @param task the task that started it
   */
  void fireTaskStartedEvent(Task task) {
    if (task.isSilent()) {
      return;
    }
    JobEvent evt = new JobEvent();
    evt.setJobName(getName());
    evt.setJobId(getJobId());
    evt.setTaskName(task.getName());
    evt.setTaskProperties(task.getProps());
    evt.setReason(JobEvent.TASK_STARTED);
    evt.setTaskLength(task.getLength());
    evt.setTaskIndeterminate(task.isIndeterminate());
    Vector<JobListener> sl = (Vector<JobListener>) listeners.clone();
    for (JobListener listener : sl) {
      listener.taskStarted(evt);
    }
  }

  /**
   * Set the status of this Job.
   *
   * @param s the status of this Job
   */
  public void setStatus(int s) {
    synchronized (statusLock) {
      status = s;
    }
  }

  /**
   * Return a collection of the listeners that have subscribed to events sent by
   * this Job.
   *
   * @return the listeners
   *
   * @see JobListener
   */
  protected Vector<JobListener> getJobListeners() {
    return listeners;
  }

  /**
   * Set the list of Job Listeners.
   *
   * @param l the list of Job Listeners
   *
   * @see JobListener
   */
  protected void setJobListeners(Vector<JobListener> l) {
    listeners = l;
  }

  /**
   * Set the time when this Job completed.
   *
   * @param e the time when this Job completed
   */
  protected void setEndTime(Date e) {
    end = e;
  }

  /**
   * Set the exception thrown, if any, by this Job.
   *
   * @param e the exception thrown, if any, by this Job
   */
  public void setException(Exception e) {
    exception = e;
  }

  /**
   * Set the start time.
   *
   * @param s the start time
   */
  protected void setStartTime(Date s) {
    start = s;
  }

  /**
   * Does nothing here; subclasses may override it.
   */
  public void delete() {}

  protected boolean clearListenersOnComplete() {
    return true;
  }
}
