/*
 * Lists the search comparison conditions. Each one pairs the symbol that satisfyFor matches
 * against with a resource key for its display label.
 */
package com.calverel.ingress.commons.search;

/**
 * Defines conditional elements for searching property information from a given document.
 */
public enum Condition {

    EQUAL("=", "advancedSearch.report.condition.equalTo"),
    NOT_EQUAL("!=", "advancedSearch.report.condition.notEqualTo"),
    GREATER_THAN(">", "advancedSearch.report.condition.greaterThan"),
    LESS_THAN("<", "advancedSearch.report.condition.lessThan"),
    GREATER_THAN_OR_EQUAL(">=", "advancedSearch.report.condition.greaterThanOrEqualTo"),
    LESS_THAN_OR_EQUAL("<=", "advancedSearch.report.condition.lessThanOrEqualTo"),
    /**
     * satisfyFor handles CONTAINS, DOESNT_CONTAIN and LIKE only as string tests.
     */
    CONTAINS("contains", "advancedSearch.report.condition.contains"),
    /**
     * The symbol here is "ne", which is different from NOT_EQUAL's "!=", so the two conditions
     * stay distinct when matched by symbol.
     */
    DOESNT_CONTAIN("ne", "advancedSearch.report.condition.doesNotContain"),
    LIKE("like", "advancedSearch.report.condition.matches");

    public final String value;
    public final String displayValue;

    Condition(String value, String displayValue) {
        this.value = value;
        this.displayValue = displayValue;
    }

}
