/*
 * Abstract base for a studio vertex: a group cell whose visible parts are an icon cell with a
 * label cell below it, placed at pixel coordinates or on a rank and level grid. The constructor
 * sets only the group's bounds; subclasses must call initCellComponents before anything that
 * moves, measures or renames the cell, since those read iconCell and labelCell. Position getters
 * read the icon's bounds, while setters rebuild icon and label bounds from one top-left point.
 * Subclasses supply the icons, description and tooltip.
 */
package com.calverel.ingress.commons.studio;

import java.awt.geom.Rectangle2D;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;

public abstract class StudioGraphCell extends DefaultGraphCell implements StudioCell {

	private static final long serialVersionUID = 1L;
	protected String name;
	protected Rectangle2D rectangle;
	public static final int WIDTH = 120;
	public static final int HEIGHT = 60;
	public static final int ICON_WIDTH = 60;
	public static final int ICON_HEIGHT = 48;
	private int rank;
	private int level;
	protected DefaultGraphCell iconCell;
	protected DefaultGraphCell labelCell;
	protected DefaultGraphCell labelCell2;
	private String iterationExpression = "";
	private  boolean hasMultiRankEdge=false;
	protected DefaultGraphCell[] cellComponents;
	protected boolean isHighlighted;
	protected String typeName;

	/**
	 * @param name the cell name
	 * @param rank the x position, or the grid column when the location is not relative
	 * @param level the y position, or the grid row when the location is not relative
	 * @param isLocationRelative whether rank and level are pixel coordinates
	 */
	public StudioGraphCell(String name, int rank, int level, boolean isLocationRelative) {
		super(name);
		this.name = name;
		// In relative mode rank and level stay zero and only the rectangle carries the position.
		if(isLocationRelative){
			this.rectangle = getCellRectangle(rank, level);
		}else{
			this.rank = rank;
			this.level = level;
			// Example: rank 2, level 1 gives a 120x60 rectangle at (300, 90) with the default
			// grid.
			this.rectangle = getCellRectangleOnGrid(rank, level);
		}
		
		GraphConstants.setBounds(getAttributes(), rectangle);
	}
	
	protected void initCellComponents(){
		// Two slots, icon then label; labelCell2 is not part of this array.
		cellComponents = new DefaultGraphCell[2];
		// Cell holding the icon
		iconCell = new DefaultGraphCell();
		// Both parts are laid out from the group's top-left corner as set in the constructor.
		int iconMinX =(int)GraphConstants.getBounds(getAttributes()).getMinX();
		int iconMinY =(int)GraphConstants.getBounds(getAttributes()).getMinY();
		Rectangle2D bounds2 = getIconRectangle(iconMinX, iconMinY);
		GraphConstants.setBounds(iconCell.getAttributes(), bounds2);
		setIcon();

        cellComponents[0] = iconCell;
        
        // Cell for label
        labelCell = new DefaultGraphCell(name);
		Rectangle2D bounds3 = getLabelRectangle(iconMinX, iconMinY);
		GraphConstants.setBounds(labelCell.getAttributes(), bounds3);
        cellComponents[1] = labelCell;

	}
	
	public DefaultGraphCell[] getCellComponents(){
		return cellComponents;
	}
	
	protected abstract void setIcon();
	protected abstract void setHighlightedIcon();
	
	/**
	 * @return the iconCell
	 */
	public DefaultGraphCell getIconCell() {
		return iconCell;
	}
	
	/**
	 * Shifts the parts only; the group bounds and the rectangle field keep their old values.
	 */
	public void translate(int dx, int dy){
		iconCell.getAttributes().translate(dx, dy);
		labelCell.getAttributes().translate(dx, dy);
		if(labelCell2!=null) {
			labelCell2.getAttributes().translate(dx, dy);
		}
	}
	
	public String getName() {
		return name;
	}

	public int getMinYLocation(){
		return (int)GraphConstants.getBounds(iconCell.getAttributes()).getMinY();
	}

	public int getMinXLocation(){
		return (int)GraphConstants.getBounds(iconCell.getAttributes()).getMinX();
	}
	
	/**
	 * Uses the label's left edge, which is the cell's left edge, while getMinXLocation gives the
	 * icon's edge 30 pixels further right.
	 */
	public int getCellMinXLocation(){
		return (int)GraphConstants.getBounds(labelCell.getAttributes()).getMinX();
	}
	
	public int getCellMinYLocation(){
		return (int)GraphConstants.getBounds(iconCell.getAttributes()).getMinY();
	}

	public int getCenterYLocation(){
		return (int)GraphConstants.getBounds(iconCell.getAttributes()).getCenterY();
	}

	public int getCenterXLocation(){
		return (int)GraphConstants.getBounds(iconCell.getAttributes()).getCenterX();
	}

	public int getMaxYLocation(){
		return (int)GraphConstants.getBounds(iconCell.getAttributes()).getMaxY();
	}

	public int getMaxXLocation(){
		return (int)GraphConstants.getBounds(iconCell.getAttributes()).getMaxX();
	}
	
	public int getLevel() {
		return level;
	}

	/**
	 * Moves the parts to row level on the grid, for example level 3 to y=270; x comes from the
	 * constructor rectangle, not from the current rank.
	 */
	public void setLevel(int level) {
		this.level = level;
		setYLocation(level*StudioGraph.GRID_HEIGHT);
	}

	public int getRank() {
		return rank;
	}

	/**
	 * For example rank 2 puts the parts at x=300; y comes from the constructor rectangle.
	 */
	public void setRank(int rank) {
		this.rank = rank;
		setXLocation(rank*StudioGraph.GRID_WIDTH);
	}

	/**
	 * The 60-pixel icon is inset 30 so it is centred in the 120-pixel cell: at x=300 it spans 330
	 * to 390.
	 */
	protected Rectangle2D getIconRectangle(int minX, int minY) {
		return new Rectangle2D.Double(minX+30.0, minY, ICON_WIDTH, ICON_HEIGHT);
	}

	/**
	 * The label sits right under the 48-pixel icon, 120 wide and 18 high: at y=90 it starts at
	 * y=138.
	 */
	protected Rectangle2D getLabelRectangle(int minX, int minY) {
		return new Rectangle2D.Double(minX, minY+(double)ICON_HEIGHT, WIDTH, 18);
	}

	private Rectangle2D getCellRectangle(int minX, int minY) {
		return new Rectangle2D.Double(minX, minY, WIDTH, HEIGHT);
	}

	private Rectangle2D getCellRectangleOnGrid(int rank, int level) {
		return getCellRectangle(rank*StudioGraph.GRID_WIDTH, level*StudioGraph.GRID_HEIGHT);
	}

	public void setLocation(int x, int y){
		Rectangle2D bounds = getIconRectangle(x, y);
		GraphConstants.setBounds(iconCell.getAttributes(), bounds);

		Rectangle2D bounds2 = getLabelRectangle(x, y);
		GraphConstants.setBounds(labelCell.getAttributes(), bounds2);
	}

	public void setXLocation(int x){
		// The y comes from the constructor rectangle, not from the icon's current position.
		Rectangle2D bounds = getIconRectangle(x, (int) rectangle.getMinY());
		GraphConstants.setBounds(iconCell.getAttributes(), bounds);

		Rectangle2D bounds2 = getLabelRectangle(x, (int) rectangle.getMinY());
		GraphConstants.setBounds(labelCell.getAttributes(), bounds2);
	}

	public void setYLocation(int y){
		Rectangle2D bounds = getIconRectangle((int) rectangle.getMinX(), y);
		GraphConstants.setBounds(iconCell.getAttributes(), bounds);

		Rectangle2D bounds2 = getLabelRectangle((int) rectangle.getMinX(), y);
		GraphConstants.setBounds(labelCell.getAttributes(), bounds2);
	}
	
	/**
	 * With a second label, the name is split by WrapText.wrapText(name, 19); the first piece goes
	 * on the first label and the rest are joined without separators on the second.
	 */
	public void setName(String name){
		this.name = name;
		
		setUserObject(name);
		if(labelCell2==null){
			labelCell.setUserObject(name);
		}else{
			String[] label = WrapText.wrapText(name, 19);
			String label1 = label[0];
			String label2 = "";
			for(int j=1; j<label.length; j++){
				label2 = label2 + label[j];
			}
			labelCell.setUserObject(label1);
			labelCell2.setUserObject(label2);			
		}
	}
	
	public boolean containMultiRankChildren() {
		return hasMultiRankEdge;
	}
	
	public void setHasMultiRankEdge(boolean value){
		hasMultiRankEdge=value;
	}
	
	public abstract String getDescription() ;
	
	/**
	 * The flag is stored before the subclass icon hook runs.
	 */
	public void setHighlighted(boolean isHighlighted){
		this.isHighlighted = isHighlighted;
		if(isHighlighted){
			setHighlightedIcon();
		}else{
			setIcon();
		}
	}
	
	public boolean isHighlighted(){
		return isHighlighted;
	}
	
	public String getTypeName(){
		return typeName;
	}

	public void setTypeName(String typeName){
		this.typeName =  typeName;
	}

	public String getIterationExpression() {
		return iterationExpression;
	}

	public void setIterationExpression(String iterationExpression) {
		this.iterationExpression = iterationExpression;
	}

	public abstract String getTooltip();
}
