/**
 * Binds this package's XML types and their child elements to the namespace that ObjectFactory's
 * root element names use.
 */
@XmlSchema(namespace = "http://www.calverel.com/ingress/commons/fts/schema", elementFormDefault = XmlNsForm.QUALIFIED)
package com.calverel.ingress.commons.fts.schema;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
