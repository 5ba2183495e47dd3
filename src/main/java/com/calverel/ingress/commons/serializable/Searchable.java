package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Searchable.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="Searchable"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="ALL"/&gt;
 *     &lt;enumeration value="ROOT"/&gt;
 *     &lt;enumeration value="NONE"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "Searchable")
@XmlEnum
public enum Searchable {

    ALL,
    ROOT,
    NONE;

    public String value() {
        return name();
    }

    /**
     * Enum.valueOf is case-sensitive. An unknown name throws IllegalArgumentException, and null
     * throws NullPointerException.
     */
    public static Searchable fromValue(String v) {
        return valueOf(v);
    }

}
