package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SimulationDetailsReport complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="SimulationDetailsReport">
 *   &lt;complexContent>
 *     &lt;extension base="BasicReport">
 *       &lt;sequence>
 *         &lt;element name="objectPath" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SimulationDetailsReport", propOrder = {
        "objectPath"
})
public class SimulationDetailsReport
        extends BasicReport {

    // Only objectPath is declared here, and propOrder covers just this class's fields. The
    // BasicReport elements come first as part of the extended type. It is required in the schema
    // but left null if absent when no validation is done.
    @XmlElement(required = true)
    protected String objectPath;

    /**
     * Gets the value of the objectPath property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getObjectPath() {
        return objectPath;
    }

    /**
     * Sets the value of the objectPath property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setObjectPath(String value) {
        this.objectPath = value;
    }

}
