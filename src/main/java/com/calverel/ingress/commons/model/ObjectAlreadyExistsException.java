/*
 * Reports an existing object at a path, using the key objectAlreadyExists with the path as its
 * argument.
 */
package com.calverel.ingress.commons.model;

import com.calverel.ingress.commons.CommonsException;

public class ObjectAlreadyExistsException extends CommonsException
{
    private static final long serialVersionUID = 1L;
    
    public ObjectAlreadyExistsException(final String objectPath) {
        super("objectAlreadyExists", objectPath);
    }
}
