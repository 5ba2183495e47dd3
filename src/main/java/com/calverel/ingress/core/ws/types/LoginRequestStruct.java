/*
 * Carries a username, password, domain and locale as four required string elements, which JAXB
 * writes in that order through field access; the setters accept any value, including null.
 */
package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoginRequestStruct", propOrder = {
    "username",
    "password",
    "domain",
    "locale"
})
public class LoginRequestStruct {

    @XmlElement(required = true)
    protected String username;
    // The password is stored and returned as a plain String, and it is marshalled as element text
    // in the same way as the other three fields.
    @XmlElement(required = true)
    protected String password;
    @XmlElement(required = true)
    protected String domain;
    // The locale is a free-form string; no code here parses it or checks its format.
    @XmlElement(required = true)
    protected String locale;

    public String getUsername() {
        return username;
    }

    public void setUsername(String value) {
        this.username = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String value) {
        this.domain = value;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String value) {
        this.locale = value;
    }

}
