package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *           Serializable auto node data.
 *         
 * 
 * <p>Java class for AutoNodeData complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AutoNodeData", propOrder = {
    "macro",
    "nodeProcessorClassName"
})
public class AutoNodeData
    extends NodeData
{

    // Required only sets minOccurs to 1 in a generated schema. Without schema validation, a
    // document lacking macro still unmarshals with a null field, and a null macro is left out when
    // marshalling.
    @XmlElement(required = true)
    protected String macro;
    // Same rule as macro: a null value drops the element from the output instead of failing.
    @XmlElement(required = true)
    protected String nodeProcessorClassName;

    /**
     * Gets the value of the macro property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMacro() {
        return macro;
    }

    /**
     * Sets the value of the macro property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMacro(String value) {
        this.macro = value;
    }

    /**
     * Gets the value of the nodeProcessorClassName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNodeProcessorClassName() {
        return nodeProcessorClassName;
    }

    /**
     * Sets the value of the nodeProcessorClassName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNodeProcessorClassName(String value) {
        this.nodeProcessorClassName = value;
    }

}
