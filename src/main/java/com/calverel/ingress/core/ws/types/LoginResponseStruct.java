package com.calverel.ingress.core.ws.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LoginResponseStruct complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoginResponseStruct", propOrder = {
    "activeUri",
    "xferAction",
    "ftpServer",
    "ftpPort",
    "ftpUser",
    "ftpPassword",
    "svcHost",
    "svcHostPort",
    "userArchiveId",
    "token",
    "ftpSecure",
    "workspace",
    "workspaces"
})
public class LoginResponseStruct {

    // The fields bind directly in propOrder order. activeUri, userArchiveId and token are required
    // and not nillable.
    @XmlElement(required = true)
    protected String activeUri;
    // An int, so it defaults to 0 and is always written.
    protected int xferAction;
    @XmlElement(required = true, nillable = true)
    protected String ftpServer;
    // Ports are primitive ints that default to 0 when unset. 0 is sent as is, not as absent.
    protected int ftpPort;
    @XmlElement(required = true, nillable = true)
    protected String ftpUser;
    // The FTP credentials are nillable. Null is written as a nil element, so a response may carry
    // no FTP login.
    @XmlElement(required = true, nillable = true)
    protected String ftpPassword;
    @XmlElement(required = true, nillable = true)
    protected String svcHost;
    // Like ftpPort, this defaults to 0 when not set.
    protected int svcHostPort;
    @XmlElement(required = true)
    protected String userArchiveId;
    @XmlElement(required = true)
    protected String token;
    // The Boolean wrapper allows nil, so null means "not given" and is distinct from false.
    // Unboxing the result of isFtpSecure without a null check throws NullPointerException.
    @XmlElement(required = true, type = Boolean.class, nillable = true)
    protected Boolean ftpSecure;
    // The workspace is nillable, so a null value is written as nil.
    @XmlElement(required = true, nillable = true)
    protected String workspace;
    // Required and nillable. A null entry in the list is written as a nil element.
    @XmlElement(required = true, nillable = true)
    protected List<String> workspaces;

    /**
     * Gets the value of the activeUri property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getActiveUri() {
        return activeUri;
    }

    /**
     * Sets the value of the activeUri property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setActiveUri(String value) {
        this.activeUri = value;
    }

    /**
     * Gets the value of the xferAction property.
     * 
     */
    public int getXferAction() {
        return xferAction;
    }

    /**
     * Sets the value of the xferAction property.
     * 
     */
    public void setXferAction(int value) {
        this.xferAction = value;
    }

    /**
     * Gets the value of the ftpServer property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFtpServer() {
        return ftpServer;
    }

    /**
     * Sets the value of the ftpServer property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFtpServer(String value) {
        this.ftpServer = value;
    }

    /**
     * Gets the value of the ftpPort property.
     * 
     */
    public int getFtpPort() {
        return ftpPort;
    }

    /**
     * Sets the value of the ftpPort property.
     * 
     */
    public void setFtpPort(int value) {
        this.ftpPort = value;
    }

    /**
     * Gets the value of the ftpUser property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFtpUser() {
        return ftpUser;
    }

    /**
     * Sets the value of the ftpUser property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFtpUser(String value) {
        this.ftpUser = value;
    }

    /**
     * Gets the value of the ftpPassword property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFtpPassword() {
        return ftpPassword;
    }

    /**
     * Sets the value of the ftpPassword property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFtpPassword(String value) {
        this.ftpPassword = value;
    }

    /**
     * Gets the value of the svcHost property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSvcHost() {
        return svcHost;
    }

    /**
     * Sets the value of the svcHost property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSvcHost(String value) {
        this.svcHost = value;
    }

    /**
     * Gets the value of the svcHostPort property.
     * 
     */
    public int getSvcHostPort() {
        return svcHostPort;
    }

    /**
     * Sets the value of the svcHostPort property.
     * 
     */
    public void setSvcHostPort(int value) {
        this.svcHostPort = value;
    }

    /**
     * Gets the value of the userArchiveId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserArchiveId() {
        return userArchiveId;
    }

    /**
     * Sets the value of the userArchiveId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserArchiveId(String value) {
        this.userArchiveId = value;
    }

    /**
     * Gets the value of the token property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getToken() {
        return token;
    }

    /**
     * Sets the value of the token property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setToken(String value) {
        this.token = value;
    }

    /**
     * Gets the value of the ftpSecure property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isFtpSecure() {
        return ftpSecure;
    }

    /**
     * Sets the value of the ftpSecure property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setFtpSecure(Boolean value) {
        this.ftpSecure = value;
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
        // The list is created on first access, so it never returns null.
        if (workspaces == null) {
            workspaces = new ArrayList<String>();
        }
        return this.workspaces;
    }

}
