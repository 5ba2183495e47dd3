/*
 * Wraps a VariantData value holder and exposes it as a typed value: list, map, boolean, date,
 * long, double, string, or hard or soft reference. The typed getters cast the raw data field and
 * turn a ClassCastException into InvalidVariantTypeException. List and map contents are stored as
 * VariantData and wrapped in Variant on access; the map view is cached in a transient field.
 * References are resolved from a stored ModelObjectData, a ReferenceData, or an id or path string
 * looked up through VariantFactory. toString builds display text per type, and equals and hashCode
 * compare the type plus the value.
 */
package com.calverel.ingress.commons.model;

import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.LocaleAndTimeZoneManager;
import com.calverel.ingress.commons.serializable.ModelObjectData;
import com.calverel.ingress.commons.serializable.ObjectFactory;
import com.calverel.ingress.commons.serializable.ReferenceData;
import com.calverel.ingress.commons.serializable.VariantData;
import com.calverel.ingress.commons.serializable.VariantDataMap;
import com.calverel.ingress.commons.serializable.VariantDataMapEntry;
import com.calverel.ingress.commons.serializable.VariantDataType;
import com.calverel.ingress.commons.serialization.SerializationException;
import com.calverel.ingress.commons.serialization.Serializer;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Writer;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.xml.datatype.XMLGregorianCalendar;

public class Variant extends VariantData {
	/**
	 * Decides in getReference whether a stored string is looked up as an archive id or as a path:
	 * it must be exactly 8-4-4-4-12 hex digits in either case, so a string like "/a/b" goes to
	 * findModelObjectByPath.
	 */
	static Pattern UUID_PATTERN = Pattern
			.compile("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");
	/**
	 * Used in toString as both the date style and the time style.
	 */
	public static final int DATE_FORMAT = DateFormat.SHORT;

	/**
	 * Names returned by getTypeName; both reference types share TYPE_NAME_REFERENCE.
	 */
	public static final String TYPE_NAME_LIST = "List";
	public static final String TYPE_NAME_BOOLEAN = "Boolean";
	public static final String TYPE_NAME_DATE = "Date";
	public static final String TYPE_NAME_LONG = "Long";
	public static final String TYPE_NAME_DOUBLE = "Double";
	public static final String TYPE_NAME_STRING = "String";
	public static final String TYPE_NAME_REFERENCE = "Reference";
	public static final String TYPE_NAME_MAP = "Map";
	
	public static final VariantDataType LIST = VariantDataType.LIST;
	public static final VariantDataType BOOLEAN = VariantDataType.BOOLEAN;
	public static final VariantDataType DATE = VariantDataType.DATE;
	public static final VariantDataType LONG = VariantDataType.LONG;
	public static final VariantDataType DOUBLE = VariantDataType.DOUBLE;
	public static final VariantDataType STRING = VariantDataType.STRING;
	public static final VariantDataType HARD_REFERENCE = VariantDataType.HARD_REFERENCE;
	public static final VariantDataType SOFT_REFERENCE = VariantDataType.SOFT_REFERENCE;
	public static final VariantDataType MAP = VariantDataType.MAP;

	/**
	 * Built by getMap on its first call where mapValue is non-null, then returned as is;
	 * transient, so it is not part of the serialized state.
	 */
	private transient Map<String, Variant> variantMap;

	public Variant() {

	}
	
	/**
	 * Copies the fields of the given holder, sharing the same list object rather than copying it;
	 * a null argument leaves every field unset, including type.
	 */
	public Variant(VariantData variantData) {
		if (variantData != null) {
			list = variantData.getList();
			setMapValue(variantData.getMapValue());
			type = variantData.getType();
			setData(variantData.getData());
			setRefValue(variantData.getRefValue());
		}
	}

	/**
	 * Stores the reference according to the given type; the type is assigned after the switch in
	 * every case.
	 */
	@SuppressWarnings("unchecked")
	public Variant(Object reference, VariantDataType type) {
		switch (type) {
		case HARD_REFERENCE:
		case SOFT_REFERENCE:
			// A ModelObjectData is kept as data, and a ReferenceData snapshot of it goes into
			// refValue, so getReference can still rebuild the reference from refValue when data is
			// null.
			if (reference instanceof ModelObjectData) {
				setData(reference);
				ModelObjectData mod = (ModelObjectData) reference;
				ReferenceData refVal = new ReferenceData();
				refVal.setArchiveId(mod.getArchiveId());
				refVal.setBasicType(mod.getBasicType());
				refVal.setFirstChild(mod.getFirstChild());
				refVal.setParentRef(mod.getParentRef());
				refVal.setPath(mod.getPath());
				refVal.setRefName(mod.getRefName());
				refVal.setTypename(mod.getTypename());
				setRefValue(refVal);
			} else if (reference != null) {
				setData(reference);
			}
			break;
		// Accepts a List or a VariantData[]; an array is wrapped by Arrays.asList, giving a
		// fixed-size list backed by that array, and any other value throws ClassCastException.
		case LIST:
			if (reference instanceof List)
				list = (List) reference;
			else
				list = Arrays.asList((VariantData[]) reference);
			break;
		// Each map entry is copied into a VariantDataMapEntry in iteration order; a null map
		// throws NullPointerException at entrySet.
		case MAP:
			VariantDataMap variantDataMap = new VariantDataMap();
			Map<String, VariantData> map = (Map<String, VariantData>) reference;
			for (Map.Entry<String, VariantData> entry : map.entrySet()) {
				VariantDataMapEntry variantDataMapEntry = new VariantDataMapEntry();
				variantDataMapEntry.setKey(entry.getKey());
				variantDataMapEntry.setValue(entry.getValue());
				variantDataMap.getEntries().add(variantDataMapEntry);
			}
			setMapValue(variantDataMap);
			break;
		default:
			setData(reference);
			break;
		}
		this.type = type;
	}

	/**
	 * Unmarshals the XML as VariantData and wraps it in a Variant; the inverse of serialize.
	 */
	public static Variant deserialize(String xml) throws SerializationException {
		VariantData mWeb = (VariantData) Serializer.unmarshal(xml,
				VariantData.class);
		return new Variant(mWeb);
	}

	/**
	 * Accepts any VariantData by wrapping it in a Variant, so getValue and getVariants apply to
	 * both sides; list elements are compared through Arrays.equals, which calls this method again
	 * for each pair.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (!(obj instanceof VariantData)) return false;
		VariantData other = (VariantData) obj;
		Variant variant = new Variant(other);
		if (type != variant.getType()) return false;

		// With equal types, two null values count as equal, and a null value against a non-null
		// one does not.
		if (getValue() == null) {
			if (variant.getValue() != null) return false;
		}
		else if (getType() == VariantDataType.LIST) {
			if (!Arrays
					.equals(getVariants(), variant.getVariants())) return false;
		}
		else if (!getValue().equals(variant.getValue())) return false;
		
		return true;
	}
	
	@JsonIgnore
	public boolean getBoolean() throws InvalidVariantTypeException {
		try {
			return (Boolean) getDataObject();
		} catch (ClassCastException e) {
			throw new InvalidVariantTypeException();
		}
	}

	@JsonIgnore
	public Calendar getDate() throws InvalidVariantTypeException {
		try {
			Object value = getDataObject();
			if (value instanceof Calendar)
				return (Calendar) value;
			else if (value instanceof XMLGregorianCalendar)
				return ((XMLGregorianCalendar) value).toGregorianCalendar();
			else if (value instanceof Long) {
				// A Long is turned into a Calendar in the default time zone and stored back as
				// data, so later calls return it through the first branch; 0L becomes the epoch
				// instant.
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(new Date((Long) value));
				setData(calendar);
				return calendar;
			} else
				throw new InvalidVariantTypeException();
		} catch (ClassCastException e) {
			throw new InvalidVariantTypeException();
		}
	}

	@JsonIgnore
	public double getDouble() throws InvalidVariantTypeException {
		try {
			return ((Number) getDataObject()).doubleValue();
		} catch (ClassCastException e) {
			throw new InvalidVariantTypeException();
		}
	}

	/**
	 * @see #getString()
	 */
	@JsonIgnore
	public String getEncodedString() {
		return getString();
	}

	@JsonIgnore
	public long getLong() throws InvalidVariantTypeException {
		try {
			return ((Number) getDataObject()).longValue();
		} catch (ClassCastException e) {
			throw new InvalidVariantTypeException();
		}
	}

	@JsonIgnore
	public Map<String, Variant> getMap() throws InvalidVariantTypeException {
		if (this.variantMap == null && this.mapValue != null) {
			this.variantMap = new HashMap<String, Variant>();
			for (VariantDataMapEntry entry : mapValue.getEntries()) {
				variantMap.put(entry.getKey(), new Variant(entry.getValue()));
			}
		}
		return this.variantMap;
	}

	@JsonIgnore
	public Object getObject() throws InvalidVariantTypeException {
		return getObject(false);
	}

	/**
	 * Converts recursively to plain Java objects: lists become Object[], maps become a HashMap,
	 * dates a java.util.Date; with onlyPrimaryData set, each resolved reference is passed through
	 * createObjectForApi.
	 */
	@JsonIgnore
	public Object getObject(boolean onlyPrimaryData)
			throws InvalidVariantTypeException {
		Object objValue;
		switch (getType()) {
		case HARD_REFERENCE:
		case SOFT_REFERENCE:
			objValue = this.getReference();
			if (onlyPrimaryData)
				objValue = VariantFactory.getVariantFactory().createObjectForApi(
						objValue);
			break;
		case LIST:
			Variant variantValues[] = this.getVariants();
			Object outputObjects[] = new Object[variantValues.length];
			for (int index = 0; index < variantValues.length; index++) {
				outputObjects[index] = variantValues[index]
						.getObject(onlyPrimaryData);
			}
			objValue = outputObjects;
			break;
		case MAP:
			Map<String, Variant> variants = this.getMap();
			@SuppressWarnings("unchecked")
			Map<String, Object> values = new HashMap();
			for (Map.Entry<String, Variant> entry : variants.entrySet()) {
				values.put(entry.getKey(), entry.getValue().getObject(onlyPrimaryData));
			}
			objValue = values;
			break;
		case BOOLEAN:
			objValue = Boolean.valueOf(getBoolean());
			break;
		case DATE:
			objValue = getDate().getTime();
			break;
		case DOUBLE:
			objValue = Double.valueOf(getDouble());
			break;
		case LONG:
			objValue = Long.valueOf(getLong());
			break;
		case STRING:
			objValue = getString();
			break;
		default:
			throw new InvalidVariantTypeException();
		}
		return objValue;
	}

	/**
	 * @return the referenced ModelObjectData, built from the stored reference data or looked up
	 * by id or path; null if there is no reference or it is not found.
	 */
	@JsonIgnore
	public ModelObjectData getReference() throws InvalidVariantTypeException {
		// A stored ModelObjectData is returned directly; when data is null, the ReferenceData in
		// refValue is used instead, and null is returned if both are absent.
		Object obj = getDataObject();
		if (obj == null) {
			obj = this.getRefValue();
			if (obj == null) {
				return null;
			}
		}
		else if (obj instanceof ModelObjectData) {
			return (ModelObjectData) obj;
		}

		// We have (in priority order)
		// - ReferenceData
		// - String (an id or a path)
		if (obj != null && obj instanceof ReferenceData) {
			// Builds a ModelObjectData from the ReferenceData's archive id, path, basic type, ref
			// name and type name, without a lookup.
			ModelObjectData modRef = new ModelObjectData();
			ReferenceData refData = (ReferenceData) obj;
			modRef.setArchiveId(refData.getArchiveId());
			modRef.setPath(refData.getPath());
			modRef.setBasicType(refData.getBasicType());
			modRef.setRefName(refData.getRefName());
			modRef.setTypename(refData.getTypename());
			return modRef;
		}

		// Any other value is turned into a string and looked up; ObjectNotFoundException gives
		// null, and any other failure is rethrown wrapped in IngressRuntimeException.
		try {
			String maybeUuid = obj.toString();
			ModelObjectData modRef;
			if (UUID_PATTERN.matcher(maybeUuid).matches()) {
				modRef = VariantFactory.getVariantFactory().findModelObjectById(
						maybeUuid);
			}
			else
				modRef = VariantFactory.getVariantFactory().findModelObjectByPath(maybeUuid);
			return modRef;
		} catch (ObjectNotFoundException e) {
			return null;
		} catch (Exception e) {
			throw IngressRuntimeException.create(e);
		}

	}

	/**
	 * Valid only for Variants representing a Reference.
	 * 
	 * @return reference.archiveId if this is_a Reference, an empty string if there is no
	 * reference, or the stored string if resolving the reference fails.
	 */
	@JsonIgnore
	public String getReferenceId() throws InvalidVariantTypeException {
		// When resolution throws IngressRuntimeException and data is not a String, the exception
		// propagates to the caller.
		try {
			ModelObjectData reference = getReference();
			return reference == null ? "" : reference.getArchiveId();
		} catch (IngressRuntimeException irx) {
			if (getData() instanceof String)
				return getData().toString();
			throw irx;
		}
	}

	/**
	 * Valid only for Variants representing a list of references.
	 * 
	 * @param result
	 *            a list to fill with resolved references
	 * @return the given list with the resolved references added
	 * @see #getObject(boolean) - a more flexible retriever (for maps, basic types)
	 */
	@JsonIgnore
	@SuppressWarnings("unchecked")
	public <T extends ModelObjectData> List<T> getReferenceList(List<T> result)
			throws InvalidVariantTypeException {
		// Each element is resolved with getReference and added, so elements that cannot be found
		// are added as null.
		try {
			Variant[] dependsVariants = getVariants();
			for (int index = 0; index < dependsVariants.length; index++) {
				result.add((T) dependsVariants[index].getReference());
			}
			return result;
		} catch (java.lang.ClassCastException e) {
			throw new InvalidVariantTypeException();
		}
	}

	@JsonIgnore
	public String getString() throws InvalidVariantTypeException {
		return toString();
	}

	@JsonIgnore
	public List<String> getStringList() throws InvalidVariantTypeException {
		// Null strings are skipped; if every element was null, or there were none, a new empty
		// list is returned.
		try {
			Variant[] values = getVariants();
			List<String> outputValues = new ArrayList<String>(values.length);
			int encodedCount = values.length;
			for (int i = 0; i < values.length; i++) {
				String value = values[i].getString();
				if (value != null)
					outputValues.add(value);
				else
					--encodedCount;
			}
			if (encodedCount <= 0)
				outputValues = new ArrayList<String>(0);
			return outputValues;
		} catch (ClassCastException e) {
			throw new InvalidVariantTypeException();
		}
	}

	@JsonIgnore
	public String getTypeName() {
		String typeName = null;
		switch (getType()) {
		case BOOLEAN:
			typeName = TYPE_NAME_BOOLEAN;
			break;
		case DATE:
			typeName = TYPE_NAME_DATE;
			break;
		case DOUBLE:
			typeName = TYPE_NAME_DOUBLE;
			break;
		case LONG:
			typeName = TYPE_NAME_LONG;
			break;
		case STRING:
			typeName = TYPE_NAME_STRING;
			break;
		case HARD_REFERENCE:
		case SOFT_REFERENCE:
			typeName = TYPE_NAME_REFERENCE;
			break;
		case MAP:
			typeName = TYPE_NAME_MAP;
			break;
		case LIST:
			typeName = TYPE_NAME_LIST;
			break;
		default:
			typeName = TYPE_NAME_STRING;
			break;
		}
		return typeName;
	}

	@JsonIgnore
	public Object getValue() {
		Object value = null;
		switch (getType()) {
		case LIST:
			value = getListValue();
			break;
		case MAP:
			value = getMap();
			break;
		default:
			value = getDataObject();
			break;
		}
		return value;
	}

	@JsonIgnore
	public Variant[] getVariants() throws InvalidVariantTypeException {
		Variant[] outputVariants = null;
		switch (getType()) {
		case LIST:
			List<Variant> variants = getListValue();
			outputVariants = variants.toArray(new Variant[variants.size()]);
			break;

		default:
			try {
				Object objValue = getDataObject();
				if (objValue instanceof Variant[]) {
					outputVariants = (Variant[]) objValue;
				} else {
					VariantFactory factory = VariantFactory.getVariantFactory();
					outputVariants = new Variant[] { factory
							.createVariantFromObject(objValue) };
				}
			} catch (ClassCastException e) {
				throw new InvalidVariantTypeException(e);
			}
			break;
		}
		return outputVariants;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;

		result = prime * result + getType().hashCode();

		switch (getType()) {
		case LIST:
			result = prime * result + getList().hashCode();
			break;
		case MAP:
			result = prime * result
					+ (getMapValue() == null ? 0 : getMapValue().hashCode());
			break;
		default:
			result = prime * result
					+ (getDataObject() == null ? 0 : getDataObject().hashCode());
			break;
		}
		return result;
	}

	@JsonIgnore
	public boolean isMultiValued() {
		return type == VariantDataType.LIST || type == VariantDataType.MAP;
	}

	@JsonIgnore
	public boolean isEmpty() {
		boolean empty = false;
		switch (getType()) {
		case LIST:
			empty = ((Object[]) getObject()).length <= 0;
			break;
		case MAP:
			empty = getMap().size() <= 0;
			break;
		default:
			empty = getObject() == null || getObject().toString().length() == 0;
			break;
		}
		return empty;
	}

	/**
	 * @return true if the type is HARD_REFERENCE or SOFT_REFERENCE
	 */
	public boolean isReference() {
		return type == VariantDataType.SOFT_REFERENCE
				|| type == VariantDataType.HARD_REFERENCE;
	}

	/**
	 * Wraps this instance through the serializer's ObjectFactory for VariantData and marshals it
	 * to a string that deserialize reads back.
	 */
	public String serialize() throws SerializationException {
		return Serializer.marshal(((ObjectFactory) Serializer
				.getObjectFactory(VariantData.class)).createVariant(this),
				VariantData.class);
	}

	public void serialize(Writer writer) throws SerializationException {
		Serializer.marshal(((ObjectFactory) Serializer
				.getObjectFactory(VariantData.class)).createVariant(this),
				VariantData.class, writer);
	}

	/**
	 * Sets only data; the type and any cached map view stay as they are.
	 */
	public void setValue(Object obj) {
		setData(obj);
	}

	/**
	 * @return String representation of the value (if non-reference), resolved value (if references) or
	 * concatenated String representation of multi-value.
	 */
	@Override
	public String toString() {
		Object object = getValue();
		String string = null;
		// Lists are joined with ", "; for example, elements "a,b" and "c" give "a,,b, c".
		if (isMultiValued() && type != MAP) {
			StringBuffer result = new StringBuffer();
			Variant variants[] = getVariants();
			
			// commas inside elements are doubled to keep them apart from the separator
			for (int i = 0; i < variants.length; i++) {				
				result.append(variants[i].toString().replaceAll(",", ",,"));
				if (i != variants.length - 1)
					result.append(", ");		
			}
			string = result.toString();
		} else if(type == DATE) {
			// Formats in the current locale; the time zone is applied only when one is set,
			// otherwise the DateFormat keeps its own default.
			Locale locale = LocaleAndTimeZoneManager.getCurrentLocale();
			TimeZone tz = LocaleAndTimeZoneManager.getCurrentTimeZone();
			
			Date date = getDate().getTime();
			DateFormat df = DateFormat.getDateTimeInstance(DATE_FORMAT, DATE_FORMAT, locale);			
			if(tz != null) df.setTimeZone(tz);			
			string = df.format(date);
		} else if(type == MAP) {
			// A map is shown as the serialized form of the whole Variant.
			try {
				string = serialize();
			} catch (SerializationException e) {
				throw IngressRuntimeException.create(e);
			}
		} else if (isReference()) {
			// Falls back to refValue when data is null, then prefers the resolved path, then the
			// ReferenceData's archive id, then the raw string; any failure during resolution is
			// swallowed so a string is still produced.
			if (object == null)
				object = getRefValue();
			if (object != null) {
				ModelObjectData mod = null;
				try {
					mod = getReference();
				} catch (Throwable t) {
					// recovery is performed below 
				}
				if (mod != null) {
					string = mod.getPath();
				}
				else if (object instanceof ReferenceData) {
					string = ((ReferenceData) object).getArchiveId();
				}
				else {
					// not resolved
					string = object.toString();
				}
			}
			if (string == null)
				string = "";
		} else {
			// Other scalars use the data's own toString, and null gives an empty string.
			string = object == null ? "" : object.toString();
		}
		return string;
	}

	private Object getDataObject() {
		return this.data;
	}

	/**
	 * Each stored element is wrapped in a new Variant on every call, giving a fresh list separate
	 * from the stored one.
	 */
	private List<Variant> getListValue() {
		List<Variant> outputVariants = new ArrayList<Variant>();
		for (VariantData variantData : getList()) {
			Variant variant = new Variant(variantData);
			outputVariants.add(variant);
		}
		return outputVariants;
	}

}
