/*
 * Works out where the EKM schema, configuration file, home folder and repositories folder live,
 * then reads settings from one XML configuration document that is parsed on first use. The static
 * block fills the path fields from the ekm.home property or the EKM_HOME variable. When both are
 * absent, it uses the working directory instead. Every lookup method passes getConfDoc() to
 * ConfigurationUtils, so the first lookup parses fileLocations[1] with a schema hint built from
 * fileLocations[0] and DEFAULT_NAMESPACE. The client flag decides only whether a missing
 * configuration file is an error.
 */
package com.calverel.ingress.commons;

import com.calverel.ingress.commons.utils.ConfigurationUtils;
import com.calverel.ingress.commons.utils.FileUtils;
import com.calverel.ingress.commons.utils.UtilsJdom;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

public class ApplicationConfiguration {
	public static String CONFIG_PATH;
	public static String SCHEMA_PATH;
	public static final String DEFAULT_NAMESPACE = "http://www.calverel.com/ekm";
	public static String HOME_PATH;
	public static String REPOSITORIES_HOME_PATH;
	public static final String EKM_CONF_FILE_PROPERTY = "ekm.conf.file";
	public static final String EKM_CONF_FILE_NAME = "ekm.xml";
	public static final String EKM_CONF_SCHEMA = "ekm.xsd";
	public static final String EKM_HOME_PROPERTY = "ekm.home";
	public static final String EKM_REPOSITORIES_PROPERTY = "ekm.repositories";
	public static final String EKM_HOME_ENV = "EKM_HOME";
	public static final String EKM_ROOT_ENV = "EKM_ROOT";
	public static final String EKM_ROOTVN_ENV = "EKM_ROOT182";
	public static final String EKM_DEBUG_PROPERTY = "ekm.debug";
        public static String UPGRADE_WIZARD_SYSTEM_PROPERTY = "ekm.upgradeWizard";

	/**
	 * The setting names below are path expressions under the ekm-prefixed EKM root element, in the
	 * form the lookup methods take as settingName.
	 */
	public static final String EKM_MODEL_CACHE_CLASS = 
			"/ekm:EKM/modelCacheClass";
	public static final String EKM_RETENTION_POLICY_CLASS = 
			"/ekm:EKM/retentionPolicyClass";
	public static final String EKM_MODEL_OBJECT_FACTORY_CLASS =
			"/ekm:EKM/modelObjectFactoryClass";
	public static final String EKM_SYSTEM_INIT_CLASS = 
			"/ekm:EKM/systemInitClass";
	public static final String EKM_RESOURCE_ADAPTER_CLASS = 
			"/ekm:EKM/resourceAdapterClass";
	public static final String EKM_MIME_UTILS_CLASS = "/ekm:EKM/mimeUtilsClass";

	public static final String EKM_FILE_TYPE_CACHE_CLASS = 
			"/ekm:EKM/fileTypeCacheClass";
	public static final String EKM_MESSAGES_FACTORY_CLASS = 
			"/ekm:EKM/messagesFactoryClass";
	public static final String EKM_PERSISTENCE_MGR_CLASS = 
			"/ekm:EKM/persistenceMgrClass";
	public static final String EKM_VERSION_MGR_CLASS = 
			"/ekm:EKM/versionMgrClass";
	/**
	 * True whenever the ekm.debug property is present at class load, whatever its value, including
	 * "false"; it is read once, so later changes to the property have no effect.
	 */
	public static final boolean EKM_DEBUG =
			System.getProperty(EKM_DEBUG_PROPERTY) != null;
	public static final String EKM_BATCH_FACTORY_CLASS = 
			"/ekm:EKM/batchFactoryClass";
	/**
	 * Set only by loadConfiguration and stays null until a load succeeds.
	 */
	private static Document confDoc;
	/**
	 * Holds three entries set by initializePaths: the schema file, then the configuration file,
	 * then the home folder.
	 */
	private static String[] fileLocations;
	public static String CONFIG_FOLDER = "conf";
	public static String SCHEMA_FOLDER = "schema";
	public static String UPLOAD_FILE_PATH = "uploadFilePath";
	/**
	 * When true, a missing configuration file is ignored instead of raising CommonsException.
	 */
	private static boolean client = false;

	/**
	 * Value for HTTP session timeout
	 */
	public static final int HTTP_SESSION_TIMEOUT_ALMOST_NEVER_EXPIRE = 604800;

	static {
		// Static initializers run in source order, and this block follows the CONFIG_FOLDER and
		// SCHEMA_FOLDER initializers; placed above them, both names would still be null while the
		// paths are built.
		initializePaths();
	}

	public static Element getConfigurationElement(String settingName)
			throws JDOMException {
		return ConfigurationUtils.getConfigurationElement(getConfDoc(),
				settingName);
	}

	public static String getConfigurationSetting(String settingName)
			throws JDOMException {
		return ConfigurationUtils.getConfigurationSetting(getConfDoc(),
				settingName);
	}

	public static String getConfigurationSetting(String settingName,
			String goalName) throws JDOMException {
		return ConfigurationUtils.getConfigurationSetting(getConfDoc(),
				settingName, goalName);
	}

	public static String getConfigurationSetting(String settingName,
			String goalName, String key) throws JDOMException {
		return ConfigurationUtils.getConfigurationSetting(getConfDoc(),
				settingName, goalName, key);
	}

	/**
	 * Loops through child elements to generate a list of values.
	 */
	public static List<String> getConfigurationSettingList(String settingName)
			throws JDOMException {
		return ConfigurationUtils.getConfigurationSettingList(getConfDoc(),
				settingName);
	}

	/**
	 * Loops through imediate siblings of an element to generate a map of children identified by their
	 * id attribute.
	 */
	public static Map<String, String> createSettingMapFromSiblings(String settingName)
			throws JDOMException {
		return ConfigurationUtils.createSettingMapFromSiblings(getConfDoc(),
				settingName);
	}

	/**
	 * Loops through child elements to generate a list of maps keyed by the child name. This is basically
	 * a 2 level nested map.
	 */
	public static List<Map<String, String>> getConfigurationSettingMap(
			String settingName) throws JDOMException {
		return ConfigurationUtils.getConfigurationSettingMap(getConfDoc(),
				settingName);
	}

	/**
	 * Loads a system-specific path-based setting. The EKM Home will be used as
	 * the relative path root.
	 */
	public static String getPathSetting(String settingName) throws JDOMException {
		// A missing setting gives null rather than a path under the home folder.
		String configValue = getConfigurationSetting(settingName);

		if (configValue == null)
			return null;

		String[] drivePath = FileUtils.splitDrive(configValue);

		// With a drive, the entry is used as is; without one, a relative path is resolved against the EKM Home.
		if (drivePath[0].length() != 0) {
			return FileUtils.normalize(configValue);
		}

		String path = FileUtils.normalize(drivePath[1]);

		// A leading separator marks the path as absolute. Any other path is relative and is joined
		// under HOME_PATH, which the static block has already set.
		if (path.charAt(0) == File.separatorChar) {
			return path;
		}

		return FileUtils.join(HOME_PATH, path);
	}

	public static void initializePaths() {
		// The home-based lookup wins; the working-directory fallback runs only when neither
		// ekm.home nor EKM_HOME is set.
		fileLocations = getLocationsFromEkmHome();

		if (fileLocations == null)
			fileLocations = getLocationsFromCwd();

		SCHEMA_PATH = FileUtils.split(fileLocations[0])[0];
		CONFIG_PATH = FileUtils.split(fileLocations[1])[0];
		HOME_PATH = fileLocations[2];
		// The ekm.repositories property overrides the default of a "repositories" folder under
		// HOME_PATH.
		REPOSITORIES_HOME_PATH = 
				System.getProperty(EKM_REPOSITORIES_PROPERTY, 
						FileUtils.join(HOME_PATH, "repositories"));
	}

	public static Document getConfDoc() {
		// While confDoc is null, each call tries to load again. In client mode a missing file
		// leaves it null, so this method then returns null.
		if (confDoc == null) {
			try {
				loadConfiguration(ApplicationConfiguration.DEFAULT_NAMESPACE,
						fileLocations[0], fileLocations[1]);
			} catch (IngressException ese) {
				// The failure is wrapped as an unchecked exception so the lookup methods need
				// declare only JDOMException; the original exception is kept as the cause.
				throw new IllegalStateException(ese);
			}

		}
		return confDoc;
	}

	protected static String[] getLocationsFromCwd() {
		String[] out = new String[3];
		String baseDir = System.getProperty("user.dir");

		out[0] = FileUtils.join(baseDir, SCHEMA_FOLDER, EKM_CONF_SCHEMA);
		// The ekm.conf.file property replaces only the configuration file; the schema and home
		// still come from the working directory.
		out[1] = System.getProperty(EKM_CONF_FILE_PROPERTY, FileUtils.join(baseDir,
				CONFIG_FOLDER, EKM_CONF_FILE_NAME));
		out[2] = baseDir;

		return out;
	}

	protected static String[] getLocationsFromEkmHome() {
		String baseDir = null;

		// The system property takes precedence over the environment variable. With neither set
		// this returns null, which initializePaths treats as the signal to fall back.
		baseDir = System.getProperty(EKM_HOME_PROPERTY, System.getenv(EKM_HOME_ENV));

		String[] out = null;

		if (baseDir != null) {
			out = new String[3];
			out[0] = FileUtils.join(baseDir, SCHEMA_FOLDER, EKM_CONF_SCHEMA);
			out[1] = System.getProperty(EKM_CONF_FILE_PROPERTY, FileUtils.join(
					baseDir, CONFIG_FOLDER, EKM_CONF_FILE_NAME));
			out[2] = baseDir;
		}

		return out;
	}

	protected synchronized static void loadConfiguration(String confPath)
			throws IngressException {
		// Passes no namespace and no schema location, so the document is parsed without a schema
		// hint.
		loadConfiguration(null, null, confPath, false);
	}

	protected synchronized static void loadConfiguration(String namespace,
			String schemaLocation, String confPath) throws IngressException {
		loadConfiguration(namespace, schemaLocation, confPath, true);

	}

	protected synchronized static void loadConfiguration(String namespace,
			String schemaLocation, String confPath, boolean validate)
			throws IngressException {
		File confFile = new File(confPath);
		try {
			// Only schemaLocation decides whether the parse gets a schema hint, built from it and
			// the namespace.
			if (schemaLocation != null) {
				confDoc = UtilsJdom.buildJdomDoc(confFile,
						UtilsJdom.createSchemaHint(schemaLocation, namespace));

			} else
				confDoc = UtilsJdom.buildJdomDoc(confFile);
		} catch (FileNotFoundException e) {
			// Only a missing file is tolerated, and only in client mode; any other failure thrown
			// by the parse is not caught here.
			if (!client)
				throw new CommonsException(e);
		}
	}
	
	public synchronized static void setClient(boolean client) {
		ApplicationConfiguration.client = client;
	}
	
	public synchronized static boolean isClient() {
		return ApplicationConfiguration.client;
	}
}
