package com.calverel.ingress.commons.fts.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One entry of a {@link ListResponse}: a file or folder with its name and length.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListEntry", propOrder = {"name", "directory", "length"})
public class ListEntry {
    @XmlElement(required = true)
    protected String name;
    protected boolean directory;
    protected long length;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean value) {
        this.directory = value;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long value) {
        this.length = value;
    }
}
