package com.calverel.ingress.commons.utils;

import com.calverel.ingress.commons.model.InvalidNameException;

/**
 * The name validator class provides methods for validating entity names in the
 * application.
 */
public class NameValidator {

    /**
     * Node names also exclude '>', '<' and '?', which property names may contain.
     */
    private static final Character[] invalidNodeChars =
        { '/', ':', '[', ']', '*', '\'', '"', '|', '\\', '>', '<', '?' };
    private static final Character[] invalidPropertyChars =
        { '/', ':', '[', ']', '*', '\'', '"', '|', '\\' };

    /**
     * @param name the string to test
     * @param isProperty true if and only if the name is intended to be used for
     *                   a resource property
     * @throws InvalidNameException if the name is not valid
     */
    public static void validateItemName(String name, boolean isProperty) throws InvalidNameException {
        // A null name throws NullPointerException. The empty check must come first so that the
        // charAt calls below cannot fail.
        if (name.equals("")) {
            throw new InvalidNameException(InvalidNameException.Reason.emptyString, name);
        }
        if (name.equals(".") || name.equals("..")) {
            throw new InvalidNameException(InvalidNameException.Reason.invalidName, name);
        }
        if (Character.isWhitespace(name.charAt(0))) {
            throw new InvalidNameException(InvalidNameException.Reason.startsWithWhiteSpace, name);
        }
        if (Character.isWhitespace(name.charAt(name.length() - 1))) {
            throw new InvalidNameException(InvalidNameException.Reason.endsWithWhiteSpace, name);
        }
        Character[] invalidChars = (isProperty ? invalidPropertyChars : invalidNodeChars);
        // The first invalid character in array order is reported, not the first in the name. For
        // example, node name "a:b/c" reports '/'.
        for (int i = 0; i < invalidChars.length; i++) {
            if (name.indexOf(invalidChars[i]) != -1) {
                throw new InvalidNameException(name, invalidChars[i]);
            }
        }
    }

}
