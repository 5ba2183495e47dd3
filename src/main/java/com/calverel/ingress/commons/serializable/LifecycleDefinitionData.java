package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for LifecycleDefinitionData complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="LifecycleDefinitionData"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="ekmVersion" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="literal" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="script" type="ScriptData"/&gt;
 *         &lt;element name="typesMap" type="LifecycleTypeDataMap"/&gt;
 *         &lt;element name="signoffWorkflowsMap" type="WorkflowDefinitionDataMap"/&gt;
 *         &lt;element name="stagesMap" type="LifecycleStageDataMap"/&gt;
 *         &lt;element name="startStage" type="LifecycleStageData"/&gt;
 *         &lt;element name="transitions" type="LifecycleTransitionData" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="layout" type="LayoutData" nillable="true"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LifecycleDefinitionData", propOrder = { "ekmVersion",
		"literal", "script", "typesMap", "signoffWorkflowsMap", "stagesMap",
		"startStage", "transitions", "layout" })
public class LifecycleDefinitionData {

	// Fields are bound directly because of FIELD access, so unmarshalling fills them without
	// calling these setters or the lazy list getters. With this access type the XML element name
	// defaults to the field name, so renaming a field changes the document format. Every bound
	// field must also appear in propOrder, which fixes the element order on output. A field
	// missing from that list makes creating the JAXB context fail.
	@XmlElement(required = true)
	protected String ekmVersion;
	// Primitive, so it is always written, and it reads as false when the element is absent from
	// the input.
	protected boolean literal;
	// required = true only shapes the schema. A null value here is simply left out on output.
	// Unmarshalling does not reject a missing element unless a schema is set on the unmarshaller.
	@XmlElement(required = true)
	protected ScriptData script;
	@XmlElement(required = true)
	protected LifecycleTypeDataMap typesMap;
	@XmlElement(required = true)
	protected WorkflowDefinitionDataMap signoffWorkflowsMap;
	@XmlElement(required = true)
	protected LifecycleStageDataMap stagesMap;
	@XmlElement(required = true)
	protected LifecycleStageData startStage;
	// Each item becomes its own transitions element. An empty list and a null list produce the
	// same output, which is no elements at all.
	protected List<LifecycleTransitionData> transitions;
	// nillable: a null layout is still written, as an element carrying xsi:nil="true". This
	// differs from the other required fields, which are dropped when null.
	@XmlElement(required = true, nillable = true)
	protected LayoutData layout;

	/**
	 * Gets the value of the ekmVersion property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEkmVersion() {
		return ekmVersion;
	}

	/**
	 * Sets the value of the ekmVersion property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEkmVersion(String value) {
		this.ekmVersion = value;
	}

	/**
	 * Gets the value of the literal property.
	 * 
	 */
	public boolean isLiteral() {
		return literal;
	}

	/**
	 * Sets the value of the literal property.
	 * 
	 */
	public void setLiteral(boolean value) {
		this.literal = value;
	}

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
	 * Gets the value of the typesMap property.
	 * 
	 * @return possible object is {@link LifecycleTypeDataMap }
	 * 
	 */
	public LifecycleTypeDataMap getTypesMap() {
		return typesMap;
	}

	/**
	 * Sets the value of the typesMap property.
	 * 
	 * @param value
	 *            allowed object is {@link LifecycleTypeDataMap }
	 * 
	 */
	public void setTypesMap(LifecycleTypeDataMap value) {
		this.typesMap = value;
	}

	/**
	 * Gets the value of the signoffWorkflowsMap property.
	 * 
	 * @return possible object is {@link WorkflowDefinitionDataMap }
	 * 
	 */
	public WorkflowDefinitionDataMap getSignoffWorkflowsMap() {
		return signoffWorkflowsMap;
	}

	/**
	 * Sets the value of the signoffWorkflowsMap property.
	 * 
	 * @param value
	 *            allowed object is {@link WorkflowDefinitionDataMap }
	 * 
	 */
	public void setSignoffWorkflowsMap(WorkflowDefinitionDataMap value) {
		this.signoffWorkflowsMap = value;
	}

	/**
	 * Gets the value of the stagesMap property.
	 * 
	 * @return possible object is {@link LifecycleStageDataMap }
	 * 
	 */
	public LifecycleStageDataMap getStagesMap() {
		return stagesMap;
	}

	/**
	 * Sets the value of the stagesMap property.
	 * 
	 * @param value
	 *            allowed object is {@link LifecycleStageDataMap }
	 * 
	 */
	public void setStagesMap(LifecycleStageDataMap value) {
		this.stagesMap = value;
	}

	/**
	 * Gets the value of the startStage property.
	 * 
	 * @return possible object is {@link LifecycleStageData }
	 * 
	 */
	public LifecycleStageData getStartStage() {
		return startStage;
	}

	/**
	 * Sets the value of the startStage property.
	 * 
	 * @param value
	 *            allowed object is {@link LifecycleStageData }
	 * 
	 */
	public void setStartStage(LifecycleStageData value) {
		this.startStage = value;
	}

	/**
	 * Gets the value of the transitions property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the transitions property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getTransitions().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link LifecycleTransitionData }
	 * 
	 * 
	 */
	public List<LifecycleTransitionData> getTransitions() {
		// Created on first access so callers can add items without a null check. After this call
		// the field is never null again.
		if (transitions == null) {
			transitions = new ArrayList<LifecycleTransitionData>();
		}
		return this.transitions;
	}

	/**
	 * Gets the value of the layout property.
	 * 
	 * @return possible object is {@link LayoutData }
	 * 
	 */
	public LayoutData getLayout() {
		return layout;
	}

	/**
	 * Sets the value of the layout property.
	 * 
	 * @param value
	 *            allowed object is {@link LayoutData }
	 * 
	 */
	public void setLayout(LayoutData value) {
		this.layout = value;
	}

}
