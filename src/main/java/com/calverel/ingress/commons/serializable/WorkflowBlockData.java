package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Workflow block data.
 * 
 * <p>Java class for WorkflowBlockData complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="WorkflowBlockData">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="blocksMap" type="WorkflowBlockDataMap" nillable="true"/>
 *         &lt;element name="nodesMap" type="NodeDataMap" nillable="true"/>
 *         &lt;element name="transitionsMap" type="TransitionDataMap" nillable="true"/>
 *         &lt;element name="startNodeData" type="NodeData" nillable="true"/>
 *         &lt;element name="endNodeData" type="NodeData" nillable="true"/>
 *         &lt;element name="parentNodeData" type="NodeData" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WorkflowBlockData", propOrder = {
    "blocksMap",
    "nodesMap",
    "transitionsMap",
    "startNodeData",
    "endNodeData",
    "parentNodeData"
})
public class WorkflowBlockData {

    // All six elements are required and nillable, so each one is always present in the output. A
    // null field becomes an xsi:nil element instead of being dropped, and reading nil gives null
    // back. Field access means the setters are bypassed during unmarshalling.
    @XmlElement(required = true, nillable = true)
    protected WorkflowBlockDataMap blocksMap;
    // nodesMap and transitionsMap are independent containers. Nothing here checks that the start,
    // end or parent node also appears in nodesMap, or that transitions refer to existing nodes.
    @XmlElement(required = true, nillable = true)
    protected NodeDataMap nodesMap;
    @XmlElement(required = true, nillable = true)
    protected TransitionDataMap transitionsMap;
    // A value held as NodeData can be a subclass instance. JAXB then marks it with xsi:type so the
    // reader can rebuild the subclass, which requires that subclass to be known to the
    // JAXBContext.
    @XmlElement(required = true, nillable = true)
    protected NodeData startNodeData;
    @XmlElement(required = true, nillable = true)
    protected NodeData endNodeData;
    // Objects are written by value. If the same instance is referenced from two fields, or from a
    // field and a map, it is written twice and read back as two separate objects.
    @XmlElement(required = true, nillable = true)
    protected NodeData parentNodeData;

    /**
     * Gets the value of the blocksMap property.
     * 
     * @return
     *     possible object is
     *     {@link WorkflowBlockDataMap }
     *     
     */
    public WorkflowBlockDataMap getBlocksMap() {
        return blocksMap;
    }

    /**
     * Sets the value of the blocksMap property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkflowBlockDataMap }
     *     
     */
    public void setBlocksMap(WorkflowBlockDataMap value) {
        this.blocksMap = value;
    }

    /**
     * Gets the value of the nodesMap property.
     * 
     * @return
     *     possible object is
     *     {@link NodeDataMap }
     *     
     */
    public NodeDataMap getNodesMap() {
        return nodesMap;
    }

    /**
     * Sets the value of the nodesMap property.
     * 
     * @param value
     *     allowed object is
     *     {@link NodeDataMap }
     *     
     */
    public void setNodesMap(NodeDataMap value) {
        this.nodesMap = value;
    }

    /**
     * Gets the value of the transitionsMap property.
     * 
     * @return
     *     possible object is
     *     {@link TransitionDataMap }
     *     
     */
    public TransitionDataMap getTransitionsMap() {
        return transitionsMap;
    }

    /**
     * Sets the value of the transitionsMap property.
     * 
     * @param value
     *     allowed object is
     *     {@link TransitionDataMap }
     *     
     */
    public void setTransitionsMap(TransitionDataMap value) {
        this.transitionsMap = value;
    }

    /**
     * Gets the value of the startNodeData property.
     * 
     * @return
     *     possible object is
     *     {@link NodeData }
     *     
     */
    public NodeData getStartNodeData() {
        return startNodeData;
    }

    /**
     * Sets the value of the startNodeData property.
     * 
     * @param value
     *     allowed object is
     *     {@link NodeData }
     *     
     */
    public void setStartNodeData(NodeData value) {
        this.startNodeData = value;
    }

    /**
     * Gets the value of the endNodeData property.
     * 
     * @return
     *     possible object is
     *     {@link NodeData }
     *     
     */
    public NodeData getEndNodeData() {
        return endNodeData;
    }

    /**
     * Sets the value of the endNodeData property.
     * 
     * @param value
     *     allowed object is
     *     {@link NodeData }
     *     
     */
    public void setEndNodeData(NodeData value) {
        this.endNodeData = value;
    }

    /**
     * Gets the value of the parentNodeData property.
     * 
     * @return
     *     possible object is
     *     {@link NodeData }
     *     
     */
    public NodeData getParentNodeData() {
        return parentNodeData;
    }

    /**
     * Sets the value of the parentNodeData property.
     * 
     * @param value
     *     allowed object is
     *     {@link NodeData }
     *     
     */
    public void setParentNodeData(NodeData value) {
        this.parentNodeData = value;
    }

}
