/*
 * Shows the favorites screen as a grid in one of two modes, user folders or favorite chapters,
 * chosen by a saved setting that the toolbar buttons switch. loadData reads folders from
 * FolderDBService or chapters from ChapterCache, builds the matching adapter and nulls the other
 * one, then sets a layout manager and the adapter. Count badges are filled afterwards from
 * TextDBService observables. Item taps and the all-favorites button open FolderFragment and record
 * the choice in BackStackService, which initActions reads to reopen that screen at once when
 * returning on the favorites stack. The folder popup drives rename, delete and fix actions, each
 * saving through FolderDBService and refreshing the adapter.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.adapter.holder.FolderBaseViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.FavoritesBookAdapter;
import org.soldalio.newbible.adapter.recycler.FolderAdapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.event.SyncCompleteEvent;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.popup.FolderMorePopup;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.view.layoutmanager.ContentTypeGridLayoutManager;
import org.soldalio.newbible.view.layoutmanager.FolderGridLayoutManager;

public class FoldersListFragment extends BaseFragment implements FolderBaseViewHolder.OnFolderMoreListener, FolderMorePopup.OnMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addButton)
    FloatingActionButton addButton;

    private FolderDBService folderDBService;
    private TextDBService textDBService;
    private FolderAdapter folderAdapter;
    /**
     * At most one of folderAdapter and favoritesBookAdapter is kept after a load, because loadData
     * nulls the one for the other mode; onResumeFromBackStack uses this to detect a mode change.
     */
    private FavoritesBookAdapter favoritesBookAdapter;

    private FolderMorePopup morePopup;
    /**
     * Tracks the decorations this fragment added, so that updateDecorations can remove exactly
     * those before adding new ones.
     */
    private List<RecyclerView.ItemDecoration> decorationList;
    /**
     * Number of chapters whose mode is not 1. getPrepareBooksModels sets it, and createBookAdapter
     * and the book layout manager read it.
     */
    private int booksRightColumnSize;

    private MenuItem allFavoritesButton;
    private MenuItem listFoldersButton;
    private MenuItem listBooksButton;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_folders_list;
    }


    /**
     * Column count shared by both layout managers, the book adapter and the book-mode top
     * decoration; subclasses may override it.
     */
    protected int getSpanCount() {
        return 2;
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.inflateMenu(R.menu.menu_folders);
        mToolbar.setTitle(R.string.favorites_title);

        allFavoritesButton = toolbar.getMenu().findItem(R.id.allFavoritesButton);
        listFoldersButton = toolbar.getMenu().findItem(R.id.listFoldersButton);
        listBooksButton = toolbar.getMenu().findItem(R.id.listBooksButton);
        updateListButtons();

        // debounce emits only after 400 ms with no further click, so a burst of taps triggers one
        // action.
        RxView.clicks(toolbar.findViewById(R.id.allFavoritesButton))
                .debounce(400, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyUISchedulers())
                .subscribe(o -> showAllFavorites());
        RxView.clicks(toolbar.findViewById(R.id.listFoldersButton))
                .debounce(400, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyUISchedulers())
                .subscribe(o -> onListTypeChange(false));
        RxView.clicks(toolbar.findViewById(R.id.listBooksButton))
                .debounce(400, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyUISchedulers())
                .subscribe(o -> onListTypeChange(true));
    }

    /**
     * Also runs from initActions and onResume, which may come before initToolbar has looked up the
     * menu items; any exception thrown while tinting is swallowed.
     */
    private void updateListButtons() {
        try {
            // The active tint depends on day mode. The all-favorites icon always stays inactive,
            // and exactly one of the two list-type icons gets the active tint.
            int colorActive = settings.isDayMode() ? R.color.white : R.color.folder_button_type_active_n;
            ColorUtil.getInstance().setColorState(allFavoritesButton.getIcon(), R.color.folder_button_type_inactive);
            ColorUtil.getInstance().setColorState(listFoldersButton.getIcon(),
                    !settings.isFavoritesBookList() ? colorActive : R.color.folder_button_type_inactive);
            ColorUtil.getInstance().setColorState(listBooksButton.getIcon(),
                    !settings.isFavoritesBookList() ? R.color.folder_button_type_inactive : colorActive);
        } catch (Exception e) {
        }
    }

    private void showAllFavorites() {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("allFavorites", true);
            // Slider id -1 together with allFavorites tells initActions to reopen the
            // all-favorites view, not a single folder, when this fragment is shown again on the
            // favorites stack.
            settings.setAllFavorites(true);
            BackStackService.getInstance().setSliderModelId(-1);
            if (mNavigationHandler == null)
                return;
            mNavigationHandler.openFragment(FolderFragment.class, true, bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing if the requested mode is already active, so tapping the current mode's button
     * never reloads. Otherwise the setting is saved before the reload, because loadData and the
     * other update methods read it.
     */
    private void onListTypeChange(boolean bookListMode) {
        if (settings.isFavoritesBookList() == bookListMode)
            return;
        settings.setFavoritesBookList(bookListMode);
        settings.save();
        onListTypeChange();
    }

    private void onListTypeChange() {
        loadData();
        updateAddButton();
        updateDecorations();
        updateListButtons();
    }

    /**
     * Folders can be created only in folder mode, so the add button is hidden in book mode.
     */
    private void updateAddButton() {
        addButton.setVisibility(settings.isFavoritesBookList() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initActions() {
        settings.setAllFavorites(false);
        // On the favorites stack this fragment immediately forwards to FolderFragment. It opens
        // the remembered folder id if one was stored (a value above -1), and otherwise opens the
        // all-favorites view.
        if (BackStackService.getInstance().isFavoritesStack()) {
            Bundle bundle = new Bundle();
            if (BackStackService.getInstance().getSliderModelId() > -1)
                bundle.putLong("folderId", BackStackService.getInstance().getSliderModelId());
            else {
                bundle.putBoolean("allFavorites", true);
                settings.setAllFavorites(true);
            }
            mNavigationHandler.openFragment(FolderFragment.class, true, bundle);

        } else recyclerView.setVisibility(View.VISIBLE);
        updateListButtons();
        updateAddButton();
        // The services must be obtained before loadData, which reads folderDBService.
        folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        morePopup = new FolderMorePopup(this);
        updateDecorations();

        loadData();

        addButton.setOnClickListener(v -> showAddDialog());
        ColorUtil.getInstance().prepareFABTint(addButton);
    }

    private void updateDecorations() {
        // Removing the old decorations first keeps spacing from stacking up each time the mode is
        // switched.
        if (recyclerView == null || !isAdded()) return;
        if (decorationList == null) decorationList = new ArrayList<>();
        for (RecyclerView.ItemDecoration decoration : decorationList)
            recyclerView.removeItemDecoration(decoration);
        decorationList.clear();
        if (settings.isFavoritesBookList()) {
            decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_medium), getSpanCount()));
            decorationList.add(BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_xlarge)));
        } else {
            // In folder mode the bottom space adds the action-button size, so the last row can
            // scroll clear of the add button, which is visible only in this mode.
            decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_medium)));
            decorationList.add(BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView,
                    getDimenPixelSize(R.dimen.button_action_size) + getDimenPixelSize(R.dimen.indent_xlarge)));
        }
    }

    private void loadData() {
        // Sets a zero-header layout manager at once, so the view has one while the data is still
        // loading.
        updateLayoutManager(0);
        if (settings.isFavoritesBookList()) {
            folderAdapter = null;
            // The adapter is built in doOnNext, before the scheduler transform and before
            // subscribe. The subscriber then finds favoritesBookAdapter already set when it calls
            // initBookRecyclerView.
            addDisposable(ChapterCache.getInstance().getChapterViewListObservable()
                    .delay(100, TimeUnit.MILLISECONDS)
                    .doOnNext(list -> createBookAdapter(getPrepareBooksModels(list)))
                    .compose(RxUtil.applyNetSchedulers())
                    .subscribe(list -> initBookRecyclerView()));

        } else {
            favoritesBookAdapter = null;
            addDisposable(folderDBService.getModelsObservable()
                    .delay(100, TimeUnit.MILLISECONDS)
                    .doOnNext(this::createFolderAdapter)
                    .compose(RxUtil.applyNetSchedulers())
                    .subscribe(list -> initFolderRecyclerView()));
        }
    }

    private void showAddDialog() {

        // Layout inflation with a null parent; the dialog's view is supplied through setView.
        EditText editText = (EditText) LayoutInflater.from(getContext()).inflate(R.layout.panel_input_title, null, false);
        SettingsTextStyleUtil.prepareSettingsTextColor(editText);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId());
        builder.setTitle(R.string.folder_create_dialog_title);
        builder.setView(editText);
        builder.setPositiveButton(R.string.save, (dialog, id) -> {
            String value = editText.getText().toString().trim();
            // A title that is blank after trimming closes nothing and saves nothing.
            if (value.isEmpty())
                return;
            folderDBService.saveByResult(value);
            // Reloads the whole folder list so that the new folder appears and the header count is
            // recalculated.
            loadData();
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The soft keyboard is forced open as soon as the dialog appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        BaseDialog.prepareBgColor(dialog);
        // getButton is read after show(), because an AlertDialog creates its buttons only when it
        // is shown.
        View okBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // RxBinding's textChanges emits the current text on subscribe, so the save button starts
        // disabled for an empty field and is enabled only while the trimmed text is non-empty.
        RxTextView.textChanges(editText)
                .map(CharSequence::toString)
                .map(s -> !s.trim().isEmpty())
                .compose(RxUtil.applyUISchedulers())
                .subscribe(okBtn::setEnabled);

    }

    private void createFolderAdapter(List<FolderViewModel> models) {
        // The fragment is passed as the more-button listener, so each folder row's menu calls
        // onFolderMore.
        folderAdapter = new FolderAdapter(models, this::onItemClick, this);
        updateFolderCountIndicator();
    }

    private void createBookAdapter(List<ChapterViewModel> models) {
        favoritesBookAdapter = new FavoritesBookAdapter(models, this::onItemClick, getSpanCount(), booksRightColumnSize);
        updateBookCountIndicator();
    }

    // Interleaves mode-1 chapters with the rest so they fill two columns side by side
    private List<ChapterViewModel> getPrepareBooksModels(List<ChapterViewModel> list) {
        // The counter is reset here because the same field serves every reload.
        booksRightColumnSize = 0;
        List<ChapterViewModel> leftList = new ArrayList<>();
        List<ChapterViewModel> rightList = new ArrayList<>();
        for (ChapterViewModel viewModel : list) {
            if (viewModel.getChapter().getMode() != 1) {
                booksRightColumnSize++;
                rightList.add(viewModel);
            } else leftList.add(viewModel);
        }
        // With no chapter outside mode 1, the input list is returned unchanged.
        if (booksRightColumnSize < 1) return list;
        List<ChapterViewModel> result = new ArrayList<>();
        // Example: mode-1 chapters A, B, C and others X, Y give minSize 2 and the result A, X, B,
        // Y, C. The pairs are followed by whatever remains of the longer list.
        int minSize = Math.min(leftList.size(), rightList.size());
        for (int i = 0; i < minSize; i++) {
            if (leftList.size() > i)
                result.add(leftList.get(i));
            if (rightList.size() > i)
                result.add(rightList.get(i));
        }
        if (leftList.size() >= minSize)
            result.addAll(leftList.subList(minSize, leftList.size()));
        if (rightList.size() >= minSize)
            result.addAll(rightList.subList(minSize, rightList.size()));
        return result;
    }

    private void updateFolderCountIndicator() {
        if (folderAdapter == null || folderAdapter.getModels() == null) return;
        // Counts are loaded after the adapter exists and are applied to it through
        // updateModelCount when the query emits.
        addDisposable(textDBService.folderCountObservable(folderAdapter.getModels())
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(folderAdapter::updateModelCount));
    }

    private void updateBookCountIndicator() {
        if (favoritesBookAdapter == null || favoritesBookAdapter.getModels() == null) return;
        addDisposable(textDBService.chapterCountObservable(favoritesBookAdapter.getModels())
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(favoritesBookAdapter::updateModelCount));
    }

    /**
     * Picks the header count for the current mode. Book mode uses none, and folder mode reads it
     * from folderAdapter, which must already be set.
     */
    private void updateLayoutManager() {
        if (settings.isFavoritesBookList()) {
            updateLayoutManager(0);
        } else updateLayoutManager(folderAdapter.getHeaderCount());
    }

    private void updateLayoutManager(int headersCount) {
        if (recyclerView == null) return;
        if (settings.isFavoritesBookList()) {
            // The third argument is the smaller of the non-mode-1 count and the adapter's item
            // count minus that count. With 3 mode-1 and 1 other chapter this gives min(1, 3) = 1.
            // Without an adapter, both sides equal booksRightColumnSize.
            recyclerView.setLayoutManager(new ContentTypeGridLayoutManager(
                    getActivity(), getSpanCount(),
                    Math.min(booksRightColumnSize, favoritesBookAdapter != null ? favoritesBookAdapter.getItemCount() - booksRightColumnSize : booksRightColumnSize)
            ));
        } else recyclerView.setLayoutManager(new FolderGridLayoutManager(getActivity(), getSpanCount(), headersCount));
    }

    /**
     * If the adapter is missing, the layout manager is still reset with no headers.
     */
    private void initFolderRecyclerView() {
        if (folderAdapter == null || recyclerView == null) {
            updateLayoutManager(0);
            return;
        }
        // The layout manager is set before the adapter, using that adapter's header count.
        updateLayoutManager(folderAdapter.getHeaderCount());
        recyclerView.setAdapter(folderAdapter);
        folderAdapter.notifyDataSetChanged();
    }

    private void initBookRecyclerView() {
        updateLayoutManager(0);
        if (favoritesBookAdapter == null || recyclerView == null) return;
        recyclerView.setAdapter(favoritesBookAdapter);
        favoritesBookAdapter.notifyDataSetChanged();
    }

    /**
     * In book mode the id passed under "folderId" is the chapter's id. Storing it in
     * BackStackService lets initActions reopen the same item when returning on the favorites
     * stack.
     */
    protected void onItemClick(int position) {
        long folderId;
        if (settings.isFavoritesBookList()) {
            if (favoritesBookAdapter == null || favoritesBookAdapter.getModel(position) == null || favoritesBookAdapter.getModel(position).getChapter() == null) {
                return;
            }
            folderId = favoritesBookAdapter.getModel(position).getChapter().getId();
        } else {
            if (folderAdapter == null || folderAdapter.getModel(position) == null || folderAdapter.getModel(position).getFolder() == null) {
                return;
            }
            folderId = folderAdapter.getModel(position).getFolder().getId();
        }
        Bundle bundle = new Bundle();
        bundle.putLong("folderId", folderId);
        BackStackService.getInstance().setSliderModelId(folderId);
        mNavigationHandler.openFragment(FolderFragment.class, true, bundle);
    }

    @Override
    public void onFolderMore(View view, int position) {
        Folder folder = folderAdapter.getModel(position).getFolder();
        // The folder's fix flag is passed so the popup can show the matching fix action.
        morePopup.showPopup(view, position, folder.getFix());
    }

    @Override
    public void onFolderRename(int position) {
        FolderViewModel folderView = folderAdapter.getModel(position);
        if (folderView == null) return;
        EditText editText = (EditText) LayoutInflater.from(getContext()).inflate(R.layout.panel_input_title, null, false);
        editText.setText(folderView.getFolder().getTitle());
        editText.setSelection(editText.getText().length());
        SettingsTextStyleUtil.prepareSettingsTextColor(editText);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId());
        builder.setTitle(R.string.folder_rename_dialog_title);
        builder.setView(editText);
        builder.setPositiveButton(R.string.save, (dialog, id) -> {
            // Unlike folder creation, the text is not trimmed here; only a completely empty title
            // is ignored.
            String value = editText.getText().toString();
            if (value.isEmpty()) return;
            folderView.getFolder().setTitle(value);
            // The title is saved to the database first, then set on the adapter's model, and the
            // list is redrawn on the UI thread only while the fragment is still attached.
            folderDBService.save(folderView.getFolder());
            folderAdapter.getModel(position).getFolder().setTitle(value);
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                if (getActivity() != null && folderAdapter != null) {
                    folderAdapter.notifyDataSetChanged();
                }
            });
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        BaseDialog.prepareBgColor(dialog);
    }

    @Override
    public void onFolderDelete(int position) {
        if (getActivity() == null || folderAdapter == null) return;
        FolderViewModel model = folderAdapter.getModel(position);
        if (model == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId());
        // The confirmation message puts the folder title in quotes before the localized delete
        // text.
        String message = "'" + model.getFolder().getTitle() + "' - " + getString(R.string.dialog_delete_item_message);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> onDeleteItem(model));
        builder.setNegativeButton(getString(R.string.cancel), null);
        AlertDialog dialog = builder.create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }

    private void onDeleteItem(FolderViewModel model) {
        // The delete Single emits the removed folder's id, which folderDeleteComplete uses to drop
        // the model from the adapter.
        addDisposable(folderDBService.deleteFolderObservable(model.getFolder())
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(this::folderDeleteComplete));
    }

    private void folderDeleteComplete(long folderId) {
        if (folderAdapter == null) return;
        // After removal the counts and the layout manager are refreshed, because the header count
        // may have changed. A SyncCompleteEvent is then posted on the default EventBus.
        folderAdapter.deleteModel(folderId);
        folderAdapter.notifyDataSetChanged();
        updateFolderCountIndicator();
        updateLayoutManager();
        EventBus.getDefault().post(new SyncCompleteEvent(true));
    }

    @Override
    public void onFolderFix(int position, boolean fix) {
        if (folderAdapter == null) return;
        FolderViewModel folderView = folderAdapter.getModel(position);
        if (folderView == null) return;
        // The flag is saved, the list is re-sorted, and the layout manager is rebuilt before the
        // redraw, since changing the fix state can change the header count.
        folderView.getFolder().setFix(fix);
        folderDBService.save(folderView.getFolder());
        folderAdapter.sortList();
        updateLayoutManager(folderAdapter.getHeaderCount());
        folderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateListButtons();
    }

    @Override
    public void updateToolbarState(Toolbar toolbar) {
        super.updateToolbarState(toolbar);
        updateListButtons();
    }

    @Override
    public void onResumeFromBackStack() {
        super.onResumeFromBackStack();
        recyclerView.setVisibility(View.VISIBLE);
        settings.setAllFavorites(false);
        // The adapter left over belongs to the other mode when the setting was changed while this
        // fragment was hidden, so the list is rebuilt. Otherwise only the count badges are
        // refreshed.
        if ((settings.isFavoritesBookList() && folderAdapter != null) ||
                (!settings.isFavoritesBookList() && favoritesBookAdapter != null))
            onListTypeChange();
        if (settings.isFavoritesBookList())
            updateBookCountIndicator();
        else updateFolderCountIndicator();
    }
}
