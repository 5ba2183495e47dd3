package com.calverel.ingress.commons.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Checks that a jar is signed, that every class and resource in it is signed, and that each signer's chain is
 * issued by a trusted certificate. Each failure is an InvalidJarException with one of its keys.
 */
public class JarVerifier
{
    private final URL jarUrl;

    /**
     * @param jarUrl a "jar:" URL of the jar to check
     */
    public JarVerifier(URL jarUrl)
    {
        this.jarUrl = jarUrl;
    }

    /**
     * Reads every entry of the jar in full (which makes the JDK check each entry's digest against its
     * signature) and requires every entry outside META-INF to be signed by a chain that holds the trusted
     * certificate.
     *
     * @param trusted the certificate that the signers must chain to
     */
    public void verify(X509Certificate trusted) throws CertificateException, IOException
    {
        if (trusted == null)
        {
            throw new InvalidJarException(InvalidJarException.INVALID_PROVIDER_CERT);
        }

        JarFile jarFile;
        try
        {
            JarURLConnection connection = (JarURLConnection)jarUrl.openConnection();
            connection.setUseCaches(false);
            jarFile = connection.getJarFile();
        }
        catch (IOException e)
        {
            throw new InvalidJarException(InvalidJarException.INVALID_JAR_FILE, e, jarUrl.toString());
        }

        try
        {
            if (jarFile.getManifest() == null)
            {
                throw new InvalidJarException(InvalidJarException.JAR_NOT_SIGNED, jarUrl.toString());
            }

            byte[] buffer = new byte[8192];
            boolean anySigned = false;
            Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements())
            {
                JarEntry entry = entries.nextElement();
                InputStream in;
                try
                {
                    in = jarFile.getInputStream(entry);
                    try
                    {
                        while (in.read(buffer) != -1)
                        {
                            // reading to the end verifies the entry's digest
                        }
                    }
                    finally
                    {
                        in.close();
                    }
                }
                catch (SecurityException e)
                {
                    throw new InvalidJarException(InvalidJarException.INVALID_JAR_FILE, e, entry.getName());
                }

                if (entry.isDirectory() || entry.getName().startsWith("META-INF/"))
                {
                    continue;
                }

                Certificate[] chain = entry.getCertificates();
                if (chain == null || chain.length == 0)
                {
                    throw new InvalidJarException(InvalidJarException.UNSIGNED_CLASSES, entry.getName());
                }
                if (!isSignedBy(chain, trusted))
                {
                    throw new InvalidJarException(InvalidJarException.INVALID_SIGNER, entry.getName());
                }
                anySigned = true;
            }

            if (!anySigned)
            {
                throw new InvalidJarException(InvalidJarException.JAR_NOT_SIGNED, jarUrl.toString());
            }
        }
        finally
        {
            jarFile.close();
        }
    }

    /**
     * True when the chain (which may hold several signers' chains one after another) holds a signer's chain
     * whose links all verify and which reaches the trusted certificate itself, or a certificate that the
     * trusted one has signed.
     */
    private static boolean isSignedBy(Certificate[] chain, X509Certificate trusted)
    {
        boolean linked = true;
        for (int i = 0; i < chain.length; i++)
        {
            if (!(chain[i] instanceof X509Certificate))
            {
                linked = false;
                continue;
            }
            X509Certificate x509 = (X509Certificate)chain[i];
            if (linked && (trusted.equals(x509) || issuedBy(x509, trusted)))
            {
                return true;
            }
            if (i + 1 < chain.length && chain[i + 1] instanceof X509Certificate)
            {
                X509Certificate next = (X509Certificate)chain[i + 1];
                // a name mismatch starts the next signer's chain; otherwise the link must verify
                linked = !x509.getIssuerX500Principal().equals(next.getSubjectX500Principal())
                    || (linked && issuedBy(x509, next));
            }
        }
        return false;
    }

    private static boolean issuedBy(X509Certificate cert, X509Certificate issuer)
    {
        if (!cert.getIssuerX500Principal().equals(issuer.getSubjectX500Principal()))
        {
            return false;
        }
        try
        {
            cert.verify(issuer.getPublicKey());
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
