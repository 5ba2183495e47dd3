package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *           Serializable custom views data.
 *         
 * 
 * <p>Java class for CustomViewsData complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomViewsData", propOrder = {
    "views",
    "defaultView"
})
public class CustomViewsData {

    // The default view is written out in full, separately from views, since no ID reference ties
    // them. After a round trip, it is a distinct object even if it was the same instance as a list
    // element.
    protected List<CustomViewData> views;
    // Required only in the schema; a null defaultView is omitted when marshalling.
    @XmlElement(required = true)
    protected CustomViewData defaultView;

    /**
     * Gets the value of the views property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the views property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getViews().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CustomViewData }
     * 
     * 
     */
    public List<CustomViewData> getViews() {
        // The list stays null until first requested or filled by unmarshalling, so this getter
        // never returns null.
        if (views == null) {
            views = new ArrayList<CustomViewData>();
        }
        return this.views;
    }

    /**
     * Gets the value of the defaultView property.
     * 
     * @return
     *     possible object is
     *     {@link CustomViewData }
     *     
     */
    public CustomViewData getDefaultView() {
        return defaultView;
    }

    /**
     * Sets the value of the defaultView property.
     * 
     * @param value
     *     allowed object is
     *     {@link CustomViewData }
     *     
     */
    public void setDefaultView(CustomViewData value) {
        this.defaultView = value;
    }

}
