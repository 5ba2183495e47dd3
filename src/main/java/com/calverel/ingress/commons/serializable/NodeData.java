package com.calverel.ingress.commons.serializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for NodeData complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="NodeData"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="inputVarsMap" type="MapData"/&gt;
 *         &lt;element name="outputVarsMap" type="OutputVariableDataMap"/&gt;
 *         &lt;element name="validationExpressionsData" type="ValidationExpressionData" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="resource" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="x" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="y" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="incomingTransitionsData" type="TransitionData" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="outgoingTransitionsData" type="TransitionData" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="completionBeanClassName" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="batchNode" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="doeNode" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="description" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="assignee" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="completionMacro" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="className" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NodeData", propOrder = { "inputVarsMap", "outputVarsMap",
		"validationExpressionsData", "resource", "x", "y",
		"incomingTransitionsData", "outgoingTransitionsData",
		"completionBeanClassName", "batchNode", "doeNode" })
public class NodeData {

	// propOrder fixes the order of the eleven elements. Every bound field must be named in it,
	// otherwise creating the JAXB context fails. Element names follow field names, so a rename
	// changes the document format. Subclasses such as MonitorNodeData write these elements before
	// any elements of their own.
	@XmlElement(required = true)
	protected MapData inputVarsMap;
	@XmlElement(required = true)
	protected OutputVariableDataMap outputVarsMap;
	protected List<ValidationExpressionData> validationExpressionsData;
	@XmlElement(required = true)
	protected String resource;
	// x and y are primitive ints, so they are always written and read as 0 when absent. A missing
	// coordinate cannot be told apart from 0. The setters apply no range check.
	protected int x;
	protected int y;
	// Incoming and outgoing transitions are kept as separate lists of the same type. Nothing here
	// keeps them consistent with the matching lists on other nodes.
	protected List<TransitionData> incomingTransitionsData;
	protected List<TransitionData> outgoingTransitionsData;
	@XmlElement(required = true)
	protected String completionBeanClassName;
	// Primitive booleans, always written, and false when the element is absent.
	protected boolean batchNode;
	protected boolean doeNode;
	// All five attributes are optional. A null value is omitted on output, and a missing attribute
	// reads back as null.
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "description")
	protected String description;
	@XmlAttribute(name = "assignee")
	protected String assignee;
	@XmlAttribute(name = "completionMacro")
	protected String completionMacro;
	@XmlAttribute(name = "className")
	protected String className;

	/**
	 * Gets the value of the inputVarsMap property.
	 * 
	 * @return possible object is {@link MapData }
	 * 
	 */
	public MapData getInputVarsMap() {
		return inputVarsMap;
	}

	/**
	 * Sets the value of the inputVarsMap property.
	 * 
	 * @param value
	 *            allowed object is {@link MapData }
	 * 
	 */
	public void setInputVarsMap(MapData value) {
		this.inputVarsMap = value;
	}

	/**
	 * Gets the value of the outputVarsMap property.
	 * 
	 * @return possible object is {@link OutputVariableDataMap }
	 * 
	 */
	public OutputVariableDataMap getOutputVarsMap() {
		return outputVarsMap;
	}

	/**
	 * Sets the value of the outputVarsMap property.
	 * 
	 * @param value
	 *            allowed object is {@link OutputVariableDataMap }
	 * 
	 */
	public void setOutputVarsMap(OutputVariableDataMap value) {
		this.outputVarsMap = value;
	}

	/**
	 * Gets the value of the validationExpressionsData property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the validationExpressionsData property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getValidationExpressionsData().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ValidationExpressionData }
	 * 
	 * 
	 */
	public List<ValidationExpressionData> getValidationExpressionsData() {
		// Created on first access so callers can append without a null check. An empty list writes
		// no validationExpressionsData elements.
		if (validationExpressionsData == null) {
			validationExpressionsData = new ArrayList<ValidationExpressionData>();
		}
		return this.validationExpressionsData;
	}

	/**
	 * Gets the value of the resource property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getResource() {
		return resource;
	}

	/**
	 * Sets the value of the resource property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setResource(String value) {
		this.resource = value;
	}

	/**
	 * Gets the value of the x property.
	 * 
	 */
	public int getX() {
		return x;
	}

	/**
	 * Sets the value of the x property.
	 * 
	 */
	public void setX(int value) {
		this.x = value;
	}

	/**
	 * Gets the value of the y property.
	 * 
	 */
	public int getY() {
		return y;
	}

	/**
	 * Sets the value of the y property.
	 * 
	 */
	public void setY(int value) {
		this.y = value;
	}

	/**
	 * Gets the value of the incomingTransitionsData property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the incomingTransitionsData property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getIncomingTransitionsData().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TransitionData }
	 * 
	 * 
	 */
	public List<TransitionData> getIncomingTransitionsData() {
		// Lazily created. This is the stored list, so edits change what is marshalled.
		if (incomingTransitionsData == null) {
			incomingTransitionsData = new ArrayList<TransitionData>();
		}
		return this.incomingTransitionsData;
	}

	/**
	 * Gets the value of the outgoingTransitionsData property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the outgoingTransitionsData property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getOutgoingTransitionsData().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TransitionData }
	 * 
	 * 
	 */
	public List<TransitionData> getOutgoingTransitionsData() {
		// Same lazy creation as the incoming list. The two lists never share an instance.
		if (outgoingTransitionsData == null) {
			outgoingTransitionsData = new ArrayList<TransitionData>();
		}
		return this.outgoingTransitionsData;
	}

	/**
	 * Gets the value of the completionBeanClassName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCompletionBeanClassName() {
		return completionBeanClassName;
	}

	/**
	 * Sets the value of the completionBeanClassName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCompletionBeanClassName(String value) {
		this.completionBeanClassName = value;
	}

	/**
	 * Gets the value of the batchNode property.
	 * 
	 */
	public boolean isBatchNode() {
		return batchNode;
	}

	/**
	 * Sets the value of the batchNode property.
	 * 
	 */
	public void setBatchNode(boolean value) {
		this.batchNode = value;
	}

	/**
	 * Gets the value of the doeNode property.
	 * 
	 */
	public boolean isDoeNode() {
		return doeNode;
	}

	/**
	 * Sets the value of the doeNode property.
	 * 
	 */
	public void setDoeNode(boolean value) {
		this.doeNode = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDescription(String value) {
		this.description = value;
	}

	/**
	 * Gets the value of the assignee property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAssignee() {
		return assignee;
	}

	/**
	 * Sets the value of the assignee property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAssignee(String value) {
		this.assignee = value;
	}

	/**
	 * Gets the value of the completionMacro property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCompletionMacro() {
		return completionMacro;
	}

	/**
	 * Sets the value of the completionMacro property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCompletionMacro(String value) {
		this.completionMacro = value;
	}

	/**
	 * Gets the value of the className property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * Sets the value of the className property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setClassName(String value) {
		this.className = value;
	}

}
