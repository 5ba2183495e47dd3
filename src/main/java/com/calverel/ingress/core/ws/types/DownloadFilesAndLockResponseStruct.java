/*
 * JAXB-bound answer holding three string lists (items, errors, warnings), each created empty on
 * first read; there are no setters, so callers add to the list that a getter returns.
 */
package com.calverel.ingress.core.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DownloadFilesAndLockResponseStruct", propOrder = {
    "item",
    "errors",
    "warnings"
})
public class DownloadFilesAndLockResponseStruct {

    // Each list maps to a repeated element, and the field stays null until a getter or the
    // unmarshaller fills it.
    protected List<String> item;
    protected List<String> errors;
    protected List<String> warnings;

    public List<String> getItem() {
        if (item == null) {
            item = new ArrayList<String>();
        }
        return this.item;
    }

    public List<String> getErrors() {
        if (errors == null) {
            errors = new ArrayList<String>();
        }
        return this.errors;
    }

    public List<String> getWarnings() {
        if (warnings == null) {
            warnings = new ArrayList<String>();
        }
        return this.warnings;
    }

}
