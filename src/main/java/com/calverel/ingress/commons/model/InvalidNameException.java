/*
 * Signals a rejected name by passing a message key taken from Reason, plus its arguments, to
 * CommonsException.
 */
package com.calverel.ingress.commons.model;

import com.calverel.ingress.commons.CommonsException;

public class InvalidNameException extends CommonsException
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Overload resolution picks this constructor over the varargs one when exactly one String
     * follows the reason.
     */
    public InvalidNameException(final Reason reason, final String typeName) {
        super(reason.getKey(), typeName);
    }
    
    public InvalidNameException(final Reason reason, final Object... args) {
        // Unpacks the reason to its key and delegates to the protected varargs constructor.
        this(reason.getKey(), args);
    }
    
    /**
     * Always uses the invalidCharacter key, passing the character as text; a null character throws
     * NullPointerException.
     */
    public InvalidNameException(final String name, final Character c) {
        super(InvalidNameException.Reason.invalidCharacter.key, name, c.toString());
    }
    
    protected InvalidNameException(final String s) {
        super(s);
    }
    
    protected InvalidNameException(final String s, final Object... array) {
        super(s, array);
    }
    
    /**
     * Each reason holds a dotted key; the childExists variants extend a shared prefix, such as
     * invalidName.childExists.differentType.overwrite.
     */
    public enum Reason
    {
        invalidName("invalidName"), 
        emptyString("invalidName.emptyString"), 
        invalidCharacter("invalidName.invalidCharacter"), 
        childExists("invalidName.childExists"), 
        childExistsDifferentType("invalidName.childExists.differentType"), 
        childExistsDifferentTypeOverwrite("invalidName.childExists.differentType.overwrite"), 
        childExistsDifferentCase("invalidName.childExists.differentCase"), 
        propertyExists("invalidName.propertyExists"), 
        startsWithWhiteSpace("invalidName.startsWithWhiteSpace"), 
        endsWithWhiteSpace("invalidName.endsWithWhiteSpace"), 
        reservedName("invalidName.reservedName"), 
        invalidWbpz("invalidName.invalidWbpz");
        
        private String key;
        
        private Reason(final String key) {
            this.key = key;
        }
        
        public String getKey() {
            return this.key;
        }
    }
}
