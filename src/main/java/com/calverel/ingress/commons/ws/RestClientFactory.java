package com.calverel.ingress.commons.ws;

import com.calverel.ingress.commons.net.ssl.TrustModifier;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyClientBuilder;

/**
 * Factory to create a REST Client.
 */
public class RestClientFactory {

	/**
	 * Default get client without a socket timeout
	 * @param url for client (can be null)
	 * @return a ResteasyClient
	 */
	public static ResteasyClient getClient (String url)
	{
		return getClient (url, -1, null);
	}
	
	/**
	 * Gets client 
	 * @param url for client (can be null)
	 * @param timeout socket timeout in timeUnit; negative for none
	 * @param timeUnit the time unit
	 * @return a ResteasyClient
	 */
	public static ResteasyClient getClient (String url, long timeout, TimeUnit timeUnit)
	{
		ResteasyClientBuilder build = new ResteasyClientBuilder();
		build.connectionPoolSize(200);
		if (timeout >= 0)
			build.socketTimeout(timeout, timeUnit);
		if (url != null) {
			try {
				URI uri = new URI(url);
				
				// Known servers over https are trusted without certificate or host name checks
				if (TrustModifier.EKM_TRUSTED_SERVERS.contains(uri.getHost().toLowerCase())
					&& uri.getScheme().toLowerCase().equals("https")) {
					
				    SSLContext sslContext = SSLContext.getInstance("TLS");
					sslContext.init(null, new TrustManager[] {new TrustModifier.AlwaysTrustManager()}, null); 
					
					build.hostnameVerifier(new TrustModifier.TrustingHostnameVerifier());
					build.sslContext( sslContext );
				}
					
			}
			catch (Exception e) {
			}
		}
		return build.build();   	
	}
	
}
