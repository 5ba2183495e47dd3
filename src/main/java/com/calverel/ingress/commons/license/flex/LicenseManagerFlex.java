/*
 * Delegates license acquisition, release, counting, error text and raw license data to native
 * methods from a library loaded during class initialization, so the class cannot be loaded if that
 * library is absent. Only status parsing, site-license parsing, negotiation and test-mode handling
 * run in Java. getLicenseStatus wraps raw license XML in a root element and copies selected
 * feature fields into a LicenseStatus through reflection, while getSiteLicensed collects product
 * ids from an order document. Most of the native methods are synchronized on the instance, so
 * those calls are serialized for each manager.
 */
package com.calverel.ingress.commons.license.flex;

import com.calverel.ingress.commons.IngressException;
import com.calverel.ingress.commons.license.LicenseException;
import com.calverel.ingress.commons.license.LicenseManager;
import com.calverel.ingress.commons.license.LicenseStatus;
import com.calverel.ingress.commons.license.LicenseUser;
import com.calverel.ingress.commons.utils.UtilsJdom;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.xpath.XPath;

/**
 * Interprets and applies licensing rules for a given license.
 *
 */
public class LicenseManagerFlex extends LicenseManager
{
    //
    // Libraries
    //

    static
    {
        // Load.
        System.loadLibrary("ekmlc");
    }

    /**
     * Maps each LicenseStatus property name to the XPath of its element in the wrapped license
     * XML. Each key, prefixed with "set", must name a public setter on LicenseStatus that takes
     * one String; otherwise that entry is silently skipped.
     */
    private static final Map<String, String> ELEMENT_PATHS = new HashMap<String, String>();

    static
    {
        ELEMENT_PATHS.put("ExpirationDate", "/root/FLEXLM_FEATURES/FEATURE/EXPIRATION_DATE");
        ELEMENT_PATHS.put("StartDate", "/root/FLEXLM_FEATURES/FEATURE/START_DATE");
        ELEMENT_PATHS.put("Count", "/root/FLEXLM_FEATURES/FEATURE/COUNT");
        ELEMENT_PATHS.put("Available", "/root/FLEXLM_FEATURES/FEATURE/AVAILABLE");
        ELEMENT_PATHS.put("Name", "/root/FLEXLM_FEATURES/FEATURE/NAME");
    }

    //
    // Instance methods
    //

    //
    // From LicenseManager
    //

    @Override
    protected native void enableGateway();

    @Override
    protected native void initialize();

    @Override
    protected synchronized native void terminate();

    @Override
    public synchronized native boolean acquire(int size);

    @Override
    public synchronized native String acquire(String typeOfProduct, int size);

    @Override
    public synchronized native boolean exists(int size);

    @Override
    public synchronized native String getError();

    /**
     * Wrapping lic in a root element lets a fragment with several top-level elements parse as one
     * document. Any field whose element is absent, or whose setter lookup or call fails, is left
     * unset, and a parse failure returns an empty LicenseStatus instead of throwing.
     */
    @Override
    public LicenseStatus getLicenseStatus(String lic)
    {
        LicenseStatus result = new LicenseStatus();

        try
        {
            StringBuffer xml = new StringBuffer();
            xml.append("<root>").append(lic).append("</root>");

            Document doc = UtilsJdom.buildJdomDoc(new ByteArrayInputStream(xml.toString().getBytes()));

            for (Map.Entry<String, String> entry : ELEMENT_PATHS.entrySet())
            {
                try
                {
                    String elementName = (String) entry.getKey();
                    String elementQuery = (String) entry.getValue();

                    // When there are several FEATURE elements, only the first match in document
                    // order is used.
                    Element elem = (Element) XPath.selectSingleNode(doc, elementQuery);

                    if (elem != null)
                    {
                        // Call the matching LicenseStatus setter by name.
                        String methodName = "set" + elementName;
                        java.lang.Class<?>[] classArgs = {String.class};
                        Method m = LicenseStatus.class.getMethod(methodName, classArgs);
                        // The element text is passed with its surrounding whitespace trimmed.
                        m.invoke(result, elem.getTextTrim());
                    }
                }
                catch (JDOMException x)
                {}
                catch (SecurityException x)
                {}
                catch (NoSuchMethodException x)
                {}
                catch (IllegalArgumentException x)
                {}
                catch (IllegalAccessException x)
                {}
                catch (InvocationTargetException x)
                {}
            }
        }
        catch (IngressException x)
        {}

        return result;
    }

    @Override
    public synchronized native String getRawLicenseStatus(int size);

    @Override
    public synchronized native String getRawLicenseStatus(String typeOfProduct);

    @Override
    public synchronized native String getRawAcademicLicenseData() throws LicenseException;

    @Override
    public synchronized native String getRawSiteLicenseData();

    /**
     * @see com.calverel.ingress.commons.license.LicenseManager#getSiteLicensed(java.lang.String)
     */
    @Override
    public Set<String> getSiteLicensed(String outerXml)
    {
        // Collects the lower-cased id attribute of each product under a productcategory whose cat
        // attribute is analysis. Null input, or a parse or XPath failure, yields an empty set.
        Set<String> result = new HashSet<String>();

        if (outerXml != null)
        {
            try
            {
                Document doc = UtilsJdom.buildJdomDoc(new ByteArrayInputStream(outerXml.getBytes()));

                List<?> nodes =
                    XPath.selectNodes(
                        doc,
                        "/root-element/productorder/productcategory[@cat='analysis']/product");

                for (Object nodeObj : nodes)
                {
                    Element elem = (Element) nodeObj;
                    String id = elem.getAttributeValue("id");
                    result.add(id.toLowerCase());
                }
            }
            catch (JDOMException x)
            {}
            catch (IngressException x)
            {}
        }

        return result;
    }

    @Override
    public synchronized native boolean isAcquired(int size);

    /**
     * The digest matches the file-based manager: the user's type names the algorithm, and the
     * terms are re-encoded with the default charset.
     */
    @Override
    public byte[] negotiate(LicenseUser user)
    {
        // Get hash algorithm from the provider.
        String type = user.getType();

        MessageDigest messageDigest = null;

        try
        {
            messageDigest = MessageDigest.getInstance(type);
        }
        catch (NoSuchAlgorithmException nsae)
        {
            throw new LicenseException("negotiationFailed", nsae);
        }

        // Get a message digest.
        messageDigest.update(new String(user.getTerms()).getBytes());

        // Return the message digest.
        return messageDigest.digest();
    }

    @Override
    public synchronized native boolean release(int size);

    @Override
    public synchronized native boolean release(String typeOfProduct, int size);

    @Override
    public synchronized native boolean releaseAll(int size);

    /**
     * Sets the inherited flag first and then the native side, so both layers hold the same mode.
     */
    @Override
    public void setTestMode(boolean mode)
    {
        super.setTestMode(mode);
        resetTestMode(mode);
    }


    //
    // Native methods
    //

    private synchronized native void resetTestMode(boolean mode);
}
