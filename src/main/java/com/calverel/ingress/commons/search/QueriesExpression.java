package com.calverel.ingress.commons.search;

public class QueriesExpression extends Expression<String> {
	public QueriesExpression() {
	
	}

	@Override
	protected String doAND(String o1, String o2) {
		// Do not support atm.
		return null;
	}

	@Override
	protected String doOR(String o1, String o2) {
		// Do not support atm.
		return null;
	}
	

}
