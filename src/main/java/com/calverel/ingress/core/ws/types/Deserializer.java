/*
 * Converts SOAP transfer objects into the model's Variant and PropertySpec objects, and reads
 * state flags of a SoapModelObject from its property map. getVariant does the core conversion:
 * map, property, spec, enumeration and constraint lookups all pass their SoapVariant items through
 * it, and it picks the element type from the numeric item type code. The status helpers find
 * checkedOutBy, checkinPolicy and statusFlags through getProperty. isCheckedOut and isLocked also
 * compare against a static username, so setUsername must run before they give meaningful answers.
 */
package com.calverel.ingress.core.ws.types;

import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.VariantFactory;
import com.calverel.ingress.commons.model.properties.BooleanSpec;
import com.calverel.ingress.commons.model.properties.DateSpec;
import com.calverel.ingress.commons.model.properties.IntSpec;
import com.calverel.ingress.commons.model.properties.PropertySpec;
import com.calverel.ingress.commons.model.properties.RealSpec;
import com.calverel.ingress.commons.model.properties.ReferenceSpec;
import com.calverel.ingress.commons.model.properties.StringSpec;
import com.calverel.ingress.commons.serializable.VariantDataType;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts SOAP transfer types into model variants and property specs.
 */
public class Deserializer {

    /**
     * Shared by every caller in the JVM and null until setUsername runs; while it is null,
     * isCheckedOut and isLocked both return false.
     */
    private static String username;
    public static Class<? extends Variant> variantClass = Variant.class;

    public Deserializer() {
    }

    /**
     * Deserializes a {@link List} of {@link SimpleMapItem} into a {@link Map} with {@link String}-{@link String} for
     * key-value.
     *
     * @param simpleMap a {@link List} of {@link SimpleMapItem}
     * @return a {@link Map} with {@link String}-{@link String} for key-value
     */
    public static Map<String, String> deserializeSimpleMap(List<SimpleMapItem> simpleMap) {

        // A later item with the same key overwrites an earlier one, because HashMap.put replaces
        // the existing entry.
        Map<String, String> result = new HashMap<String, String>();
        for (SimpleMapItem item : simpleMap) {
            result.put(item.getKey(), item.getItem());
        }
        return result;
    }

    /**
     * Each item's SoapVariant goes through getVariant; as in deserializeSimpleMap, a duplicate key
     * keeps the last item's value.
     */
    public static Map<String, Variant> getProperties(SoapVariantMapItem[] properties) {
        Map<String, Variant> map = new HashMap<String, Variant>();

        for (SoapVariantMapItem v : properties) {
            map.put(v.getKey(), getVariant(v.getItem()));
        }
        return map;
    }

    /**
     * Linear scan that skips null items and stops at the first key match; the result is null when
     * no key matches or when getVariant converts the matched item to null.
     */
    public static Variant getProperty(String propertyName, SoapVariantMap properties) {
        Variant value = null;
        for (SoapVariantMapItem v : properties.getItem()) {
            if (v != null && v.getKey().equals(propertyName)) {
                value = getVariant(v.getItem());
                break;
            }
        }
        return value;
    }

    public static Object getPropertyValue(String propertyName, SoapVariantMap properties) {
        Variant v = getProperty(propertyName, properties);
        // Returns null for a missing property, the same value returned below for a type without a
        // case.
        if (v == null) {
            return v;
        }

        // LIST yields the string list and SOFT_REFERENCE yields its string; types with no case,
        // such as HARD_REFERENCE, fall through to null.
        switch (v.getType()) {
            case BOOLEAN:
                return v.getBoolean();
            case DATE:
                return v.getDate();
            case DOUBLE:
                return v.getDouble();
            case LONG:
                return v.getLong();
            case STRING:
                return v.getString();
            case LIST:
                return v.getStringList();
            case SOFT_REFERENCE:
                return v.getString();
        }
        return null;
    }

    /**
     * Same first-match search as getProperty, but it returns the raw SoapVariant without
     * converting it.
     */
    public static SoapVariant getSoapProperty(String propName, SoapVariantMapItem[] props) {
        SoapVariant value = null;
        for (SoapVariantMapItem v : props) {
            if (v != null && v.getKey().equals(propName)) {
                value = v.getItem();
                break;
            }
        }
        return value;
    }

    public static PropertySpec getPropertySpec(SoapPropertySpec soapSpec) {
        PropertySpec spec = null;

        // Codes map 1 to boolean, 2 to date, 3 to integer, 4 to real, 5 to string, and 6 or 7 to
        // reference; any other code leaves spec null, so no SOAP fields are read and null is
        // returned.
        switch (soapSpec.getType()) {
            case 1:
                spec = new BooleanSpec(false);
                break;
            case 2:
                spec = new DateSpec();
                break;
            case 3:
                spec = new IntSpec(0L);
                break;
            case 4:
                spec = new RealSpec(0.0);
                break;
            case 5:
                spec = new StringSpec("");
                break;
            case 6:
            case 7:
                spec = new ReferenceSpec();
                break;
        }

        if (spec != null) {
            // Enumeration values go through getVariant, so they are decoded by the same rules as
            // property values.
            for (SoapVariant enumVal : soapSpec.getEnumerations().getItem()) {
                spec.addEnumeration(getVariant(enumVal));
            }
            spec.setCategory(soapSpec.getCategory());
            spec.setLabel(soapSpec.getLabel());
            spec.setRequired(soapSpec.isRequired());
            spec.setSpecifiedBy(soapSpec.getSpecifiedBy());
            spec.setDisplayOrder(soapSpec.getDisplayOrder());

            // multiValued is copied only when the default converts to a non-null variant; without
            // one, the spec keeps the multiValued setting its constructor gave it.
            Variant defaultV = getVariant(soapSpec.getDefaultValue());
            if (defaultV != null) {
                spec.setDefaultValue(defaultV);
                spec.setMultiValued(soapSpec.isMultivalued());
            }
            for (SoapVariantMapItem con : soapSpec.getConstraints().getItem()) {
                spec.addConstraint(con.getKey(), getVariant(con.getItem()));
            }
        }
        return spec;
    }

    public static Variant getVariant(SoapVariant variant) {
        VariantFactory factory = VariantFactory.getVariantFactory();

        // A non-list variant with several strings keeps only the entry at index 1, so
        // ["a","b","c"] becomes ["b"]; a list variant keeps every entry.
        String[] itemArr = variant.getItem().toArray(new String[0]);
        if (itemArr == null) {
            itemArr = new String[0];
        } else if (!variant.isItemList()
                && itemArr.length > 1) {
            String tmpStr = itemArr[1];
            itemArr = new String[1];
            itemArr[0] = tmpStr;
        }
        // varArr parallels itemArr, and itemType records the element type so that an empty list
        // can still carry it at the end.
        Variant[] varArr = new Variant[itemArr.length];
        Variant result = null;
        VariantDataType itemType = VariantDataType.STRING;

        switch (variant.getItemType()) {
            case (1):
                itemType = VariantDataType.BOOLEAN;
                for (int i = 0; i < itemArr.length; i++) {
                    // new Boolean(s) is true only for "true" in any letter case; any other text,
                    // including an empty string, gives false.
                    varArr[i] = factory.createVariant(new Boolean(itemArr[i]).booleanValue());
                }
                break;
            case (2):
                itemType = VariantDataType.DATE;
                for (int i = 0; i < itemArr.length; i++) {
                    // An empty string leaves that slot null. Other text is read as epoch
                    // milliseconds, so "1000" becomes one second after the epoch in the default
                    // time zone.
                    if (itemArr[i].length() > 0) {
                        Date date = new Date(new Long(itemArr[i]).longValue());
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        varArr[i] = factory.createVariant(cal);
                    }
                }
                break;
            case (3):
                itemType = VariantDataType.LONG;
                for (int i = 0; i < itemArr.length; i++) {
                    // Non-numeric or empty text makes new Long throw NumberFormatException, which
                    // propagates out of getVariant; the DOUBLE case behaves the same way.
                    varArr[i] = factory.createVariant(new Long(itemArr[i]).longValue());
                }
                break;
            case (4):
                itemType = VariantDataType.DOUBLE;
                for (int i = 0; i < itemArr.length; i++) {
                    varArr[i] = factory.createVariant(new Double(itemArr[i]).doubleValue());
                }
                break;
            case (5):
                itemType = VariantDataType.STRING;
                for (int i = 0; i < itemArr.length; i++) {
                    try {
                        // Strings arrive URL-encoded, so "a%20b" and "a+b" both decode to "a b";
                        // if the encoding is unsupported, the raw text is kept.
                        varArr[i] = factory.createVariant(URLDecoder.decode(itemArr[i], "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                       varArr[i] = factory.createVariant(itemArr[i]);
                    }
                }
                break;
            case (6):
                itemType = VariantDataType.HARD_REFERENCE;
                for (int i = 0; i < itemArr.length; i++) {
                    varArr[i] = factory.createHardReference(itemArr[i]);
                }
                break;
                
            case (7):
                itemType = VariantDataType.SOFT_REFERENCE;
                for (int i = 0; i < itemArr.length; i++) {
                    varArr[i] = factory.createSoftReference(itemArr[i]);
                }
                break;
                
                
            // Unknown type codes are decoded like strings, and itemType stays STRING.
            default:
                for (int i = 0; i < itemArr.length; i++) {
                    String str = itemArr[i];
                    try {
                        str = URLDecoder.decode(itemArr[i], "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    varArr[i] = factory.createVariant(str);
                }
                break;
        }
        // A list flag or two or more values produce an array variant, and an empty list gets typed
        // with itemType. A single non-list value is returned as is, and zero values without the
        // list flag return null.
        if (varArr.length > 1 || variant.isItemList()) {
            result = factory.createVariant(varArr);
            if (varArr.length == 0) {
                result.setType(itemType);
            }
        } else if (varArr.length == 1) {
            result = varArr[0];
        }
        return result;
    }

    /**
     * Looks for an exact, case-sensitive match of key among the object's allowed actions.
     */
    public static boolean hasPermission(SoapModelObject sMObj, String key) {
        boolean result = false;
        for (String action : sMObj.getAllowedActions()) {
            if (key.equals(action)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * A missing, null, empty or whitespace-only checkedOutBy counts as checked in.
     */
    public static boolean isCheckedIn(SoapModelObject sMObj) {
        Variant checkedOutByVar = getProperty("checkedOutBy", sMObj.getProperties());
        String checkedOutBy = checkedOutByVar != null ? checkedOutByVar.getString() : null;
        return (checkedOutBy == null || checkedOutBy.trim().length() == 0);
    }

    /**
     * True only when checkedOutBy exactly equals the static username, with no trimming, so " u1"
     * does not match "u1".
     */
    public static boolean isCheckedOut(SoapModelObject sMObj) {
        Variant checkedOutByVar = getProperty("checkedOutBy", sMObj.getProperties());
        String checkedOutBy = checkedOutByVar != null ? checkedOutByVar.getString() : null;
        return (checkedOutBy != null && username != null
                && checkedOutBy.trim().length() > 0
                && checkedOutBy.equals(username));
    }

    /**
     * The object must carry checkinPolicy. For a multi-valued policy the entry at index 1, or the
     * only one, is read.
     * Only the three listed policy names enable checkin.
     */
    public static boolean isCheckinEnabled(SoapModelObject sMObj) {
        String checkinPolicy = "";
        boolean result = true;
        Variant policyV = getProperty("checkinPolicy", sMObj.getProperties());
        // For a multi-valued policy the index is min(1, size-1): a size of 3 reads index 1, and a
        // size of 1 reads index 0.
        if (policyV.isMultiValued()) {
            checkinPolicy = policyV.getStringList().get(Math.min(1, policyV.getStringList().size() - 1));
        } else {
            checkinPolicy = policyV.getString();
        }

        // The comparison is case-sensitive, so any other spelling or casing disables checkin.
        if (!(checkinPolicy.equals("checkinEnabled") || checkinPolicy.equals("versioningEnabled") || checkinPolicy.equals("lockingEnabled"))) {
            result = false;
        }
        return result;
    }

    /**
     * True only when the policy is lockingEnabled and a non-blank checkedOutBy differs from the
     * set username; an unset username gives false.
     */
    public static boolean isLocked(SoapModelObject sMObj) {
        String checkinPolicy = "";
        boolean result = false;
        Variant policyV = getProperty("checkinPolicy", sMObj.getProperties());
        if (policyV.isMultiValued()) {
            checkinPolicy = policyV.getStringList().get(Math.min(1, policyV.getStringList().size() - 1));
        } else {
            checkinPolicy = policyV.getString();
        }
        Variant checkedOutByVar = getProperty("checkedOutBy", sMObj.getProperties());
        String checkedOutBy = checkedOutByVar!=null ? checkedOutByVar.getString() : null;
        
        if (checkinPolicy.equals("lockingEnabled") && checkedOutBy != null && username != null &&
                checkedOutBy.trim().length() > 0 &&
                !checkedOutBy.equals(username)) {
            result = true;
        }

        return result;
    }

    /**
     * Reads the policy by the same index rule and returns true only for exactly "lockingEnabled".
     */
    public static boolean isLockingEnabled(SoapModelObject sMObj) {
        String checkinPolicy = "";
        Variant policyV = getProperty("checkinPolicy", sMObj.getProperties());
        if (policyV.isMultiValued()) {
            checkinPolicy = policyV.getStringList().get(Math.min(1, policyV.getStringList().size() - 1));
        } else {
            checkinPolicy = policyV.getString();
        }
        return checkinPolicy.equals("lockingEnabled");
    }

    /**
     * Returns false when statusFlags is absent or yields no list; otherwise it returns true unless
     * the list contains extractedDataMissing.
     */
    public static boolean isMetaDataExtracted(SoapModelObject sMObj) {
        boolean result = false;
        Variant statusFlagsV = getProperty("statusFlags", sMObj.getProperties());
        if (statusFlagsV != null) {
            List<String> statusFlags = statusFlagsV.getStringList();
            if (statusFlags != null) {
                result = !statusFlags.contains("extractedDataMissing");
            }
        }
        return result;
    }

    /**
     * Sets the process-wide username that isCheckedOut and isLocked read; the value applies to all
     * threads and to every later call.
     */
    public static void setUsername(String un) {
        Deserializer.username = un;
    }
}
