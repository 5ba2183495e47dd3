package com.calverel.ingress.commons.fts.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ListResponse complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ListResponse"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="FtsResponse"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="listEntry" type="ListEntry" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListResponse", propOrder = {"name", "listEntry"})
public class ListResponse extends FtsResponse {
    // Subclass elements follow the four inherited FtsResponse elements, in the order name then
    // listEntry.
    @XmlElement(required = true)
    protected String name;
    // No @XmlElement here, so the field name becomes the element name: one repeated element per
    // entry, with no wrapper element.
    protected List<ListEntry> listEntry;

    /**
     * Gets the value of the name property.
     *
     * @return possible object is {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the listEntry property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why
     * there is not a <CODE>set</CODE> method for the listEntry property.
     *
     * <p>For example, to add a new item, do as follows:
     *
     * <pre>
     *    getListEntry().add(newItem);
     * </pre>
     *
     * <p>Objects of the following type(s) are allowed in the list {@link ListEntry }
     */
    public List<ListEntry> getListEntry() {
        // Lazily created so the getter never returns null; an empty list marshals to no listEntry
        // elements, and a response read without entries also yields an empty list here.
        if (listEntry == null) {
            listEntry = new ArrayList<>();
        }
        return this.listEntry;
    }

}
