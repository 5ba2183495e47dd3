/*
 * Turns a small set of generic logging properties into log4j settings and applies them. At class
 * load it turns off log4j's own auto-configuration and builds a base property set, either from the
 * file named by ekm.log4j.properties or from the built-in console defaults, and applies that set
 * at once. Each configure call resets log4j and copies the base set. processOutput then overwrites
 * the com.calverel logger line and may add a "file" appender, and the merged set is applied. A
 * file or resource that cannot be read falls back to WARN on the console.
 */
package com.calverel.ingress.commons;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.impl.Log4JLogger;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class Log4JConfiguration extends LogConfiguration {

	public static final String EKM_LOG4J_PROPS_PROPERTY = "ekm.log4j.properties";
	public static final String DEFAULT_CONSOLE_PATTERN = "%d{ABSOLUTE} %5p %c{1}:%L - %m%n";
	public static final String DEFAULT_FILE_PATTERN = "%d{MM/dd/yyyy HH:mm:ss} %-5p %3x - %m%n";
	public static final String ROLLING_FILE_MAX_SIZE_DEFAULT = "10MB";
	public static final String ROLLING_FILE_MAX_BACKUPS_DEFAULT = "1";
	
	/**
	 * loadDefaults splits each entry at "=" into key and value, so a value must not contain "="
	 * itself.
	 */
	private static final String[] DEFAULT_CONFIG = {
			"log4j.appender.stdout=org.apache.log4j.ConsoleAppender",
			"log4j.appender.stdout.layout=org.apache.log4j.PatternLayout",
			"log4j.appender.stdout.layout.ConversionPattern=" + DEFAULT_CONSOLE_PATTERN,
			"log4j.appender.stdout.Target=System.out",
			"log4j.logger.org.apache=ERROR, stdout",
			"log4j.logger.org.richfaces=ERROR, stdout",
			"log4j.logger.javax.faces.view.facelets=ERROR, stdout",
			"log4j.logger.com.calverel=DEBUG, stdout"
	};

	private static Properties defaultConfig = null;

	// Disable log4j's default initialization.
	static {
		System.setProperty("log4j.defaultInitOverride", "true");
		// loadDefaults must run after the defaultConfig = null initializer above. If this block
		// came earlier, that initializer would erase the loaded set.
		loadDefaults();
	}
	
	private static void loadDefaults() {
		boolean builtin = true;
		defaultConfig = new Properties();
		
		// Load properties from the file named by the system property.
		if(System.getProperty(Log4JConfiguration.EKM_LOG4J_PROPS_PROPERTY) != null) {
			File propsFile = new File(System.getProperty(Log4JConfiguration.EKM_LOG4J_PROPS_PROPERTY));
			try (FileInputStream fis = new FileInputStream(propsFile)) {
				defaultConfig.load(fis);
				// Reached only after the whole file loads. On any failure the trace is printed and
				// builtin stays true, so the built-in entries are added over anything the partial
				// load had already stored.
				builtin = false;
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}

		// Load built-in properties.
		if(builtin) {
			for(String setting: DEFAULT_CONFIG) {
				// For example, "log4j.logger.com.calverel=DEBUG, stdout" gives the key
				// "log4j.logger.com.calverel" and the value "DEBUG, stdout".
				String[] tokens = setting.split("=");
				defaultConfig.put(tokens[0], tokens[1]);
			}
		}

		// The set is applied at once so logging has appenders before any configure call.
		PropertyConfigurator.configure(defaultConfig);
	}

	@Override
	public void configure(File file) {
		Properties properties = null;

		try {
			// Only IOException triggers the fallback to WARN on the console.
			properties = loadConfiguration(file);
		} catch (IOException e) {
			properties = loadDefaultConfig();
		}

		configure(properties);
	}

	@Override
	public void configure(String resource) {
		Properties properties = null;

		try {
			properties = loadConfiguration(resource);
		} catch (IOException e) {
			properties = loadDefaultConfig();
		}

		configure(properties);
	}

	@Override
	public void configure(Properties properties) {
		// The reset drops appenders and levels left by earlier calls. Copying defaultConfig leaves
		// the base set untouched, so every call starts from the same set and differs only in the
		// com.calverel logger line and the file appender.
		LogManager.resetConfiguration();
		Properties log4jProps = new Properties();

		for (Object key : defaultConfig.keySet())
			log4jProps.put(key, defaultConfig.getProperty((String) key));
		
		processOutput(properties, log4jProps);
		PropertyConfigurator.configure(log4jProps);
	}

	@Override
	public void configureLogger(Log logger, Properties properties) {
		// The logger must wrap log4j, or this cast throws ClassCastException.
		Log4JLogger log4JLogger = (Log4JLogger) logger;
		Logger log4jLogger = log4JLogger.getLogger();

		String level = properties.getProperty(LEVEL, LogConfiguration.WARN);
		Level log4jLevel = null;

		// The comparison is case-sensitive here, unlike in processOutput. The integers are log4j's
		// values for DEBUG through FATAL. Any other name, including OFF or a lowercase "debug",
		// falls to Integer.MAX_VALUE, which is log4j's OFF level.
		if (level.equals(LogConfiguration.DEBUG))
			log4jLevel = Level.toLevel(10000);
		else if (level.equals(LogConfiguration.INFO))
			log4jLevel = Level.toLevel(20000);
		else if (level.equals(LogConfiguration.WARN))
			log4jLevel = Level.toLevel(30000);
		else if (level.equals(LogConfiguration.ERROR))
			log4jLevel = Level.toLevel(40000);
		else if (level.equals(LogConfiguration.FATAL))
			log4jLevel = Level.toLevel(50000);
		else
			log4jLevel = Level.toLevel(Integer.MAX_VALUE);

		log4jLogger.setLevel(log4jLevel);
	}

	@Override
	protected Properties loadDefaultConfig() {
		Properties properties = new Properties();
		properties.put(LogConfiguration.OUTPUT, LogConfiguration.CONSOLE);
		properties.put(LogConfiguration.LEVEL, LogConfiguration.WARN);

		return properties;
	}

	/**
	 * Translates the common logging properties into log4j properties.
	 */
	protected void processOutput(Properties properties, Properties log4jProps) {
		// Upper-cased so "info" and "INFO" both work in the logger line.
		String level = properties.getProperty(LogConfiguration.LEVEL, LogConfiguration.WARN).toUpperCase();
		String output = properties.getProperty(LogConfiguration.OUTPUT, LogConfiguration.CONSOLE);
		StringBuffer appenders = new StringBuffer();
		String file = null, fileType = null, fileAppend = null;
		
		// Build the logger key. A single logger key covers all com.calverel packages.
		String loggerKey = "log4j.logger.com.calverel";
		StringBuffer loggerData = new StringBuffer(level);
		
		// Build the log4j properties output variables.
		if(output.equals(LogConfiguration.CONSOLE)){
			appenders.append("stdout");
		}
		else if(output.equals(LogConfiguration.FILE)) {
			appenders.append("file");
			file = properties.getProperty(LogConfiguration.FILE);
			fileType = properties.getProperty(LogConfiguration.FILE_TYPE, LogConfiguration.FILE_TYPE_ROLLING);
			fileAppend = properties.getProperty(LogConfiguration.FILE_APPEND, LogConfiguration.FILE_APPEND_FALSE);
		}
		else {
			String[] outputs = output.split(",");
			for(int i=0;i<outputs.length;++i) {
				String out = outputs[i];
				
				if(out.trim().equals(LogConfiguration.CONSOLE)){
					appenders.append("stdout");
				}
				else if(out.trim().equals(LogConfiguration.FILE)) {
					appenders.append("file");
					file = properties.getProperty(LogConfiguration.FILE);
					fileType = properties.getProperty(LogConfiguration.FILE_TYPE, LogConfiguration.FILE_TYPE_ROLLING);
					fileAppend = properties.getProperty(LogConfiguration.FILE_APPEND, LogConfiguration.FILE_APPEND_FALSE);
				}

				if(i+1<outputs.length)
					appenders.append(", ");
			}
		}
		
		// Configure the "file" appender if we have file entries.
		if(file != null) {
			// A fileType of "rolling" gives a RollingFileAppender with size and backup limits; any
			// other value gives a plain FileAppender.
			if(fileType.equals(FILE_TYPE_ROLLING)) {
				String rollingMaxFileSize = properties.getProperty(LogConfiguration.ROLLING_FILE_MAX_SIZE, ROLLING_FILE_MAX_SIZE_DEFAULT);
				String rollingMaxBackupIndex = properties.getProperty(LogConfiguration.ROLLING_FILE_MAX_BACKUPS, ROLLING_FILE_MAX_BACKUPS_DEFAULT);
				
				log4jProps.put("log4j.appender.file", "org.apache.log4j.RollingFileAppender");
				log4jProps.put("log4j.appender.file.MaxFileSize", rollingMaxFileSize);
				log4jProps.put("log4j.appender.file.MaxBackupIndex", rollingMaxBackupIndex);
			}
			else
				log4jProps.put("log4j.appender.file", "org.apache.log4j.FileAppender");
			
			log4jProps.put("log4j.appender.file.File", file);
			log4jProps.put("log4j.appender.file.layout", "org.apache.log4j.PatternLayout");
			log4jProps.put("log4j.appender.file.layout.ConversionPattern", properties.getProperty(LogConfiguration.FILE_PATTERN, DEFAULT_FILE_PATTERN));
			log4jProps.put("log4j.appender.file.Append", fileAppend);
		}

		// For example, level "info" with output "console,file" gives "INFO, stdout, file",
		// replacing the default "DEBUG, stdout" for com.calverel.
		loggerData.append(", ");
		loggerData.append(appenders.toString());
		log4jProps.put(loggerKey, loggerData.toString());
	}

}
