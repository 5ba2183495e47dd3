package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for MonitorNodeData complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="MonitorNodeData"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="NodeData"&gt;
 *       &lt;attribute name="monitoredProcessVar" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MonitorNodeData")
public class MonitorNodeData extends NodeData {

	/**
	 * Adds only an attribute, so no propOrder is needed. The inherited NodeData elements keep
	 * their order. A null value is not written, and an absent attribute reads back as null.
	 */
	@XmlAttribute(name = "monitoredProcessVar")
	protected String monitoredProcessVar;

	/**
	 * Gets the value of the monitoredProcessVar property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMonitoredProcessVar() {
		return monitoredProcessVar;
	}

	/**
	 * Sets the value of the monitoredProcessVar property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMonitoredProcessVar(String value) {
		this.monitoredProcessVar = value;
	}

}
