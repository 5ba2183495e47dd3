package com.calverel.ingress.client.api.impl.ws;

import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.net.ssl.TrustModifier;
import com.calverel.ingress.commons.ws.WsClientUtils;
import com.calverel.ingress.core.ws.Ingress;
import com.calverel.ingress.core.ws.cache.Cache;
import com.sun.xml.ws.developer.JAXWSProperties;
import com.sun.xml.ws.developer.StreamingAttachmentFeature;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.xml.namespace.QName;
import javax.xml.ws.Binding;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;
import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.soap.MTOMFeature;

/**
 * Factory class for locating services
 */
public class WsServiceLocator {

	/*
	 * Cache Service
	 */
	public static final String CACHE_BINDING = "/ekm/services/CacheService";

	/**
	 * Cache service qualified name service client port info
	 */
	private final static QName CACHE_SERVICE_QNAME = new QName("http://www.calverel.com/ingress/cache/", "CacheService");

	/*
	 * Ingress Service
	 */
	public static final String INGRESS_BINDING = "/ekm/services/IngressService";

	/**
	 * Ingress service qualified name service client
	 */
	private final static QName INGRESS_SERVICE_QNAME = new QName("http://www.calverel.com/ingress/", "IngressService");

	
	/*
	 * Initialize our clazz instance to use the <code> WsClientUtilsConnector
	 * </code>.
	 */
	static {
		if (WsClientUtils.clazz == null) {
			WsClientUtils.clazz = WsClientUtilsConnector.class;
		}
	}

	/**
	 * Returns the service client having the given URL
	 *
	 * @param server the server address in the form protocol://host:port
	 * @return Cache the Cache service client located at specified cache service url
	 */
	public static Cache getCacheService(String server) {
		return getCacheService(server, true);
	}

	/**
	 * Instantiates the cache client proxy
	 * 
	 * @param server the server address in the form protocol://host:port
	 * 
	 * @return the Cache service client located at specified cache service url
	 */
	public static Cache getCacheService(String server, boolean zipContent) {
		Cache ci = null;
		StringBuffer endpoint = new StringBuffer(server);
		if(server.endsWith("/")){
			endpoint.append(CACHE_BINDING.substring(1));
		} else {
			endpoint.append(CACHE_BINDING);
		}

		endpoint.append("?wsdl");

		URL url = null;
		try {
			url = new URL(endpoint.toString());
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
			throw IngressRuntimeException.create(ex);
		}

		Service service = Service.create(url, CACHE_SERVICE_QNAME);
		ci = (Cache) service.getPort(Cache.class,
				new MTOMFeature(),
				new StreamingAttachmentFeature(
						System.getProperty("java.io.tmpdir"), true, 1024 * 1024));

		((BindingProvider) ci).getRequestContext().put(
				"javax.xml.ws.session.maintain", true);

		Map<String,Object> context = ((BindingProvider) ci).getRequestContext();

		context.put("com.sun.xml.ws.transport.http.client.streaming.chunk.size", 8192);
		context.put("com.sun.xml.ws.connect.timeout", 600*1000);
		context.put("com.sun.xml.ws.request.timeout", 600*1000);

		Binding binding = ((BindingProvider) ci).getBinding();
		List<Handler> handlerChain = binding.getHandlerChain();
		handlerChain.add(new DummySoapMessageHandler());
		binding.setHandlerChain(handlerChain);

		Map<String, List<String>>headers=new HashMap<String, List<String>>();

		headers.put("Accept-Encoding", Collections.singletonList("gzip"));
		//if the calling code knows that the content is compressed
		if(zipContent) {
			headers.put("Content-Encoding", Collections.singletonList("gzip"));
		}

		context.put(MessageContext.HTTP_REQUEST_HEADERS, headers);

		return ci;
	}

	/**
	 * Returns the service client having the given URL
	 *
	 * @param server the server address in the form protocol://host:port
	 * @return Ingress the Ingress service client located at specified Ingress service url
	 */
	public static Ingress getIngressService(String server) {
		return getIngressService(server, false);
	}

	/**
	 * Returns the service client having the given URL
	 *
	 * @param server the server address in the form protocol://host:port
	 * @return Ingress the Ingress service client located at specified Ingress service url
	 */
	public static Ingress getIngressService(String server, boolean zipContent) {
		Ingress ci = null;
		StringBuffer endpoint = new StringBuffer(server);
		if(server.endsWith("/")){
			endpoint.append(INGRESS_BINDING.substring(1));
		} else {
			endpoint.append(INGRESS_BINDING);
		}

		endpoint.append("?wsdl");

		URL url = null;
		try {
			url = new URL(endpoint.toString());
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
			throw IngressRuntimeException.create(ex);
		}

		SSLSocketFactory trustingFactory = null;
		HostnameVerifier trustingVerifier = null;
		SSLSocketFactory previousFactory = null;
		HostnameVerifier previousVerifier = null;
		if (TrustModifier.EKM_TRUSTED_SERVERS.contains(url.getHost().toLowerCase())
                && url.getProtocol().toLowerCase().equals("https")) {
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, new TrustManager[] { new TrustModifier.AlwaysTrustManager() }, null);
                trustingFactory = sc.getSocketFactory();
                trustingVerifier = new TrustModifier.TrustingHostnameVerifier();
                previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
                previousVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                HttpsURLConnection.setDefaultSSLSocketFactory(trustingFactory);
                HttpsURLConnection.setDefaultHostnameVerifier(trustingVerifier);
            } catch (Exception ex) {
                
            }
        }
		try {
			Service service = Service.create(url, INGRESS_SERVICE_QNAME);
			ci = (Ingress) service.getPort(Ingress.class,
					new MTOMFeature(),
					new StreamingAttachmentFeature(
							System.getProperty("java.io.tmpdir"), true, 1024 * 1024));
		} finally {
			if (previousFactory != null) {
				HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
				HttpsURLConnection.setDefaultHostnameVerifier(previousVerifier);
			}
		}
		if (trustingFactory != null) {
			((BindingProvider) ci).getRequestContext().put(JAXWSProperties.SSL_SOCKET_FACTORY, trustingFactory);
			((BindingProvider) ci).getRequestContext().put(JAXWSProperties.HOSTNAME_VERIFIER, trustingVerifier);
		}

		((BindingProvider) ci).getRequestContext().put(
				"javax.xml.ws.session.maintain", true);

		Map<String,Object> context = ((BindingProvider) ci).getRequestContext();

		context.put("com.sun.xml.ws.transport.http.client.streaming.chunk.size", 8192);
		context.put("com.sun.xml.ws.connect.timeout", 600*1000);
		context.put("com.sun.xml.ws.request.timeout", 600*1000);

		Binding binding = ((BindingProvider) ci).getBinding();
		List<Handler> handlerChain = binding.getHandlerChain();
		handlerChain.add(new DummySoapMessageHandler());
		binding.setHandlerChain(handlerChain);

		Map<String, List<String>>headers=new HashMap<String, List<String>>();

		headers.put("Accept-Encoding", Collections.singletonList("gzip"));
		//if the calling code knows that the content is compressed
		if(zipContent) {
			headers.put("Content-Encoding", Collections.singletonList("gzip"));
		}

		context.put(MessageContext.HTTP_REQUEST_HEADERS, headers);

		return ci;
	}
}
