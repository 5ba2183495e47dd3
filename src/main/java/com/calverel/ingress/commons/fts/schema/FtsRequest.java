package com.calverel.ingress.commons.fts.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FtsRequest complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="FtsRequest"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="action" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="requestParameters" type="FtsRequestParameter" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FtsRequest", propOrder = {"action", "requestParameters"})
public class FtsRequest {
    // A primitive, so an absent action element reads back as 0 and the field can never be left
    // unset.
    protected int action;
    protected List<FtsRequestParameter> requestParameters;

    /**
     * Gets the value of the action property.
     */
    public int getAction() {
        return action;
    }

    /**
     * Sets the value of the action property.
     */
    public void setAction(int value) {
        this.action = value;
    }

    /**
     * Gets the value of the requestParameters property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why
     * there is not a <CODE>set</CODE> method for the requestParameters property.
     *
     * <p>For example, to add a new item, do as follows:
     *
     * <pre>
     *    getRequestParameters().add(newItem);
     * </pre>
     *
     * <p>Objects of the following type(s) are allowed in the list {@link FtsRequestParameter }
     */
    public List<FtsRequestParameter> getRequestParameters() {
        // Created on first access, so this getter never returns null and callers add to the
        // returned list directly; an empty list writes no requestParameters elements.
        if (requestParameters == null) {
            requestParameters = new ArrayList<>();
        }
        return this.requestParameters;
    }

}
