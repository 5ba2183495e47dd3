package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Subscription complex type.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Subscription", propOrder = {
    "objectPath",
    "subscriptionType"
})
public class Subscription {

    // Required by the schema, yet nothing here enforces it; a null path is simply left out of the
    // marshalled XML.
    @XmlElement(required = true)
    protected String objectPath;
    // A primitive int, so it is always written and reads as 0 when the element is absent.
    protected int subscriptionType;

    /**
     * Gets the value of the objectPath property.
     * 
     * @return
     * possible object is
     * {@link String }
     *     
     */
    public String getObjectPath() {
        return objectPath;
    }

    /**
     * Sets the value of the objectPath property.
     * 
     * @param value
     * allowed object is
     * {@link String }
     *     
     */
    public void setObjectPath(String value) {
        this.objectPath = value;
    }

    /**
     * Gets the value of the subscriptionType property.
     * 
     */
    public int getSubscriptionType() {
        return subscriptionType;
    }

    /**
     * Sets the value of the subscriptionType property.
     * 
     */
    public void setSubscriptionType(int value) {
        this.subscriptionType = value;
    }

}
