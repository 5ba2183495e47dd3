package com.calverel.ingress.core.model;

import com.calverel.ingress.commons.model.Variant;

import java.util.Map;

/**
 * Implementation that holds model object initialization data. This is used when model
 * objects are created from storage datastores.
 * 
 */
public class ModelObjectInitializer {

	/** Model object archive ID. */
	private String archiveId = null;

	/** Model object parent. */
	private Object parent;

	/** Model object name. */
	private String name;

	/** Model object children. */
	private Map<String, ModelObject> children;

	/** Model object properties. */
	private Map<String, Variant> properties;

	/** Model object dynamic properties. */
	private Map<String, String> dynamicProperties;

	/**
	 * Gets the value of archiveId.
	 * 
	 * @return the archiveId
	 * @category getters
	 */
	public String getArchiveId() {

		// Null until setArchiveId is called. The other fields are also null until set.
		return archiveId;
	}

	/**
	 * Gets the value of children.
	 * 
	 * @return the children
	 * @category getters
	 */
	public Map<String, ModelObject> getChildren() {

		return children;
	}

	/**
	 * Gets the value of dynamicProperties.
	 * 
	 * @return the dynamicProperties
	 * @category getters
	 */
	public Map<String, String> getDynamicProperties() {

		return dynamicProperties;
	}

	/**
	 * Gets the value of name.
	 * 
	 * @return the name
	 * @category getters
	 */
	public String getName() {

		return name;
	}

	/**
	 * Gets the value of parent.
	 * 
	 * @return the parent
	 * @category getters
	 */
	public Object getParent() {

		// The parent is typed as Object, so callers must cast it to the type they expect.
		return parent;
	}

	/**
	 * Gets the value of properties.
	 * 
	 * @return the properties
	 * @category getters
	 */
	public Map<String, Variant> getProperties() {

		return properties;
	}

	/**
	 * Sets the value of archiveId.
	 * 
	 * @param archiveId
	 *            The archiveId value.
	 * @category setters
	 */
	public void setArchiveId(String archiveId) {

		this.archiveId = archiveId;
	}

	/**
	 * Sets the value of children.
	 * 
	 * @param children
	 *            The children value.
	 * @category setters
	 */
	public void setChildren(Map<String, ModelObject> children) {

		// The map is kept by reference, not copied. Later changes by the caller show through
		// getChildren, and the reverse is also true.
		this.children = children;
	}

	/**
	 * Sets the value of dynamicProperties.
	 * 
	 * @param dynamicProperties
	 *            The dynamicProperties value.
	 * @category setters
	 */
	public void setDynamicProperties(Map<String, String> dynamicProperties) {

		// Kept by reference, like children and properties.
		this.dynamicProperties = dynamicProperties;
	}

	/**
	 * Sets the value of name.
	 * 
	 * @param name
	 *            The name value.
	 * @category setters
	 */
	public void setName(String name) {

		this.name = name;
	}

	/**
	 * Sets the value of parent.
	 * 
	 * @param parent
	 *            The parent value.
	 * @category setters
	 */
	public void setParent(Object parent) {

		this.parent = parent;
	}

	/**
	 * Sets the value of properties.
	 * 
	 * @param properties
	 *            The properties value.
	 * @category setters
	 */
	public void setProperties(Map<String, Variant> properties) {

		// Kept by reference. Changes to the caller's map after this call are visible through
		// getProperties.
		this.properties = properties;
	}
}
