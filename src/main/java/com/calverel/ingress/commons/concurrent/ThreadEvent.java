package com.calverel.ingress.commons.concurrent;

/**
 * The <tt>ThreadEvent</tt> class provides a synchronized, cross thread event mechanism
 * for threads that need to initialize or shutdown at appropriate times.
 */
public class ThreadEvent {
	private boolean set = false;

	/**
	 * Set the state to waiting.  After calling this method, callers to
	 * <tt>isSet()</tt> will return false.
	 */
	public synchronized void clear() {
		set = false;
	}

	/**
	 * Determine if the event has been signaled.
	 * 
	 * @return true if the state was signaled
	 */
	public synchronized boolean isSet() {
		return set;
	}
	
	/**
	 * Set the signaled state of this object and release any waiting
	 * threads.
	 */
	public synchronized void set() {
		set = true;
		// Wakes every waiter; the flag stays true until clear() is called.
		notifyAll();
	}
	
	/**
	 * Wait for the internal state to get signaled.
	 * 
	 * @throws InterruptedException
	 */
	public void waitFor() throws InterruptedException {
		// Returns at once if already signaled; otherwise blocks until notified.
		synchronized (this) {
			while (!set) {
				this.wait();
			}
		}
	}
	
	/**
	 * Wait for the internal state to get signaled up to a timeout.
	 * 
	 * @param timeout the timeout in seconds to wait for the internal state
	 * @throws InterruptedException
	 */
	public void waitFor(double timeout) throws InterruptedException {
		synchronized (this) {
			if (!set) {
				// Seconds to milliseconds, e.g. 2.5 gives 2500. A result of 0 waits with no
				// timeout, as Object.wait(0) does; a negative value throws
				// IllegalArgumentException. On timeout it returns without saying whether the event
				// was set.
				this.wait((long)(1000*timeout));
			}
		}		
	}
}
