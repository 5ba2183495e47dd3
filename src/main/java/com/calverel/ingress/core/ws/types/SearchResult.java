package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * SearchResult complex type
 * 
 * <p>Java class for SearchResult complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SearchResult">
 *   &lt;complexContent>
 *     &lt;sequence>
 *       &lt;element name="rank" type="{http://www.w3.org/2001/XMLSchema}long "/>
 *       &lt;element name="identifier" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;element name="object" type="SoapModelObject"/>
 *     &lt;/sequence>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchResult", propOrder = {
    "rank",
    "identifier",
    "object"
})
public class SearchResult {

    // The rank is a primitive long with no annotation, so it is always marshalled. If it is never
    // set, it goes out as 0, which looks the same as a real rank of 0.
    protected long rank;
    // The identifier and object are required but not nillable. If either is left null it is
    // omitted on marshal, and the result no longer matches the schema sequence.
    @XmlElement(required = true)
    protected String identifier;
    @XmlElement(required = true)
    protected SoapModelObject object;

    /**
     * Gets the value of the rank property.
     * 
     */
    public long getRank() {
        return rank;
    }

    /**
     * Sets the value of the rank property.
     * 
     */
    public void setRank(long value) {
        this.rank = value;
    }

    /**
     * Gets the value of the identifier property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Sets the value of the identifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIdentifier(String value) {
        this.identifier = value;
    }

    /**
     * Gets the value of the object property.
     * 
     * @return
     *     possible object is
     *     {@link SoapModelObject }
     *     
     */
    public SoapModelObject getObject() {
        return object;
    }

    /**
     * Sets the value of the object property.
     * 
     * @param value
     *     allowed object is
     *     {@link SoapModelObject }
     *     
     */
    public void setObject(SoapModelObject value) {
        this.object = value;
    }

}
