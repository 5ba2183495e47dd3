/*
 * Thrown by Encryption.createDigest when MessageDigest cannot supply the requested algorithm. It
 * always passes the fixed key ENCRYPTION_ALGO_NOT_AVAILABLE, the cause and any parameters, such as
 * the algorithm name, to the superclass.
 */
package com.calverel.ingress.commons.utils;

import com.calverel.ingress.commons.IngressRuntimeException;

public class EncryptionAlgoNotAvailableException extends IngressRuntimeException {

    private static final long serialVersionUID = -9206237808819403266L;
    public static final String ENCRYPTION_ALGO_NOT_AVAILABLE = "encryptionAlgoNotAvailable";
    
    public EncryptionAlgoNotAvailableException(Throwable cause, Object... messageParams) {
        super(ENCRYPTION_ALGO_NOT_AVAILABLE, cause, messageParams);
    }
    
    @Override
    protected String getBundlePackage() {
        return IngressRuntimeException.class.getPackage().getName();
    }
}
