/*
 * Shows the user's reading plans in a list and handles the actions the list sends back: starting,
 * stopping, opening a chapter, completing a day, showing a plan's description and changing
 * reminder times. The plans are loaded on a background scheduler and passed to initAdapter, which
 * fills the adapter and restores the scroll position. After a plan is started or stopped, the
 * fragment updates the database, DailyReadingCache, DailyReadingCheckedService and
 * NotificationDataService. Action callbacks arrive only between onStart and onStop, while this
 * fragment is subscribed to DailyReadingActionObservable.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.DailyReadingRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.dialog.StartPlanDialog;
import org.soldalio.newbible.event.SelectNotifyTimeEvent;
import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.observable.DailyReadingActionObservable;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.DailyReadingCheckedService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.DailyReadingCache;
import org.soldalio.newbible.service.notifications.NotificationDataService;
import org.soldalio.newbible.service.notifications.NotificationMode;
import org.soldalio.newbible.service.notifications.NotificationsReadingForegroundUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

public class DailyReadingFragment extends BaseFragment implements DailyReadingRecyclerViewAdapter.DailyReadingActionListener{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @BindView(R.id.noEntriesView)
    View noEntriesView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Fetched in initActions, so it is null until initActions has run.
     */
    private PlanDBService planDBService;
    /**
     * Created lazily by checkAdapter and then reused for every reload, so initAdapter and
     * onSelectStopPlan refill one instance instead of replacing it.
     */
    private DailyReadingRecyclerViewAdapter adapter;

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.daily_reading_title);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the remove in onStop, so adapter callbacks reach this fragment only while it
        // is started.
        DailyReadingActionObservable.getInstance().subscribe(this);
    }

    @Override
    public void onStop() {
        DailyReadingActionObservable.getInstance().remove(this);
        super.onStop();
    }

    /**
     * Builds the adapter and attaches it only on the first call; later calls return at once.
     */
    private void checkAdapter(){
        if(adapter != null){
            return;
        }
        adapter = new DailyReadingRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initActions() {
        planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, notifyDataSetChanged and the other updates redraw rows without
        // the default change animations.
        recyclerView.setItemAnimator(null);
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_medium));
        BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_medium));

        // Runs last, after the layout manager and spacing are set up.
        loadData();
    }

    /**
     * The query runs on the scheduler that RxUtil supplies, and the result goes to initAdapter;
     * the disposable is handed to addDisposable.
     */
    private void loadData(){
        addDisposable(planDBService.readAllObservable()
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(datas -> initAdapter(datas)));
    }

    /**
     * The empty view is shown for both a null and an empty list, but the adapter is still filled
     * in either case.
     */
    private void initAdapter(List<Plan> datas){
        if(datas == null || datas.isEmpty()){
            noEntriesView.setVisibility(View.VISIBLE);
        }else{
            noEntriesView.setVisibility(View.GONE);
        }
        checkAdapter();
        adapter.setModels(datas);
        adapter.notifyDataSetChanged();
        NotificationsReadingForegroundUtil.cancelNotificationsBackground(getActivity(), NotificationMode.PLAN);
        // After 500 ms, it scrolls to a saved position. The position comes from the back stack
        // only when the back stack holds a daily reading entry, and otherwise it is -1. A positive
        // "paramId" argument overrides it with that plan's row. For example, with no arguments and
        // a saved list position of 4, the list scrolls to row 4.
        recyclerView.postDelayed(() -> {
            int position = BackStackService.getInstance().isDailyReadingStack() ? BackStackService.getInstance().getListPosition() : -1;
            if(getArguments() != null){
                long id = getArguments().getLong("paramId", 0);
                if(id > 0){
                    position = adapter.getPlanPosition(id);
                }
            }
            recyclerView.scrollToPosition(position);
            // Cleared after the scroll, so a saved position is applied only once.
            BackStackService.getInstance().clear();
        }, 500);
        // Hides the spinner after 200 ms, which is before the 500 ms scroll runs.
        recyclerView.postDelayed(() -> hideProgress(), 200);
    }

    @Override
    public void onDestroy() {
        // Clears the checked-reading state that DailyReadingCheckedService keeps for this screen.
        DailyReadingCheckedService.getInstance().clear();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_daily_reading;
    }

   /**
    * Also hides the empty view, so it doesn't show behind the spinner while a request is running.
    */
   protected void showProgress(){
        progressBar.setVisibility(View.VISIBLE);
        noEntriesView.setVisibility(View.GONE);
   }

   protected void hideProgress(){
        progressBar.setVisibility(View.GONE);
   }


    @Override
    public void onSelectPlan(Plan model, int position, PlanMode mode) {
        // The dialog passes back the day chosen for the plan. The plan is started in the database,
        // and the returned plan is then recorded in the cache and in the list.
        StartPlanDialog.show(getContext(), day -> {
            showProgress();
            addDisposable(planDBService.startPlanObservable(day, model, mode)
                    .compose(RxUtil.applyNetSchedulersSingle())
                    .subscribe(plan -> {
                        // Stores the day minus one, so a start on day 1 is cached as 0 and day 3
                        // as 2. This matches the value onViewChapter stores.
                        DailyReadingCache.put(plan.getId(), day - 1);
                        startPlanComplete(plan);
                    }));
        }, model.getId(), mode);
    }

    /**
     * Replaces the plan inside the adapter, then scrolls to the top and hides the spinner.
     */
    private void startPlanComplete(Plan model){
        adapter.updatePlan(model);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        hideProgress();
    }

    @Override
    public void onStopPlan(long id) {
        // Without an activity, no dialog can be built, so the request is dropped.
        if(getActivity() == null){
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId());
        builder.setMessage(getString(R.string.daily_reading_stop_text));
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> onSelectStopPlan(id));
        builder.setNegativeButton(getString(R.string.cancel), null);
        AlertDialog dialog = builder.create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }

    /**
     * Ignores ids that the adapter doesn't hold. The local state is reset first: the checked mark
     * and the notification are removed, and the cache is set back to 0. Then the database stops
     * the plan and returns the full list, which initAdapter shows again.
     */
    private void onSelectStopPlan(long id){
        Plan model = adapter.getPlanById(id);
        if(model == null){
            return;
        }
        showProgress();
        DailyReadingCheckedService.getInstance().remove(model.getId());
        NotificationDataService.getInstance().removePlan(model.getId(), getActivity());
        DailyReadingCache.put(model.getId(), 0);
        showProgress();
        addDisposable(planDBService.stopPlan(id)
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(datas -> initAdapter(datas)));
    }

    @Override
    public void onViewChapter(PlanChapterDay model) {
        // The adapter is needed to find the plan's row for the back stack entry.
        if(model == null || adapter == null){
            return;
        }

        planDBService.viewChapter(model);
        // Caches the day as day minus one, the same form that onSelectPlan uses.
        DailyReadingCache.put(model.getPlan_id(), model.getDay() - 1);

            // Records the plan's list row, so that coming back to this screen through initAdapter
            // scrolls to that plan.
            BackStackService.getInstance().addType(
                    BackStackService.Type.DAILY_READING,
                    adapter.getPlanPosition(model.getPlan_id()),
                    0,
                    false);

        // Finds the chapter from its order and then its page index, and saves that index as the
        // last page before the pages screen opens.
        Chapter chapter = ChapterCache.getInstance().getChapterByOrder(model.getChapter_order());
        int position = ChapterCache.getInstance().getPosition(chapter.getId(), model.getChapter_num());
        settings.setLastPage(position);
        settings.save();
        onDestroy();
        mNavigationHandler.openRootFragment(PagesFragment.class, null);
    }

    /**
     * After the database call returns the day, only the in-memory plan models are changed to
     * match.
     */
    @Override
    public void onSelectCompleteAll(PlanDay planDay, int position, boolean isCompete, boolean fromPage) {
        addDisposable(planDBService.completeAllObservable(planDay, isCompete)
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(day -> {
                    preparePlanDayModel(day, isCompete);
                }));
    }

    // Applies the completion state to the matching day of the first started plan that contains it
    private void preparePlanDayModel(PlanDay day, boolean isComplete){
        if(adapter == null){
            return;
        }
        for(Plan plan : adapter.getModels()){
            if(!plan.isStarted()){
                continue;
            }
            boolean needStop = false;
            for(PlanDay planDay : plan.getPlanDays()){
                if(day.getId().longValue() == planDay.getId().longValue()){
                    prepareLocalPlanDayModel(planDay, isComplete);
                    needStop = true;
                    break;
                }
            }
            if(needStop){
                break;
            }
        }
    }

    /**
     * Sets the read flag on the day and the viewed flag on each of its chapter entries to the same
     * value, so the day and its chapters agree.
     */
    private void prepareLocalPlanDayModel(PlanDay day, boolean isComplete){
        day.setReaded(isComplete);
        for(PlanChapterDay chapterDay : day.getPlanChapterDays()){
            chapterDay.setViewed(isComplete);
        }
    }

    @Override
    public void onShowPlanDescription(long id) {
        // Stops the DailyReadingCheckedService timer before the plan description screen opens.
        DailyReadingCheckedService.getInstance().stopTimer();
        Bundle args = new Bundle();
        args.putLong("planId", id);
        mNavigationHandler.openFragment(PlanFragment.class, true, args);
    }


    /**
     * Runs on the main thread. A plan the adapter doesn't hold is ignored. Otherwise the new
     * reminder setting is written to the in-memory plan, to the database and to the notification
     * schedule.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectNotifyTimeEvent event){
        NotifyModel model = event.getNotifyModel();
        Plan entry = adapter.getPlanById(model.getModelId());
        if(entry == null){
            return;
        }
        entry.setNotify(model.isNotify());
        entry.setNotify_time(model.getNotifyTime());
        planDBService.updateNotifyTime(entry, model.isNotify(), model.getNotifyTime());
        NotificationDataService.getInstance().addOrUpdatePlan(entry, getActivity());
    }

    /**
     * Only the items for started plans are refreshed. The plans are not loaded again from the
     * database.
     */
    @Override
    public void onResumeFromBackStack() {
        super.onResumeFromBackStack();
        if(adapter == null){
            return;
        }
        adapter.notifyStartedItems();
    }
}
