package com.calverel.ingress.commons.studio;

import java.awt.event.MouseEvent;

import org.jgraph.JGraph;
import org.jgraph.graph.GraphModel;

/**
 * JGraph set up for viewing: cells cannot be cloned, resized, edited in place or disconnected, and
 * tooltips come from the StudioGraphCell under the mouse.
 */
public class StudioGraph extends JGraph {

	private static final long serialVersionUID = 1L;
	/**
	 * Pixel size of one grid column and row; a cell at rank r and level l starts at (r*150, l*90).
	 */
	public static int GRID_WIDTH = 150;
	public static int GRID_HEIGHT = 90;

	public StudioGraph(GraphModel model) {
		super(model);
		setCloneable(false);
		setInvokesStopCellEditing(true);
		setJumpToDefaultPort(true);
		setDisconnectable(false);
		setSizeable(false);
		setEditable(false);
		setGridEnabled(false);
	}
	
	public String getToolTipText(MouseEvent event) {
        if (event != null) {
            Object c = getFirstCellForLocation(event.getX(), event.getY());
            if(c instanceof StudioGraphCell){
            	return ((StudioGraphCell)c).getTooltip();
            }
        }
        return null;
    }
}
