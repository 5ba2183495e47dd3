package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *           Serializable customization extension data.
 *         
 * 
 * <p>Java class for ExtensionData complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExtensionData", propOrder = {
    "baseTypeName",
    "mixins",
    "name",
    "customActions",
    "customViews"
})
public class ExtensionData {

    // Elements are written in propOrder order, so mixins comes between baseTypeName and name. A
    // new element field must be added to propOrder or JAXB context creation fails.
    @XmlElement(required = true)
    protected String baseTypeName;
    // Order is kept as written, and duplicate names are stored as is, since List does not remove
    // repeats.
    protected List<String> mixins;
    @XmlElement(required = true)
    protected String name;
    // customActions and customViews are required only in the schema. A null value is left out of
    // the output, and unmarshalling without validation can leave either field null.
    @XmlElement(required = true)
    protected ModelScriptData customActions;
    @XmlElement(required = true)
    protected CustomViewsData customViews;

    /**
     * Gets the value of the baseTypeName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBaseTypeName() {
        return baseTypeName;
    }

    /**
     * Sets the value of the baseTypeName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBaseTypeName(String value) {
        this.baseTypeName = value;
    }

    /**
     * Gets the value of the mixins property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mixins property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMixins().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getMixins() {
        // Created on first call because JAXB leaves the field null when no mixins elements are
        // read; no mixins and an empty list look the same after a round trip.
        if (mixins == null) {
            mixins = new ArrayList<String>();
        }
        return this.mixins;
    }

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
     * Gets the value of the customActions property.
     * 
     * @return
     *     possible object is
     *     {@link ModelScriptData }
     *     
     */
    public ModelScriptData getCustomActions() {
        return customActions;
    }

    /**
     * Sets the value of the customActions property.
     * 
     * @param value
     *     allowed object is
     *     {@link ModelScriptData }
     *     
     */
    public void setCustomActions(ModelScriptData value) {
        this.customActions = value;
    }

    /**
     * Gets the value of the customViews property.
     * 
     * @return
     *     possible object is
     *     {@link CustomViewsData }
     *     
     */
    public CustomViewsData getCustomViews() {
        return customViews;
    }

    /**
     * Sets the value of the customViews property.
     * 
     * @param value
     *     allowed object is
     *     {@link CustomViewsData }
     *     
     */
    public void setCustomViews(CustomViewsData value) {
        this.customViews = value;
    }

}
