package com.calverel.ingress.commons.serialization;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public
class Serializer
{
    /**
     * Contexts are cached by package name, so JAXBContext.newInstance runs once per package. This
     * class never removes entries.
     */
    static final Map < String, JAXBContext > CONTEXTS;
    /**
     * Keyed by Package. getObjectFactory looks here before loading a new factory by class name.
     */
    static final Map < Package, Object > FACTORIES;

    static {
        CONTEXTS  = new HashMap < String, JAXBContext > ();
        FACTORIES = new HashMap < Package, Object > ();
    }
    
    /**
     * Returns the cached context for the package of the given type.
     * 
     * @param type The type whose package is used
     * @return The context
     * @throws JAXBException
     */
    public static
    JAXBContext getContext (Class<?> type)
        throws JAXBException
    {
        // The type must belong to a named package. The returned context covers every class JAXB
        // finds for that package, not only this type.
        return getContext(type.getPackage().getName());
    }

    /**
     * Returns the cached context for the given package, creating it on first use.
     * 
     * @param packageName The package name
     * @return The context
     * @throws JAXBException
     */
    public static
    synchronized JAXBContext getContext (String packageName)
        throws JAXBException
    {
        JAXBContext context = CONTEXTS.get(packageName);
        if (context == null) {
            // newInstance(String) needs an ObjectFactory or jaxb.index in the package. If neither
            // is there it throws JAXBException, and nothing is cached.
            context = JAXBContext.newInstance(packageName);
            CONTEXTS.put(packageName, context);
        }
        return context;
    }
    
    /**
     * Constructs a marshaller
     * 
     * @param context The context
     * @return The constructed marshaller
     * @throws JAXBException
     */
    public static
    Marshaller getMarshaller (JAXBContext context)
        throws JAXBException
    {
        Marshaller marshaller = context.createMarshaller();
        // A new marshaller is made on every call. It declares US-ASCII and indents the output, so
        // compare results by content, not by exact text.
        marshaller.setProperty(Marshaller.JAXB_ENCODING, "US-ASCII");
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        return marshaller;
    }
    
    /**
     * Constructs an {@code ObjectFactory} from the package of the specified
     * type.  If the package does not contain such a class or an exception is
     * generated while creating the factory, an exception is thrown.
     * 
     * @param type The class to factory
     * @return The constructed factory
     * @throws SerializationException
     */
    public static
    Object getObjectFactory (Class<?> type)
        throws SerializationException
    {
        Package pkg = type.getPackage();
        Object  of = FACTORIES.get(pkg);
        if (of == null) {
            // Follows the JAXB convention of an ObjectFactory class in the same package as the
            // type.
            String className = type.getPackage().getName() + ".ObjectFactory";
            try {
                // This needs an accessible no-argument constructor. Any failure, including a
                // missing ObjectFactory, is wrapped in SerializationException.
                of = Class.forName(className).newInstance();
            } catch (Exception e) {
                throw new SerializationException(e);
            }
        }
        return of;
    }
    
    /**
     * Constructs an {@code Unmarshaller}.
     * 
     * @param context The context
     * @param type The class to unmarshal
     * @return The constructed unmarshaller
     * @throws JAXBException
     */
    public static
    Unmarshaller getUnmarshaller (JAXBContext context, Class<?> type)
        throws JAXBException
    {
        // type is not used. The unmarshaller depends only on the context.
        Unmarshaller unmarshaller = context.createUnmarshaller();
        return unmarshaller;
    }
    
    /**
     * Marshals proxy with the context of type's package and returns the XML text. type only
     * selects the package.
     */
    public static <T>
    String marshal (Object proxy, Class<? extends T> type)
        throws SerializationException
    {
        StringWriter writer = new StringWriter();
        Serializer.marshal(proxy, type, writer);
        return writer.toString();
    }

    public static <T>
    void marshal (Object proxy, Class<? extends T> type,
                  Writer writer)
        throws SerializationException
    {
        try {
            JAXBContext context = Serializer.getContext(type);
            Marshaller marshaller = Serializer.getMarshaller(context);
            marshaller.marshal(proxy, writer);
        } catch (JAXBException e) {
            throw new SerializationException(e);
        }
    }

    public static <T>
    T unmarshal (String xml, Class<T> type)
        throws SerializationException
    {
        // Text before the first XML declaration is dropped, e.g. "abc<?xml ..." becomes "<?xml
        // ...". Input with no declaration is parsed as given.
        if (! xml.startsWith("<?xml")) {
            int start = xml.indexOf("<?xml");
            if (start > 0) {
                xml = xml.substring(start, xml.length());
            }
        }
        
        Reader reader = new StringReader(xml);
        return unmarshal(reader, type);
    }

    @SuppressWarnings("unchecked")
    public static <T>
    T unmarshal (Reader reader, Class<T> type)
        throws SerializationException
    {
        Object result = null;
        try {
            JAXBContext context =
            Serializer.getContext(type);
            Unmarshaller unmarshaller =
            Serializer.getUnmarshaller(context, type);
            // Parse without DTDs or external entities
            XMLInputFactory inputFactory = XMLInputFactory.newFactory();
            // Both properties must be set before createXMLStreamReader. Readers created earlier
            // keep the settings they were made with.
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            XMLStreamReader xmlReader = inputFactory.createXMLStreamReader(reader);
            JAXBElement<?> proxy =
                (JAXBElement<?>) unmarshaller.unmarshal(xmlReader);
            result = proxy.getValue();
        } catch (JAXBException | XMLStreamException e) {
            throw new SerializationException(e);
        }
        return (T) result;
    }
}
