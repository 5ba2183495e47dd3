/*
 * Abstract Swing panel that shows a subclass-supplied JGraph in a scroll pane filling the panel,
 * with helpers to insert, remove, refresh and select cells. A refresh sends each cell's current
 * attribute map back into the graph model, moving onto the Swing event thread first when called
 * from another thread. Some helpers use the graph field and others call getGraph, so both must
 * refer to the same graph.
 */
package com.calverel.ingress.commons.studio;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.jgraph.JGraph;
import org.jgraph.event.GraphSelectionListener;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;

public abstract class GraphPanel extends JPanel implements KeyListener,
														   GraphSelectionListener
{

	private static final long serialVersionUID = -3451882507492408686L;
	protected JGraph graph;
	protected Point insertLocation = new Point(0, 0);

	public GraphPanel() {
		// getGraph runs here, before the subclass constructor body and field initializers, so a
		// subclass must be able to build or return its graph from inside getGraph at this point.
		initialize();
	}

	private void initialize() {
	  	JScrollPane scrollPane = new JScrollPane(getGraph());
	  	setLayout(new GridBagLayout());
	  	GridBagConstraints gridBagConstraints = new GridBagConstraints();

	  	gridBagConstraints.anchor = GridBagConstraints.CENTER;
  		gridBagConstraints.fill = GridBagConstraints.BOTH;
	  	gridBagConstraints.insets = new Insets(2, 2, 2, 0);
	  	gridBagConstraints.weightx = 1.0;
	  	gridBagConstraints.weighty = 1.0;
	  	add(scrollPane, gridBagConstraints);
	}

	public abstract JGraph getGraph();

	public void refreshCell(DefaultGraphCell vertex) {
		Map<DefaultGraphCell, AttributeMap> propertyMap = new Hashtable<DefaultGraphCell, AttributeMap>();
		propertyMap.put(vertex, vertex.getAttributes());
		refreshPropertyMap(propertyMap);
	}

	protected void refreshCells(List<DefaultGraphCell> vertices) {

		Map<DefaultGraphCell, AttributeMap> propertyMap = new Hashtable<DefaultGraphCell, AttributeMap>();
		for (DefaultGraphCell defaultGraphCell : vertices) {
			propertyMap.put(defaultGraphCell, defaultGraphCell.getAttributes());
		}
		refreshPropertyMap(propertyMap);
	}

	/**
	 * Passes the cell-to-attributes map to the model's edit with no connection, parent or undo
	 * changes; off the event thread the edit is queued with invokeLater, so it has not yet
	 * happened when this method returns.
	 */
	private void refreshPropertyMap(final Map<DefaultGraphCell, AttributeMap> propertyMap) {
		if (!SwingUtilities.isEventDispatchThread()) {

		    // What to run in the Event loops.
		    Runnable eventLoopRun = new Runnable () {
		        public void run(){
		        	getGraph().getModel().edit(propertyMap, null, null, null);
		        }
		    };
		    // Post the event.
		    SwingUtilities.invokeLater(eventLoopRun);
		}else {
	        getGraph().getModel().edit(propertyMap, null, null, null);
	    }
	}

	protected void clear() {
		// Removes every cell reachable from the roots, descendants included, leaving an empty
		// graph.
		graph.getGraphLayoutCache().remove(graph.getDescendants(graph.getRoots()));
	}

	protected void removeCells(Object[] cells) {
		getGraph().getGraphLayoutCache().remove(cells);
	}

	protected abstract void deleteSelectedCells();

	/**
	 * The vertex gets a port so edges can attach, and its children are made unselectable so a
	 * click picks the whole group.
	 */
	protected DefaultGraphCell insertCell(DefaultGraphCell vertex, DefaultGraphCell[] cells) {
    	vertex.addPort();
    	GraphConstants.setChildrenSelectable(vertex.getAttributes(), false);
        graph.getGraphLayoutCache().insertGroup(vertex, cells);
        return vertex;
}

	protected DefaultEdge insertEdge(DefaultEdge edge, DefaultGraphCell source, DefaultGraphCell target) {
		graph.getGraphLayoutCache().insertEdge(edge, source, target);
    	return edge;
}

	public void repaint(){
		super.repaint();
		getGraph().getGraphLayoutCache().reload();
	}

	protected void selectCell(DefaultGraphCell cell){
		// Scrolls before selecting so the selected cell is in view.
		graph.scrollCellToVisible(cell);
		graph.setSelectionCell(cell);
	}
}
