package com.calverel.ingress.core.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ChangeLogs complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeLogs", propOrder = {
    "entry"
})
public class ChangeLogs {

    // No element name is given, so each ChangeLogEntry maps to a repeated element named after the
    // field, "entry".
    protected List<ChangeLogEntry> entry;

    /**
     * Gets the value of the entry property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the entry property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getEntry().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ChangeLogEntry }
     * 
     * 
     */
    public List<ChangeLogEntry> getEntry() {
        // Lazy creation guarantees a non-null live list. With no setter, entries are added only
        // through this list.
        if (entry == null) {
            entry = new ArrayList<ChangeLogEntry>();
        }
        return this.entry;
    }

}
