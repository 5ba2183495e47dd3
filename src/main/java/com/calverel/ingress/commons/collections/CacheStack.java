package com.calverel.ingress.commons.collections;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * The CacheStack is a stack implementation that can be used as a cache.
 * Items are pushed (added) to the top (end) of the stack and popped
 * (removed) from the top.
 * <p>
 * The difference between this implementation and the Java <tt>Stack</tt>
 * class is that this implementation enforces a capacity and will discard
 * older entries.  Additionally, this class provides support for cache
 * strategies such as forward iteration and other operations such as
 * query for the size of the underlying collection, etc.  The actual data
 * structure is implemented as a <tt>LinkedList</tt> in order to provide
 * the forward iterator.
 */
public class CacheStack<T> {
	private LinkedList<T> elements = new LinkedList<T>();
	private int capacity;
	/**
	 * Mirrors elements.size(); every method that changes the list adjusts it.
	 */
	private int size = 0;

	/**
	 * Create an instance of a CacheStack.
	 * 
	 * @param capacity the capacity of the number of stack entries
	 */
	public CacheStack(int capacity) {
		this.capacity = capacity;
	}

	/**
	 * Clear the contents of this stack.
	 */
	public void clear() {
		elements.clear();
		size = 0;
	}

	/**
	 * Add a stack entry.  If there is insufficient capacity this method
	 * will remove the oldest entry to make room for the new entry.
	 * 
	 * @param element the element to push onto the stack
	 */
	public void push(T element) {
		// When full the oldest (bottom) entry is evicted, e.g. capacity 3 holding a,b,c: pushing d
		// leaves b,c,d.
		if (size == capacity) {
			elements.removeFirst();
			--size;
		}

		elements.addLast(element);
		size++;
	}
	
	/**
	 * This will add the specified element to the top of the stack.
	 * If the element already exists on the stack and <tt>unique</tt>
	 * is set to true, then the element is moved to the top of the
	 * stack.
	 * 
	 * @param element the stack element
	 * @param unique true to ensure unique stack elements
	 */
	public void push(T element, boolean unique) {
		// Only with unique set is an equal element looked up; a match is moved to the top, so size
		// is unchanged and no eviction is needed.
		if (!unique || !elements.contains(element)) {
			push(element);
		} else {
			int pos = elements.indexOf(element);
			elements.remove(pos);
			elements.addLast(element);
		}
	}
	
	/**
	 * Get the top value from the stack.
	 * 
	 * @return the top value of the stack or null
	 */
	public T pop() {
		if (size == 0) {
			return null;
		}

		--size;
		// The top of the stack is the end of the list.
		return elements.removeLast();
	}
	
	/**
	 * Peek at the top element on the stack.
	 * 
	 * @return the top element on the stack or null
	 */
	public T peek() {
		if (size == 0) {
			return null;
		}
		
		return elements.getLast();
	}
	
	/**
	 * Get the current size of the stack.
	 * 
	 * @return the number of elements on the stack
	 */
	public int size() {
		return size;
	}
	
	/**
	 * Determine if the stack is empty.
	 * 
	 * @return true if the stack is empty
	 */
	public boolean isEmpty() {
		return size == 0;
	}
	
	/**
	 * Get the element at the specified index.
	 * 
	 * @param pos the zero-based index of the element
	 * 
	 * @return the element at the specified index or null
	 */
	public T elementAt(int pos) {
		// Index 0 is the oldest (bottom) entry; a negative pos throws IndexOutOfBoundsException
		// from the list.
		if (pos >= size) {
			return null;
		}
		
		return elements.get(pos);
	}
	
	/**
	 * Get a forward iterator of the stack elements.
	 * 
	 * @return a forward iterator of the stack elements
	 */
	public Iterator<T> getForwardIterator() {
		// Runs from the oldest entry to the top.
		return elements.iterator();
	}
}
