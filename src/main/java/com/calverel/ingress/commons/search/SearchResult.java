package com.calverel.ingress.commons.search;

/**
 * The SearchResult class.
 * <p>This class encapsulates a search result.
 * </p>
 * @param <T> the type of search result (model object).
 */
public abstract class SearchResult<T> {

    /**
     * Every field stays null, or 0 for rank, until its setter is called.
     */
    private String excerpt;
    /**
     * The score of the result. Ordering depends on the SearchResultComparator a Search supplies,
     * not on this class.
     */
    private long rank;
    private T object;
    private String identifier;
    
    /**
     * (Optional) The excerpt for this search result.
     * @return the excerpt for this search result or null.
     */
    public String getExcerpt() {
        return this.excerpt;
    }
    
    /**
     * The UUID or DOI for this search result and {@link #getObject()}.
     * @return the UUID or DOI for this search result.
     * @see #getObject()
     */
    public String getIdentifier() {
        return this.identifier;
    }
    
    /**
     * The result object of this search.
     * @return the result object of this search.
     */
    public T getObject() {
        return this.object;
    }
    
    /**
     * The score of this search result.
     * @return the score of this search result.
     */
    public long getRank() {
        return this.rank;
    }
    
    /**
     * @param excerpt the excerpt to set
     */
    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    /**
     * @param identifier the UUID or DOI identifier.
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * @param object the object result for this search result.
     */
    public void setObject(T object) {
        this.object = object;
    }

    /**
     * @param rank the rank to set
     */
    public void setRank(long rank) {
        this.rank = rank;
    }

}
