/*
 * Holds search state across calls: the result texts, a list position and the search type. It
 * starts with an empty result, position 0 and type ALL. The setters replace values without checks,
 * so a null list can be stored and returned.
 */
package org.soldalio.newbible.service.db.cache;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.SearchType;

public class SearchCache {
    private List<Text> searchResult;
    /**
     * Not set in the constructor, so it starts at 0.
     */
    private int listPosition;
    private SearchType searchType;

    private SearchCache() {
        this.searchResult = new ArrayList<>();
        this.searchType = SearchType.ALL;
    }

    public static SearchCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public List<Text> getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(List<Text> searchResult) {
        this.searchResult = searchResult;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    private static class SingletonHelper {
        private static final SearchCache INSTANCE = new SearchCache();
    }
}
