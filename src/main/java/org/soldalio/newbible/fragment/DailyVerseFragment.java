/*
 * Lists the daily verses saved in the database and handles what the user does with them. Tapping a
 * verse opens its page in the reader. The per-item actions share, copy, edit, update or delete a
 * verse, and the floating button opens the editor for a new verse. The list is loaded again on
 * every return from the back stack, so changes made in the editor appear. Scroll position comes
 * from the back stack or from a "paramId" argument, as in the daily reading screen.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;
import java.util.Set;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.DailyVerseAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.model.DailyVerseAction;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextDataService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.notifications.NotificationDataService;
import org.soldalio.newbible.service.notifications.NotificationMode;
import org.soldalio.newbible.service.notifications.NotificationsReadingForegroundUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.SpannedUtil;

public class DailyVerseFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addButton)
    FloatingActionButton addButton;

    private DailyVerseAdapter adapter;
    private DailyVerseDBService dailyVerseDBService;

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.daily_verses);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_daily_verse;
    }

    @Override
    protected void initActions() {
        dailyVerseDBService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Created once, with both callbacks. initRecyclerView attaches it again on each load.
        adapter = new DailyVerseAdapter(this::onItemClick, this::onItemAction);

        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_small));
        // The bottom padding is the action button size plus an extra-large indent, so the last row
        // can scroll out from under the floating button.
        int bottomSpace = getDimenPixelSize(R.dimen.button_action_size) + getDimenPixelSize(R.dimen.indent_xlarge);
        BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, bottomSpace);

        loadData();
    }

    private void loadData(){
        addDisposable(dailyVerseDBService.readAllObservable()
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(datas -> initRecyclerView(datas)));
    }

    /**
     * Runs again on each reload, so the adapter, the button tint and the click listener are set
     * again every time.
     */
    private void initRecyclerView(List<DailyVerse> models){
        recyclerView.setAdapter(adapter);
        adapter.setModels(models);
        adapter.notifyDataSetChanged();

        // The position is -1 unless the back stack holds a daily verse entry, and a positive
        // "paramId" replaces it with that verse's row. For example, paramId 12 in row 3 scrolls to
        // row 3.
        int position = BackStackService.getInstance().isDailyVerseStack() ? BackStackService.getInstance().getListPosition() : -1;
        if(getArguments() != null){
            long id = getArguments().getLong("paramId", 0);
            if(id > 0){
                position = getVersePosition(id);
            }
        }
        recyclerView.scrollToPosition(position);
        ColorUtil.getInstance().prepareFABTint(addButton);
        addButton.setOnClickListener(v -> onAddClick());

        NotificationsReadingForegroundUtil.cancelNotificationsBackground(getActivity(), NotificationMode.VERSE);
        // Cleared after use, so a saved position is applied to one load only.
        BackStackService.getInstance().clear();
    }

    /**
     * A linear search over every adapter row, comparing ids.
     */
    private int getVersePosition(long id){
        for(int i = 0; i < adapter.getItemCount(); ++i){
            // Returns -1 when no row matches, which is passed on to scrollToPosition.
            if(id == adapter.getModel(i).getId()){
                return i;
            }
        }
        return -1;
    }

    private void onAddClick(){
        mNavigationHandler.openFragment(EditDailyVerseFragment.class, true, null);
    }

    private void onItemClick(int position){
        DailyVerse model = adapter.getModel(position);
        if(model == null){
            return;
        }
        TextDBService textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        // A verse with no linked text can't be opened, so the tap is ignored.
        if(model.getVerse_id() == null){
            return;
        }
        Text text = textDBService.readById(model.getVerse_id());
        TextDataService.doLoadPageModels(text.getChapter_id(), text.getChapter_num());
        // Saves the list row and the verse index for the return trip. The index is the verse rank
        // minus one, so rank 5 is stored as 4.
        BackStackService.getInstance().addType(
                BackStackService.Type.DAILY_VERSE,
                position,
                text.getRank() - 1);
        // The chapter and chapter number give the page index, which is saved as the last page
        // before the pages screen opens.
        int pagePosition = ChapterCache.getInstance().getPosition(text.getChapter_id(), text.getChapter_num());
        settings.setLastPage(pagePosition);
        settings.save();
        settings.setKillProcess(false);
        onDestroy();
        mNavigationHandler.openRootFragment(PagesFragment.class, null);
    }

    private void onItemAction(DailyVerse model, DailyVerseAction action, int position){
        switch (action){
            case SHARE:
                shareString(model);
                break;
            case COPY:
                copyString(model);
                break;
            case EDIT:
                onEditClick(model);
                break;
            case UPDATE:
                onUpdateClick(model.getId(), model.getChapters(), model.getTitle(), position);
                break;
            case DELETE:
                onDeleteItem(model, position);
                break;
        }
    }

    private void shareString(DailyVerse model){
        if(getActivity() == null){
            return;
        }

        // The shared text has the app name and chapter label on one line and the verse text, with
        // HTML removed, on the next.
        String shareText = getResources().getString(R.string.app_name) + " " + model.getChapter() + "\n" + SpannedUtil.fromHtml(model.getText()).toString();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        // Any exception from starting the chooser is ignored, so a failed share leaves the screen
        // as it was.
        try {
            startActivity(Intent.createChooser(share, getResources().getString(R.string.share_text)));
        } catch (Exception e) {}
    }

    private void copyString(DailyVerse model){
        if(getActivity() == null || model == null){
            return;
        }
        try {
            // Unlike the shared text, the copied text doesn't include the app name.
            String copyText = model.getChapter() + "\n" + Html.fromHtml(model.getText()).toString();
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("text", copyText);
            clipboard.setPrimaryClip(clipData);
            Toast.makeText(getActivity(), R.string.copied, Toast.LENGTH_SHORT).show();
        }catch (Exception e){}
    }

    private void onDeleteItem(DailyVerse model, int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId());
        builder.setMessage(getString(R.string.daily_verse_delete_text));
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> deleteModel(model, position));
        builder.setNegativeButton(getString(R.string.cancel), null);
        AlertDialog dialog = builder.create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }

    /**
     * Runs in this order: database delete, notification removal, then the list row. An exception
     * at any step ends the method and skips the steps after it.
     */
    private void deleteModel(DailyVerse model, int position){
        try {
            dailyVerseDBService.delete(model);
            NotificationDataService.getInstance().removeVerse(model.getId(), getActivity());
            adapter.deleteModel(position);
            adapter.notifyItemRemoved(position);
        } catch (Exception e) {}
    }

    private void onEditClick(DailyVerse model){
        Bundle args = new Bundle();
        args.putLong("dailyVerseId", model.getId());

        mNavigationHandler.openFragment(EditDailyVerseFragment.class, true, args);
    }

    /**
     * Ids below 1 are ignored. The notify flag, notify time and user-created flag are carried over
     * from the current model. When no model has that id, they become false, 0 and false. A null
     * result from the database leaves the row as it is.
     */
    private void onUpdateClick(long id, Set<Long> chapters, String chapterName, int position){
        if(id < 1){
            return;
        }
        DailyVerse oldVerse = adapter.getModelById(id);
        boolean notify = oldVerse != null && oldVerse.isNotifyField();
        long notifyTime = oldVerse != null ? oldVerse.getNotifyTime() : 0L;
        boolean userCreate = oldVerse != null && oldVerse.isUserCreate();
        DailyVerse updateVerse = dailyVerseDBService.updateDailyVerse(id, chapters, chapterName, userCreate, notify, notifyTime);
        if(updateVerse == null){
            return;
        }
        adapter.updateModel(position, updateVerse);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onResumeFromBackStack() {
        super.onResumeFromBackStack();
        // A full reload, so verses added or edited in the editor appear when this screen comes
        // back.
        loadData();
    }
}
