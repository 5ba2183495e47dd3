/*
 * Reads a comma-separated host list from the EKM_TRUSTED_SERVERS environment variable once, when
 * the class loads. For HTTPS connections whose host or host:port is in that list, it swaps in a
 * socket factory and hostname verifier that accept any server certificate and any hostname. Other
 * connections are left as they are. The replacement factory is built on first use and cached in a
 * static field, so every matching connection shares one TLS context. relaxHostChecking has to run
 * before the connection connects, or the new settings never reach the handshake.
 */
package com.calverel.ingress.commons.net.ssl;

import com.calverel.ingress.commons.LogFactory;

import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.logging.Log;

public class TrustModifier {

    /**
     * Entries are lower-cased but not trimmed, so a space after a comma becomes part of the entry.
     * If the variable is unset, the list is empty and no connection matches.
     */
    public static List<String> EKM_TRUSTED_SERVERS;

    static {
        Log logger = LogFactory.getLogger(TrustModifier.class);
        String trustedServers = System.getenv("EKM_TRUSTED_SERVERS");
        if (trustedServers == null) {
            EKM_TRUSTED_SERVERS = new ArrayList<String>(0);
            logger.warn("No trusted servers");
        } else {
            // String.split drops trailing empty strings, so "Host1,host2:8443," yields the two
            // entries "host1" and "host2:8443".
            String[] servers = trustedServers.split(",");
            EKM_TRUSTED_SERVERS = new ArrayList<String>(servers.length);
            logger.info("Trusted servers:");
            for (String server : servers) {
                EKM_TRUSTED_SERVERS.add(server.toLowerCase());
                logger.info("    " + server.toLowerCase());
            }
        }
    }
    
    private static final TrustingHostnameVerifier TRUSTING_HOSTNAME_VERIFIER = 
                                            new TrustingHostnameVerifier();

    private static SSLSocketFactory factory;

    public static void relaxHostChecking(HttpURLConnection httpUrlConnection)
            throws KeyManagementException, NoSuchAlgorithmException,
            KeyStoreException {
        // Plain HTTP connections and hosts that are not listed are returned unchanged, with no
        // error.
        if (httpUrlConnection instanceof HttpsURLConnection
                && isTrustedServer(httpUrlConnection)) {
            HttpsURLConnection httpsUrlConnection =
                    (HttpsURLConnection) httpUrlConnection;
            SSLSocketFactory prepFactory = prepFactory(httpsUrlConnection);
            httpsUrlConnection.setSSLSocketFactory(prepFactory);
            httpsUrlConnection.setHostnameVerifier(TRUSTING_HOSTNAME_VERIFIER);
        }
    }

    private static boolean isTrustedServer(HttpURLConnection conn) {
        if (conn.getURL() == null) {
            return false;
        }
        String host = conn.getURL().getHost();
        String authority = conn.getURL().getAuthority();
        return (host != null && EKM_TRUSTED_SERVERS.contains(host.toLowerCase()))
                || (authority != null
                        && EKM_TRUSTED_SERVERS.contains(authority.toLowerCase()));
    }

    /**
     * Synchronized so that concurrent first calls build only one SSLContext. Later calls return
     * the cached factory without creating a new one.
     */
    static synchronized SSLSocketFactory prepFactory(HttpsURLConnection conn)
            throws NoSuchAlgorithmException, KeyStoreException,
            KeyManagementException {
        if (factory == null) {
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, new TrustManager[] { new AlwaysTrustManager() },
                    null);
            factory = ctx.getSocketFactory();
        }
        return factory;
    }

    /**
     * Accepts every client and server certificate chain, because neither check method ever throws.
     * getAcceptedIssuers returns null rather than an empty array.
     */
    public static final class AlwaysTrustManager implements X509TrustManager {

        public void checkClientTrusted(X509Certificate[] certificates, String authType)
                throws CertificateException {
        }

        public void checkServerTrusted(X509Certificate[] certificates, String authType)
                throws CertificateException {
        }

        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

    }

    /**
     * Returns true for every hostname, so a mismatch between the URL host and the certificate does
     * not fail the handshake.
     */
    public static final class TrustingHostnameVerifier implements
            HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }

    }
}
