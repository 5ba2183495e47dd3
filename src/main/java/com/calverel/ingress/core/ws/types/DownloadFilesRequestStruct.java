package com.calverel.ingress.core.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DownloadFilesRequestStruct complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DownloadFilesRequestStruct", propOrder = {
    "pathElement"
})
public class DownloadFilesRequestStruct {

    // The XML element name is "PathElement", capitalized, unlike the field. Renaming either side
    // breaks the binding.
    @XmlElement(name = "PathElement", required = true)
    protected List<String> pathElement;

    /**
     * Gets the value of the pathElement property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the pathElement property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPathElement().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getPathElement() {
        // The list is created lazily, so it is never null. Add path elements to the returned list.
        if (pathElement == null) {
            pathElement = new ArrayList<String>();
        }
        return this.pathElement;
    }

}
