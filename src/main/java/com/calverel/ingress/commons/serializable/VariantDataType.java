package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Data type of variants.
 * 
 * <p>Java class for VariantDataType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="VariantDataType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="LIST"/>
 *     &lt;enumeration value="BOOLEAN"/>
 *     &lt;enumeration value="DATE"/>
 *     &lt;enumeration value="LONG"/>
 *     &lt;enumeration value="DOUBLE"/>
 *     &lt;enumeration value="STRING"/>
 *     &lt;enumeration value="HARD_REFERENCE"/>
 *     &lt;enumeration value="SOFT_REFERENCE"/>
 *     &lt;enumeration value="MAP"/>
 *     &lt;enumeration value="UNDEFINED"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "VariantDataType")
@XmlEnum
public enum VariantDataType {

    /**
     * The constant names are the XML string values themselves. Renaming a constant changes the
     * wire format and breaks reading of documents that use the old name.
     */
    LIST,
    BOOLEAN,
    DATE,
    LONG,
    DOUBLE,
    STRING,
    HARD_REFERENCE,
    SOFT_REFERENCE,
    MAP,
    UNDEFINED;

    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive. It throws IllegalArgumentException for an unknown string and
     * NullPointerException for null, with no fallback to UNDEFINED.
     */
    public static VariantDataType fromValue(String v) {
        return valueOf(v);
    }

}
