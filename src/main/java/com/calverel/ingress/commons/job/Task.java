package com.calverel.ingress.commons.job;

import com.calverel.ingress.commons.IngressException;
import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.utils.TempFileManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;

/**
 * <p>
 * This class is a member of a coordinated set of classes that perform complex
 * well-structured data manipulation in a separate thread of execution. It
 * represents a node in a hierarchy of executors allowing methods to be called
 * by the containing job without the necessity of using Java introspection.
 * </p>
 * <p>
 * Subclasses of this class must implement the methods
 *
 * <pre>
 * protected abstract void perform() throws Exception;
 * protected abstract Task getTaskForClone();
 * </pre>
 *
 * where <code>perform</code> is where the real work of a particular type of
 * task is done. Typically, such work is done by asynchronous invocation of the
 * {@link #start} method inherited from the {@link Thread} class.
 * </p>
 *
 *
 */
public abstract class Task extends Thread implements Cloneable {

	/**
	 * <em>true</em> if an exception caused by this task's abnormal termination
	 * has occurred, otherwise, <em>false</em>
	 */
	private boolean abend;

	/** Amount of work completed by the task */
	private long amountCompleted;

	/** <em>true</em> if the work of the task is completed */
	private Boolean completed = new Boolean(false);
	private final Object stateLock = new Object();

	/** Exception resulting from abnormal task termination */
	private Throwable exception;

	/** A boolean flag indicating whether or not this task is joinable **/
	private boolean joinable = true;

	/** Job invoking this task */
	private Job job;

	/** Logger */
	protected Log log;

	/** Total task size */
	private long length;

	/** Lock used to synchronize threads */
	protected Object semaphore;

	/** Map used to specify task parameterization */
	protected Map<String, String> props;

	/** <em>true</em> if progress events are not sent to the job */
	protected boolean silent;

	/**
	 * <em>true</em> if the task's {@link #start} method was previously called,
	 * otherwise, <em>false</em>
	 */
	private Boolean started = new Boolean(false);

	/** <em>true</em> if this task is suspended */
	private boolean pause;

	/** <em>true</em> if this task should terminate as soon as possible */
	private boolean stop;

	/**
	 * A boolean flag indicating that this task may run indefinitely or is
	 * expected to take an undetermined amount of time to complete
	 */
	private boolean indeterminate;

	/**
	 * Constructs a task associated with the specified <code>job</code>
	 *
	 * @param job
	 *            a job with which this task is to be associated.
	 */
	public Task(Job job) {
		// A null job gives the thread an empty name instead of failing here.
		this(job, job != null ? job.getName() : "");
	}

	/**
	 * Constructs a task with the specified <code>job</code> and
	 * <code>name</code>
	 *
	 * @param job
	 *            a job with which this task is to be associated.
	 * @param name
	 *            a string to be associated with the thread created by this
	 *            task's {@link #start} method
	 */
	public Task(Job job, String name) {
		super(name);
		this.job = job;
		log = LogFactory.getLogger(this.getClass());
		// Each task has its own lock object. run waits on it while paused, and kill and
		// resumeExecution notify it to wake the task thread.
		semaphore = new Object();
		props = new HashMap<String, String>();
		joinable = true;
	}

	/**
	 * Returns the amount of work done as accumulated by the method
	 * {@link #fireTaskProgressEvent}
	 *
	 * @return the amount of work completed by this task
	 */
	public long getAmountCompleted() {
		return amountCompleted;
	}

	/**
	 * Sets the value of the property, <code>propertyName</code>, specifying the
	 * task
	 *
	 * @param propertyName
	 *            property name
	 * @param value
	 *            property value
	 */
	public void addProperty(String propertyName, String value) {
		props.put(propertyName, value);
	}

	/**
	 * Returns the exception causing this task to end abnormally
	 *
	 * @return the exception thrown by the {@link #perform} method of this task,
	 *         or set via {@link #setException}
	 */
	public Throwable getException() {
		return exception;
	}

	/**
	 * Returns the amount of work to be done by this task.
	 *
	 * @return the total amount of work to be completed by this task
	 */
	public long getLength() {
		return length;
	}

	/**
	 * Returns the string parameterization of the task
	 *
	 * @param propertyName
	 *            task property name
	 * @return the string value of the task property identified by
	 *         <code>propertyName</code>
	 */
	public String getProperty(String propertyName) {
		return props.get(propertyName);
	}

	/**
	 * Returns a map specifying the task parameterization
	 *
	 * @return the properties provided to the task as input and baseline values
	 */
	public Map<String, String> getProps() {
		return props;
	}

	/**
	 * Returns whether or not the task ended abnormally
	 *
	 * @return <em>true</em> if an exception caused by this task's abnormal
	 *         termination has occurred, otherwise, <em>false</em>
	 */
	public boolean isAbend() {
		return abend;
	}

	/**
	 * Returns whether or not the task completed normally
	 *
	 * @return <em>true</em> if the work of the task is completed
	 */
	public boolean isCompleted() {
		synchronized (stateLock) {
			return completed.booleanValue();
		}
	}

	/**
	 * Returns whether or not the task may run for an indefinite time or is
	 * expected to take a long time to complete
	 *
	 * @return <em>true</em> if the task may not run for a determined amount of
	 *         time or is expected to take a long time to complete
	 */
	public boolean isIndeterminate() {
		return indeterminate;
	}

	/**
	 * Returns whether or not the task has been invoked
	 *
	 * @return <em>true</em> if the {@link #start} method of this task has been
	 *         called, otherwise, <em>false</em>
	 */
	public boolean isStarted() {
		return started.booleanValue();
	}

	/**
	 * Returns whether or not stop has been requested
	 *
	 * @return <em>true</em> if stop has been requested, otherwise,
	 *         <em>false</em>
	 */
	public synchronized boolean isStopped() {
		return stop;
	}

	/**
	 * Requests the task to stop and wakes it up if it is waiting to resume
	 */
	public synchronized void kill() {
		// stop is set before the notify so that the woken thread sees it and skips perform.
		stop = true;
		// Resume since we are stopping
		synchronized (semaphore) {
			semaphore.notify();
		}
	}

	/**
	 * Stop a task's execution if it may be running
	 *
	 *
	 * @return A boolean flag. Return true if the task may be running, and false
	 *         if the task has completed, been stopped or already ended in error.
	 * @throws IngressException
	 *             If an error occurs trying to cancel this task
	 */
	public boolean cancelIfRunning() throws IngressException {
		// True only when the task has not ended abnormally, completed or already been asked to
		// stop. kill only requests the stop, so perform may still be running when this returns.
		boolean stopped = !isAbend() && !isCompleted() && !isStopped();
		if (stopped) {
			kill();
		}
		return stopped;
	}

	/**
	 * Suspend the execution of the task
	 */
	public synchronized void pause() {
		pause = true;
		// This only sets the flag. run waits on it only if it is set before run begins, so a pause
		// during perform takes effect only if perform itself checks isPaused.
		job.fireTaskPausedEvent(this);
	}

	/**
	 * Returns a copy of this task associated with the supplied job, with its
	 * execution state cleared so that it can be run again
	 *
	 * @param job
	 *            the job to be restored to
	 * @return a new copy of this task
	 * @throws CloneNotSupportedException
	 *             if this task cannot be cloned
	 */
	public synchronized Task reset(Job job) throws CloneNotSupportedException {
		// The copy comes from getTaskForClone, so it is a new thread that has not been started and
		// can be started again.
		Task clone = (Task) this.clone();
		clone.job = job;
		clone.abend = false;
		clone.completed = false;
		clone.exception = null;
		clone.pause = false;
		clone.stop = false;
		// length is kept, so progress toward the same total restarts from zero.
		clone.amountCompleted = 0;
		return clone;
	}

	/**
	 * Resume the execution of the task
	 */
	public synchronized void resumeExecution() {
		// The flag is cleared before the notify so that the woken thread does not see itself as
		// still paused.
		pause = false;
		synchronized (semaphore) {
			semaphore.notify();
		}
	}

	/**
	 * Workhorse method for this task. Any exception thrown by the
	 * <code>perform</code> method is recorded and marks the task as ended
	 * abnormally.
	 */
	public final void run() {
		// Order: wait if paused, fire started, perform unless stopped, then fire either completed
		// or canceled. stop is checked again after perform because kill may be called while it
		// runs.
		try {
			// If the task was paused prior to run, await resumption
			if (pause && !isStopped()) {
				/*
				 * The thread will be restored from this point when the semaphore
				 * is notified
				 */
				synchronized (semaphore) {
					while (pause && !stop) {
						semaphore.wait();
					}
				}
			}
			job.fireTaskStartedEvent(this);
			// Don't run the perform method if the task has been stopped
			if (!isStopped()) {
				perform();
			}
			// Check stopped for a second time after perform method completion
			if (!isStopped()) {
				// Completed is set before the event fires so that listeners already see
				// isCompleted as true.
				setCompleted(true);
				job.fireTaskCompleteEvent(this);
			} else {
				// Fire canceled event if requested
				job.fireTaskCanceledEvent(this);
			}
		} catch (Throwable t) {
			// Any Throwable, including one thrown by a listener, is recorded here and not
			// rethrown. No event is fired, so callers must check isAbend or getException.
			exception = t;
			abend = true;
		} finally {
			// Remove any temp files registered to this thread
			TempFileManager.removeThreadLocalTempFiles();
		}
	}

	/** {@inheritDoc} */
	public synchronized void start() {
		// started is set before the thread begins. A second call still leaves it true, and
		// Thread.start then throws IllegalThreadStateException.
		started = true;
		super.start();
	}

	/**
	 * Delegates to the job
	 *
	 * @param props
	 *            task properties which might include a message property
	 */
	protected void fireTaskEvent(Map<String, String> props) {
		job.fireTaskEvent(this, props);
	}

	/**
	 * Notifies observers of the task's progress in activities, such as reading
	 * from a file or writing to a file.
	 *
	 * @param nBytes
	 *            amount of work completed since the last method call
	 */
	protected void fireTaskProgressEvent(long nBytes) {
		// The total grows even when silent, so getAmountCompleted stays accurate. For example,
		// calls with 100 and then 250 report running totals of 100 and then 350.
		amountCompleted += nBytes;
		if (silent) {
			return;
		}
		job.fireTaskProgressEvent(this, amountCompleted);
	}

	/**
	 * Returns the job with which this task was created
	 *
	 * @return the job invoking this task
	 */
	protected Job getJob() {
		return job;
	}

	/**
	 * The method that performs the work of this task
	 *
	 * @throws Exception
	 */
	protected abstract void perform() throws Exception;

	/**
	 * Sets the completed state of this task
	 *
	 * @param completed
	 *            <em>true</em> if the task is completed, otherwise,
	 *            <em>false</em>
	 */
	protected void setCompleted(boolean completed) {
		synchronized (stateLock) {
			this.completed = completed;
		}
	}

	/**
	 * Sets the exception that caused abnormal task termination
	 *
	 * @param exception
	 *            an exception caught in the {@link #perform} method of this task
	 *            that caused abnormal task termination
	 */
	protected void setException(Throwable exception) {
		this.exception = exception;
	}

	/**
	 * Set a boolean flag indicating whether or not this task may run indefinitely or is
	 * expected to take a long time to complete
	 *
	 * @param indeterminate
	 *            A Boolean flag
	 */
	public void setIndeterminate(boolean indeterminate) {
		this.indeterminate = indeterminate;
	}

	/**
	 * Set the estimated total length of a task, in same units used for amount
	 * completed
	 *
	 * @param length
	 *            the total length to be completed by this task
	 */
	public void setLength(long length) {
		this.length = length;
	}

	/**
	 * Synchronized method that sets the (internal) state expressed by the field
	 * <em>started</em>
	 *
	 * @param started
	 */
	protected void setStarted(boolean started) {
		synchronized (stateLock) {
			this.started = started;
		}
	}

	/**
	 * Creates and returns a copy of this task. The copy is obtained from
	 * {@link #getTaskForClone} and receives the state held by this class.
	 *
	 * @return the copy of this task
	 * @throws CloneNotSupportedException
	 *             if {@link #getTaskForClone} returns <em>null</em>
	 */
	protected Object clone() throws CloneNotSupportedException {
		// Only this class's abend, progress, completion, exception, job, length and props are
		// copied. The props map is shared, not duplicated. Subclass state must come from
		// getTaskForClone.
		Task clone = getTaskForClone();
		if (clone == null) {
			throw new CloneNotSupportedException();
		}
		clone.abend = isAbend();
		clone.amountCompleted = getAmountCompleted();
		clone.completed = isCompleted();
		clone.exception = getException();
		clone.job = getJob();
		clone.length = getLength();
		clone.props = getProps();
		return clone;
	}

	/**
	 * Returns a new instance of the subclass, used by {@link #clone}. Returning
	 * <em>null</em> makes cloning fail.
	 *
	 * @return a new task of the same kind as this one, or <em>null</em>
	 */
	protected abstract Task getTaskForClone();

	/**
	 * This method returns whether or not progress of this task is sent
	 * through the job event listener
	 *
	 * @return <em>true</em> if progress events are suppressed
	 */
	public boolean isSilent() {
		return silent;
	}

	/**
	 * Returns whether or not this task is joinable
	 *
	 */
	public boolean isJoinable() {
		return joinable;
	}

	/**
	 * Returns whether or not this task is currently paused
	 *
	 * @return <em>true</em> if this task is suspended
	 */
	public synchronized boolean isPaused() {
		return pause;
	}

	/**
	 * Setter method for the joinable property. A task that is not joinable
	 * also becomes silent.
	 *
	 * @param joinable
	 *            <code>true</code> if the task should be joinable
	 */
	protected void setJoinable(boolean joinable) {
		// Making a task non-joinable also makes it silent, but setting joinable back to true does
		// not clear silent.
		this.joinable = joinable;
		if (!this.joinable) {
			this.silent = true;
		}

	}

}
