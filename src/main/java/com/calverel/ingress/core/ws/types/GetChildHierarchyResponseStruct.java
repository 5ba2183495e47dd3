package com.calverel.ingress.core.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetChildHierarchyResponseStruct complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetChildHierarchyResponseStruct", propOrder = {
    "hierarchy"
})
public class GetChildHierarchyResponseStruct {

    // There is no @XmlElement, so the schema element is optional. Each entry becomes its own
    // repeated element, and an empty list writes nothing.
    protected List<ChildHierarchyEntry> hierarchy;

    /**
     * Gets the value of the hierarchy property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the hierarchy property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getHierarchy().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ChildHierarchyEntry }
     * 
     * 
     */
    public List<ChildHierarchyEntry> getHierarchy() {
        // The list is created on first access, so callers never need a null check.
        if (hierarchy == null) {
            hierarchy = new ArrayList<ChildHierarchyEntry>();
        }
        return this.hierarchy;
    }

}
