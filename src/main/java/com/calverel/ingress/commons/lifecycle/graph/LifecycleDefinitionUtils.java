package com.calverel.ingress.commons.lifecycle.graph;

import com.calverel.ingress.commons.lifecycle.LifecycleDefinition;
import com.calverel.ingress.commons.serializable.LifecycleTransitionData;

import java.util.Collection;
import java.util.List;

/**
 * Contains useful methods for LifecycleDefinition
 * 
 */
public class LifecycleDefinitionUtils {
    
	/**
	 * Get all lifecycle transitions associated with the lifecycle definition
	 * @param definition the LifecycleDefinition instance
	 * @return a list of transition data instances
	 */
    public static List<LifecycleTransitionData> getAllTransitions( LifecycleDefinition definition ) {
    	
        return definition.getTransitions();
        
    }
    
    /**
     * Get all lifecycle stages associated with the given lifecycle definition
     * @param definition the LifecycleDefinition instance
     * @return a collection of Stage instances
     */
    public static Collection<LifecycleDefinition.Stage> getAllStages( LifecycleDefinition definition ) {
    	
        return definition.getStages().values();
        
    }
    
    /**
     * Verify if layout is defined for the lifecycle. This is checked by iterating
     * through all the lifecycle stages and checking each one for an X or Y position.
     * If no stage has a X or Y position defined, then the layout is not defined,
     * unless the lifecycle has a single stage.
     * @param definition the LifecycleDefinition instance
     * @return whether the lifecycle is laid out
     */
    public static boolean isLayoutDefined( LifecycleDefinition definition ) {
        
    	// A stage at (0, 0) counts as unplaced, so a definition whose stages all sit at the origin
    	// is reported as not laid out.
    	boolean isLayoutDefined = false;
        
        for( LifecycleDefinition.Stage stage : definition.getStages().values() ) {
            
            if( stage.getX() != 0 || stage.getY() != 0 ) {
                
            	isLayoutDefined = true;
            	break;
            	
            }
            
        }
        
        // A single stage always counts as laid out, whatever its position.
        if( definition.getStages().size() == 1 ) {
        	
        	isLayoutDefined = true;
        	
        }
        
        return isLayoutDefined;
        
    }
    
    /**
     * Creates a name for the graph edge
     * @param transition the Transition instance
     * @return the name
     */
    public static String formatTransitionName( LifecycleTransitionData transition ) {
    	
        // Quotes both ends. For example, source Draft and destination Review give "Draft" ->
        // "Review".
        return "\"" + transition.getSource() + "\" -> \"" + transition.getDestination() + "\"";
        
    }
    
}
