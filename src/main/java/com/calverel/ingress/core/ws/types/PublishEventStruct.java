package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * PublishEventStruct complex type used for publishing events to clients.
 * 
 * 
 * <p>Java class for PublishEventStruct complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PublishEventStruct">
 *   &lt;complexContent>
 *     &lt;sequence>
 *       &lt;element name="topic" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;element name="event" type="SimpleMap"/>
 *     &lt;/sequence>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PublishEventStruct", propOrder = {
    "topic",
    "event"
})
public class PublishEventStruct {

    // The topic is required but not nillable. A null topic is simply left out on marshal, which
    // gives a document that does not match the schema sequence.
    @XmlElement(required = true)
    protected String topic;
    // The event payload follows the same rule as topic. It should be set before the struct is
    // marshalled.
    @XmlElement(required = true)
    protected SimpleMap event;

    /**
     * Gets the value of the topic property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTopic() {
        return topic;
    }

    /**
     * Sets the value of the topic property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTopic(String value) {
        this.topic = value;
    }

    /**
     * Gets the value of the event property.
     * 
     * @return
     *     possible object is
     *     {@link SimpleMap }
     *     
     */
    public SimpleMap getEvent() {
        return event;
    }

    /**
     * Sets the value of the event property.
     * 
     * @param value
     *     allowed object is
     *     {@link SimpleMap }
     *     
     */
    public void setEvent(SimpleMap value) {
        this.event = value;
    }

}
