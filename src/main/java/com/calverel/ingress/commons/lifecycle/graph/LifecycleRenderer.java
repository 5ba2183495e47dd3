/*
 * Fills a LifecycleGraphPanel from a LifecycleDefinition inside a single model update. Definitions
 * whose major version is 15 or more and that carry a stored layout are drawn at their saved
 * positions; all others are handed to LifecycleAutomaticLayout.
 */
package com.calverel.ingress.commons.lifecycle.graph;

import com.calverel.ingress.commons.lifecycle.LifecycleDefinition;
import com.calverel.ingress.commons.serializable.LifecycleTransitionData;

public class LifecycleRenderer {

	private LifecycleGraphPanel	panel;

	private LifecycleDefinition	lifecycleDefinition;

	public LifecycleRenderer(LifecycleDefinition lifecycleDefinition, LifecycleGraphPanel panel) {
		this.lifecycleDefinition = lifecycleDefinition;
		this.panel = panel;
	}

	public void render() {
		// endUpdate sits in finally, so the update is closed even if an insertion throws.
		panel.getGraph().getModel().beginUpdate();
		try {

			// For older lifecycles automatic layout is always done.
			int ekmVersion = 0;
			try {
				// The major number is the text before the first dot, so 15.2 gives 15. A null
				// version or a non-numeric part throws, and the value stays 0.
				ekmVersion = Integer.parseInt(lifecycleDefinition.getEkmVersion().split("\\.")[0]);
			} catch (Exception e) {
			}

			if (ekmVersion >= 15 && LifecycleDefinitionUtils.isLayoutDefined(lifecycleDefinition)) {
				// Stages go in first because insertEdge finds its endpoint cells by stage name.
				insertStages();
				insertTransitions();
			} else {
				new LifecycleAutomaticLayout(lifecycleDefinition, panel).layout();
			}

			panel.getGraph().clearSelection();

		} finally {
			panel.getGraph().getModel().endUpdate();
		}
	}

	private void insertStages() {
		for (LifecycleDefinition.Stage stage : LifecycleDefinitionUtils.getAllStages(lifecycleDefinition)) {
			// Saved coordinates are placed as they are, with the fixed flag set.
			panel.insertCell(stage, stage.getX(), stage.getY(), true);
		}
	}

	private void insertTransitions() {
		for (LifecycleTransitionData lifecycleTransitionData : LifecycleDefinitionUtils.getAllTransitions(lifecycleDefinition)) {
			panel.insertEdge(lifecycleTransitionData);
		}
	}

}
