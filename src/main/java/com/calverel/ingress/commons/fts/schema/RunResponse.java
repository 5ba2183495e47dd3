package com.calverel.ingress.commons.fts.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RunResponse complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="RunResponse"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="FtsResponse"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="runErrorCode" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RunResponse", propOrder = {"runErrorCode"})
public class RunResponse extends FtsResponse {

  // A primitive, so a missing runErrorCode unmarshals as 0. It is separate from the inherited
  // status and exception and is written after them.
  protected int runErrorCode;

  /**
   * Gets the value of the runErrorCode property.
   *
   */
  public int getRunErrorCode() {
    return runErrorCode;
  }

  /**
   * Sets the value of the runErrorCode property.
   *
   */
  public void setRunErrorCode(int value) {
    this.runErrorCode = value;
  }

}
