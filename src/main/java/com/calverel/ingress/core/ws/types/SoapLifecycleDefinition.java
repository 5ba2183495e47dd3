package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SoapLifecycleDefinition complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="SoapLifecycleDefinition">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="definitionXml" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SoapLifecycleDefinition", propOrder = {
        "definitionXml"
})
public class SoapLifecycleDefinition {

    // Required and nillable, so a null value is still written as an element marked xsi:nil rather
    // than left out. The receiver always sees the element. The XML definition travels as one
    // escaped string, not as nested elements.
    @XmlElement(required = true, nillable = true)
    protected String definitionXml;

    /**
     * Gets the value of the definitionXml property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDefinitionXml() {
        return definitionXml;
    }

    /**
     * Sets the value of the definitionXml property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDefinitionXml(String value) {
        this.definitionXml = value;
    }

}
