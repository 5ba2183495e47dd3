/*
 * Carries a userid, a domain and a token as three required string elements, which JAXB writes in
 * that order through field access.
 */
package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValidateTokenRequestStruct", propOrder = {
    "userid",
    "domain",
    "token"
})
public class ValidateTokenRequestStruct {

    @XmlElement(required = true)
    protected String userid;
    @XmlElement(required = true)
    protected String domain;
    // The token is stored and returned as a plain String; no code here checks its format or its
    // length.
    @XmlElement(required = true)
    protected String token;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String value) {
        this.userid = value;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String value) {
        this.domain = value;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String value) {
        this.token = value;
    }

}
