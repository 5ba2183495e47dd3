package com.calverel.ingress.commons.job;

/**
 * Marker interface for hidden jobs.
 */
public interface HiddenJob {}
