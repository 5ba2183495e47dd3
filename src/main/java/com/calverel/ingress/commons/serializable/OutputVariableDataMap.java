package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OutputVariableDataMap complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="OutputVariableDataMap"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="entries" type="OutputVariableDataMapEntry" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OutputVariableDataMap", propOrder = {
    "entries"
})
public class OutputVariableDataMap {

    // Stays null until getEntries is first called or JAXB fills it while unmarshalling. A document
    // with no entries elements leaves it null.
    protected List<OutputVariableDataMapEntry> entries;

    /**
     * Gets the value of the entries property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the entries property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getEntries().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link OutputVariableDataMapEntry }
     * 
     * 
     * @return
     *     The value of the entries property.
     */
    public List<OutputVariableDataMapEntry> getEntries() {
        // Created on first read so callers never get null. An empty list marshals to no entries
        // elements, which minOccurs 0 allows.
        if (entries == null) {
            entries = new ArrayList<OutputVariableDataMapEntry>();
        }
        return this.entries;
    }

}
