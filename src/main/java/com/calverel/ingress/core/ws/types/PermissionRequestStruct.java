/*
 * Carries a path, a permission and a member as three required string elements, which JAXB writes
 * in that order through field access.
 */
package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PermissionRequestStruct", propOrder = {
    "path",
    "permission",
    "member"
})
public class PermissionRequestStruct {

    @XmlElement(required = true)
    protected String path;
    // The permission is a free-form string rather than an enum, so any value set here is
    // marshalled unchanged and has to be validated by the receiver.
    @XmlElement(required = true)
    protected String permission;
    @XmlElement(required = true)
    protected String member;

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String value) {
        this.permission = value;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String value) {
        this.member = value;
    }

}
