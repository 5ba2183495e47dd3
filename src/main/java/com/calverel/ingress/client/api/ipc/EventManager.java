/*
 * Keeps one in-memory event queue per registered client id and turns events into XML for transfer
 * between processes. A client is registered to get a queue. Producers such as IpcTransferMonitor
 * post ConnectorEvents into one queue by id or broadcast them to every queue, and the client
 * drains its queue one event at a time through getEvent, which marshals each event to an XML
 * string. Both static maps are concurrent and shared by all callers, and register must run before
 * events for an id are kept, because posts to an unknown id are dropped.
 */
package com.calverel.ingress.client.api.ipc;

import com.calverel.ingress.client.api.schema.ConnectorEvent;
import com.calverel.ingress.client.api.schema.ConnectorEventReason;
import com.calverel.ingress.client.api.schema.ObjectFactory;
import com.calverel.ingress.commons.LogFactory;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedTransferQueue;
import java.util.concurrent.TimeUnit;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.apache.commons.logging.Log;

public class EventManager {

	static Log log = LogFactory.getLogger(EventManager.class);
	/**
	 * Caches the JAXBContext per schema package name, so marshal and unmarshal build it only on
	 * first use.
	 */
	private static Map<String, JAXBContext> CONTEXT_MAP = new ConcurrentHashMap<String, JAXBContext>();
	private final static String EVENT_MANAGER = "Event Manager";
	/**
	 * Maps a client id to its pending events; an entry exists only between register and
	 * unregister.
	 */
	private static Map<String, LinkedTransferQueue<ConnectorEvent>> eventQueues = new ConcurrentHashMap<String, LinkedTransferQueue<ConnectorEvent>>();
	private static ObjectFactory of = new ObjectFactory();

	/**
	 * Returns the next event of the client's queue as XML, or an empty string if
	 * none arrives within the timeout.
	 */
	static String getEvent(String clientId) throws JAXBException {
		// The empty string is returned for an unknown client, for a five-second wait with no
		// event, or after an interrupt.
		String result = "";
		LinkedTransferQueue<ConnectorEvent> queue = eventQueues.get(clientId);
		if (queue != null) {
			try {
				ConnectorEvent event = queue.poll(5, TimeUnit.SECONDS);
				if (event != null) {
					result = EventManager.marshal(event);
				}
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the caller can still see the interruption.
				Thread.currentThread().interrupt();
			}
		}
		return result;
	}

	public static void postConnectionEvent(ConnectorEvent event) {
		log.debug("Posting connection event: " + event.getReason());
		// The same event object is placed in every registered client's queue.
		for (LinkedTransferQueue queue : eventQueues.values()) {
			queue.put(event);
		}
	}

	static void postEvent(String clientId, ConnectorEvent event) {
		log.debug("Posting event: " + event.getReason());
		LinkedTransferQueue<ConnectorEvent> queue = eventQueues.get(clientId);
		if (queue != null) {
			queue.put(event);
		} else {
			log.warn("Event queue for id " + clientId + " not found");
		}
	}

	/**
	 * Register a specific client and create the event queue.
	 */
	static void register(String clientId) {
		LinkedTransferQueue<ConnectorEvent> queue = new LinkedTransferQueue<ConnectorEvent>();
		// Registering an id twice replaces its queue and drops any events still waiting in the old
		// one.
		eventQueues.put(clientId, queue);
	}

	static void unregister(String clientId) {
		eventQueues.remove(clientId);
	}

	static IpcTransferMonitor getTransferMonitor(String clientId) {
		return new IpcTransferMonitor(clientId);
	}

	static void postShutdownEvent() {
		log.debug("Posting shutdown event");
		ConnectorEvent event = new ConnectorEvent();
		event.setReason(ConnectorEventReason.TERMINATED);
		event.setSource(EVENT_MANAGER);
		for (LinkedTransferQueue queue : eventQueues.values()) {
			queue.put(event);
		}
	}

	static String marshal(ConnectorEvent event) throws JAXBException {
		// Wrapping the event in the factory's JAXBElement supplies the root element name the
		// marshaller writes.
		JAXBElement element = of.createEvent(event);
		String name = ConnectorEvent.class.getPackage().getName();
		JAXBContext jc;
		jc = CONTEXT_MAP.get(name);
		if (jc == null) {
			jc = JAXBContext.newInstance(name);
			CONTEXT_MAP.put(name, jc);
		}
		Marshaller marshaller = jc.createMarshaller();

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		marshaller.marshal(element, os);
		// Decoded as UTF-8, which is the marshaller's default output encoding.
		return new String(os.toByteArray(), StandardCharsets.UTF_8);
	}

	public static ConnectorEvent unmarshal(String content) throws JAXBException {
		String name = ConnectorEvent.class.getPackage().getName();
		JAXBContext jc;
		jc = CONTEXT_MAP.get(name);
		if (jc == null) {
			jc = JAXBContext.newInstance(name);
			CONTEXT_MAP.put(name, jc);
		}
		Unmarshaller unmarshaller = jc.createUnmarshaller();
		// DTDs and external entities are not resolved
		XMLInputFactory xif = XMLInputFactory.newInstance();
		xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		JAXBElement element;
		try {
			element = (JAXBElement) unmarshaller.unmarshal(xif.createXMLStreamReader(new StringReader(content)));
		} catch (XMLStreamException e) {
			// Stream errors are rethrown as JAXBException, so callers handle a single exception
			// type.
			throw new JAXBException(e);
		}
		return (ConnectorEvent) element.getValue();
	}

}
