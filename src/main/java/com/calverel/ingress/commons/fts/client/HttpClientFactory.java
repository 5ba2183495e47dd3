package com.calverel.ingress.commons.fts.client;

import com.calverel.ingress.commons.net.ssl.TrustModifier;

import java.net.MalformedURLException;
import java.net.ProxySelector;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.impl.conn.DefaultSchemePortResolver;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;

/**
 * HttpClient factory methods
 */
public class HttpClientFactory {

	/**
     * The name of the property that sets the amount of time, in
     * <strong>milliseconds</strong>, that the HTTP client should wait for a
     * connection from the internal connection pool to become available before
     * it throws an Exception. The default value is 100ms (ms), and the
     * actual units for the JVM property must be in ms.
     */
    public static final String CLIENT_WAIT_FOR_POOL_CONN_TIMEOUT_PROPERTY = "ekm.fmc.client.conn.mgr.timeout";

    /**
     * Default timeout value is 100ms.
     */
    public static final int CLIENT_WAIT_FOR_POOL_CONN_TIMEOUT_DEFAULT = 100;
	
	/** build a new client */
	public static CloseableHttpClient build(String url)
			throws KeyManagementException, MalformedURLException,
			NoSuchAlgorithmException {

		return build(url, new BasicCookieStore());
		
	}
	
	/** build a new client */
	public static CloseableHttpClient build(String url,
			BasicCookieStore cookieStore) throws MalformedURLException,
			NoSuchAlgorithmException, KeyManagementException {

		HttpClientBuilder builder = HttpClientBuilder.create();

		builder.setDefaultCookieStore(cookieStore)
		.setDefaultRequestConfig(getRequestConfig());

		URL ephemURL = new URL(url);
		String protocol = ephemURL.getProtocol().toLowerCase();

		if (TrustModifier.EKM_TRUSTED_SERVERS.contains(ephemURL.getHost()
				.toLowerCase()) && protocol.equals("https")) {
			SSLContext sc = SSLContext.getInstance("SSL");
			TrustManager[] trustManager = new TrustManager[] { new TrustModifier.AlwaysTrustManager() };
			sc.init(null, trustManager, null);
			SSLConnectionSocketFactory sslFac = new SSLConnectionSocketFactory(
					sc, new TrustingHostNameVerifier());

			builder.setSSLSocketFactory(sslFac);

			Registry<ConnectionSocketFactory> reg = RegistryBuilder
					.<ConnectionSocketFactory> create().register("https", sslFac)
					.build();

			builder.setConnectionManager(new BasicHttpClientConnectionManager(
					reg));
		}

		builder.setRoutePlanner(new SystemDefaultRoutePlanner(
				DefaultSchemePortResolver.INSTANCE, ProxySelector.getDefault()));

		return builder.build();
	}

	public static RequestConfig getRequestConfig() {
		// default
		int connMgrTimeout = CLIENT_WAIT_FOR_POOL_CONN_TIMEOUT_DEFAULT;

		String value = System.getenv("EKM_FMC_CLIENT_CONNMGR_TIMEOUT");

		try {
			if (value != null && Integer.parseInt(value) > 0) {
				connMgrTimeout = Integer.valueOf(value);
			}
		} catch (NumberFormatException nfe) {
		}

		connMgrTimeout = Integer.getInteger(
				CLIENT_WAIT_FOR_POOL_CONN_TIMEOUT_PROPERTY, connMgrTimeout);

		return RequestConfig.copy(RequestConfig.DEFAULT)
				.setConnectionRequestTimeout(connMgrTimeout).build();
	}
}
