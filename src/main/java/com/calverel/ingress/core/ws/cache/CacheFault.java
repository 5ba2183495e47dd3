/*
 * Checked exception that pairs a message with a string detail, which JAX-WS maps to the
 * FaultElement of the cache types namespace; getFaultInfo is how that detail is read back when the
 * fault is marshalled.
 */
package com.calverel.ingress.core.ws.cache;

import javax.xml.ws.WebFault;

/**
 * WebService Cache Fault Definition
 *
 */
@WebFault(name = "FaultElement", targetNamespace = "http://www.calverel.com/ingress/cache/types")
public class CacheFault extends Exception {
    
    private String faultInfo;

    public CacheFault(String message, String faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public CacheFault(String message, String faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public String getFaultInfo() {
        return this.faultInfo;
    }
}
