/*
 * JAXB-bound entry of a version history: who created the version, when, with what comment, and the
 * version label, in that element order; ChangeLogResponse extends it for the REST form.
 */
package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeLogEntry", propOrder = {
    "creator",
    "creationTime",
    "comment",
    "version"
})
public class ChangeLogEntry {

    @XmlElement(required = true)
    protected String creator;
    // @XmlSchemaType maps the calendar to xs:dateTime, so both the date and the time of day are
    // written, with a timezone offset if the calendar holds one.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar creationTime;
    @XmlElement(required = true)
    protected String comment;
    // The version is kept as a String, not a number.
    @XmlElement(required = true)
    protected String version;

    public String getCreator() {
        return creator;
    }

    public void setCreator(String value) {
        this.creator = value;
    }

    public XMLGregorianCalendar getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(XMLGregorianCalendar value) {
        this.creationTime = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

}
