package com.calverel.ingress.commons.utils;

import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.LogFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;

/**
 * The token is a Java-serialized instance holding one signature, picked by user type and then
 * Base64-encoded.
 */
public class AuthenticationToken implements Serializable

{
    protected static Log                  log                   = LogFactory.getLogger(AuthenticationToken.class);

    /** User of type Ingress Cache **/
    public static final int               CACHE_USER_TYPE       = 0;

    /** User of type Ingress PDM **/
    public static final int               PDM_USER_TYPE         = 1;

    /** Signature for Cache user **/
    private static final byte[]           CACHE_USER;

    /** Signature for PDM user **/
    private static final byte[]           PDM_USER;

    /** Explicitly set the serial version ID **/
    private static final long             serialVersionUID      = -8584410188931922548L;

    /** base64 encoder/decoder **/
    private static final Base64           BASE64                = new Base64();

    /** Path to location of public key certificate (on classpath) **/
    private static final String           CERTS_PATH            = "com/calverel/ingress/commons/utils/certs/";

    /** Path to location of private keys (on classpath) **/
    private static final String           KEYS_PATH             = "com/calverel/ingress/commons/utils/keys/";

    private byte[]                        signature;

    /**
     * Both signatures are built once, when the class loads. A failure here stops the class from
     * initializing. A missing key file leaves that signature null.
     */
    static
    {
        try
        {
            CACHE_USER = createSignature(CACHE_USER_TYPE);
            PDM_USER = createSignature(PDM_USER_TYPE);
        }
        catch (AuthenticationTokenException ate)
        {
            throw IngressRuntimeException.create(ate);
        }
    }

    /**
     * Any type other than the two constants gets an empty signature.
     */
    private AuthenticationToken(int userType)
    {
        this.signature = getSignatureForType(userType);
    }

    /**
     * Generates the authentication token
     * 
     * @param type
     * @return
     */
    public static byte[] getAuthenticationToken(int type) throws EncoderException, IOException, AuthenticationTokenException
    {
        // A null URL makes verifyJar check the jar this class was loaded from.
        return getAuthenticationToken(type, null);
    }

    /**
     * Generates the authentication token.
     * <p>
     * Checks the following at a minimum
     * <p>
     * Verifies the jar fingerprint
     * 
     * @param type
     * @return
     */
    public static byte[] getAuthenticationToken(int type, URL jarUrl) throws EncoderException, IOException, AuthenticationTokenException
    {
        try
        {
            // The jar is checked before any token is built. A CertificateException becomes
            // invalidJarFile; an IOException propagates unchanged.
            verifyJar(jarUrl);
        }
        catch (CertificateException ce)
        {
            throw new AuthenticationTokenException("invalidJarFile", ce);
        }

        AuthenticationToken t = new AuthenticationToken(type);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        // Only the signature field is written. The fixed serialVersionUID keeps tokens readable
        // across builds of this class.
        oos.writeObject(t);

        return BASE64.encode(baos.toByteArray());
    }

    /**
     * Validates the authentication token
     * 
     * @param token
     * @throws IOException
     * @throws AuthenticationTokenException
     */
    public static void validate(byte[] token, int type) throws IOException, ClassNotFoundException, AuthenticationTokenException
    {
        byte[] decodedToken = BASE64.decode(token);
        ByteArrayInputStream bais = new ByteArrayInputStream(decodedToken);
        ObjectInputStream ois = new ObjectInputStream(bais)
        {
            // Only this class and byte[] may be resolved. Any other class in the stream is
            // rejected before an instance of it is created.
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
            {
                String name = desc.getName();
                if (!AuthenticationToken.class.getName().equals(name) && !byte[].class.getName().equals(name))
                {
                    throw new InvalidClassException(name, "Unexpected class in authentication token");
                }
                return super.resolveClass(desc);
            }
        };
        AuthenticationToken token2 = (AuthenticationToken)ois.readObject();
        token2.validate(type);
    }

    /**
     * Gets the signature for this token based on user type
     * 
     * @param type
     * @return
     */
    private byte[] getSignatureForType(int type)
    {
        // The static arrays are returned as they are, not copied.
        byte[] signature = null;
        switch (type)
        {
            case CACHE_USER_TYPE:
                signature = AuthenticationToken.CACHE_USER;
                break;

            case PDM_USER_TYPE:
                signature = AuthenticationToken.PDM_USER;
                break;

            default:
                signature = new byte[0];

        }
        return signature;
    }

    /**
     * Create a signature for the given user type
     * 
     * @param type
     * @return byte[] signature
     * @throws AuthenticationTokenException
     */
    private static byte[] createSignature(int type) throws AuthenticationTokenException
    {
        // Returns null for an unknown type or when the key resource is missing.
        byte[] retval = null;
        InputStream pkIS = null;
        ClassLoader loader = AuthenticationToken.class.getClassLoader();
        switch (type)
        {
            case CACHE_USER_TYPE:

                pkIS = loader.getResourceAsStream(KEYS_PATH + "cachekey.pri");
                break;

            case PDM_USER_TYPE:
                pkIS = loader.getResourceAsStream(KEYS_PATH + "pdmkey.pri");
                break;

            default:
                // invalid file - move on!
        }

        if (pkIS != null)
        {
            try
            {
                BufferedInputStream buf = new BufferedInputStream(pkIS);

                byte[] pkBytes = IOUtils.toByteArray(buf);

                // Read in the private key
                PKCS8EncodedKeySpec kspec = new PKCS8EncodedKeySpec(pkBytes);
                // DSA keys and SHA1withDSA are both requested from the SUN provider. A missing
                // provider ends in invalidSignature.
                KeyFactory kfactory = KeyFactory.getInstance("DSA", "SUN");
                PrivateKey pk = kfactory.generatePrivate(kspec);

                // Sign the file
                java.security.Signature dsa = java.security.Signature.getInstance("SHA1withDSA", "SUN");
                dsa.initSign(pk);
                // The message signed is the encoded private key file itself. validate must feed
                // the same bytes to verify.
                dsa.update(pkBytes);
                retval = dsa.sign();
            }
            catch (Exception e)
            {
                // Every failure while reading or signing becomes invalidSignature, with the
                // original exception as its cause.
                throw new AuthenticationTokenException("invalidSignature", e);
            }
            finally
            {
                IOUtils.closeQuietly(pkIS);
            }
        }
        return retval;
    }

    /**
     * Validates the user type with the signature against a public key
     * 
     * @throws AuthenticationTokenException
     */
    private void validate(int type) throws AuthenticationTokenException
    {
        InputStream fileIS = null;
        InputStream pkIS = null;
        ClassLoader loader = AuthenticationToken.class.getClassLoader();
        switch (type)
        {
            case CACHE_USER_TYPE:
                fileIS = loader.getResourceAsStream(CERTS_PATH + "cachekey.cer");
                pkIS = loader.getResourceAsStream(KEYS_PATH + "cachekey.pri");

                URL resource = loader.getResource(KEYS_PATH + "cachekey.pri");
                try
                {
                    URLConnection urlConnection = resource.openConnection();
                    InputStream keyIS = urlConnection.getInputStream();
                    IOUtils.closeQuietly(pkIS);
                    pkIS = keyIS;
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                break;

            case PDM_USER_TYPE:
                fileIS = loader.getResourceAsStream(CERTS_PATH + "pdmkey.cer");
                pkIS = loader.getResourceAsStream(KEYS_PATH + "pdmkey.pri");
                break;

            default:
                // invalid file - move on!
        }

        if (fileIS == null || pkIS == null)
        {
            // invalid file - reject
            IOUtils.closeQuietly(fileIS);
            IOUtils.closeQuietly(pkIS);
            throw new AuthenticationTokenException("invalidSignature");
        }

        BufferedInputStream bis = null;
        try
        {
            // Read in the public certificate
            CertificateFactory cfactory = CertificateFactory.getInstance("X.509");

            Certificate c = cfactory.generateCertificate(fileIS);
            PublicKey pk = c.getPublicKey();

            // setup validation objects
            java.security.Signature dsig = java.security.Signature.getInstance("SHA1withDSA", "SUN");
            dsig.initVerify(pk);

            // Read in the file that needs to be verified and attempt to verify it
            bis = new BufferedInputStream(pkIS);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = bis.read(buffer)) != -1)
            {
                dsig.update(buffer, 0, len);
            }

            // The catch below also catches this exception. Callers therefore always get an
            // invalidSignature without a cause.
            if (!dsig.verify(signature))
            {
                throw new AuthenticationTokenException("invalidSignature");
            }
        }
        catch (Exception ex)
        {
            throw new AuthenticationTokenException("invalidSignature");
        }
        finally
        {
            IOUtils.closeQuietly(fileIS);
            IOUtils.closeQuietly(pkIS);
            IOUtils.closeQuietly(bis);
        }

    }

    /**
     * Verify the jar against our own certificate
     * 
     * @throws CertificateException
     * @throws IOException
     */
    private static void verifyJar(URL jarUrl) throws CertificateException, IOException
    {
        ClassLoader loader = AuthenticationToken.class.getClassLoader();
        URL sourceUrl = null;
        URL jarUrl2 = null;

        // If no URL has been passed, then we must attempt to locate this jar
        if (jarUrl != null)
        {
            jarUrl2 = jarUrl;
        }
        else
        {
            sourceUrl = AuthenticationToken.class.getProtectionDomain().getCodeSource().getLocation();

            if (sourceUrl.getProtocol().equalsIgnoreCase("jar"))
            {
                // URL is already a jar
                jarUrl2 = sourceUrl;
            }
            else
            {
                // URL is not a jar URL, wrap it into one
                jarUrl2 = new URL("jar:" + sourceUrl.toString() + "!/");
            }

            JarURLConnection connection = (JarURLConnection)jarUrl2.openConnection();

            String separator = "\\!/";

            // The pattern splits at "!/", and trailing empty strings are dropped.
            // "jar:file:/a.jar!/" gives 1 part; "jar:file:/a.war!/lib/x.jar" gives 2.
            String[] values = jarUrl2.toString().split(separator);

            // There are more items in values, which means we must extract the jar file into a temp directory & then pass that url for verification
            if (values.length > 1)
            {
                JarEntry je = null;
                JarFile jf2 = connection.getJarFile();

                InputStream jis = null;
                OutputStream fos = null;
                try
                {
                    // A nested entry is copied to this thread's temp file, and the URL is rebuilt
                    // to point at that copy as a jar.
                    je = connection.getJarEntry(); // jar entry eg: WEB-INF/classes/somejava.class
                    if (je != null)
                    {
                        jis = jf2.getInputStream(je); // Get InputStream for the one particular java or resource file
                        TempFileManager.TempFile tempFile = TempFileManager.getThreadLocalTempFile();
                        fos = tempFile.getOutputStream(); // Get the output stream into the new temp file
                        IOUtils.copyLarge(jis, fos);
                        String fullURL = "jar:" + tempFile.toURI().toURL().toString() + "!/";
                        jarUrl2 = new URL(fullURL);
                    }
                    else
                    {
                        // Jar entry not found
                        throw new InvalidJarException("notJarEntry", connection.getJarFileURL().toString());
                    }
                }
                finally
                {
                    IOUtils.closeQuietly(jis);
                    IOUtils.closeQuietly(fos);
                    jf2.close();
                }
            }
        }

        // The jar is checked against the certificate in wskey.cer.
        InputStream certIS = loader.getResourceAsStream(CERTS_PATH + "wskey.cer");
        try
        {
            CertificateFactory cfactory = CertificateFactory.getInstance("X.509");
            Certificate c = cfactory.generateCertificate(certIS);
            log.debug("verifyJar: Verifying jar: " + jarUrl2.toString());
            JarVerifier jarVerifier = new JarVerifier(jarUrl2);

            jarVerifier.verify((X509Certificate)c);
        }
        finally
        {
            IOUtils.closeQuietly(certIS);
        }
    }
}
