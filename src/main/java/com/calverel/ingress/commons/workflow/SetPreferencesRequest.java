package com.calverel.ingress.commons.workflow;

import com.calverel.ingress.commons.model.Variant;

import java.util.HashMap;
import java.util.Map;

/**
 * A request to set preferences.    The list of preferences
 * is a list of "key=variant" entries.
 *
 *
 */
public class SetPreferencesRequest {
    // The list of preferences. Stored as "key=variant" entries.
    Map<String, Variant> prefs = new HashMap<String, Variant>();

    /**
     * Add a preference entry.
     *
     * @param key
     * @param pref
     */
    public void addPreference(String key, Variant pref) {
        // A repeated key replaces the earlier preference. HashMap keeps no insertion order.
        prefs.put(key, pref);
    }

    /**
     * Retrieve the preferences in this request.   The returned
     * map is read/write.
     *
     * @return
     */
    public Map<String, Variant> getPreferences() {
        // Returns the live map, so changes made by the caller alter this request.
        return prefs;
    }

}
