package com.calverel.ingress.commons.studio;

/**
 * One node of an extracted graph: its id in the export, name, type, description and centre.
 */
public class NodeInformation {

	private int id;
	private String name;
	private String type;
	private String description;
	private int x;
	private int y;

	public NodeInformation(int id, String name, int x, int y) {
		this(id, name, null, null, x, y);
	}

	public NodeInformation(int id, String name, String type, String description, int x, int y) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.description = description;
		this.x = x;
		this.y = y;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
