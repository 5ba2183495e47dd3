/*
 * Reports a property that cannot be changed, under the key unModifiableProperty, passing s then s2
 * in order.
 */
package com.calverel.ingress.commons.model;

import com.calverel.ingress.commons.CommonsException;

public class UnModifiablePropertyException extends CommonsException
{
    private static final long serialVersionUID = 1L;
    
    public UnModifiablePropertyException(final String s, final String s2) {
        super("unModifiableProperty", s, s2);
    }
}
