/*
 * JAXB-bound description of one object below a folder: its name, path, folder flag, last
 * modification time and length; ChildHierarchyEntryResponse adds the link fields for the REST
 * form.
 */
package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChildHierarchyEntry", propOrder = {
    "name",
    "path",
    "folder",
    "lastMod",
    "length"
})
public class ChildHierarchyEntry {

    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String path;
    // This is a primitive flag, so it is false when the element is missing.
    protected boolean folder;
    // Bound as xs:dateTime, so both the date and the time of day are carried.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar lastMod;
    // This is a primitive long, so it reads as 0 when absent, and a zero cannot tell an empty
    // length from a missing element.
    protected long length;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean value) {
        this.folder = value;
    }

    public XMLGregorianCalendar getLastMod() {
        return lastMod;
    }

    public void setLastMod(XMLGregorianCalendar value) {
        this.lastMod = value;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long value) {
        this.length = value;
    }

}
