package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PropertySpecData complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PropertySpecData"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="category" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="constraintsMap" type="VariantDataMap" nillable="true"/&gt;
 *         &lt;element name="defaultValueData" type="VariantData"/&gt;
 *         &lt;element name="displayOrder" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="enumerationsList" type="VariantData" maxOccurs="unbounded" minOccurs="0" nillable="true"/&gt;
 *         &lt;element name="label" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="multivalued" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="required" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="specifiedBy" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="type" type="VariantDataType"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertySpecData", propOrder = {
    "category",
    "constraintsMap",
    "defaultValueData",
    "displayOrder",
    "enumerationsList",
    "label",
    "multivalued",
    "required",
    "specifiedBy",
    "type"
})
public class PropertySpecData {

    // The propOrder list fixes the element sequence and must name every mapped field. The schema
    // requires category, label and specifiedBy, but their setters accept null.
    @XmlElement(required = true)
    protected String category;
    // Because this element is nillable, a null constraintsMap is still written, as an empty
    // element with xsi:nil="true". Reading that element back gives null.
    @XmlElement(required = true, nillable = true)
    protected VariantDataMap constraintsMap;
    // Required but not nillable, so a null defaultValueData is simply left out when marshalling.
    // No element is written in that case.
    @XmlElement(required = true)
    protected VariantData defaultValueData;
    // Primitive int, so an absent element reads as 0 and the value is always written. Unlike
    // OutputVariableData, there is no way to mark display order as unset.
    protected int displayOrder;
    // Nillable list: a null entry inside the list marshals as an xsi:nil element instead of being
    // dropped. Code reading this list must therefore expect null items.
    @XmlElement(nillable = true)
    protected List<VariantData> enumerationsList;
    @XmlElement(required = true)
    protected String label;
    // multivalued and required are primitive booleans that read as false when absent. This
    // required field is data carried by the property spec, not the required flag of @XmlElement.
    protected boolean multivalued;
    protected boolean required;
    @XmlElement(required = true)
    protected String specifiedBy;
    // Required and not nillable, so a null type is left out when marshalling.
    @XmlElement(required = true)
    protected VariantDataType type;

    /**
     * Gets the value of the category property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCategory() {
        return category;
    }

    /**
     * Sets the value of the category property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCategory(String value) {
        this.category = value;
    }

    /**
     * Gets the value of the constraintsMap property.
     * 
     * @return
     *     possible object is
     *     {@link VariantDataMap }
     *     
     */
    public VariantDataMap getConstraintsMap() {
        return constraintsMap;
    }

    /**
     * Sets the value of the constraintsMap property.
     * 
     * @param value
     *     allowed object is
     *     {@link VariantDataMap }
     *     
     */
    public void setConstraintsMap(VariantDataMap value) {
        this.constraintsMap = value;
    }

    /**
     * Gets the value of the defaultValueData property.
     * 
     * @return
     *     possible object is
     *     {@link VariantData }
     *     
     */
    public VariantData getDefaultValueData() {
        return defaultValueData;
    }

    /**
     * Sets the value of the defaultValueData property.
     * 
     * @param value
     *     allowed object is
     *     {@link VariantData }
     *     
     */
    public void setDefaultValueData(VariantData value) {
        this.defaultValueData = value;
    }

    /**
     * Gets the value of the displayOrder property.
     * 
     */
    public int getDisplayOrder() {
        return displayOrder;
    }

    /**
     * Sets the value of the displayOrder property.
     * 
     */
    public void setDisplayOrder(int value) {
        this.displayOrder = value;
    }

    /**
     * Gets the value of the enumerationsList property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the enumerationsList property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getEnumerationsList().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link VariantData }
     * 
     * 
     * @return
     *     The value of the enumerationsList property.
     */
    public List<VariantData> getEnumerationsList() {
        // Created on first read so callers never get null. An empty list marshals to no
        // enumerationsList elements.
        if (enumerationsList == null) {
            enumerationsList = new ArrayList<VariantData>();
        }
        return this.enumerationsList;
    }

    /**
     * Gets the value of the label property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the value of the multivalued property.
     * 
     */
    public boolean isMultivalued() {
        return multivalued;
    }

    /**
     * Sets the value of the multivalued property.
     * 
     */
    public void setMultivalued(boolean value) {
        this.multivalued = value;
    }

    /**
     * Gets the value of the required property.
     * 
     */
    public boolean isRequired() {
        return required;
    }

    /**
     * Sets the value of the required property.
     * 
     */
    public void setRequired(boolean value) {
        this.required = value;
    }

    /**
     * Gets the value of the specifiedBy property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSpecifiedBy() {
        return specifiedBy;
    }

    /**
     * Sets the value of the specifiedBy property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSpecifiedBy(String value) {
        this.specifiedBy = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link VariantDataType }
     *     
     */
    public VariantDataType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link VariantDataType }
     *     
     */
    public void setType(VariantDataType value) {
        this.type = value;
    }

}
