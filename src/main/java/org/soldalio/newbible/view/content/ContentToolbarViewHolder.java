/*
 * Runs the contents toolbar: the back button, a search field with chapter suggestions, and radio
 * buttons that choose which content type the lists show. Typed text passes through an Rx pipeline
 * that debounces it, runs getHintModels off the main thread and swaps the resulting cursor into
 * ContentSearchAdapter. Choosing a suggestion reports its chapter to the ToolbarListener. A radio
 * click saves the chosen filter in Settings and calls onFilterChange. The bookFilter flag decides
 * whether the radio group or the title is shown when search is closed.
 */
package org.soldalio.newbible.view.content;

import amplified.bible.version.R;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.BaseColumns;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.adapter.ContentSearchAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.model.ContentTypeFilter;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

public class ContentToolbarViewHolder {

    @BindView(R.id.backView)
    View backView;
    @BindView(R.id.searchView)
    View searchView;
    @BindView(R.id.headerContainer)
    RelativeLayout headerContainer;
    @BindView(R.id.search_radio_group)
    View filtersContainerView;
    @BindView(R.id.search_radio_all)
    RadioButton searchRadioAll;
    @BindView(R.id.search_radio_ot)
    RadioButton searchRadioOt;
    @BindView(R.id.search_radio_nt)
    RadioButton searchRadioNt;
    @BindView(R.id.search_radio_ap)
    RadioButton searchRadioAp;
    @BindView(R.id.searchContainerView)
    View searchContainerView;
    @BindView(R.id.searchAutoCompleteTextView)
    AutoCompleteTextView searchAutoCompleteTextView;
    @BindView(R.id.customSearchCancelView)
    View customSearchCancelView;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;

    private ToolbarListener toolbarListener;
    private Settings settings = Settings.getInstance();
    private ContentSearchAdapter searchAdapter;
    /**
     * When true, the radio group replaces the title while search is closed.
     */
    private boolean bookFilter;

    public ContentToolbarViewHolder(View rootView, ToolbarListener toolbarListener) {
        ButterKnife.bind(this, rootView);
        this.toolbarListener = toolbarListener;
        initView();
    }

    private Context getContext() {
        return headerContainer.getContext();
    }

    private void initView() {
        // The keyboard is hidden both at the start and again at the end of initView.
        hideKeyboard();
        backView.setOnClickListener(v -> toolbarListener.onBackClick());
        searchView.setOnClickListener(v -> changeSearchState());
        initSearchView();
        // Clearing the text also passes through the search pipeline, which empties the suggestions
        // after the debounce.
        customSearchCancelView.setOnClickListener((v) -> searchAutoCompleteTextView.setText(""));

        headerContainer.setBackgroundResource(ColorUtil.getToolBarBackgroundResource());

        // The AP radio is hidden, but it still keeps its click listener and can still be checked
        // from Settings.
        searchRadioAp.setVisibility(View.GONE);
        prepareSearchRadioButtons();
        ColorUtil.getInstance().prepareIconMode(searchView);
        ColorUtil.getInstance().prepareIconMode(headerContainer);
        ColorUtil.getInstance().setTextColor(toolbarTitle);
        searchRadioAll.setOnClickListener(v -> doFilter());
        searchRadioOt.setOnClickListener(v -> doFilter());
        searchRadioNt.setOnClickListener(v -> doFilter());
        searchRadioAp.setOnClickListener(v -> doFilter());
        hideKeyboard();
    }

    private void changeSearchState() {
        // The search button toggles: an open search is closed, a closed one is opened.
        if (searchContainerView.getVisibility() == View.VISIBLE)
            closeSearch();
        else {
            searchContainerView.setVisibility(View.VISIBLE);
            filtersContainerView.setVisibility(View.GONE);
            toolbarTitle.setVisibility(View.GONE);
            // The keyboard is shown 500 ms later; the null check covers the case where the binding
            // has been cleared by then.
            searchContainerView.postDelayed(() -> {
                if (searchAutoCompleteTextView == null) return;
                ScreenUtil.showKeyboard(searchAutoCompleteTextView);
            }, 500);
        }
    }

    private void hideKeyboard() {
        ScreenUtil.hideKeyboard(searchAutoCompleteTextView);
        // The keyboard is hidden a second time after 300 ms; the field is checked for null because
        // unbind may have cleared it first.
        searchContainerView.postDelayed(() -> {
            if (searchAutoCompleteTextView == null) return;
            ScreenUtil.hideKeyboard(searchAutoCompleteTextView);
        }, 300);
    }

    private void initSearchView() {

        // textChanges emits the current text on subscribe, so skip(1) ignores that first value.
        // debounce then waits for 500 ms without typing before a query goes on.
        RxTextView.textChanges(searchAutoCompleteTextView)
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(s -> changeCursor(null))
                .observeOn(Schedulers.io())
                .doOnNext(this::onSearch)
                .switchMap(this::getHintModels)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::changeCursor);

        searchAutoCompleteTextView.setOnItemClickListener((parent, view, position, id) -> {
            // For a cursor adapter the item id comes from the _id column, which is matched against
            // chapter ids in ChapterCache.
            Chapter chapter = ChapterCache.getInstance().getChapterById(searchAdapter.getItemId(
                    position));
            if (chapter != null) {
                // Setting the title text also feeds the search pipeline, which queries again for
                // that title after the debounce.
                searchAutoCompleteTextView.setText(chapter.getTitle());
                searchAutoCompleteTextView.setSelection(searchAutoCompleteTextView.length());
                onChapterSelect(chapter);
            } else {
                searchAutoCompleteTextView.setText("");
                searchAutoCompleteTextView.setSelection(searchAutoCompleteTextView.length());
            }
        });

        searchAdapter = new ContentSearchAdapter(getContext(), null);
        searchAutoCompleteTextView.setAdapter(searchAdapter);
        // An empty cursor with _id and TITLE columns gives the adapter zero rows instead of none,
        // until the first query result replaces it.
        searchAdapter.changeCursor(new MatrixCursor(new String[]{BaseColumns._ID, "TITLE"}));
        searchAdapter.notifyDataSetChanged();
    }

    private void changeCursor(Cursor cursor) {
        // changeCursor on a CursorAdapter closes the cursor it replaces; passing null empties the
        // list.
        searchAdapter.changeCursor(cursor);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Subclasses may override this to supply suggestions; it must return a cursor with the columns
     * the adapter reads.
     */
    protected Observable<MatrixCursor> getHintModels(String text) {
        return ChapterCache.getInstance().searchObservable(text);
    }

    protected void onChapterSelect(Chapter chapter) {
        toolbarListener.onChapterSelect(chapter.getId(), chapter.getTitle());
    }

    private void prepareSearchRadioButtons() {
        // Any saved filter other than OT, NT or AP checks the All radio.
        switch (settings.getContentTypeFilter()) {
            case OT:
                searchRadioOt.setChecked(true);
                break;
            case NT:
                searchRadioNt.setChecked(true);
                break;
            case AP:
                searchRadioAp.setChecked(true);
                break;
            default:
                searchRadioAll.setChecked(true);
        }
    }

    private ContentTypeFilter getFilterType() {
        // The checks run in order OT, NT, AP; with none of them checked the result is ALL.
        if (searchRadioOt.isChecked()) {
            return ContentTypeFilter.OT;
        } else if (searchRadioNt.isChecked()) {
            return ContentTypeFilter.NT;
        } else if (searchRadioAp.isChecked()) {
            return ContentTypeFilter.AP;
        }

        return ContentTypeFilter.ALL;
    }

    private void doFilter() {
        // The filter is saved before the listener is told, so a listener that reads Settings sees
        // the new value.
        settings.setContentTypeFilter(getFilterType());
        settings.save();
        toolbarListener.onFilterChange();
    }

    public void setBookFilter(boolean bookFilter) {
        this.bookFilter = bookFilter;
        updateBookFilterState();
    }

    private void updateBookFilterState() {
        // Exactly one of the radio group and the title is visible.
        filtersContainerView.setVisibility(bookFilter ? View.VISIBLE : View.GONE);
        toolbarTitle.setVisibility(bookFilter ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs on an io thread for each debounced query, before the suggestions are fetched.
     */
    protected void onSearch(String text) {
        // do in sub class;
    }

    public void closeSearch() {
        searchAutoCompleteTextView.setText("");
        searchContainerView.setVisibility(View.GONE);
        // updateBookFilterState runs after this line and hides the title again when bookFilter is
        // true.
        toolbarTitle.setVisibility(View.VISIBLE);
        updateBookFilterState();
        hideKeyboard();
    }

    public void setToolbarTitle(int resId) {
        // resId is a string resource id, for example R.string.contents_title_verse.
        toolbarTitle.setText(resId);
    }
}
