package com.calverel.ingress.commons.lifecycle.graph;

import com.calverel.ingress.commons.lifecycle.LifecycleDefinition;
import com.calverel.ingress.commons.serializable.LifecycleTransitionData;
import com.calverel.ingress.commons.studio.StudioGraphCell;

import java.net.URL;
import java.util.Collection;

import javax.swing.ImageIcon;

import org.jgraph.graph.GraphConstants;

/**
 * StudioGraphCell which represents a Stage.
 * 
 */
public class LifecycleGraphCell extends StudioGraphCell {
    
	/**
	 * Unique id for object serialization/de-serialization
	 */
	private static final long serialVersionUID = 1L;

    /**
     * The Stage associated with the cell
     */
    private LifecycleDefinition.Stage stage;
    
    /**
     * The leading "/" makes getResource resolve from the classpath root rather than this class's
     * package.
     */
    private String ICON_RELATIVE_LOCATION = "/com/calverel/ingress/commons/lifecycle";
    
    /**
     * Constructor
     * @param stage the Stage instance associated with the cell
     * @param rank the rank of the cell
     * @param level the level of the cell
     * @param c the flag passed on to StudioGraphCell
     */
    public LifecycleGraphCell( LifecycleDefinition.Stage stage, int rank, int level, boolean c  ) {
    	
        // The stage name doubles as the cell name; the layout code looks cells up by stage name.
        super( stage.getName(), rank, level, c );
        
        // stage is assigned before initCellComponents so that overrides such as getDescription can
        // see it. Any override called from the superclass constructor still sees null.
        this.stage = stage;
        name = stage.getName();
        
        initCellComponents();
        
    }
    
    @Override
    protected void setIcon() {
    	
    	String ICON_PATH = ICON_RELATIVE_LOCATION + "/images/stage.png";
    	
    	URL imageURL = LifecycleGraphCell.class.getResource( ICON_PATH );
        ImageIcon imageIcon = new ImageIcon( imageURL );
        
        GraphConstants.setIcon( iconCell.getAttributes(), imageIcon );
        
    }
    
    @Override
    protected void setHighlightedIcon() {
    	
    	String ICON_PATH = ICON_RELATIVE_LOCATION + "/images/stage-highlighted.png";
    	
    	URL imageURL = LifecycleGraphCell.class.getResource( ICON_PATH );
        ImageIcon imageIcon = new ImageIcon( imageURL );
        
        GraphConstants.setIcon( iconCell.getAttributes(), imageIcon );
        
    }
    
    /**
     * Get the Stage instance associated with the cell
     */
    public LifecycleDefinition.Stage getStage() {
    	
        return stage;
        
    }
    
    /**
     * Set the Stage instance associated with the cell
     */    
    public void setStage( LifecycleDefinition.Stage stage ) {
    	
        this.stage = stage;
        
    }
    
    @Override
    public String getDescription() {
    	
    	return stage.getDescription();
    	
    }

    /*
     * This is used to keep track of the node's latest X and Y position.
     */
    public void setNodeLocation() {
        
    	// Copies the cell's current top-left position into the Stage, which is where the layout x
    	// and y read from the definition are kept.
    	stage.setX( getCellMinXLocation() );
        stage.setY( getCellMinYLocation() );
        
    }
    
    public Collection<LifecycleTransitionData> getIncomingEdges() {
    	
    	return stage.getInTransitions();
    	
    }
    
    /**
     * Returns the same collection as getIncomingEdges: the stage's in-transitions.
     */
    public Collection<LifecycleTransitionData> getAllIncomingEdges() {
    	
    	return stage.getInTransitions();
    	
    }
    
    public Collection<LifecycleTransitionData> getOutgoingEdges() {
    	
    	return stage.getOutTransitions();
    	
    }
    
    public Collection<LifecycleTransitionData> getAllOutgoingEdges() {
    	
    	return stage.getOutTransitions();
    	
    }

	@Override
	public String getCellType() {

		return "LifecycleNodeCell";
		
	}

	@Override
	public String getTooltip() {

		// The HTML wrapper lets Swing render the line break. A null description appends the text
		// "null".
		StringBuilder tooltip = new StringBuilder();
		
		tooltip.append( "<html>" );
		tooltip.append( stage.getName() );
		tooltip.append( " <br>" );
		tooltip.append( getDescription() );
		tooltip.append( "</br>" );
		tooltip.append( "</html>" );
		
		return tooltip.toString();
		
	}
	
}
