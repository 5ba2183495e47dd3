package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A report request: the report type and its output format (see the BASIC_REPORT_* names in {@link com.calverel.ingress.core.ws.Common}).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasicReport", propOrder = {
    "type",
    "format"
})
public class BasicReport {

    @XmlElement(required = true)
    protected String type;
    @XmlElement(required = true)
    protected String format;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String value) {
        this.format = value;
    }

}
