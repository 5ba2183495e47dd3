/*
 * Callbacks that Job invokes with a JobEvent for each job or task lifecycle change, one method for
 * each kind of event.
 */
package com.calverel.ingress.commons.job;

public interface JobListener {

  void handleTaskProgress(JobEvent evt);

  void jobAbend(JobEvent evt);

  void jobCanceled(JobEvent evt);

  void jobCompleted(JobEvent evt);

  void jobStarted(JobEvent evt);

  void taskCanceled(JobEvent evt);

  void taskCompleted(JobEvent evt);

  void taskPaused(JobEvent evt);

  void taskResumed(JobEvent evt);

  void taskStarted(JobEvent evt);

  void taskEvent(JobEvent evt);
}
