package com.calverel.ingress.commons.job;

import com.calverel.ingress.commons.CommonsException;

/**
 * An exception thrown by job processing.
 */
public class JobException extends CommonsException {

  /**
   * Unique serial id.
   */
  private static final long serialVersionUID = 8128291690652898124L;

  /**
   * A message key, passed to the msgKey constructors rather than used as message text.
   */
  public static final String UNKNOWN_JOB_STATE = "unknownJobState";

  /**
   * Default constructor.
   */
  public JobException() {}

  /**
   * Constructor that takes the original exception.
   *
   * @param cause the exception
   */
  public JobException(Throwable cause) {
    super(cause);
  }

  /**
   * {@inheritDoc}.
   */
  public JobException(String msgKey, Object... params) {
    // The call JobException(key, cause) binds to the (String, Throwable) constructor instead of
    // this varargs one, because fixed-arity matches win. Extra arguments after a Throwable select
    // the three-part constructor.
    super(msgKey, params);
  }

  /**
   * {@inheritDoc}.
   */
  public JobException(String msgKey, Throwable cause, Object... params) {
    super(msgKey, cause, params);
  }

  /**
   * Constructor that takes the message key for the resource bundle and an
   * original exception.
   *
   * @param msgKey the message key
   * @param cause original exception
   */
  public JobException(String msgKey, Throwable cause) {
    super(msgKey, cause);
  }
}
