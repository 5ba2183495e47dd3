package com.calverel.ingress.commons.dao;

import com.calverel.ingress.commons.IngressException;
import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.ObjectFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The <tt>DAOFactory</tt> class is a singleton factory for creating generic
 * data access objects based on a data store type.
 */
public class DAOFactory extends ObjectFactory<DataAccessObject> {
	public static final String DEFAULT_DATASTORE = "";
	public static final String DEFAULT_BASE_PKG = "com.calverel.ingress.core.model.persistence";

	/**
	 * Created lazily on first request and shared by every getDataAccessObject call.
	 */
	private static DAOFactory singleton;

	// maintain a mapping of resolved DAO class names
	private Map<String,String> daoClasses = new HashMap<String,String>();
	
	/**
	 * Create a DAO for the specified data store, base package and DAO name.
	 * This class caches the resolved DAO class names.
	 * 
	 * @param ds the data store type such as "XML" or ""
	 * @param basePkg the DAO base package such as "com.calverel.ingress.core.model.persistence"
	 * @param daoName the DAO class name such as "SystemDAO"
	 * @return the datastore DAO such as xml.SystemDAOXml or SystemDAO
	 */
	public static DataAccessObject getDataAccessObject(String ds, String basePkg, String daoName) {
		if (singleton == null) {
			singleton = new DAOFactory();
		}

		return singleton.createObject(ds, basePkg, daoName);
	}
	
	/**
	 * Create a DAO for the specified class.  The default datastore is the
	 * default datastore (associated with the empty string) and the DAO
	 * package name is the base package with the DAO class name appended to
	 * it.  The base package can be overridden with the system property
	 * <tt>ekm.dao.pkg</tt>.
	 * 
	 * @param clazz the class with the DAO class name such as SystemDAO
	 * @return the datastore DAO such as com.calverel.ingress.core.model.persistence.SystemDAO
	 */
	public static DataAccessObject getDataAccessObject(Class<? extends DataAccessObject> clazz) {
		String ds = DEFAULT_DATASTORE; // default is empty String for default data store
		// The system property overrides the base package only on this path; the two-argument form
		// always uses DEFAULT_BASE_PKG.
		String basePkg = System.getProperty("ekm.dao.pkg", DEFAULT_BASE_PKG);
		String daoName = clazz.getSimpleName();
		
		return getDataAccessObject(ds, basePkg, daoName);
	}

	/**
	 * Create a DAO for the specified datastore and data access class.  The DAO
	 * package name is the base package with the DAO class name appended to
	 * it.
	 * 
	 * @param clazz the class with the DAO class name such as SystemDAO
	 * @param ds the data store type such as "XML", "RDBMS", or "" for
	 *        the default data store type
	 * @return the datastore DAO such as com.calverel.ingress.core.model.persistence.xml.SystemDAOXml
	 */
	public static DataAccessObject getDataAccessObject(Class<? extends DataAccessObject> clazz, String ds) {
		String basePkg = DEFAULT_BASE_PKG;
		// Keeps the text after the last dot, e.g. com.x.SystemDAO gives SystemDAO; a nested class
		// keeps its Outer$Inner form, unlike getSimpleName.
		String daoName = clazz.getName();
		String[] elements = daoName.split("\\.");
		daoName = elements[elements.length-1];
		
		if (singleton == null) {
			singleton = new DAOFactory();
		}

		return singleton.createObject(ds, basePkg, daoName);
	}

	/**
	 * Create a datastore DAO based on the data store type, DAO base
	 * package and DAO class name.  For example, if the data store
	 * type is "XML", the base package is "com.calverel.ingress.core.model.persistence"
	 * and the DAO name is "SystemDAO" then the factory creates
	 * an instance of "com.calverel.ingress.core.model.persistence.xml.SystemDAOXml".
	 * 
	 * @param args an array containing the following arguments:
	 *        <ol>
	 *        <li>ds: the data store type</li>
	 *        <li>daoBasePkg: the name of the DAO base package</li>
	 *        <li>daoName: the name of the generic DAO such as "SystemDAO"</li>
	 *        </ol>
	 * @return the datastore DAO such as xml.SystemDAOXml or SystemDAO
	 */
	@Override
	public DataAccessObject createObject(Object... args) {
		// ds is lower-cased, so "XML" and "xml" resolve to the same class. A null first argument
		// throws NullPointerException.
		String ds = args[0].toString().toLowerCase();
		// the resolved class depends on the package and DAO name as well as the data store
		String cacheKey = String.valueOf(args[1]) + PACKAGE_SEPARATOR_CHAR + String.valueOf(args[2])
				+ PACKAGE_SEPARATOR_CHAR + ds;
		String daoClass = this.daoClasses.get(cacheKey);
		if (daoClass == null) {
			// The class suffix is ds with its first letter capitalised: "xml" gives "Xml"; an
			// empty ds gives no suffix.
			StringBuffer tName = (ds.length()>0) ?
					new StringBuffer(ds.substring(0,1).toUpperCase()):
						new StringBuffer(ds);
		
			if (ds.length()>1) {
				tName.append(ds.substring(1));
			}
			StringBuffer daoPkg = new StringBuffer(args[1].toString());
			daoPkg.append(PACKAGE_SEPARATOR_CHAR);

			// An empty ds means the default store: no subpackage and no suffix, e.g.
			// ...persistence.SystemDAO.
			if (ds.length()>0) {
				daoPkg.append(ds);
				daoPkg.append(PACKAGE_SEPARATOR_CHAR);
			}
			
			daoPkg.append(args[2].toString());
			daoPkg.append(tName.toString());
			daoClass = daoPkg.toString();
		}

		// The name is cached only after an instance was created, so a failing name is rebuilt on
		// the next request.
		try {
			Object dao = getInstance(daoClass);
			// if instantiation did not fail then cache the dao class
			if (!this.daoClasses.containsKey(cacheKey)) {
				this.daoClasses.put(cacheKey, daoClass);
			}
			
			// A loaded class that is not a DataAccessObject throws ClassCastException here, after
			// its name has been cached.
			return (DataAccessObject)dao;
		} catch (IngressException e) {
			// Checked lookup failures become unchecked.
			throw new IngressRuntimeException(e);
		}
	}
}
