/*
 * Shows all stored notes as a list or a two-column staggered grid, with a toolbar toggle between
 * them and a debounced search filter. A button adds a note, a tap opens one and a long press
 * offers deletion. initToolbar sets up the menu items and Rx subscriptions, and initActions sets a
 * linear layout and starts loadData. loadData reads every note and builds a fresh
 * CommonNotesAdapter. updateListState applies the saved mode only once both the RecyclerView and
 * the adapter exist, swapping the layout manager and its spacing decorations together. Deleting a
 * note or receiving UpdateNoteEvent reloads the whole list.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.CommonNotesAdapter;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.dialog.CommonNoteDialog;
import org.soldalio.newbible.event.UpdateNoteEvent;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

public class NotesListFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.addButton)
    FloatingActionButton addButton;

    /**
     * Set in initActions; every read and delete in this class goes through it.
     */
    private NoteDBService noteDBService;

    /**
     * Replaced on every loadData result and null until the first load finishes, which the search
     * filter and updateListState both check for.
     */
    private CommonNotesAdapter commonNotesAdapter;

    private SearchView searchView;
    private MenuItem listTypeButton;

    /**
     * Holds the decorations added by updateDecorations so the next mode switch can remove exactly
     * these before adding new ones.
     */
    private List<RecyclerView.ItemDecoration> decorationList;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_notes_list;
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);

        toolbar.inflateMenu(R.menu.menu_common_notes);

        mToolbar.setTitle(R.string.common_notes_title);

        listTypeButton = mToolbar.getMenu().findItem(R.id.listTypeButton);
        updateListTypeButton();

        // Taps are debounced by 700 ms, so a quick burst toggles the mode once; the subscription
        // is tracked through addDisposable.
        addDisposable(RxView.clicks(mToolbar.findViewById(R.id.listTypeButton))
                .debounce(700, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyUISchedulers())
                .subscribe(v -> onListTypeChange()));

        MenuItem search = mToolbar.getMenu().findItem(R.id.search);
        searchView = (SearchView) MenuItemCompat.getActionView(search);
        // Queries arriving while no adapter exists are dropped by the filter, not queued; the rest
        // are debounced by 200 ms and applied on the main thread.
        addDisposable(RxSearchView.queryTextChanges(searchView)
                .filter(charSequence -> commonNotesAdapter != null && commonNotesAdapter.getFilter() != null)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> commonNotesAdapter.getFilter().filter(charSequence)));
    }

    private void updateListTypeButton() {
        listTypeButton.setIcon(settings.isCommonNotesList() ? R.drawable.ic_view_quilt_white_24dp : R.drawable.ic_view_list_white_24dp);
        updateToolbarState();
    }

    /**
     * The flag is saved before the views update, so the chosen mode is also what a later
     * initAdapter applies.
     */
    private void onListTypeChange() {
        settings.setCommonNotesList(!settings.isCommonNotesList());
        settings.save();
        updateListState();
        updateListTypeButton();
    }

    @Override
    protected void initActions() {
        // Starts linear; a saved grid mode is applied by updateListState once data arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        noteDBService = DaoServiceFactory.getInstance().getService(NoteDBService.class);

        loadData();

        RxView.clicks(addButton)
                .subscribe(aVoid -> CommonNoteDialog.show(mToolbar.getContext()));

        // Uses the searchView assigned in initToolbar.
        ColorUtil.getInstance().prepareIconMode(searchView);
        ColorUtil.getInstance().prepareFABTint(addButton);
    }

    private void loadData() {
        // Each call reads all notes, waits 200 ms and passes the list to initAdapter on the
        // schedulers from RxUtil.applyNetSchedulers.
        addDisposable(noteDBService.readAllObservable()
                .delay(200, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(this::initAdapter));
    }

    private void initAdapter(List<Note> dataList) {
        commonNotesAdapter = new CommonNotesAdapter(
                dataList,
                this::onItemClick,
                this::onItemLongClick);
        recyclerView.setAdapter(commonNotesAdapter);
        updateListState();
    }

    /**
     * Before the adapter exists this does nothing; initAdapter applies the saved mode when it runs.
     */
    private void updateListState() {
        if (recyclerView == null || commonNotesAdapter == null) {
            return;
        }
        if (settings.isCommonNotesList()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(getSpanCount(), StaggeredGridLayoutManager.VERTICAL));
        }
        updateDecorations();
        commonNotesAdapter.notifyDataSetChanged();
    }

    private void onItemClick(int pos){
        CommonNoteDialog.show(getContext(), commonNotesAdapter.getModel(pos));
    }

    private void onItemLongClick(int pos) {
        Note item = commonNotesAdapter.getModel(pos);

        // When getModel yields null for the position, no delete dialog is shown.
        if (item == null) {
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId());
        builder.setMessage(getString(R.string.dialog_delete_item_message));
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> onDeleteItem(item));
        builder.setNegativeButton(getString(R.string.cancel), null);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        BaseDialog.prepareBgColor(alertDialog);
    }

    /**
     * After the delete the full list is reloaded, which builds a new adapter instead of removing a
     * single row.
     */
    private void onDeleteItem(Note item) {
        noteDBService.delete(item);
        loadData();
    }

    private void updateDecorations() {
        if (recyclerView == null) {
            return;
        }

        if (decorationList == null) {
            decorationList = new ArrayList<>();
        }

        // Removing the old decorations first keeps each mode switch from stacking more top and
        // bottom spacing on the list.
        for (RecyclerView.ItemDecoration itemDecoration : decorationList) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        decorationList.clear();

        if (settings.isCommonNotesList()) {
            decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_medium)));
        } else {
            // In grid mode the top space decoration also receives the span count, 2.
            decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_medium), getSpanCount()));
        }
        // Bottom space is the action button size plus indent_xlarge; for example 56 px and 24 px
        // give 80 px below the last item.
        decorationList.add(BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, getResources().getDimensionPixelSize(R.dimen.button_action_size) + getResources().getDimensionPixelSize(R.dimen.indent_xlarge)));
    }

    private int getSpanCount() {
        return 2;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateNoteEvent event) {
        loadData();

        // Hiding the keyboard waits 300 ms and is skipped if the fragment no longer has an
        // activity by then.
        new Handler().postDelayed(() -> {
            if (getActivity() == null) {
                return;
            }

            hideKeyBoard();
        }, 300);
    }
}
