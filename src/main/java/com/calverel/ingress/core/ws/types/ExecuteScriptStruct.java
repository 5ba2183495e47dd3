/*
 * JAXB-bound request holding a script's text and the name of its language, both required elements
 * in that order.
 */
package com.calverel.ingress.core.ws.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExecuteScriptStruct", propOrder = {
    "script",
    "language"
})
public class ExecuteScriptStruct {

    // The script is carried as a single string element, and the class does no parsing of it.
    @XmlElement(required = true)
    protected String script;
    @XmlElement(required = true)
    protected String language;

    public String getScript() {
        return script;
    }

    public void setScript(String value) {
        this.script = value;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String value) {
        this.language = value;
    }

}
