package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReferenceData complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ReferenceData"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="refName" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="archiveId" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/&gt;
 *         &lt;element name="path" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/&gt;
 *         &lt;element name="parentRef" type="ReferenceData" nillable="true"/&gt;
 *         &lt;element name="typename" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="firstChild" type="ReferenceData"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="basicType" type="ReferenceDataBasicType" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferenceData", propOrder = {
    "refName",
    "archiveId",
    "path",
    "parentRef",
    "typename",
    "firstChild"
})
public class ReferenceData {

    // The propOrder list fixes the element sequence and must name every mapped field. The schema
    // requires refName and typename, but their setters accept null.
    @XmlElement(required = true)
    protected String refName;
    // archiveId and path are nillable, so null is still written as an element with xsi:nil="true"
    // and reads back as null.
    @XmlElement(required = true, nillable = true)
    protected String archiveId;
    @XmlElement(required = true, nillable = true)
    protected String path;
    // The type is recursive through parentRef and firstChild. The marshaller walks every nested
    // reference, so these links must not form a cycle, for example a child whose parentRef points
    // back to its parent.
    @XmlElement(required = true, nillable = true)
    protected ReferenceData parentRef;
    @XmlElement(required = true)
    protected String typename;
    // Required but not nillable, so a null firstChild is left out when marshalling. The nesting of
    // references ends where firstChild is null.
    @XmlElement(required = true)
    protected ReferenceData firstChild;
    // Stays null when the attribute is absent. Only the getter substitutes a default.
    @XmlAttribute(name = "basicType")
    protected ReferenceDataBasicType basicType;

    /**
     * Gets the value of the refName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRefName() {
        return refName;
    }

    /**
     * Sets the value of the refName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRefName(String value) {
        this.refName = value;
    }

    /**
     * Gets the value of the archiveId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getArchiveId() {
        return archiveId;
    }

    /**
     * Sets the value of the archiveId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setArchiveId(String value) {
        this.archiveId = value;
    }

    /**
     * Gets the value of the path property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the parentRef property.
     * 
     * @return
     *     possible object is
     *     {@link ReferenceData }
     *     
     */
    public ReferenceData getParentRef() {
        return parentRef;
    }

    /**
     * Sets the value of the parentRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReferenceData }
     *     
     */
    public void setParentRef(ReferenceData value) {
        this.parentRef = value;
    }

    /**
     * Gets the value of the typename property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTypename() {
        return typename;
    }

    /**
     * Sets the value of the typename property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTypename(String value) {
        this.typename = value;
    }

    /**
     * Gets the value of the firstChild property.
     * 
     * @return
     *     possible object is
     *     {@link ReferenceData }
     *     
     */
    public ReferenceData getFirstChild() {
        return firstChild;
    }

    /**
     * Sets the value of the firstChild property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReferenceData }
     *     
     */
    public void setFirstChild(ReferenceData value) {
        this.firstChild = value;
    }

    /**
     * Gets the value of the basicType property.
     * 
     * @return
     *     possible object is
     *     {@link ReferenceDataBasicType }
     *     
     */
    public ReferenceDataBasicType getBasicType() {
        // An absent basicType reads as MODEL, so this getter never returns null. The field itself
        // stays null and the attribute is still left out when marshalling. Through the getter, an
        // absent value cannot be told apart from an explicit MODEL.
        if (basicType == null) {
            return ReferenceDataBasicType.MODEL;
        } else {
            return basicType;
        }
    }

    /**
     * Sets the value of the basicType property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReferenceDataBasicType }
     *     
     */
    public void setBasicType(ReferenceDataBasicType value) {
        this.basicType = value;
    }

}
