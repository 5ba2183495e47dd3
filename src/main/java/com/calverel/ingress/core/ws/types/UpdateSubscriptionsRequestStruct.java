/*
 * Carries a required username and a list of Subscription elements, which JAXB writes in that order
 * through field access.
 */
package com.calverel.ingress.core.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateSubscriptionsRequestStruct", propOrder = {
    "username",
    "subscriptions"
})
public class UpdateSubscriptionsRequestStruct {

    @XmlElement(required = true)
    protected String username;
    // The list has no required marker, so it is optional; when it is empty or was never created,
    // no subscriptions elements are written.
    protected List<Subscription> subscriptions;

    public String getUsername() {
        return username;
    }

    public void setUsername(String value) {
        this.username = value;
    }

    // Creates the list on the first call, so it never returns null; entries are added to the live
    // list this returns.
    public List<Subscription> getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new ArrayList<Subscription>();
        }
        return this.subscriptions;
    }

}
