package com.calverel.ingress.commons.event;

import java.util.EventListener;

/**
 * The <tt>EventObserver</tt> interface defines how event subscribers handle events
 * they receive from their {@link EventSubject} objects.
 */
public interface EventObserver extends EventListener {
	/**
	 * Handle events from the event subject(s) that this observer is subscribed to.
	 * 
	 * @param event the event
	 */
	public void handleEvent(Event event);
}
