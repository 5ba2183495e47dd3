/*
 * Renders a lifecycle definition into a graph panel and exports the node positions and edge routes
 * as JSON. The constructor runs LifecycleRenderer on the Swing event dispatch thread and waits for
 * it to finish. extractGraphData then works on that thread too: it numbers the cells, turns each
 * edge view's points into a path string of M and L commands, and writes nodes and links arrays
 * into graphData. The two collection fields are cleared and rebuilt on each extraction, while
 * graphData is one object reused across calls.
 */
package com.calverel.ingress.commons.lifecycle.graph;

import com.calverel.ingress.commons.lifecycle.LifecycleDefinition;
import com.calverel.ingress.commons.serializable.LifecycleTransitionData;
import com.calverel.ingress.commons.studio.NodeInformation;
import com.calverel.ingress.commons.studio.PathInformation;
import com.calverel.ingress.commons.studio.StudioGraphCell;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.geom.Point2D;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.jgraph.event.GraphSelectionEvent;
import org.jgraph.graph.CellView;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.PortView;

public class LifecycleGraphExtractor extends LifecycleGraphPanel {

	private static final long serialVersionUID = -2077851267402534053L;

	/**
	 * Maps a cell name to its numbered node. Edges look up their endpoint ids here, so the map is
	 * filled before any edge is read.
	 */
	private Map<String, NodeInformation>	nodeNameIdMap	= new LinkedHashMap<String, NodeInformation>();

	/**
	 * Holds the collected edge paths. As a HashSet it keeps only one of any entries that are equal
	 * under PathInformation.equals, and it iterates in no fixed order, so the links array need not
	 * follow graph order.
	 */
	private Set<PathInformation>			pathList		= new HashSet<PathInformation>();

	private JsonObject						graphData		= new JsonObject();

	public LifecycleGraphExtractor(LifecycleDefinition definition) {
		final LifecycleRenderer renderer = new LifecycleRenderer(definition, this);
		try {
			// invokeAndWait blocks until render returns. If it is called from the event dispatch
			// thread itself, it throws an Error instead.
			SwingUtilities.invokeAndWait(new Runnable() {

				@Override
				public void run() {
					renderer.render();
				}

			});
		} catch (InvocationTargetException | InterruptedException e) {
			e.printStackTrace();
			// Restores the interrupt flag before wrapping the exception, so the caller can still
			// see that the thread was interrupted.
			if (e instanceof InterruptedException)
				Thread.currentThread().interrupt();
			throw new IllegalStateException("Lifecycle graph rendering did not complete", e);
		}
	}

	public JsonObject extractGraphData() {
		try {
			SwingUtilities.invokeAndWait(new Runnable() {

				@Override
				public void run() {
					GraphLayoutCache graphLayoutCache = getGraph().getGraphLayoutCache();

					int nodeId = 0;

					// Cleared so that a second call does not mix stale nodes or paths into the
					// output.
					nodeNameIdMap.clear();
					pathList.clear();

					for (Map.Entry<String, StudioGraphCell> entry : studioGraphCells.entrySet()) {
						StudioGraphCell cell = entry.getValue();
						// Ids count up from 0 in studioGraphCells iteration order. If two cells
						// share a name, the later one replaces the earlier, and the earlier id
						// appears nowhere.
						NodeInformation nodeInformation = new NodeInformation(nodeId, cell.getName(), cell.getCenterXLocation(), cell.getCenterYLocation());
						nodeNameIdMap.put(cell.getName(), nodeInformation);
						nodeId++;
					}

					// Only top-level views are scanned, and only edge views are used; vertex views
					// are skipped.
					for (CellView cell : graphLayoutCache.getRoots()) {

						if (cell instanceof EdgeView) {

							EdgeView edgeView = (EdgeView) cell;
							// The cast holds for edges added by LifecycleGraphPanel.insertEdge;
							// any other edge object throws ClassCastException.
							LifecycleEdge edge = (LifecycleEdge) edgeView.getCell();
							LifecycleTransitionData lifecycleTransitionData = edge.getTransition();

							// Both transition endpoints must be names in nodeNameIdMap; otherwise
							// get returns null and getId throws NullPointerException.
							int source = nodeNameIdMap.get(lifecycleTransitionData.getSource()).getId();
							int destination = nodeNameIdMap.get(lifecycleTransitionData.getDestination()).getId();

							int pointNumber = 0;
							String pathDef = "";
							for (Object point : edgeView.getPoints()) {
								Point2D p = null;
								if (point instanceof PortView) {
									p = ((PortView) point).getLocation();
								} else if (point instanceof Point2D) {
									p = (Point2D) point;
								}
								// Coordinates are rounded up, so the points (10.2, 20) and (30,
								// 40.5) give M11,20L30,41.
								if (pointNumber == 0)
									pathDef = "M" + (int) Math.ceil(p.getX()) + "," + (int) Math.ceil(p.getY());
								else
									pathDef = pathDef + "L" + (int) Math.ceil(p.getX()) + "," + (int) Math.ceil(p.getY());
								pointNumber++;
							}

							PathInformation pathInformation = new PathInformation(source, destination, pathDef);
							pathList.add(pathInformation);
						}
					}

					JsonArray nodeArray = new JsonArray();
					// LinkedHashMap keeps the order in which names were first put, so the nodes
					// come out in cell iteration order.
					for (Map.Entry<String, NodeInformation> entry : nodeNameIdMap.entrySet()) {
						NodeInformation nodeInformation = entry.getValue();
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("id", nodeInformation.getId());
						jsonObject.addProperty("name", nodeInformation.getName());
						jsonObject.addProperty("x", nodeInformation.getX());
						jsonObject.addProperty("y", nodeInformation.getY());
						jsonObject.addProperty("fixed", true);
						nodeArray.add(jsonObject);
					}

					JsonArray linkArray = new JsonArray();
					for (PathInformation pathInformation : pathList) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("source", pathInformation.getSourceNodeId());
						jsonObject.addProperty("target", pathInformation.getTargetNodeId());
						jsonObject.addProperty("path", pathInformation.getPath());
						linkArray.add(jsonObject);
					}

					// JsonObject.add replaces an existing member, so repeated calls overwrite
					// nodes and links rather than append to them.
					graphData.add("nodes", nodeArray);
					graphData.add("links", linkArray);
				}

			});

		} catch (InvocationTargetException | InterruptedException e) {
			e.printStackTrace();
			if (e instanceof InterruptedException)
				Thread.currentThread().interrupt();
			throw new IllegalStateException("Lifecycle graph extraction did not complete", e);
		}

		// Returns the same JsonObject on every call. If the task fails or is interrupted, an
		// IllegalStateException is thrown instead.
		return graphData;

	}

	/**
	 * Does nothing, so this panel ignores selection changes.
	 */
	public void valueChanged(GraphSelectionEvent e) {
	}

	@Override
	public void unsubscribeEventSubject() {
	}

	/**
	 * Left empty, like the two overrides below, so selecting, deleting and inserting transitions
	 * have no effect on this instance.
	 */
	@Override
	public void selectCell(Object cell, boolean clearSelection) {
	}

	@Override
	protected void deleteSelectedCells() {
	}

	@Override
	public void handleInsertTransition(Object cell) {
	}

}
