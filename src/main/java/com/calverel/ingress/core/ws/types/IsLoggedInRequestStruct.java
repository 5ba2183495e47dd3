/*
 * Carries a username, a workspace and a session id as three required string elements, which JAXB
 * writes in that order through field access.
 */
package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IsLoggedInRequestStruct", propOrder = {
    "username",
    "workspace",
    "sessionId"
})
public class IsLoggedInRequestStruct {

    // Required is declared on all three elements, but the setters accept null without any check,
    // so nothing in this class enforces that a value is present.
    @XmlElement(required = true)
    protected String username;
    @XmlElement(required = true)
    protected String workspace;
    @XmlElement(required = true)
    protected String sessionId;

    public String getUsername() {
        return username;
    }

    public void setUsername(String value) {
        this.username = value;
    }

    public String getWorkspace() {
        return workspace;
    }

    public void setWorkspace(String value) {
        this.workspace = value;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

}
