package com.calverel.ingress.core.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CreateUserRequestStruct complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreateUserRequestStruct", propOrder = {
    "username",
    "groups",
    "jobExecUser",
    "jobExecPw"
})
public class CreateUserRequestStruct {

    // The username is required and not nillable. A null value omits the element.
    @XmlElement(required = true)
    protected String username;
    // Not required, so an empty list writes no group elements at all. Being nillable, a null entry
    // inside the list is written as a nil element.
    @XmlElement(nillable = true)
    protected List<String> groups;
    // The job execution user and password are both required and nillable. A null value still
    // produces the element, marked nil.
    @XmlElement(required = true, nillable = true)
    protected String jobExecUser;
    @XmlElement(required = true, nillable = true)
    protected String jobExecPw;

    /**
     * Gets the value of the username property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUsername() {
        return username;
    }

    /**
     * Sets the value of the username property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUsername(String value) {
        this.username = value;
    }

    /**
     * Gets the value of the groups property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the groups property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getGroups().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getGroups() {
        // The list is created on first access, so callers never see null. There is no setter;
        // change the list this returns.
        if (groups == null) {
            groups = new ArrayList<String>();
        }
        return this.groups;
    }

    /**
     * Gets the value of the jobExecUser property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJobExecUser() {
        return jobExecUser;
    }

    /**
     * Sets the value of the jobExecUser property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJobExecUser(String value) {
        this.jobExecUser = value;
    }

    /**
     * Gets the value of the jobExecPw property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJobExecPw() {
        return jobExecPw;
    }

    /**
     * Sets the value of the jobExecPw property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJobExecPw(String value) {
        this.jobExecPw = value;
    }

}
