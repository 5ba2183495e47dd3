/*
 * JAXB-bound answer carrying one list of strings as repeated item elements.
 */
package com.calverel.ingress.core.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DownloadFilesResponseStruct", propOrder = {
    "item"
})
public class DownloadFilesResponseStruct {

    protected List<String> item;

    // Creates the list on the first call and returns the live list, so callers add to it directly.
    public List<String> getItem() {
        if (item == null) {
            item = new ArrayList<String>();
        }
        return this.item;
    }

}
