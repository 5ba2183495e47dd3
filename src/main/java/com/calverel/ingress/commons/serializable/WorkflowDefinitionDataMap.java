package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Map of workflow definition data objects.
 * 
 * <p>Java class for WorkflowDefinitionDataMap complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="WorkflowDefinitionDataMap">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="entries" type="WorkflowDefinitionDataMapEntry" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WorkflowDefinitionDataMap", propOrder = {
    "entries"
})
public class WorkflowDefinitionDataMap {

    // Entries are serialized in list order. No key lookup or uniqueness check is done in this
    // class.
    protected List<WorkflowDefinitionDataMapEntry> entries;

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
     * {@link WorkflowDefinitionDataMapEntry }
     * 
     * @return
     *     The value of the entries property.
     */
    public List<WorkflowDefinitionDataMapEntry> getEntries() {
        // Lazy creation means callers can add without a null check. An empty list writes nothing,
        // so after reading it is indistinguishable from an absent one.
        if (entries == null) {
            entries = new ArrayList<WorkflowDefinitionDataMapEntry>();
        }
        return this.entries;
    }

}
