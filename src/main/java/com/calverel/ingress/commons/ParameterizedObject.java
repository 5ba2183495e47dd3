package com.calverel.ingress.commons;

import java.util.Hashtable;
import java.util.Map;

/**
 * All objects with run time parameters extend this class.
 */
public abstract class ParameterizedObject {
	private Map<String, String> parameters;

	/**
	 * Construct an object with parameters.
	 */
	protected ParameterizedObject() {
		// Hashtable rejects null keys and values, so getParameter and setParameter throw
		// NullPointerException when given null.
		parameters = new Hashtable<String, String>();
	}

	/**
	 * Get a parameter associated with this object.
	 * 
	 * @param key the name of the parameter
	 * @return the value associated with the name or null
	 */
	public String getParameter(String key) {
		return parameters.get(key);
	}
	
	/**
	 * Get all configured parameters.
	 * 
	 * @return the parameters used to configure this object
	 */
	public Map<String, String> getParameters() {
		// Returns the live map; changes made through it are seen by getParameter.
		return parameters;
	}

	/**
	 * Set a configuration parameter.
	 * 
	 * @param key the name of the parameter
	 * @param value the value to set
	 */
	public void setParameter(String key, String value) {
		parameters.put(key, value);
	}
}
