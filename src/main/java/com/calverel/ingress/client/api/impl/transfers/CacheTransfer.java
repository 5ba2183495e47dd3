package com.calverel.ingress.client.api.impl.transfers;

/**
 * Interface for classes that perform transfer through the cache server.
 */
public interface CacheTransfer {

    /**
     * Starts polling the cache server.
     */
    void startPolling();

    /**
     * Deletes the cache transfer status.
     */
    void deleteStatus();
}
