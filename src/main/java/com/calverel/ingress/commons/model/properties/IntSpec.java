/*
 * A spec for long values: the constructor stores the default first, because setMax and setMin read
 * it. It then widens the bounds to the full long range. When the spec is single-valued, the
 * setters clamp the default into each new bound.
 */
package com.calverel.ingress.commons.model.properties;

import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.serializable.VariantDataType;

public class IntSpec extends NumberSpec<Long>
{
	/**
	 * Initializes the spec with the given default value;
	 * min defaults to Long.MIN_VALUE, max defaults to Long.MAX_VALUE
	 */
	public IntSpec(long defaultValue)
	{
		setDefaultValue(vf.createVariant(defaultValue));
		setMax(Long.MAX_VALUE);
		setMin(Long.MIN_VALUE);
	}
		
	public Long getMax()
	{
		return getConstraints().get(NumberSpec.MAX_CONSTRAINT).getLong();
	}
		
	public Long getMin()
	{
		return getConstraints().get(NumberSpec.MIN_CONSTRAINT).getLong();
	}
		
	public VariantDataType getType()
	{
		return VariantDataType.LONG;
	}
		
	public void setMax(Long max)
	{
		super.setMax(max);
		// For example, with default 50, setMax(10) resets the default to 10.
		if (!isMultivalued() && getDefault().getLong() > max)
			setDefaultValue(vf.createVariant(max.longValue()));
	}
		
	public void setMin(Long min) 
	{
		super.setMin(min);
		if (!isMultivalued() && getDefault().getLong() < min) 
			setDefaultValue(vf.createVariant(min.longValue()));
	}

}
