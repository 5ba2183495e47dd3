/*
 * Shared string constants for version-history output files and attribute names; as interface
 * fields they are implicitly public, static and final, so implementers and referrers read the same
 * values.
 */
package com.calverel.ingress.commons.model;

public interface VersionManagerConstants {
// ------------------------------------------------------------------------
// CONSTANTS 
// ------------------------------------------------------------------------

	String VERSION_HISTORY_FILE_NAME = "version-history.xml";
	/**
	 * The graph files come in pairs, a .gif image with a matching .map file, and the ancestor pair
	 * below follows the same naming.
	 */
	String VERSION_GRAPH_IMAGE_FILE_NAME = "version-history-graph.gif";
	String VERSION_GRAPH_MAP_FILE_NAME = "version-history-graph.map";
	String ANCESTOR_VERSION_GRAPH_IMAGE_FILE_NAME = "ancestor-version-history-graph.gif";
	String ANCESTOR_VERSION_GRAPH_MAP_FILE_NAME = "ancestor-version-history-graph.map";
	
	String ATTRIBUTE_MODIFIED_FROM_BASELINE = "__vm-modifiedFromBaseline__";
	String ATTRIBUTE_VERSIONED_OBJECT_IDENTIFIER = "__vm-voi__";
	String ATTRIBUTE_BRANCH_NUMBER = "__vm-bn__";
	String ATTRIBUTE_VERSION_NUMBER = "__vm-vn__";
	String ATTRIBUTE_REPOSITORY_OBJECT_ID = "__vm-oid__";

}
