/*
 * Carries a required path string followed by a recursive flag, which JAXB writes through field
 * access.
 */
package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnlockObjectRequestStruct", propOrder = {
    "path",
    "recursive"
})
public class UnlockObjectRequestStruct {

    @XmlElement(required = true)
    protected String path;
    // A primitive boolean, so it is always written and is false unless it is set.
    protected boolean recursive;

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public boolean isRecursive() {
        return recursive;
    }

    public void setRecursive(boolean value) {
        this.recursive = value;
    }

}
