/*
 * Declares an empty public class in the commons package, with no fields, constructors or methods.
 */
package com.calverel.ingress.commons;

public class PreferencesKey {

}
