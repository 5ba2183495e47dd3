/*
 * Adds lifecycle insertion helpers to StudioGraphPanel: stages become LifecycleGraphCell vertices,
 * and transitions become LifecycleEdge edges joined to cells looked up by stage name.
 */
package com.calverel.ingress.commons.lifecycle.graph;

import com.calverel.ingress.commons.lifecycle.LifecycleDefinition;
import com.calverel.ingress.commons.serializable.LifecycleTransitionData;
import com.calverel.ingress.commons.studio.StudioGraphPanel;

public abstract class LifecycleGraphPanel extends StudioGraphPanel {

	private static final long serialVersionUID = 2L;

	/**
	 * Returns the new cell so the caller can keep a handle to it after insertion.
	 */
	public LifecycleGraphCell insertCell(LifecycleDefinition.Stage lifecycleStage, int x, int y, boolean isFixed) {
		LifecycleGraphCell cell = new LifecycleGraphCell(lifecycleStage, x, y, isFixed);
		insertCell(cell);
		return cell;
	}

	public LifecycleEdge insertEdge(LifecycleTransitionData lifecycleTransitionData) {
		LifecycleEdge edge = new LifecycleEdge(lifecycleTransitionData);
		// The source and destination names are keys into studioGraphCells, so both stages must be
		// inserted before the transition; a missing name passes null as that endpoint.
		insertEdge(studioGraphCells.get(lifecycleTransitionData.getSource()), studioGraphCells.get(lifecycleTransitionData.getDestination()), edge);
		return edge;
	}

}
