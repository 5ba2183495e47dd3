/*
 * Base class for transfer monitors. It turns a job event into a TransferEvent error and a
 * percent-complete value, and turns a TransferEvent error into a ConnectorEventError. Subclasses
 * can use the shared ThreadEvent semaphore, which callers supply through setSemaphore.
 */
package com.calverel.ingress.client.api.transfers;

import com.calverel.ingress.client.api.schema.ConnectorEventError;
import com.calverel.ingress.commons.concurrent.ThreadEvent;
import com.calverel.ingress.commons.job.JobEvent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public abstract class TransferMonitor {
  protected ThreadEvent semaphore;
  
  /**
   * Sets the semaphore of the active thread for notifications during
   * the download/upload operations.
   * 
   * @see ThreadEvent
   *
   * @param semaphore the thread's semaphore.
   */
  public void setSemaphore(ThreadEvent semaphore) {
    this.semaphore = semaphore;
  }
  
  protected TransferEvent.Error createError(final JobEvent je, final TransferEvent te) {
    final Throwable exception = je.getException();
    // Error is an inner class, so it must be created through an existing TransferEvent with te.new
    // Error().
    TransferEvent.Error error = te.new Error();
    if (exception != null) {
      error.setException(exception);
    }
    
    // Add errors from some operations
    final List<com.calverel.ingress.commons.xfer.staged.Error> errors = je.getErrors();
    // Failures and failed items are filled only when the job reports an errors list; otherwise
    // getFailures lazily returns an empty list.
    if (errors != null) {
      final List<String> failures = new ArrayList<String>();
      for (com.calverel.ingress.commons.xfer.staged.Error error2 : errors) {
        failures.add(error2.toString());
        error.addFailedItem(error2.getFailedPath(), error2.getReason());
      }
      error.setFailures(failures);
    }
    return error;
  }
  
  protected ConnectorEventError createError(TransferEvent.Error error) {
    final Throwable exception = error.getException();
    ConnectorEventError ceError = new ConnectorEventError();
    if (exception != null) {
      
      // Get the root exception
      Throwable rootExc = exception;
      Throwable tempExc = exception;
      // This walks the cause chain to its deepest link. The cause string comes from that root,
      // while the class, message and stack trace come from the outermost exception.
      while (tempExc.getCause() != null) {
        tempExc = tempExc.getCause();
        rootExc = tempExc;
      }
      
      ceError.setCause(rootExc.toString());
      ceError.setException(exception.getClass().toString());
      ceError.setMessage(exception.getMessage());
      ceError.setStacktrace(getStackTrace(exception));
    }
    return ceError;
  }
  
  protected int getPercentComplete(final JobEvent je) {
    int percentComplete = 0;
    final long taskAmountCompleted = je.getTaskAmountCompleted();
    final long taskLength = je.getTaskLength();
    // A task length of zero or less leaves the result at 0 and avoids dividing by zero. For
    // example, 1 of 3 gives 33.33, which rounds to 33.
    if (taskLength > 0) {
      percentComplete = (int) Math.round(((double) taskAmountCompleted / (double) taskLength) * 100);
    }
    return percentComplete;
  }
  
  protected String getStackTrace(Throwable t) {
    StringWriter writer = new StringWriter();
    PrintWriter printWriter = new PrintWriter(writer);
    t.printStackTrace(printWriter);
    return writer.toString();
  }
}
