package com.calverel.ingress.commons.event;

import com.calverel.ingress.commons.LogFactory;

import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;

/**
 * The <tt>EventSubject</tt> class is a thread that manages its own subscribers of
 * an event on the event channel.
 */
public class EventSubject extends Thread {

	private LinkedBlockingQueue<Event> eventQueue;
	private Vector<EventObserver> observers;
	protected Log log;

	/**
	 * Create a subject for some events.
	 * 
	 * @param subject the name of the subject
	 */
	public EventSubject(String subject) {
		super(subject);
		setDaemon(true);
		eventQueue = new LinkedBlockingQueue<Event>();

		// The logger is cached per runtime class, so subclasses log under their own class.
		log = LogFactory.getLogger(this.getClass());

		// The thread is started last, after the queue, log and observer list exist, since run uses
		// all three.
		observers = new Vector<EventObserver>();

		// start publishing events
		start();
	}

	/**
	 * This method will block through the end of this subject's publishing.
	 */
	public void run() {
		boolean wait_for_event = true;

		while (wait_for_event) {
			Event event = null;
			try {
				// Only an interrupt ends the loop; a one-hour timeout just polls again.
				event = eventQueue.poll(1, TimeUnit.HOURS);
			} catch (InterruptedException ie) {
				wait_for_event = false;
			}

			if (event != null) {

				// iterate over a copy so observers can change while events are handled
				for (EventObserver observer : (Vector<EventObserver>) observers.clone()) {
					try {
						// An exception from one observer is logged and the rest still get the
						// event; Errors are not caught and end this thread.
						observer.handleEvent(event);
					} catch (Exception e) {
						log.error("Exception in event handler", e);
					}
				}
			}
		}
	}

	/**
	 * Subscribe to events from this subject.
	 * 
	 * @param observer the event observer
	 */
	public void subscribe(EventObserver observer) {
		if (observer != null) {
			observers.add(observer);
		} else {
			// Null observers are rejected here rather than failing later during dispatch.
			throw new NullPointerException();
		}
	}

	/**
	 * Unsubscribe from events from this subject.
	 * 
	 * @param observer the event observer
	 */
	public void unsubscribe(EventObserver observer) {
		observers.remove(observer);
	}

	/**
	 * Publish an event to the event queue for this entity's event subject.
	 * 
	 * @param event the event to publish
	 */
	public synchronized void publish(Event event) {
		try {
			// The queue is unbounded, so put does not wait for space; an interrupt leaves the
			// event undelivered with only a warning.
			eventQueue.put(event);
		} catch (InterruptedException e) {
			log.warn("Error publishing event", e);
		}
	}
}
