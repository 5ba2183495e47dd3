package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PermissionDataType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="PermissionDataType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="access"/&gt;
 *     &lt;enumeration value="create"/&gt;
 *     &lt;enumeration value="delete"/&gt;
 *     &lt;enumeration value="modify"/&gt;
 *     &lt;enumeration value="download"/&gt;
 *     &lt;enumeration value="lifecycle"/&gt;
 *     &lt;enumeration value="fullControl"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "PermissionDataType")
@XmlEnum
public enum PermissionDataType {

    @XmlEnumValue("access")
    ACCESS("access"),
    @XmlEnumValue("create")
    CREATE("create"),
    @XmlEnumValue("delete")
    DELETE("delete"),
    @XmlEnumValue("modify")
    MODIFY("modify"),
    @XmlEnumValue("download")
    DOWNLOAD("download"),
    @XmlEnumValue("lifecycle")
    LIFECYCLE("lifecycle"),
    /**
     * The XML spelling fullControl differs from the constant name FULL_CONTROL, so name() and
     * valueOf cannot replace value() and fromValue.
     */
    @XmlEnumValue("fullControl")
    FULL_CONTROL("fullControl");
    private final String value;

    PermissionDataType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match over all constants. Input such as Access, an unknown string or
     * null ends in IllegalArgumentException, with the input as the message.
     */
    public static PermissionDataType fromValue(String v) {
        for (PermissionDataType c: PermissionDataType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
