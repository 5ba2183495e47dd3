/*
 * Base for logging back ends: it holds the generic property names and values that callers use. It
 * also turns a file, a bundle name or a loaded bundle into flat Properties. Subclasses apply those
 * properties to a concrete library and supply the fallback set used when reading fails.
 */
package com.calverel.ingress.commons;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;

public abstract class LogConfiguration {
	public static final String LEVEL = "level";
	public static final String DEBUG = "DEBUG";
	public static final String INFO = "INFO";
	public static final String WARN = "WARN";
	public static final String ERROR = "ERROR";
	public static final String FATAL = "FATAL";
	public static final String OFF = "OFF";
	
	public static final String OUTPUT = "output";
	public static final String CONSOLE = "console";
	/**
	 * This matches neither single value in Log4JConfiguration.processOutput, so it goes through
	 * the comma-list path and yields both appenders.
	 */
	public static final String CONSOLE_AND_FILE = "console,file";
	public static final String FILE = "file";
	public static final String FILE_TYPE = "fileType";
	public static final String FILE_TYPE_REGULAR = "regular";
	public static final String FILE_TYPE_ROLLING = "rolling";
	public static final String FILE_APPEND = "fileAppend";
	public static final String FILE_APPEND_FALSE = "false";
	public static final String FILE_APPEND_TRUE = "true";
	public static final String FILE_PATTERN = "filePattern";
	public static final String ROLLING_FILE_MAX_SIZE = "rollingMaxFileSize";
	public static final String ROLLING_FILE_MAX_BACKUPS = "rollingMaxBackupIndex";
	
	public abstract void configure(File configFile);
	
	public abstract void configure(String configResource);
	
	public abstract void configure(Properties commonProperties);
	
	public abstract void configureLogger(Log logger, Properties commonProperties);
	
	protected Properties loadConfiguration(String resource) throws IOException {
		Properties properties;
		File file = new File(resource);
		
		// A path that exists is read as a file; otherwise the string is taken as a ResourceBundle
		// base name. For example, "logging" finds logging.properties on the class path, and a
		// missing bundle throws MissingResourceException, not IOException.
		if(file.exists())
			properties = loadConfiguration(file);
		else
			properties = loadConfiguration(ResourceBundle.getBundle(resource));
		
		
		return properties;
	}
	
	protected Properties loadConfiguration(File file) throws IOException {
		Properties properties = new Properties();
		FileInputStream fis = null;
		
		try {
			fis = new FileInputStream(file);
			properties = loadConfiguration(new PropertyResourceBundle(fis));
		}
		finally {
			// Closes the stream whether reading succeeded or failed; a missing file still surfaces
			// as FileNotFoundException.
			IOUtils.closeQuietly(fis);
		}
		
		return properties;
	}

	protected Properties loadConfiguration(ResourceBundle bundle) {
		Properties properties = new Properties();
		
		// getKeys also returns keys from parent bundles, so those entries are copied too.
		Enumeration<String> keys = bundle.getKeys();
		while(keys.hasMoreElements()) {
			String key = keys.nextElement();
			properties.put(key, bundle.getString(key));
		}
		
		return properties;
	}

	protected abstract Properties loadDefaultConfig();

}
