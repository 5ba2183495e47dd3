package com.calverel.ingress.client.api.search;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for defining the logic for query parameters.
 *
 * @see Query
 */
public class QueryOperation {

    /**
     * Node of a query tree: rows combined according to match, plus nested operations that are used
     * only when allowSubExpressionSearch is set.
     */
    private boolean allowChildBasedSearch;
    private boolean allowSubExpressionSearch;
    private QueryMatch match;
    private List<QueryRow> rows;
    private List<QueryOperation> subExpressions;

    /**
     * Constructor.
     */
    public QueryOperation() {
    }

    /**
     * Add a {@link QueryRow} into this {@link QueryOperation}.
     *
     * @param row {@link QueryRow}
     */
    public void addRow(QueryRow row) {
        getRows().add(row);
    }

    /**
     * Add a new subexpression into the query.
     *
     * @param sub New {@link QueryOperation}
     */
    public void addSubExpression(QueryOperation sub) {
        if (subExpressions == null) {
            subExpressions = new ArrayList<QueryOperation>();
        }
        subExpressions.add(sub);
    }

    /**
     * @return Property for matching the children.
     */
    public boolean allowsChildBasedSearch() {
        return allowChildBasedSearch;
    }

    /**
     * @return Property for matching all subexpressions.
     */
    public boolean allowsSubExpressionSearch() {
        return allowSubExpressionSearch;
    }

    /**
     * @return Condition for matching the rows.
     */
    public QueryMatch getMatch() {
        return match;
    }

    /**
     * @return Rows in this {@link QueryOperation}.
     */
    public List<QueryRow> getRows() {
        // Created on first access, so this never returns null, even after setRows(null).
        if (rows == null) {
            rows = new ArrayList<QueryRow>();
        }
        return rows;
    }

    /**
     * @return Subexpression {@link QueryOperation} instance.
     */
    public List<QueryOperation> getSubExpressions() {
        // The list is created here only while allowSubExpressionSearch is true. With the flag off
        // and no list set, this returns null; addSubExpression creates the list itself when
        // needed.
        if (subExpressions == null && allowSubExpressionSearch) {
            subExpressions = new ArrayList<QueryOperation>();
        }
        return subExpressions;
    }

    /**
     * Set property for matching children.
     *
     * @param allowChildBasedSearch Option.
     */
    public void setAllowChildBasedSearch(boolean allowChildBasedSearch) {
        this.allowChildBasedSearch = allowChildBasedSearch;
    }

    /**
     * Set property for matching all subexpressions.
     *
     * @param allowSubExpressionSearch Option.
     */
    public void setAllowSubExpressionSearch(boolean allowSubExpressionSearch) {
        this.allowSubExpressionSearch = allowSubExpressionSearch;
    }

    /**
     * Set expression to match rows.
     *
     * @param match Match.
     */
    public void setMatch(QueryMatch match) {
        this.match = match;
    }

    /**
     * Set rows in this {@link QueryOperation}.
     *
     * @param rows Rows.
     */
    public void setRows(List<QueryRow> rows) {
        // The list is kept as given, not copied, so later changes by the caller show up in this
        // operation.
        this.rows = rows;
    }

    /**
     * Set subexpression {@link QueryOperation} instance.
     *
     * @param subExpressions Subexpression
     */
    public void setSubExpressions(List<QueryOperation> subExpressions) {
        this.subExpressions = subExpressions;
    }

}
