package com.calverel.ingress.commons.fts.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FtsException complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="FtsException"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="class" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="message" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="rootCause" type="FtsException" nillable="true"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FtsException", propOrder = {"clazz", "message", "rootCause"})
public class FtsException {
    // "class" is a Java keyword, so the field is named clazz and the XML name is set here;
    // propOrder lists the field name, not the element name.
    @XmlElement(name = "class", required = true)
    protected String clazz;
    @XmlElement(required = true)
    protected String message;
    // Nillable makes a null cause marshal as an empty element with xsi:nil instead of being left
    // out. Each cause nests one level deeper, so the chain has to end in null and must not loop
    // back on itself.
    @XmlElement(required = true, nillable = true)
    protected FtsException rootCause;

    /**
     * Gets the value of the clazz property.
     *
     * @return possible object is {@link String }
     */
    public String getClazz() {
        return clazz;
    }

    /**
     * Sets the value of the clazz property.
     *
     * @param value allowed object is {@link String }
     */
    public void setClazz(String value) {
        this.clazz = value;
    }

    /**
     * Gets the value of the message property.
     *
     * @return possible object is {@link String }
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the value of the message property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMessage(String value) {
        this.message = value;
    }

    /**
     * Gets the value of the rootCause property.
     *
     * @return possible object is {@link FtsException }
     */
    public FtsException getRootCause() {
        return rootCause;
    }

    /**
     * Sets the value of the rootCause property.
     *
     * @param value allowed object is {@link FtsException }
     */
    public void setRootCause(FtsException value) {
        this.rootCause = value;
    }

}
