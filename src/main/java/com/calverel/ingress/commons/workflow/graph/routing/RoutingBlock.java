package com.calverel.ingress.commons.workflow.graph.routing;

/**
 * One square of the routing grid that a path steps through: its row and column, the direction of
 * the step into it, the block it came from and the path's cost so far. The initial block has no
 * direction and no parent, and costs 0.
 * <p>
 * equals and hashCode are those of Object: the router tells apart blocks on the same square by
 * identity when it drops the dearer duplicates.
 * </p>
 */
public class RoutingBlock {

	public enum Direction {
		HORIZONTAL, VERTICAL
	}

	private final int row;
	private final int column;
	private Direction direction;
	private RoutingBlock parentBlock;
	private int distance;

	public RoutingBlock(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public Direction getDirection() {
		return direction;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}

	public RoutingBlock getParentBlock() {
		return parentBlock;
	}

	public void setParentBlock(RoutingBlock parentBlock) {
		this.parentBlock = parentBlock;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}
}
