package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Map of transition data objects.
 * 
 * <p>Java class for TransitionDataMap complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TransitionDataMap">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="entries" type="TransitionDataMapEntry" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransitionDataMap", propOrder = {
    "entries"
})
public class TransitionDataMap {

    // The map travels as an ordered list of entries. Order is kept on the wire, and nothing here
    // looks up keys or rejects repeated ones.
    protected List<TransitionDataMapEntry> entries;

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
     * {@link TransitionDataMapEntry }
     * 
     * @return
     *     The value of the entries property.
     */
    public List<TransitionDataMapEntry> getEntries() {
        // The first call stores an empty list so callers can add without a null check. A null list
        // and an empty one both marshal to zero entries elements.
        if (entries == null) {
            entries = new ArrayList<TransitionDataMapEntry>();
        }
        return this.entries;
    }

}
