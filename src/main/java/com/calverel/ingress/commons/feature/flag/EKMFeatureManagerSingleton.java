/*
 * Lazily builds one shared Togglz FeatureManager from EKMFeatureConfiguration and hands it out;
 * EKMFeatures.isActive reads every flag through it.
 */
package com.calverel.ingress.commons.feature.flag;

import org.togglz.core.manager.FeatureManager;
import org.togglz.core.manager.FeatureManagerBuilder;

public class EKMFeatureManagerSingleton
{
	private static FeatureManager featureManager = null;

	public EKMFeatureManagerSingleton()
	{
	}

	public int priority()
	{
		return 30;
	}

	/**
	 * Synchronized so concurrent first calls still build only one manager.
	 */
	public static synchronized FeatureManager getFeatureManager()
	{
		if (featureManager == null)
		{
			featureManager = new FeatureManagerBuilder()
							.togglzConfig(new EKMFeatureConfiguration())
							.build();
		}
		return featureManager;
	}
}
