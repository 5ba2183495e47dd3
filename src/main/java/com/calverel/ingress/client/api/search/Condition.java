package com.calverel.ingress.client.api.search;

/**
 * Specifies relational conditions.
 *
 * @see Query
 */
public enum Condition {
    /**
     * Query maps each constant to an operator string. A new constant needs a case there, or rows
     * using it get no condition.
     */
    EQUAL, NOT_EQUAL, GREATER_THAN, LESS_THAN, GREATER_OR_EQUAL, LESS_OR_EQUAL, CONTAINS, LIKE, LIST_CONTAINS, LIST_DOESNT_CONTAIN
}
