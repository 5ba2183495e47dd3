package com.calverel.ingress.commons;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.log4j.BasicConfigurator;

/**
 * A singleton simple factory for creating Log objects.
 */
public class LogFactory {
	/**
	 * Every configure and configureLogger call goes through this one Log4J-backed configuration
	 * object.
	 */
	private static final LogConfiguration configuration;
	/**
	 * Maps each class to the first Log handed out for it; entries are never removed.
	 */
	private static final Map<Class<?>, Log> cache = new HashMap<Class<?>, Log>();
	
	static {
		configuration = new Log4JConfiguration();
	}
	
	/**
	 * Configure logging.
	 * 
	 * @param configFile configuration file
	 */
	public static void configure(File configFile) {
		configuration.configure(configFile);
	}
	
	/**
	 * Configure logging.
	 * 
	 * @param configFile the logging configuration
	 */
	public static void configure(String configFile) {
		configuration.configure(configFile);
	}
	
	/**
	 * Configure logging.
	 * 
	 * @param configuration the logger configuration
	 */
	public static void configure(Properties configuration) {
		LogFactory.configuration.configure(configuration);
	}

	/**
	 * Get a Logger for the specified class.  Loggers are cached per class.
	 * 
	 * @param clazz the class to log for
	 * @return the logger for the class
	 */
	public static synchronized Log getLogger(Class<?> clazz) {
		Log log = cache.get(clazz);
		if (log == null) {
			// On a cache miss commons-logging supplies the Log, which is then reused for every
			// later request with the same class.
			log = org.apache.commons.logging.LogFactory.getLog(clazz);
			cache.put(clazz, log);
		}
		
		return log;
	}
	
	/**
	 * Get a Logger for the specified class with the specified additional
	 * configuration parameters.
	 * 
	 * @param clazz the class to log for
	 * @param configuration the additional logger configuration
	 * @return the configured logger for the class
	 */
	public static Log getLogger(Class<?> clazz, Properties configuration) {
		Log logger = getLogger(clazz);
		// The extra properties are applied to the cached logger, so they affect every holder of
		// the logger for this class.
		LogFactory.configuration.configureLogger(logger, configuration);

		return logger;
	}

	/**
	 * Configure Log4j with its basic configuration.
	 */
	public static void configureBasic() {
		// Sets up Log4j directly, without going through the shared configuration object.
		BasicConfigurator.configure();
	}
}
