package com.calverel.ingress.commons.timer;

/**
 * A task that TimerThread runs once, or repeatedly every period milliseconds (see TimerThread for the rules
 * of a negative period and of a period of whole days).
 */
public abstract class TimerTask implements Runnable
{
    /**
     * Guards the state of this task. TimerThread takes the queue's monitor first, then this one.
     */
    final Object lock  = new Object();

    /**
     * 2 once a non-repeating task has run, 3 once the task is cancelled.
     */
    int          state = 0;

    /**
     * When the task fires next, in milliseconds since the epoch.
     */
    long         nextExecutionTime;

    /**
     * 0 for a non-repeating task.
     */
    long         period = 0;
}
