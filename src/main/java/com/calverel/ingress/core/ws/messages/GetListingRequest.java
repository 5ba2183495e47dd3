/*
 * Jackson-bound listing request whose getters replace a missing path with an empty string and
 * missing type or action filters with empty sets, so readers never see null.
 */
package com.calverel.ingress.core.ws.messages;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashSet;
import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetListingRequest {

    private String path;
    private Set<String> allowedTypes;
    private Set<String> actions;
    /**
     * Stays true when the JSON omits sorted.
     */
    private boolean sorted = true;

    public String getPath() {
        // The default is written back into the field, so after setPath(null) the next read stores
        // and returns "".
        if (path == null) {
            path = "";
        }
        return path;
    }

    public Set<String> getAllowedTypes() {
        // Returns the stored set itself, so entries a caller adds persist in this request.
        if (allowedTypes == null) {
            allowedTypes = new HashSet<>();
        }
        return allowedTypes;
    }

    public Set<String> getActions() {
        if (actions == null) {
            actions = new HashSet<>();
        }
        return actions;
    }

    public boolean isSorted() {
        return sorted;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setAllowedTypes(Set<String> allowedTypes) {
        this.allowedTypes = allowedTypes;
    }

    public void setActions(Set<String> actions) {
        this.actions = actions;
    }

    public void setSorted(boolean sorted) {
        this.sorted = sorted;
    }
}
