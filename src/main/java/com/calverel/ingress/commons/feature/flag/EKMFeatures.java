/*
 * Lists the feature flags; each constant asks the shared feature manager whether it is active.
 */
package com.calverel.ingress.commons.feature.flag;

import org.togglz.core.Feature;
import org.togglz.core.annotation.Label;

public enum EKMFeatures implements Feature
{
	@Label("First Feature")
	EXAMPLE_FEATURE;

	public boolean isActive()
	{
		return EKMFeatureManagerSingleton.getFeatureManager().isActive(this);
	}

}
