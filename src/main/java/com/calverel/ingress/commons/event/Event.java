package com.calverel.ingress.commons.event;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

/**
 * The <tt>Event</tt> class is the base class for all event message handlers.
 */
public class Event extends EventObject {

	// generated
	private static final long serialVersionUID = 1388576128765638669L;

	// model field names
	private String subject;
	
	// event properties
	protected Map<String,String> properties = new HashMap<String,String>();
	
	/**
	 * Constructs the event.
	 *
	 * @param subject the subject of this event
	 * @param source the source of what triggered this event
	 */
	public Event(Object source, String subject) {
		super(source);
		this.subject = subject;
	}
	
	/**
	 * Create an event specifying the properties that this event will
	 * post to subscribers.
	 * 
	 * @param args the properties required by a subscriber for this event type
	 */
	public Event(Map<String,String> args) {
		// EventObject rejects a null source, so the empty string is passed; events built this way
		// have a null subject.
		super("");
		// Properties are copied, so later changes to args do not reach the event; a null args
		// throws NullPointerException.
		properties.putAll(args);
	}

	/**
	 * Get the subject of this event.
	 * 
	 * @return the subject of this event
	 */
	public String getSubject() {
		return subject;
	}
	
	/**
	 * Get a specified event property value.
	 * 
	 * @param prop the event property name to get
	 * @return the value or null
	 */
	public String getProperty(String prop) {
		return properties.get(prop);
	}
	
	/**
	 * Get all event properties.
	 * 
	 * @return the event properties
	 */
	public Map<String,String> getProperties() {
		// Returns the live map; callers can change the event's properties through it.
		return properties;
	}
}
