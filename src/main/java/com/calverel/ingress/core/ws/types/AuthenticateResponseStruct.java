/*
 * JAXB-bound answer to an authentication: the user name and workspace, then the FTP server, port,
 * user, password and a secure flag, written as elements in the propOrder sequence.
 */
package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AuthenticateResponseStruct", propOrder = {
    "username",
    "workspace",
    "ftpServer",
    "ftpPort",
    "ftpUser",
    "ftpPassword",
    "ftpSecure"
})
public class AuthenticateResponseStruct {

    // Each String element in this class is declared required in the schema that the binding
    // describes.
    @XmlElement(required = true)
    protected String username;
    @XmlElement(required = true)
    protected String workspace;
    @XmlElement(required = true)
    protected String ftpServer;
    // This is a primitive int, so it reads as 0 when the XML leaves the element out, because
    // nothing else sets it.
    protected int ftpPort;
    @XmlElement(required = true)
    protected String ftpUser;
    @XmlElement(required = true)
    protected String ftpPassword;
    // Likewise, the flag stays false unless the element sets it.
    protected boolean ftpSecure;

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

    public boolean isFtpSecure() {
        return ftpSecure;
    }

    public void setFtpSecure(boolean value) {
        this.ftpSecure = value;
    }

}
