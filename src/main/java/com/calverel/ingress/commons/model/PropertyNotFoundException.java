/*
 * Reports a missing property under the key propertyNotFound, passing s2 before s to the
 * superclass.
 */
package com.calverel.ingress.commons.model;

import com.calverel.ingress.commons.CommonsException;

public class PropertyNotFoundException extends CommonsException
{
    private static final long serialVersionUID = 1L;
    
    public PropertyNotFoundException(final String s, final String s2) {
        super("propertyNotFound", s2, s);
    }
}
