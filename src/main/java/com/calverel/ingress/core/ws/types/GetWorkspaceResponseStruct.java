package com.calverel.ingress.core.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetWorkspaceResponseStruct complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetWorkspaceResponseStruct", propOrder = {
    "workspaces"
})
public class GetWorkspaceResponseStruct {

    // Optional and repeated, with one element per workspace name. An empty list writes nothing.
    protected List<String> workspaces;

    /**
     * Gets the value of the workspaces property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the workspaces property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getWorkspaces().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getWorkspaces() {
        // The list is created lazily, and there is no setter. Callers edit the returned list.
        if (workspaces == null) {
            workspaces = new ArrayList<String>();
        }
        return this.workspaces;
    }

}
