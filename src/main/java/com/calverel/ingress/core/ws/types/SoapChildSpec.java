/*
 * Carries three required strings, name, type and occurs, which JAXB writes in that order through
 * field access.
 */
package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SoapChildSpec", propOrder = {
    "name",
    "type",
    "occurs"
})
public class SoapChildSpec {

    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String type;
    // Occurs is held as a string rather than a number, so any value written into it passes through
    // as text with no parsing or range check.
    @XmlElement(required = true)
    protected String occurs;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getOccurs() {
        return occurs;
    }

    public void setOccurs(String value) {
        this.occurs = value;
    }

}
