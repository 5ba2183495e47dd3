package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for ScriptData complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ScriptData"&gt;
 *   &lt;simpleContent&gt;
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema&gt;string"&gt;
 *       &lt;attribute name="lang" type="ScriptLanguage" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/simpleContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScriptData", propOrder = {
    "value"
})
public class ScriptData {

    // @XmlValue maps the script text to the element's character content. A class with an @XmlValue
    // field can add attributes such as lang, but no child elements.
    @XmlValue
    protected String value;
    @XmlAttribute(name = "lang")
    protected ScriptLanguage lang;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the lang property.
     * 
     * @return
     *     possible object is
     *     {@link ScriptLanguage }
     *     
     */
    public ScriptLanguage getLang() {
        // An absent lang reads as BSH, so this getter never returns null. The field stays null and
        // the attribute is left out on marshal. setLang(null) restores the BSH reading.
        if (lang == null) {
            return ScriptLanguage.BSH;
        } else {
            return lang;
        }
    }

    /**
     * Sets the value of the lang property.
     * 
     * @param value
     *     allowed object is
     *     {@link ScriptLanguage }
     *     
     */
    public void setLang(ScriptLanguage value) {
        this.lang = value;
    }

}
