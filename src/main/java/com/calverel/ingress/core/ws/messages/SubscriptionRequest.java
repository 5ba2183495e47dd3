/*
 * Pairs an object path with a SubscriptionType; both stay null when the JSON omits them.
 */
package com.calverel.ingress.core.ws.messages;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SubscriptionRequest {
    
    private String objectPath;
    /**
     * The enum has no Jackson customization, so the JSON value must be a constant name such as
     * CHILD_ADDED, not its bit value.
     */
    private SubscriptionType subscriptionType;
    
    public String getObjectPath() {
        return objectPath;
    }
    
    public void setObjectPath(String objectPath) {
        this.objectPath = objectPath;
    }
    
    public SubscriptionType getSubscriptionType() {
        return subscriptionType;
    }
    
    public void setSubscriptionType(SubscriptionType subscriptionType) {
        this.subscriptionType = subscriptionType;
    }
}
