/*
 * JAX-WS client class that binds the IngressService qualified name to a WSDL document and hands
 * out typed Ingress port proxies. A static initializer builds the default WSDL URL once. If that
 * URL is malformed, the initializer stores the failure instead of throwing it. The stored
 * exception is only thrown by the two constructors that use the default location. Constructors
 * that take an explicit URL skip it entirely.
 */
package com.calverel.ingress.core.ws;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

/**
 * The wsdlLocation here and the URL built in the static initializer are the same string; keep both
 * in step when changing either.
 */
@WebServiceClient(name = "IngressService",
                  targetNamespace = "http://www.calverel.com/ingress/",
                  wsdlLocation = "file:/F:/CALVERELDev/EKM18.1/core/etc/core.wsdl")
public class IngressService extends Service
{

    private static final URL INGRESSSERVICE_WSDL_LOCATION;

    /**
     * Non-null only when the default WSDL URL could not be parsed; then
     * INGRESSSERVICE_WSDL_LOCATION stays null.
     */
    private static final WebServiceException INGRESSSERVICE_EXCEPTION;
    private static final QName INGRESSSERVICE_QNAME = new QName("http://www.calverel.com/ingress/", "IngressService");

    static
    {
        URL url = null;
        WebServiceException e = null;
        try
        {
            url = new URL("file:/F:/CALVERELDev/EKM18.1/core/etc/core.wsdl");
        }
        catch (MalformedURLException ex)
        {
            // Storing the error instead of throwing keeps class initialization from failing. A
            // throw here would raise ExceptionInInitializerError and make the class unusable, even
            // for the constructors that supply their own URL.
            e = new WebServiceException(ex);
        }
        INGRESSSERVICE_WSDL_LOCATION = url;
        INGRESSSERVICE_EXCEPTION = e;
    }

    public IngressService()
    {
        // __getWsdlLocation is evaluated as an argument before super runs, so a stored URL failure
        // is thrown before any Service is created.
        super(__getWsdlLocation(), INGRESSSERVICE_QNAME);
    }

    public IngressService(WebServiceFeature ... features)
    {
        super(__getWsdlLocation(), INGRESSSERVICE_QNAME, features);
    }

    /**
     * Passing a URL avoids the default location, and with it the stored exception.
     */
    public IngressService(URL wsdlLocation)
    {
        super(wsdlLocation, INGRESSSERVICE_QNAME);
    }

    public IngressService(URL wsdlLocation, WebServiceFeature ... features)
    {
        super(wsdlLocation, INGRESSSERVICE_QNAME, features);
    }

    public IngressService(URL wsdlLocation, QName serviceName)
    {
        super(wsdlLocation, serviceName);
    }

    public IngressService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features)
    {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return returns Ingress
     */
    @WebEndpoint(name = "IngressBinding")
    public Ingress getIngressBinding()
    {
        // The port name must use the same namespace as the service name so that the binding is
        // found in the loaded WSDL.
        return super.getPort(new QName("http://www.calverel.com/ingress/", "IngressBinding"), Ingress.class);
    }

    /**
     *
     * @param features A list of {@link WebServiceFeature} to configure on the proxy.
     * @return returns Ingress
     */
    @WebEndpoint(name = "IngressBinding")
    public Ingress getIngressBinding(WebServiceFeature ... features)
    {
        return super.getPort(new QName("http://www.calverel.com/ingress/", "IngressBinding"), Ingress.class, features);
    }

    /**
     * Returns the default URL, or throws the same stored exception instance on every call when
     * parsing failed.
     */
    private static URL __getWsdlLocation()
    {
        if (INGRESSSERVICE_EXCEPTION != null)
        {
            throw INGRESSSERVICE_EXCEPTION;
        }
        return INGRESSSERVICE_WSDL_LOCATION;
    }

}
