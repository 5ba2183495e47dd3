/*
 * Holds a plugin class loader set by callers; until one is set, or after null is set, the getter
 * returns the loader that loaded this class.
 */
package com.calverel.ingress.commons;

public class ClassLoaders {

	private static ClassLoader pluginClassLoader;
	
	public static ClassLoader getPluginClassLoader() {
		if(pluginClassLoader == null)
			return ClassLoaders.class.getClassLoader();
		return pluginClassLoader;
	}

	public static void setPluginClassLoader(ClassLoader pluginClassLoader) {
		ClassLoaders.pluginClassLoader = pluginClassLoader;
	}
}
