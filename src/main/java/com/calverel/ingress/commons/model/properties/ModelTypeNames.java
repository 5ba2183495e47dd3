/*
 * Holds short string names for built-in model object types as interface constants, so an
 * implementing class can use them without qualification.
 */
package com.calverel.ingress.commons.model.properties;

/**
 * Descriptive short names of built-in model objects 
 * 
 */
public interface ModelTypeNames
{
	/**
	 * Each value is its constant's name in camel case, for example MY_HOME is "MyHome", and no two
	 * constants share a value.
	 */
	public static final String MODEL = "Model";
	public static final String CONTAINER = "Container";
	public static final String FILE = "File";
	public static final String REMOTE_FOLDER = "RemoteFolder";
	public static final String USER = "User";
	public static final String GROUP = "Group";
	public static final String PROPERTY_MODEL = "PropertyModel";
	public static final String MY_HOME = "MyHome";
	public static final String FOLDER = "Folder";
	public static final String MY_DATA = "MyData";
	public static final String CATALOG = "Catalog";
	public static final String APPLICATION_CONTAINER = "ApplicationContainer";
	public static final String CUSTOM_TYPE_CONTAINER = "CustomTypeContainer";
	public static final String LIFECYCLE_CONTAINER = "LifecycleContainer";
	public static final String SCRIPT_CONTAINER = "ScriptContainer";

}
