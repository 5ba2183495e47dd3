/*
 * Wraps a list of strings that JAXB writes as repeated names elements.
 */
package com.calverel.ingress.core.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetVersionNamesResponseStruct", propOrder = {
    "names"
})
public class GetVersionNamesResponseStruct {

    protected List<String> names;

    // Creates the list on the first call, so it never returns null; with no setter, callers fill
    // the live list this returns.
    public List<String> getNames() {
        if (names == null) {
            names = new ArrayList<String>();
        }
        return this.names;
    }

}
