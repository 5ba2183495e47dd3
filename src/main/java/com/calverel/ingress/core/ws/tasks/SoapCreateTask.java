/*
 * Base for tasks that create objects remotely, holding an Ingress plus a model name and property
 * map set before running. getProperties turns the map into an array of SOAP map items for
 * subclasses to send.
 */
package com.calverel.ingress.core.ws.tasks;

import com.calverel.ingress.commons.job.Job;
import com.calverel.ingress.commons.job.Task;
import com.calverel.ingress.core.ws.Ingress;
import com.calverel.ingress.core.ws.types.CoreWsObjectFactory;
import com.calverel.ingress.core.ws.types.SoapVariant;
import com.calverel.ingress.core.ws.types.SoapVariantMapItem;

import java.util.Map;

/**
 * Extended by classes that create objects remotely using a Java SOAP proxy
 * object
 */
public abstract class SoapCreateTask extends Task {

	protected Ingress ingr;
	protected Map<String, SoapVariant> propertyMap;
	protected String model;

	public SoapCreateTask(Job job, Ingress ingr) {
		super(job);
		this.ingr = ingr;
	}

	/**
	 * @param model
	 *            the model to set
	 */
	public void setModel(String model) {
		this.model = model;
	}

	/**
	 * @param properties
	 *            the properties to set
	 */
	public void setProperties(Map<String, SoapVariant> properties) {
		this.propertyMap = properties;
	}

	protected SoapVariantMapItem[] getProperties() {
		// Returns an empty array, not null, when no properties were set.
		SoapVariantMapItem[] properties = new SoapVariantMapItem[0];
		if (propertyMap != null) {
			properties = new SoapVariantMapItem[propertyMap.size()];
			int i = 0;
			for (Map.Entry<String, SoapVariant> item : propertyMap.entrySet()) {
				// The array order follows the map's iteration order, and each key and value pair
				// becomes one SOAP item.
				properties[i] = CoreWsObjectFactory
						.createSoapVariantMapItem(item.getKey(), item.getValue());
				i++;
			}
		}
		return properties;
	}
}
