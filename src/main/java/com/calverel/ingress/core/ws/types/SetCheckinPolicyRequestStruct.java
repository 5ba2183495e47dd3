package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SetCheckinPolicyRequestStruct complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="SetCheckinPolicyRequestStruct">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="objectId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="policy" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="recursive" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SetCheckinPolicyRequestStruct", propOrder = {
        "objectId",
        "policy",
        "recursive"
})
public class SetCheckinPolicyRequestStruct {

    // Fields are bound directly because of FIELD access, so each field name is its element name
    // and must match its entry in propOrder. Renaming a field changes the wire format.
    @XmlElement(required = true)
    protected String objectId;
    // Required only in the generated schema. Without schema validation, a missing element leaves
    // this null after unmarshalling.
    @XmlElement(required = true)
    protected String policy;
    // A primitive, so an absent recursive element unmarshals as false and cannot be told apart
    // from an explicit false.
    protected boolean recursive;

    /**
     * Gets the value of the objectId property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getObjectId() {
        return objectId;
    }

    /**
     * Sets the value of the objectId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setObjectId(String value) {
        this.objectId = value;
    }

    /**
     * Gets the value of the policy property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getPolicy() {
        return policy;
    }

    /**
     * Sets the value of the policy property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPolicy(String value) {
        this.policy = value;
    }

    /**
     * Gets the value of the recursive property.
     */
    public boolean isRecursive() {
        return recursive;
    }

    /**
     * Sets the value of the recursive property.
     */
    public void setRecursive(boolean value) {
        this.recursive = value;
    }
}
