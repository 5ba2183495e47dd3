package com.calverel.ingress.commons.search;

/**
 * The SearchListener interface.
 * <p>This interface allows an object to be notified when a 
 * search has completed execution.
 * </p>
 */
public interface SearchListener {

    /**
     * Notification that the search has completed.
     */
    public void searchCompleted();
    
}
