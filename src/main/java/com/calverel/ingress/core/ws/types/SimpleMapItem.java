/*
 * Carries one key and one item string, a single entry of a key/value list, as two required
 * elements written through field access.
 */
package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SimpleMapItem", propOrder = {
    "key",
    "item"
})
public class SimpleMapItem {

    // Nothing here keeps keys unique; if several entries share a key, it is up to the code that
    // reads them to decide which value applies.
    @XmlElement(required = true)
    protected String key;
    @XmlElement(required = true)
    protected String item;

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String value) {
        this.item = value;
    }

}
