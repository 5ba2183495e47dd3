package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Map of workflow block data objects.
 * 
 * <p>Java class for WorkflowBlockDataMap complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="WorkflowBlockDataMap">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="entries" type="WorkflowBlockDataMapEntry" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WorkflowBlockDataMap", propOrder = {
    "entries"
})
public class WorkflowBlockDataMap {

    // The map is an ordered list of entries. This class neither indexes them by key nor rejects
    // repeated keys.
    protected List<WorkflowBlockDataMapEntry> entries;

    /**
     * Gets the value of the entries property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the entries property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEntries().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link WorkflowBlockDataMapEntry }
     * 
     * @return
     *     The value of the entries property.
     */
    public List<WorkflowBlockDataMapEntry> getEntries() {
        // The first call stores an empty list so the getter never returns null. A null list and an
        // empty one both marshal to zero entries elements.
        if (entries == null) {
            entries = new ArrayList<WorkflowBlockDataMapEntry>();
        }
        return this.entries;
    }

}
