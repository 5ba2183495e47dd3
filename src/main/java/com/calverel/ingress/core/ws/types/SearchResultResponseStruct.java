/*
 * Wraps a list of SearchResult elements that JAXB writes as repeated results elements.
 */
package com.calverel.ingress.core.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchResultResponseStruct", propOrder = {
    "results"
})
public class SearchResultResponseStruct {

    protected List<SearchResult> results;

    // Creates the list on the first call, so it never returns null; with no setter, results are
    // added to the live list this returns.
    public List<SearchResult> getResults() {
        if (results == null) {
            results = new ArrayList<SearchResult>();
        }
        return this.results;
    }

}
