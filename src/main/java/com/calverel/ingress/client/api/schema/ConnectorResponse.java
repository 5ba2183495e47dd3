package com.calverel.ingress.client.api.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply holding a result string and exception data.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConnectorResponse", propOrder = {"value", "exception"})
public class ConnectorResponse {

    // value is always written, as nil when null.
    @XmlElement(required = true, nillable = true)
    protected String value;

    // exception is required and not nillable, so a schema-valid response carries an exception
    // element even when value is set.
    @XmlElement(required = true)
    protected ConnectorExceptionData exception;

    /**
     * Gets the value of the value property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the exception property.
     *
     * @return possible object is
     *         {@link ConnectorExceptionData }
     */
    public ConnectorExceptionData getException() {
        return exception;
    }

    /**
     * Sets the value of the exception property.
     *
     * @param exception allowed object is
     *                  {@link ConnectorExceptionData }
     */
    public void setException(ConnectorExceptionData exception) {
        this.exception = exception;
    }
}
