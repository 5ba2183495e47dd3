/*
 * Stores operands and AND/OR operators in a flat list in postfix order and evaluates the list with
 * a stack. Subclasses decide how two operands combine through doAND and doOR. Items must be added
 * in postfix order: a, b, AND, c, OR computes (a AND b) OR c. An OPEN_BRACKET or CLOSE_BRACKET
 * entry counts as an operator, so it pops two operands and pushes null.
 */
package com.calverel.ingress.commons.search;

import com.calverel.ingress.commons.IngressRuntimeException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public abstract class Expression<T> {
	public static enum Operator {
		OPEN_BRACKET("(", "("), 
		CLOSE_BRACKET(")", ")"),
		AND("and", "and"), 
		OR("or", "or");

		public final String value;
		public final String displayValue;

		Operator(String value, String displayValue) {
			this.value = value;
			this.displayValue = displayValue;
		}
	}

	/**
	 * Operands of type T and Operator entries share this one list, kept in the order they were
	 * added.
	 */
	private List<Object> expression = new ArrayList<Object>();

	/**
	 * Basic constructor.
	 */
	public Expression() {
	}

	public void addOperand(T e) {
		expression.add(e);
	}

	public void addOperator(Operator operator) {
		expression.add(operator);
	}

	abstract protected T doAND(T o1, T o2);

	abstract protected T doOR(T o1, T o2);

	@SuppressWarnings("unchecked")
	public T evaluateAsPostfix() {
		Stack<Object> stack = new Stack<Object>();
		try {
			for (int i = 0; i < expression.size(); i++) {
				Object e = expression.get(i);

				if (isOperator(e)) {
					// obj1 is the operand pushed last, so doAND and doOR receive the right operand
					// first. Too few operands throws EmptyStackException, which is wrapped below.
					Object obj1 = stack.pop();
					Object obj2 = stack.pop();
					// operator はstackに積まず、2つのsetに対し計算する。

					Object result = null;

					if (e.equals(Operator.AND)) {
						result = doAND((T) obj1, (T) obj2);
					} else if (e.equals(Operator.OR)) {
						result = doOR((T) obj1, (T) obj2);
					}

					stack.push(result);
				} else {
					// 演算子ではなく、id/idの配列の場合、stackに積む。
					stack.push(e);
				}
			}

			// Only the top of the stack is returned, and leftover operands are ignored. An empty
			// expression throws, and the exception is wrapped in IngressRuntimeException.
			return (T) stack.pop();
		} catch (Exception e) {
			throw IngressRuntimeException.create(e);
		}
	}

	public static boolean isOperator(Object e) {
		if (e instanceof Operator) {
			return true;
		}
		return false;
	}

	/**
	 * Iterates the live list, so calling remove on this iterator changes the expression.
	 */
	public Iterator<Object> iterator() {
		return expression.iterator();
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (Object e : expression) {
			if (e instanceof Operator) {
				buffer.append(((Operator) e).value);
			} else if (e instanceof String) {
				buffer.append((String) e);
			} else {
				buffer.append(e.toString());
			}
			buffer.append(" ");
		}

		return buffer.toString();
	}
}
