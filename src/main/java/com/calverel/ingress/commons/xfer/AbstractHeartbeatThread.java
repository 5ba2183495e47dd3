package com.calverel.ingress.commons.xfer;

import com.calverel.ingress.commons.LogFactory;

import org.apache.commons.logging.Log;

/**
 * Class that maintains a heartbeat thread between the client
 * and the gateway.
 * 
 * @param <T> the type of binding
 */
public abstract class AbstractHeartbeatThread<T> extends Thread {

	private boolean needed;
	private T binding;
	protected Log log;
	private Thread thread;
	private long sleep;

	/**
	 * The constructor for the heartbeat thread.
	 * 
	 * @param binding
	 *            the binding to the server.
	 */
	public AbstractHeartbeatThread(T binding) {
		super("File Transfer Heartbeat Thread");
		setDaemon(true);
		this.binding = binding;		
		needed = true;
		log = LogFactory.getLogger(getClass());
		sleep = 300000L; // 5 minutes
	}	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void run() {
		thread = Thread.currentThread();
		try {
			while (needed) {
				try {
					sleep(sleep);
					sendHeartbeat(binding);
				} catch (InterruptedException e) {
					// Can do nothing here
				} catch (Exception e) {
					log.warn("Error in thread", e);
					needed = false;
				}
			}
		} finally {
			cleanup();
		}
		log.debug("Thread ending");
	}

	protected void cleanup() {
	}

	/**
	 * Gets the binding this thread is talking to.
	 * 
	 * @return the binding to the server.
	 */
	public T getBinding() {
		return binding;
	}

	/**
	 * Set/unsets this flag.
	 * 
	 * @param needed
	 *            the value to set.
	 */
	public synchronized void setNeeded(boolean needed) {
		this.needed = needed;
		if (thread != null) {
			if (!needed) {
				// We need to quit, so interrupt.
				thread.interrupt();
			}
		}
	}
	
	/**
	 * Set the sleep time between heartbeat in ms
	 * 
	 * @param sleep the sleep time in ms
	 */
	public void setSleepInterval (long sleep) {
		this.sleep = sleep;
	}

	protected abstract void sendHeartbeat(T binding) throws Exception;
}
