package com.calverel.ingress.commons.fts.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ChecksumResponse complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ChecksumResponse"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="FtsResponse"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="checksum" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChecksumResponse", propOrder = {"checksum"})
public class ChecksumResponse extends FtsResponse {

  // The element follows the inherited status, userDir, exception and dataPort elements, since an
  // extension appends its sequence after the base. Required only shapes the schema; a null value
  // is left out on marshal.
  @XmlElement(required = true)
  protected String checksum;

  /**
   * Gets the value of the checksum property.
   *
   * @return possible object is {@link String }
   */
  public String getChecksum() {
    return checksum;
  }

  /**
   * Sets the value of the checksum property.
   *
   * @param value
   *     allowed object is {@link String }
   */
  public void setChecksum(String value) {
    this.checksum = value;
  }

}
