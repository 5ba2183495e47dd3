/*
 * Renders a WorkflowDefinition onto the inherited graph panel, then exports that graph as a bitmap
 * or as JSON holding node rows and link rows with path strings. Each step that touches the Swing
 * graph runs on the event dispatch thread through invokeAndWait. The fields nodeNameIdMap,
 * pathList, graphData and image are written inside those runnables and read by the calling thread
 * once invokeAndWait returns. renderGraph must come first, so the cells and edge views exist
 * before extractImage or getGraphData reads them. The interactive hooks at the end do nothing.
 */
package com.calverel.ingress.commons.workflow.graph;

import com.calverel.ingress.commons.studio.NodeInformation;
import com.calverel.ingress.commons.studio.PathInformation;
import com.calverel.ingress.commons.studio.StudioGraphCell;
import com.calverel.ingress.commons.workflow.Transition;
import com.calverel.ingress.commons.workflow.WorkflowDefinition;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jgraph.JGraph;
import org.jgraph.event.GraphSelectionEvent;
import org.jgraph.graph.CellView;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.PortView;

public class WorkflowGraphExtractor extends WorkFlowGraphPanel {

  private static final long serialVersionUID = -2077851267402534053L;
  private BufferedImage image;
  /**
   * Insertion order keeps JSON node rows in id order. A repeated cell name replaces the earlier
   * entry, which leaves a gap in the ids.
   */
  private Map<String, NodeInformation> nodeNameIdMap = new LinkedHashMap<String, NodeInformation>();
  /**
   * Hash-based, so the order of link rows in the JSON is not fixed.
   */
  private Set<PathInformation> pathList = new HashSet<PathInformation>();
  /**
   * Reused on every call; adding "nodes" or "links" again replaces the earlier arrays.
   */
  private JsonObject graphData = new JsonObject();
  
  /**
   * renders a graph from a workflow definition on the event dispatch thread
   * @param parser workflow definition
   */
  public void renderGraph(final WorkflowDefinition parser) {
    final WorkflowRenderer renderer = new WorkflowRenderer(parser, this);
    final boolean isOverlayEnabled = false;
        // invokeAndWait cannot be called from the event dispatch thread itself, so rendering runs
        // inline there.
        if (!SwingUtilities.isEventDispatchThread()) {
    			try {
    				SwingUtilities.invokeAndWait(new Runnable() {
    					public void run() {
    						renderer.render(isOverlayEnabled);
    					}

    				});
    			} catch (InvocationTargetException e) {
    				e.printStackTrace();
    				// Rethrown so the caller never goes on with a graph that was only partly
    				// drawn.
    				throw new IllegalStateException("Workflow graph rendering did not complete", e);
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    				// Restores the interrupt flag that invokeAndWait cleared.
    				Thread.currentThread().interrupt();
    				throw new IllegalStateException("Workflow graph rendering did not complete", e);
    			}
        } else {
        	renderer.render(isOverlayEnabled);
        }
  }
  
  
  /**
   * Sets the node status.
   *
   * @param nodeId nodeId
   * @param status status
   */
  public void setNodeStatus(String nodeId, int status) {
    // An unknown nodeId is ignored.
    WorkflowGraphCell nodeCell = (WorkflowGraphCell)(studioGraphCells.get(nodeId));
    if (nodeCell != null) {
    	nodeCell.setStatus(status);
    	refreshCell(nodeCell);
    }

  }

  /**
 * Set node status icon
 * @param nodeId String
 * @param statusIcon ImageIcon
 */
public void setNodeStatusIcon(String nodeId, ImageIcon statusIcon){
	 WorkflowGraphCell nodeCell = (WorkflowGraphCell)(studioGraphCells.get(nodeId));
	 if (nodeCell != null) {
		 nodeCell.setStatusIcon(statusIcon);
		 refreshCell(nodeCell);
	 }
}
  
  /**
   * return BufferedImage.
   *
   * @return BufferedImage
   */
  public BufferedImage getImage() {
    return this.getGraph().getImage(this.getGraph().getBackground(), 10);
  }
  

  
  
  /**
   * Must not be called on the event dispatch thread. Returns null if painting fails or the wait is
   * interrupted.
   */
  public BufferedImage extractImage() {
	  try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					JGraph workflowGraph = getGraph();
					JPanel offscreenPanel = new JPanel();
					offscreenPanel.setDoubleBuffered(false);
					// A Swing component has a single parent, so this moves the graph into the new
					// panel. addNotify and validate then lay it out, so it can be painted without
					// being shown on screen.
					offscreenPanel.add(workflowGraph);

					offscreenPanel.setVisible(true);  
					offscreenPanel.setEnabled(true);
					offscreenPanel.addNotify();
					offscreenPanel.validate();   

					Color bgc = Color.WHITE;  
					// Kept in a field because the anonymous Runnable cannot assign a local; it is
					// read after invokeAndWait returns. The 10 is the inset passed to
					// JGraph.getImage.
					image = workflowGraph.getImage(bgc, 10);

				}
			});
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			return null;
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
			return null;
		}
		
		return image;
  }
  

public JsonObject getGraphData() {
	try {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				 JGraph graph = getGraph();
				 GraphLayoutCache layoutCache = graph.getGraphLayoutCache();
			     int id = 0;
			     // Cleared so that repeated calls do not pile up rows from earlier runs.
			     nodeNameIdMap.clear();
			     pathList.clear();
			     Iterator it = studioGraphCells.entrySet().iterator();
			     while (it.hasNext()) {
			    	 Map.Entry cellEntry = (Map.Entry)it.next();
			    	 StudioGraphCell cell = (StudioGraphCell)(cellEntry.getValue());

			    	 String type = cell.getTypeName();
			    	 // Keeps the simple class name: "a.b.BatchNode" becomes "BatchNode". A name
			    	 // with no dot gives lastIndexOf -1, so the substring starts at 0 and the
			    	 // whole string is kept.
			    	 type = type.substring(type.lastIndexOf('.') + 1);
			    	 // Ids run 0, 1, 2 and so on, in the iteration order of studioGraphCells.
			    	 NodeInformation nodeInfo = new NodeInformation(id, cell.getName(), type, cell.getDescription(), cell.getCenterXLocation(), cell.getCenterYLocation());
			    	 nodeNameIdMap.put(cell.getName(), nodeInfo);
			    	 id++;
			     }
			     
			     // Only top-level edge views become links. Each transition's source and
			     // destination must be the name of a cell gathered above.
			     for (CellView currentCell : layoutCache.getRoots()) {
			    	 if (currentCell instanceof EdgeView) {
			    		 EdgeView edgeView = (EdgeView)currentCell;
			    		 WorkflowEdge studioEdge = (WorkflowEdge)(edgeView.getCell());
			    		 Transition trans = studioEdge.getTransition();
			    		 int sourceId = nodeNameIdMap.get(trans.getSource()).getId();
			    		 int targetId = nodeNameIdMap.get(trans.getDestination()).getId();
			    		 String pathValues = "";
			    		 int pointVal = 0;
			    		 // Points become "M" for the first and "L" for each one after it, with
			    		 // coordinates rounded up. For example, (10.2, 5) then (40, 30.5) gives
			    		 // "M11,5L40,31".
			    		 for (Object p : edgeView.getPoints()) {
			    			 Point2D newPoint = null;
			    			 // Port endpoints report their location. Bend points are already
			    			 // Point2D.
			    			 if (p instanceof PortView) {
			    				 newPoint = ((PortView)p).getLocation();
			    			 } else if (p instanceof Point2D) {
			    				 newPoint = (Point2D)p;
			    			 }
			    			 if (pointVal == 0) {
			    				 pathValues = "M" + (int)Math.ceil(newPoint.getX()) + "," + (int)Math.ceil(newPoint.getY());
			    			 } else {
			    				 pathValues = pathValues + "L" + (int)Math.ceil(newPoint.getX()) + "," + (int)Math.ceil(newPoint.getY()); 
			    			 }
			    			 pointVal++;
			    		 }

			    		 PathInformation pathData = new PathInformation(sourceId, targetId, pathValues);
			    		 pathList.add(pathData);
			    	 }
			     }

			     // Each node row holds the id, the name, the short type as group, the centre x and
			     // y, the description as tooltip, and fixed set to true.
			     JsonArray nodeArray = new JsonArray();
			     for (Map.Entry<String, NodeInformation> entry : nodeNameIdMap.entrySet()) {
			    	 NodeInformation nodeInfo = entry.getValue();
			    	 JsonObject row = new JsonObject();
			    	 row.addProperty("id", nodeInfo.getId());
			    	 row.addProperty("name", nodeInfo.getName());
			    	 row.addProperty("group", nodeInfo.getType());
			    	 row.addProperty("x", nodeInfo.getX());
			    	 row.addProperty("y", nodeInfo.getY());
			    	 row.addProperty("tooltip", nodeInfo.getDescription());
			    	 row.addProperty("fixed", true);
			    	 nodeArray.add(row);
			     }
			     JsonArray linkArray = new JsonArray();
			     for (PathInformation pathInfo : pathList) {
			    	 JsonObject row = new JsonObject();
			    	 row.addProperty("source", pathInfo.getSourceNodeId());
			    	 row.addProperty("target", pathInfo.getTargetNodeId());
			    	 row.addProperty("path", pathInfo.getPath());
			    	 linkArray.add(row);
			     }

			     graphData.add("nodes", nodeArray);
			     graphData.add("links", linkArray);
			}
		});
	} catch (InvocationTargetException e) {
		e.printStackTrace();
		throw new IllegalStateException("Workflow graph extraction did not complete", e);
	} catch (InterruptedException e) {
		e.printStackTrace();
		Thread.currentThread().interrupt();
		throw new IllegalStateException("Workflow graph extraction did not complete", e);
	}
	
	return graphData;
}

	/**
	 * The extractor only renders and exports, so selection and editing callbacks do nothing.
	 */
	public void valueChanged(GraphSelectionEvent e) {
		
	}
	

	@Override
	public void handleInsertTransition(Object result) {		
	}

	@Override
	public void selectCell(Object toSelect, boolean isAdded) {		
	}

	@Override
	protected void deleteSelectedCells() {
		
	}

	@Override
	public void unsubscribeEventSubject() {
		
	}
}
