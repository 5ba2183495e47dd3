package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *           Serializable iteration node data.
 *         
 * 
 * <p>Java class for IterationNodeData complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IterationNodeData", propOrder = {
    "iterationBlock"
})
public class IterationNodeData
    extends NodeData
{

    // iterationBlock is the only element. Required affects just the generated schema, so a null
    // block is omitted when marshalling.
    @XmlElement(required = true)
    protected WorkflowBlockData iterationBlock;
    // Both fields are XML attributes, so they are not in propOrder; a null value leaves the
    // attribute out.
    @XmlAttribute(name = "iterationExpression")
    protected String iterationExpression;
    // Set independently of iterationBlock; changing one never updates the other.
    @XmlAttribute(name = "iterationBlockName")
    protected String iterationBlockName;

    /**
     * Gets the value of the iterationBlock property.
     * 
     * @return
     *     possible object is
     *     {@link WorkflowBlockData }
     *     
     */
    public WorkflowBlockData getIterationBlock() {
        return iterationBlock;
    }

    /**
     * Sets the value of the iterationBlock property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkflowBlockData }
     *     
     */
    public void setIterationBlock(WorkflowBlockData value) {
        this.iterationBlock = value;
    }

    /**
     * Gets the value of the iterationExpression property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIterationExpression() {
        return iterationExpression;
    }

    /**
     * Sets the value of the iterationExpression property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIterationExpression(String value) {
        this.iterationExpression = value;
    }

    /**
     * Gets the value of the iterationBlockName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIterationBlockName() {
        return iterationBlockName;
    }

    /**
     * Sets the value of the iterationBlockName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIterationBlockName(String value) {
        this.iterationBlockName = value;
    }

}
