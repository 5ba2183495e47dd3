package com.calverel.ingress.commons.model.properties;

import com.calverel.ingress.commons.serializable.PropertySpecData;
import com.calverel.ingress.commons.serializable.VariantDataType;

import java.util.Calendar;

public class DateSpec extends PropertySpec
{
	/**
	 * Default constructor sets the default value to the current 
	 * date/time locale
	 */
	public DateSpec()
	{
		// Calendar.getInstance() takes the current time in the default time zone and locale, fixed
		// when the spec is built.
		setDefaultValue(vf.createVariant(Calendar.getInstance()));
	}
	
	/**
	 * Use when setting a sensible default value for the DateSpec
	 * @param defaultValue
	 */
	public DateSpec(Calendar defaultValue)
	{
		setDefaultValue(vf.createVariant(defaultValue));
	}
	
	/**
	 * Copies the serialized fields; the default Variant is built later, on first getDefault().
	 */
	public DateSpec(PropertySpecData psd)
	{
		super(psd);
	}
		
	public VariantDataType getType()
	{
		return VariantDataType.DATE;
	}
}
