/*
 * JAXB-bound copy request with a source and a destination string, both required elements written
 * in that order.
 */
package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CopyRequestStruct", propOrder = {
    "source",
    "destination"
})
public class CopyRequestStruct {

    // Both fields are plain strings that the class stores as given, with no check of its own on
    // either.
    @XmlElement(required = true)
    protected String source;
    @XmlElement(required = true)
    protected String destination;

    public String getSource() {
        return source;
    }

    public void setSource(String value) {
        this.source = value;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String value) {
        this.destination = value;
    }

}
