/*
 * Reports a missing object. A null or empty path switches the key from object.not.found to
 * object.path.not.specified, and the second constructor also passes the cause.
 */
package com.calverel.ingress.commons.model;

import com.calverel.ingress.commons.CommonsException;

public class ObjectNotFoundException extends CommonsException
{
    private static final long serialVersionUID = 1L;
    
    public ObjectNotFoundException(final String s) {
        super((s != null && !s.equals("")) ? "object.not.found" : "object.path.not.specified", s);
    }
    
    public ObjectNotFoundException(final String s, final Exception ex) {
        super((s != null && !s.equals("")) ? "object.not.found" : "object.path.not.specified", s, ex);
    }
}
