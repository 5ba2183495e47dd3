package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReferenceDataBasicType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ReferenceDataBasicType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="CONTAINER"/&gt;
 *     &lt;enumeration value="FILE"/&gt;
 *     &lt;enumeration value="MODEL"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "ReferenceDataBasicType")
@XmlEnum
public enum ReferenceDataBasicType {

    CONTAINER,
    FILE,
    MODEL;

    public String value() {
        return name();
    }

    /**
     * Enum.valueOf is case-sensitive. An unknown name throws IllegalArgumentException, and null
     * throws NullPointerException.
     */
    public static ReferenceDataBasicType fromValue(String v) {
        return valueOf(v);
    }

}
