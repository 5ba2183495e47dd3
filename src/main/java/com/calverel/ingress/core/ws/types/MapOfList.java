package com.calverel.ingress.core.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MapOfList complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MapOfList", propOrder = {
    "item"
})
public class MapOfList {

    // There is no @XmlElement, so the item element is optional and repeated. An empty list writes
    // no items.
    protected List<MapOfListItem> item;

    /**
     * Gets the value of the item property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the item property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MapOfListItem }
     * 
     * 
     */
    public List<MapOfListItem> getItem() {
        // The list is created lazily, and there is no setter. Add items through the returned list,
        // which stays the object's own.
        if (item == null) {
            item = new ArrayList<MapOfListItem>();
        }
        return this.item;
    }

}
