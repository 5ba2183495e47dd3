/*
 * Configures Togglz for the EKMFeatures enum: flag states come from a properties file named by the
 * ekm.feature.properties system property, and a no-op user provider makes flags global rather than
 * per-user.
 */
package com.calverel.ingress.commons.feature.flag;

import java.io.File;

import org.togglz.core.manager.TogglzConfig;
import org.togglz.core.repository.StateRepository;
import org.togglz.core.repository.file.FileBasedStateRepository;
import org.togglz.core.user.NoOpUserProvider;
import org.togglz.core.user.UserProvider;

public class EKMFeatureConfiguration implements TogglzConfig
{
	@Override
	public Class<? extends EKMFeatures> getFeatureClass()
	{
		return EKMFeatures.class;
	}

	@Override
	public StateRepository getStateRepository()
	{
		String featurePropertiesPath = System.getProperty("ekm.feature.properties");
		// A null path would make new File throw NullPointerException.
		if (featurePropertiesPath==null) featurePropertiesPath = "";

		return new FileBasedStateRepository(new File(featurePropertiesPath));
	}

	@Override
	public UserProvider getUserProvider()
	{
		return new NoOpUserProvider();
	}
}
