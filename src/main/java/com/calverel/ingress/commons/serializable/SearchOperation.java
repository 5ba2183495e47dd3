package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SearchOperation.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="SearchOperation"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="all"/&gt;
 *     &lt;enumeration value="any"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "SearchOperation")
@XmlEnum
public enum SearchOperation {

    /**
     * The XML spellings all and any are lowercase while the constant names are uppercase. name()
     * and valueOf therefore cannot stand in for value() and fromValue.
     */
    @XmlEnumValue("all")
    ALL("all"),
    @XmlEnumValue("any")
    ANY("any");
    private final String value;

    SearchOperation(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match. ALL, an unknown string or null all end in
     * IllegalArgumentException.
     */
    public static SearchOperation fromValue(String v) {
        for (SearchOperation c: SearchOperation.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
