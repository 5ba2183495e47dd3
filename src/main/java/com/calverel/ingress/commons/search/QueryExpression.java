package com.calverel.ingress.commons.search;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The QueryExpression class.
 * <p>This class represents a recursive query expression 
 * made of {@link QueryElement} nodes.
 * </p>
 */
public class QueryExpression extends QueryElement {

    /**
     * Children are written in insertion order.
     */
    private List<QueryElement> children;
    
    /**
     * The QueryExpression constructor.
     * <p>The default constructor.
     * </p>
     */
    public QueryExpression() {
        this.children = new ArrayList<QueryElement>();
    }
    
    /**
     * The QueryExpression constructor.
     * <p>Constructs a QueryExpression with an ElementCondition.</p>
     * @param elementCondition the ElementCondition 
     * between the parentheses in a query expression.
     */
    public QueryExpression(ElementCondition elementCondition) {
        this();
        this.setElementCondition(elementCondition);
    }
    
    /**
     * The QueryExpression constructor.
     * <p>Constructs a QueryExpression with a list of children.</p>
     * @param children the children of this query expression.
     */
    public QueryExpression(List<QueryElement> children) {
        this();
        // The caller's list is used as given, so addChild appends to it. A null list makes
        // toString and addChild throw NullPointerException.
        this.children = children;
    }
    
    /**
     * Add a child to this query expression.
     * @param child the child to be added.
     */
    public void addChild(QueryElement child) {
        this.children.add(child);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // No children gives "", not "()". Each connector comes from the child on its left, and the
        // last child's condition is never written. For example, A(and), B(or), C gives "(A and B
        // or C)".
        StringBuffer queryExpression = new StringBuffer();
        Iterator<QueryElement> iterator = this.children.iterator();
        if (iterator.hasNext()) {
            queryExpression.append("(");
            while (iterator.hasNext()) {
                QueryElement child = iterator.next();
                queryExpression.append(child.toString());
                if (iterator.hasNext() && child.hasElementCondition()) {
                    queryExpression.append(" ");
                    queryExpression.append(child.getElementCondition().value);
                    queryExpression.append(" ");
                }
            }
            queryExpression.append(")");
        }
        return queryExpression.toString();
    }
    
}
