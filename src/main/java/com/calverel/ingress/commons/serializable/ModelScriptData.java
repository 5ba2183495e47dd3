package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ModelScriptData complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ModelScriptData"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="script" type="ScriptData"/&gt;
 *         &lt;element name="customActions" type="CustomActionData" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="removedActions" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ModelScriptData", propOrder = { "script", "customActions",
		"removedActions" })
public class ModelScriptData {

	// Required but not nillable, so a null script is simply left out on output. It is not enforced
	// when reading unless a schema is set.
	@XmlElement(required = true)
	protected ScriptData script;
	// Each item is its own customActions element, written before any removedActions element as
	// propOrder dictates.
	protected List<CustomActionData> customActions;
	// Plain strings, one removedActions element each. An empty list and a null list produce the
	// same output.
	protected List<String> removedActions;

	/**
	 * Gets the value of the script property.
	 * 
	 * @return possible object is {@link ScriptData }
	 * 
	 */
	public ScriptData getScript() {
		return script;
	}

	/**
	 * Sets the value of the script property.
	 * 
	 * @param value
	 *            allowed object is {@link ScriptData }
	 * 
	 */
	public void setScript(ScriptData value) {
		this.script = value;
	}

	/**
	 * Gets the value of the customActions property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the customActions property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getCustomActions().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link CustomActionData }
	 * 
	 * 
	 */
	public List<CustomActionData> getCustomActions() {
		// Created on first access so callers can add without a null check. This is the stored
		// list, not a snapshot.
		if (customActions == null) {
			customActions = new ArrayList<CustomActionData>();
		}
		return this.customActions;
	}

	/**
	 * Gets the value of the removedActions property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the removedActions property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getRemovedActions().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getRemovedActions() {
		// Same lazy creation. Duplicate strings are kept as separate elements.
		if (removedActions == null) {
			removedActions = new ArrayList<String>();
		}
		return this.removedActions;
	}

}
