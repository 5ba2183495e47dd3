/*
 * Reads and writes the connection and receive timeouts of a web-service port through its JAX-WS
 * request context. Both go under the two property keys below, with values in milliseconds. Each
 * setter stores an autoboxed Integer, which is what the matching getter casts back.
 */
package com.calverel.ingress.core.ws;

import com.calverel.ingress.commons.ws.WsClientUtils;

import java.util.Map;

import javax.xml.ws.BindingProvider;

public class WsClientUtilsCore extends WsClientUtils
{

    /**
     * Keys into the request context map. Both setters and getters use these exact strings, so the
     * pairs stay consistent.
     */
    public static final String WS_CONNECTION_TIMEOUT = "javax.xml.ws.client.connectionTimeout";
    public static final String WS_REQUEST_TIMEOUT = "javax.xml.ws.client.receiveTimeout";

    @Override
    public int getWsConnectionTimeout(Object port)
    {
        // The port must implement BindingProvider, or this cast throws ClassCastException.
        BindingProvider binding = ((BindingProvider) port);
        Map<String, Object> requestContext = binding.getRequestContext();
        // If no timeout was ever set, the lookup yields null and intValue throws
        // NullPointerException. A non-Integer value causes a ClassCastException instead.
        Integer timeout = (Integer) requestContext.get(WS_CONNECTION_TIMEOUT);
        return timeout.intValue();
    }

    @Override
    public int getWsRequestTimeout(Object port)
    {
        BindingProvider binding = ((BindingProvider) port);
        Map<String, Object> requestContext = binding.getRequestContext();
        Integer timeout = (Integer) requestContext.get(WS_REQUEST_TIMEOUT);
        return timeout.intValue();
    }

    @Override
    public void setWsConnectionTimeout(Object port, int milli)
    {
        BindingProvider binding = ((BindingProvider) port);
        Map<String, Object> requestContext = binding.getRequestContext();
        // The int is autoboxed to Integer, so a later getWsConnectionTimeout cast succeeds; for
        // example, 600000 is read back as 600000.
        requestContext.put(WS_CONNECTION_TIMEOUT, milli);
    }

    @Override
    public void setWsRequestTimeout(Object port, int milli)
    {
        BindingProvider binding = ((BindingProvider) port);
        Map<String, Object> requestContext = binding.getRequestContext();
        // This replaces any earlier request timeout on the same port, because the map holds one
        // value per key.
        requestContext.put(WS_REQUEST_TIMEOUT, milli);
    }

}
