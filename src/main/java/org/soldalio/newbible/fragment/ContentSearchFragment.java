package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.BaseColumns;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.adapter.ContentSearchAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.db.cache.ChapterCache;

/**
 * A screen with a book search in its toolbar: the query is handed to onSearch, and a picked
 * book suggestion to onChapterSelect.
 */
public abstract class ContentSearchFragment extends BaseFragment {

    protected SearchView searchView;
    private ContentSearchAdapter searchAdapter;
    private String searchText = "";

    protected int getMenu() {
        return R.menu.menu_content_search;
    }

    /**
     * The search stays open over toolbar rebuilds while it holds a query.
     */
    protected boolean isExpandSearch() {
        return !searchText.isEmpty();
    }

    protected void initSearchToolbar(Toolbar toolbar) {
        toolbar.getMenu().clear();
        toolbar.inflateMenu(getMenu());
        MenuItem item = toolbar.getMenu().findItem(R.id.searchView);
        searchView = item == null ? null : (SearchView) item.getActionView();
        if (searchView == null) return;

        searchAdapter = new ContentSearchAdapter(getContext(), new MatrixCursor(new String[]{BaseColumns._ID, "TITLE"}));
        searchView.setSuggestionsAdapter(searchAdapter);
        if (isExpandSearch()) {
            item.expandActionView();
            searchView.setQuery(searchText, false);
        }
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                Chapter chapter = ChapterCache.getInstance().getChapterById(searchAdapter.getItemId(position));
                if (chapter == null) return true;
                searchText = chapter.getTitle();
                searchView.setQuery(searchText, false);
                hideKeyBoard();
                onChapterSelect(chapter);
                return true;
            }
        });
        // The query filters at once (on the main thread); book suggestions are looked up on io,
        // and switchMap drops the answer to an older query.
        addDisposable(RxSearchView.queryTextChanges(searchView)
                .skip(1)
                .debounce(300, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(query -> {
                    searchText = query;
                    onSearch(query);
                })
                .observeOn(Schedulers.io())
                .switchMap(query -> ChapterCache.getInstance().searchObservable(query))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::changeCursor, throwable -> {
                }));
    }

    private void changeCursor(Cursor cursor) {
        if (searchAdapter == null) return;
        searchAdapter.changeCursor(cursor);
        searchAdapter.notifyDataSetChanged();
    }

    protected abstract void onChapterSelect(Chapter chapter);

    protected abstract void onSearch(String query);
}
