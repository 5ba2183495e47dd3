/*
 * Builds, converts and parses the XML that describes searches, and checks single search
 * conditions. The search XML has a search root holding an operator element, and that element holds
 * row elements carrying attribute, condition, value and typeName. getRoot parses XML text, and
 * getCompatableXML rewrites the older flat form into that nested form. getCoerceValue turns raw
 * values into typed query values and hands path-to-id lookup to the subclass. getUpdatedDateQuery
 * widens day-based date conditions into range queries bounded at midnight, and satisfyFor compares
 * a found value against a criterion, numerically when both values parse as numbers.
 */
package com.calverel.ingress.commons.search;

import com.calverel.ingress.commons.CommonsException;
import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.model.Units;
import com.calverel.ingress.commons.model.properties.PropertySpec;
import com.calverel.ingress.commons.search.QueryElement.ElementCondition;
import com.calverel.ingress.commons.search.QueryElement.ValueCondition;
import com.calverel.ingress.commons.utils.UtilsJdom;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.jackrabbit.util.ISO8601;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.JDOMParseException;
import org.jdom.input.SAXBuilder;

public abstract class AbstractSearchUtils {

    public static final String TEXT_SEARCH = "advancedSearch.text";
    public static final String PROPERTY_SEARCH = "advancedSearch.property";
    public static final String REPORT_SEARCH = "advancedSearch.report";

    public static final String ELEMENT_SEARCH = "search";
    public static final String ELEMENT_OPERATOR = "operator";
    public static final String ELEMENT_ROW = "row";

    public static final String SEARCH_PARENT_PATH = "parentPath";
    public static final String SEARCH_TYPE = "type";
    public static final String SEARCH_VERSION = "version";

    public static final String OPERATOR_OPERATION = "operation";

    public static final String OPERATION_ALL = "all";
    public static final String OPERATION_ANY = "any";

    public static final String ROW_ATTRIBUTE = "attribute";
    public static final String ROW_CONDITION = "condition";
    public static final String ROW_VALUE = "value";
    public static final String ROW_TYPE_NAME = "typeName";

    public static final String ANY_TYPE_INPUT =
            "advancedSearch.property.anyType";
    public static final String ANY_REFERENCE =
            "advancedSearch.property.anyReference";
    public static final String ANY_STRING =
            "advancedSearch.property.anyString";

    public static final String ANY_TYPE_VALUE = "Model";

    public static final String TEXT_TO_SEARCH = "textToSearch";
    public static final String FILTER_REPORT_NAME = "filterReportName";
    public static final String FILTER_REPORT_TYPES = "filterReportTypes";
    public static final String FILTER_REMOVED_PATHS = "filterRemovedPaths";

    public static final String REPORT_QUERY_TABLE_NAME = "tableName";
    public static final String REPORT_QUERY_ROW_KEY = "rowKey";
    public static final String REPORT_QUERY_COLUMN_KEY = "columnKey";
    public static final String REPORT_QUERY_CONDITION = "condition";
    public static final String REPORT_QUERY_VALUE = "value";

    public static final String ANY_VALUE = "advancedSearch.report.anyValue";

    public static final String TYPE_STRING = "type";

    public static final String UTF8 = "UTF-8";
    public static final String UTF16 = "UTF-16";
    /**
     * Public and mutable. getRoot tries this encoding first and falls back to the other one of
     * UTF-8 and UTF-16.
     */
    public static String DEFAULT_ENCODING = UTF8;

    protected static final String STRING_SEPARATOR = ";";

    /**
     * Create search document xml
     * 
     * @param root
     * @param typeQName
     */
    public void createXML(Element root, String typeQName) {

        // Changes root in place. It appends one operator whose operation is SearchOperator.ALL's
        // value, holding a single row that sets only the type name.
        Element operatorElement = new Element(ELEMENT_OPERATOR);
        operatorElement.setAttribute(OPERATOR_OPERATION,
                SearchOperator.ALL.value);
        root.addContent(operatorElement);
        Element rowElement = new Element(ELEMENT_ROW);
        rowElement.setAttribute(ROW_TYPE_NAME, typeQName);
        operatorElement.addContent(rowElement);
    }

    /**
     * assumes value was the return value of getSpecValue(property, originalValue, true);
     */
    public Object getCoerceValue(Object value, PropertySpec property,
            boolean removeWildcard) {

        // A null value gives null for every property type.
        if (value == null) {
            return null;
        }

        Object ret = null;

        // A property type with no case below leaves ret as null.
        switch (property.getType()) {
        case SOFT_REFERENCE:
            // A blank soft reference comes back as the empty string, not null. Only a non-blank,
            // trimmed path goes to the subclass's getIdByPath.
            String str = value.toString().trim();

            if (!str.equals("")) {
                str = getIdByPath(str);
            }

            ret = str;
            break;
        case DATE:
            // The value must already be a Date; any other class throws ClassCastException.
            Date dateObj = (Date) value;
            ret = QueryElement.formatDate(dateObj);
            break;
        case DOUBLE:
            // Blank text gives null. Double.parseDouble accepts surrounding spaces, so " 2.5"
            // gives 2.5, but Long.parseLong in the LONG case does not, so " 12" throws
            // NumberFormatException.
            if (isEmptyString(value.toString()))
                ret = null;
            else
                ret = Double.parseDouble(value.toString());
            break;
        case LONG:
            if (isEmptyString(value.toString()))
                ret = null;
            else
                ret = Long.parseLong(value.toString());
            break;
        case STRING:
            // The STRING case casts, so the value must be a String. The result is trimmed, and
            // blank text gives null.
            if (isEmptyString((String) value))
                ret = null;
            else
                ret = ((String) value).trim();
            break;
        case BOOLEAN:
            // BOOLEAN values pass through unchanged.
            ret = value;
            break;
        }
        return ret;
    }

    /*
     * Converts older search xml to the xml format which supports multiple expressions
     */
    public String getCompatableXML(String xmlStr) {
        // The old format keeps parentPath, type, version and searchAll on the root and attribute,
        // condition and value on each child. A missing attribute makes getAttribute return null,
        // and the following getValue call then throws NullPointerException.
        Element root = getRoot(xmlStr);

        String parentPath =
                root.getAttribute(SEARCH_PARENT_PATH).getValue();
        String searchType =
                root.getAttribute(SEARCH_TYPE).getValue();
        // The placeholder type "-- Any Type --" becomes ANY_TYPE_VALUE, and every row then uses
        // the resulting type as its typeName.
        if (searchType.equals("-- Any Type --")) {
            searchType = ANY_TYPE_VALUE;
        }

        String version = root.getAttribute(SEARCH_VERSION).getValue();

        String searchAll = root.getAttribute("searchAll").getValue();

        Element root1 = new Element(ELEMENT_SEARCH);
        root1.setAttribute(SEARCH_PARENT_PATH, parentPath);
        // The converted document is always marked as a property search, whatever type the old root
        // had. The old searchAll value becomes the operator's operation.
        root1.setAttribute(SEARCH_TYPE, PROPERTY_SEARCH);
        root1.setAttribute(SEARCH_VERSION, version);

        Element operatorElement = new Element(ELEMENT_OPERATOR);
        operatorElement.setAttribute(OPERATOR_OPERATION, searchAll);
        root1.addContent(operatorElement);

        List childrens = root.getChildren();
        for (int i = 0; i < childrens.size(); i++) {
            Element child = (Element) childrens.get(i);

            Element rowElement = new Element(ELEMENT_ROW);

            String attribute =
                    child.getAttribute(ROW_ATTRIBUTE).getValue();
            String condition =
                    child.getAttribute(ROW_CONDITION).getValue();
            String value = child.getAttribute(ROW_VALUE).getValue();

            rowElement.setAttribute(ROW_ATTRIBUTE, attribute);
            rowElement.setAttribute(ROW_CONDITION, condition);
            rowElement.setAttribute(ROW_VALUE, value);
            rowElement.setAttribute(ROW_TYPE_NAME, searchType);

            operatorElement.addContent(rowElement);
        }

        Document doc = new Document(root1);
        try {
            // A serialization failure is rethrown as an unchecked IngressRuntimeException.
            String xml = UtilsJdom.getJDomDocAsString(doc);
            return xml;
        } catch (CommonsException e) {
            throw IngressRuntimeException.create(e);
        }
    }

    public Element getRoot(final String str) {
        Element root = null;

        SAXBuilder builder = new SAXBuilder();
        // do not resolve external entities or DTDs
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        try {
            Document doc = null;
            // Parses the bytes in DEFAULT_ENCODING first. On a parse error it retries once in the
            // other encoding, so with the default UTF-8 the retry uses UTF-16. A second failure,
            // or any other exception, is wrapped in IngressRuntimeException.
            try {
                doc = builder.build(
                        new ByteArrayInputStream(str.getBytes(DEFAULT_ENCODING)));
            } catch (JDOMParseException ex) {
                String encoding = DEFAULT_ENCODING;
                if (DEFAULT_ENCODING.equals(UTF8))
                    encoding = UTF16;
                else
                    encoding = UTF8;
                doc = builder.build(
                        new ByteArrayInputStream(str.getBytes(encoding)));
            }

            root = (Element) doc.getRootElement();
        } catch (Exception e) {
            throw IngressRuntimeException.create(e);
        }
        return root;
    }

    /**
     * LESS_THAN_OR_EQUAL -> LESS_THAN (one query). GREATER_THAN -> GREATER_THAN_OR_EQUAL (one query). WITHIN ->
     * GREATER_THAN_OR_EQUAL (one query). EQUAL -> (GREATER_THAN_OR_EQUAL) AND (LESS_THAN) (two queries). NOT_EQUAL ->
     * (LESS_THAN) OR (GREATER_THAN_OR_EQUAL)
     *
     * @param query - QueryElement
     * @return the updated query
     */
    protected QueryElement getUpdatedDateQuery(QueryElement query) {
        // Non-date elements give null. For WITHIN the value must be a day count as a String; for
        // every other condition it must be an ISO 8601 date string.
        if (!query.isDateElement()) {
            return null;
        }

        QueryExpression queryExpression = new QueryExpression();
        QueryElement retPart2 = null;

        Calendar cal;
        String startDate;
        // WITHIN with "7" moves the calendar to today minus 7 days at 00:00:00. Because the
        // calendar is not moved again, startDate and endDate are the same midnight.
        if (query.getValueCondition() == ValueCondition.WITHIN) {
            int dayCount = Integer.parseInt((String) query.getValue());
            dayCount = dayCount * -1;
            cal = Calendar.getInstance();
            cal.add(Calendar.DATE, dayCount);

            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);

            startDate = QueryElement.formatDate(cal.getTime());
        } else {
            // For other conditions startDate is the parsed instant as given. The calendar then
            // moves one day ahead, and the lines below set it to midnight, so endDate is the start
            // of the following day.
            cal = ISO8601.parse((String) query.getValue());
            startDate = QueryElement.formatDate(cal.getTime());
            // increase one day
            cal.add(Calendar.DATE, 1);
        }

        // hour needs to be fixed for GE queries
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        Date tmpDate1 = cal.getTime();
        String endDate = QueryElement.formatDate(tmpDate1);

        // The incoming query is changed in place: its value becomes startDate even when retPart2
        // is what gets returned.
        query.setValue(startDate);

        retPart2 = new QueryElement();
        retPart2.setName(query.getName());
        retPart2.setDateElement(true);

        retPart2.setValue(endDate);

        // LESS_THAN and GREATER_THAN_OR_EQUAL keep the start value. LESS_THAN_OR_EQUAL becomes
        // "less than next midnight" and GREATER_THAN becomes "at or after next midnight". WITHIN
        // becomes "at or after the start midnight". Any condition without a case returns null.
        switch (query.getValueCondition()) {
        case LESS_THAN:
            return query;

        case LESS_THAN_OR_EQUAL:
            retPart2.setValueCondition(ValueCondition.LESS_THAN);
            return retPart2;

        case GREATER_THAN:
            retPart2.setValueCondition(ValueCondition.GREATER_THAN_OR_EQUAL);
            return retPart2;

        case WITHIN:
            query.setValueCondition(ValueCondition.GREATER_THAN_OR_EQUAL);
            return query;

        case GREATER_THAN_OR_EQUAL:
            return query;

        // EQUAL becomes two children joined as a range, from the start value up to next midnight.
        // The QueryExpression is returned as a QueryElement.
        case EQUAL:
            query.setValueCondition(ValueCondition.GREATER_THAN_OR_EQUAL);
            query.setElementCondition(ElementCondition.AND);

            retPart2.setValueCondition(ValueCondition.LESS_THAN);

            queryExpression.addChild(query);
            queryExpression.addChild(retPart2);

            return queryExpression;

        // NOT_EQUAL is the complement of that range: before the start value, or at or after next
        // midnight, with the first child marked OR.
        case NOT_EQUAL:
            query.setValueCondition(ValueCondition.LESS_THAN);
            query.setElementCondition(ElementCondition.OR);

            retPart2.setValueCondition(ValueCondition.GREATER_THAN_OR_EQUAL);

            queryExpression.addChild(query);
            queryExpression.addChild(retPart2);

            return queryExpression;

        }

        return null;
    }

    /**
     * An operator element is empty when it has no children or when every child is itself an empty
     * operator. Any element that is not an operator, such as a row, counts as non-empty, so a
     * single row at any depth makes the whole tree non-empty.
     */
    protected boolean isEmptyExpression(Element element) {
        if (element.getName().equals(ELEMENT_OPERATOR)) {
            if (element.getChildren().size() == 0) {
                return true;
            }
            boolean isEmpty = true;
            for (Element child : (List<Element>) element.getChildren()) {
                if (!isEmptyExpression(child)) {
                    isEmpty = false;
                    break;
                }
            }
            return isEmpty;

        } else {
            return false;
        }
    }

    protected boolean isEmptyString(String str) {
        // Null and whitespace-only strings both count as empty.
        if (str == null || str.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * To determine whether a search-result meets the requirement of a search-query according to the condition given.
     * For example, compare value1(>, <, >=, <=, ==) value2?
     * 
     * @param strValue1 - the actual value.
     * @param strCondition - the condition
     * @param strValue2 - the search criteria.
     * @return true if the condition holds between value1 and value2 (for LIKE, if value1 matches value2)
     */
    protected boolean satisfyFor(String strValue1, String strCondition,
            String strValue2) {
        // The condition symbol is matched against each Condition's value field, and an unknown
        // symbol returns false. When both values parse as doubles, a numeric true returns at once.
        Condition[] conditions = Condition.values();

        for (Condition condition : conditions) {
            if (condition.value.equals(strCondition)) {
                try {
                    double v1 = Double.parseDouble(strValue1);
                    double v2 = Double.parseDouble(strValue2);

                    switch (condition) {
                    case EQUAL:
                        if (v1 == v2) {
                            return true;
                        }
                        break;
                    case NOT_EQUAL:
                        // NOT_EQUAL returns the numeric result directly, so "1.0" against "1" is
                        // false even though the strings differ.
                        return v1 != v2;
                    case GREATER_THAN:
                        if (v1 > v2) {
                            return true;
                        }
                        break;
                    case LESS_THAN:
                        if (v1 < v2) {
                            return true;
                        }
                        break;

                    case GREATER_THAN_OR_EQUAL:
                        if (v1 >= v2) {
                            return true;
                        }
                        break;
                    case LESS_THAN_OR_EQUAL:
                        if (v1 <= v2) {
                            return true;
                        }
                        break;
                    }
                } catch (NumberFormatException nfe) {
                }

                // Reached when parsing fails or when the numeric check was false. EQUAL then falls
                // back to string equality. The ordering conditions have no case here, so
                // non-numeric values never satisfy them.
                switch (condition) {
                case EQUAL:
                    if (strValue1.equals(strValue2)) { return true; }
                    break;

                case NOT_EQUAL:
                    if (!strValue1.equals(strValue2)) { return true; }
                    break;

                // CONTAINS and DOESNT_CONTAIN are case-sensitive substring tests. An empty
                // criterion is contained in every value.
                case CONTAINS:
                    if (strValue1.indexOf(strValue2) != -1) { return true; }
                    break;

                case DOESNT_CONTAIN:
                    if (strValue1.indexOf(strValue2) == -1) { return true; }
                    break;

                case LIKE:
                    try {
                        // The criterion is a regular expression that must match the whole value,
                        // so "ab.*" matches "abc" but "b" does not. An invalid pattern gives
                        // false.
                        Pattern pattern = Pattern.compile(strValue2);
                        Matcher matcher = pattern.matcher(strValue1);

                        if (matcher.matches()) { return true; }
                    } catch (PatternSyntaxException pse) {
                    }
                    break;
                }
            }
        }

        return false;
    }

    /**
     * Subclass hook that returns the measurement unit for a property spec.
     */
    abstract protected Units.Unit getUnitForSpec(PropertySpec spec);

    /**
     * Subclass hook that resolves a path to an id. getCoerceValue calls it with a trimmed,
     * non-blank path.
     */
    abstract protected String getIdByPath(final String path);
}
