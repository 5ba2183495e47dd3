/*
 * JAXB-bound check-in request carrying the object id, the comment to record and a recursive flag,
 * written in that order.
 */
package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CheckinRequestStruct", propOrder = {
    "id",
    "comment",
    "recursive"
})
public class CheckinRequestStruct {

    @XmlElement(required = true)
    protected String id;
    @XmlElement(required = true)
    protected String comment;
    // This is a primitive flag, so it stays false when the element is absent, and a request that
    // omits it reads as non-recursive.
    protected boolean recursive;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    public boolean isRecursive() {
        return recursive;
    }

    public void setRecursive(boolean value) {
        this.recursive = value;
    }

}
