/*
 * Reports a rejected variant type; its empty, message and cause constructors pass straight through
 * to IngressRuntimeException.
 */
package com.calverel.ingress.commons.model;

import com.calverel.ingress.commons.IngressRuntimeException;

public class InvalidVariantTypeException extends IngressRuntimeException
{
    private static final long serialVersionUID = 1L;
    
    public InvalidVariantTypeException() {
    }
    
    public InvalidVariantTypeException(final String s) {
        super(s);
    }
    
    public InvalidVariantTypeException(final Throwable t) {
        super(t);
    }
}
