package com.calverel.ingress.commons.studio;

import com.calverel.ingress.commons.workflow.graph.routing.ShortestDistanceRouting;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jgraph.JGraph;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;

/**
 * The <code> StudioGraphPanel </code> class provides the base functionality
 * for developing diagrams in model/studio views.
 */
abstract public class StudioGraphPanel extends GraphPanel 
{
    private static final long serialVersionUID = -6617218352878762902L;
    /**
     * Graph cells that are added on the graph.
     */
    protected Map<String, StudioGraphCell> studioGraphCells = new HashMap<String, StudioGraphCell>();

    /**
     * Graph edges that are added on the graph.
     */
    protected Map<String, StudioEdge> studioEdges = new HashMap<String, StudioEdge>();

    /**
     * Flag indicating whether cell can be selected by user.
     */
    protected boolean isCellSelectedByUser = true;

    /**
     * Overrides defaults to use customized graph that can paint tooltips
     * that automatically pops up.
     * 
     * @return JGraph graph
     */
    @Override
    public JGraph getGraph()
    {
        // Created lazily on first call, so every caller shares one StudioGraph wired with this
        // panel's selection and key listeners. An empty non-null tooltip registers the graph with
        // the Swing tooltip manager so per-cell tooltips can appear.
        if (graph == null)
        {
            DefaultGraphModel model = new DefaultGraphModel();
            graph = new StudioGraph(model);
            graph.setToolTipText("");
            graph.addGraphSelectionListener(this);
            graph.addKeyListener(this);            
        }
        return graph;
    }
    
    /**
     * Clears previously highlighted cells and updates the cell views
     * if any. 
     */    
    public void clearHighlight()
    {
    	List<DefaultGraphCell> list = new ArrayList<DefaultGraphCell>();
    	
        for (Iterator iter = studioGraphCells.values().iterator(); iter.hasNext(); )
        {
        	StudioGraphCell graphCell = (StudioGraphCell) iter.next();
        	if (graphCell.isHighlighted())
        	{
        		graphCell.setHighlighted(false);
        		list.add(graphCell);
        	}
        }    	
        refreshCells(list);
    }
    
    /**
     * Inserts a new StudioGraphCell on the graph
     * @return Inserted graph cell
     */
    protected StudioGraphCell insertCell(StudioGraphCell cell)
    {
        DefaultGraphCell[] lstCellPorts = cell.getCellComponents();
        super.insertCell(cell, lstCellPorts);

        // Cells are keyed by name, so a duplicate name replaces the earlier map entry while both
        // cells stay on the graph.
        studioGraphCells.put(cell.getName(), cell);

        return cell;
    }

    /**
     * Inserts a new edge between source and target cells.
     *  
     * @param source
     * 					Source graph cell 
     * 
     * @param target
     * 					Target graph cell
     * 
     * @param edge 
     * 					Edge to connect source and target
     * 
     * @return inserted edge
     */
    public StudioEdge insertEdge(StudioGraphCell source, StudioGraphCell target,
            					 StudioEdge edge)
    {
        // Each edge gets a new port of its own on both icon cells, so several edges between the
        // same cells do not share a port.
        DefaultPort targetPort = new DefaultPort();
        target.getIconCell().add(targetPort);

        DefaultPort sourcePort = new DefaultPort();
        source.getIconCell().add(sourcePort);

        edge.setSource(source.getIconCell());
        edge.setTarget(target.getIconCell());
        // Draws an arrowhead at the target end and fills it.
        GraphConstants.setLineEnd(edge.getAttributes(), 1);
        GraphConstants.setEndFill(edge.getAttributes(), true);

        // Set routing
        GraphConstants.setRouting(edge.getAttributes(), new ShortestDistanceRouting(source, target));

        ConnectionSet connectionSet = new ConnectionSet(edge, sourcePort, targetPort);
        List elements = new ArrayList();
        
        elements.add(edge);
        getGraph().getModel().insert(elements.toArray(), null, connectionSet, null, null);
                
        // Edges are keyed by name, so an edge with a name already in use replaces the earlier map
        // entry.
        studioEdges.put(edge.getName(), edge);
        
        return edge;
    }

    /**
     * Validates the content of two selected cells for a valid transition.
     * If either of them is a DefaultEdge or a DefaultPort then just
     * ignore the transition creation.
     * @return
     * 					True for valid selection, false otherwise
     */
    public boolean validateSelectionForTransition()
    {
        // A transition needs exactly two selected vertices. Edges and ports do not count as
        // endpoints.
        if (graph.getSelectionCount() != 2)
        {
            return false;
        }

        Object[] cells = graph.getSelectionCells();
        if ((cells[0] instanceof DefaultEdge) || (cells[0] instanceof DefaultPort)
                || (cells[1] instanceof DefaultEdge) || (cells[1] instanceof DefaultPort))
        {
            return false;
        }

        return true;
    }

    /**
     * Monitors the origin location of all existing cells and compares
     * it with the fresh offset. If the same exists, it increments
     * the offset to derive a fresh available location.
     *
     * @return Point Available location
     */
    protected Point getAvailableLocation()
    {
        Point location;
        int offset = 0;
        boolean found = false;
        // Rescans from the start after each bump, because map order is arbitrary. For example,
        // cells at (0,0) and (10,10) give (20,20) whatever their order. Only diagonal positions
        // offset by 10 are tried.
        while (! found)
        {
            found = true;
            for (Iterator iter = studioGraphCells.values().iterator(); iter.hasNext(); )
            {
                StudioGraphCell graphCell = (StudioGraphCell) iter.next();
                if (graphCell.getMinXLocation() == offset && graphCell.getMinYLocation() == offset)
                {
                    offset += 10;
                    found = false;
                    break;
                }
            }
        }
        location = new Point(offset, offset);

        return location;
    }

    /**
     * Gets all the graph cells on the graph panel.
     * @return graph cells.
     */
    public Map<String, StudioGraphCell> getGraphCells()
    {
        return studioGraphCells;
    }
    
    /**
     * Checks if the list of graph cells are populated with the
     * supplied name.
     *
     * @param childName
     * 						Cell name to search for
     *
     * @return Indicates whether the cell is found.
     */
    public boolean hasChild(String childName)
    {
        // Compares the cells' own names rather than the map keys.
        for (Iterator iter = studioGraphCells.values().iterator(); iter.hasNext(); )
        {
            StudioGraphCell graphCell = (StudioGraphCell) iter.next();
            if (graphCell.getName().equals(childName))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the child cells added on this panel.
     * @see GraphPanel#clear()
     */
    @Override
    public void clear()
    {
        // Empties only the name maps. The graph model is not touched here.
        studioGraphCells.clear();
        studioEdges.clear();        
    }

    /**
     * Abstract method to allow subclasses of this generic panel to
     * handle specific transitions.
     * 
	 * @param data
 	 * 				Transition to handle.
     */
    abstract public void handleInsertTransition(Object data);

    /**
     * Abstract method to allow subclasses of this generic panel to
     * unsubscribe any subject events to avoid memory leaks upon
     * closing a options.
     */
    abstract public void unsubscribeEventSubject();

    /**
     * Renames the cell with new name and updates the nodeComponents 
     * with new name.
     * 
     * @param name Name.
     */
    public void renameCell(String name)
    {
    	StudioGraphCell graphCell = (StudioGraphCell) graph.getSelectionCell();
    	
    	if (graphCell == null)
    	{
    		return;
    	}
    	
    	// The map is keyed by name, so the entry must be removed under the old name before
    	// renaming, or the old key would stay behind.
    	studioGraphCells.remove(graphCell.getName());
        
        graphCell.setName(name);
        
        studioGraphCells.put(name,graphCell);    	
    	
        refreshCell(graphCell);        
    }
    
    public void renameEdge(String nameValue)
    {
    	StudioEdge edge = (StudioEdge) graph.getSelectionCell();
    	// Re-keys the edge under its new name, the same way renameCell does.
    	studioEdges.remove(edge.getName());
    	edge.setName(nameValue);
    	studioEdges.put(nameValue, edge);
    	refreshCell(edge);
    }

    
    private void delete(Object[] cellsArray)
    {   	
    	// Children and port edges are removed recursively before removeCells is called on this
    	// array, so no edge is left pointing at a removed cell.
    	for (int i = 0; i < cellsArray.length; i++)
    	{    		
    		// First delete all edges such that when the cell gets removed, the edges
    		// are not abruptly dangling
    		if (cellsArray[i] instanceof DefaultPort)
    		{
    			DefaultPort port = (DefaultPort) cellsArray[i];
    			Set edges = port.getEdges();
    			
    			// Each edge on the port is deleted on its own pass through slot 0, before the port
    			// itself is removed.
    			Object[] cadFileEdgesArray = new Object[10];
    			for (Iterator iter = edges.iterator(); iter.hasNext(); )
    			{
    				cadFileEdgesArray[0] = iter.next();
    				delete(cadFileEdgesArray);
    			}    			
    		}
        	else if (cellsArray[i] instanceof StudioGraphCell)
        	{    		
        		StudioGraphCell cell = (StudioGraphCell) cellsArray[i];
        		List children = cell.getChildren();
        		
        		// The cell's children are collected into an array so they can be passed to the
        		// same recursive delete.
        		Object[] cadFileEdgesArray = new Object[children.size()];
        		int index = 0;
        		for (Iterator iter = children.iterator(); iter.hasNext(); )
        		{
        			cadFileEdgesArray[index] = iter.next();
        			index++;
        		}
        		delete(cadFileEdgesArray);
        		
        		studioGraphCells.remove(cell.getName());
        	}
        	else if (cellsArray[i] instanceof StudioEdge)
        	{
        		StudioEdge edge = (StudioEdge) cellsArray[i];
        		studioEdges.remove(edge.getName());
        	}
        	else if (cellsArray[i] instanceof DefaultGraphCell)
        	{
        		DefaultGraphCell cell = (DefaultGraphCell) cellsArray[i];
        		List children = cell.getChildren();
        		
        		Object[] cadFileEdgesArray = new Object[children.size()];
        		int index = 0;
        		for (Iterator iter = children.iterator(); iter.hasNext(); )
        		{
        			cadFileEdgesArray[index] = iter.next();
        			index++;
        		}
        		delete(cadFileEdgesArray);
        	}
    	}
    	
        // Removes from the graph model every element of this array, after its children have been
        // handled above.
        super.removeCells(cellsArray);       
    }
    
    /**
     * Delete the cell given the cell name.
     * 
     * @param name Name.
     */
    public void deleteCell(String name)
    {
    	StudioGraphCell cell = studioGraphCells.get(name);
    	Object[] cellsArray = new Object[1];
    	cellsArray[0] = cell;
    	this.delete(cellsArray);
    }

    
    /**
     * Delete edge given a name.
     * 
     * @param cellName
     */
    public void deleteEdge(String cellName)
    {    	
    	StudioEdge edge = studioEdges.get(cellName);
    	
    	if (edge == null)
    	{
    		return;
    	}
    	
    	// Removed from the map first, then from the graph, without the recursive port and child
    	// handling that delete does.
    	studioEdges.remove(edge.getName());
    	
    	// Wrap the edge in an array for removal
    	Object[] edgesArray = new Object[1];
    	edgesArray[0] = edge;
        super.removeCells(edgesArray);
    }
    
    /**
     * Aligns the selected node cells horizontally to the first one.
     */
    public void alignCellsHorizontally()
    {
    	Object[] cellsArray = graph.getSelectionCells();
    	StudioGraphCell ref = null;
    	graph.getModel().beginUpdate();
   		for (int i = 0; i < cellsArray.length; i++)
   		{
     		// Get the cell bounds and offset appropriately
     		StudioCell cell = (StudioCell) cellsArray[i];
     		
     		if (cell.getCellType().equals("WorkflowNodeCell") ||
     			cell.getCellType().equals("LifecycleNodeCell"))
     		{
	     		// The reference is the first workflow or lifecycle node in selection order. Other
	     		// cell types are left where they are.
	     		if (ref == null)
	     		{
	     			ref = (StudioGraphCell) cellsArray[i];
	     		}
     		
     			StudioGraphCell graphCell = (StudioGraphCell) cellsArray[i];
     			// Moves the cell by the vertical difference between centres. The reference cell
     			// moves by zero.
     			graphCell.translate(0, ref.getCenterYLocation() - graphCell.getCenterYLocation());	    			
	    		this.refreshCell(graphCell);
     		}
    	}   
    	
    	graph.getModel().endUpdate();
    }
    
    /**
     * Aligns the selected node cells vertically to the first one.
     */
    public void alignCellsVertically()
    {
    	Object[] cellsArray = graph.getSelectionCells();
    	StudioGraphCell ref = null;
    	graph.getModel().beginUpdate();
   		for (int i = 0; i < cellsArray.length; i++)
   		{
     		// Get the cell bounds and offset appropriately
     		StudioCell cell = (StudioCell) cellsArray[i];
     		     		
     		if (cell.getCellType().equals("WorkflowNodeCell") ||
         		cell.getCellType().equals("LifecycleNodeCell"))
     		{
	     		if (ref == null)
	     		{
	     			ref = (StudioGraphCell) cellsArray[i];
	     		}
	    		
	     		StudioGraphCell graphCell = (StudioGraphCell) cellsArray[i];
	     		// Moves the cell by the horizontal difference between centres. The reference cell
	     		// moves by zero.
	     		graphCell.translate(ref.getCenterXLocation() - graphCell.getCenterXLocation(), 0);	    			
	    		this.refreshCell(graphCell);  
     		}
    	}   
    	
    	graph.getModel().endUpdate();
    }
    
    /**
     * Handle key release events. Typically useful to shift cell up/down/left/right.
     *
     * @param evt
     * 				Key release event
     */
    @Override
    public void keyReleased(KeyEvent evt)
    {
    	Object[] cellsArray = graph.getSelectionCells();
    	
    	if (cellsArray == null || cellsArray.length == 0)
    	{
    		return;
    	}

        // The union bounds are taken once, before any move, so every cell checks the same left and
        // top edge. The whole selection then moves together or not at all.
        Rectangle2D cellBounds = graph.getCellBounds(cellsArray);
        double x = cellBounds.getMinX();
        double y = cellBounds.getMinY();

    	// Batches all moves into a single model update.
    	graph.getModel().beginUpdate();
   		for (int i = 0; i < cellsArray.length; i++)
   		{
     		// Get the cell bounds and offset appropriately
     		if (cellsArray[i] instanceof StudioGraphCell)
     		{
	     		StudioGraphCell cell = (StudioGraphCell) cellsArray[i];	     		
	    		if (evt.getKeyCode() == KeyEvent.VK_LEFT)    //left arrow key    			
	    		{
	    			// Left and up moves are skipped if the selection would cross 0. Right and down
	    			// moves have no limit.
	    			if ((x - StudioGraph.GRID_WIDTH) < 0)
	    			{
	    				continue;
	    			}
	    			cell.translate(-StudioGraph.GRID_WIDTH, 0);
	    			this.refresh();
	    		}
	    		else if (evt.getKeyCode() == KeyEvent.VK_RIGHT)  //right arrow key    			
	    		{
	    			cell.translate(StudioGraph.GRID_WIDTH, 0);
	    			this.refresh();
	    		}
	    		else if (evt.getKeyCode() == KeyEvent.VK_UP)     //up arrow key
	    		{
	      			if ((y - StudioGraph.GRID_HEIGHT) < 0)
	    			{
	    				continue;
	    			}

	    			cell.translate(0, -StudioGraph.GRID_HEIGHT);
	    			this.refresh();
	    		}	     // down arrow key   			 		
	    		else if (evt.getKeyCode() == KeyEvent.VK_DOWN)    			    	    		    
	    		{
	    			cell.translate(0, StudioGraph.GRID_HEIGHT);
	    			this.refresh();
	    		}
     		}
    	}
   		
   		graph.getModel().endUpdate();
    }
    
    /**
     * Handles key events. Deletes the selected cells on the delete key.
     * 
     * @param event
     * 				Key event
     */
    @Override
    public void keyTyped(KeyEvent event)
    {
    	// 127 is the character typed by the Delete key.
    	if (event.getKeyChar() == 127)
    	{
    		graph.getModel().beginUpdate();
			this.deleteSelectedCells();
			this.refresh();
			graph.getModel().endUpdate();
    	}
    }
    
    /**
     * Consumes key presses while a graph cell is selected.
     *
     * @see KeyListener#keyPressed(KeyEvent)
     */
    @Override
    public void keyPressed(KeyEvent event)
    {
    	Object[] cellsArray = graph.getSelectionCells();
    	boolean isCell = false;
    	// Key presses are consumed if at least one selected item is a StudioGraphCell.
    	for (int i = 0; i < cellsArray.length; i++)
    	{
    		if (cellsArray[i] instanceof StudioGraphCell)
    		{
    			isCell = true;
    		}
    	}
    	if (isCell)
    	{
    		// When an event is process set its key code to zero so
    		// no other key listeners can process this event.
    		event.setKeyCode(0);
    	}
    }
    
    /**
     * Refreshes the graph's cells to reflect the actual component positions.
     * <p>
     * This method allows refreshing of cells by initializing the instance of
     * cell collection and adding the cells into this instance before calling
     * refreshCells method of super class.
     * </p>
     */
    public void refresh()
    {
    	// A copy of the current cells, so refreshCells works on a list rather than the live map
    	// view.
    	List cells = new ArrayList();
        for (Iterator iter = studioGraphCells.values().iterator(); iter.hasNext(); )
        {
        	StudioGraphCell cell = (StudioGraphCell) iter.next();        	
            cells.add(cell);
        }
        
        refreshCells(cells);
    }
    
    /**
     * Allows subsequent class to make a cell selection.
     * @param objCell Cell to be selected.
     * @param selected Flag indicating whether cell is selected or unselected.
     */
    public abstract void selectCell(Object objCell, boolean selected);
}
