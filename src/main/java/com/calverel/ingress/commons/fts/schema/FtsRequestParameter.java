package com.calverel.ingress.commons.fts.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A key/value parameter of an {@link FtsRequest}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FtsRequestParameter", propOrder = {"parameterKey", "parameterValue"})
public class FtsRequestParameter {
    @XmlElement(required = true)
    protected String parameterKey;
    @XmlElement(required = true, nillable = true)
    protected String parameterValue;

    public String getParameterKey() {
        return parameterKey;
    }

    public void setParameterKey(String value) {
        this.parameterKey = value;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    public void setParameterValue(String value) {
        this.parameterValue = value;
    }
}
