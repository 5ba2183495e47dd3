/**
 * Gives this package's JAXB types a default XML namespace and namespace-qualifies their local
 * elements.
 */
@XmlSchema(namespace = "http://www.calverel.com/ingress/commons/serializable", elementFormDefault = XmlNsForm.QUALIFIED)
package com.calverel.ingress.commons.serializable;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
