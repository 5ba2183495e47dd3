/*
 * Checked exception mapped through @WebFault to SecurityFaultElement in the types namespace. It
 * carries a SecurityFaultInfo bean beside the message, and can chain a cause. It has the same
 * shape as RepositoryFault but a separate fault type.
 */
package com.calverel.ingress.core.ws;

import com.calverel.ingress.core.ws.types.SecurityFaultInfo;

import javax.xml.ws.WebFault;

@WebFault(name = "SecurityFaultElement", targetNamespace = "http://www.calverel.com/ingress/types")
public class SecurityFault extends Exception
{
    /**
     * Holds whatever was passed to the constructor, including null.
     */
    private SecurityFaultInfo faultInfo;

    public SecurityFault(String message, SecurityFaultInfo faultInfo)
    {
        super(message);
        this.faultInfo = faultInfo;
    }
    
    public SecurityFault(String message, SecurityFaultInfo faultInfo, Throwable cause)
    {
        super(message, cause);
        this.faultInfo = faultInfo;     
    }
    
    public SecurityFaultInfo getFaultInfo()
    {
        return faultInfo;
    }
}
