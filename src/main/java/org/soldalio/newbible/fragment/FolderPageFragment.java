/*
 * Shows one page of saved verses as a list, loaded from FolderPageCache using the action type,
 * color and search text in the fragment arguments. initActions reads the arguments and calls
 * loadData, whose result goes to initAdapter. initAdapter toggles the empty view, fills one reused
 * adapter and restores the scroll position when returning through the favorites back stack. A tap
 * records a back-stack entry and the last page, then posts an event to open the main screen. A
 * long press confirms, deletes the item, reloads the folder cache and posts a ChapterSearchEvent
 * that leads back to loadData through onEvent.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.recycler.FolderPageAdapter;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.event.ChapterSearchEvent;
import org.soldalio.newbible.event.DoOpenMainActivityEvent;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.TextService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderPageCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

public class FolderPageFragment extends BaseFragment {
    @BindView(R.id.folderPageRecyclerView)
    RecyclerView folderPageRecyclerView;
    @BindView(R.id.noEntriesView)
    View noEntriesView;

    private ActionType actionType = null;
    private int color = -1;
    /**
     * Index of this page in its pager, set through setPagerPosition and compared with
     * BackStackService to decide whether to restore the scroll.
     */
    private int pagerPosition;
    private FolderPageAdapter folderPageAdapter;
    private String searchText;
    private long rootId;
    private boolean folder;
    private boolean allFolders;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_folder_page;
    }

    @Override
    protected void initActions() {
        folderPageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Without arguments the fields keep their initial values, so folder stays false and
        // searchText stays null. A bundle that lacks those keys gives true and an empty string
        // instead.
        if (getArguments() != null) {
            actionType = (ActionType) getArguments().getSerializable("actionType");
            color = getArguments().getInt("color", -1);
            searchText = getArguments().getString("searchText", "");
            rootId = getArguments().getLong("rootId", 0);
            folder = getArguments().getBoolean("folder", true);
            allFolders = getArguments().getBoolean("allFolders", false);
        }
        loadData();
    }

    private void loadData() {
        // The first flag is true exactly when no action type was given; the list arrives on the
        // schedulers chosen by RxUtil and is handed to initAdapter.
        FolderPageCache.getInstance().getPageModelsSingle(actionType == null, actionType, color, searchText)
                .compose(RxUtil.<List<TextViewModel>>applyNetSchedulersSingle())
                .subscribe(textViews -> initAdapter(textViews));
    }

    private void initAdapter(List<TextViewModel> textViews) {
        if (textViews != null && !textViews.isEmpty()) {
            noEntriesView.setVisibility(View.GONE);
        } else {
            noEntriesView.setVisibility(View.VISIBLE);
        }
        // The adapter is built once and reused on later reloads. Its first flag is true when
        // showing all folders or a non-folder root; for example, folder true and allFolders false
        // gives false.
        if (folderPageAdapter == null) {
            folderPageAdapter = new FolderPageAdapter(allFolders || !folder, position -> onItemClick(position), position -> onLongItemClick(position));
            folderPageRecyclerView.setAdapter(folderPageAdapter);
        }
        folderPageAdapter.setModels(textViews);
        folderPageAdapter.notifyDataSetChanged();

        // Restore the list position when returning to this page from the favorites back stack
        if (BackStackService.getInstance().isFavoritesStack() && BackStackService.getInstance().getPagerPosition() == pagerPosition) {
            folderPageRecyclerView.scrollToPosition(BackStackService.getInstance().getListPosition());
            // Resetting the stored pager position means later reloads of this page no longer match
            // it, so the scroll is restored only once.
            BackStackService.getInstance().setPagerPosition(-1);
        }
    }

    private void onItemClick(int pos) {
        TextViewModel model = folderPageAdapter.getModel(pos);
        if (model == null) return;
        // Maps the verse's chapter id and number to a pager page index, which is saved below as
        // the last page.
        int pagePosition = ChapterCache.getInstance().getPosition(
                model.getText().getChapter_id(),
                model.getText().getChapter_num()
        );
        // Rank is one-based, so rank 5 becomes text position 4. The list position pos is stored so
        // that initAdapter can scroll back to it.
        BackStackService.getInstance().addType(BackStackService.Type.FAVORITES, pos, model.getText().getRank() - 1);
        BackStackService.getInstance().setPagerPosition(pagerPosition);
        BackStackService.getInstance().setTextPagePosition(model.getText().getRank() - 1);
        settings.setLastPage(pagePosition);
        settings.save();
        EventBus.getDefault().post(new DoOpenMainActivityEvent(false));
    }

    private void onLongItemClick(int pos) {
        final TextViewModel model = folderPageAdapter.getModel(pos);
        if (model == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId());
        builder.setMessage(getString(R.string.dialog_delete_item_message));
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
            onDeleteItem(model);
        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        AlertDialog dialog = builder.create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }

    private void onDeleteItem(TextViewModel model) {
        // A model without an action type is a text span and is deleted outright; otherwise only
        // the action type is cleared on the text, which is then saved.
        if (model.getActionType() == null) {
            DaoServiceFactory.getInstance().getService(TextSpanDBService.class).delete(model.getTextSpan());
        } else {
            TextService.clearActionType(model);
            DaoServiceFactory.getInstance().getService(TextDBService.class).save(model.getText());
        }
        // The reload uses the folder arguments. When it completes, onDeleteComplete posts a search
        // event with the current text, which reaches onEvent here and reloads the list with the
        // same filter.
        addDisposable(
                FolderPageCache.getInstance().reloadObservable(rootId, folder, allFolders)
                        .compose(RxUtil.applyNetSchedulers())
                        .subscribe(folderPageTextViews -> onDeleteComplete()));
    }

    private void onDeleteComplete() {
        EventBus.getDefault().post(new ChapterSearchEvent(searchText));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChapterSearchEvent event) {
        // Storing the new text keeps the same filter for later reloads, including the one after a
        // delete.
        this.searchText = event.getSearchText();
        loadData();
    }

    public void setPagerPosition(int pagerPosition) {
        this.pagerPosition = pagerPosition;
    }
}
