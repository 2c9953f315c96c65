/*
 * Searches the app's stored texts and lists the matches. While the user types, a query field
 * offers hints from search history. A search runs off the main thread and the matches are shown in
 * a RecyclerView. It starts from the IME search key, from picking a hint, or from changing a scope
 * radio or an option checkbox. The result list, the chosen scope and the scroll position live in
 * SearchCache, so reopening the screen refills the list through initAdapter and scrolls back. A
 * bottom panel holder switches the result adapter into a selection mode for copying or sharing
 * selected items. Tapping a result records the target page and a back-stack entry, then opens the
 * pages screen.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.adapter.ContentSearchAdapter;
import org.soldalio.newbible.adapter.recycler.SearchAdapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dialog.ProgressDialog;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.SearchHistoryService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.SearchCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.EmailUtils;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.ShareTextUtil;
import org.soldalio.newbible.view.holder.SearchCopyShareHolder;

public class SearchFragment extends BaseFragment {
    @BindView(R.id.customSearchIconView)
    ImageView customSearchIconView;
    @BindView(R.id.customSearchCancelView)
    ImageView customSearchCancelView;
    @BindView(R.id.headerContainer)
    View headerContainer;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.exactPhraseTextView)
    TextView exactPhraseTextView;
    @BindView(R.id.partialTextView)
    TextView partialTextView;
    @BindView(R.id.localToolbar)
    Toolbar localToolbar;
    @BindView(R.id.searchAutoCompleteTextView)
    AutoCompleteTextView searchEdit;
    @BindView(R.id.exactPhraseCheckBox)
    AppCompatCheckBox exactPhraseCheckBox;
    @BindView(R.id.partialCheckBox)
    AppCompatCheckBox partialCheckBox;
    @BindView(R.id.search_radio_all)
    RadioButton searchRadioAll;
    @BindView(R.id.search_radio_ot)
    RadioButton searchRadioOt;
    @BindView(R.id.search_radio_nt)
    RadioButton searchRadioNt;
    @BindView(R.id.search_radio_ap)
    RadioButton searchRadioAp;
    @BindView(R.id.search_radio_current)
    RadioButton searchRadioCurrent;
    @BindView(R.id.searchResultTextView)
    TextView searchResultTextView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created lazily by checkDialog and set back to null by destroyDialog after each hide, so
     * every search shows a freshly built dialog.
     */
    private ProgressDialog progressDialog;
    private TextDBService textDBService;
    private LinearLayoutManager linearLayoutManager;
    private SearchCopyShareHolder searchCopyShareHolder;

    /**
     * Cursor adapter for the autocomplete history hints; it is separate from the result list
     * adapter below.
     */
    private ContentSearchAdapter searchAdapter;
    /**
     * Result list adapter; it stays null until the first initAdapter call, which is why every
     * selection callback and the back handler check it for null.
     */
    private SearchAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Bottom copy/share panel; its callbacks switch the result adapter in and out of selection
        // mode and act on the selected items.
        searchCopyShareHolder = new SearchCopyShareHolder(view, new SearchCopyShareHolder.SearchCopyShareListener() {
            @Override
            public void openSelectedMode() {
                if (adapter == null) {
                    return;
                }
                adapter.setSelectedMode(true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void closeSelectedMode() {
                if (adapter == null) {
                    return;
                }
                adapter.setSelectedMode(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void selectAll(boolean isSelectAll) {
                if (adapter == null) {
                    return;
                }
                adapter.selectAll(isSelectAll);
                adapter.notifyDataSetChanged();
                // After a select-all toggle the count is either every row or none, e.g. 12 results
                // give 12 of 12 or 0 of 12.
                searchCopyShareHolder.updateSelectedCount(isSelectAll ? adapter.getItemCount() : 0, adapter.getItemCount());
            }

            @Override
            public void copyItems() {
                if (adapter == null) {
                    return;
                }
                // Copy and share both need at least one selected item; otherwise a toast is shown
                // and selection mode stays open.
                if (!checkItems()) {
                    return;
                }
                copySelectedItems();
                cancelCopyShareMode();
            }

            @Override
            public void shareItems() {
                if (adapter == null) {
                    return;
                }
                if (!checkItems()) {
                    return;
                }
                shareSelectedItems();
                cancelCopyShareMode();
            }

            private boolean checkItems() {
                if (adapter.getSelectedCount() < 1) {
                    Toast.makeText(getContext(), R.string.search_copy_share_empty, Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            }

            private void cancelCopyShareMode() {
                if (searchCopyShareHolder != null) {
                    searchCopyShareHolder.cancelCopyShareMode();
                }
            }
        });
        if (mNavigationHandler != null) {
            // Returns true only when selection mode was active and has just been cancelled;
            // otherwise it returns false, and with no adapter yet nothing is intercepted.
            mNavigationHandler.setBackPressedListener(() -> {
                if (adapter == null) {
                    return false;
                }
                if (adapter.isSelectedMode()) {
                    if (searchCopyShareHolder != null) {
                        searchCopyShareHolder.cancelCopyShareMode();
                    }
                    return true;
                }
                return false;
            });
        }
        return view;
    }

    private void copySelectedItems() {
        String copyText = ShareTextUtil.prepareText(adapter.getSelectedItems());
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", copyText);
        // A failure while setting the clipboard is swallowed: no toast appears and the method just
        // returns.
        try {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getContext(), R.string.copied, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            return;
        }
    }


    private void shareSelectedItems() {
        String shareText = ShareTextUtil.prepareText(adapter.getSelectedItems());
        // Passes the feedback address and subject from resources, and puts the app name on its own
        // line before the prepared text.
        EmailUtils.sentShare(getContext(),
                new String[]{getContext().getResources().getString(R.string.feedback_email)},
                getContext().getResources().getString(R.string.feedback_subject),
                getContext().getString(R.string.app_name) + "\n" + shareText);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        // Only a flag is saved, true when the list holds results; the query is re-run from the
        // field text on restore rather than stored here.
        outState.putBoolean("searchResult", ((adapter != null && !adapter.getModels().isEmpty())));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On restore with results, the search is re-run from the current field text and the
        // keyboard is hidden after a 300 ms delay.
        if (savedInstanceState != null && savedInstanceState.getBoolean("searchResult", false)) {
            searchEdit.postDelayed(this::hideKeyBoard, 300);
            makeSearch();
        }
    }

    @Override
    protected void initActions() {
        setToolbarShadowVisibility(false);
        ColorUtil.getInstance().setTextColor(exactPhraseTextView);
        ColorUtil.getInstance().setTextColor(partialTextView);
        ColorUtil.getInstance().setIconColorState(customSearchIconView);
        ColorUtil.getInstance().setIconColorState(customSearchCancelView);

        // The divider and both checkbox tints follow day/night mode: toolbar_icon_color by day,
        // toolbar_icon_color_n by night.
        divider.setBackgroundResource(Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);

        exactPhraseCheckBox.setSupportButtonTintList(ContextCompat.getColorStateList(getContext(), Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n));
        // Same mapping as the line above, written with the condition negated.
        partialCheckBox.setSupportButtonTintList(ContextCompat.getColorStateList(getContext(), !Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color_n : R.color.toolbar_icon_color));

        headerContainer.setBackgroundResource(getToolBarBackgroundResource());
        customSearchCancelView.setOnClickListener(v -> {
            searchEdit.setText("");
        });

        searchResultTextView.setVisibility(View.GONE);

        prepareSearchRadioButtons();

        searchEdit.setFocusable(true);
        // Prefills the field with the last search from history and puts the cursor at its end.
        searchEdit.setText(SearchHistoryService.getInstance().getLastSearch());
        searchEdit.setSelection(searchEdit.length());

        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                makeSearch();
                return true;
            }
            return false;
        });

        textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Swaps in this screen's toolbar: overlap mode, bind the local toolbar, then hide the
        // shared one.
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);
        mNavigationHandler.bindCustomToolbar(localToolbar);
        // The Current scope radio is labelled with the current chapter title from ChapterCache.
        searchRadioCurrent.setText(ChapterCache.getInstance().getCurrentTitle());
        updateToolbarState(localToolbar);
        mToolbar.setVisibility(View.GONE);

        searchAdapter = new ContentSearchAdapter(getContext(), null);
        searchEdit.setAdapter(searchAdapter);
        // Starts the hint adapter on an empty cursor with the _id column that CursorAdapter
        // requires plus TITLE, so it has a valid cursor before any hints arrive.
        searchAdapter.changeCursor(new MatrixCursor(new String[]{BaseColumns._ID, "TITLE"}));
        searchAdapter.notifyDataSetChanged();
        // Refills the list from the cached previous result and scrolls back to the saved position;
        // a cached null or empty result keeps the bottom panel closed.
        initAdapter(SearchCache.getInstance().getSearchResult());
        linearLayoutManager.scrollToPosition(SearchCache.getInstance().getListPosition());

        BackStackService.getInstance().addType(null, -1, -1);
        // Hint pipeline: skip(1) drops the value textChanges emits on subscription, debounce waits
        // for 200 ms of quiet, and text under two characters is dropped. The lookup runs on io and
        // results come back on the main thread. switchMap discards a pending lookup when newer
        // text arrives, so typing 'lov' quickly yields one lookup for 'lov'.
        addDisposable(RxTextView.textChanges(searchEdit)
                .skip(1)
                .debounce(200, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .filter(s -> s.length() >= 2)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .switchMap(this::getHintModels)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cursor -> {
                    changeCursor(cursor);
                })
        );

        // Picking a hint copies its text into the field, moves the cursor to the end and searches
        // at once.
        searchEdit.setOnItemClickListener((parent, view, position, id) -> {
            searchEdit.setText(searchAdapter.getItemText(position));
            searchEdit.setSelection(searchEdit.length());
            makeSearch();
        });

        exactPhraseCheckBox.setChecked(settings.isSearchExactPhrase());
        // Each option change is saved to settings before the search is re-run; makeSearch does
        // nothing if the field holds fewer than two usable characters.
        exactPhraseCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSearchExactPhrase(isChecked);
            settings.save();
            makeSearch();
        });

        partialCheckBox.setChecked(settings.isSearchPartial());
        partialCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSearchPartial(isChecked);
            settings.save();
            makeSearch();
        });
        // Any scope radio click re-runs the search with the newly checked scope.
        searchRadioAll.setOnClickListener(v -> makeSearch());
        searchRadioOt.setOnClickListener(v -> makeSearch());
        searchRadioNt.setOnClickListener(v -> makeSearch());
        searchRadioAp.setOnClickListener(v -> makeSearch());
        searchRadioCurrent.setOnClickListener(v -> makeSearch());
        // The AP scope is still handled by prepareSearchRadioButtons and getSearchType but is
        // hidden here.
        searchRadioAp.setVisibility(View.GONE);
    }

    /**
     * Checks the radio for the cached search type; ALL and any unlisted value fall through to the
     * All radio.
     */
    private void prepareSearchRadioButtons() {
        switch (SearchCache.getInstance().getSearchType()) {
            case OT:
                searchRadioOt.setChecked(true);
                break;
            case NT:
                searchRadioNt.setChecked(true);
                break;
            case AP:
                searchRadioAp.setChecked(true);
                break;
            case CURRENT:
                searchRadioCurrent.setChecked(true);
                break;
            default:
                searchRadioAll.setChecked(true);
                break;
        }
    }

    protected Observable<MatrixCursor> getHintModels(String s) {
        return SearchHistoryService.getInstance().searchObservable(s);
    }

    private void changeCursor(Cursor cursor) {
        searchAdapter.changeCursor(cursor);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the scope back from the radios, testing in the order OT, NT, AP, CURRENT; with none
     * checked it returns ALL.
     */
    private SearchType getSearchType() {
        if (searchRadioOt.isChecked()) {
            return SearchType.OT;
        } else if (searchRadioNt.isChecked()) {
            return SearchType.NT;
        } else if (searchRadioAp.isChecked()) {
            return SearchType.AP;
        } else if (searchRadioCurrent.isChecked()) {
            return SearchType.CURRENT;
        } else {
            return SearchType.ALL;
        }
    }

    private boolean isExactPhrase() {
        return exactPhraseCheckBox.isChecked();
    }

    private boolean isPartial() {
        return partialCheckBox.isChecked();
    }

    /**
     * Trims the text and strips every parenthesis, e.g. '  (love) ' becomes 'love'.
     */
    private String getSearchText() {
        return searchEdit.getText().toString().trim().replace("(", "").replace(")", "");
    }

    protected void makeSearch() {
        onSearchTextSubmit(getSearchText());
    }

    /**
     * Steps run in this order: reject empty or too-short text, leave selection mode, start the
     * async search, hide the keyboard, show the progress dialog, then add and save the query in
     * history. The partial checkbox state is passed negated to searchObservable.
     */
    protected void onSearchTextSubmit(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        if (!checkSearchText(query)) {
            return;
        }
        // Leaving selection mode first keeps selections from the previous results from carrying
        // over to the new list.
        if (adapter != null) {
            adapter.setSelectedMode(false);
            searchCopyShareHolder.cancelCopyShareMode();
            adapter.notifyDataSetChanged();
        }
        // The results are delivered to initAdapter, and initAdapter (or an error) hides the dialog
        // that is shown just below. This works because the scheduler hands results back
        // asynchronously, after showDialog has run.
        addDisposable(textDBService.searchObservable(query, getSearchType(), isExactPhrase(), !isPartial())
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(this::initAdapter, throwable -> hideDialog()));
        ScreenUtil.hideKeyboard(getActivity());
        showDialog();
        SearchHistoryService.getInstance().addSearch(query);
        SearchHistoryService.getInstance().save();
    }

    /**
     * Accepts text of at least two characters that is not exactly '<' or '>'; e.g. 'a' is rejected
     * and 'ab' accepted.
     */
    private boolean checkSearchText(String currentText) {
        return currentText.length() >= 2
                && !currentText.equals("<")
                && !currentText.equals(">");
    }

    /**
     * Takes both cached and fresh results. The adapter is built once and reused; its selection
     * callback feeds the panel's selected/total count. Null or empty results close the panel and
     * show a count of 0; otherwise the panel opens at 0 of N selected. The list is cached, the
     * adapter's models are replaced and reattached, and the dialog is hidden.
     */
    private void initAdapter(List<Text> models) {
        if (adapter == null) {
            adapter = new SearchAdapter(this::onItemClick, (current, total) -> {
                if (searchCopyShareHolder != null) {
                    searchCopyShareHolder.updateSelectedCount(current, total);
                }
            });
        }
        if (models == null || models.isEmpty()) {
            searchCopyShareHolder.closeBottomPanel();
        } else {
            searchCopyShareHolder.openBottomPanel();
            searchCopyShareHolder.updateSelectedCount(0, models.size());
        }
        SearchCache.getInstance().setSearchResult(models);
        searchResultTextView.setText(getString(R.string.search_result, models == null ? 0 : Integer.toString(models.size())));
        searchResultTextView.setVisibility(View.VISIBLE);
        adapter.getModels().clear();
        adapter.setModels(models);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        hideDialog();
        searchEdit.postDelayed(this::hideKeyBoard, 300);
    }

    /**
     * Ignores a position with no model. Otherwise it saves the list scroll position, pushes a
     * SEARCH back-stack entry with the position and the text's rank minus one, and stores the
     * chapter's page as the last page. It then opens PagesFragment as the root screen.
     */
    private void onItemClick(int position) {
        Text text = adapter.getModel(position);
        if (text == null) {
            return;
        }
        // Maps the chapter id and number to a page index through ChapterCache.
        int page = ChapterCache.getInstance().getPosition(text.getChapter_id(), text.getChapter_num());
        SearchCache.getInstance().setListPosition(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
        BackStackService.getInstance().addType(BackStackService.Type.SEARCH, position, text.getRank() - 1);
        settings.setLastPage(page);
        settings.save();
        settings.setKillProcess(false);
        onDestroy();
        mNavigationHandler.openRootFragment(PagesFragment.class, null);
    }

    @Override
    public void onDestroy() {
        // Stores the first fully visible row for the scrollToPosition call in initActions;
        // RecyclerView reports NO_POSITION (-1) when no row is fully visible.
        SearchCache.getInstance().setListPosition(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
        super.onDestroy();
    }

    public void showDialog() {
        checkDialog();
        progressDialog.show();
    }

    /**
     * checkDialog first makes sure a dialog exists, so hide never runs on null even when none was
     * shown, as when initAdapter loads cached results. The dialog is then dismissed and dropped.
     */
    public void hideDialog() {
        checkDialog();
        progressDialog.hide();
        destroyDialog();
    }

    private void checkDialog() {
        if (progressDialog != null) {
            return;
        }
        progressDialog = new ProgressDialog(getContext());
    }

    /**
     * A second call finds the field null and does nothing.
     */
    public void destroyDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_search;
    }
}
