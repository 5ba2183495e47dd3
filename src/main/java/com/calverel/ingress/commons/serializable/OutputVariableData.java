package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OutputVariableData complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="OutputVariableData"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="itemVar" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="processVar" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="displayOrder" type="{http://www.w3.org/2001/XMLSchema}int" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OutputVariableData", propOrder = {
    "itemVar",
    "processVar"
})
public class OutputVariableData {

    // required = true only marks the element as mandatory in the schema. Neither the setter nor
    // the field rejects null, so itemVar and processVar can still be unset when marshalled.
    @XmlElement(required = true)
    protected String itemVar;
    @XmlElement(required = true)
    protected String processVar;
    // Boxed Integer, so an absent displayOrder attribute stays null and the attribute is left out
    // when marshalling. This differs from the primitive int displayOrder in PropertySpecData,
    // which can never be absent.
    @XmlAttribute(name = "displayOrder")
    protected Integer displayOrder;

    /**
     * Gets the value of the itemVar property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getItemVar() {
        return itemVar;
    }

    /**
     * Sets the value of the itemVar property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setItemVar(String value) {
        this.itemVar = value;
    }

    /**
     * Gets the value of the processVar property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProcessVar() {
        return processVar;
    }

    /**
     * Sets the value of the processVar property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProcessVar(String value) {
        this.processVar = value;
    }

    /**
     * Gets the value of the displayOrder property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getDisplayOrder() {
        // Can return null when the attribute was absent. Unboxing the result into an int without a
        // check throws NullPointerException.
        return displayOrder;
    }

    /**
     * Sets the value of the displayOrder property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDisplayOrder(Integer value) {
        this.displayOrder = value;
    }

}
