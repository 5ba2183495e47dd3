package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ScriptLanguage.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ScriptLanguage"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="bsh"/&gt;
 *     &lt;enumeration value="py"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "ScriptLanguage")
@XmlEnum
public enum ScriptLanguage {

    /**
     * The XML spellings bsh and py are lowercase while the constant names are uppercase. name()
     * and valueOf therefore cannot stand in for value() and fromValue.
     */
    @XmlEnumValue("bsh")
    BSH("bsh"),
    @XmlEnumValue("py")
    PY("py");
    private final String value;

    ScriptLanguage(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match. BSH, an unknown string or null all end in
     * IllegalArgumentException.
     */
    public static ScriptLanguage fromValue(String v) {
        for (ScriptLanguage c: ScriptLanguage.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
