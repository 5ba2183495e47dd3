package com.calverel.ingress.commons.search;

import java.util.Comparator;

/**
 * The SearchResultComparator interface.
 * <p>This interface extends the Comparator interface.
 * </p>
 */
public interface SearchResultComparator<T extends SearchResult<?>> 
        extends Comparator<T> {

}
