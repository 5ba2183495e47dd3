package com.calverel.ingress.commons.model.properties;

import java.util.Comparator;
import java.util.Map;

/**
 * Custom Comparator for sorting Lists of Property keys in a reasonable order 
 * on the property's label.
 * 
 * By default, the class sorts on the PropertySpec's display order, then
 * alphabetically on the property's label.
 */ 
public abstract class PropertyComparator implements Comparator<String>
{
	/**
	 * May be null; then only labels are compared.
	 */
	private Map<String, PropertySpec> properties;
	
	/**
	 * Used to sort property names according to their associated
	 * PropertySpec's "displayOrder" field
	 * @param properties a Map keyed on property names with PropertySpec values
	 */
	public PropertyComparator(Map<String, PropertySpec> properties)
	{
		this.properties = properties;
	}
	
	/**
	 * Sorts property names by display order, then alphabetically by label
	 */
	public int compare(String propertyName1, String propertyName2)
	{
		// Without a map, the display order is skipped and only labels decide.
		if (properties != null)
		{
			PropertySpec ps1 = properties.get(propertyName1);
			PropertySpec ps2 = properties.get(propertyName2);
			// Both names must be keys in the map, or the lookup yields null.
			int compare = ps1.getDisplayOrder() - ps2.getDisplayOrder();
			if (compare != 0)
				return compare;
		}
		// String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
		return getPropertyLabel(propertyName1).compareTo(getPropertyLabel(propertyName2));
	}
	
	/**
	 * Override this method as appropriate to obtain the label for the
	 * given property name
	 * @param propertyName
	 * @return the property's label
	 */
	protected abstract String getPropertyLabel(String propertyName);

}
