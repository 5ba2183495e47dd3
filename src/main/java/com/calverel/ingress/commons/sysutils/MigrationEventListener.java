package com.calverel.ingress.commons.sysutils;

/**
 * The MigrationEventListener provides the interface used to process migration lifecycle
 * events needed by MigrationRuntime.
 */
public interface MigrationEventListener
{	    
    /** Constants which define the migration event strings */
    String MIGRATION_STARTED_EVENT = "migration.started";	
    /**
     * These are the strings passed to fireEvent. Subscribers compare against these exact values,
     * so they must not change.
     */
    String MIGRATION_COMPLETE_EVENT = "migration.complete";	
    String MIGRATE_WORKSPACE_STARTED_EVENT = "migrate.workspace.started";	
    String MIGRATE_WORKSPACE_COMPLETE_EVENT = "migrate.workspace.complete";	
    String METADATA_STARTED_EVENT = "metadata.started";
    String METADATA_COMPLETE_EVENT = "metadata.complete";
    /**
     * Unlike the other constants, this names a setting rather than a started or complete event.
     */
    String UI_FLUSH_INTERVAL = "ui.flush.interval";	   	
	    
    /**
     * Called by MigrationRuntime to fire shared instance of migration event
     * in order to notify subscribers.
     *
     * @param aEventString      migration event string 
     *                          [see MigrationEventListener interface]
     *
     * @exception Exception     subscriber call-back exception             
     */
    void fireEvent (String aEventString) throws
        Exception;                                      
}
