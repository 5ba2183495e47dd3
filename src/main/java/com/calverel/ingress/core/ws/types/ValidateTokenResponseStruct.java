/*
 * Returns a username together with FTP connection settings: server, port, user, password and a
 * secure flag. JAXB writes them in the propOrder sequence and uses field access; the accessors are
 * plain.
 */
package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValidateTokenResponseStruct", propOrder = {
    "username",
    "ftpServer",
    "ftpPort",
    "ftpUser",
    "ftpPassword",
    "ftpSecure"
})
public class ValidateTokenResponseStruct {

    @XmlElement(required = true)
    protected String username;
    @XmlElement(required = true)
    protected String ftpServer;
    // A primitive int, so a port that was never set reads as 0 and is still written.
    protected int ftpPort;
    @XmlElement(required = true)
    protected String ftpUser;
    // The FTP password is carried as a plain string element, so it is present in the marshalled
    // response.
    @XmlElement(required = true)
    protected String ftpPassword;
    // A Boolean object, unlike the int port, so it can be null, and JAXB then leaves the element
    // out; isFtpSecure can therefore return null, and unboxing that result would throw.
    protected Boolean ftpSecure;

    public String getUsername() {
        return username;
    }

    public void setUsername(String value) {
        this.username = value;
    }

    public String getFtpServer() {
        return ftpServer;
    }

    public void setFtpServer(String value) {
        this.ftpServer = value;
    }

    public int getFtpPort() {
        return ftpPort;
    }

    public void setFtpPort(int value) {
        this.ftpPort = value;
    }

    public String getFtpUser() {
        return ftpUser;
    }

    public void setFtpUser(String value) {
        this.ftpUser = value;
    }

    public String getFtpPassword() {
        return ftpPassword;
    }

    public void setFtpPassword(String value) {
        this.ftpPassword = value;
    }

    public Boolean isFtpSecure() {
        return ftpSecure;
    }

    public void setFtpSecure(Boolean value) {
        this.ftpSecure = value;
    }

}
