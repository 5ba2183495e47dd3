package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A container class that contains specific fault message for security faults.
 * 
 * <p>
 * Java class for SecurityFaultInfo complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="SecurityFaultInfo">
 *   &lt;complexContent>
 *     &lt;extension base="FaultInfo">
 *       &lt;sequence>
 *         &lt;element name="noLicense" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="tooManyConnections" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SecurityFaultInfo", propOrder = { 
        "noLicense", 
        "tooManyConnections" 
})
public class SecurityFaultInfo extends FaultInfo {

    // Primitive booleans default to false, so a fault built without setting them reports neither
    // cause. These two elements are written after the inherited FaultInfo content, in propOrder
    // order.
    protected boolean noLicense;
    protected boolean tooManyConnections;

    /**
     * Gets the value of the noLicense property.
     * 
     */
    public boolean isNoLicense() {
        return noLicense;
    }

    /**
     * Sets the value of the noLicense property.
     * 
     */
    public void setNoLicense(boolean value) {
        this.noLicense = value;
    }

    /**
     * Gets the value of the tooManyConnections property.
     * 
     */
    public boolean isTooManyConnections() {
        return tooManyConnections;
    }

    /**
     * Sets the value of the tooManyConnections property.
     * 
     */
    public void setTooManyConnections(boolean value) {
        this.tooManyConnections = value;
    }

}
