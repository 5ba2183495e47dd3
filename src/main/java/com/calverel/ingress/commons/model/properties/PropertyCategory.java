package com.calverel.ingress.commons.model.properties;

/**
 * An interface to hold the values of various static
 * categories.  These are topics that might be placed in the
 * PropertySpec's category field
 *
 */
public interface PropertyCategory
{
	/**
	 * Category where properties that should not be displayed
	 * in the web client are placed.
	 */
	public final static String HIDDEN_CATEGORY = "Hidden Properties";

	/**
	 * Category where system-defined properties are placed
	 */
	public final static String SYSTEM_CATEGORY = "EKM Object Properties";

	/**
	 * Category for custom defined tags by users and or the system
	 */
	public final static String TAGS_CATEGORY = "User Specified Properties";

	/**
	 * Category for tags where the PropertySpec is not currently known
	 */
	public final static String UNKNOWN_CATEGORY = "Unknown Properties";
	
}
