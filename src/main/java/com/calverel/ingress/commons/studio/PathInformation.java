package com.calverel.ingress.commons.studio;

import java.util.Objects;

/**
 * Holds a path string with the ids of its source and target nodes; equality and hashing use only
 * the path, so two entries with the same path but different ends count as one in a set or map.
 */
public class PathInformation {

	private int sourceNodeId;
	private int targetNodeId; 
	private String path;
	
	public PathInformation(int sourceNodeId, int targetNodeId, String path) {
		this.sourceNodeId=sourceNodeId;
		this.targetNodeId=targetNodeId; 
		this.path=path;
	}
	
	public int getSourceNodeId() {
		return sourceNodeId;
	}
	
	public int getTargetNodeId() {
		return targetNodeId;
	}
	
	public String getPath() {
		return path;
	}
	
	public boolean equals(Object o) {
		return Objects.equals(this.getPath(), ((PathInformation) o).getPath()); 
	}
	
	public int hashCode() {
		return Objects.hashCode(getPath());
	}
	
}
