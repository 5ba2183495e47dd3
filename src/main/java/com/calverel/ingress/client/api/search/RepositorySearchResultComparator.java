/*
 * Orders repository search results by ascending rank and breaks ties by comparing identifiers as
 * strings.
 */
package com.calverel.ingress.client.api.search;

import com.calverel.ingress.commons.search.SearchResultComparator;

/**
 * Comparator for {@link RepositorySearchResult}.
 * <p>
 * Orders results by rank, then by identifier.
 */
public class RepositorySearchResultComparator implements SearchResultComparator<RepositorySearchResult> {
    @Override
    public int compare(RepositorySearchResult object1, RepositorySearchResult object2) {
        long difference;
        difference = object1.getRank() - object2.getRank();
        if (difference == 0) {
            String id1 = object1.getIdentifier();
            String id2 = object2.getIdentifier();
            // With equal ranks and a null first identifier, the result stays 0. Otherwise ranks 3
            // and 5 give -2.
            if (id1 != null) {
                if (!id1.equals(id2)) {
                    difference = id1.compareTo(id2);
                }
            }
        }
        return (int) difference;
    }
}
