package com.calverel.ingress.commons;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.jdom.JDOMException;

/**
 * The base class for a generic factory that creates an abstract class
 * type based on a configuration.  Subclasses implement the
 * <tt>createObject</tt> method.
 *
 * @param <T> the base type created by this factory
 */
public abstract class ObjectFactory<T> {
	public static final String PACKAGE_SEPARATOR = ".";
	public static final char   PACKAGE_SEPARATOR_CHAR = '.';
	public static final String CLASS_NOT_FOUND = "objectFactory.classNotFound";
	public static final String FACTORY_CREATE_FAILED = "objectFactory.createFailed";

	/**
	 * Subclasses must implement this method to create an object based
	 * on an object array of constructor arguments.  The object should
	 * be cast to the base type.
	 * 
	 * @param args the aruments needed for the subclass to create an object
	 * @return the created object
	 */
	public abstract T createObject(Object... args);

    /**
     * Create an instance of an ObjectFactory subclass.  This is a utility
     * method for creating an ObjectFactory.  Only subclasses of ObjectFactory
     * are instantiated.
     *
     * @param className the name of the factory class to instantiate and create
     * @return the factory that can create specific objects
     * @throws ClassNotFoundException when the fully qualified class can not be found
     */
    protected static ObjectFactory<?> createSingleton(String className) throws ClassNotFoundException {
        final Class<?> clazz = Class.forName(className);
        // Only ObjectFactory subclasses are instantiated; any other class name ends in the
        // exception below and nothing is created.
        if (ObjectFactory.class.isAssignableFrom(clazz) ) {
            try {
                // Needs an accessible no-argument constructor; any failure while creating is
                // wrapped together with the class name.
                return (ObjectFactory<?>) clazz.newInstance();
            } catch (Exception e) {
                throw new IngressRuntimeException("invalid.dynamic.class", e, className);
            }
        }	    
	    
        throw new IngressRuntimeException("invalid.dynamic.class", className);
    }

    /**
     * Create an instance of an ObjectFactory subclass.  This is a utility
     * method for creating a factory in one of the subclasses.  Only
     * subclasses of ObjectFactory are instantiated.
     * 
     * @param key the configuration setting key to dereference to get the factory class name
     * @param defaultValue the default factory class name if the propery can't be resolved
     * @return the factory that can create subclass specific objects
     * @throws JDOMException
     * @throws ClassNotFoundException
     */
	protected static ObjectFactory<?> createSingleton(String key, String defaultValue) throws ClassNotFoundException, JDOMException {
	    // The configuration setting named by key gives the factory class name, with defaultValue
	    // used when it can't be resolved.
	    return createSingleton(ApplicationConfiguration.getConfigurationSetting(key, defaultValue));
	}

	/**
	 * Create an instance of a class.  This is a utility method to create
	 * an object based on constructor arguments.
	 *
	 * @param className the name of the object class to instantiate and create
	 * @param initArgs aruments necessary to construct the object
	 * @return the object
	 */
	protected static Object createFactoryObject(String className, Object ...initArgs) throws ClassNotFoundException {
	   try {
		   // Uses Class.forName with this class's loader, unlike getInstance(String), which loads
		   // through the plugin class loader.
		   final Class<?> clazz = Class.forName(className);
		   Class<?>[] cs = new Class[initArgs.length];
		   for (int i=0; i<initArgs.length; i++) {
		       // The constructor is matched on each argument's runtime class, so one declared with
		       // a supertype, interface or primitive parameter is not found and gives
		       // NoSuchMethodException. A null argument throws NullPointerException here.
		       cs[i] = initArgs[i].getClass();
		   }

		   Constructor<?> constructor = clazz.getConstructor(cs);
		   return constructor.newInstance(initArgs);
		   
	   } catch (InstantiationException e) {
		   // Every reflection failure becomes an IngressRuntimeException; only
		   // ClassNotFoundException reaches the caller as a checked exception.
		   throw IngressRuntimeException.create(e);
	   } catch (IllegalAccessException e) {
		   throw IngressRuntimeException.create(e);
	   } catch (SecurityException e) {
		   throw IngressRuntimeException.create(e);
	   } catch (NoSuchMethodException e) {
		   throw IngressRuntimeException.create(e);
	   } catch (IllegalArgumentException e) {
		   throw IngressRuntimeException.create(e);
	   } catch (InvocationTargetException e) {
		   throw IngressRuntimeException.create(e);
	   }
	}

	/**
	 * Get an instance of a type of object.
	 * 
	 * @param type the type of object such as "XML" or "DAO"
	 * @param basePackage the base package for the objects such as
	 *        "com.calverel.ingress.core.model.persistence"
	 * @param typename the name of the actual object type such as "SystemDAO"
	 * @return the instantiated object of the given type
	 * 
	 * @throws IngressException
	 */
	protected static Object getInstance(String type, String basePackage, String typename) throws IngressException {
		String lowerType = type.toLowerCase();
		// Only the first letter of the lower-cased type is capitalised: "XML" becomes "Xml". An
		// empty type throws StringIndexOutOfBoundsException.
		StringBuffer className = new StringBuffer(lowerType.substring(0,1).toUpperCase());
		className.append(lowerType.substring(1));
		// Builds basePackage.lowertype.typename plus the type suffix, e.g.
		// "com.calverel.ingress.core.model.persistence", "XML" and "SystemDAO" give
		// com.calverel.ingress.core.model.persistence.xml.SystemDAOXml.
		StringBuffer fqn = new StringBuffer(basePackage);
		fqn.append(PACKAGE_SEPARATOR_CHAR);
		fqn.append(lowerType);
		fqn.append(PACKAGE_SEPARATOR_CHAR);
		fqn.append(typename);
		fqn.append(className.toString());
		
		return getInstance(fqn.toString());
	}

	/**
	 * Get an instance of a class based on the fully qualified class name.
	 * 
	 * @param fqn the fully qualified class name.
	 * @return the instantiated object
	 * @throws IngressException
	 */
	protected static Object getInstance(String fqn) throws IngressException {
		Object object = null;		
		try {
			// Loads and initialises the class through the plugin class loader; it needs a public
			// no-argument constructor.
			object = Class.forName(fqn, true, ClassLoaders.getPluginClassLoader()).newInstance();
		} catch (ClassNotFoundException e) {
			// A missing class and a failed creation are reported under different message keys.
			throw new CommonsException(CLASS_NOT_FOUND, e);
		} catch (InstantiationException e) {
			throw new CommonsException(FACTORY_CREATE_FAILED, e);
		} catch (IllegalAccessException e) {
			throw new CommonsException(FACTORY_CREATE_FAILED, e);
		}
		
		return object;
	}
}
