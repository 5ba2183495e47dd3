package com.calverel.ingress.core.ws.cache;

import com.calverel.ingress.core.ws.cache.types.ObjectFactory;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * WebService Cache Interface Definition
 *
 */
@WebService(targetNamespace = "http://www.calverel.com/ingress/cache/", name = "Cache")
@XmlSeeAlso({ObjectFactory.class, com.calverel.ingress.core.ws.types.ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface Cache {

    /**
     * Perform a cache operation
     * @param genericCallRequest
     * @return returns java.lang.String
     * @throws CacheFault
     */
    @WebResult(name = "GenericCallResponseElement", targetNamespace = "http://www.calverel.com/ingress/cache/types", partName = "genericCallResponse")
    @WebMethod(action = "http://www.calverel.com/ingress/genericCall")
    public String genericCall(
        @WebParam(partName = "genericCallRequest", name = "GenericCallRequestElement", targetNamespace = "http://www.calverel.com/ingress/cache/types")
        String genericCallRequest
    ) throws CacheFault;
}
