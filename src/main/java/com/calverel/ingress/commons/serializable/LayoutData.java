package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LayoutData complex type: the positions of the cells of a graph.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LayoutData", propOrder = {
    "location"
})
public class LayoutData {

    protected List<LocationData> location;

    /**
     * Gets the live list of locations.
     */
    public List<LocationData> getLocation() {
        if (location == null) {
            location = new ArrayList<LocationData>();
        }
        return this.location;
    }

}
