/*
 * Exposes EventManager through the call interface. register creates a random UUID string, hands it
 * to EventManager and returns it for use in later getEvent and unregister calls. postEvent wraps a
 * reason and source id in a ConnectorEvent before passing it on.
 */
package com.calverel.ingress.client.api.ipc;

import com.calverel.ingress.client.api.schema.ConnectorEvent;
import com.calverel.ingress.client.api.schema.ConnectorEventReason;
import com.calverel.ingress.commons.LogFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.xml.bind.JAXBException;

import org.apache.commons.logging.Log;

public class EventHandler {

	public static final String KEY = "EventManager"; //$NON-NLS-1$
	public static final String EVENT = "event"; //$NON-NLS-1$

	private Log log = LogFactory.getLogger(getClass());

	public EventHandler() {
	}

	/**
	 * The event is stored under EVENT; a JAXBException replaces the map with a serialized error,
	 * and the debug line is logged in both cases.
	 */
	public Map<String,Object> getEvent(String sinkId) {
		Map<String,Object> map = new HashMap<String,Object>();
		try {
			map.put(EVENT, EventManager.getEvent(sinkId));
		} catch (JAXBException e) {
			map = ExceptionSerializer.serializeException(e);
		}
		log.debug("Returning event to ID: " + sinkId);
		return map;
	}

	/**
	 * Returns true whenever EventManager.postEvent returns; a failure can surface only as an
	 * unchecked exception.
	 */
	public boolean postEvent(ConnectorEventReason reason, String sourceId) {
		boolean result = false;
		ConnectorEvent event = new ConnectorEvent();
		event.setReason(reason);
		event.setSource(sourceId);
		EventManager.postEvent(sourceId, event);
		result = true;
		log.debug("Posted event to ID: " + sourceId);
		return result;
	}

	public String register() {
		String id = UUID.randomUUID().toString();
		EventManager.register(id);
		log.debug("Registered ID: " + id);
		return id;
	}

	public boolean unregister(String id) {
		EventManager.unregister(id);
		log.debug("Unregistered ID: " + id);
		return true;
	}

}
