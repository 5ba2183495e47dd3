package com.calverel.ingress.commons.ws;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This class contains error information that is transmitted in a response from
 * a REST call.
 */
public class ErrorInfo {
	private String message;
	private String exceptionClass;
	private String rootCause;
	private String rootCauseClass;
	private String stackTrace;
	private int httpStatus;		// 0 means unset

	/**
	 * The default constructor.
	 */
	public ErrorInfo() {
	}

	/**
	 * Create an ErrorInfo from a {@link Throwable}.
	 * 
	 * @param t the throwable to create this ErrorInfo from.
	 */
	public ErrorInfo(Throwable t) {
		message = t.getMessage();
		exceptionClass = t.getClass().getName();
		if (t.getCause() != null) {
			Throwable root = t.getCause();
			while (root.getCause() != null && root.getCause() != root) {
				root = root.getCause();
			}
			rootCause = root.getMessage();
			rootCauseClass = root.getClass().getName();
		}
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		stackTrace = sw.toString();
	}

	/**
	 * Get the class name of the top level exception
	 * @return the class name of the top level exception
	 */
	public String getExceptionClass() {
		return exceptionClass;
	}

	/**
	 * Return the HTTP status code of the message
	 * @return the HTTP status code of the message
	 */
	public int getHttpStatus() {
		return httpStatus;
	}

	/**
	 * Get the error message.
	 * 
	 * @return the error message.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Get the root cause of the exception chain
	 * @return the root cause.
	 */
	public String getRootCause() {
		return rootCause;
	}
	
	/**
	 * Get the root cause class
	 * @return the root cause class
	 */
	public String getRootCauseClass () {
		return rootCauseClass;
	}
	
	/**
	 * Get the stack trace if available
	 * @return the stack trace if available
	 */
	public String getStackTrace() {
		return stackTrace;
	}

	/**
	 * Sets the exception class property.
	 * 
	 * @param exceptionClass the value to set
	 */
	public void setExceptionClass(String exceptionClass) {
		this.exceptionClass = exceptionClass;
	}

	/**
	 * Sets the HTTP status code for the message
	 * 
	 * @param httpStatus The status code
	 */
	public void setHttpStatus(int httpStatus) {
		this.httpStatus = httpStatus;
	}
	
	/**
	 * Sets the error message.
	 * 
	 * @param message The message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Sets the root cause message
	 * 
	 * @param rootCause the root cause message
	 */
	public void setRootCause(String rootCause) {
		this.rootCause = rootCause;
	}
	
	/**
	 * Sets the root cause class
	 * @param rootCauseClass the root cause class
	 */
	public void setRootCauseClass(String rootCauseClass) {
		this.rootCauseClass = rootCauseClass;
	}
	
	/**
	 * Set the stack trace of the exception.
	 * 
	 * @param stackTrace the stack trace
	 */
	public void setStackTrace(String stackTrace) {
		this.stackTrace = stackTrace;
	}
	
	/**
	 * Override the toString method to provide some useful info. 
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public String toString()
	{
		StringBuffer sWriter = new StringBuffer("Web Service Error\n");
		sWriter.append("    HTTP status: " + httpStatus + "\n");
		sWriter.append("    Exception:   " + exceptionClass + "\n");
		sWriter.append("    Message:     " + message + "\n");
		sWriter.append("    Root cause:  " + rootCauseClass + "\n");
		sWriter.append("    Message:     " + rootCause + "\n");
		sWriter.append("    Stack trace:\n" + stackTrace + "\n");

		return sWriter.toString();
	}
}
