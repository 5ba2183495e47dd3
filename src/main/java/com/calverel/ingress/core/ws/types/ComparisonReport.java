package com.calverel.ingress.core.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ComparisonReport complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComparisonReport", propOrder = {
    "objectPaths"
})
public class ComparisonReport
    extends BasicReport
{

    // Elements inherited from BasicReport come before these in the XML. Required applies to the
    // element, yet an empty list writes no objectPaths elements.
    @XmlElement(required = true)
    protected List<String> objectPaths;
    // Contents is an attribute on the report element, not a child element, which is why propOrder
    // leaves it out.
    @XmlAttribute(name = "contents", required = true)
    protected String contents;

    /**
     * Gets the value of the objectPaths property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the objectPaths property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getObjectPaths().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getObjectPaths() {
        // Lazy creation means a report unmarshalled without objectPaths still returns an empty,
        // writable list.
        if (objectPaths == null) {
            objectPaths = new ArrayList<String>();
        }
        return this.objectPaths;
    }

    /**
     * Gets the value of the contents property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getContents() {
        return contents;
    }

    /**
     * Sets the value of the contents property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setContents(String value) {
        this.contents = value;
    }

}
