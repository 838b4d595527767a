package search;

/**
 * A screen that filters its list by a search box: the box reports each change and submission, and
 * the screen can be given a query to show.
 */
public interface SearchQueryCallback {

    /** Puts the query in the search box; show expands the box. */
    void setSearchQuery(String query, boolean show);

    void onSearchCollapsed();

    void onSearchQueryChanged(String newText);

    void onSearchQuerySubmitted(String query);
}
