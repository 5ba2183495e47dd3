/*
 * Signals failures in building or checking authentication tokens, passing a message key and an
 * optional cause to the IngressException base.
 */
package com.calverel.ingress.commons.utils;

import com.calverel.ingress.commons.IngressException;

/**
 * Exceptions associated with authentication tokens
 */
public class AuthenticationTokenException extends IngressException
{

    /** Serial version UID **/
    private static final long serialVersionUID = -2140314823456770304L;

    /**
     * Same key as the literal AuthenticationToken uses when jar verification throws a
     * CertificateException.
     */
    public static final String INVALID_JAR_FILE = "invalidJarFile";

    /**
     * Same key as the literal AuthenticationToken uses for every signature-loading or verification
     * failure.
     */
    public static final String INVALID_SIGNATURE = "invalidSignature";

    /**
     * Constructor
     * 
     * @param msgKey
     * @param cause
     */
    public AuthenticationTokenException(String msgKey, Exception cause)
    {
        super(msgKey, cause);
    }

    /**
     * Constructor
     * 
     * @param msgKey
     */
    public AuthenticationTokenException(String msgKey)
    {
        super(msgKey);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.calverel.ingress.commons.IngressException#getBundlePackage()
     */
    @Override
    protected String getBundlePackage()
    {
        // Returns the package of IngressException, not of this class's own package.
        String packageName = IngressException.class.getPackage().getName();

        return packageName;

    }

}
