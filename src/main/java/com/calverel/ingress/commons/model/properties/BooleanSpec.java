package com.calverel.ingress.commons.model.properties;

import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.serializable.VariantDataType;

/**
 * A convenience class to illustrate very simply how a property spec for a boolean 
 * Variant is constructed.
 */
public class BooleanSpec extends PropertySpec
{
	/**
	 * This convenience constructor shows the appropriate method of
	 * initializing the default value
 	 * @param defaultValue
	 */
	public BooleanSpec(boolean defaultValue)
	{
		// setDefaultValue also sets the multivalued flag from the variant, so the default goes
		// through it rather than straight into the field.
		setDefaultValue(vf.createVariant(defaultValue));
	}
			
	/**
	 * The type is fixed here instead of being read from the default value, so it holds even before
	 * a default exists.
	 */
	@Override
	public VariantDataType getType()
	{
		return Variant.BOOLEAN;
	};
	
}
