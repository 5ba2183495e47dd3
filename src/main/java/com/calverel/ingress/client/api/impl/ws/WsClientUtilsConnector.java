/*
 * Reads and writes a JAX-WS port's connection and request timeouts by casting the port to
 * BindingProvider and using its request context under the reference implementation's property
 * keys.
 */
package com.calverel.ingress.client.api.impl.ws;

import com.calverel.ingress.commons.ws.WsClientUtils;

import javax.xml.ws.BindingProvider;

/**
 * This class is not part of the exposed API. It links WsClientUtils in the
 * API to the connector class 
 * 
 */
public class WsClientUtilsConnector extends WsClientUtils {

	public static final String WS_CONNECTION_TIMEOUT = "com.sun.xml.ws.connect.timeout";
	public static final String WS_REQUEST_TIMEOUT = "com.sun.xml.ws.request.timeout";
	
	public int getWsConnectionTimeout(Object port) {
		
		// The stored value is unboxed, so a context with no entry for the key throws
		// NullPointerException, and a port that is not a BindingProvider throws
		// ClassCastException.
		return (Integer)((BindingProvider) port).getRequestContext().get(WS_CONNECTION_TIMEOUT);
	}

	public int getWsRequestTimeout(Object port) {
		return (Integer)((BindingProvider) port).getRequestContext().get(WS_REQUEST_TIMEOUT);
	}

	public void setWsConnectionTimeout(Object port, int timeout) {
		((BindingProvider) port).getRequestContext().put(WS_CONNECTION_TIMEOUT, timeout);
	}

	public void setWsRequestTimeout(Object port, int timeout) {
		((BindingProvider) port).getRequestContext().put(WS_REQUEST_TIMEOUT, timeout);

	}

	
}
