package com.calverel.ingress.client.api.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request document of the connector schema, declared as the root element "request" by
 * ObjectFactory. It carries no content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConnectorRequest")
public class ConnectorRequest {
}
