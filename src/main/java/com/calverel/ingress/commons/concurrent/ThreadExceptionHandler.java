package com.calverel.ingress.commons.concurrent;

/**
 * The <tt>ThreadExceptionHandler</tt> class handles uncaught exceptions from
 * spawned threads.  Note that this only works for exceptions thrown from the
 * <tt>run</tt> method.
 */
public class ThreadExceptionHandler extends ThreadGroup {
	private Throwable throwable = null;

	/**
	 * Construct a named ThreadExceptionHandler.
	 * 
	 * @param name the name of the thread group
	 */
	public ThreadExceptionHandler(String name) {
		super(name);
	}
	
	/**
	 * Get the thrown exception or error.
	 * 
	 * @return the cuaght throwable or null.
	 */
	public Throwable getThrowable() {
		return throwable;
	}

	/**
	 * Handle an uncaught exception from a thread.
	 * 
	 * @param thread the thread that throw the Throwable
	 * @param t the Throwable thrown by the thread
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable t) {
		// Only the latest throwable is kept; each uncaught exception from a thread in this group
		// replaces the previous one.
		this.throwable = t;
	}
}
