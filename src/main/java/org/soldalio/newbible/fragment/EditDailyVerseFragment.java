/*
 * Edits or creates one daily-verse record, which is a title, a set of chapter ids and notification
 * settings. initActions loads the record whose id is in the arguments, or builds a blank one with
 * id 0. It then builds a chapter list that alternates between two groups for a two-column grid,
 * marks which chapters the record already holds, and hands both to the adapter. onSave reads the
 * edited model back from the adapter, checks it, and then updates or inserts it. It refreshes the
 * notification data, leaves the screen and records the back-stack type.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.EditDailyVerseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.SelectChapter;
import org.soldalio.newbible.model.comparator.SelectChapterComparator;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.notifications.NotificationDataService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.layoutmanager.EditDailyVerseGridLayoutManager;

public class EditDailyVerseFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.saveButton)
    FloatingActionButton saveButton;
    private EditDailyVerseRecyclerViewAdapter adapter;
    private DailyVerseDBService dailyVerseDBService;
    private int rightColumnSize;
    private DailyVerse dailyVerse;

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.daily_verses_edit_title);
    }

    @Override
    protected void initActions() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dailyVerseDBService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        dailyVerse = null;
        if (getArguments() != null){
            // A missing argument reads id 0. When no record is found, dailyVerse stays null and
            // the blank default below is used.
            dailyVerse = dailyVerseDBService.readById(getArguments().getLong("dailyVerseId", 0));
        }
        // The default keeps id 0, and onSave treats an id that is not above zero as a new record
        // to insert.
        if (dailyVerse == null) {
            dailyVerse = new DailyVerse();
            dailyVerse.setId(0L);
            dailyVerse.setTitle(getString(R.string.daily_verse));
            dailyVerse.setNotify(false);
            dailyVerse.setNotify_time(0L);
            dailyVerse.setChapters(new HashSet<>());
        }
        List<SelectChapter> selectChapters = getModels();
        // Must run before the adapter is built, because the adapter receives the selection flags
        // and the allSelected result.
        boolean allSelected = prepareModels(selectChapters);
        // The third argument is the smaller of the new-testament count and the rest of the list.
        // Example: 39 old and 27 new gives min(27, 66-27) = 27.
        recyclerView.setLayoutManager(new EditDailyVerseGridLayoutManager(getActivity(), 2, Math.min(rightColumnSize, (selectChapters != null) ? selectChapters.size() - rightColumnSize : rightColumnSize)));
        // Relies on getModels having already set rightColumnSize. The 2 matches the column count
        // given to the grid layout manager.
        adapter = new EditDailyVerseRecyclerViewAdapter(selectChapters, dailyVerse, allSelected, 2, rightColumnSize);
        recyclerView.setAdapter(adapter);
        // The extra bottom space equals the button size plus a large indent, so the last rows can
        // scroll clear of the floating save button.
        int bottomOffset = getResources().getDimensionPixelSize(R.dimen.button_action_size) + getResources().getDimensionPixelSize(R.dimen.indent_xlarge);
        recyclerView.addItemDecoration(new BaseRecyclerViewAdapter.ActionBottomSpaceDecoration(bottomOffset));
        saveButton.setOnClickListener(v -> onSave());
        ColorUtil.getInstance().prepareFABTint(saveButton);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_edit_daily_verse;
    }


    /**
     * Sets each chapter's selected flag from whether its id is in the record's chapter set, and
     * returns false as soon as any chapter is missing from it. When the set is null or empty the
     * loop is skipped, the flags keep their cached values and the result is true. Example: a set
     * holding ids 1 and 2 with three listed chapters marks two of them, unmarks the third and
     * returns false.
     */
    private boolean prepareModels(List<SelectChapter> selectChapters) {
        boolean allSelected = true;
        if (dailyVerse.getChapters() != null && !dailyVerse.getChapters().isEmpty()) {
            for (SelectChapter chapter : selectChapters) {
                if (dailyVerse.getChapters().contains(chapter.getId())) {
                    chapter.setSelected(true);
                } else {
                    chapter.setSelected(false);
                    allSelected = false;
                }
            }
        }
        return allSelected;
    }

    /**
     * Sorts the cached chapters, then interleaves old-testament (mode 1) and new-testament entries
     * so a two-column grid shows them side by side. It also sets rightColumnSize to the
     * new-testament count.
     */
    private List<SelectChapter> getModels() {
        List<SelectChapter> chapters = ChapterCache.getInstance().getSelectChapterList();
        Collections.sort(chapters, new SelectChapterComparator());
        rightColumnSize = 0;
        List<SelectChapter> oldTestament = new ArrayList<>();
        List<SelectChapter> newTestament = new ArrayList<>();
        for (SelectChapter chapter : chapters) {
            if (chapter.getMode() != 1)
                newTestament.add(chapter);
            else
                oldTestament.add(chapter);
        }
        rightColumnSize = newTestament.size();
        // With no mode-other-than-1 entries there is nothing to pair, so the sorted list is
        // returned as it is and rightColumnSize stays 0.
        if (rightColumnSize < 1)
            return chapters;
        List<SelectChapter> resultChapters = new ArrayList<>();
        // Pairs are taken up to the smaller group, and the longer group's remainder is appended
        // after them. Example: 39 mode-1 and 27 other entries give 27 alternating pairs (54
        // items), then the last 12 mode-1 entries, then an empty sublist of the other group.
        int size = Math.min(oldTestament.size(), newTestament.size());
        for (int i = 0; i < size; i++) {

            if (oldTestament.size() > i)
                resultChapters.add(oldTestament.get(i));
            if (newTestament.size() > i)
                resultChapters.add(newTestament.get(i));
        }
        if (oldTestament.size() >= size)
            resultChapters.addAll(oldTestament.subList(size, oldTestament.size()));
        if (newTestament.size() >= size)
            resultChapters.addAll(newTestament.subList(size, newTestament.size()));

        return resultChapters;
    }

    /**
     * Each check that fails shows a short toast and returns without saving. A null edit model
     * returns silently.
     */
    private void onSave() {
        DailyVerse edit = adapter.getEditModel();
        if (edit == null)
            return;
        String title = edit.getTitle();
        if (title == null || title.isEmpty()) {
            Toast.makeText(getActivity(), R.string.daily_verse_input_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (edit.getChapters().isEmpty()) {
            Toast.makeText(getActivity(), R.string.daily_verse_empty_select, Toast.LENGTH_SHORT).show();
            return;
        }
        DailyVerse dailyVerse;
        // A loaded record (id above zero) is updated in place and keeps its stored user-created
        // flag. Otherwise a new model is created from the edit and then saved.
        if (this.dailyVerse.getId() > 0)
            dailyVerse = dailyVerseDBService.updateDailyVerse(this.dailyVerse.getId(), edit.getChapters(), title, this.dailyVerse.isUserCreate(), edit.isNotifyField(), edit.getNotifyTime());
        else
            dailyVerse = dailyVerseDBService.saveModel(dailyVerseDBService.createModel(edit.getChapters(), title, edit.isNotifyField(), edit.getNotifyTime()));
        // The notification data is refreshed only when the database call returned a record.
        if (dailyVerse != null)
            NotificationDataService.getInstance().addOrUpdateVerse(dailyVerse, getActivity());

        // Leaves this screen first and then records the daily-verse entry in the back-stack
        // service with both positions set to 0.
        getActivity().onBackPressed();
        BackStackService.getInstance().addType(BackStackService.Type.DAILY_VERSE, 0, 0);
    }

}
