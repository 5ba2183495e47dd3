/*
 * Validates item names; a failure throws InvalidNameException with the first rule that is broken.
 */
package com.calverel.ingress.commons.model;

public class NameValidator
{
    private static final Character[] invalidNodeChars;
    private static final Character[] invalidPropertyChars;
    
    public NameValidator() {
    }
    
    /**
     * A null name throws NullPointerException at the first check. The checks run in order, so "
     * a/" reports startsWithWhiteSpace rather than an invalid character.
     */
    public static void validateItemName(final String s, final boolean b) throws InvalidNameException {
        if (s.equals("")) {
            throw new InvalidNameException(InvalidNameException.Reason.emptyString, s);
        }
        if (s.equals(".") || s.equals("..")) {
            throw new InvalidNameException(InvalidNameException.Reason.invalidName, s);
        }
        if (Character.isWhitespace(s.charAt(0))) {
            throw new InvalidNameException(InvalidNameException.Reason.startsWithWhiteSpace, s);
        }
        // A one-character whitespace name has already been caught by the leading check.
        if (Character.isWhitespace(s.charAt(s.length() - 1))) {
            throw new InvalidNameException(InvalidNameException.Reason.endsWithWhiteSpace, s);
        }
        // True selects the property set, which lacks the angle brackets and the question mark, so
        // a?b passes as a property name but fails as a node name.
        final Character[] array = (Character[])(b ? NameValidator.invalidPropertyChars : NameValidator.invalidNodeChars);
        for (int i = 0; i < array.length; ++i) {
            // The character reported is the first one in array order, not in the name: a|b/
            // reports a slash.
            if (s.indexOf(array[i]) != -1) {
                throw new InvalidNameException(s, array[i]);
            }
        }
    }
    
    static {
        invalidNodeChars = new Character[] { '/', ':', '[', ']', '*', '\'', '\"', '|', '\\', '>', '<', '?' };
        invalidPropertyChars = new Character[] { '/', ':', '[', ']', '*', '\'', '\"', '|', '\\' };
    }
}
