package com.calverel.ingress.commons.workflow.graph;

import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.studio.StudioCell;
import com.calverel.ingress.commons.studio.StudioGraphCell;
import com.calverel.ingress.commons.studio.WrapText;
import com.calverel.ingress.commons.workflow.Node;
import com.calverel.ingress.commons.workflow.Transition;

import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;

/**
 * Graph cell for a workflow Node, drawn as three sub-cells: an icon, a first label line and a
 * second label line.
 */
public class WorkflowGraphCell extends StudioGraphCell{
	private static final long serialVersionUID = 1L;
/**
 * Set workflow node status
 * @param status Node Status
 */	
	public void setStatus(int status) {
		
		// The status must be one of the codes in getIconFileName, or that method throws before any
		// icon is loaded.
		String file = ICON_RELATIVE_LOCATION + "/images/" + getIconFileName(status);
		// getResource returns null if the image is not on the classpath.
		URL url = WorkflowGraphCell.class.getResource(file);
		
		// set status
		setStatusIcon(new ImageIcon(url));
	}

/**
 * Set the status icon of graph cell
 * @param statusIcon ImageIcon
 */	
	public void setStatusIcon(ImageIcon statusIcon){
		// The status icon is placed on the label cell, not the icon cell, with the text to the
		// right of it.
		GraphConstants.setIcon(labelCell.getAttributes(), statusIcon);
        GraphConstants.setHorizontalTextPosition(labelCell.getAttributes(), SwingConstants.RIGHT);
	}
	
	private Node node; // Workflow Node

	private String ICON_RELATIVE_LOCATION ="/com/calverel/ingress/commons/workflow";

	
	/**
	 * Construct the graph cell object
	 * @param node WorkflowNode
	 * @param x - int
	 * @param y - int
	 */	
		public WorkflowGraphCell(Node node, int x, int y, boolean isMoveDownStream) {
			// typeName is the node's fully qualified class name; setIcon looks it up in CELL_MAP.
			// name is set before initCellComponents because the labels are built from it.
			super(node.getName(), x, y, isMoveDownStream);
			this.node = node;
			typeName = node.getClass().getName();
			name = node.getName();
			initCellComponents();
		}


		/**
		 * initialize the cell: wrap text etc set location
		 */
		
		
		@Override
		protected void initCellComponents(){

			// separate the node name if its larger than 19 chars
			// Names are wrapped at 19 characters. The first piece fills the first label, and all
			// remaining pieces are joined with no separator onto the second label.
			String wrappedArray[] = WrapText.wrapText(name, 19);
			String wrappedText= wrappedArray[0];
			String wrappedText2= "";
			for (int i=1;i<wrappedArray.length;i++){
				wrappedText2 = wrappedText2+wrappedArray[i];
			}
						
			// The order is fixed: icon, label, second label.
			cellComponents = new DefaultGraphCell[3];
			//icon cell
			iconCell = new DefaultGraphCell();
			// The position comes from the bounds the superclass constructor set on this cell.
			int x = (int)GraphConstants.getBounds(this.getAttributes()).getMinX();
			int y = (int)GraphConstants.getBounds(this.getAttributes()).getMinY();
			java.awt.geom.Rectangle2D iconRectangle = getIconRectangle(x, y);
			GraphConstants.setBounds(iconCell.getAttributes(),
					iconRectangle);
			setIcon();
			
			cellComponents[0] = iconCell; //this is defined in the parent class
			
			//label cell
			labelCell = new DefaultGraphCell(wrappedText);
			java.awt.geom.Rectangle2D labelRectangle = getLabelRectangle(x, y);
			GraphConstants.setBounds(labelCell.getAttributes(),
					labelRectangle);
			cellComponents[1]=labelCell;//this is defined in the parent class
			
			//label cell2. This is not part of the studioGraph cell, it is created to display the 
			//rest of the name if it is longer than 19 chars
			
			labelCell2 = new DefaultGraphCell(wrappedText2);
			java.awt.geom.Rectangle2D labelRectangle2 = getLabelRectangle2(x, y);
			GraphConstants.setBounds(labelCell2.getAttributes(),
					labelRectangle2);
			cellComponents[2]=labelCell2;//this is defined in the parent class
			
		}

		/**
		 * Creates the second label cell below the first label
		 * @param x int
		 * @param y int
		 * @return Rectangle2D
		 */
		protected java.awt.geom.Rectangle2D getLabelRectangle2(int x, int y) {
			//location of the 2nd label rectangle is right below the first label
			//cell
			return new java.awt.geom.Rectangle2D.Double(x, y + 50 + 10,
					120.0, 22.0);
	 }


		/**
		 * Set graph cell icon
		 */
		@Override
		protected void setIcon() {
	    // non-selected image
		URL url=StudioCell.Cell.CELL_MAP.get(getTypeName()).getImageUrl();
		// The URL comes from the CELL_MAP entry for the node's class name, so that class must be
		// registered there.
		ImageIcon icon = new ImageIcon(url);
	    GraphConstants.setIcon(iconCell.getAttributes(), icon);
		}
	
		/**
		 * Set graph cell highlighted Icon
		 */
		  @Override
		  protected void setHighlightedIcon() {
	    // selected image
		URL hilightenedUrl=StudioCell.Cell.CELL_MAP.get(getTypeName()).getHilightenedImageUrl();
		ImageIcon hilightenedIcon = new ImageIcon(hilightenedUrl);
	    GraphConstants.setIcon(iconCell.getAttributes(), hilightenedIcon);
		}

		/**
		 * Get Node
		 * @return WorkflowNode
		 */
		public Node getNode(){
			return node;
		}

		/**
		 * Get node Description
		 * return String
		 */
		@Override
		public String getDescription(){
			return node.getDescription();
		}

		/**
		 * Get node status icon filename
		 * @param status Node status (int)
		 * @return status icon filename (String)
		 */	
		private String getIconFileName(int status)
		{
			// Codes 0 and 1 share the not-started icon, and 4 and 6 share the deferred one. Any
			// other value, including a negative one, throws.
			switch (status) {
			case 0:
			case 1:
				return "status-NotStarted.gif";
			case 2:
				return "status-Started.gif";
			case 3:
				return "status-Complete.gif";
			case 5:
				return "status-Ready.gif";
			case 4:
			case 6:
				return "status-Deferred.gif";
			default:
				throw new IngressRuntimeException("invalid status code: " + status);
			}
		}

		
		/**
		 * Set location of the graph cell
		 * @param x int
		 * @param y int
		 */
		@Override
		public void setLocation(int x, int y) {
			java.awt.geom.Rectangle2D iconRectangle = getIconRectangle(x, y);
			GraphConstants.setBounds(iconCell.getAttributes(),
					iconRectangle);
		
			java.awt.geom.Rectangle2D labelRectangle = getLabelRectangle(x, y);
			GraphConstants.setBounds(labelCell.getAttributes(),
					labelRectangle);
			// Guards against a cell whose second label was never built.
			if (labelCell2!=null) {
				java.awt.geom.Rectangle2D labelRectangle2 = getLabelRectangle2(x, y);
				GraphConstants.setBounds(labelCell2.getAttributes(),
					labelRectangle2);
			}
		}
		
		/**
		 * Set X location of the graph cell
		 * @param x int
		 */
		@Override
		public void setXLocation(int x) {
			// Only x changes; the current top edge is kept for all three sub-cells.
			java.awt.geom.Rectangle2D iconRectangle = 
					getIconRectangle(x, (int)this.rectangle.getMinY());
			GraphConstants.setBounds(iconCell.getAttributes(),
					iconRectangle);

			java.awt.geom.Rectangle2D labelRectangle =
					getLabelRectangle(x, (int)this.rectangle.getMinY());
			GraphConstants.setBounds(labelCell.getAttributes(),
					labelRectangle);

			if (labelCell2!=null) {
				java.awt.geom.Rectangle2D labelRectangle2 = 
					getLabelRectangle2(x, (int)this.rectangle.getMinY());
				GraphConstants.setBounds(labelCell2.getAttributes(),
					labelRectangle2);
			}
		}
		
		/**
		 * Set Y location of the graph cell
		 * @param y int
		 */
		@Override
		public void setYLocation(int y) {
			// Only y changes; the current left edge is kept.
			java.awt.geom.Rectangle2D iconRectangle = 
					getIconRectangle((int)this.rectangle.getMinX(), y);
			GraphConstants.setBounds(iconCell.getAttributes(),
					iconRectangle);

			java.awt.geom.Rectangle2D labelRectangle = 
					getLabelRectangle((int)this.rectangle.getMinX(), y);
			GraphConstants.setBounds(labelCell.getAttributes(),
					labelRectangle);
			if (labelCell2!=null) {
				java.awt.geom.Rectangle2D labelRectangle2 = 
					getLabelRectangle2((int)this.rectangle.getMinX(), y);
				GraphConstants.setBounds(labelCell2.getAttributes(),
					labelRectangle2);
			}
		}


		/**
		 * Gets all the Collection of incoming Transitions of the node. 
		 * This is a Collection and is not sorted.
		 * @return Collection&lt;Transition&gt;
		 */
		public Collection<Transition> getIncomingEdges() {
			// Incoming and all-incoming return the same node collection.
			return node.getIncomingTransitions();
		}

		/**
		 * Gets all the Collection of incoming Transitions. This is a 
		 * Collection and is not sorted.
		 * @return Collection&lt;Transition&gt;
		 */
		public Collection<Transition> getAllIncomingEdges() {
			return node.getIncomingTransitions();
		}

		/**
		 * Gets all the Collection of outgoing Transitions of the node. This is 
		 * a Collection and is not sorted.
		 * @return Collection&lt;Transition&gt;
		 */
		public Collection<Transition> getOutgoingEdges() {
			return node.getOutgoingTransitions();
		}
		
		/**
		 * Gets all the Collection of all outgoing Transitions of the node. 
		 * This is a Collection and is not sorted.
		 * @return Collection&lt;Transition&gt;
		 */
		public Collection<Transition> getAllOutgoingEdges() {
			return node.getOutgoingTransitions();
		}

		/**
		 *  Get cell type name
		 */
		@Override
		public String getCellType() {
			return "WorkflowNodeCell";
		}
		
		/**
		 * Get tooltip
		 * @return description text
		 */
		@Override
		public String getTooltip()
		{
			// The name and description are inserted into the HTML as they are.
			return "<html>" + node.getName() + " <br>" +
			getDescription() + "</br></html>";
		}

}
