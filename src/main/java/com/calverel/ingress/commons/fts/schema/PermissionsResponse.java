package com.calverel.ingress.commons.fts.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PermissionsResponse complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="PermissionsResponse"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="FtsResponse"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="permissions" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PermissionsResponse", propOrder = {"permissions"})
public class PermissionsResponse extends FtsResponse {

  // A primitive int: a missing permissions element reads back as 0, the same as an explicit 0. It
  // is written after the four inherited FtsResponse elements.
  protected int permissions;

  /**
   * Gets the value of the permissions property.
   *
   */
  public int getPermissions() {
    return permissions;
  }

  /**
   * Sets the value of the permissions property.
   *
   */
  public void setPermissions(int value) {
    this.permissions = value;
  }

}
