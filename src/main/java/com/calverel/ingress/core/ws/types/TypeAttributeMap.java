package com.calverel.ingress.core.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TypeAttributeMap complex type.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TypeAttributeMap", propOrder = {
    "item"
})
public class TypeAttributeMap {

    // Stays null until getItem is first called or unmarshalling fills it, so an empty map and an
    // untouched one look the same to callers.
    protected List<TypeAttributeMapItem> item;

    /**
     * Gets the value of the item property.
     * 
     * <p> This accessor method returns a reference to the live list, 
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
     * {@link TypeAttributeMapItem } 
     * 
     * 
     */
    public List<TypeAttributeMapItem> getItem() {
        // Lazy creation means getItem never returns null.
        if (item == null) {
            item = new ArrayList<TypeAttributeMapItem>();
        }
        return this.item;
    }

}
