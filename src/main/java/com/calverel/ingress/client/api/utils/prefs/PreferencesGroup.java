package com.calverel.ingress.client.api.utils.prefs;

import com.calverel.ingress.client.api.utils.prefs.Preference.Type;
import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.collections.BoundedStack;
import com.calverel.ingress.commons.utils.Encryption;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Stack;
import java.util.prefs.Preferences;

import org.apache.commons.logging.Log;

/**
 * Preference groups contain the preferences. These are valuable for persisting
 * user data. PreferenceGroupCollection can contain several distinct preference
 * groups. Provides a way to encrypt/decrypt data as it relates to preferences.
 * Also, standard way to manage different types of preferences.
 *
 */
public abstract class PreferencesGroup {

	/**
	 * Default stack size for <code>Stack</code> types.
	 */
	protected static final int MAX_STACK_SIZE = 4;

	/**
	 * Name of the group.
	 */
	protected String name;

	/**
	 * Preferences being used by this group.
	 */
	protected Preferences prefs;

	/**
	 * The collection of preferences in this group.
	 */
	private Map<String, Preference> preferences;

	/**
	 * Log for handling logging.
	 */
	protected Log log;

	/**
	 * Value denoting whether the group is enabled.
	 */
	private boolean enabled;

	/**
	 * Default constructor.
	 */
	public PreferencesGroup() {
		this(Preferences.userNodeForPackage(PreferencesGroup.class));
	}

	/**
	 * The constructor using the provided preferences.
	 * 
	 * @param prefs
	 *            Preferences to build group preferences from.
	 */
	public PreferencesGroup(Preferences prefs) {
		this(prefs, true);
	}

	/**
	 * The constructor using the provided preferences and enabled flag.
	 * 
	 * @param prefs
	 *            Preferences to build group preferences from.
	 * @param enabled
	 *            Value signifying the preference group is enabled or disabled (ie
	 *            hidden)
	 */
	public PreferencesGroup(Preferences prefs, boolean enabled) {
		this.enabled = enabled;
		this.log = LogFactory.getLogger(this.getClass());
		this.prefs = prefs;
		preferences = new HashMap<String, Preference>();
		initialize();
	}

	/**
	 * Return the preference name under this group.
	 * 
	 * @return Name of the preference group.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the preference from this group with the name of the preference.
	 * 
	 * @param name
	 *            Name of preference to return from group.
	 * @return Preference from group given its name.
	 */
	public Preference getPreference(String name) {
		return preferences.get(name);
	}

	/**
	 * The collection of preferences under this group.
	 * 
	 * @return Collection of preferences under this group.
	 */
	public Collection<Preference> getPreferences() {
		return preferences.values();
	}

	/**
	 * The collection of preference name under this group.
	 * 
	 * @return Collection of preference names under this group.
	 */
	public Set<String> getPreferenceNames() {
		return preferences.keySet();
	}

	/**
	 * Returns the enabled value signifying whether the preference group is enabled.
	 * 
	 * @return True for enabled, otherwise disabled.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Reset all preferences in this group to defaults.
	 */
	public abstract void reset();

	/**
	 * Sets the value with whether this group is enabled.
	 * 
	 * @param enabled
	 *            True for enabled, otherwise disabled.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public String toString() {
		return this.name;
	}

	/**
	 * Add preference to group.
	 * 
	 * @param name
	 *            Name of preference.
	 * @param type
	 *            Type of preference.
	 * @param value
	 *            Value of preference.
	 */
	protected void addPreference(String name, Type type, Object value) {
		addPreference(new Preference(name, type, value));
	}

	/**
	 * Add preference to group.
	 * 
	 * @param preference
	 *            Preference to add to group.
	 */
	protected void addPreference(Preference preference) {
		preferences.put(preference.getName(), preference);
	}

	/**
	 * Alters the stack to be of specific size. Allowing for not exceeding stack
	 * size. For FIFO situations.
	 * 
	 * Removes the item at the bottom of the stack if max size is reached and
	 * repeats until stack has capacity. If item to add is in the stack, reposition
	 * item to top of the stack.
	 * 
	 * @param stack
	 *            Stack to small size.
	 * @param item
	 *            Item to add to stack.
	 * @param key
	 *            Key of preference of stack.
	 */
	protected void addItemToStack(Stack<String> stack, String item, String key) {
		if (item == null || item.trim().length() == 0) {
			return;
		}

		if (stack.contains(item)) {
			stack.remove(item);
		}

		while (stack.size() >= MAX_STACK_SIZE) {
			stack.remove(0);
		}

		while (stack.push(item) == null) {
			stack.remove(0);
		}

		setPreference(key, Type.STRING_STACK, stack);
	}

	/**
	 * Clears the provided stack and updates the corresponding preference store.
	 * 
	 * @param stack
	 *            Stack to be cleared.
	 * @param key
	 *            Preference key of stack.
	 */
	protected void clearStack(Stack<String> stack, String key) {
		stack.clear();
		prefs.put(key, getStringFromStack(stack));
	}

	/**
	 * Decrypt the provided information.
	 * 
	 * @param info
	 *            Information to decrypted.
	 * @return Decrypted information.
	 */
	protected byte[] decrypt(byte[] info) {
		try {
			Encryption encryption = new Encryption("TripleDES");
			return encryption.decrypt(info);
		} catch (Exception e) {
			return new byte[0];
		}
	}

	/**
	 * Encrypts the provided information.
	 * 
	 * @param info
	 *            Information to encrypt.
	 * @return Encrypted information.
	 */
	protected byte[] encrypt(byte[] info) {
		try {
			Encryption encryption = new Encryption("TripleDES");
			return encryption.encrypt(info);
		} catch (Exception e) {
			return new byte[0];
		}
	}

	/**
	 * Generate a string from the provided map that can be used in preferences.
	 * 
	 * @param map
	 *            Map to generate string.
	 * @return String value of the map.
	 */
	private String getMapString(Map<?, ?> map) {
		StringBuffer sb = new StringBuffer();

		Iterator<?> i = map.entrySet().iterator();
		while (i.hasNext()) {
			Entry<?, ?> entry = (Entry<?, ?>) i.next();
			Object k = entry.getKey();
			Object v = entry.getValue();
			sb.append(k).append("=").append(v);
			if (i.hasNext()) {
				sb.append(",");
			}
		}

		return sb.toString();
	}

	/**
	 * Create the stack.
	 * 
	 * @see #MAX_STACK_SIZE
	 * @param stackStr
	 *            String representing the stack.
	 * @return Stack of strings.
	 */
	protected Stack<String> getStackFromString(String stackStr) {
		Stack<String> stack = new BoundedStack<String>(MAX_STACK_SIZE);
		if (stackStr != null) {
			String[] stackS = stackStr.split(",");
			for (int i = 0; i < stackS.length && i < MAX_STACK_SIZE; i++) {
				stack.push(stackS[i]);
			}
		}
		return stack;
	}

	/**
	 * Convert the provided stack (as string) to a string for preference store
	 * usage. The string is comma separated.
	 * 
	 * @param stack
	 *            Stack of strings.
	 * @return String representing the stack.
	 */
	public static String getStringFromStack(Stack<String> stack) {
		StringBuffer sb = new StringBuffer();
		for (Iterator<String> i = stack.iterator(); i.hasNext();) {
			sb.append(i.next());
			if (i.hasNext()) {
				sb.append(",");
			}
		}
		return sb.toString();
	}

	/**
	 * Initialize the preferences under this group.
	 */
	protected abstract void initialize();

	/**
	 * Remove preference from group.
	 * 
	 * @param name
	 *            Name of preference.
	 */
	protected void removePreference(String name) {
		preferences.remove(name);
	}

	/**
	 * Set preference to group.
	 * 
	 * @param name
	 *            Name of preference.
	 * @param type
	 *            Type of preference.
	 * @param value
	 *            Value of preference.
	 */
	protected void setPreference(String name, Type type, Object value) {
		setPreference(name, type, value, false, null);
	}

	/**
	 * Set preference to group.
	 * 
	 * @param name
	 *            Name of preference.
	 * @param type
	 *            Type of preference.
	 * @param value
	 *            Value of preference.
	 * @param encrypt
	 *            Value signifying whether to encrypt the provided value.
	 * @param usePrefs
	 *            Preferences to use for setting preference. If null, will use class
	 *            preferences.
	 */
	@SuppressWarnings("unchecked")
	public void setPreference(String name, Type type, Object value, boolean encrypt, Preferences usePrefs) {
		getPreference(name);
		removePreference(name);

		Preference currentPref = null;

		Preferences connNode = prefs;
		if (usePrefs != null) {
			connNode = usePrefs;
		}

		if (value == null) {// remove from store if no value
			connNode.remove(name);
			return;
		}
		switch (type) {
		case STRING_STACK:
			connNode.put(name, getStringFromStack((Stack<String>) value));
			currentPref = new Preference(name, Type.STRING_STACK, value);
			break;
		case MAP:
			connNode.put(name, getMapString((Map<?, ?>) value));
			currentPref = new Preference(name, Type.MAP, value);
			break;
		case BYTE_ARRAY:
			byte[] info = encrypt ? encrypt((byte[]) value) : (byte[]) value;
			connNode.putByteArray(name, info);
			currentPref = new Preference(name, Type.BYTE_ARRAY, value);
			break;
		case BOOLEAN:
			connNode.putBoolean(name, (Boolean) value);
			currentPref = new Preference(name, Type.BOOLEAN, value);
			break;
		case FLOAT:
			connNode.putFloat(name, (Float) value);
			currentPref = new Preference(name, Type.FLOAT, value);
			break;
		case DOUBLE:
			connNode.putDouble(name, (Double) value);
			currentPref = new Preference(name, Type.DOUBLE, value);
			break;
		case INT:
			connNode.putInt(name, (Integer) value);
			currentPref = new Preference(name, Type.INT, value);
			break;
		case LONG:
			connNode.putLong(name, (Long) value);
			currentPref = new Preference(name, Type.LONG, value);
			break;
		case STRING:
		default:
			connNode.put(name, (String) value);
			currentPref = new Preference(name, Type.STRING, value);
			break;
		}

		addPreference(currentPref);
	}
}
