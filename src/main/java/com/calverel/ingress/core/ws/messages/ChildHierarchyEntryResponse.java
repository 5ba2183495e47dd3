package com.calverel.ingress.core.ws.messages;

import com.calverel.ingress.core.ws.types.ChildHierarchyEntry;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One object below a folder as the REST service sends it: the fields of the SOAP
 * {@link ChildHierarchyEntry}, and whether the object is a link, with the path it points to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChildHierarchyEntryResponse extends ChildHierarchyEntry {

    private boolean link;
    private String linkPath;

    public boolean isLink() {
        return link;
    }

    public void setLink(boolean link) {
        this.link = link;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }
}
