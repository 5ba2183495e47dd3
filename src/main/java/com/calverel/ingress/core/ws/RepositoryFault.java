/*
 * Checked exception that JAX-WS maps through @WebFault to the FaultElement in the types namespace.
 * It carries a FaultInfo bean beside the message, and an optional cause.
 */
package com.calverel.ingress.core.ws;

import com.calverel.ingress.core.ws.types.FaultInfo;

import javax.xml.ws.WebFault;

@WebFault(name = "FaultElement", targetNamespace = "http://www.calverel.com/ingress/types")
public class RepositoryFault extends Exception
{
    /**
     * Set only by the constructors and never changed afterwards. It can be null, because neither
     * constructor checks it.
     */
    private FaultInfo faultInfo;

    public RepositoryFault(String message, FaultInfo faultInfo)
    {
        super(message);
        this.faultInfo = faultInfo;
    }
    
    public RepositoryFault(String message, FaultInfo faultInfo, Throwable cause)
    {
        super(message, cause);
        this.faultInfo = faultInfo;     
    }
    
    public FaultInfo getFaultInfo()
    {
        return faultInfo;
    }
}
