package com.calverel.ingress.commons.model.properties;

import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.serializable.VariantDataType;

/**
 * An abstract base class to model a range-restricted Variant 
 * of a numeric Java type.  This has been generified in order 
 * that subclasses will return a more concrete type.  It is assumed
 * the sublcasses of NumberSpec will be singly valued.
 */
public abstract class NumberSpec<T extends Number> extends PropertySpec
{
	/**
	 * Keys into the constraints map. Subclass getMin and getMax read their values back under these
	 * keys.
	 */
	public static final String MIN_CONSTRAINT = "min";
	public static final String MAX_CONSTRAINT = "max";
	
	/**
	 * Protected default constructor for subclasses
	 */
	protected NumberSpec()
	{
		super();
	}
		
	/**
	 * Protected full constructor for subclasses
	 * @param defaultValue
	 * @param minimum
	 * @param maximum
	 */
	protected NumberSpec(Variant defaultValue, T minimum, T maximum) 
	{
		// The default is set before the bounds, so subclass setMin and setMax overrides that clamp
		// the default already have one to read.
		super();
		setDefaultValue(defaultValue);
		setMin(minimum);
		setMax(maximum);
	}
	
	/**
	 * Get the maximum possible allowed value
	 * @return the maximum acceptable value
	 */
	public abstract T getMax();
	
	/**
	 * Get the minimum possible allowed value
	 * @return the minimum acceptable value
	 */
	public abstract T getMin();
	
	/**
	 * Sets the upper bound for a range-restricted Variant
	 * @param max can be any Number
	 */
	public void setMax(T max)
	{
		// Replaces any earlier max, since the constraint is stored under one fixed key.
		addConstraint(MAX_CONSTRAINT, vf.createVariantFromObject(max));
	}
	/**
	 * Sets the lower bound for a range-restricted Variant
	 * @param min can be any Number
	 */
	public void setMin(T min)
	{
		addConstraint(MIN_CONSTRAINT, vf.createVariantFromObject(min));
	}
	
	public abstract VariantDataType getType();

}
