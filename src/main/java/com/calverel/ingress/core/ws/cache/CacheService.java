/*
 * JAX-WS client entry point for the cache service: it resolves a built-in WSDL location once at
 * class load, passes it with the CacheService QName to the Service base class, and hands out
 * proxies implementing Cache through getCacheBinding. Constructors without a URL argument depend
 * on that built-in location, while those taking a URL never touch it.
 */
package com.calverel.ingress.core.ws.cache;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

/**
 * Cache Web Service definition class
 *
 */
@WebServiceClient(name = "CacheService",
                  wsdlLocation = "file:/F:/CALVERELDev/EKM18.1/core/etc/cache.wsdl",
                  targetNamespace = "http://www.calverel.com/ingress/cache/")
public class CacheService extends Service {

    private final static URL CACHESERVICE_WSDL_LOCATION;
    private final static WebServiceException CACHESERVICE_EXCEPTION;
    private final static QName CACHESERVICE_QNAME = new QName("http://www.calverel.com/ingress/cache/", "CacheService");

    static {
        // Any MalformedURLException is stored instead of thrown, so loading the class still
        // succeeds and the failure only shows up when a constructor needs the built-in location.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/F:/CALVERELDev/EKM18.1/core/etc/cache.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        CACHESERVICE_WSDL_LOCATION = url;
        CACHESERVICE_EXCEPTION = e;
    }

    public CacheService() {
        super(__getWsdlLocation(), CACHESERVICE_QNAME);
    }

    public CacheService(WebServiceFeature ... features) {
        super(__getWsdlLocation(), CACHESERVICE_QNAME, features);
    }

    public CacheService(URL wsdlLocation) {
        super(wsdlLocation, CACHESERVICE_QNAME);
    }

    public CacheService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, CACHESERVICE_QNAME, features);
    }

    public CacheService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public CacheService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }

    @WebEndpoint(name = "CacheBinding")
    public Cache getCacheBinding() {
        // Asks the base Service for a proxy bound to the CacheBinding port, so calls on the
        // returned Cache go out as genericCall SOAP requests.
        return super.getPort(new QName("http://www.calverel.com/ingress/cache/", "CacheBinding"), Cache.class);
    }

    @WebEndpoint(name = "CacheBinding")
    public Cache getCacheBinding(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.calverel.com/ingress/cache/", "CacheBinding"), Cache.class, features);
    }

    /**
     * Rethrows the stored exception on every call after a failed URL parse, so the no-argument and
     * features-only constructors fail while the URL-taking ones keep working.
     */
    private static URL __getWsdlLocation() {
        if (CACHESERVICE_EXCEPTION != null) {
            throw CACHESERVICE_EXCEPTION;
        }
        return CACHESERVICE_WSDL_LOCATION;
    }
}
