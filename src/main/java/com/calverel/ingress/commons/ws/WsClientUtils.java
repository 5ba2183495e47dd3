package com.calverel.ingress.commons.ws;

import com.calverel.ingress.commons.IngressRuntimeException;

import java.util.Map;

import javax.activation.DataHandler;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.MessageContext;

/**
 * Base class of all WsClient utils classes
 */
public abstract class WsClientUtils {

	public static Class<? extends WsClientUtils> clazz = null;
	
	/**
	 * @param port The port to get the timeout from
	 * @return The WS connection timeout in ms
	 */
	public abstract int getWsConnectionTimeout (Object port);
	
	/**
	 * @param port The port to get the timeout from
	 * @return The WS request timeout in ms
	 */
	public abstract int getWsRequestTimeout (Object port);
	
	/**
	 * This methods returns a new instance of the configured WsClientUtils class
	 * @return a new instance of WsClientUtils
	 */
	public static WsClientUtils getInstance () {
		try {
			return clazz.newInstance();							
		}
		catch (Exception e) {
			throw new IngressRuntimeException (e);
		}
	}
	
	/**
	 * This method enable the retrieving of attachments
	 * @param port  The port
	 * @return The attachment map
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, DataHandler> getInboundAttachments (Object port) {
		return	(Map<String, DataHandler>) ((BindingProvider) port).getResponseContext().get(MessageContext.INBOUND_MESSAGE_ATTACHMENTS);
	}

	/**
	 * This method enable the retrieving of attachments
	 * @param port  The port
	 * @return The attachment map
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, DataHandler> getOutboundAttachments (Object port) {
		return	(Map<String, DataHandler>) ((BindingProvider) port).getRequestContext().get(MessageContext.OUTBOUND_MESSAGE_ATTACHMENTS);
	}	
	
	/**
	 * This method enable the setting of attachments
	 * @param port  The port
	 * @param map   the map of attachments
	 */
	public static void setOutboundAttachments (Object port, Map<String, DataHandler> map) {
		((BindingProvider) port).getRequestContext().put(MessageContext.OUTBOUND_MESSAGE_ATTACHMENTS, map);
	}
	
	/**
	 * Set the timeout for WS Connection
	 * @param port The port to apply the timeout to
	 * @param timeout The timeout value in ms
	 */
	public abstract void setWsConnectionTimeout (Object port, int timeout);

	/**
	 * Set the timeout for WS Request
	 * @param port The port to apply the timeout to
	 * @param timeout The timeout value in ms
	 */
	public abstract void setWsRequestTimeout (Object port, int timeout);
}
