package com.calverel.ingress.commons.event;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The <tt>EventChannel</tt> class is a thread that manages {@link EventSubject}
 * instances.  An event channel contains a map of subjects identified by a string
 * name and a thread-safe queue of posted events.
 */
public class EventChannel extends Thread {
		
	private LinkedBlockingQueue<EventQueueEntry> eventQueue;
	private Map<String, EventSubject> subjects;

	/**
	 * An event queue entry is a subject and an event.
	 */
	public class EventQueueEntry {
		private String subject;
		private Event event;

		/**
		 * Construct an EventQueueEntry specifying the subject and event.
		 * 
		 * @param subject the event subject
		 * @param event the event
		 */
		public EventQueueEntry(String subject, Event event) {
			this.subject = subject;
			this.event = event;
		}

		/**
		 * Get the subject for this queue entry.
		 * 
		 * @return the subject
		 */
		public String getSubject() {
			return subject;
		}

		/**
		 * Get the event for this queue entry.
		 * 
		 * @return the event
		 */
		public Event getEvent() {
			return event;
		}
	}

	/**
	 * Create an EventChannel with the given name.
	 * 
	 * @param channelName the name of this event channel
	 */
	protected EventChannel(String channelName) {
		this(channelName, null);
	}

	/**
	 * Create an EventChannel with the given source name and additional subjects.
	 * The channel name is registered as the default subject for the channel.
	 * 
	 * @param channelName the name of this event channel
	 * @param additionalSubjects additional subjects to register with this channel
	 */
	protected EventChannel(String channelName, Set<String> additionalSubjects) {
		super(channelName);
		// Called from the constructor, before subclass fields are initialised, so an override must
		// not rely on its own subclass state.
		this.eventQueue = getEventQueue();
		// The no-argument getSubjects supplies a new ConcurrentHashMap.
		this.subjects = getSubjects();

		// add a subject for this channel
		this.subjects.put(channelName, new EventSubject(channelName));

		// add any additional subjects
		if (additionalSubjects != null) {
			for (String subject : additionalSubjects) {
				// A duplicate name replaces the earlier subject in the map.
				this.subjects.put(subject, new EventSubject(subject));
			}
		}
		
		// Daemon, so a running channel does not keep the JVM alive.
		setDaemon(true);
	}
	
	/**
	 * Add a subject with the subject's name.  Successive calls to 
	 * subsequently publish events to registered subjects should use the
	 * name specified by this call.
	 * 
	 * @param subject the subject to register by name
	 */
	public void addEventSubject(EventSubject subject) {
		// Replaces any subject already registered under the same name.
		this.subjects.put(subject.getName(), subject);
	}

	/**
	 * Add an EventObserver to an EventSubject instance by name.  If the 
	 * EventSubject does not exist, then a SubjectNotFoundException will be thrown.
	 * 
	 * @param subject the EventSubject name to observe
	 * @param observer the EventObserver object
	 * 
	 * @throws SubjectNotFoundException if the given subject has not been registered
	 */
	public void addEventObserver(String subject, EventObserver observer) throws SubjectNotFoundException {
		EventSubject eventSubject = this.subjects.get(subject);
		if (eventSubject == null) {
			throw new SubjectNotFoundException(subject);
		}
		
		eventSubject.subscribe(observer);
	}

	/**
	 * Get a started EventChannel for the given name with a default subject
	 * being the channel name.
	 * 
	 * @param subject the name of the channel
	 * @return the EventChannel
	 */
	public static EventChannel getEventChannel(String subject) {
		EventChannel es = getEventChannel(subject, null);
		return es;
	}

	/**
	 * Get a started EventChannel for the given name with a default subject
	 * being the channel name and any additional subjects.
	 * 
	 * @param subject the name of the channel
	 * @param additionalSubjects additional subjects to register with this EventChannel
	 * @return the EventChannel
	 */
	public static EventChannel getEventChannel(String subject, Set<String> additionalSubjects) {
		// Every call builds and starts a new channel; channels are not looked up or shared by
		// name.
		EventChannel es = new EventChannel(subject, additionalSubjects);
		es.start();
		return es;
	}

	/**
	 * Determine if a subject has been registered on this channel.
	 * 
	 * @param subject the subject to check for registration
	 * @return true if the subject has been registered
	 */
	public boolean hasSubject(String subject) {
		return this.subjects.containsKey(subject);		
	}

	/**
	 * Publish an event through the event channel.
	 * 
	 * @param subject the subject name for this event
	 * @param event the event to publish
	 */
	public void postEvent(String subject, Event event) {
		// The queue is unbounded, so add does not fail for capacity; delivery happens later on the
		// channel thread.
		eventQueue.add(new EventQueueEntry(subject, event));	
	}

	/**
	 * Remove an EventSubject instance.
	 * 
	 * @param subject the EventSubject to remove
	 */
	public void removeEventSubject(EventSubject subject) {
		// Removal is by name, so it drops whatever subject currently holds that name.
		this.subjects.remove(subject.getName());
	}
	
	/**
	 * Remove an EventObserver from an EventSubject instance.
	 * 
	 * @param subject the EventSubject name to remove from
	 * @param observer the EventObserver object
	 */
	public void removeEventObserver(String subject, EventObserver observer) {
		EventSubject eventSubject = this.subjects.get(subject);
		if (eventSubject != null) {
			// Unknown subject names are ignored here, unlike addEventObserver, which throws.
			eventSubject.unsubscribe(observer);
		}
	}

	/**
	 * Process events that are published on the event channel to their particular
	 * {@link EventSubject} instances.
	 */
	public void run() {
		boolean wait_for_event = true;

		while (wait_for_event) {
			EventQueueEntry queueEntry = null;
			try {
				// The one-hour poll only bounds each wait; a timeout returns null and the loop
				// polls again. Only an interrupt ends the loop.
				queueEntry = eventQueue.poll(1, TimeUnit.HOURS);
			} catch (InterruptedException ie) {
				wait_for_event = false;
			}

			if (queueEntry != null) {
				// Events whose subject is not registered when dequeued are dropped.
				EventSubject subject = subjects.get(queueEntry.subject);
				if (subject != null) {
					// Hands the event to the subject's own queue, so observers run on that
					// subject's thread, not this one.
					subject.publish(queueEntry.event);
				}
			}
		}
	}

	/**
	 * Get the event queue for this EventChannel.
	 * 
	 * @return event queue for this EventChannel
	 */
	protected LinkedBlockingQueue<EventQueueEntry> getEventQueue() {
		// Created once, so later calls return the same queue.
		if (this.eventQueue == null) {
			this.eventQueue = new LinkedBlockingQueue<EventQueueEntry>();
		}
		
		return eventQueue;
	}
	
	/**
	 * Get the current subjects.
	 * 
	 * @return the subject map
	 */
	protected Map<String, EventSubject> getSubjects() {
		return getSubjects(new ConcurrentHashMap<String, EventSubject>());
	}

	/**
	 * Get a interal subjects.
	 * 
	 * @param subjects a map of subjects.
	 * @return the subject map
	 */
	protected Map<String, EventSubject> getSubjects(Map<String, EventSubject> subjects) {
		// Null is replaced by a ConcurrentHashMap; a given map is used as is.
		if (subjects == null) {
			subjects = new ConcurrentHashMap<String, EventSubject>();
		}
		
		return subjects;
	}
}
