/*
 * Wraps a map of string preference entries received as JSON.
 */
package com.calverel.ingress.core.ws.messages;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SetPreferencesRequest {

    /**
     * Jackson takes the property name from getPreferences and setPreferences, so the JSON key is
     * preferences, not prefs.
     */
    private Map<String, String> prefs;

    public Map<String, String> getPreferences() {
        return prefs;
    }

    public void setPreferences(Map<String, String> prefs) {
        this.prefs = prefs;
    }

}
