/*
 * Packs a spec type and a child spec name into one key string and splits such keys back into their
 * parts. For example, "Pump" and "Inlet" become "ChildSpec:Pump;Inlet".
 */
package com.calverel.ingress.commons.search;

public class ChildSpecTypeKey {
    private static final String PREFIX = "ChildSpec:";
    private static final String SEPARATOR = ";";

    public static String getChildSpecTypeKey(String originalSpecType,
            String childSpecName) {
        return PREFIX + originalSpecType + SEPARATOR + childSpecName;
    }

    public static final String getSpecType(String key) {
        if (validChildSpecTypeKey(key)) {
            String temp = key.substring(PREFIX.length());
            // The split is on ";", so a type containing ";" moves the parts along.
            // "ChildSpec:Pump;" splits to just ["Pump"], which makes the cuts[1] lookup in
            // getSpecName throw ArrayIndexOutOfBoundsException.
            String[] cuts = temp.split(SEPARATOR);
            return cuts[0];
        }
        return null;
    }

    public static final String getSpecName(String key) {
        if (validChildSpecTypeKey(key)) {
            String temp = key.substring(PREFIX.length());
            String[] cuts = temp.split(SEPARATOR);
            return cuts[1];
        }
        return null;
    }

    public static boolean validChildSpecTypeKey(String key) {
        // A key is valid when it starts with the prefix and contains ";" anywhere. A null key
        // throws NullPointerException.
        if (key.startsWith(PREFIX) && key.contains(SEPARATOR))
            return true;
        return false;
    }
}
