package com.calverel.ingress.commons.search;

/**
 * The SearchOperator class
 * <p>This class is used to define codes and labels for Search Operator (All properties or Any properties)
 * </p>
 */
public enum SearchOperator{

		/** The All properties. */
		ALL("all","advancedSearch.operator.matchAll"),
		/** The Any properties. */
		ANY("any","advancedSearch.operator.matchAny");
	
		/** The Operator type code. */
		public final String value;
		/** The label for this enum. */
		public final String labelKey;
		
		/**
		 * value is the operator code, and labelKey is the message key for its label.
		 */
		private SearchOperator(String value, String labelKey) {
			this.value = value;
			this.labelKey = labelKey;
		}
}
