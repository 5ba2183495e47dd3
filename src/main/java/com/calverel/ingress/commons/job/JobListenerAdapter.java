/*
 * Implements every JobListener callback as an empty method, so a listener can extend it and
 * override only the job or task events it needs.
 */
package com.calverel.ingress.commons.job;

/**
 * @see JobListener
 * 
 */
public class JobListenerAdapter implements JobListener {

	/** {@inheritDoc} */
	@Override
	public void handleTaskProgress(JobEvent event) {
		return;
	}

	/** {@inheritDoc} */
	@Override
	public void jobAbend(JobEvent event) {
		// An abnormal job end is ignored here by default, so a subclass that must react to
		// failures has to override this method.
		return;
	}

	/** {@inheritDoc} */
	@Override
	public void jobCanceled(JobEvent event) {
		return;
	}

	/** {@inheritDoc} */
	@Override
	public void jobCompleted(JobEvent event) {
		return;
	}

	/** {@inheritDoc} */
	@Override
	public void jobStarted(JobEvent event) {
		return;
	}

	/** {@inheritDoc} */
	@Override
	public void taskCanceled(JobEvent event) {
		return;
	}

	/** {@inheritDoc} */
	@Override
	public void taskCompleted(JobEvent event) {
		return;
	}

	/** {@inheritDoc} */
	@Override
	public void taskPaused(JobEvent event) {
		return;
	}

	/** {@inheritDoc} */
	@Override
	public void taskResumed(JobEvent event) {
		return;
	}

	/** {@inheritDoc} */
	@Override
	public void taskStarted(JobEvent event) {
		return;
	}

	/** {@inheritDoc} */
	@Override
	public void taskEvent(JobEvent event) {
		// Generic task events are dropped as well unless a subclass overrides this.
		return;
	}

}
