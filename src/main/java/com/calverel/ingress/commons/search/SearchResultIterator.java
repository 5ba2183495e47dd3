package com.calverel.ingress.commons.search;

import java.util.Iterator;

/**
 * The SearchResultIterator interface.
 * <p>This interface extends the Iterator interface.
 * </p>
 */
public interface SearchResultIterator<T extends SearchResult<?>> 
        extends Iterator<T> {

}
