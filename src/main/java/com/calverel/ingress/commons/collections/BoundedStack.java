package com.calverel.ingress.commons.collections;

import java.util.EmptyStackException;
import java.util.Stack;

/**
 * The class BoundedStack extends Stack but has a max size to limit the
 * number of items on the stack.
 */
public class BoundedStack<T> extends Stack<T> {
	// generated
	private static final long serialVersionUID = 8893533063525276408L;
	
	// the max size of the stack
	private int max;

	/**
	 * Construct a BoundedStack with the specified maximum size.
	 * 
	 * @param max the max size of the stack
	 */
	public BoundedStack(int max) {
		this.max = max;
	}
	
	/**
	 * Get the max size of the stack.
	 * 
	 * @return the max size of the stack
	 */
	public int getMax() {
		return max;
	}

    /**
     * Looks at the object at the top of this stack without removing it
     * from the stack.
     * 
     * @return  the object at the top of this stack or null if the
     *          stack is empty.
     */	
	@SuppressWarnings("unchecked")
	public synchronized T peek() {
		T value = null;
		try {
			// An empty stack gives null instead of an exception, so a stored null and an empty
			// stack look the same to callers.
			value = (T) super.peek();
		} catch (ArrayIndexOutOfBoundsException e) {
		} catch (EmptyStackException e) {
		}

		return value;
	}

    /**
     * Removes the object at the top of this stack and returns that
     * object as the value of this function or null if the stack is
     * empty.
     *
     * @return    The object at the top of this stack.
     */
	@SuppressWarnings("unchecked")
	public synchronized T pop() {
		T value = null;
		try {
			// Same as peek: null on an empty stack, and nothing is removed.
			value = (T) super.pop();
		} catch (ArrayIndexOutOfBoundsException e) {
		} catch (EmptyStackException e) {
		}

		return value;
	}
	
	/**
	 * Pushes an item onto the top of this stack if there is room.
	 *
     * @param   item   the item to be pushed onto this stack.
     * @return  the <code>item</code> argument or null if the
     *          stack is full.
	 */
	public synchronized T push(T item) {
		// A full stack drops the new item and returns null; nothing already stacked is removed. A
		// max of zero or less rejects every push.
		if (size() >= max) {
			return null;
		}
		
		return super.push(item);
	}
}
