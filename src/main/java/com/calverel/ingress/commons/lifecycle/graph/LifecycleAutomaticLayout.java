package com.calverel.ingress.commons.lifecycle.graph;

import com.calverel.ingress.commons.lifecycle.LifecycleDefinition;
import com.calverel.ingress.commons.serializable.LifecycleTransitionData;
import com.calverel.ingress.commons.studio.StudioGraphCell;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Create automatic layouts for a LifecycleDefinition
 * 
 */
class LifecycleAutomaticLayout {

	
	/*
	 * Cells are placed by rank (x) and level (y). rankLevelMatrix holds, for
	 * each rank, the first level that is still free; it is sized for 100 ranks.
	 * 
	 * After the initial placement the cells are rearranged:
	 * 1 - ranks: a child whose rank is not greater than a parent's rank is
	 *     moved to that parent's rank + 1
	 * 2 - levels: when two children of the same parent share a level, one of
	 *     them is moved below the lowest of that parent's children
	 */
	
	private ArrayList<Integer> rankLevelMatrix = new ArrayList<Integer>();
	private LifecycleDefinition lifecycleDefinition;
	private LifecycleGraphPanel panel;
	private Map<String, StudioGraphCell> lifecycleGraphCells = new HashMap<String, StudioGraphCell>();
	
	/**
	 * Constructor
	 * @param definition the LifecycleDefinition to layout
	 * @param panel the LifecycleGraphPanel in which the layout is to be
	 * created
	 */
	LifecycleAutomaticLayout( LifecycleDefinition definition, LifecycleGraphPanel panel ) {
		
		// Ranks index this list, so they must stay below 100. A get or set at rank 100 or more
		// throws IndexOutOfBoundsException.
		for( int i = 0; i < 100; i++ ) rankLevelMatrix.add( 0 );
		
		this.lifecycleDefinition = definition;
		this.panel = panel;
		
		lifecycleGraphCells = panel.getGraphCells();
		
	}
	
	/**
	 * Creates automatic layout for the Ingress lifecycle: places the cells
	 * starting from the start stage, then rearranges their ranks and levels.
	 */
	void layout() {
		
		// The layout grows from the start stage only. A stage not reachable from it through
		// out-transitions gets no cell here.
		LifecycleGraphCell startCell = 
			(LifecycleGraphCell) createFirstCell( lifecycleDefinition.getStartStage() );

		fillChildren( startCell );
		
		// Ranks are settled before levels because reArrangeLevels compares ranks to decide which
		// of two clashing children moves. A pass is repeated while it moves a cell, so the moved
		// cell's children follow it; a longest path has fewer edges than there are cells.
		for( int pass = 0; pass < lifecycleGraphCells.size() && reArrangeRank(); pass++ );
		reArrangeLevels();
		
	}
	
	/**
	 * Creates root cell and add it to the panel
	 */
	private StudioGraphCell createFirstCell( LifecycleDefinition.Stage stage ) {
		
		LifecycleGraphCell cell = panel.insertCell( stage, 0, 0, false );
		
		return cell;
		
	}
	
	/**
	 * Populate the children of <code>cell</code>
	 * @param cell
	 */
	private void fillChildren( LifecycleGraphCell cell ) {
		
		Collection<LifecycleTransitionData> transitions =
			cell.getStage().getOutTransitions();
		
		for( LifecycleTransitionData transition: transitions ) {
			
			String stageName = transition.getDestination();
			
			// A stage already on the panel only gets the edge. This stops the depth-first walk
			// from looping on cycles or placing a stage twice.
			if( panel.hasChild( stageName ) ) {
				
				panel.insertEdge( transition );
				continue;
				
			}
			
			int rank = cell.getRank() + 1;
			int level = getAvailableChildCellLevel( cell );
			
			LifecycleDefinition.Stage stage = lifecycleDefinition.getStage( stageName );
			
			LifecycleGraphCell childCell =
				panel.insertCell( stage, rank, level, false );
			
			panel.insertEdge( transition );
			// Records the next free level for this rank. For example, a child placed at rank 2,
			// level 1 makes the next child at rank 2 start at level 2.
			rankLevelMatrix.set( rank, level+1 );
			fillChildren( childCell );
			
		}
		
	}
	
	/**
	 * Returns the higher of the parent's level and the first free level at the next rank, so a
	 * child never sits above its parent. For example, parent level 3 and free level 1 give 3.
	 */
	private int getAvailableChildCellLevel( StudioGraphCell cell ) {
		
		int rank = cell.getLevel();
		int rankLevel = rankLevelMatrix.get( cell.getRank()+1 );
		
		if( rank < rankLevel ) rank = rankLevel;
		if( rank < cell.getLevel() ) rank = cell.getLevel();
		
		return rank;
		
	}
	
    /**
     * Makes one pass in map order. A cell whose rank is not past one of its parents moves to that
     * parent's rank + 1, and the cell and all its parents are flagged as having a multi-rank edge.
     * Returns whether any cell moved.
     */
    private boolean reArrangeRank() {
    	
    	boolean moved = false;
    	for( StudioGraphCell cell:  lifecycleGraphCells.values() ) {
            
    		LifecycleGraphCell child = (LifecycleGraphCell) cell;
            
    		for( StudioGraphCell parent : getCellParents( child ) ) {
                
    			if( child.getRank() <= parent.getRank() ) {
                    
    				child.setRank( parent.getRank() + 1 );
    				moved = true;
                    
    				panel.refreshCell( child );
    				
                    child.setHasMultiRankEdge( true );
                    for( LifecycleGraphCell cellParent : getCellParents( child ) )
                        cellParent.setHasMultiRankEdge( true );
                    
                }
                
            }
            
        }
    	
    	return moved;
    }

    private void reArrangeLevels() {
        
    	for( StudioGraphCell cell: lifecycleGraphCells.values() ) {
    		
    		LifecycleGraphCell parent =
    			(LifecycleGraphCell) cell;
            
    		//when two children share a level, move one of them below all the children
    		int maxLevel = 0;
    		// maxLevel is taken once, before any move, and grows with each move so every moved
    		// child lands on its own level.
    		for( StudioGraphCell child : getCellChildren( parent ) ) 
    			if( child.getLevel() > maxLevel ) maxLevel = child.getLevel();
    		
            for( StudioGraphCell child : getCellChildren( parent ) ) {
            	
            	for( StudioGraphCell child2 : getCellChildren( parent ) ) {
            		
            		if( child.getName() == child2.getName() ) continue;
                    
            		if( child2.getLevel() == child.getLevel() ) {
                        
                        // Of two children on one level, the one with the lower rank moves. On
                        // equal ranks the outer-loop child moves.
                        if( child2.getRank() < child.getRank() ) {
                        	
                        	child2.setLevel( ++maxLevel );
                        	panel.refreshCell( child2 );
                        	
                        } else {
                        	
                        	child.setLevel( ++maxLevel );
                        	panel.refreshCell( child );
                        	
                        }
                        
                        child2.setHasMultiRankEdge(true);
                        for( LifecycleGraphCell cellParent : getCellParents( (LifecycleGraphCell) child2 ) )
                            cellParent.setHasMultiRankEdge(true);
                        
                        child.setHasMultiRankEdge(true);
                        for( LifecycleGraphCell cellParent : getCellParents( (LifecycleGraphCell) child ) )
                            cellParent.setHasMultiRankEdge(true);
                        
                    }
                    
                }
                
            }
            
        }
        
    }
    
    // not used now
    private void reArrangeCellParents( LifecycleGraphCell parent ) {
        
        if( !parent.containMultiRankChildren() ) {
        	
            int Y1 = 0;
            // Y2 starts high as the running minimum. Children at min Y 40 and 200 put the parent
            // at (40 + 200) / 2 = 120.
            int Y2 = 1000; 
            for( LifecycleGraphCell child : getAllCellChildren( parent ) ) {
            	
                if( child.getMinYLocation() > Y1 ) Y1 = child.getMinYLocation();
                if( child.getMinYLocation() < Y2 ) Y2 = child.getMinYLocation();
                
            }
            
            if( parent.getAllOutgoingEdges().size() >1 ) {
            	
            	parent.setYLocation( (Y2+Y1)/2 );

            }
            
            if( parent.getAllOutgoingEdges().size() == 1 && 
            		getAllCellChildren( parent ).get( 0 ).getIncomingEdges().size() == 1 ) {
            	
                    parent.setYLocation( (Y2+Y1)/2 );
                    
            }
            
            panel.refreshCell( parent );
            
        }
        
        for( LifecycleGraphCell cellParent : getCellParents( parent ) ) {
        	
            reArrangeCellParents( cellParent );
            
        }
        
    }
    
    // not used now
    private void reArrangeCellChildren( LifecycleGraphCell child ) {
        
        if( !child.containMultiRankChildren() ) {
        	
            int Y1 = 0;
            int Y2 = 1000;
            for( StudioGraphCell cellParent : getAllCellParents( child ) ) {
            	
            	if( cellParent.getMinYLocation() > Y1 ) Y1 = cellParent.getMinYLocation();
                if( cellParent.getMinYLocation() < Y2 ) Y2 = cellParent.getMinYLocation();
                
            }
            
            if( child.getIncomingEdges().size() > 1) {
            	
                child.setYLocation( (Y2 + Y1) / 2 );
                
            }
            
            if( child.getIncomingEdges().size() == 1 && 
            		getCellParents( child ).get( 0 ).getAllOutgoingEdges().size() == 1) {
            	
            	child.setYLocation( (Y2 + Y1) / 2 );
            	
            }
            
            panel.refreshCell( child );
            
        }
        
        for( StudioGraphCell cellChild : getCellChildren( child ) ) {
        	
            reArrangeCellChildren( (LifecycleGraphCell) cellChild );
            
        }
        
    }
    
    /**
     * Parents are looked up by transition source name, and a name with no cell gives a null entry.
     */
    private ArrayList<LifecycleGraphCell> getCellParents( LifecycleGraphCell cell ) {
    	
    	ArrayList<LifecycleGraphCell> arrParentCells = new ArrayList<LifecycleGraphCell>();
    	
        for( LifecycleTransitionData edge : cell.getIncomingEdges() )        
        	arrParentCells.add( (LifecycleGraphCell) lifecycleGraphCells.get( edge.getSource() ) );
        
        return arrParentCells;
        
    }
    
    private ArrayList<StudioGraphCell> getAllCellParents( LifecycleGraphCell cell ) {
    	
    	ArrayList<StudioGraphCell> arrParentCells = new ArrayList<StudioGraphCell>();
    	
        for( LifecycleTransitionData tran : cell.getIncomingEdges() )
        	arrParentCells.add( lifecycleGraphCells.get( tran.getSource() ) );
        
        return arrParentCells;
        
    }
    
    private ArrayList<LifecycleGraphCell> getAllCellChildren( LifecycleGraphCell cell ) {
    	
    	ArrayList<LifecycleGraphCell> arrChildCells = new ArrayList<LifecycleGraphCell>();
        
    	for( LifecycleTransitionData tran: cell.getOutgoingEdges() )
    		arrChildCells.add( (LifecycleGraphCell) lifecycleGraphCells.get( tran.getDestination() ) );
        
        return arrChildCells;
        
    }
    
    private ArrayList<StudioGraphCell> getCellChildren( LifecycleGraphCell cell ) {
    	
    	ArrayList<StudioGraphCell> arrChildCells = new ArrayList<StudioGraphCell>();
        
        for( LifecycleTransitionData tran : cell.getOutgoingEdges() ) {
            
        	arrChildCells.add( lifecycleGraphCells.get( tran.getDestination() ) );
        	
        }
        
        return arrChildCells;
        
    }
    
    @SuppressWarnings( "unused" )
    private StudioGraphCell getEndCell() {
    	
        // Returns the first stage without out-transitions in map order, or null if every stage has
        // one.
        for( LifecycleDefinition.Stage stage : LifecycleDefinitionUtils.getAllStages( lifecycleDefinition ) ) {
        	
    		if( stage.getOutTransitions().size() == 0 ) {
    			
                return lifecycleGraphCells.get( stage.getName() );
                
    		}
    		
    	}
    	
        return null;
        
    }
    
    @SuppressWarnings( "unused" )
    private StudioGraphCell getStartCell() {
    	
        for( LifecycleDefinition.Stage stage : LifecycleDefinitionUtils.getAllStages( lifecycleDefinition ) ) {
        	
    		if( stage.getInTransitions().size() == 0 ) {
    			
    			return lifecycleGraphCells.get( stage.getName() );
    			
    		}
    		
    	}
        
        return null;
        
    }
    
}
