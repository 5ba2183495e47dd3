package com.calverel.ingress.commons.model;

import com.calverel.ingress.commons.CommonsException;
import com.calverel.ingress.commons.IngressException;
import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.serializable.ModelObjectData;
import com.calverel.ingress.commons.serializable.ReferenceData;
import com.calverel.ingress.commons.serializable.VariantDataType;
import com.calverel.ingress.commons.utils.UtilsJdom;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import org.jdom.CDATA;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Builds Variant values from Java objects, strings and XML, and writes them back to XML.
 * Subclasses supply the fallback locale and model object lookup.
 */
public abstract class VariantFactory {
// ------------------------------------------------------------------------
// CONSTANTS
// ------------------------------------------------------------------------

	private static final String EKM_VARIANT_FACTORY_PROP = "ekm.variantFactoryClass";

	/**
	 * Last-resort locales for parsing dates, tried in this order after the caller, subclass and
	 * default locales.
	 */
	public static final Locale[] LOCALES = {Locale.ENGLISH, Locale.JAPANESE, Locale.GERMAN, Locale.FRENCH, new Locale("pt"), Locale.CHINESE};

	protected abstract Locale getLocale(final Locale pLocale);

	public static Class<? extends VariantFactory> factoryClass;

// ------------------------------------------------------------------------
// PUBLIC METHODS
// ------------------------------------------------------------------------

	/**
	 * Creates a hard reference to the specified model object.
	 *
	 * @param	modelObject	The reference object.
	 * @return	A reference to the specified model object.
	 */
	public Variant createHardReference(final ModelObjectData modelObject) {
		return constructVariant(modelObject, VariantDataType.HARD_REFERENCE);
	}

	/**
	 * Creates a hard reference using the specified EKM identifier. This method utilizes the ID of a model object so
	 * that the referenced object may be retrieved via {@link Variant#getReference()}.
	 *
	 * @param	ekmId	The reference value.
	 * @return	A reference with the EKM ID as the value.
	 * @throws	NullPointerException		if {@code ekmId} is {@code null}.
	 */
	public Variant createHardReference(final String ekmId) {
		// Only the hard-reference ID overload rejects null up front. The soft one passes null on
		// to constructVariant.
		if (ekmId == null)
			throw new NullPointerException();

		return constructVariant(ekmId, VariantDataType.HARD_REFERENCE);
	}

	/**
	 * Creates an soft reference to the specified model object.
	 *
	 * @param	modelObject	The reference object.
	 * @return	A reference to the specified model object.
	 */
	public Variant createSoftReference(final ModelObjectData modelObject) {
		return constructVariant(modelObject, VariantDataType.SOFT_REFERENCE);
	}

	/**
	 * Creates a reference using the specified EKM identifier. This method utilizes the ID of a model object so that the
	 * referenced object may be retrieved via {@link Variant#getReference()}.
	 *
	 * @param	ekmId	The reference value.
	 * @return	A reference with the EKM ID as the value.
	 */
	public Variant createSoftReference(final String ekmId) {
		return constructVariant(ekmId, VariantDataType.SOFT_REFERENCE);
	}

	/**
	 * Creates a Boolean-type variant with the specified value.
	 * 
	 * @param value	The value.
	 * @return		Boolean-type variant containing the specified value.
	 */
	public Variant createVariant(final boolean value) {
		return constructVariant(value, VariantDataType.BOOLEAN);
	}

	/**
	 * Creates a Date-type variant with the specified value.
	 * 
	 * @param value	The value.
	 * @return		Date-type variant containing the specified value.
	 * @throws		NullPointerException if {@code value} is {@code null}.
	 */
	public Variant createVariant(final Calendar value) {
		if (value == null)
			throw new NullPointerException();

		return constructVariant(value, VariantDataType.DATE);
	}

	/**
	 * Creates a multi-valued string-type variant with the specified value.
	 * 
	 * @param values	The list of string values.
	 * @return		A multi-valued string-type variant containing the specified value.
	 */
	public Variant createVariant(final Collection<String> values) {
		Variant[] variants = new Variant[values.size()];

		int x =  0;
		for (final String value : values) {
			variants[x++] = createVariant(value);
		}

		return createVariant(variants);
	}

	/**
	 * Creates a real-type variant with the specified value.
	 * 
	 * @param value	The value.
	 * @return		Real-type variant containing the specified value.
	 */
	public Variant createVariant(final double value) {
		return constructVariant(value, VariantDataType.DOUBLE);
	}

	/**
	 * Creates a multi-valued reference-type variant with the specified value.
	 * 
	 * @param value	The reference(s).
	 * @return		Reference-type variant containing the specified value.
	 */
	public Variant createVariant(final List<? extends ModelObjectData> value) {
		return createVariantFromReferenceCollection(value);
	}

	/**
	 * Creates an integer-type variant with the specified value.
	 * 
	 * @param value	The value.
	 * @return		Integer-type variant containing the specified value.
	 */
	public Variant createVariant(final long value) {
		return constructVariant(value, VariantDataType.LONG);
	}

	/**
	 * Creates a map-type variant with the specified value.
	 * 
	 * @param value	The value.
	 * @return		Map-type variant containing the specified value.
	 * @throws		NullPointerException if {@code value} is {@code null}.
	 */
	public Variant createVariant(final Map<String, ? extends Variant> value) {
		if (value == null)
			throw new NullPointerException();

		return constructVariant(value, VariantDataType.MAP);
	}

	/**
	 * Creates an soft reference to the specified model object.
	 *
	 * @param	value	The reference object.
	 * @return	A reference to the specified model object.
	 */
	public Variant createVariant(final ModelObjectData value) {
		return constructVariant(value, VariantDataType.SOFT_REFERENCE);
	}

	/**
	 * Creates a multi-valued reference-type variant with the specified value.
	 * 
	 * @param value	The reference(s).
	 * @return		Reference-type variant containing the specified value.
	 */
	public Variant createVariant(final Set<ModelObjectData> value) {
		return createVariantFromReferenceCollection(value);
	}

	/**
	 * Creates a string-type variant with the specified value.
	 * 
	 * @param value	The value.
	 * @return		String-type variant containing the specified value.
	 */
	public Variant createVariant(final String value) {
		return constructVariant(value, VariantDataType.STRING);
	}

	/**
	 * Creates a list-type variant with the specified value.
	 * 
	 * @param value	The value.
	 * @return		List-type variant containing the specified value.
	 * @throws NullPointerException if {@code value} is {@code null}.
	 */
	public Variant createVariant(final Variant[] value) {
		if (value == null)
			throw new NullPointerException();

		return constructVariant(value, VariantDataType.LIST);
	}

	/**
	 * Creates array of variants.
	 * 
	 * @param value Collection of variants. 
	 * @return Array of variants
	 */
	public Variant createVariantArrayOfVariants(final Collection<Variant> value) {
		return constructVariant(value.toArray(new Variant[value.size()]), VariantDataType.LIST);
	}

	/**
	 * Creates the API representation of the specified object.
	 * 
	 * @param object Object to convert.
	 * @return The API object.
	 */
	public abstract Object createObjectForApi(final Object object);

	public static VariantFactory getVariantFactory() {
		try {
			// Every call returns a new instance. If no class was configured, the
			// NullPointerException is caught and wrapped. A configured class that is not a
			// VariantFactory fails here as a wrapped ClassCastException, because the static
			// block's cast is unchecked.
			return factoryClass.newInstance();
		} catch (Exception e) {
			throw new IngressRuntimeException(e);
		}
	}

	/**
	 * Creates a multi-valued variant with the specified collection of model objects as the value.
	 * 
	 * @param value Collection of model objects.
	 * @return	Multi-valued variant with the specified collection of model objects as the value.
	 */
	public Variant createVariantFromReferenceCollection(final Collection<? extends ModelObjectData> value) {
		Variant[] variants = new Variant[value.size()];

		int x =  0;
		for (final ModelObjectData o : value) {
			// Every element becomes a soft reference. Both the List and Set overloads end up here.
			variants[x++] = createVariant(o);
		}

		return createVariant(variants);
	}

	public Variant createVariantFromObject(final Object object) {
		// Order matters: an existing Variant is returned as is, before any conversion is tried.
		if (object instanceof Variant) {
			return (Variant) object;
		}
		if (object instanceof Boolean) {
			return createVariant((Boolean) object);
		}
		if (object instanceof Double) {
			return createVariant((Double) object);
		}
		if (object instanceof Float) {
			// The Float unboxes and widens to double, selecting the real-type overload.
			return createVariant((Float) object);
		}
		if (object instanceof BigDecimal) {
			// BigDecimal goes through doubleValue and can lose precision. BigInteger below keeps
			// only the low 64 bits via longValue.
			return createVariant(((BigDecimal) object).doubleValue());
		}
		if (object instanceof Long) {
			return createVariant((Long) object);
		}
		if (object instanceof Integer) {
			// Integer and BigInteger are widened to long so that every integral input becomes an
			// integer-type variant.
			return createVariant(((Integer) object).longValue());
		}
		if (object instanceof BigInteger) {
			return createVariant(((BigInteger) object).longValue());
		}
		if (object instanceof String) {
			return createVariant((String) object);
		}
		// null lands here and becomes a soft reference holding null, the same as an empty
		// reference string in createVariantFromString.
		if (object == null || object instanceof ReferenceData) {
			return createSoftReference((ModelObjectData) object);
		}
		if (object instanceof Date) {
			Date date = (Date) object;
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			return createVariant(cal);
		}
		if (object instanceof Object[]) {
			final Object[] array = (Object[]) object;
			final Variant[] variantArray = new Variant[array.length];
			for (int i = 0; i < array.length; ++i) {
				variantArray[i] = createVariantFromObject(array[i]);
			}
			return createVariant(variantArray);
		}
		if (object instanceof Collection<?>) {
			// The collection is copied to an array so it reuses the array branch. Iteration order,
			// and so list order, follows the collection's iterator.
			return createVariantFromObject(new ArrayList<Object>((Collection<?>) object).toArray());
		}
		if (object instanceof Map<?, ?>) {
			final Map<?, ?> objectMap = (Map<?, ?>) object;
			final Map<Object, Variant> variantMap = new HashMap<Object, Variant>();
			for (final Map.Entry<?, ?> entry : objectMap.entrySet()) {
				// Keys are copied unchanged, with no check that they are strings, and values are
				// converted recursively.
				variantMap.put(entry.getKey(), createVariantFromObject(entry.getValue()));
			}
			return createVariant((Map) variantMap);
		}

		throw new InvalidVariantTypeException();
	}

	/**
	 * Creates a variant from the specified string representation.
	 * 
	 * @param strValue		The string from which the variant should be created.
	 * @param type			The type of the variant.
	 * @param isMultiValued	Whether or not the variant should be multi-valued.
	 * @return				A variant of the specified type and value.
	 * @throws NullPointerException If {@code strValue} is {@code null}.
	 */
	public Variant createVariantFromString(final String strValue, VariantDataType type, boolean isMultiValued) throws VariantParseException {
		return createVariantFromString(strValue, type, isMultiValued, Locale.getDefault());
	}

	/**
	 * Creates a variant from the specified string representation.
	 * 
	 * @param strValue		The string from which the variant should be created.
	 * @param type			The type of the variant.
	 * @param isMultiValued	Whether or not the variant should be multi-valued.
	 * @return				A variant of the specified type and value.
	 * @throws NullPointerException If {@code strValue} is {@code null}.
	 */
	public Variant createVariantFromString(final String strValue, VariantDataType type, boolean isMultiValued, final Locale pLocale) throws VariantParseException {
		Variant vVar;

		if (isMultiValued) {
			String[] strValues;
			// A blank input yields an empty list. Only the whole input is trimmed for this test;
			// the parts are trimmed by splitOnSingleComma.
			if (strValue.trim().equals("")) {
				// Note: Using splitOnSingleComma against a blank string will create
				// a single empty value to be added to the collection, resulting
				// in an empty value to a field of UI.
				strValues = new String[0];
			} else {
				strValues = splitOnSingleComma(strValue);
			}
			Variant[] variantArray = new Variant[strValues.length];

			for (int x = 0; x < strValues.length; x++) {
				// ",," is how a literal comma is written inside one element, so "b,,c" becomes
				// "b,c". Elements are parsed with the same locale as the whole value.
				variantArray[x] = createVariantFromString(strValues[x].replaceAll(",,", ","), type, false, pLocale);
			}
			vVar = createVariant(variantArray);

		} else {
			switch (type) {
				case BOOLEAN:
					// parseBoolean never fails: anything other than a case-insensitive "true",
					// including null, gives false.
					vVar =  createVariant(Boolean.parseBoolean(strValue));
					break;
				case LONG:
					try {
						vVar = createVariant(Long.parseLong(strValue));
					} catch (NumberFormatException nfe) {
						throw new VariantParseException(VariantParseException.Cause.INVALID_INTEGER);
					}
					break;
				case DOUBLE:
					try {
						vVar =  createVariant(Double.parseDouble(strValue));
					} catch (NumberFormatException nfe) {
						throw new VariantParseException(VariantParseException.Cause.INVALID_REAL);
					}
					break;
				case STRING:
					vVar =  createVariant(strValue);
					break;
				case DATE:
					Calendar vDate = null;

					// First try ISO 8601 and then try localized formats
					DatatypeFactory dtFactory = null;
					try {
						dtFactory = DatatypeFactory.newInstance();
					} catch (DatatypeConfigurationException dce) {
						throw IngressRuntimeException.create(dce);
					}
					try {
						// Lexical XML date-time forms such as "2001-05-30T09:00:00" are tried
						// first. Any failure, including a partial string, falls back to the
						// localized short formats.
						vDate = dtFactory.newXMLGregorianCalendar(strValue).toGregorianCalendar();
					} catch (Exception e) {
						vDate = getDateFromString(strValue, pLocale);
					}
					vVar = createVariant(vDate);
					break;
				case SOFT_REFERENCE:
					// A string may be provided for a referenced variant. A 36-character string that does not start
					// with a "/" is treated as an EKM ID. A string starting with a "/" is treated as a path; if no
					// element is found for the path, an exception is thrown. Any other string is rejected. An empty
					// string is valid and will result in a null reference.
					ModelObjectData reference = null;
					if (!strValue.equals("")) {
						ModelObjectData relElement;
						if (!strValue.startsWith("/") && strValue.length() == 36) {
							return createSoftReference(strValue);
						} else if (strValue.startsWith("/")) {
							try {
								relElement = findModelObjectByPath(strValue);
							} catch (ObjectNotFoundException objectNF) {
								throw new VariantParseException(VariantParseException.Cause.INVALID_REFERENCE);
							}
							return createSoftReference(relElement);
						} else {
							throw new VariantParseException(VariantParseException.Cause.INVALID_REFERENCE);
						}
					}
					// Only reached for an empty string. Non-empty references return early above,
					// so this yields a null soft reference.
					vVar = createSoftReference(reference);
					break;
				case MAP:
					try {
						// Variant.deserialize is tried first, and any exception from it falls
						// through to the XML form below. Encoding or XML build failures there are
						// rethrown unchecked rather than as VariantParseException.
						vVar = Variant.deserialize(strValue);
					} catch (Exception e) {
						// Fall back to the XML map format.
						final Element rootElement;
						try {
							rootElement = UtilsJdom.buildJdomDoc(new ByteArrayInputStream(strValue.getBytes("UTF-8"))).getRootElement();
						} catch (final IngressException ingressException) {
							throw IngressRuntimeException.create(ingressException);
						} catch (final UnsupportedEncodingException e1) {
							throw IngressRuntimeException.create(e1);
						}

						final Map<String, Variant> valueMap = new HashMap<String, Variant>();
						for (final Object entryObj : rootElement.getChildren()) {
							final String elementName = ((Element) entryObj).getAttributeValue("name");
							final String elementVariantValue = ((Element) entryObj).getAttributeValue("value");
							// Each entry is either a flat form with value, type and multiValued
							// attributes, or a nested form whose first child element is the value.
							// The nested form is what generateXmlForVariant writes. An entry with
							// neither a value attribute nor a child throws
							// IndexOutOfBoundsException.
							if (elementVariantValue != null) {
								// Value, type and multiplicity stored as attributes
								final String elementVariantType = ((Element ) entryObj).getAttributeValue("type");
								final boolean elementVariantIsMulti = Boolean.parseBoolean(((Element) entryObj).getAttributeValue("multiValued"));
								final Variant value = createVariantFromString(elementVariantValue, getVariantTypeFromVariantTypeName(elementVariantType), elementVariantIsMulti, pLocale);
								valueMap.put(elementName, value);
							} else {
								// Value stored as a child element
								final Element elementVariantElement = (Element) ((Element) entryObj).getChildren().get(0);
								final Variant value = createVariantFromXml(elementVariantElement, pLocale);
								valueMap.put(elementName, value);
							}
						}
						vVar = createVariant(valueMap);
					}
					break;
				// LIST, HARD_REFERENCE and any other unlisted type become a string variant when
				// not multi-valued.
				default:
					vVar =  createVariant(strValue);
					break;
			}
		}
		return vVar;
	}

	/**
	 * Parses a date string using the short date-time format, trying the specified locale, the locale returned by
	 * {@link #getLocale(Locale)}, the default locale and then {@link #LOCALES} in turn.
	 *
	 * @param pDateString	the date string
	 * @param pLocale		the locale
	 * @return				the parsed calendar
	 * @throws VariantParseException	if unsupported date string
	 */
	private Calendar getDateFromString(final String pDateString, final Locale pLocale) throws VariantParseException {
		Calendar vDate = null;

		// Candidate order is pLocale, then the subclass locale, then the JVM default, then
		// LOCALES. Each is added once, and the first locale that parses the string wins.
		final Queue<Locale> locales = new LinkedList<Locale>();
		if (pLocale != null) {
			locales.add(pLocale);
		}
		final Locale locale = getLocale(null);
		if (locale != null && !locales.contains(locale)) {
			locales.add(locale);
		}
		final Locale defaultLocale = Locale.getDefault();
		if (!locales.contains(defaultLocale)) {
			locales.add(defaultLocale);
		}
		for (final Locale localeEntry : LOCALES) {
			if (!locales.contains(localeEntry)) {
				locales.add(localeEntry);
			}
		}

		for (final Locale l : locales) {
			// A locale is accepted only if both a short date and a short time parse.
			// DateFormat.parse(String) may stop before the end of the string, so trailing text can
			// be ignored.
			final DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, l);
			try {
				final Date date = format.parse(pDateString);
				vDate = Calendar.getInstance();
				vDate.setTime(date);
				break;
			} catch (final ParseException parseException) {
				// pDateString doesn't comply to specified locale - ignore the exception
			}
		}

		if (vDate == null) {
			throw new VariantParseException(VariantParseException.Cause.INVALID_DATE);
		}
		return vDate;
	}

	/**
	 * Matching is case-insensitive. A null name throws NullPointerException, and an unknown name
	 * throws INVALID_TYPE.
	 */
	public static VariantDataType getVariantTypeFromVariantTypeName(String vtName) throws VariantParseException {
		if (vtName.equalsIgnoreCase("List"))
			return VariantDataType.LIST;
		if (vtName.equalsIgnoreCase("Boolean"))
			return VariantDataType.BOOLEAN;
		if (vtName.equalsIgnoreCase("Date"))
			return VariantDataType.DATE;
		if (vtName.equalsIgnoreCase("Double"))
			return VariantDataType.DOUBLE;
		if (vtName.equalsIgnoreCase("Long"))
			return VariantDataType.LONG;
		if (vtName.equalsIgnoreCase("String"))
			return VariantDataType.STRING;
		if (vtName.equalsIgnoreCase("Reference"))
			return VariantDataType.SOFT_REFERENCE;
		if (vtName.equalsIgnoreCase("Map"))
			return VariantDataType.MAP;

		throw new VariantParseException(VariantParseException.Cause.INVALID_TYPE);
	}

	public static String generateXmlStringForVariant(final Variant variant) {
		try {
			return UtilsJdom.getJDomDocAsString(new Document(generateXmlForVariant(variant)));
		} catch (final CommonsException e) {
			throw IngressRuntimeException.create(e);
		}
	}

	public static Element generateXmlForVariant(final Variant variant) {
		final Element element = new Element(variant.getTypeName().toLowerCase());
		switch (variant.getType()) {
			case SOFT_REFERENCE:
			case HARD_REFERENCE:
				// References are written by ID only. Reading them back goes through the
				// 36-character ID rule in createVariantFromString.
				element.addContent(new CDATA(variant.getReferenceId()));
				break;
			case MAP:
				final Map<String, Variant> map = variant.getMap();
				for (final Map.Entry<String, Variant> entry : map.entrySet()) {
					final String entryName = entry.getKey();
					final Variant entryVariant = entry.getValue();
					final Element e = new Element("element");
					e.setAttribute("name", entryName);
					e.addContent(generateXmlForVariant(entryVariant));
					element.addContent(e);
				}
				break;
			case LIST:
				// A non-multi-valued variant yields an empty array here, which writes an empty
				// list element.
				final Variant[] variantArray = getVariantsFromVariant(variant);
				for (final Variant varItem : variantArray) {
					element.addContent(generateXmlForVariant(varItem));
				}
				break;
			default:
				element.addContent(new CDATA(variant.toString()));
				break;
		}

		return element;
	}

	public static Variant createVariantFromXmlString(final String str) throws VariantParseException {
		final SAXBuilder builder = new SAXBuilder();
		// Do not resolve external entities
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		final StringReader input = new StringReader(str);
		Document document = null;

		try {
			document = builder.build(input);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new IngressRuntimeException(ioe);
		} catch (JDOMException jde) {
			jde.printStackTrace();
			throw new IngressRuntimeException(jde);
		}

		return createVariantFromXml(document.getRootElement());
	}

	public static Variant createVariantFromXml(final Element element) throws VariantParseException {
		final Variant variant;
		// This static path uses a freshly configured factory and the default locale. The protected
		// overload uses this instance and a given locale.
		final VariantFactory factory = VariantFactory.getVariantFactory();
		if (element.getName().equalsIgnoreCase("Map")) {
			final Map<String,Variant> map = new HashMap<String,Variant>();

			for (final Object e : element.getChildren("element")) {
				// Only children named "element" count, and each uses its first child as the value.
				// A missing name attribute puts a null key in the map.
				map.put(((Element)e).getAttributeValue("name"), createVariantFromXml((Element) ((Element) e).getChildren().get(0)));
			}
			variant = factory.createVariant(map);

		} else if (element.getName().equalsIgnoreCase("List")) {
			final List<Variant> list = new ArrayList<Variant>();
			for (final Object e : element.getChildren()){
				list.add(createVariantFromXml((Element) e));
			}
			variant = factory.createVariant(list.toArray(new Variant[list.size()]));

		} else {
			final String name = element.getName();
			// The text is trimmed, so leading and trailing spaces of a string value do not survive
			// a round trip through XML.
			variant = factory.createVariantFromString(element.getTextTrim(), getVariantTypeFromVariantTypeName(name), false);
		}
		return variant;
	}

	/**
	 * Splits the specified string along all commas, EXCLUDING double-commas. Double commas are kept in the parts and
	 * do not act as delimiters. Each part is trimmed.
	 * 
	 * @param strToSplit	The string to split.
	 * @return				The parts of the string.
	 */
	public static String[] splitOnSingleComma(String strToSplit) {
		ArrayList<String> parts = new ArrayList<String>();

		// Each match is a run of non-commas that may continue past doubled commas, so ",," never
		// splits. Example: "a, b,,c, d" gives "a", "b,,c", "d". Empty segments are never produced,
		// so "a,,,b" gives "a,," and "b", and ",a" gives "a".
		Pattern p = Pattern.compile("([^,]+(?:(?:[,]{2})+[^,]*)*)");
		Matcher m = p.matcher(strToSplit);
		while (m.find()) {

			parts.add(m.group().trim());
		}

		return parts.toArray(new String[parts.size()]);
	}
	
// ------------------------------------------------------------------------
// ACCESSORS AND MUTATORS
// ------------------------------------------------------------------------

	/**
	 * Constructs a variant of the type specified by the first argument.
	 * 
	 * @param variantObject	The value of the variant.
	 * @param type			The type of the variant.
	 * @return				A variant of the specified type and value.
	 */
	protected Variant constructVariant(final Object variantObject, VariantDataType type) {
		// The single point where variants are built, so a subclass can override it to change how
		// every variant is created.
		return new Variant(variantObject, type);
	}

	/**
	 * Creates a variant from the specified XML element, parsing dates with the specified locale.
	 * 
	 * @param element	The XML element describing the variant.
	 * @param pLocale	The locale used for parsing dates.
	 * @return			The variant described by the element.
	 * @throws VariantParseException if a value or type name can't be parsed.
	 */
	protected Variant createVariantFromXml(final Element element, final Locale pLocale) throws VariantParseException {
		final Variant variant;
		if (element.getName().equalsIgnoreCase("Map")) {
			final Map<String,Variant> map = new HashMap<String,Variant>();

			for (final Object e : element.getChildren("element")) {
				map.put(((Element)e).getAttributeValue("name"), createVariantFromXml((Element) ((Element) e).getChildren().get(0), pLocale));
			}
			variant = createVariant(map);

		} else if (element.getName().equalsIgnoreCase("List")) {
			final List<Variant> list = new ArrayList<Variant>();
			for (final Object e : element.getChildren()){
				list.add(createVariantFromXml((Element) e, pLocale));
			}
			variant = createVariant(list.toArray(new Variant[list.size()]));

		} else {
			final String name = element.getName();
			// Element names select the type case-insensitively, matching the lowercase names
			// written by generateXmlForVariant.
			variant = createVariantFromString(element.getTextTrim(), getVariantTypeFromVariantTypeName(name), false, pLocale);
		}
		return variant;
	}

// ------------------------------------------------------------------------
// ABSTRACT METHODS
// ------------------------------------------------------------------------

	/**
	 * Method used for finding a business object model persistent instance by a specified ekmId.
	 * 
	 * @param ekmId The ekmId of the requested business object model object.
	 * @return Business object model object, coresponding to the specified ekmId.
	 * @throws ObjectNotFoundException if the object with the specified <code>ekmId</code> could not be found.
	 */
	protected abstract ModelObjectData findModelObjectById(String ekmId) throws ObjectNotFoundException;

	/**
	 * Retrieves a model object by the fully qualified path to the element.
	 * 
	 * @param path The path from the project to the element for which to retrieve a business model instance.
	 * @return The business model instance with the specified path relative to a project root.
	 * @throws ObjectNotFoundException if the object with the specified <code>path</code> could not be found.
	 */
	protected abstract ModelObjectData findModelObjectByPath(String path) throws ObjectNotFoundException;
	
// ------------------------------------------------------------------------
// HELPER METHODS
// ------------------------------------------------------------------------

	public static Variant[] getVariantsFromVariant(final Variant variant) {
		// Single-valued variants give an empty array rather than null, so callers can always
		// iterate.
		if (variant.isMultiValued())
			return variant.getVariants();
		return new Variant[0];
	}

	public static String getVariantTypeNameFromVariantType(VariantDataType type) {
		switch(type) {
		case LONG:
			return "Long";
		case STRING:
			return "String";
		case BOOLEAN:
			return "Boolean";
		case DATE:
			return "Date";
		case DOUBLE:
			return "Double";
		case SOFT_REFERENCE:
		case HARD_REFERENCE:
			// Both reference kinds map to "Reference", which getVariantTypeFromVariantTypeName
			// reads back as SOFT_REFERENCE. A hard reference therefore comes back soft after a
			// round trip by type name.
			return "Reference";
		case MAP:
			return "Map";
		case LIST:
			return "List";
		}
		// shouldn't fall through here
		throw new InvalidVariantTypeException();
	}

// ------------------------------------------------------------------------
// STATIC BLOCK
// ------------------------------------------------------------------------

	static {
		// The factory class is resolved once, when this class loads. Without the property,
		// factoryClass stays null until assigned directly, and getVariantFactory throws until
		// then.
		String factory = System.getProperty(EKM_VARIANT_FACTORY_PROP);
		if (factory != null) {
			try {
				factoryClass = (Class<? extends VariantFactory>) Class.forName(factory);
			} catch (ClassNotFoundException e) {
				throw new IngressRuntimeException("invalid.dynamic.class", factory);
			}
		}
	}

}
