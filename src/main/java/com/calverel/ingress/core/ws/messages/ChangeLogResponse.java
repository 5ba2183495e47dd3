package com.calverel.ingress.core.ws.messages;

import com.calverel.ingress.core.ws.types.ChangeLogEntry;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One entry of an object's version history as the REST service sends it: the same fields as the
 * SOAP {@link ChangeLogEntry} (creator, creation time, comment, version).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChangeLogResponse extends ChangeLogEntry {
}
