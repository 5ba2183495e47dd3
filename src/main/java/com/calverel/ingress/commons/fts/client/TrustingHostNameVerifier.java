package com.calverel.ingress.commons.fts.client;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ssl.DefaultHostnameVerifier;

/**
 * Host name verifier that checks the host name against the server certificate.
 */
class TrustingHostNameVerifier implements HostnameVerifier {
	
	/**
	 * Verifier performing the standard host name checks
	 */
	private final HostnameVerifier delegate = new DefaultHostnameVerifier();
	
	/**
	 * Override verify method for host name verifier
	 * @param hostname Host name to verify
	 * @param session  SSL session that hosts the hostname in verification
	 * @return True if the host name matches the server certificate
	 */
	@Override
	public boolean verify(String hostname, SSLSession session) {
		// The result is always the delegate's, so it returns false when the host name does not
		// match the certificate.
		return delegate.verify(hostname, session);
	}
}
