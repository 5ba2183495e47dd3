package com.calverel.ingress.client.api.search;

import com.calverel.ingress.commons.model.Variant;
import com.calverel.ingress.commons.model.VariantFactory;
import com.calverel.ingress.commons.serializable.ObjectFactory;
import com.calverel.ingress.commons.serializable.Search;
import com.calverel.ingress.commons.serializable.SearchOperation;
import com.calverel.ingress.commons.serializable.SearchOperator;
import com.calverel.ingress.commons.serializable.SearchRow;
import com.calverel.ingress.commons.serializable.VariantDataType;
import com.calverel.ingress.commons.serialization.SerializationException;
import com.calverel.ingress.commons.serialization.Serializer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.datatype.DatatypeFactory;

/**
 * Builds a search from a tree of QueryOperation objects and serializes it to XML. Every row
 * created through this class takes this query's object type as its type name.
 */
public class Query {

    static final String PROPERTY_SEARCH = "advancedSearch.property";

    private QueryOperation op;
    private String objectType;
    private String path;
    private String type;
    private VariantFactory vf = VariantFactory.getVariantFactory();

    /**
     * Constructor, sets objectType to "Model" by default.
     */
    public Query() {
        this("Model");
    }

    /**
     * Constructor for specifying object type.
     *
     * @param objectType The object type
     */
    public Query(String objectType) {
        this.objectType = objectType;
    }

    /**
     * Create a new {@link QueryRow} instance for a boolean Variant.
     *
     * @param attribute Attribute.
     * @param condition Condition.
     * @param value     Value.
     * @return New {@link QueryRow} object.
     */
    public QueryRow createQueryRow(String attribute, Condition condition, boolean value) {
        return createRow(attribute, condition, vf.createVariant(value));
    }

    /**
     * Create a new {@link QueryRow} instance for a calendar Variant.
     *
     * @param attribute Attribute.
     * @param condition Condition.
     * @param value     Value.
     * @return New {@link QueryRow} object.
     */
    public QueryRow createQueryRow(String attribute, Condition condition, Calendar value) {
        return createRow(attribute, condition, vf.createVariant(value));
    }

    /**
     * Create a new {@link QueryRow} instance for a double Variant.
     *
     * @param attribute Attribute.
     * @param condition Condition.
     * @param value     Value.
     * @return New {@link QueryRow} object.
     */
    public QueryRow createQueryRow(String attribute, Condition condition, double value) {
        return createRow(attribute, condition, vf.createVariant(value));
    }

    /**
     * Create a new {@link QueryRow} instance for a long Variant.
     *
     * @param attribute Attribute.
     * @param condition Condition.
     * @param value     Value.
     * @return New {@link QueryRow} object.
     */
    public QueryRow createQueryRow(String attribute, Condition condition, long value) {
        return createRow(attribute, condition, vf.createVariant(value));
    }

    /**
     * Create a new {@link QueryRow} instance for a string Variant.
     *
     * @param attribute Attribute.
     * @param condition Condition.
     * @param value     Value.
     * @return New {@link QueryRow} object.
     */
    public QueryRow createQueryRow(String attribute, Condition condition, String value) {
        return createRow(attribute, condition, vf.createVariant(value));
    }

    /**
     * Create a new {@link QueryRow} instance for a list Variant.
     *
     * @param attribute Attribute.
     * @param condition Condition.
     * @param value     Value.
     * @return New {@link QueryRow} object.
     */
    public QueryRow createQueryRow(String attribute, Condition condition, List<String> value) {
        return createRow(attribute, condition, vf.createVariant(value));
    }

    /**
     * Get current Operation.
     *
     * @return Operation instance.
     */
    public QueryOperation getOp() {
        return op;
    }

    /**
     * Get search path.
     *
     * @return Search path.
     */
    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    /**
     * Method for creating the internal XML serialized format of the {@link Query} object using the set parameters.
     *
     * @return String XML
     * @throws SerializationException SerializationException
     */
    public String serialize() throws SerializationException {
        // op must be set and must have a match, or createOperation throws NullPointerException.
        // path may be null.
        Search search = new Search();
        search.setOperator(createOperation(op));
        search.setParentPath(path);
        // A null type is sent as PROPERTY_SEARCH.
        String t = type == null ? PROPERTY_SEARCH : type;
        search.setType(t);

        // This ObjectFactory is the one from the serializable package; createSearch wraps the
        // Search as the root element to marshal.
        ObjectFactory factory = new ObjectFactory();
        JAXBElement<Search> jbe = factory.createSearch(search);
        return Serializer.marshal(jbe, Search.class);
    }

    /**
     * Set current {@link QueryOperation}.
     *
     * @param operation Operation.
     */
    public void setOp(QueryOperation operation) {
        op = operation;
    }

    /**
     * Set path of the query.
     *
     * @param path Search path.
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Converts an operation and, recursively, its sub-expressions into a SearchOperator.
     * Sub-expressions are read only when allowsSubExpressionSearch is true, so a list set while
     * the flag is off is ignored. The operations must form a tree, because a cycle recurses
     * without end.
     */
    private SearchOperator createOperation(QueryOperation queryOperation) {
        SearchOperator operator = new SearchOperator();
        operator.setAllowChildBasedSearch(queryOperation.allowsChildBasedSearch());
        operator.setAllowSubExpressionBasedSearch(queryOperation.allowsSubExpressionSearch());

        QueryMatch match = queryOperation.getMatch();
        // A null match throws NullPointerException at this switch.
        switch (match) {
            case ALL:
                operator.setOperation(SearchOperation.ALL);
                break;
            case ANY:
                operator.setOperation(SearchOperation.ANY);
                break;
        }

        // With the flag on, getSubExpressions never returns null.
        if (queryOperation.allowsSubExpressionSearch()) {
            List<QueryOperation> subs = queryOperation.getSubExpressions();
            List<SearchOperator> subSearchOperation = new ArrayList<SearchOperator>(subs.size());

            for (int i = 0; i < subs.size(); i++) {
                subSearchOperation.add(createOperation(subs.get(i)));
            }
            operator.getOperator().addAll(subSearchOperation);
        }

        List<QueryRow> rows = queryOperation.getRows();
        List<SearchRow> searchRowList = new ArrayList<SearchRow>(rows.size());

        for (int i = 0; i < rows.size(); i++) {
            searchRowList.add(createRow(rows.get(i)));
        }
        operator.getRow().addAll(searchRowList);
        return operator;
    }

    /**
     * Converts one row to its wire form: operator string, type name and value text.
     */
    private SearchRow createRow(QueryRow queryRow) {
        SearchRow row = new SearchRow();
        row.setAttribute(queryRow.getAttribute());
        Condition condition = queryRow.getCondition();
        // There is no default case, so a condition without a case leaves the row's condition
        // unset.
        switch (condition) {
            case EQUAL:
                row.setCondition("=");
                break;
            case GREATER_OR_EQUAL:
                row.setCondition(">=");
                break;
            case GREATER_THAN:
                row.setCondition(">");
                break;
            case LESS_OR_EQUAL:
                row.setCondition("<=");
                break;
            case LESS_THAN:
                row.setCondition("<");
                break;
            case NOT_EQUAL:
                row.setCondition("!=");
                break;
            case CONTAINS:
                row.setCondition("jcr:contains");
                break;
            case LIKE:
                row.setCondition("jcr:like");
                break;
            // LIST_CONTAINS emits the same "=" as EQUAL, so the two cannot be told apart once
            // serialized. LIST_DOESNT_CONTAIN uses "ne", not "!=".
            case LIST_CONTAINS:
                row.setCondition("=");
                break;
            case LIST_DOESNT_CONTAIN:
                row.setCondition("ne");
                break;
        }

        row.setTypeName(queryRow.getTypename());
        String query = null;
        // The row's value must be non-null, or getType throws NullPointerException.
        Variant v = queryRow.getValue();
        // Dates are written in XML Schema dateTime form. If the date is not a GregorianCalendar,
        // or the conversion fails, the catch falls back to the value's toString.
        if (v.getType() == VariantDataType.DATE) {
            try {
                GregorianCalendar calendar = (GregorianCalendar) v.getDate();
                query = DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar).toXMLFormat();
            } catch (Exception e) {
                query = v.getObject().toString();
            }
        } else {
            query = v.getObject().toString();
        }
        row.setValue(query);

        return row;
    }

    private QueryRow createRow(String attribute, Condition condition, Variant value) {
        QueryRow queryRow = new QueryRow();
        queryRow.setAttribute(attribute);
        queryRow.setCondition(condition);
        // Rows built here take objectType as their type name. Rows built directly through QueryRow
        // setters keep whatever type name they were given.
        queryRow.setTypename(objectType);
        queryRow.setValue(value);
        return queryRow;
    }

}
