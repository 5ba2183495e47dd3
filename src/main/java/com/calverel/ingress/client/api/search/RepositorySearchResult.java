package com.calverel.ingress.client.api.search;

import com.calverel.ingress.client.api.ModelObject;
import com.calverel.ingress.commons.search.SearchResult;

/**
 * {@link SearchResult} class for {@link ModelObject}s.
 *
 * @see RepositorySearch
 * @see RepositorySearchResultIterator
 * @see RepositorySearchResultComparator
 */
public class RepositorySearchResult extends SearchResult<ModelObject> {
}
