package com.calverel.ingress.commons;

/**
 * Marker interface for flagged exceptions.
 */
public interface FlaggedException {

}
