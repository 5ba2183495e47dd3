package com.calverel.ingress.commons.model.properties;

import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.VariantFactory;
import com.calverel.ingress.commons.serializable.ObjectFactory;
import com.calverel.ingress.commons.serializable.PropertySpecData;
import com.calverel.ingress.commons.serializable.VariantData;
import com.calverel.ingress.commons.serializable.VariantDataMap;
import com.calverel.ingress.commons.serializable.VariantDataMapEntry;
import com.calverel.ingress.commons.serializable.VariantDataType;
import com.calverel.ingress.commons.serialization.SerializationException;
import com.calverel.ingress.commons.serialization.Serializer;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A class to model the specification for a property in 
 * a data object model.  A property has a name and a 
 * regular Java value, as modeled by a Variant.
 * <br/>
 * <br/>Semantically, there are at least 3 things that
 * make a property different from attribute, which is often part 
 * of a traditional object model. They are:  1) the
 * property categories we have defined, 2) the way the property is specified, and 3) 
 * custom property field names that we've allowed at runtime.
 *
 */
public class PropertySpec extends PropertySpecData implements PropertyCategory
{
	public static final String SPECIFIED_BY_SYSTEM = "system";
	public static final String SPECIFIED_BY_USER = "user";
	public static final String SPECIFIED_BY_EXTRACTOR ="extractor";
	
	public static final String BOOLEAN_TRUE = "True";
	public static final String BOOLEAN_FALSE = "False";
	public static final String BOOLEAN_NOT_SET = "NotSet";
		
	/**
	 * Not written to JSON directly; serialize() copies it into defaultValueData.
	 */
	@JsonIgnore
	private Variant defaultValue;
	/**
	 * Transient; serialize() copies these into enumerationsList and constraintsMap before
	 * marshalling.
	 */
	private transient Set<Variant> enumerations = new HashSet<Variant>();
	protected transient Map<String, Variant> constraints = new HashMap<String, Variant>();
	/**
	 * An instance field, so it is set before any constructor body, including subclass ones that
	 * call vf.
	 */
	protected transient VariantFactory vf = VariantFactory.getVariantFactory();
	
	/**
	 * Create a new PropertySpec with category {@link #SYSTEM_CATEGORY}.
	 */
	public PropertySpec()
	{
		super();
		setCategory(SYSTEM_CATEGORY);
		// Integer.MAX_VALUE places specs without an explicit order after those with one.
		setDisplayOrder(Integer.MAX_VALUE);
		setSpecifiedBy(SPECIFIED_BY_SYSTEM);
	}
		
	/**
	 * Create a new PropertySpec with the given default value and
	 * category {@link #SYSTEM_CATEGORY}.
	 * 
	 * @param defaultValue the property's default value
	 */
	public PropertySpec(Variant defaultValue)
	{
		this();
		setDefaultValue(defaultValue);
	}
	
	/**
	 * Move internal data from PropertySpecData to this class. Properties found in the
	 * base class get set directly
	 * @param psd
	 */
	public PropertySpec(PropertySpecData psd)
	{
		// this() applies the system defaults, which the psd values below then overwrite.
		this();
		this.category = psd.getCategory();
		this.constraintsMap = psd.getConstraintsMap();
		// Rebuilds Variants from the serialized map; a null map gives an empty one.
		this.constraints = initializeConstraints(constraintsMap);
		// Assigned directly, not through setDefaultValue, so multivalued comes from psd rather
		// than from the default.
		this.defaultValueData = psd.getDefaultValueData();
		this.displayOrder = psd.getDisplayOrder();
		this.enumerationsList = psd.getEnumerationsList();
		this.enumerations = initializeEnumerations(enumerationsList);
		this.label = psd.getLabel();
		this.multivalued = psd.isMultivalued();
		this.required = psd.isRequired();
		this.specifiedBy = psd.getSpecifiedBy();
		this.type = psd.getType();
	}
	
	/**
	 * Also assigns the field, as well as returning it.
	 */
	private Set<Variant> initializeEnumerations(List<VariantData> enumerationsList)
	{
		enumerations = new HashSet<Variant>();
		for (VariantData vd: enumerationsList)
			enumerations.add(new Variant(vd));
		return enumerations;
	}
	
	private Map<String, Variant> initializeConstraints(VariantDataMap constraints)
	{
		this.constraints = new HashMap<String, Variant>();
		if (constraints != null)
			for (VariantDataMapEntry entry: constraints.getEntries())
				this.constraints.put(entry.getKey(), new Variant(entry.getValue()));
		return this.constraints;
	}
		
	/**
	 * Convenience method to conservatively add a new Variant object to 
	 * this PropertySpec's Set of enumerated values.
	 * @param value any enumerated (String) value
	 */
	public void addEnumeration(Variant value)
	{
		enumerations.add(value);
	}
	
	/**
	 * Conservatively adds a new Variant constraint. Developers are 
	 * encouraged to use this or the appropriate getter/setters (for min, max
	 * etc) rather than the Map of constraints because it preserves 
	 * some semblance of type safety.
	 * @param constraintType
	 * @param constraint a Variant containing the constraint value
	 */	
	public void addConstraint(String constraintType, Variant constraint)
	{
		constraints.put(constraintType, constraint);
	}
	
	/**
	 * Creates a new Object by deserializing the content supplied
	 * @param serializedForm
	 */
	public PropertySpec deserialize(String serializedForm) throws SerializationException
	{
		// Builds a new instance; this one is left unchanged.
		PropertySpecData psd = (PropertySpecData) Serializer.unmarshal(serializedForm, PropertySpecData.class);
		return new PropertySpec(psd);
	}
			
	/**
	 * Map of simple numeric boundary constraints or other 
	 * limitations.  Mainly for use by non-Java clients.
	 * @return an unmodifiable Map of constraints
	 */
	public Map<String, Variant> getConstraints()
	{
		// A read-only view; constraints added later through addConstraint still show through it.
		return Collections.unmodifiableMap(constraints);
	}
	
	public Variant getDefault()
	{
		// Built from defaultValueData on first call and cached after that.
		if (defaultValue == null && defaultValueData != null)
			this.defaultValue = new Variant(defaultValueData);
		return defaultValue;
	}
		
	/**
	 * The set of enumerated values (if any) for this PropertySpec. This
	 * is convenient when there are only a certain number of values that an
	 * Object should allow the properties to contain, equal to a subset of all 
	 * the values given by getType(). 
	 * @return a Set of Variant enumerated values
	 */
	public Set<Variant> getEnumerations()
	{
		return enumerations;
	}
	
	
	/**
	 * A convenience method to retrieve the datatype of a property
	 * and avoid dereferencing the getDefault() Variant.  This should 
	 * be implemented by subclasses as a one-liner to return the type
	 * of the defaultValue.  The value returned by subclasses is used 
	 * for faithful reproduction of the Variant itself.
	 * @see Variant
	 * @return the getType() of a Variant
	 */
	public VariantDataType getType()
	{
		Variant dv = getDefault();
		// Null when there is no default value.
		return (dv != null ? dv.getType() : null);
	}
		
	/**
	 * Creates a String that can be deserialized into another 
	 * PropertySpec
	 * @return a serialized String
	 * @throws SerializationException
	 */
	public String serialize() throws SerializationException
	{
		// The transient collections and the default must be copied into the serializable fields
		// before marshalling, or they are left out of the output.
		initializeConstraintsMap();
		initializeEnumerations();
		this.defaultValueData = getDefault();
		return Serializer.marshal(((ObjectFactory) Serializer.getObjectFactory(PropertySpecData.class)).createPropertySpecData(this), PropertySpecData.class);
	}
	
	private void initializeEnumerations()
	{
		enumerationsList = getEnumerationsList();
		enumerationsList.clear();
		for (Variant var: enumerations)
		{
			enumerationsList.add(var);
		}
	}

	private void initializeConstraintsMap()
	{
		// A fresh map on every call, so constraints since removed do not carry over.
		constraintsMap = new VariantDataMap();
		List<VariantDataMapEntry> entries = constraintsMap.getEntries();
		for (Map.Entry<String, Variant> entry: constraints.entrySet())
		{
			VariantDataMapEntry entryData = new VariantDataMapEntry();
			entryData.setKey(entry.getKey());
			entryData.setValue(entry.getValue());
			entries.add(entryData);
		}
	}

	/**
	 * Specify here which category a Property spec falls into.
	 * It is recommended to use the constants at {@link #SYSTEM_CATEGORY} 
	 * and {@link #TAGS_CATEGORY}.  Property specs default to system category
	 * @param category
	 */
	public void setCategory(String category)
	{
		this.category = category;
	}
	
	/**
	 * A very general Map field as a placeholder for very basic constraints on 
	 * a PropertySpec.
	 * @param constraints
	 */
	public void setConstraints(Map<String, Variant> constraints)
	{
		// The map is kept as given, not copied; addConstraint then writes into the caller's map
		// and throws if that map is unmodifiable.
		this.constraints = constraints;
	}
		
	/**
	 * The spec must have a default value for its type, in order to describe
	 * a property of this "type".  Subclasses should fill out
	 * any additional parameters beyond inequality constraints, name and category.  If the
	 * default value is a multivalued Variant, then the field "multivalued" is
	 * automatically set to true. Otherwise it is set false.
	 * @param defaultValue a Variant representing a Java type
	 */
	public void setDefaultValue(Variant defaultValue)
	{
		// defaultValue must not be null; isMultiValued is called on it below.
		this.defaultValue = defaultValue;
		if (defaultValue.isMultiValued())
			multivalued = true;
		else
			multivalued = false;
	}
		
	/**
	 * Where should this property exist when a set of PropertySpec
	 * objects is displayed in rank-order
	 * @param order
	 */
	public void setDisplayOrder(int order)
	{
		this.displayOrder = order;
	}
	
	/**
	 * Convenience method to conservatively replace the Set of all enumerated 
	 * values, if any, associated with this PropertySpec
	 * @param enumerations new "enumerations" 
	 */
	public void setEnumerations(Set<Variant> enumerations)
	{
		this.enumerations = enumerations;
	}
			
	/**
	 * Exposing any property spec's multivalued field to dynamic behavior helps bring
	 * the capability of a PropertyModel into the front end UI.  Renderers may treat
	 * multi-valued properties differently than non-multivalued properties. This can
	 * be used to change a property's multivalued status from false to true. When a PropertySpec 
	 * is initialized with this method's signature, it is assumed that the "defaultValue" 
	 * is a singly-valued Variant.
	 * @param multivalued
	 */
	public void setMultiValued(boolean multivalued)
	{
		// Setting false leaves the default unchanged; setting true needs a non-null default.
		this.multivalued = multivalued;
		// a single-valued default is replaced by an empty multi-valued one
		if (multivalued && !getDefault().isMultiValued())
		{
			defaultValue = vf.createVariant(new Variant[0]);
		}
	}
	
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// displayOrder, type, constraints and enumerations are not part of the hash.
		result = prime * result + ((category == null) ? 0 : category.hashCode());
		result = prime * result + ((getDefault() == null) ? 0 : getDefault().hashCode());
		result = prime * result + ((label == null) ? 0 : label.hashCode());
		result = prime * result + (multivalued ? 1231 : 1237);
		result = prime * result + (required ? 1231 : 1237);
		result = prime * result + ((specifiedBy == null) ? 0 : specifiedBy.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object specObj2)
	{
		PropertySpec cs2 = null;
		if ( (specObj2 != null) && (specObj2 instanceof PropertySpec) )
		{
			cs2 = (PropertySpec) specObj2;  
		}
		if (cs2 == null)
			return false;
		// Equality is decided through getPropertySpecComparator, so a subclass changes it by
		// overriding that method.
		PropertySpecComparator compare = getPropertySpecComparator(this, cs2);
		if (compare.getSpecDiffers() && compare.getStructureDiffers())
			return false;
		else
			return true;
	}
	
	/**
	 * Return the spec comparator for this class.
	 * 
	 * You may need to override this method when adding anything 
	 * to subclasses of PropertySpec that
	 * are more complex than simple String/Variant properties. For example for spec types 
	 * that have extra ways to specify what structure it has apart from just "constraints".
	 * 
	 * @param serverSpec
	 * @param migrationSpec
	 * @return
	 */
	protected PropertySpecComparator getPropertySpecComparator(PropertySpec serverSpec, 
		PropertySpec migrationSpec)
	{
		return new PropertySpecComparator(serverSpec, migrationSpec);
	}


}
