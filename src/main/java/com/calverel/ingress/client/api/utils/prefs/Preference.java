package com.calverel.ingress.client.api.utils.prefs;

/**
 * A single named preference of a {@link PreferencesGroup}, holding its value and the type that
 * value is stored as.
 */
public class Preference {

	/**
	 * The types a preference value can be stored as.
	 */
	public enum Type {
		STRING_STACK, MAP, BYTE_ARRAY, BOOLEAN, FLOAT, DOUBLE, INT, LONG, STRING
	}

	private String name;

	private Type type;

	private Object value;

	/**
	 * Creates a preference.
	 * 
	 * @param name
	 *            Name of preference.
	 * @param type
	 *            Type of preference.
	 * @param value
	 *            Value of preference.
	 */
	public Preference(String name, Type type, Object value) {
		this.name = name;
		this.type = type;
		this.value = value;
	}

	/**
	 * @return Name of preference.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return Value as a byte array (BYTE_ARRAY preferences).
	 */
	public byte[] getByteArray() {
		return (byte[]) value;
	}

	/**
	 * @return Value as a string (STRING preferences).
	 */
	public String getString() {
		return (String) value;
	}

	/**
	 * @return Value as a boolean (BOOLEAN preferences).
	 */
	public boolean getBoolean() {
		return (Boolean) value;
	}
}
