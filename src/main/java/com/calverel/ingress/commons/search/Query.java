package com.calverel.ingress.commons.search;

import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.model.Units;
import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.properties.PropertySpec;
import com.calverel.ingress.commons.search.QueryElement.ValueCondition;
import com.calverel.ingress.commons.serializable.VariantDataType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;

/**
 * The Query class.
 * <p>This class is used to perform queries on nodes based on their
 * properties.
 * </p>
 */
public abstract class Query {
    
    private static final long serialVersionUID = 1L;
    /**
     * Any spec with enumerations reports this type from getSpecType, whatever its own type is. So
     * an option chooser is recognised by this value, not by the spec's data type.
     */
    private static final VariantDataType OPTIONS_TYPE_INPUT = VariantDataType.UNDEFINED;
    
    /**
     * Kept as a String. getValue stores it in place of a Date value when the condition is WITHIN.
     */
    public static final String DEFAULT_DATE_WITHIN_NO_OF_DAYS = "30";
    
    /**
     * One logger per concrete subclass, because getClass() is resolved at runtime.
     */
    protected Log log = LogFactory.getLogger(this.getClass());
    protected String typeName;
    protected String name;
    protected String condition;
    protected Object value;
    protected PropertySpec spec;
    protected Units.Unit unit;
    protected boolean anyProperty = true;

    /**
     * @return the condition
     */
    public String getCondition() {
        return this.condition;
    }
    
    /**
     * Check for Boolean property.
     * @param spec the property spec
     * @return whether this is a Boolean property or not
     */
    protected abstract boolean isBooleanSpec(PropertySpec spec);
    
    /**
     * Check for Reference (uuid or doi) property.
     * @param spec the property spec
     * @return whether this is a Reference (uuid or doi) property or not
     */
    protected abstract boolean isReferenceSpec(PropertySpec spec);

    /**
     * Check for String (text or uri) property.
     * @param spec the property spec
     * @return whether this is a String property or not
     */
    protected abstract boolean isStringSpec(PropertySpec spec);
    
    /**
     * Check for Date property.
     * @param spec the property spec
     * @return whether this is a Date property or not
     */
    protected abstract boolean isDateSpec(PropertySpec spec);
    
    /**
     * Get a list of conditions based on the type of the property.
     * @return the list of conditions.
     */
    public List<ValueCondition> getConditions() {
        List<ValueCondition> conditions = new ArrayList<ValueCondition>();
        
        // anyProperty starts as true, so spec is not read and may be null. Once anyProperty is
        // false, spec must be set, or isMultivalued throws NullPointerException.
        if (this.anyProperty) {
            // Match against all properties.
            conditions.add(ValueCondition.CONTAINS);
        } else {
            // Match against a single property. 
            if (this.spec.isMultivalued()) {
                conditions.add(ValueCondition.LIST_CONTAINS);
                conditions.add(ValueCondition.LIST_DOESNT_CONTAIN);
            } else if (isBooleanSpec(this.spec)) {
                conditions.add(ValueCondition.EQUAL);
            } else if (isStringSpec(this.spec)) {
                // The two branches hold the same conditions. Only the order of EQUAL and CONTAINS
                // differs.
                if (this.getRenderOptionInput()) {
                    // Input is an option chooser.
                    conditions.add(ValueCondition.EQUAL);
                    conditions.add(ValueCondition.CONTAINS);
                } else {
                    // Input is a text box.
                    conditions.add(ValueCondition.CONTAINS);
                    conditions.add(ValueCondition.EQUAL);
                }
                conditions.add(ValueCondition.NOT_EQUAL);
                conditions.add(ValueCondition.LIKE);
            } else if (isReferenceSpec(this.spec)) {
                // The reference spec is either hardreference or softreference.
                // The same matching mechanism applies to all options.
                conditions.add(ValueCondition.EQUAL);
                conditions.add(ValueCondition.NOT_EQUAL);
            } else if (isDateSpec(this.spec)) {
                conditions.add(ValueCondition.EQUAL);
                conditions.add(ValueCondition.NOT_EQUAL);
                conditions.add(ValueCondition.LESS_THAN);
                conditions.add(ValueCondition.LESS_THAN_OR_EQUAL);
                conditions.add(ValueCondition.GREATER_THAN);
                conditions.add(ValueCondition.GREATER_THAN_OR_EQUAL);
                conditions.add(ValueCondition.WITHIN);
            } else {
                // Everything else.
                conditions.add(ValueCondition.EQUAL);
                conditions.add(ValueCondition.NOT_EQUAL);
                conditions.add(ValueCondition.LESS_THAN);
                conditions.add(ValueCondition.LESS_THAN_OR_EQUAL);
                conditions.add(ValueCondition.GREATER_THAN);
                conditions.add(ValueCondition.GREATER_THAN_OR_EQUAL);
            }   
        }
        
        return conditions;
    }
    
    /**
     * @return label for this query
     */
    public abstract String getLabel();

    /**
     * @return the name
     */
    public String getName() {
        return this.name;
    }
    
    /**
     * @return true if value input should be a boolean widget
     */
    public boolean getRenderBooleanInput() {
        return this.getSpecType() == Variant.BOOLEAN;
    }
    
    /**
     * @return true if value input should be a date widget
     */
    public boolean getRenderDateInput() {
        return this.getSpecType() == Variant.DATE;
    }
    
    /**
     * @return true if value input should be an option chooser widget
     */
    public boolean getRenderOptionInput() {
        return this.getSpecType() == OPTIONS_TYPE_INPUT;
    }
    
    /**
     * @return true if value input should be a text box widget
     */
    public boolean getRenderTextInput() {
        // Option, boolean and date types, and any unlisted type, return false, so at most one
        // render method is true for a listed type.
        switch (this.getSpecType()) {
            case DOUBLE:
            case SOFT_REFERENCE:
            case HARD_REFERENCE:
            case LONG:
            case STRING:
                return true;
            default:
                return false;
        }
    }
    
    /**
     * @return the spec
     */
    public PropertySpec getSpec() {
        return spec;
    }
        
    /**
     * @return the specType
     */
    public VariantDataType getSpecType() {
        // A null spec is treated as STRING. Enumerations take priority over the declared type.
        // getEnumerations must not return null.
        VariantDataType specType;
        if (this.spec == null) {
            specType = Variant.STRING;
        } else if (!this.spec.getEnumerations().isEmpty()) {
            specType = OPTIONS_TYPE_INPUT;
        } else {
            specType = this.spec.getType();
        }
        return specType;
    }
    
    /**
     * @return the typeName
     */
    public String getTypeName() {
        return this.typeName;
    }

    /**
     * @return the value
     */
    public Object getValue() {
        // This getter changes the stored value for date specs, so calling it can overwrite what
        // setValue stored. A Date with WITHIN is replaced by "30". A non-Date with WITHIN is kept.
        // A Date without WITHIN is kept but cut down to the hour. A null or non-Date value without
        // WITHIN is replaced by the current time, cut down to the hour.
        if (this.getSpecType() == Variant.DATE) {
            Calendar calendar = Calendar.getInstance();
            Object object = this.value;
            if (object != null) {
                if (object instanceof Date) {
                    if (this.isDateWithinCondition()) {
                        setValue(DEFAULT_DATE_WITHIN_NO_OF_DAYS);
                        return this.value;
                    } else {
                        calendar.setTime((Date) object);
                    }
                } else {
                    if (this.isDateWithinCondition()) {
                        setValue(object);
                        return this.value;
                    } 
                }
            }
            
            // Set the minutes, seconds and milliseconds to be zero.
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            setValue(calendar.getTime());
        }
        return this.value;
    }

    /**
     * @return true if date condition is 'within'
     */
    public boolean isDateWithinCondition() {
        // The condition string is compared with ValueCondition.WITHIN.value ("<>"), not with the
        // enum name.
        if (this.getSpecType() == Variant.DATE) {
            if (getCondition() != null
                    && getCondition().equals(ValueCondition.WITHIN.value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the value in the display units.
     */
    public Object getValueWithUnits() {
        // The stored value is in SI units and is converted for display. A value that does not
        // parse as a double is returned unchanged. A numeric value comes back as a Double, not as
        // the stored string.
        if (this.unit != null && this.value != null) {
            try {
                double doubleValue = Double.parseDouble(this.value.toString());
                return this.unit.convertFromSI(doubleValue);
            } catch (NumberFormatException e) {
                // The value cannot be converted to a double.
            }
        }
        
        return this.value;
    }
    
    /**
     * @return true if searching against any property
     */
    public boolean isAnyProperty() {
        return this.anyProperty;
    }
    
    /**
     * @param anyProperty the anyProperty to set
     */
    public void setAnyProperty(boolean anyProperty) {
        this.anyProperty = anyProperty;
    }
    
    /**
     * @param condition the condition to set
     */
    public void setCondition(String condition) {
        this.condition = condition;
    }
    
    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * @param spec the spec to set
     */
    public void setSpec(PropertySpec spec) {
        this.spec = spec;
    }
    
    /**
     * @param typeName the typeName to set
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
    
    /**
     * @param unit the unit to set
     */
    public void setUnit(Units.Unit unit) {
        this.unit = unit;
    }
    
    /**
     * @param value the value to set
     */
    public void setValue(Object value) {
        this.value = value;
    }
    
    /**
     * @param value the value to set in the display units.
     */
    public void setValueWithUnits(Object value) {
        // The display value is turned into SI and stored as a String from Double.toString. For
        // example, a converted 5 is stored as "5.0". Input that does not parse is stored as given.
        if (this.unit != null && value != null) {
            try {
                double doubleValue = Double.parseDouble(value.toString());
                value = Double.toString(this.unit.convertToSI(doubleValue));
            } catch (NumberFormatException e) {
                // The value cannot be converted to a double.
            }
        }
        setValue(value);
    }

    /**
     * @return The object model actual type name.
     */
    protected String getActualTypeName() {
        // Only the last path segment counts. "a/b/c" gives "c", and "a/b/" gives "b" because split
        // drops trailing empty tokens. "/" gives an empty array, which is why the length is
        // checked, and the result is then "". A null typeName throws NullPointerException.
        String[] tokens = this.getTypeName().split("\\/");
        String returnValue = "";
        if (tokens.length > 0) {
            String lastToken = tokens[tokens.length-1];
            // A segment that is a valid child spec key is replaced by the spec type it maps to.
            if (ChildSpecTypeKey.validChildSpecTypeKey(lastToken)) {
                returnValue = ChildSpecTypeKey.getSpecType(lastToken);
            } else {
                returnValue = lastToken;
            }
        }
        return returnValue;
    }
    
}
