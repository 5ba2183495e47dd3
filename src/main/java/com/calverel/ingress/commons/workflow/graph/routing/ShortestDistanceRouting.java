/*
 * Computes right-angled routes for graph edges on a grid where cell positions map to odd row and
 * column indices and even indices lie between them. route maps the source and destination cells to
 * grid blocks and searches for a path that steps toward the target. The search avoids grid
 * positions occupied by cells and charges extra for each turn. It stores the chosen end block on
 * the edge, then gathers the routes stored on every edge into horizontal and vertical lane maps,
 * so that edges sharing a lane are spread apart by evenly spaced offsets. Control points are built
 * from the destination back to the source by following parent links, with a point at each bend,
 * and the list is reversed before it is returned. The two end points also write offsets onto the
 * edge's source and target ports.
 */
package com.calverel.ingress.commons.workflow.graph.routing;

import com.calverel.ingress.commons.studio.StudioEdge;
import com.calverel.ingress.commons.studio.StudioGraph;
import com.calverel.ingress.commons.studio.StudioGraphCell;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jgraph.graph.CellView;
import org.jgraph.graph.Edge;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.Port;
import org.jgraph.graph.PortView;
import org.jgraph.graph.VertexView;

public class ShortestDistanceRouting implements Edge.Routing {

	private static final long serialVersionUID = -4573697800324043438L;
	
	/**
	 * The cell pair is fixed at construction, so route takes both end coordinates from these
	 * cells; the edge view's ports are used only to receive offsets.
	 */
	private StudioGraphCell sourceCell = null;
	private StudioGraphCell destCell = null;	
	
	
	public ShortestDistanceRouting(StudioGraphCell sourceCell, 
			StudioGraphCell destCell) {
		this.sourceCell = sourceCell;
		this.destCell = destCell;
	}

	/**
	 * Seeds the search with up to two blocks leaving the source, one horizontal and one vertical,
	 * each at distance one more than the start. A step is kept if no cell sits at that grid
	 * position or if it lands on the target itself. Leftward and upward steps never go to index 0.
	 * The children are appended after the start block, so the start block is still expanded first.
	 */
	private void createExtraBlocksForFirstPass(RoutingBlock initialBlock, 
			RoutingBlock finalBlock, List<RoutingBlock> workingSet, 
			List<VertexView> gridLocations) {
		
		int curRow = initialBlock.getRow();
		int curColumn = initialBlock.getColumn();
		
		int finalRow = finalBlock.getRow();
		int finalColumn = finalBlock.getColumn();
		
		// Extra horizontal blocks
		
		RoutingBlock horizontalBlock = null;
		int row = curRow;
		// The horizontal step goes right when the target column is at most one to the right, and
		// otherwise goes left. With source column 3, a target column of 1 or 3 gives column 4, and
		// a target column of 7 gives column 2. The vertical step uses the same rule on rows.
		if (curColumn + 1 >= finalColumn) {
			int newCol = curColumn + 1;
			if (!isGridPositionFilled(getLocationFromColumn(newCol),
					getLocationFromRow(row), gridLocations) || (row == finalRow && 
					newCol == finalColumn)) {
				horizontalBlock = new RoutingBlock(row, newCol);
			}
		} else if (curColumn - 1 <= finalColumn) {
			int newCol = curColumn - 1;
			if (newCol > 0) {
				if (!isGridPositionFilled(getLocationFromColumn(newCol),
						getLocationFromRow(row), gridLocations) || (
						row == finalRow && newCol == finalColumn)) {
					horizontalBlock = new RoutingBlock(row, newCol);
				}
			} 
		}
	
		if (horizontalBlock != null) {
			horizontalBlock.setDirection(RoutingBlock.Direction.HORIZONTAL);
			horizontalBlock.setParentBlock(initialBlock);
			horizontalBlock.setDistance(initialBlock.getDistance() + 1);
		}
		
		// Extra vertical blocks
		
		RoutingBlock verticalBlock = null;
		int column = curColumn;
		if (curRow + 1 >= finalRow) {
			int newRow = curRow + 1;
			if (!isGridPositionFilled(getLocationFromColumn(column),
					getLocationFromRow(newRow), gridLocations) || (newRow == finalRow && 
					column == finalColumn)) {
				// Not filled with grid
				verticalBlock = new RoutingBlock(newRow, column);
			}
		} else if (curRow - 1 <= finalRow) {
			int newRow = curRow - 1;
			if (newRow > 0) {
				if (!isGridPositionFilled(getLocationFromColumn(column),
						getLocationFromRow(newRow), gridLocations) || (
						newRow == finalRow && column == finalColumn)) {
					// Not filled with grid
					verticalBlock = new RoutingBlock(newRow, column);
				}
			}
		}
		
		if (verticalBlock != null) {
			verticalBlock.setDirection(RoutingBlock.Direction.VERTICAL);
			verticalBlock.setParentBlock(initialBlock);
			verticalBlock.setDistance(initialBlock.getDistance() + 1);
		}
		
		if (horizontalBlock != null) {
			workingSet.add(horizontalBlock);
		}
		if (verticalBlock != null) {
			workingSet.add(verticalBlock);
		}
	}

	/**
	 * Repeatedly expands the block at the head of workingSet and appends its children at the tail.
	 * Each block yields at most one horizontal and one vertical child, each one step closer to the
	 * target's column or row. A block already in the target's column gets no horizontal child, and
	 * a block already in the target's row gets no vertical child. The parent links of the block
	 * that ends the loop form the route.
	 */
	private void findShortestPath(RoutingBlock finalBlock,
			List<RoutingBlock> workingSet, List<VertexView> gridLocations) {
		
		boolean found = false;
		
		do {
			// Get first from workingset
		
			RoutingBlock curBlock = workingSet.get(0);
			int curRow = curBlock.getRow();
			int curColumn = curBlock.getColumn();
			
			int finalRow = finalBlock.getRow();
			int finalColumn = finalBlock.getColumn();
			
			// Extra horizontal blocks
			
			RoutingBlock horizontalBlock = null;
			int row = curRow;
			if (curColumn + 1 <= finalColumn) {
				int newCol = curColumn + 1;
				if (!isGridPositionFilled(getLocationFromColumn(newCol),
						getLocationFromRow(row), gridLocations) || (
						row == finalRow && newCol == finalColumn)) {
					horizontalBlock = new RoutingBlock(row, newCol);
				}
			} else if (curColumn - 1 >= finalColumn) {
				int newCol = curColumn - 1;
				if (!isGridPositionFilled(getLocationFromColumn(newCol),
						getLocationFromRow(row), gridLocations) || (
						row == finalRow && newCol == finalColumn)) {
					horizontalBlock = new RoutingBlock(row, newCol);
				}
			}
			
			if (horizontalBlock != null) {
				horizontalBlock.setDirection(RoutingBlock.Direction.HORIZONTAL);
				horizontalBlock.setParentBlock(curBlock);
				// A turn costs 2 and a straight step costs 1. A horizontal child of a vertical
				// parent at distance 3 gets 5, while the child of a horizontal parent gets 4. This
				// favours routes with fewer bends.
				if (curBlock.getDirection() == RoutingBlock.Direction.VERTICAL) {
					horizontalBlock.setDistance(curBlock.getDistance() + 2);
				} else {
					horizontalBlock.setDistance(curBlock.getDistance() + 1);
				}
			}

			RoutingBlock verticalBlock = null;
			int column = curColumn;
			
			if (curRow + 1 <= finalRow) {
				int newRow = curRow + 1;
				if (!isGridPositionFilled(getLocationFromColumn(column),
						getLocationFromRow(newRow), gridLocations) || (
						newRow == finalRow && column == finalColumn)) {
					// Not filled with grid
					verticalBlock = new RoutingBlock(newRow, column);
				}
			} else if (curRow - 1 >= finalRow) {
				int newRow = curRow - 1;
				if (!isGridPositionFilled(getLocationFromColumn(column),
						getLocationFromRow(newRow), gridLocations) || (
						newRow == finalRow && column == finalColumn)) {
					// Not filled with grid
					verticalBlock = new RoutingBlock(newRow, column);
				}
			}
			
			if (verticalBlock != null) {
				verticalBlock.setDirection(RoutingBlock.Direction.VERTICAL);
				verticalBlock.setParentBlock(curBlock);
				if (curBlock.getDirection() == RoutingBlock.Direction.HORIZONTAL) {
					verticalBlock.setDistance(curBlock.getDistance() + 2);
				} else {
					verticalBlock.setDistance(curBlock.getDistance() + 1);
				}
			}
			
			// The expanded block is removed before its children are added, so the list behaves as
			// a queue. A block sitting on the target position has no children and simply leaves
			// the list.
			workingSet.remove(curBlock);
			
			if (horizontalBlock != null) {
				workingSet.add(horizontalBlock);
			}
			if (verticalBlock != null) {
				workingSet.add(verticalBlock);
			}
			
			// Remove duplicates
			
			List<RoutingBlock> removeSet = new ArrayList<RoutingBlock>();
			for (RoutingBlock curBlock1 : workingSet) {
				for (RoutingBlock curBlock2 : workingSet) {
					if (!curBlock2.equals(curBlock1) && !removeSet.contains(curBlock1)) {
						if (curBlock2.getRow() == curBlock1.getRow() &&
								curBlock2.getColumn() == curBlock1.getColumn()
								&& curBlock2.getDirection() == 
								curBlock1.getDirection()) {
							if (curBlock2.getDistance() >= 
									curBlock1.getDistance()) {
								removeSet.add(curBlock2);
							}
						}
					}
				}
			}
			
			workingSet.removeAll(removeSet);
			
			// found is reset to false by each non-target block. It becomes true only when a block
			// at the target position is also the minimum of the list, and then the scan stops. A
			// target block reached with a higher distance than some pending block does not end the
			// search.
			for (RoutingBlock curBlock1 : workingSet) {
				if (curBlock1.getRow() == finalBlock.getRow() && 
						curBlock1.getColumn() == finalBlock.getColumn()) {
					if (getMinFromWorkingSet(workingSet).equals(curBlock1)) {
						found = true;
						break;
					}
				} else {
					found = false;
				}
			}
		} while (!found);
	}

	/**
	 * Places the first point on the side of the source cell where the first step leaves it. A
	 * horizontal step uses the right or left side, moved down from the top by an offset within a
	 * 48-unit band. A vertical step uses the bottom or top side, moved right within a 60-unit
	 * band. The offset is this edge's slot among the named edges sharing the lane at the first
	 * step's position.
	 */
	private void createFirstControlPoint(RoutingBlock initialBlock, 
			RoutingBlock finalBlock, List<Point> controlPoints,
			Map<Point, List<EdgeView>> horizontalEdges,
			Map<Point, List<EdgeView>> verticalEdges, EdgeView edgeView) {
		
		int x = 0;
		int y = 0;
		
		double xPercentage = 0;
		double yPercentage = 0;
	
		String curName = 
				((StudioEdge)edgeView.getCell()).getName();

		if (finalBlock.getDirection() == RoutingBlock.Direction.HORIZONTAL) {
			int mid = getOffset(48, findOverlappingEdgesInRow(
				finalBlock.getRow(), finalBlock.getColumn(), horizontalEdges),
				curName);
			y = sourceCell.getMinYLocation() + mid;
			// Rescales the offset to 0–1000 using integer arithmetic. With two edges in the lane
			// and this one first, the offset 16 becomes 16*1000/48 = 333.
			yPercentage = (y - sourceCell.getMinYLocation()) * 1000 / 48;
			
			if (finalBlock.getColumn() > initialBlock.getColumn()) {
				x = sourceCell.getMaxXLocation();
				xPercentage = 1000d;
			} else {
				x = sourceCell.getMinXLocation();
				xPercentage = 0d;
			}
		} else {
			int mid = getOffset(60, findOverlappingEdgesInColumn(
				finalBlock.getRow(), finalBlock.getColumn(), verticalEdges),
				curName);
			x = sourceCell.getMinXLocation() + mid;
			xPercentage = (x - sourceCell.getMinXLocation()) * 1000 / 60;
			
			if (finalBlock.getRow() > initialBlock.getRow()) {
				y = sourceCell.getMaxYLocation();
				yPercentage = 1000d;
			} else {
				y = sourceCell.getMinYLocation();
				yPercentage = 0d;
			}
		}
		
		// The same attachment point is written to the source port's attributes on the 0–1000
		// scale. In this scale 1000 stands for the right or bottom side, matching the x and y
		// chosen above.
		if (edgeView.getSource() != null) {
			// Add connection percentage to port
			Point p = new Point();
			p.setLocation(xPercentage, yPercentage);
			
			GraphConstants.setOffset(((Port) ((PortView)
				edgeView.getSource()).getCell()).getAttributes(), p);
		}
		
		controlPoints.add(new Point(x, y));
	}

	/**
	 * Walks parent links from finalBlock back toward initialBlock. Wherever a block's direction
	 * differs from its parent's, it adds a bend point at the parent's grid position. Once it
	 * reaches the block whose parent equals initialBlock, it adds the source-side point and stops.
	 * Points are therefore appended in destination-to-source order.
	 */
	private void createControlPoints(RoutingBlock initialBlock,
			RoutingBlock finalBlock, List<Point> controlPoints,
			Map<Point, List<EdgeView>> horizontalEdges,
			Map<Point, List<EdgeView>> verticalEdges, EdgeView edgeView) {
		
		RoutingBlock parentBlock = finalBlock.getParentBlock();
		String curName = 
				((StudioEdge)edgeView.getCell()).getName();
		
		if (parentBlock.equals(initialBlock)) {
			createFirstControlPoint(initialBlock, finalBlock, controlPoints,
					horizontalEdges, verticalEdges, edgeView);
			return;
		} else {
			if (finalBlock.getDirection() != parentBlock.getDirection()) {
				int x = 0;
				int y = 0;
				
				int row = parentBlock.getRow();
				int column = parentBlock.getColumn();
				List<String> horizontalEdgeNames = 
					findOverlappingEdgesInRow(row, column, horizontalEdges);
				List<String> verticalEdgeNames = 
					findOverlappingEdgesInColumn(row, column, verticalEdges);	
				
				// An even column c maps to a band of width GRID_WIDTH - 120 that ends at
				// (c/2)*GRID_WIDTH; column 4, for example, spans from GRID_WIDTH + 120 up to
				// 2*GRID_WIDTH. An odd column maps to a 60-wide band starting 30 into its grid
				// slot, so column 3 gives GRID_WIDTH + 30 plus the offset.
				if (column % 2 == 0) { // Column is even
					int offset = getOffset(StudioGraph.GRID_WIDTH - 120, 
							verticalEdgeNames, curName);				
					x = column / 2 * StudioGraph.GRID_WIDTH - 
							(StudioGraph.GRID_WIDTH - 120) + offset;
				} else { // Column is odd
					int offset = getOffset(60, verticalEdgeNames, curName);
					x = column / 2 * StudioGraph.GRID_WIDTH + 30 + offset;
				}
				
				// Rows follow the same scheme. An even row uses a band of GRID_HEIGHT - 60 that
				// ends at (r/2)*GRID_HEIGHT. An odd row uses a 48-unit band from the top of its
				// slot, so row 3 gives GRID_HEIGHT plus the offset.
				if (row % 2 == 0) { // Row is even
					int offset = getOffset(StudioGraph.GRID_HEIGHT - 60, 
							horizontalEdgeNames, curName);
					y = row / 2 * StudioGraph.GRID_HEIGHT - 
							(StudioGraph.GRID_HEIGHT - 60) + offset;
				} else { // Row is odd
					int offset = getOffset(48, 
							horizontalEdgeNames, curName);
					y = row / 2 * StudioGraph.GRID_HEIGHT + offset;
				}
				
				controlPoints.add(new Point(x, y));
			}
			// The recursion continues from the parent whether or not a point was added, so
			// straight runs contribute no points.
			createControlPoints(initialBlock, parentBlock, controlPoints,
					horizontalEdges, verticalEdges, edgeView);
		}
	}

	/**
	 * Places the last point on the destination cell, mirroring the source side. The lane is looked
	 * up at the end block's parent, because end blocks are never entered in the lane maps. A
	 * horizontal arrival lands on the left side when the start column is smaller, otherwise on the
	 * right. A vertical arrival lands on the top when the start row is smaller, otherwise on the
	 * bottom.
	 */
	private void createLastControlPoint(RoutingBlock initialBlock,
			RoutingBlock finalBlock, List<Point> controlPoints,
			Map<Point, List<EdgeView>> horizontalEdges,
			Map<Point, List<EdgeView>> verticalEdges, EdgeView edgeView) {
		int x = 0;
		int y = 0;
		
		double xPercentage = 0.0;
		double yPercentage = 0.0;

		if (finalBlock.getDirection() == RoutingBlock.Direction.HORIZONTAL) {
			int mid = getOffset(48, findOverlappingEdgesInRow(
					finalBlock.getParentBlock().getRow(), 
					finalBlock.getParentBlock().getColumn(), horizontalEdges),
					((StudioEdge)edgeView.getCell()).getName());
			y = destCell.getMinYLocation() + mid;
			yPercentage = (y - destCell.getMinYLocation()) * 1000 / 48;
			
			if (initialBlock.getColumn() < finalBlock.getColumn()) {
				x = destCell.getMinXLocation();
				xPercentage = 0d;
			} else {
				x = destCell.getMaxXLocation();
				xPercentage = 1000d;
			}
			
		} else if (finalBlock.getDirection() == RoutingBlock.Direction.VERTICAL) {
			int mid = getOffset(60, findOverlappingEdgesInColumn(
					finalBlock.getParentBlock().getRow(), 
					finalBlock.getParentBlock().getColumn(), verticalEdges),
					((StudioEdge)edgeView.getCell()).getName());
			x = destCell.getMinXLocation() + mid;
			xPercentage = (x - destCell.getMinXLocation()) * 1000 / 60;
			
			if (initialBlock.getRow() < finalBlock.getRow()) {
				y = destCell.getMinYLocation();
				yPercentage = 0d;
			} else {
				y = destCell.getMaxYLocation();
				yPercentage = 1000d;
			}
		}
		
		if (edgeView.getTarget() != null) {	
			// Add connection percentage to port
			Point p = new Point();
			p.setLocation(xPercentage, yPercentage);
			
			GraphConstants.setOffset(((Port) ((PortView)
				edgeView.getTarget()).getCell()).getAttributes(), p);
		}
		
		controlPoints.add(new Point(x, y));
	}

	/**
	 * Every StudioEdge in the cache needs a stored route here, because createEdgeMatrices reads
	 * the route's parent block for each one. This edge's route is stored first, so its new path is
	 * part of the lane maps.
	 */
	public List<Point> route(GraphLayoutCache cache, EdgeView edgeView) {
		
		int sourceX = sourceCell.getCellMinXLocation();
		int sourceY = sourceCell.getCellMinYLocation();
		
		int targetX = destCell.getCellMinXLocation();
		int targetY = destCell.getCellMinYLocation();
		
		CellView[] cellViews = cache.getCellViews();
		List<VertexView> views = new ArrayList<VertexView>();
		
		// Only views whose cell is a StudioGraphCell are treated as obstacles, and each is cast to
		// VertexView.
		for (CellView cellView: cellViews) {
			if (cellView.getCell() instanceof StudioGraphCell) {
				views.add((VertexView)cellView);
			}
		}
		
		List<RoutingBlock> workingSet = new ArrayList<RoutingBlock>();  
		List<Point> controlPoints = new ArrayList<Point>();	
		
		// Grid indices come from getCellMinX/YLocation. The attachment points later use
		// getMin/MaxX/YLocation instead.
		int initialRow = getRowFromLocation(sourceY);
		int initialColumn = getColumnFromLocation(sourceX);
		RoutingBlock initialBlock = new RoutingBlock(initialRow, initialColumn);
		
		int finalRow = getRowFromLocation(targetY);
		int finalColumn = getColumnFromLocation(targetX);
		RoutingBlock finalBlock = new RoutingBlock(finalRow, finalColumn);
		
		// Start route calculations
		workingSet.add(initialBlock);
		createExtraBlocksForFirstPass(initialBlock, finalBlock, workingSet,
				views);
		findShortestPath(finalBlock, workingSet, views);
		
		// The loop ended with a block at the target position as the list minimum, and this call
		// returns that same first-lowest block.
		RoutingBlock endBlock = getMinFromWorkingSet(workingSet); 
		((StudioEdge)edgeView.getCell()).setRoute(endBlock);
		
		// Create vertical and horizontal edge matrices
		
		List<EdgeView> allEdgeViews = new ArrayList<EdgeView>();
		
		for (CellView cellView: cellViews) {
			if (cellView.getCell() instanceof StudioEdge) {
				allEdgeViews.add((EdgeView)cellView);
			}
		}
		
		Map<Point, List<EdgeView>> horizontalEdges = 
				new HashMap<Point, List<EdgeView>>();
		Map<Point, List<EdgeView>> verticalEdges = 
				new HashMap<Point, List<EdgeView>>();
		
		createEdgeMatrices(allEdgeViews, horizontalEdges, verticalEdges);
		
		// Create control points
		
		createLastControlPoint(initialBlock, endBlock, controlPoints, 
				horizontalEdges, verticalEdges, edgeView);
		// Runs after the destination-side point has been appended. It adds the bends and finally
		// the source-side point after it.
		createControlPoints(initialBlock, endBlock, controlPoints, 
				horizontalEdges, verticalEdges, edgeView);
		
		// Reverse the control points as we are going from destination to
		// source.
		
		Collections.reverse(controlPoints);
		
		return controlPoints;
	}
	
	private List<EdgeView> findOverlappingEdges(int x, int y,
			Map<Point, List<EdgeView>> edges) {
		return edges.get(new Point(x, y));
	}
	
	/**
	 * Collects the names of edges in the horizontal lane through a position: the given position
	 * plus neighbouring columns in both directions, up to the first position with no entry. With
	 * segments at columns 4, 5 and 6 and none at 3 or 7, a lookup from 5 gathers 5, 6 and 4. x and
	 * y are the row and column, matching the map keys. If the start position has no entry, the
	 * sorter's list is returned without any walk.
	 */
	private List<String> findOverlappingEdgesInRow(int x, int y,
			Map<Point, List<EdgeView>> edges) {
		
		// Join mid row
		EdgeSorter sorter = new EdgeSorter();
		List<EdgeView> curEdges = findOverlappingEdges(x, y, edges);
		if (curEdges == null) {
			return sorter.getSortedList();
		}
		
		sorter.addList(curEdges, RoutingBlock.Direction.HORIZONTAL);
		
		// The walk right stops only at a missing or empty entry, while the walk left also stops
		// before index 0.
		int newY = y + 1;
		
		// Traverse to the right
		while (curEdges != null && curEdges.size() != 0) {			
			curEdges = findOverlappingEdges(x, newY, edges);
			if (curEdges != null) {
				sorter.addList(curEdges, RoutingBlock.Direction.HORIZONTAL);
			}
			newY++;
		}
		
		curEdges = findOverlappingEdges(x, y, edges);
		newY = y - 1;
		
		// Traverse to the left
		while (curEdges != null && curEdges.size() != 0 && (newY > 0)) {
			curEdges = findOverlappingEdges(x, newY, edges);
			if (curEdges != null) {
				sorter.addList(curEdges, RoutingBlock.Direction.HORIZONTAL);
			}
			newY--;
		}
		
		sorter.sort();
		return sorter.getSortedList();
	}

	/**
	 * Same as the row version, but walks rows within one column through the vertical map.
	 */
	private List<String> findOverlappingEdgesInColumn(int x, int y,
			Map<Point, List<EdgeView>> edges) {
				
		// Join mid column
		EdgeSorter sorter = new EdgeSorter();
		List<EdgeView> curEdges = findOverlappingEdges(x, y, edges);
		if (curEdges == null) {
			return sorter.getSortedList();
		}
		
		sorter.addList(curEdges, RoutingBlock.Direction.VERTICAL);
		
		int newX = x + 1;
		
		// Traverse down
		while (curEdges != null && curEdges.size() != 0) {	
			curEdges = findOverlappingEdges(newX, y, edges);
			if (curEdges != null) {
				sorter.addList(curEdges, RoutingBlock.Direction.VERTICAL);
			}
			newX++;
		}
		
		curEdges = findOverlappingEdges(x, y, edges);
		newX = x - 1;
		
		// Traverse up
		while (curEdges != null && curEdges.size() != 0 && (newX > 0)) {		
			curEdges = findOverlappingEdges(newX, y, edges);
			if (curEdges != null) {
				sorter.addList(curEdges, RoutingBlock.Direction.VERTICAL);
			}
			newX--;
		}
		
		sorter.sort();
		return sorter.getSortedList();
	}

	/**
	 * Cuts a band of the given size into overlapping.size() + 1 equal integer steps, and the edge
	 * at index i sits at step i + 1. For a 48-unit band with 3 edges, index 1 gives (48/4)*2 = 24.
	 * An edge that is not in the list, including any empty list, gets 0.
	 */
	private int getOffset(int size, List<String> overlapping,
			String curEdge) {
		int index = overlapping.indexOf(curEdge);
		int returnValue = (size / (overlapping.size() + 1)) * (index + 1);
		return returnValue;
	}

	/**
	 * Rebuilds lane occupancy from each edge's stored route. The walk starts at the end block's
	 * parent and stops at the block with no parent, so only intermediate blocks are recorded.
	 */
	private void createEdgeMatrices(List<EdgeView> allEdgeViews,
			Map<Point, List<EdgeView>> horizontalEdges, 
			Map<Point, List<EdgeView>> verticalEdges) {
		
		for (EdgeView curView: allEdgeViews) {
			RoutingBlock finalBlock = 
					((StudioEdge)curView.getCell()).getRoute();
			
			RoutingBlock finalBlockParent = finalBlock.getParentBlock();
			RoutingBlock.Direction direction = finalBlock.getDirection();
			addEdgesToMatrices(finalBlockParent, direction, horizontalEdges, 
					verticalEdges, curView);
		}	
	}

	/**
	 * previousDir is the direction of the block one step nearer the destination. A block where the
	 * route turns is therefore recorded in both maps.
	 */
	private void addEdgesToMatrices(RoutingBlock currentBlock,
			RoutingBlock.Direction previousDir, Map<Point, List<EdgeView>> horizontalEdges,
			Map<Point, List<EdgeView>> verticalEdges, EdgeView curView) {
		if (currentBlock.getParentBlock() == null) {
			return;
		}
		
		RoutingBlock.Direction direction = currentBlock.getDirection();
		
		int row = currentBlock.getRow();
		int column = currentBlock.getColumn();
		
		// Keys are Point(row, column), so x holds the row; findOverlappingEdges builds its keys
		// the same way.
		Point location = new Point(row, column);
		
		if (direction == RoutingBlock.Direction.HORIZONTAL || 
				previousDir == RoutingBlock.Direction.HORIZONTAL) {
			List<EdgeView> curEdges = horizontalEdges.get(location);
			if (curEdges == null) {
				curEdges = new ArrayList<EdgeView>();
				horizontalEdges.put(location, curEdges);
			}
			curEdges.add(curView);
		}

		if (direction == RoutingBlock.Direction.VERTICAL || 
				previousDir == RoutingBlock.Direction.VERTICAL) {
			List<EdgeView> curEdges = verticalEdges.get(location);
			if (curEdges == null) {
				curEdges = new ArrayList<EdgeView>();
				verticalEdges.put(location, curEdges);
			}
			curEdges.add(curView);
		}
		
		addEdgesToMatrices(currentBlock.getParentBlock(), direction,
				horizontalEdges, verticalEdges, curView);
	}

	/**
	 * Returns the first block with the smallest distance, so ties keep the earliest in list order.
	 * ArrayList.get(0) throws on an empty list.
	 */
	private RoutingBlock getMinFromWorkingSet(
			List<RoutingBlock> workingSet) {
		RoutingBlock returnValue = workingSet.get(0);
		for (RoutingBlock curBlock: workingSet) {
			if (curBlock.getDistance() < returnValue.getDistance()) {
				returnValue = curBlock;
			}
		}
		return returnValue;
	}

	/**
	 * Pixel band k, from k*GRID_HEIGHT up to just below (k+1)*GRID_HEIGHT, becomes row 2k+1. For
	 * example, y = 2.5*GRID_HEIGHT gives row 5. getColumnFromLocation applies the same rule with
	 * GRID_WIDTH.
	 */
	private int getRowFromLocation(int sourceY) {
		int result = 0;
		result = ((sourceY / StudioGraph.GRID_HEIGHT) * 2) + 1;
		return result;
	}

	private int getColumnFromLocation(int sourceX) {
		int result = 0;
		result = ((sourceX / StudioGraph.GRID_WIDTH) * 2) + 1;
		return result;
	}

	/**
	 * Inverts the row mapping for odd rows, so row 5 gives 2*GRID_HEIGHT. An even row gives a
	 * half-grid coordinate; row 4 gives 3*GRID_HEIGHT/2 after integer division.
	 */
	private int getLocationFromRow(int row) {
		return ((row - 1) * StudioGraph.GRID_HEIGHT) / 2;
	}
	
	private int getLocationFromColumn(int column) {
		return ((column - 1) * StudioGraph.GRID_WIDTH) / 2;
	}
	
	/**
	 * A position counts as filled only when some cell's getCellMinX/YLocation equals it exactly;
	 * overlap with a cell's area is not checked.
	 */
	private boolean isGridPositionFilled(int x, int y, List<VertexView> views) {
		boolean returnValue = false;
		for (VertexView curView: views) {
			int curMinX = ((StudioGraphCell)curView.getCell()).
					getCellMinXLocation();
			int curMinY = ((StudioGraphCell)curView.getCell()).
					getCellMinYLocation();
			if (x == curMinX && y == curMinY) {
				returnValue = true;
				break;
			}
		}
		return returnValue;
	}

	/**
	 * Returns -1, which JGraph's routing interface treats as having no preferred line style.
	 */
	public int getPreferredLineStyle(EdgeView view) {
		return -1;
	}
}
