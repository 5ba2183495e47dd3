package com.calverel.ingress.commons.search;

import com.calverel.ingress.commons.ApplicationConfiguration;
import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.LogFactory;
import com.calverel.ingress.commons.search.QueryElement.ElementCondition;
import com.calverel.ingress.commons.search.QueryElement.ValueCondition;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.jdom.JDOMException;

/**
 * The Search class.
 * <p>This class is used to store and execute queries, and to retrieve search results.
 * </p>
 */
public abstract class Search<T extends SearchResult<?>> {

    /** Search Expression with Boolean Operator and all the query elements.*/
    protected String advancedSearchUserInput = "";
    
    /** Search Expression with a single query.*/
    private String fullTextSearchUserInput = "";
    private String multiRepositorySearchUserInput = "";
    
    /** The maximum number of search results. */
    private static int MAX_SEARCH_RESULTS;
    /** The GUI displays model object's name property. */
    private static final String MODEL_NAME_PROPERTY = "name";
    /** Path specifying the maximum search results in the configuration file. */
    private static final String MAX_SEARCH_RESULTS_PATH = 
            "/ekm:EKM/memoryLimits/maxSearchResults";
    
    static {
        // Clients always get 500. Elsewhere the value comes from configuration. A missing or
        // non-numeric value fails class initialisation, with JDOMException wrapped and a
        // NumberFormatException thrown directly.
        try {
            if (ApplicationConfiguration.isClient()) {
                MAX_SEARCH_RESULTS = 500;
            } else {
                MAX_SEARCH_RESULTS = Integer.parseInt(
                        ApplicationConfiguration.getConfigurationElement(
                                MAX_SEARCH_RESULTS_PATH).getValue());
            }
        } catch (JDOMException e) {
            throw IngressRuntimeException.create(e);
        }
    }
    
    /**
     * Flag used to indicate that the search is performed asynchronously in a separate thread.
     */
    protected boolean asynchronous;
    /**
     * The logger.
     */
    protected Log log;
    /**
     * Collection of listeners that want to be notified when the search has completed execution.
     */
    private List<SearchListener> listeners;
    
    /** Search Expression to execute.*/
    private String query;
    private SearchResultIterator<T> iterator;
    
    /** The parent path to query on.*/
    protected String path = "//*";

    /**
     * The Search constructor.
     * <p>Creates a new Search instance.
     * </p>
     */
    protected Search() {
        // Vector synchronizes each single add and remove call.
        this.listeners = new Vector<SearchListener>();
        this.log = LogFactory.getLogger(this.getClass());
    }
    
    /**
     * Add a search listener to this search that will be notified when the search is completed.
     * Use this method to register a search listener if you want to call execute in an asynchronous
     * fashion.
     * @param searchListener the search listener to add.
     * @see #execute()
     * @see #setAsynchronous(boolean)
     */
    public void addListener(SearchListener searchListener) {
        this.listeners.add(searchListener);
    }

    /**
     * Execute this search.
     * <p>This is a convenience method that calls {@link #execute(boolean)} 
     * with the parameter set to false.
     * </p>
     * <p>This method is called by application clients to perform searches.
     * </p>
     * @see #execute(boolean)
     */
    public void execute() {
        execute(false);
    }
        
    /**
     * Execute this search.
     * <p>This method is called by application clients to perform searches.
     * </p>
     * @param terminateAfterMaxSearchResults flag indicating whether the search result
     * iterator should terminate after reaching max search results
     */
    public void execute(final boolean terminateAfterMaxSearchResults) {
        // In asynchronous mode a new thread is started for each call and this method returns at
        // once. Results must be collected after a listener is notified, because the iterator may
        // not be set yet.
        if (this.asynchronous) {
            Runnable runnable = new Runnable() {
                public void run() {
                    executeSearch(terminateAfterMaxSearchResults);
                }
            };
            Thread thread = new Thread(runnable);
            thread.start();
        } else {
            executeSearch(terminateAfterMaxSearchResults);
        }
    }

    /**
     * @return Advanced Search expression with boolean operator and query elements.
     */
    public String getAdvancedSearchUserInput() {
        return advancedSearchUserInput;
    }
    
    /**
     * @return Advanced Full Text Search expression entered by user.
     */
    public String getFullTextSearchUserInput() {
		return fullTextSearchUserInput;
	}
    
    /**
     * @return the query expression that will be executed.
     */
    public String getQuery() {
        return this.query;
    }
    
    /**
     * @return the iterator for this search.
     * @see #getResultSet()
     */
    public SearchResultIterator<T> getResultIterator() {
        return this.iterator;
    }

    /**
     * Get the result set for this search.
     * <p>This convenience method returns the result from calling the method 
     * {@link #getResultSet(boolean)} with the parameter set to false.
     * </p>
     * @return the result set for this search.
     * @see #getResultIterator()
     * @see #getResultSet(boolean)
     */
    public Set<T> getResultSet() {
        return getResultSet(false);
    }
    
    /**
     * Get the result set for this search.
     * @param limitResults flag indicating whether the search result iterator should terminate after reaching max search results
     * @return the result set for this search.
     */
    public Set<T> getResultSet(boolean limitResults) {
        // The set is ordered by the subclass comparator. Results the comparator treats as equal
        // are collapsed into one, so the set can be smaller than the number iterated.
        Set<T> resultSet = new TreeSet<T>(getComparatorInstance());
        int counter = 0;
        SearchResultIterator<T> iterator = this.getResultIterator();
        // Before execution there is no iterator, so an empty set is returned.
        if (iterator == null) {
            // This search has not been executed.
            return resultSet;
        } else {
            T result;
            while (iterator.hasNext()) {
                result = iterator.next();
                // Limit search results to MAX_SEARCH_RESULTS
                if (limitResults && counter == MAX_SEARCH_RESULTS) {
                    return resultSet;
                } else {
                    resultSet.add(result);
                    counter++;
                }
            }
        }
        return resultSet;
    }

    /**
     * @return the asynchronous flag, indicating whether searches are performed
     * asynchronously in a separate thread
     */
    public boolean isAsynchronous() {
		return asynchronous;
	}

	/**
     * Remove a search listener from this search.
     * @param searchListener the search listener to remove.
     */
    public void removeListener(SearchListener searchListener) {
        this.listeners.remove(searchListener);
    }

    /**
     * Set the advanced search user input.
     * @param advancedSearchUserInput The Advanced Search user input with boolean operator and query elements.
     */
    public void setAdvancedSearchUserInput(String advancedSearchUserInput) {
        this.advancedSearchUserInput = advancedSearchUserInput;
    }

    /**
     * Set the asynchronous flag, indicating whether searches are performed
     * asynchronously in a separate thread
     * @param asynchronous the asynchronous flag
     */
    public void setAsynchronous(boolean asynchronous) {
        this.asynchronous = asynchronous;
    }
    
    /**
     * Set a full text query on the specified property.
     * @param propertyName the property name, null for any property
     * @param searchText the search text
     */
    public void setFullTextQuery(String propertyName, String searchText) {
        this.setFullTextSearchUserInput(searchText);
        // Escape single quotes inside the XPath string literal.
        String escapedText = String.valueOf(searchText).replace("'", "''");
        StringBuffer fullTextSearch = new StringBuffer(this.path);
        fullTextSearch.append("[");
        if (propertyName == null) {
            // For any property, also match the model object's name.
            fullTextSearch.append(ValueCondition.CONTAINS.value);
            fullTextSearch.append("(");
            fullTextSearch.append("@");
            fullTextSearch.append(MODEL_NAME_PROPERTY);
            fullTextSearch.append(", '");
            fullTextSearch.append(escapedText);
            fullTextSearch.append("') ");
            fullTextSearch.append(ElementCondition.OR.value);
            fullTextSearch.append(" ");
        }
        fullTextSearch.append(ValueCondition.CONTAINS.value);
        fullTextSearch.append("(");
        if (propertyName == null) {
            fullTextSearch.append(QueryElement.ANY_PROPERTY);
        } else {
            fullTextSearch.append("@");
            fullTextSearch.append(propertyName);
        }
        fullTextSearch.append(", '");
        fullTextSearch.append(escapedText);
        fullTextSearch.append("')");
        // Append the "]" at the end of full text search.
        fullTextSearch.append("]");
        this.setQuery(fullTextSearch.toString());
    }
    
    /**
     * Set fullTextSearchUserInput value.
     * @param fullTextSearchUserInput
     */
	public void setFullTextSearchUserInput(String fullTextSearchUserInput) {
		this.fullTextSearchUserInput = fullTextSearchUserInput;
	}

	/**
     * Set this search's query.
     * @param query the query to set.
     */
    public void setQuery(String query) {
        this.query = query;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Null until a query has been set.
        return this.query;
    }
    
    /**
     * Execute this search.
     */
    protected abstract void executeSearch();
    
    /**
     * Execute this search.
     * @param terminateAfterMaxSearchResults flag indicating whether the search result
     * iterator should terminate after reaching max search results
     */
    protected abstract void executeSearch(boolean terminateAfterMaxSearchResults);
    
    /**
     * Convenience template method used to provide subclasses
     * with the ability to override this in case they do not want their
     * search result set to be sorted. Note, the {@link #getResultSet()}
     * method returns an instance of TreeSet that relies on the comparator.
     * @return The comparator instance for this search. Return null if
     * your query should not be sorted.
     */
    protected abstract SearchResultComparator<T> getComparatorInstance();
    
    /**
     * Notify all listeners that this search has completed.
     */
    protected synchronized void notifyListeners() {
        // Called by subclasses when execution ends. It runs on the searching thread, which is the
        // background thread in asynchronous mode.
        for (SearchListener searchListener : new Vector<SearchListener>(this.listeners)) {
            searchListener.searchCompleted();
        }
    }
    
    /**
     * @param iterator the searchResultIterator to set
     */
    protected void setIterator(SearchResultIterator<T> iterator) {
        this.iterator = iterator;
    }
    
	/**
	 * @return the multi-repository search user input.
	 */
	public String getMultiRepositorySearchUserInput() {
		return multiRepositorySearchUserInput;
	}

	/**
	 * @param multiRepositorySearchUserInput the multi-repository search user input to set
	 */
	public void setMultiRepositorySearchUserInput(
			String multiRepositorySearchUserInput) {
		this.multiRepositorySearchUserInput = multiRepositorySearchUserInput;
	}

	
}
