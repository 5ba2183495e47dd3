package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *           Serializable manifest of contents for a model.
 *         
 * 
 * <p>Java class for ContentManifestData complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContentManifestData", propOrder = {
    "name",
    "entries",
    "totalSize"
})
public class ContentManifestData {

    // Required only in the schema; a null name is omitted on marshal, and unmarshalling without
    // validation may leave it null.
    @XmlElement(required = true)
    protected String name;
    protected List<ContentManifestEntryData> entries;
    // Stored independently of entries; nothing here derives it from the entry lengths, so callers
    // must keep it in step with getEntries().
    protected long totalSize;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the entries property.
     * 
     * <p>This accessor method returns a reference to the live list,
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
     * {@link ContentManifestEntryData }
     * 
     * 
     */
    public List<ContentManifestEntryData> getEntries() {
        // Created on first request because JAXB leaves the field null when no entries elements are
        // read; an empty manifest and one with no entries element look the same.
        if (entries == null) {
            entries = new ArrayList<ContentManifestEntryData>();
        }
        return this.entries;
    }

    /**
     * Gets the value of the totalSize property.
     * 
     */
    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Sets the value of the totalSize property.
     * 
     */
    public void setTotalSize(long value) {
        this.totalSize = value;
    }

}
