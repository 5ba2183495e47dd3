package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SoapPropertySpec complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="SoapPropertySpec">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="defaultValue" type="SoapVariant"/>
 *         &lt;element name="enumerations" type="SoapVariantArray" nillable="true"/>
 *         &lt;element name="multivalued" type="{http://www.w3.org/2001/XMLSchema}boolean" nillable="true"/>
 *         &lt;element name="category" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="label" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="required" type="{http://www.w3.org/2001/XMLSchema}boolean" nillable="true"/>
 *         &lt;element name="specifiedBy" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="constraints" type="SoapVariantMap"/>
 *         &lt;element name="type" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="displayOrder" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SoapPropertySpec", propOrder = {
        "defaultValue",
        "enumerations",
        "multivalued",
        "category",
        "label",
        "required",
        "specifiedBy",
        "constraints",
        "type",
        "displayOrder"
})
public class SoapPropertySpec {

    // Required and not nillable, so a null defaultValue is left out on marshal. A SoapVariant with
    // no items is still written as an element.
    @XmlElement(required = true)
    protected SoapVariant defaultValue;
    // enumerations may be nil: null means no array, while an empty SoapVariantArray is sent as an
    // element with no items.
    @XmlElement(required = true, nillable = true)
    protected SoapVariantArray enumerations;
    // multivalued and required are Boolean wrappers that may be null. Unboxing isMultivalued() or
    // isRequired() without a null check throws.
    @XmlElement(required = true, type = Boolean.class, nillable = true)
    protected Boolean multivalued;
    // category and label are nillable text, so null is sent as a nil element rather than omitted.
    @XmlElement(required = true, nillable = true)
    protected String category;
    @XmlElement(required = true, nillable = true)
    protected String label;
    @XmlElement(required = true, type = Boolean.class, nillable = true)
    protected Boolean required;
    // specifiedBy and constraints are required and not nillable, so null values are omitted when
    // marshalling.
    @XmlElement(required = true)
    protected String specifiedBy;
    @XmlElement(required = true)
    protected SoapVariantMap constraints;
    // type and displayOrder are primitive ints, so a missing element reads as 0 and cannot be told
    // from an explicit 0. This type is an int, unlike the String type in SoapModel.
    protected int type;
    // Nothing in this class sorts by displayOrder.
    protected int displayOrder;

    /**
     * Gets the value of the defaultValue property.
     *
     * @return possible object is
     * {@link SoapVariant }
     */
    public SoapVariant getDefaultValue() {
        return defaultValue;
    }

    /**
     * Sets the value of the defaultValue property.
     *
     * @param value allowed object is
     *              {@link SoapVariant }
     */
    public void setDefaultValue(SoapVariant value) {
        // Stores the SoapVariant by reference, so later changes to it show in this spec.
        this.defaultValue = value;
    }

    /**
     * Gets the value of the enumerations property.
     *
     * @return possible object is
     * {@link SoapVariantArray }
     */
    public SoapVariantArray getEnumerations() {
        return enumerations;
    }

    /**
     * Sets the value of the enumerations property.
     *
     * @param value allowed object is
     *              {@link SoapVariantArray }
     */
    public void setEnumerations(SoapVariantArray value) {
        // Passing null sends nil, which differs from sending an empty array.
        this.enumerations = value;
    }

    /**
     * Gets the value of the multivalued property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isMultivalued() {
        return multivalued;
    }

    /**
     * Sets the value of the multivalued property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setMultivalued(Boolean value) {
        this.multivalued = value;
    }

    /**
     * Gets the value of the category property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCategory() {
        return category;
    }

    /**
     * Sets the value of the category property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCategory(String value) {
        this.category = value;
    }

    /**
     * Gets the value of the label property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the value of the required property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isRequired() {
        return required;
    }

    /**
     * Sets the value of the required property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setRequired(Boolean value) {
        this.required = value;
    }

    /**
     * Gets the value of the specifiedBy property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSpecifiedBy() {
        return specifiedBy;
    }

    /**
     * Sets the value of the specifiedBy property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSpecifiedBy(String value) {
        this.specifiedBy = value;
    }

    /**
     * Gets the value of the constraints property.
     *
     * @return possible object is
     * {@link SoapVariantMap }
     */
    public SoapVariantMap getConstraints() {
        return constraints;
    }

    /**
     * Sets the value of the constraints property.
     *
     * @param value allowed object is
     *              {@link SoapVariantMap }
     */
    public void setConstraints(SoapVariantMap value) {
        this.constraints = value;
    }

    /**
     * Gets the value of the type property.
     */
    public int getType() {
        // Returns the raw int, which is also 0 when the element was missing.
        return type;
    }

    /**
     * Sets the value of the type property.
     */
    public void setType(int value) {
        this.type = value;
    }

    /**
     * Gets the value of the displayOrder property.
     */
    public int getDisplayOrder() {
        return displayOrder;
    }

    /**
     * Sets the value of the displayOrder property.
     */
    public void setDisplayOrder(int value) {
        this.displayOrder = value;
    }

}
