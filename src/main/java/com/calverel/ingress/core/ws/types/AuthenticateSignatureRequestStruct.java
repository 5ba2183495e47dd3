package com.calverel.ingress.core.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AuthenticateSignatureRequestStruct complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AuthenticateSignatureRequestStruct", propOrder = {
    "token",
    "userType",
    "workspace"
})
public class AuthenticateSignatureRequestStruct {

    // Each byte is marshalled as its own repeated token element, in propOrder position one, not as
    // one encoded value. An empty list writes no token element.
    @XmlElement(type = Byte.class)
    protected List<Byte> token;
    // A primitive int is always marshalled, and an absent userType unmarshals as 0.
    protected int userType;
    // The required flag is a schema constraint only: the setter accepts null.
    @XmlElement(required = true)
    protected String workspace;

    /**
     * Gets the value of the token property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the token property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getToken().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link Byte }
     * 
     * 
     */
    public List<Byte> getToken() {
        // Lazy creation means callers never see null, even after unmarshalling a request with no
        // token elements.
        if (token == null) {
            token = new ArrayList<Byte>();
        }
        return this.token;
    }

    /**
     * Gets the value of the userType property.
     * 
     */
    public int getUserType() {
        return userType;
    }

    /**
     * Sets the value of the userType property.
     * 
     */
    public void setUserType(int value) {
        this.userType = value;
    }

    /**
     * Gets the value of the workspace property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWorkspace() {
        return workspace;
    }

    /**
     * Sets the value of the workspace property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWorkspace(String value) {
        this.workspace = value;
    }

}
