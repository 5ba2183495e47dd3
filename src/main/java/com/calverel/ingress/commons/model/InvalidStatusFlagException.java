/*
 * Builds its message by prefixing the given text, so x becomes Invalid status flag: x.
 */
package com.calverel.ingress.commons.model;

import com.calverel.ingress.commons.IngressRuntimeException;

public class InvalidStatusFlagException extends IngressRuntimeException
{
    private static final long serialVersionUID = 1L;
    
    public InvalidStatusFlagException(final String s) {
        super("Invalid status flag: " + s);
    }
}
