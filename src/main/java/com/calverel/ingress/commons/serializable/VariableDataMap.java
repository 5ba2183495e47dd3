package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Map of variables data objects.
 * 
 * <p>Java class for VariableDataMap complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="VariableDataMap">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="entries" type="VariableDataMapEntry" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VariableDataMap", propOrder = {
    "entries"
})
public class VariableDataMap {

    // Entries are kept as a list in insertion order. This class does no key lookup and does not
    // reject duplicate keys.
    protected List<VariableDataMapEntry> entries;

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
     * {@link VariableDataMapEntry }
     * 
     * @return
     *     The value of the entries property.
     */
    public List<VariableDataMapEntry> getEntries() {
        // Lazily created so the getter never returns null. Null and empty both marshal to no
        // entries elements, so the two cannot be told apart after reading.
        if (entries == null) {
            entries = new ArrayList<VariableDataMapEntry>();
        }
        return this.entries;
    }

}
