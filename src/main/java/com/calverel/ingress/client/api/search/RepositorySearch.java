package com.calverel.ingress.client.api.search;

import com.calverel.ingress.client.api.DataException;
import com.calverel.ingress.client.api.ModelObject;
import com.calverel.ingress.commons.search.Search;
import com.calverel.ingress.commons.search.SearchResultComparator;
import com.calverel.ingress.commons.search.SearchResultIterator;

import java.util.Set;

/**
 * Class for searching through the repository.
 */
public abstract class RepositorySearch extends Search<RepositorySearchResult> {

    /**
     * Set the search path.
     *
     * @param path Search path.
     */
    public void setPath(String path) {
        // path is inherited from Search.
        this.path = path;
    }

    /**
     * Executes search without terminating after the maximum number of search results.
     */
    protected void executeSearch() {
        this.executeSearch(false);
    }

    /**
     * Executes search.
     *
     * @param terminateAfterMaxSearchResults True/False
     */
    protected void executeSearch(boolean terminateAfterMaxSearchResults) {
        String query = null;
        Set<ModelObject> result = null;

        // Free-text input takes precedence. Only when it is null or empty is the query built from
        // getQuery().
        if (this.advancedSearchUserInput == null || this.advancedSearchUserInput.length() == 0) {
            query = getQuery();
            log.debug(query);
            try {
                // On DataException the iterator is replaced by an empty one, so no previous results
                // remain.
                result = findByQuery(query);
                setIterator(createIterator(result));
            } catch (DataException e) {
                log.error("Search execution failed", e);
                setIterator(new RepositorySearchResultIterator());
            }
        } else {
            query = this.advancedSearchUserInput;
            log.debug(query);
            try {
                result = findByQueryExpression(query);
                setIterator(createIterator(result));
            } catch (DataException e) {
                log.error("Search execution failed", e);
                setIterator(new RepositorySearchResultIterator());
            }
        }
        // Runs after success and failure alike, so listeners are notified even when the search
        // failed.
        notifyListeners();
    }

    protected SearchResultComparator<RepositorySearchResult> getComparatorInstance() {
        return new RepositorySearchResultComparator();
    }

    /**
     * Searches repository through the given query.
     *
     * @param query Query.
     * @return Set of ModelObjects.
     * @throws DataException DataException
     */
    protected abstract Set<ModelObject> findByQuery(String query) throws DataException;

    /**
     * Searches the repository through the given expression query.
     *
     * @param expression Expression.
     * @return Set of ModelObjects.
     * @throws DataException DataException
     */
    protected abstract Set<ModelObject> findByQueryExpression(String expression) throws DataException;

    /**
     * Ranks start at 0 and follow the set's iteration order, so result order is only as stable as
     * the Set that findByQuery returns. The identifier is the object's view path. An empty set
     * gives an empty iterator, and a null set throws NullPointerException.
     */
    private SearchResultIterator<RepositorySearchResult> createIterator(Set<ModelObject> result) {
        RepositorySearchResultIterator iterator = new RepositorySearchResultIterator();
        long rank = 0;
        RepositorySearchResult sr;
        for (ModelObject mo : result) {
            sr = new RepositorySearchResult();
            sr.setObject(mo);
            sr.setRank(rank++);
            sr.setIdentifier(mo.getViewPath());
            iterator.add(sr);
        }
        return iterator;
    }
}
