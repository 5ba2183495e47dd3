package com.calverel.ingress.client.api.search;

/**
 * Enum class for defining requirements for matching the rows.
 *
 * @see Query
 */
public enum QueryMatch {
    /**
     * Query maps ALL and ANY to the SearchOperation of the same name. A null match makes
     * serialization fail.
     */
    ALL, ANY
}
