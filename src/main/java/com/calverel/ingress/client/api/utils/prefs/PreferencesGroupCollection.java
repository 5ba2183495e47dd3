package com.calverel.ingress.client.api.utils.prefs;

import java.util.HashMap;
import java.util.Map;

/**
 * The collection of {PreferencesGroup}.
 *
 */
public class PreferencesGroupCollection {

	/**
	 * The name of this collection.
	 */
	private String name;

	/**
	 * The collection of {PreferencesGroup}.
	 */
	private Map<String, PreferencesGroup> groups;

	/**
	 * Creates a preference group collection with an empty collection of preference
	 * groups.
	 * 
	 * @param name
	 *            The name of the collection.
	 */
	public PreferencesGroupCollection(String name) {
		this(name, new HashMap<String, PreferencesGroup>());
	}

	/**
	 * Creates a preference group collection with the provided collection of
	 * preference groups.
	 * 
	 * @param name
	 *            The name of the collection.
	 * @param groups
	 *            The map of {PreferenceGroup} with key using name of group.
	 */
	public PreferencesGroupCollection(String name, Map<String, PreferencesGroup> groups) {
		this.name = name;
		this.groups = groups;
	}

	/**
	 * Add the provided {PreferenceGroup} to the collection. If exist, update with
	 * new group.
	 * 
	 * @param group
	 *            Preference group for the collection.
	 */
	public void addPreferencesGroup(PreferencesGroup group) {
		this.groups.put(group.getName(), group);
	}

	public Map<String, PreferencesGroup> getPreferencesGroup() {
		return groups;
	}

	/**
	 * Returns the preference group from the collection.
	 * 
	 * @param name
	 *            Name of the group to return from the collection of groups.
	 * @return Preference group with provided name.
	 */
	public PreferencesGroup getPreferencesGroup(String name) {
		return groups.get(name);
	}

	/**
	 * Remove the provided {PreferenceGroup} from the collection.
	 * 
	 * @param group
	 *            Group to be removed from the collection.
	 */
	public void removePreferencesGroup(PreferencesGroup group) {
		removePreferencesGroup(group.getName());
	}

	/**
	 * Remove the provided {PreferenceGroup} using the group name.
	 * 
	 * @param name
	 *            Name of group to be removed from the collection.
	 */
	public void removePreferencesGroup(String name) {
		groups.remove(name);
	}

	/**
	 * Reset all preference values to defaults.
	 */
	public void reset() {
		for (PreferencesGroup group : groups.values()) {
			group.reset();
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
