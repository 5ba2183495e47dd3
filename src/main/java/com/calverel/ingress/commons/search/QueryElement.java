package com.calverel.ingress.commons.search;

import com.calverel.ingress.commons.IngressRuntimeException;

import java.util.Calendar;
import java.util.Date;

import org.apache.jackrabbit.util.ISO8601;
import org.apache.jackrabbit.util.ISO9075;

/**
 * The QueryElement class.
 * <p>This class represents an element within a query.
 * </p>
 */
public class QueryElement {
    
    /**
     * Child element condition.
     * <p>This enum defines a condition that relates two child elements 
     * (or predicates) of a {@link QueryExpression}.
     * </p>
     */
    public enum ElementCondition {
        
        /** The element AND condition - all specified predicates are included. */
        AND("and", "and"),
        /** The element OR condition - any of the specified predicates is included. */
        OR("or", "or");
    
        /**
         * Inserted literally between expressions as the XPath boolean operator.
         */
        public final String value;
        public final String displayValue; 
        
        private ElementCondition(String value, String displayValue) {
            this.value = value;
            this.displayValue = displayValue;
        }
    }
    
    /**
     * Value condition.
     * <p>This enum defines a condition that relates the current element's 
     * property name to its value.
     * </p>
     */
    public enum ValueCondition {
        
        /** The EQUAL value condition. */
        EQUAL("=", "advancedSearch.property.condition.equalTo"),
        /** The NOT_EQUAL value condition. */
        NOT_EQUAL("!=", "advancedSearch.property.condition.notEqualTo"),
        /** The GREATER_THAN value condition. */
        GREATER_THAN(">", "advancedSearch.property.condition.greaterThan"),
        /** The LESS_THAN value condition. */
        LESS_THAN("<", "advancedSearch.property.condition.lessThan"),
        /** The GREATER_THAN_OR_EQUAL value condition. */
        GREATER_THAN_OR_EQUAL(">=", "advancedSearch.property.condition.greaterThanOrEqualTo"),
        /** The LESS_THAN_OR_EQUAL value condition. */
        LESS_THAN_OR_EQUAL("<=", "advancedSearch.property.condition.lessThanOrEqualTo"),
        /** The WITHIN value condition. */
        WITHIN("<>", "advancedSearch.property.condition.within"),
        /** The CONTAINS value condition. */
        CONTAINS("jcr:contains", "advancedSearch.property.condition.contains"),
        /** The LIKE value condition. */
        LIKE("jcr:like", "advancedSearch.property.condition.matches"),
        /** The LIST_CONTAINS value condition. */
        LIST_CONTAINS("=", "advancedSearch.property.condition.contains"),
        /** The LIST_DOESNT_CONTAIN value condition. */
        LIST_DOESNT_CONTAIN("ne", "advancedSearch.property.condition.doesNotContain");
    
        /**
         * value is the XPath operator written into the query, and displayValue is a message key.
         * LIST_CONTAINS shares "=" with EQUAL, so getConditionFromString("=") always returns
         * EQUAL. toString never writes LIST_DOESNT_CONTAIN's "ne", so that value only matters for
         * the string lookup.
         */
        public final String value;
        public final String displayValue;
        
        private ValueCondition(String value, String displayValue) {
            this.value = value;
            this.displayValue = displayValue;
        }
    }

    /** The name that matches any property. */
    public static final String ANY_PROPERTY = ".";
    
    /**
     * When true, handleValue wraps the quoted value in xs:dateTime(...).
     */
    private boolean dateElement;
    private String name;
    private ElementCondition elementCondition;
    private ValueCondition valueCondition;
    private Object value;
    
    /**
     * The QueryElement constructor. 
     * <p>The default constructor.
     * </p>
     */
    public QueryElement() { }

    /**
     * The QueryElement constructor.
     * <p>Constructs a QueryElement with a name but no condition or value.</p>
     * @param name the name of this query element.
     */
    public QueryElement(String name) {
        this.name = name;
    }

    /**
     * The QueryElement constructor.
     * <p>Constructs a QueryElement with a name, condition and value.</p>
     * @param name the name of this query element.
     * @param condition the value condition.
     * @param value the value of this query element.
     */
    public QueryElement(String name, String condition, Object value) {
        this.name = name;
        // An unknown or null condition string leaves valueCondition null. toString then writes
        // only "@name", a test for whether the property exists.
        this.valueCondition = getConditionFromString(condition);
        this.value = value;
    }  
     
    /**
     * The QueryElement constructor.
     * <p>Constructs a QueryElement with a name, condition and value.</p>
     * @param name the name of this query element.
     * @param condition the value condition.
     * @param value the value of this query element.
     * @param dateElement a boolean reflecting if the element is a date.
     */
    public QueryElement(String name, String condition, Object value, boolean dateElement) {
        this.name = name;
        this.valueCondition = getConditionFromString(condition);
        this.value = value;
        this.dateElement = dateElement;
    }
    
    /**
     * The QueryElement constructor.
     * <p>Constructs a QueryElement with a name, condition and value.</p>
     * @param name the name of this query element.
     * @param valueCondition the value condition.
     * @param value the value of this query element.
     */
    public QueryElement(String name, ValueCondition valueCondition, Object value) {
        this.name = name;
        this.valueCondition = valueCondition;
        this.value = value;
    }  
   
    /**
     * The QueryElement constructor.
     * <p>Constructs a QueryElement with a name, condition and value.</p>
     * @param name the name of this query element.
     * @param valueCondition the value condition.
     * @param value the value of this query element.
     * @param dateElement a boolean reflecting if the element is a date.
     */
    public QueryElement(String name, ValueCondition valueCondition, Object value, boolean dateElement) {
        this.name = name;
        this.valueCondition = valueCondition;
        this.value = value;
        this.dateElement = dateElement;
    }

    /**
     * Formats the date into ISO8601 format.
     * @param date the date to be formatted.
     * @return the date in ISO8601 format.
     */
    public static String formatDate(Date date) {
        // Uses the default time zone. The ISO 8601 result includes milliseconds and the zone
        // offset, which is the form xs:dateTime in handleValue accepts.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return ISO8601.format(calendar);
    }

    /**
     * @return the elementCondition
     */
    public ElementCondition getElementCondition() {
        return this.elementCondition;
    }
    
    /**
     * @return the name
     */
    public String getName() {
        return this.name;
    }
    
    /**
     * @return the value
     */
    public Object getValue() {
        return this.value;
    }
    
    /**
     * @return the valueCondition
     */
    public ValueCondition getValueCondition() {
        return this.valueCondition;
    }
    
    /**
     * @return true if an element condition has been set
     */
    public boolean hasElementCondition() {
        return this.elementCondition != null;
    }
    
	/**
	 * Return true if value is a date.
	 * @return the boolean value whether element is a date or not.
	 */
	public boolean isDateElement() {
		return dateElement;
	}
	
    /**
     * @param dateElement the dateElement to set
     */
    public void setDateElement(boolean dateElement) {
        this.dateElement = dateElement;
    }

    /**
     * @param elementCondition the elementCondition to set
     */
    public void setElementCondition(ElementCondition elementCondition) {
        this.elementCondition = elementCondition;
    }
    
    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * @param value the value to set
     */
    public void setValue(Object value) {
        this.value = value;
    }
    
    /**
     * @param valueCondition the valueCondition to set
     */
    public void setValueCondition(ValueCondition valueCondition) {
        this.valueCondition = valueCondition;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        StringBuffer queryExpression = new StringBuffer();
        // "." is a valid property name
        final String encodedName = this.name.equals(".")? "." : ISO9075.encode(this.name);
        if (this.valueCondition == null) {
            queryExpression.append("@");
            queryExpression.append(encodedName);
        } else {
            switch (this.valueCondition) {
                case EQUAL:
                case GREATER_THAN:
                case GREATER_THAN_OR_EQUAL:
                case LESS_THAN:
                case LESS_THAN_OR_EQUAL:
                case LIST_CONTAINS:
                case NOT_EQUAL:
                case WITHIN:
                    // For example, name "weight", EQUAL and value 5 give "@weight = 5". Name "."
                    // with value "x" gives ". = 'x'".
                    if (!encodedName.equals(".")) {
                        queryExpression.append("@");
                        queryExpression.append(encodedName);
                    } else {
                        queryExpression.append(".");
                    }
                    queryExpression.append(" ");
                    queryExpression.append(this.valueCondition.value);
                    queryExpression.append(" ");
                    queryExpression.append(this.handleValue());
                    break;
                // Written as a negated equality. For example, name "tags" and value "a" give
                // "not(@tags = 'a')".
                case LIST_DOESNT_CONTAIN:
                    queryExpression.append("not(");
                    queryExpression.append('@');
                    queryExpression.append(encodedName);
                    queryExpression.append(' ');
                    queryExpression.append(ValueCondition.LIST_CONTAINS.value);
                    queryExpression.append(' ');
                    queryExpression.append(this.handleValue());
                    queryExpression.append(')');
                    break;
                case CONTAINS:
                case LIKE:
                    queryExpression.append(this.handleFunction());
                    break;
                // Not reached by the current constants. A new ValueCondition must be added to one
                // of the cases, or toString will throw.
                default:
                    // If the value condition is not defined then it is an error.
                    throw new IngressRuntimeException("Invalid value condition: " + this.valueCondition.value); 
            }
        }
        return queryExpression.toString();
    }

    /**
     * Utility to handle a function for {@link ValueCondition#CONTAINS}
     * and {@link ValueCondition#LIKE}.
     * @return the XPath function value
     */
    protected String handleFunction() {
        // For example, CONTAINS on "title" with "abc" gives "jcr:contains(@title, 'abc')".
        final StringBuffer functionValue = new StringBuffer(valueCondition.value);
        functionValue.append("(");
        if (!this.name.equals(".")) {
            functionValue.append("@");
            functionValue.append(ISO9075.encode(name));
        } else {
            functionValue.append(".");
        }
        functionValue.append(", ");
        functionValue.append(handleValue());
        functionValue.append(")");
        
		// A CONTAINS on "." also searches jcr:content. The opening parenthesis is inserted at the
		// front afterwards so the "or" stays grouped inside an enclosing "and". Result:
		// "(jcr:contains(., 'abc') or jcr:contains(jcr:content, 'abc'))".
		if (valueCondition.equals(ValueCondition.CONTAINS) && name.equals(".")) {
			functionValue.insert(0, "(");
			functionValue.append(" " + ElementCondition.OR.value + " ");
			functionValue.append(valueCondition.value);
			functionValue.append("(");
			functionValue.append("jcr:content");
			functionValue.append(", ");
			functionValue.append(handleValue());
			functionValue.append(")");
			functionValue.append(")");
		}

        return functionValue.toString();
    }
    
    /**
     * Utility to handle the value.
     * <p>Wraps the value in a XPath string.
     * </p>
     * @return the XPath value
     */
    protected String handleValue() {
        StringBuffer buf = new StringBuffer();
        // Numbers are written unquoted. Everything else goes through toString and is quoted, so a
        // date must already be an ISO 8601 string, for example from formatDate. A null value
        // throws NullPointerException.
        if (value instanceof Number) {
            buf.append(value.toString());
        } else { //String or Date-String
            if (this.dateElement) {
                buf.append("xs:dateTime(");
            }
            buf.append("'");
            // Escape single quotes inside the XPath string literal.
            buf.append(value.toString().replace("'", "''"));
            buf.append("'");
            if (this.dateElement) {
                buf.append(")");
            }
        }
        return buf.toString();
    }
    
    /**
     * Matches on the operator string, not on the enum name. The first match in declaration order
     * wins, and null or no match returns null.
     */
    private ValueCondition getConditionFromString(String condition) {
    	ValueCondition[] valueConditions = ValueCondition.values();
    	ValueCondition valueCondition = null;
    	for (ValueCondition condition2 : valueConditions) {
			if (condition2.value.equals(condition)) {
				valueCondition = condition2;
				break;
			}
		}
    	return valueCondition;
    }
    
}
