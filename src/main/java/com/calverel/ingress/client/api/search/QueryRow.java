package com.calverel.ingress.client.api.search;

import com.calverel.ingress.commons.model.Variant;

/**
 * Class for defining query arguments.
 *
 * @see Query
 */
public class QueryRow {

    /**
     * Plain holder read by Query during serialization. condition and value must be set before
     * then: a null value throws there, and a null condition fails the switch. typename is normally
     * the owning Query's object type.
     */
    private Condition condition;
    private String attribute;
    private String typename;
    private Variant value;

    /**
     * Constructor.
     */
    public QueryRow() {
    }

    /**
     * @return The attribute in this {@link QueryRow}.
     */
    public String getAttribute() {
        return attribute;
    }

    /**
     * @return The condition in this {@link QueryRow}.
     */
    public Condition getCondition() {
        return condition;
    }

    /**
     * @return The value in this {@link QueryRow}.
     */
    public Variant getValue() {
        return value;
    }

    /**
     * @return The typename in this {@link QueryRow}.
     */
    public String getTypename() {
        return typename;
    }

    /**
     * Set the attribute in this {@link QueryRow}.
     *
     * @param attribute Attribute.
     */
    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    /**
     * Set the condition in this {@link QueryRow}.
     *
     * @param condition Condition.
     */
    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    /**
     * Set the value in this {@link QueryRow}.
     *
     * @param value Value.
     */
    public void setValue(Variant value) {
        this.value = value;
    }

    /**
     * Set the typename in this {@link QueryRow}.
     *
     * @param typename Typename.
     */
    public void setTypename(String typename) {
        this.typename = typename;
    }
}
