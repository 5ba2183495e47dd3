/*
 * Connection failure raised with reason OPEN_FAILED whose server-side details (message, exception
 * class, root cause, stack trace) are copied from an ErrorInfo. Its message is the server's
 * message when one was sent.
 */
package com.calverel.ingress.client.api;

import com.calverel.ingress.commons.ws.ErrorInfo;

public class TooManySessionsException
  extends ConnectionException
{
  private static final long serialVersionUID = 1L;

  public TooManySessionsException(String username,
                                  String location,
                                  ErrorInfo info)
  {
    super(Reason.OPEN_FAILED, username, location);
    setServerErrorMessage(info.getMessage());
    setServerException(info.getExceptionClass());
    setServerRootCause(info.getRootCauseClass());
    setServerRootCauseMessage(info.getRootCause());
    setServerStackTrace(info.getStackTrace());
  }

  @Override
  public String getMessage()
  {
    final String serverMessage = getServerErrorMessage();
    // The superclass message is used only when the server supplied none.
    return serverMessage != null ? serverMessage : super.getMessage();
  }
}
