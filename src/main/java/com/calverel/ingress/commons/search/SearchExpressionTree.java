/*
 * Builds a nested search expression: each node pairs one SearchOperator with an ordered list
 * mixing Query leaves and SearchExpressionTree subtrees.
 */
package com.calverel.ingress.commons.search;

import java.util.ArrayList;
import java.util.List;

public class SearchExpressionTree {

	/**
	 * Typed as Object so both kinds fit, in insertion order; readers must check each element's
	 * type.
	 */
	private List<Object> elements;
	private SearchOperator operator;
	
	public SearchExpressionTree(SearchOperator operator) {
		this.elements = new ArrayList<Object>();
		this.operator = operator;
	}
	
	public void addQuery(Query query) {
		this.elements.add(query);
	}
	
	public void addSubTree(SearchExpressionTree subTree) {
		this.elements.add(subTree);
	}

	public List<Object> getElements() {
		return elements;
	}

	public SearchOperator getOperator() {
		return operator;
	}
	
}
