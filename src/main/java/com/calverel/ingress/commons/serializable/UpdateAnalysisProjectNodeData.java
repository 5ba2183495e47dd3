package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Update analysis project node data.
 * 
 * <p>Java class for UpdateAnalysisProjectNodeData complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="UpdateAnalysisProjectNodeData">
 *   &lt;complexContent>
 *     &lt;extension base="AutoNodeData">
 *       &lt;sequence>
 *         &lt;element name="analysisProjectVar" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateAnalysisProjectNodeData", propOrder = {
    "analysisProjectVar"
})
public class UpdateAnalysisProjectNodeData
    extends AutoNodeData
{

    // As a schema extension, this element is written after all elements inherited from
    // AutoNodeData, and propOrder lists only this class's own field. Because it is required but
    // not nillable, a null value is omitted on output.
    @XmlElement(required = true)
    protected String analysisProjectVar;

    /**
     * Gets the value of the analysisProjectVar property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAnalysisProjectVar() {
        return analysisProjectVar;
    }

    /**
     * Sets the value of the analysisProjectVar property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAnalysisProjectVar(String value) {
        this.analysisProjectVar = value;
    }

}
