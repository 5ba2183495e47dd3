/*
 * One query hit: the matched object, its identifier and a numeric rank, each set through a setter
 * and read back unchanged.
 */
package com.calverel.ingress.core.ws.messages;

import com.calverel.ingress.commons.serializable.ModelObjectData;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryResponse {

    /**
     * Primitive long, so an unset rank reads as 0.
     */
    private long rank;
    private String identifier;

    private ModelObjectData object;

    public ModelObjectData getObject() {
        return object;
    }

    public void setObject(ModelObjectData object) {
        this.object = object;
    }

    public long getRank() {
        return rank;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

}
