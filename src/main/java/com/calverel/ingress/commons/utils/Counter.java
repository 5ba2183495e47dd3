package com.calverel.ingress.commons.utils;

/**
 * Utility class for getting a string or int increment.
 * 
 * 
 */
public class Counter
{
    /**
     * Counting starts at 1 unless a starting index is given.
     */
    private static final int DEFAULT_INDEX = 1;

    private static final String DEFAULT_PREFIX = "";

    private String prefix;

    private int index;

    /**
     * Constructor.
     */
    public Counter()
    {
        this(DEFAULT_INDEX);
    }

    /**
     * Constructor.
     * 
     * @param index The first index.
     */
    public Counter(int index)
    {
        this(index, DEFAULT_PREFIX);
    }

    /**
     * Constructor.
     * 
     * @param prefix The string prefix.
     */
    public Counter(String prefix)
    {
        this(DEFAULT_INDEX, prefix);
    }

    /**
     * Constructor.
     * 
     * @param index The first index.
     * @param prefix The string prefix.
     */
    public Counter(int index, String prefix)
    {
        this.index = index;
        this.prefix = prefix;
    }

    /**
     * Returns the current index.
     * 
     * @return The current index.
     */
    public int getIndex()
    {
        return index;
    }

    /**
     * Returns the current index as a string with prefix.
     * 
     * @return The full string.
     */
    public String getString()
    {
        // Does not advance the counter.
        return prefix + index;
    }

    /**
     * Returns the current index and updates the index for next call.
     * 
     * @return The current index.
     */
    public int getNextIndex()
    {
        // Returns the value before the increment. new Counter("f") yields "f1" first, then "f2".
        int currIndex = this.index;
        incrementIndex();
        return currIndex;
    }

    /**
     * Returns the current string and updates the index for next call.
     * 
     * @return The current string.
     */
    public String getNextString()
    {
        String s = prefix + getIndex();
        incrementIndex();
        return s;
    }

    /**
     * Updates the index to the next index.
     */
    public void incrementIndex()
    {
        // Not synchronized, so a counter shared by threads needs outside locking. After
        // Integer.MAX_VALUE it wraps to Integer.MIN_VALUE.
        this.index++;
    }
}
