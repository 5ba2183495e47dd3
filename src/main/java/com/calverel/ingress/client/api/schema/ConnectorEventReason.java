/*
 * Lists the kinds of connector event as an XML enum whose wire form is each constant's own name.
 */
package com.calverel.ingress.client.api.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ConnectorEventReason")
@XmlEnum
public enum ConnectorEventReason {

    STARTED,
    COMPLETED,
    ERROR,
    PROGRESS,
    CACHED,
    TERMINATED,
    ARCHIVE_STARTED,
    ARCHIVE_PROGRESS,
    ARCHIVE_COMPLETED,
    ARCHIVE_ERROR,
    CONNECTION_CLOSED,
    METADATA_EXTRACTION_STARTED,
    METADATA_EXTRACTION_ENDED,
    FILE_DOWNLOADED;

    /**
     *
     * @see java.lang.Enum#name()
     */
    public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException for any string that is not exactly a constant name, case
     * included.
     */
    public static ConnectorEventReason fromValue(String v) {
        return valueOf(v);
    }

}
