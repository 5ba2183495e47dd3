package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Generic variant data.
 * 
 * <p>Java class for VariantData complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="VariantData">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="type" type="VariantDataType"/>
 *         &lt;element name="data" type="{http://www.w3.org/2001/XMLSchema}anyType" minOccurs="0"/>
 *         &lt;element name="list" type="VariantData" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="mapValue" type="VariantDataMap" minOccurs="0"/>
 *         &lt;element name="refValue" type="ReferenceData" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VariantData", propOrder = {
    "type",
    "data",
    "list",
    "mapValue",
    "refValue"
})
public class VariantData {

    // type is the only required element. Nothing in this class checks that it matches which of
    // data, list, mapValue or refValue is filled, and several of them can be set at once.
    @XmlElement(required = true)
    protected VariantDataType type;
    // data maps to xs:anyType, so JAXB marks the value with xsi:type. A value whose class JAXB
    // cannot bind makes marshalling fail, and a null value is omitted because the element is
    // optional.
    protected Object data;
    // list holds further VariantData, so values can nest to any depth, and each nested value
    // carries its own type.
    protected List<VariantData> list;
    protected VariantDataMap mapValue;
    protected ReferenceData refValue;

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

    /**
     * Gets the value of the data property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getData() {
        return data;
    }

    /**
     * Sets the value of the data property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setData(Object value) {
        this.data = value;
    }

    /**
     * Gets the value of the list property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the list property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getList().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link VariantData }
     * 
     * @return
     *     The value of the list property.
     */
    public List<VariantData> getList() {
        // The first call stores an empty list. An empty list writes no list elements, so after
        // reading it looks the same as one that was never set.
        if (list == null) {
            list = new ArrayList<VariantData>();
        }
        return this.list;
    }

    /**
     * Gets the value of the mapValue property.
     * 
     * @return
     *     possible object is
     *     {@link VariantDataMap }
     *     
     */
    public VariantDataMap getMapValue() {
        return mapValue;
    }

    /**
     * Sets the value of the mapValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link VariantDataMap }
     *     
     */
    public void setMapValue(VariantDataMap value) {
        this.mapValue = value;
    }

    /**
     * Gets the value of the refValue property.
     * 
     * @return
     *     possible object is
     *     {@link ReferenceData }
     *     
     */
    public ReferenceData getRefValue() {
        return refValue;
    }

    /**
     * Sets the value of the refValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReferenceData }
     *     
     */
    public void setRefValue(ReferenceData value) {
        this.refValue = value;
    }

}
