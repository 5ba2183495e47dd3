/*
 * Hands out repository search results first in, first out, from a linked list that add fills.
 */
package com.calverel.ingress.client.api.search;

import com.calverel.ingress.commons.search.SearchResultIterator;

import java.util.LinkedList;

/**
 * Iterator for {@link RepositorySearchResult}s.
 *
 * @see RepositorySearch
 * @see RepositorySearchResultComparator
 */
public class RepositorySearchResultIterator implements SearchResultIterator<RepositorySearchResult> {

    private LinkedList<RepositorySearchResult> results;

    /**
     * Constructor.
     */
    public RepositorySearchResultIterator() {
        this.results = new LinkedList<RepositorySearchResult>();
    }

    public boolean hasNext() {
        return results.size() > 0;
    }

    @Override
    public RepositorySearchResult next() {
        // poll removes and returns the head, so each result comes back once, and the call returns
        // null once the list is empty.
        return results.poll();
    }

    void add(RepositorySearchResult sr) {
        results.add(sr);
    }
}
