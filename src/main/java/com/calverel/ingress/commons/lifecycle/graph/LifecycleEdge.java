package com.calverel.ingress.commons.lifecycle.graph;

import com.calverel.ingress.commons.lifecycle.LifecycleDefinition;
import com.calverel.ingress.commons.serializable.LifecycleTransitionData;
import com.calverel.ingress.commons.studio.StudioEdge;

/**
 * Represents an edge in the lifecycle graph
 * 
 */
public class LifecycleEdge extends StudioEdge {
    
	/**
	 * Unique id for object serialization/de-serialization
	 */
	private static final long serialVersionUID = 1L;
	
	private LifecycleTransitionData transition;
    
    /**
     * Constructor
     * @param transition the Transition instance tied to the edge
     */
    public LifecycleEdge( LifecycleTransitionData transition ) {
    	
    	// The empty name passed up is replaced just below with the formatted transition name.
    	super( "" );
    	
        this.transition = transition;
        name = LifecycleDefinitionUtils.formatTransitionName( transition );
        
    }
    
    public LifecycleTransitionData getTransition() {
    	
        return transition;
        
    }
    
    /**
     * Accepts only a LifecycleDefinition.Transition, though the constructor and getter use
     * LifecycleTransitionData. The name is reformatted from the new transition.
     */
    public void setTransition( LifecycleDefinition.Transition transition ) {
    	
        this.transition = transition;
        name = LifecycleDefinitionUtils.formatTransitionName( transition );
        
    }

	@Override
	public String getCellType() {

		return "LifecycleEdgeCell";
		
	}
	
}
