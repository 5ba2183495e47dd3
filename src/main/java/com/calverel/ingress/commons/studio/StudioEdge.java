package com.calverel.ingress.commons.studio;

import com.calverel.ingress.commons.workflow.graph.routing.RoutingBlock;

import org.jgraph.graph.DefaultEdge;

/**
 * Graph edge of the studio diagrams. The name keys the edge in the panel; the route is the last
 * block of the path that ShortestDistanceRouting found for it.
 */
public abstract class StudioEdge extends DefaultEdge implements StudioCell {

	private static final long serialVersionUID = 1L;

	protected String name;

	private RoutingBlock route;

	/**
	 * @param name the edge name, also shown as its label
	 */
	public StudioEdge(String name) {
		super(name);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Renames the edge and its label, as StudioGraphCell.setName does for cells.
	 */
	public void setName(String name) {
		this.name = name;
		setUserObject(name);
	}

	public RoutingBlock getRoute() {
		return route;
	}

	public void setRoute(RoutingBlock route) {
		this.route = route;
	}
}
