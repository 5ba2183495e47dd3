package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for LifecycleTransitionData complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="LifecycleTransitionData"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="promoteSignoffs" type="SignoffData" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="demoteSignoffs" type="SignoffData" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="source" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="destination" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="promoteValidationClassName" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="promoteValidationMacro" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="promoteActionClassName" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="promoteActionMacro" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="demoteValidationClassName" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="demoteValidationMacro" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="demoteActionClassName" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="demoteActionMacro" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LifecycleTransitionData", propOrder = { "promoteSignoffs",
		"demoteSignoffs" })
public class LifecycleTransitionData {

	// Both signoff lists share the SignoffData type. Only the element name, taken from the field
	// name, tells them apart in XML. propOrder writes all promote entries before any demote
	// entries.
	protected List<SignoffData> promoteSignoffs;
	protected List<SignoffData> demoteSignoffs;
	// Attributes are not listed in propOrder, which names elements only. A new attribute needs no
	// entry there, but a new element does. required = true on an attribute is not enforced when
	// reading unless schema validation is enabled. A null value is omitted on output.
	@XmlAttribute(name = "source", required = true)
	protected String source;
	// Same rules as source: declared required, but a null value is still omitted and an absent
	// attribute reads back as null.
	@XmlAttribute(name = "destination", required = true)
	protected String destination;
	// Optional attribute. A null value is not written, and a missing attribute reads back as null.
	// The other promote and demote class-name and macro attributes below follow the same rule.
	@XmlAttribute(name = "promoteValidationClassName")
	protected String promoteValidationClassName;
	@XmlAttribute(name = "promoteValidationMacro")
	protected String promoteValidationMacro;
	@XmlAttribute(name = "promoteActionClassName")
	protected String promoteActionClassName;
	@XmlAttribute(name = "promoteActionMacro")
	protected String promoteActionMacro;
	@XmlAttribute(name = "demoteValidationClassName")
	protected String demoteValidationClassName;
	@XmlAttribute(name = "demoteValidationMacro")
	protected String demoteValidationMacro;
	@XmlAttribute(name = "demoteActionClassName")
	protected String demoteActionClassName;
	@XmlAttribute(name = "demoteActionMacro")
	protected String demoteActionMacro;

	/**
	 * Gets the value of the promoteSignoffs property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the promoteSignoffs property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPromoteSignoffs().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link SignoffData }
	 * 
	 * 
	 */
	public List<SignoffData> getPromoteSignoffs() {
		// Created on first access so callers can append without a null check. An empty list writes
		// no promoteSignoffs elements.
		if (promoteSignoffs == null) {
			promoteSignoffs = new ArrayList<SignoffData>();
		}
		return this.promoteSignoffs;
	}

	/**
	 * Gets the value of the demoteSignoffs property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the demoteSignoffs property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getDemoteSignoffs().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link SignoffData }
	 * 
	 * 
	 */
	public List<SignoffData> getDemoteSignoffs() {
		// Same lazy creation as the promote list. The two lists are independent, and nothing here
		// keeps them in step.
		if (demoteSignoffs == null) {
			demoteSignoffs = new ArrayList<SignoffData>();
		}
		return this.demoteSignoffs;
	}

	/**
	 * Gets the value of the source property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSource() {
		return source;
	}

	/**
	 * Sets the value of the source property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSource(String value) {
		this.source = value;
	}

	/**
	 * Gets the value of the destination property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDestination() {
		return destination;
	}

	/**
	 * Sets the value of the destination property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDestination(String value) {
		this.destination = value;
	}

	/**
	 * Gets the value of the promoteValidationClassName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPromoteValidationClassName() {
		return promoteValidationClassName;
	}

	/**
	 * Sets the value of the promoteValidationClassName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPromoteValidationClassName(String value) {
		this.promoteValidationClassName = value;
	}

	/**
	 * Gets the value of the promoteValidationMacro property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPromoteValidationMacro() {
		return promoteValidationMacro;
	}

	/**
	 * Sets the value of the promoteValidationMacro property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPromoteValidationMacro(String value) {
		this.promoteValidationMacro = value;
	}

	/**
	 * Gets the value of the promoteActionClassName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPromoteActionClassName() {
		return promoteActionClassName;
	}

	/**
	 * Sets the value of the promoteActionClassName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPromoteActionClassName(String value) {
		this.promoteActionClassName = value;
	}

	/**
	 * Gets the value of the promoteActionMacro property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPromoteActionMacro() {
		return promoteActionMacro;
	}

	/**
	 * Sets the value of the promoteActionMacro property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPromoteActionMacro(String value) {
		this.promoteActionMacro = value;
	}

	/**
	 * Gets the value of the demoteValidationClassName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDemoteValidationClassName() {
		return demoteValidationClassName;
	}

	/**
	 * Sets the value of the demoteValidationClassName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDemoteValidationClassName(String value) {
		this.demoteValidationClassName = value;
	}

	/**
	 * Gets the value of the demoteValidationMacro property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDemoteValidationMacro() {
		return demoteValidationMacro;
	}

	/**
	 * Sets the value of the demoteValidationMacro property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDemoteValidationMacro(String value) {
		this.demoteValidationMacro = value;
	}

	/**
	 * Gets the value of the demoteActionClassName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDemoteActionClassName() {
		return demoteActionClassName;
	}

	/**
	 * Sets the value of the demoteActionClassName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDemoteActionClassName(String value) {
		this.demoteActionClassName = value;
	}

	/**
	 * Gets the value of the demoteActionMacro property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDemoteActionMacro() {
		return demoteActionMacro;
	}

	/**
	 * Sets the value of the demoteActionMacro property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDemoteActionMacro(String value) {
		this.demoteActionMacro = value;
	}

}
