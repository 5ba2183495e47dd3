package com.calverel.ingress.core.ws;

import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.ws.WsClientUtils;
import com.calverel.ingress.core.ws.cache.Cache;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;
import javax.xml.ws.soap.MTOMFeature;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.transport.common.gzip.GZIPInInterceptor;
import org.apache.cxf.transport.common.gzip.GZIPOutInterceptor;

/**
 * Static methods for retrieving proxies through which web-service calls can be made
 */
public class WsServiceLocator 
{  
    public static final String CACHE_BINDING = "/ekm/services/CacheService";
    private static final QName CACHE_SERVICE_QNAME =
    	new QName("http://www.calverel.com/ingress/cache/", "CacheService");

    public static final String INGRESS_BINDING = "/ekm/services/IngressService";
    private static final QName INGRESS_SERVICE_QNAME = 
        new QName("http://www.calverel.com/ingress/", "IngressService");
    
    /**
     * This registers WsClientUtilsCore as the WsClientUtils implementation, unless some other
     * class was already assigned before this class loaded.
     */
    static 
    {
    	if(WsClientUtils.clazz == null)
    	{
			WsClientUtils.clazz = WsClientUtilsCore.class;
    	}
    }
    
    /**
     * Creates a proxy for the {@code CacheService} at the given base URL,
     * with GZIP compression of outgoing messages.
     * 
     * @param alternateBaseURL The WS base address, without "/ekm/services/..."
     * @return The WS proxy object for the {@code CacheService}
     */
    public static Cache getCacheService(String alternateBaseURL)
    {
    	return getCacheService(alternateBaseURL, true);
    }
    
    /**
     * Creates a proxy for the {@code CacheService} at the given base URL.
     * 
     * @param alternateBaseURL The WS base address, without "/ekm/services/..."
     * @param useGzipCompression  Flag indicating if outgoing messages are GZIP compressed
     * @return The WS proxy object for the {@code CacheService}
     */
    public static Cache getCacheService(String alternateBaseURL, boolean useGzipCompression)
    {
    	Cache cache = null;
    	// A null base URL throws NullPointerException here.
    	StringBuffer sb = new StringBuffer(alternateBaseURL);
        // Dropping the binding's leading "/" avoids a double slash. For example, "base/" becomes
        // "base/ekm/services/CacheService?wsdl".
        if (alternateBaseURL.endsWith("/"))
        {
            sb.append(CACHE_BINDING, 1, CACHE_BINDING.length());                
        }
        else
        {
            sb.append(CACHE_BINDING);
        }
        sb.append("?wsdl");
        URL wsdlURL = null;
        try
        {
        	wsdlURL = new URL(sb.toString());
        }
        catch(MalformedURLException e)
        {
        	e.printStackTrace();
        	throw IngressRuntimeException.create(e);
        }
        // Service.create reads the WSDL from the "?wsdl" URL, so the server must be reachable now,
        // not only at the first call.
        Service s = Service.create(wsdlURL, CACHE_SERVICE_QNAME);
        // MTOM sends binary content as attachments rather than inline base64.
        cache = s.getPort(Cache.class, new MTOMFeature());
        
		Client client = ClientProxy.getClient(cache);
		// The GZIP in-interceptor is always added so compressed responses can be read. The flag
		// only governs outgoing compression.
		client.getInInterceptors().add(new GZIPInInterceptor());
		if(useGzipCompression)
		{
			client.getOutInterceptors().add(new GZIPOutInterceptor());
		}
    	
        WsClientUtils util = WsClientUtils.getInstance();
        // 600000 ms is 10 minutes, used for both connection and receive.
        util.setWsConnectionTimeout(cache, 600000);
        util.setWsRequestTimeout(cache, 600000);
        
        BindingProvider bp = (BindingProvider)cache;
        // This keeps the HTTP session across calls on this proxy. Every call to this method builds
        // a new proxy with its own session.
        bp.getRequestContext().put(BindingProvider.SESSION_MAINTAIN_PROPERTY, true);
        
        Map requestCtx = bp.getRequestContext();

        // Attachments above 1048576 bytes (1 MiB) are spooled to the temp directory instead of
        // being held in memory.
        requestCtx.put("attachment-directory", System.getProperty("java.io.tmpdir"));
		requestCtx.put("attachment-memory-threshold", 1048576L);
    	return cache;
    }
    
    /**
     * Creates a proxy for the {@code IngressService} at the given base URL,
     * with GZIP compression of outgoing messages.
     * 
     * @param alternateBaseURL The WS base address, without "/ekm/services/..."
     * @return The WS proxy object for the {@code IngressService}
     */
    public static Ingress getIngressService(String alternateBaseURL)
    {
    	return getIngressService(alternateBaseURL, true);
    }
    
    /**
     * Creates a proxy for the {@code IngressService} at the given base URL.
     * 
     * @param alternateBaseURL The WS base address, without "/ekm/services/..."
     * @param useGzipCompression  Flag indicating if outgoing messages are GZIP compressed
     * @return The WS proxy object for the {@code IngressService}
     */
    public static Ingress getIngressService(String alternateBaseURL, boolean useGzipCompression)
    {
    	Ingress ingress = null;
    	StringBuffer sb = new StringBuffer(alternateBaseURL);
        if (alternateBaseURL.endsWith("/"))
        {
            sb.append(INGRESS_BINDING, 1, INGRESS_BINDING.length());                
        }
        else
        {
            sb.append(INGRESS_BINDING);
        }
        sb.append("?wsdl");
        URL wsdlURL = null;
        try
        {
        	wsdlURL = new URL(sb.toString());
        }
        catch(MalformedURLException e)
        {
        	e.printStackTrace();
        	throw IngressRuntimeException.create(e);
        }
        Service s = Service.create(wsdlURL, INGRESS_SERVICE_QNAME);
        // This setup mirrors getCacheService step for step. Keep the two in step when changing
        // either.
        ingress = s.getPort(Ingress.class, new MTOMFeature());
        
		Client client = ClientProxy.getClient(ingress);
		client.getInInterceptors().add(new GZIPInInterceptor());
		if(useGzipCompression)
		{
			client.getOutInterceptors().add(new GZIPOutInterceptor());
		}
			
        WsClientUtils util = WsClientUtils.getInstance();
        util.setWsConnectionTimeout(ingress, 600000);
        util.setWsRequestTimeout(ingress, 600000);
        
        BindingProvider bp = (BindingProvider)ingress;
		bp.getRequestContext().put(BindingProvider.SESSION_MAINTAIN_PROPERTY, true);
		
		Map requestCtx = bp.getRequestContext();

		requestCtx.put("attachment-directory", System.getProperty("java.io.tmpdir"));
		requestCtx.put("attachment-memory-threshold", 1048576L);
        
        return ingress;
    }
}
