/*
 * Shows one chapter page as a vertical list of verses and lets the reader select verses, mark them
 * and play them as sound. initActions reads the page position, resolves the chapter from
 * ChapterCache, builds the adapter and starts an asynchronous text load. One second after the
 * first list is bound, postInit creates the sound button, the bottom panel, the span and
 * statistics services and the action panel wiring; most handlers below read these fields unchecked
 * or return early while they are null. Taps, text selections and action-panel callbacks change the
 * adapter's selected set, save the result through the database services and then show or hide the
 * action and bottom panels. Sound callbacks and EventBus events filtered by page position move the
 * selection to the verse being played and scroll to it. onDestroy unregisters the page from
 * SoundHelper, releases listeners and nulls the fields so that late callbacks reach their null
 * checks.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.holder.TextPageViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.PageAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dialog.NoteDialog;
import org.soldalio.newbible.dialog.SoundPlayErrorDialog;
import org.soldalio.newbible.event.HidePageSelectionsEvent;
import org.soldalio.newbible.event.HideSelectedEvent;
import org.soldalio.newbible.event.OnOpenFragmentEvent;
import org.soldalio.newbible.event.OnPageChangeEvent;
import org.soldalio.newbible.event.PlaySoundEvent;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.event.SoundNextVerseEvent;
import org.soldalio.newbible.event.SoundStopPageEvent;
import org.soldalio.newbible.event.SyncCompleteEvent;
import org.soldalio.newbible.event.UpdateNoteTextEvent;
import org.soldalio.newbible.event.UpdatePagePositionEvent;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextDataService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.holder.SoundButtonHolder;
import org.soldalio.newbible.sound.listener.page.SoundInitListener;
import org.soldalio.newbible.sound.listener.page.SoundPlayListener;
import org.soldalio.newbible.sound.listener.page.SoundVerseListener;
import org.soldalio.newbible.sound.model.SoundButtonModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;
import org.soldalio.newbible.view.actionpanel.ActionPanelListener;
import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;
import org.soldalio.newbible.view.animation.ScreenSlidePageBackgroundAnimator;
import org.soldalio.newbible.view.holder.BottomPanelHolder;

/**
 * Acts as its own callback target for the bottom panel, the action panel, back presses, sound
 * setup, verse playback and the sound button, so each holder it builds receives this fragment.
 */
public class PageFragment extends BaseFragment implements BottomPanelHolder.BottomPanelListener, ActionPanelListener,
        BaseFragment.NavigationHandler.BackPressedListener,
        SoundInitListener, SoundVerseListener, SoundPlayListener, SoundButtonHolder.SoundButtonHolderListener {

    /**
     * Fetched in initActions and used to save changed verses; it is nulled in onDestroy.
     */
    private TextDBService textDBService;
    /**
     * Assigned only in postInit, so it stays null until the first list has been bound and the
     * one-second wait has passed.
     */
    private StatisticsDBService statisticsDBService;
    /**
     * Also assigned only in postInit; the span handlers below use it without a check.
     */
    private TextSpanDBService textSpanDBService;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Created in postInit; while it is null, updateCompleteButtonState returns early and
     * skipBackPressed consumes the back press.
     */
    private BottomPanelHolder bottomPanelHolder;
    /**
     * Created in postInit; onItemClick does nothing while it is null, which makes verse taps inert
     * during loading.
     */
    private SoundButtonHolder soundButtonHolder;
    @BindView(R.id.bottomPanel)
    View bottomPanel;
    @BindView(R.id.completeButton)
    FloatingActionButton completeButton;

    @BindView(R.id.pageContainer)
    ViewGroup pageContainer;
    @BindView(R.id.panel)
    ActionPanelViewScroller actionPanelViewScroller;
    @BindView(R.id.actionPanelBackground)
    View actionPanelBackground;

    @BindView(R.id.pageRecyclerView)
    RecyclerView pageRecyclerView;
    /**
     * Created in initActions after loadData is called; the scroll and visibility helpers read it
     * for visible positions.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Built before setPageAdapter because the adapter receives it at construction; building it
     * later would hand the adapter null.
     */
    private MarkerSpanTextView.MarkerSpanTextViewListener listener;
    /**
     * Holds the spacing decorations so onDestroy can remove exactly the ones added here.
     */
    private List<RecyclerView.ItemDecoration> decorationList;

    /**
     * Resolved from ChapterCache by page position; its id and number select the verses to load.
     */
    private Chapter chapter;
    /**
     * Identifies this page to SoundHelper, the statistics service and every page-filtered event.
     */
    private int positionPage;

    private PageAdapter pageAdapter;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_page;
    }

    @Override
    protected void prepareBackgroundColor(View view) {
    }

    @Override
    protected void initActions() {
        // Without a Bundle, positionPage keeps its field default of 0 and the page still loads;
        // with a Bundle that lacks the key it becomes -1 and the guard below stops all setup.
        boolean delayLoading = false;
        if (getArguments() != null) {
            positionPage = getArguments().getInt("positionPage", -1);
            delayLoading = getArguments().getBoolean("delayLoading", false);
        }

        if (positionPage < 0) return;

        textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        chapter = ChapterCache.getInstance().getByPagePosition(positionPage);

        // The listener has to exist before the adapter is created, since the adapter takes it in
        // its constructor.
        initMarkerSpanTextViewListener();
        setPageAdapter();

        loadData(delayLoading);

        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        pageRecyclerView.setLayoutManager(layoutManager);

        decorationList = new ArrayList<>();
        // The top space comes from a dimension, and the bottom space equals the action-button size
        // plus two indents so that the last verse can scroll above the floating button.
        decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(pageRecyclerView, getDimenPixelSize(R.dimen.page_top_space)));
        decorationList.add(BaseRecyclerViewAdapter.addBottomSpaceDecoration(pageRecyclerView,
                getDimenPixelSize(R.dimen.button_action_size) +
                        getDimenPixelSize(R.dimen.indent_xlarge) +
                        getDimenPixelSize(R.dimen.indent_xmedium)));
    }

    /**
     * Shows the progress bar, loads the chapter's verses and binds them through initAdapter; a
     * delayLoading request holds the result back 2500 ms. The error handler is empty, so a failed
     * load leaves the progress bar showing and postInit never runs.
     */
    private void loadData(boolean delayLoading) {
        showProgress();
        addDisposable(
                TextDataService.getTextListObservable(chapter.getId(), chapter.getNum())
                        .delay(delayLoading ? 2500 : 0, TimeUnit.MILLISECONDS)
                        .compose(RxUtil.applyNetSchedulers())
                        .subscribe(

                                textList -> initAdapter(textList)
                                , throwable -> {
                                }));
    }

    private void showProgress() {
        // The bound view may be null, and this method is also reached from SyncCompleteEvent.
        if (progressBar == null) return;

        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        // Reached from initAdapter and updateAdapter once a list arrives.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Runs one second after the first list is bound. soundButtonHolder must exist before
     * bottomPanelHolder, and bottomPanelHolder before the button-state updates, because
     * updateCompleteButtonState returns early while the holder is null.
     */
    private void postInit() {
        initScroller();
        textSpanDBService = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);
        statisticsDBService = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);
        // The model starts with this page and 0 as its second value; setRank later moves it to the
        // selected verse.
        soundButtonHolder = SoundButtonHolder.create(bottomPanel, new SoundButtonModel(positionPage, 0), this, this);
        soundButtonHolder.setSoundPlayListener(this);
        updateSoundListener();
        bottomPanelHolder = new BottomPanelHolder(bottomPanel, completeButton, this, chapter);

        // First sets the button from the current scroll position, then asynchronously from the
        // stored read flag.
        updateCompleteButtonState();
        updateCompleteReadButton();

        // Each scroll re-evaluates the complete button against the newly visible rows.
        pageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateCompleteButtonState();
            }
        });
    }

    private void updateSoundListener() {
        // Registers this fragment as the verse listener for its page in the SoundHelper singleton.
        // It is called again before every verse tap, and onDestroy clears the registration by the
        // same page position.
        SoundHelper.getInstance().addSoundVerseListener(positionPage, this);
    }


    /**
     * Queries whether this page is marked read and passes the flag to
     * updateCompleteButtonState(boolean); it does nothing before postInit.
     */
    private void updateCompleteReadButton() {
        if (statisticsDBService == null) return;

        addDisposable(
                statisticsDBService.isReadObservable(positionPage)
                        .compose(RxUtil.applyNetSchedulers())
                        .subscribe(
                                read -> updateCompleteButtonState(read)
                        ));
    }

    /**
     * Has no effect before postInit. An empty or missing adapter reports zero items, position 0
     * and a full page.
     */
    private void updateCompleteButtonState() {
        if (bottomPanelHolder == null || layoutManager == null) {
            return;
        }

        if (pageAdapter == null || pageAdapter.getItemCount() < 1) {
            bottomPanelHolder.updateCompleteButtonState(0,0, true);
            return;
        }

        // The last fully visible item. It falls back to the last partly visible one when no row is
        // fully on screen, for example when a single verse is taller than the viewport.
        int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition() >= 0 ? layoutManager.findLastCompletelyVisibleItemPosition() : layoutManager.findLastVisibleItemPosition();
        // Hands the holder the item count, the last visible row and whether the page overflows the
        // screen.
        bottomPanelHolder.updateCompleteButtonState(pageAdapter.getItemCount(), lastVisiblePosition, isFullPageContent());
    }

    /**
     * Applies the read flag only when verses are bound, then re-runs the scroll-based update 300
     * ms later on the bottom panel's message queue.
     */
    private void updateCompleteButtonState(boolean read) {
        if (bottomPanelHolder == null) return;

        if (pageAdapter != null && pageAdapter.getItemCount() > 0)
            bottomPanelHolder.setRead(read);

        bottomPanel.postDelayed(() -> updateCompleteButtonState(), 300);
    }

    /**
     * Returns true when the first visible row is beyond index 3 or the last row is not on screen.
     * With 20 items, first 0 and last 19 give false because the whole page fits; last 10 or first
     * 4 gives true.
     */
    private boolean isFullPageContent() {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        return first > 3 || last != pageAdapter.getItemCount() - 1;
    }


    private void initMarkerSpanTextViewListener() {
        // Forwards text-view callbacks from each verse row into the fragment's selection and panel
        // logic.
        listener = new MarkerSpanTextView.MarkerSpanTextViewListener() {

            @Override
            public boolean isShowSelectedAction(int position) {
                // True only when the row has a model and the action panel is currently shown.
                return pageAdapter != null && pageAdapter.getModel(position) != null && actionPanelViewScroller.isShow();
            }

            @Override
            public void showMarkerActionPanel(int position, String actionText, int indexFrom, int indexTo) {
                markerListenerShowMarkerActionPanel(position, indexFrom, indexTo);

            }


            // Handles four cases: with nothing selected, only the visible highlights are cleared;
            // an unselected row is added as a tap; the only selected row cancels the whole action;
            // a row among several selected is removed through hideItem.
            @Override
            public void hideMarkerActionPanel(int position) {
                if (pageAdapter == null) {
                    return;
                }

                if (pageAdapter.getSelectedSet().isEmpty()) {
                    markerListenerHideMarkerActionPanel();
                    return;
                } else if (!pageAdapter.isSelectByPosition(position)) {
                    onItemTextClick(position);
                    adapterNotifyDataSetChanged();
                    return;
                } else if (pageAdapter.getSelectedSet().size() == 1 && pageAdapter.isSelectByPosition(position)) {
                    onActionCancel();
                    return;
                } else {
                    hideItem(position);
                }

            }

            @Override
            public void onTextSpanClick(int position, TextSpan textSpan) {
                markerListenerTextSpanClick(position, textSpan);
            }

            @Override
            public void onLinkClick(int position, Link link) {
            }


            @Override
            public void onItemTextClick(int position) {
                if (actionPanelViewScroller == null) {
                    return;
                }

                // In selectable mode the tap waits 700 ms and is applied only if the action panel
                // is still hidden by then, so a text selection that opens the panel during the
                // wait drops the tap.
                if (actionPanelViewScroller.isSelectableMode()) {
                    actionPanelViewScroller.postDelayed(() -> {

                        // The fragment may have been detached during the 700 ms delay.
                        if (getActivity() == null) {
                            return;
                        }

                        if (!actionPanelViewScroller.isShow()) {
                            // -1 for both indexes marks a whole-verse selection rather than a
                            // character range.
                            actionPanelViewScroller.updateSelectionPositions(-1, -1);
                            PageFragment.this.onItemClick(position, false);
                        }
                    }, 700);
                } else {
                    actionPanelViewScroller.updateSelectionPositions(-1, -1);
                    PageFragment.this.onItemClick(position, false);
                }
            }

        };
    }


    /**
     * Turns off the selection highlight on the row holders around the visible range.
     */
    private void hideSelectedVisibleRange() {
        if (layoutManager == null) {
            return;
        }

        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        // Also covers the row just before and just after the reported visible range; an exception
        // on any one row is ignored and the loop continues.
        for (int i = first - 1; i <= last + 1; i++) {
            try {
                RecyclerView.ViewHolder vh  = pageRecyclerView.findViewHolderForLayoutPosition(i);

                if ( vh != null && vh instanceof TextPageViewHolder){
                    final TextPageViewHolder viewHolder = (TextPageViewHolder) vh;
                    if (viewHolder.isSelected()) {
                        viewHolder.updateSelectionState(false);
                    }
                }
            } catch (Exception e) {
                // empty
            }
        }
    }


    /**
     * Starts a character-range selection in one verse: it clears the old selection without a
     * refresh, stores the range and hides the bottom panel. If the verse is not yet selected, it
     * is selected.
     */
    private void markerListenerShowMarkerActionPanel(int position, int indexFrom, int indexTo) {
        hideSelectedVisibleRange();

        if (actionPanelViewScroller == null) {
            return;
        }

        pageAdapter.clearSelectSet(false);
        actionPanelViewScroller.updateSelectionPositions(indexFrom, indexTo);
        bottomPanelHolder.hidePanel();
        Text model = pageAdapter.getModel(position);
        // An already selected verse keeps its state, and the steps below are skipped.
        if (pageAdapter.isSelect(model.getRank())) return;
        onItemClick(position, false);

        // Repeated because onItemClick can show the bottom panel through
        // updateBottomPanelHolderState and may reset the panel's selection range.
        actionPanelViewScroller.updateSelectionPositions(indexFrom, indexTo);
        bottomPanelHolder.hidePanel();
        updateCursorsForShow();
    }

    /**
     * Acts only when Build.BRAND followed by Build.MODEL contains the given device string. After
     * 300 ms it issues four one-pixel smooth scrolls whose offsets sum to zero.
     */
    private void updateCursorsForShow() {
        String currentDevice = Build.BRAND + Build.MODEL;
        if (!currentDevice.contains("samsungSM-G920")) {
            return;
        }
        pageRecyclerView.postDelayed(() -> {
            if (getActivity() != null && pageRecyclerView != null) {
                pageRecyclerView.smoothScrollBy(0, pageRecyclerView.getScrollY() + 1);
                pageRecyclerView.smoothScrollBy(0, pageRecyclerView.getScrollY() - 1);
                pageRecyclerView.smoothScrollBy(0, pageRecyclerView.getScrollY() - 1);
                pageRecyclerView.smoothScrollBy(0, pageRecyclerView.getScrollY() + 1);
            }
        }, 300);
    }

    /**
     * Reached from hideMarkerActionPanel only when the selected set is empty, so from that path
     * the early return applies and only the visible highlights are cleared.
     */
    private void markerListenerHideMarkerActionPanel() {
        hideSelectedVisibleRange();

        if (pageAdapter == null || pageAdapter.getSelectedSet().isEmpty()) {
            return;
        }

        updateBackPressedListener();

        bottomPanelHolder.hidePanel();
        actionPanelViewScroller.hide();
    }


    /**
     * Clears the verse selection, then opens NoteDialog for a note span or the span-removal view
     * for other span types. The back listener is registered first so that back can close the view.
     */
    private void markerListenerTextSpanClick(int position, TextSpan textSpan) {
        if (pageAdapter == null) {
            return;
        }

        updateBackPressedListener();

        pageAdapter.getSelectedSet().clear();

        if (textSpan.getActionType() == ActionType.NOTE) {
            NoteDialog.show(getContext(), position, textSpan, PageFragment.this);
        } else {
            pageAdapter.clearSelectSet();
            actionPanelViewScroller.showRemoveSpanView(position, textSpan);
        }
    }

    /**
     * Creates the adapter with no list. Row taps go through onItemClick with hideIfExist true, so
     * a second tap on a verse deselects it.
     */
    private void setPageAdapter() {
        if (pageRecyclerView != null) {

            pageAdapter = new PageAdapter(null
                    , position -> PageFragment.this.onItemClick(position)
                    , listener);
            pageRecyclerView.setAdapter(pageAdapter);
        }
    }

    /**
     * Binds the first loaded list, then schedules postInit on the main thread after 1000 ms; the
     * subscription is tracked by addDisposable.
     */
    private void initAdapter(List<Text> textInfoList) {
        hideProgress();

        if (pageRecyclerView == null) {
            return;
        }

        pageAdapter.setTextList(textInfoList);
        pageAdapter.notifyDataSetChanged();

        addDisposable(Single.just(true)
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {

                    postInit();
                }));
    }

    /**
     * Applies a pending scroll target from BackStackService only on the page that settings record
     * as the last page. Resetting the target to -1 makes it apply once.
     */
    private void updatePagePosition() {
        if (settings.getLastPage() != positionPage || BackStackService.getInstance().getTextPagePosition() < 0) {
            return;
        }
        LastChaptersService.getInstance().clearFirstChapter();
        int textPagePosition = BackStackService.getInstance().getTextPagePosition();
        BackStackService.getInstance().setTextPagePosition(-1);
        if (textPagePosition >= 0) {
            scrollToPosition(textPagePosition, BackStackService.getInstance().isAnimate(), false);
        }
    }

    /**
     * Scrolls only when animate is true, to a 20 px offset, and highlights the row 750 ms later.
     * With animate and scrollActionPanel both false, nothing happens.
     */
    public void scrollToPosition(int positionItem, boolean animate, boolean scrollActionPanel) {
        if (animate) {
            layoutManager.scrollToPositionWithOffset(positionItem, 20);
            pageRecyclerView.postDelayed(() -> animateItem(positionItem), 750);
        }
        if (scrollActionPanel) {
            scrollActionPanel(positionItem);
        }
    }

    /**
     * Scrolls the row below the action panel. With a panel height of 400, row 5 gets offset 420,
     * and row 1 becomes row 2 with offset 220. It does nothing when the row lies more than two
     * rows above the first visible one: with first row 10, target 7 is skipped.
     */
    private void scrollActionPanel(int positionItem) {
        if (actionPanelViewScroller == null) return;

        int offset = actionPanelViewScroller.getMeasuredHeight();

        if (positionItem > 1) {
            offset += 20;
        } else {
            positionItem++;
            offset = offset / 2 + 20;
        }

        if (layoutManager == null) return;

        int firstItem = layoutManager.findFirstVisibleItemPosition();

        if (firstItem - 2 > positionItem) {
            return;
        }

        layoutManager.scrollToPositionWithOffset(positionItem, offset);
    }

    /**
     * getChildAt indexes attached children, so the adapter position is converted by subtracting
     * the first visible position: first 12 and target 14 give child 2. An out-of-range index
     * yields null and the method returns.
     */
    private void animateItem(int positionItem) {
        if (layoutManager == null || pageRecyclerView == null) {
            return;
        }

        int positionFirst = layoutManager.findFirstVisibleItemPosition();

        View itemView = pageRecyclerView.getChildAt(positionItem - positionFirst);

        if (itemView == null) return;

        final ScreenSlidePageBackgroundAnimator animator = new ScreenSlidePageBackgroundAnimator(itemView);
        animator.start();

        pageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Stops the highlight as soon as scrolling changes the first visible row.
                if (positionFirst != layoutManager.findFirstVisibleItemPosition()) {
                    animator.cancel();
                }
            }
        });

    }

    /**
     * If inflating the panel layout throws, the panel is left without its listener or list and
     * this method returns.
     */
    private void initScroller() {
        if(actionPanelViewScroller == null) return;
        try {
            actionPanelViewScroller.setViewsToUse(R.layout.panel_page_action);
        } catch (Exception e) {
            //empty
            return;
        }

        actionPanelViewScroller.setActionPanelListener(this);
        actionPanelViewScroller.setRecyclerView(pageRecyclerView);
        actionPanelViewScroller.hide();

    }


    private void onItemClick(int position) {
        onItemClick(position, true);
    }

    /**
     * Does nothing before postInit. Only rows whose head value is null or 0 can be selected; other
     * rows ignore taps.
     */
    private void onItemClick(int position, boolean hideIfExist) {
        if (soundButtonHolder == null) return;

        Text model = pageAdapter.getModel(position);

        if (model != null && (model.getHead() == null || model.getHead() == 0)) {
            ScreenUtil.hideKeyboard(getActivity());
            onItemTextClick(position, hideIfExist);
        }
    }

    /**
     * Pauses playback and refreshes the sound buttons, then toggles the verse by rank and updates
     * both panels.
     */
    private void onItemTextClick(int position, boolean hideIfExist) {
        updateSoundListener();
        SoundHelper.getInstance().pause();
        updateSoundButtons();
        // With hideIfExist false, a verse that is already selected stays selected; with true,
        // every tap toggles it.
        if (!hideIfExist || !pageAdapter.isSelect(pageAdapter.getModel(position).getRank())) {
            pageAdapter.onItemClickEvent(pageAdapter.getModel(position).getRank());
        }

        boolean itemSelected = pageAdapter.isSelect(pageAdapter.getModel(position).getRank());
        // The condition reduces to hideIfExist or the item not being selected, so the refresh is
        // skipped only for a non-toggling tap that leaves the verse selected.
        if ((!hideIfExist && !itemSelected) || hideIfExist) {
            adapterNotifyDataSetChanged();
        }
        updateBackPressedListener();

        if (pageAdapter.isEmptySelectedSet()) {
            actionPanelViewScroller.hide();
        } else {

            // When the tapped verse was just deselected, the panel attaches to the last selected
            // row.
            if (!pageAdapter.isSelect(pageAdapter.getModel(position).getRank())) {
                position = pageAdapter.getLastSelectPosition();
            }
            Text selectModel = pageAdapter.getActionModel();

            actionPanelViewScroller.showAdd(position, selectModel);
            actionPanelViewScroller.setSelectTextModel(pageAdapter.getModel(position));
            actionPanelViewScroller.updateSelectColor(pageAdapter.getSelectColor());

            // Playback will start from the rank of the adapter's action model.
            soundButtonHolder.setRank(selectModel.getRank());
        }

        updateBottomPanelHolderState();
    }

    /**
     * Any exception from the refresh is ignored, for example the IllegalStateException
     * RecyclerView throws when notified during layout or scroll.
     */
    private void adapterNotifyDataSetChanged() {
        try {
            pageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // empty
        }
    }

    /**
     * Removes one verse from a multi-verse selection and re-anchors the panel to the last selected
     * row; an unselected row only triggers a refresh.
     */
    private void hideItem(int position) {
        int itemRank = pageAdapter.getModel(position).getRank();

        if (!pageAdapter.isSelect(itemRank)) {
            adapterNotifyDataSetChanged();
            return;
        }

        pageAdapter.onItemClickEvent(itemRank);

        adapterNotifyDataSetChanged();

        pageAdapter.getLastSelectPosition();
        Text selectModel = pageAdapter.getActionModel();

        actionPanelViewScroller.showAdd(pageAdapter.getLastSelectPosition(), selectModel);
        actionPanelViewScroller.updateSelectColor(pageAdapter.getSelectColor());
        soundButtonHolder.setRank(selectModel.getRank());
    }


    /**
     * Takes the activity as NavigationHandler on first use, then registers this fragment so that
     * back presses reach skipBackPressed.
     */
    private void updateBackPressedListener() {
        if (mNavigationHandler == null && getActivity() instanceof NavigationHandler) {
            mNavigationHandler = (NavigationHandler) getActivity();
        }
        if (mNavigationHandler != null) {
            mNavigationHandler.setBackPressedListener(this);
        }
    }

    /**
     * panels
     */

    private void updateBottomPanelHolderState() {
        // Acts only when the selection and the panel's visibility disagree: a non-empty selection
        // shows the panel, and an empty one hides it.
        if (!pageAdapter.isEmptySelectedSet() && bottomPanelHolder.isShow()) {
            return;
        }

        if (pageAdapter.isEmptySelectedSet() && !bottomPanelHolder.isShow()) {
            return;
        }

        if (pageAdapter.isEmptySelectedSet()) {
            bottomPanelHolder.hidePanel();
        } else {
            showButtonPanel();
        }
    }

    @Override
    public List<Text> getSelectedList() {
        // Returns the adapter's list when it has entries; otherwise, and when there is no adapter,
        // an empty list.
        return pageAdapter != null && !pageAdapter.getSelectedList().isEmpty() ? pageAdapter.getSelectedList() : Collections.emptyList();
    }


    @Override
    public void onCompleteReadClick() {
        // Writes the inverse of the holder's current read flag for this page and chapter, then
        // shows the stored result. It requires postInit to have run.
        addDisposable(
                statisticsDBService.setReadObservable(positionPage, chapter.getId(), !bottomPanelHolder.isRead())
                        .compose(RxUtil.applyNetSchedulers())
                        .subscribe(
                                isRead -> updateCompleteButtonState(isRead)
                        ));
    }

    /**
     * sound
     */
    @Override
    public void onOpenSettingsClick() {
        // open settings and scroll to the sound settings
        if (mNavigationHandler == null && getActivity() instanceof NavigationHandler) {
            // Resolves the navigation handler the same way updateBackPressedListener does.
            mNavigationHandler = (NavigationHandler) getActivity();
        }
        if (mNavigationHandler == null) return;

        Bundle bundle = new Bundle();
        // The flag tells SettingsFragment to scroll to the sound settings.
        bundle.putBoolean("scrollToSoundSettings", true);
        mNavigationHandler.openFragment(SettingsFragment.class, true, bundle);
    }


    /**
     * BackPressedListener
     */

    @Override
    public boolean skipBackPressed() {
        // Consumes the back press and clears the selection when the action panel is shown or
        // verses are selected. Before postInit it also consumes the press because
        // bottomPanelHolder is still null.
        if (pageAdapter == null) {
            return false;
        }

        if (actionPanelViewScroller.isShow() || !pageAdapter.isEmptySelectedSet() || bottomPanelHolder == null) {
            pageAdapter.clearSelectSet();
            actionPanelViewScroller.hide();
            if (bottomPanelHolder != null) bottomPanelHolder.hidePanel();
            return true;
        }

        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HidePageSelectionsEvent event) {
        // Clears the set directly without an adapter refresh and hides the bottom panel without
        // animation.
        if (pageAdapter != null) {
            pageAdapter.getSelectedSet().clear();
        }

        if (actionPanelViewScroller != null && actionPanelViewScroller.isShow()) {
            actionPanelViewScroller.hide();
        }

        if (bottomPanelHolder != null && bottomPanelHolder.isShow()) {
            bottomPanelHolder.hidePanelWithoutAnimation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateNoteTextEvent event) {

        // Ignores events without a text or with an id below 1.
        if (getActivity() == null || event.getText() == null || event.getText().getId() < 1) {
            return;
        }

        // Every page fragment receives this event; only the page whose adapter holds the text
        // saves it.
        int position = pageAdapter.getPositionById(event.getText().getId());
        if (position < 0) {
            return;
        }

        textDBService.save(event.getText());
        pageAdapter.notifyItemChanged(position);

    }

    /**
     * Index values of zero or less mean a whole-verse selection; otherwise the request targets the
     * character spans of the last selected verse.
     */
    @Override
    public void onActionClearTypeAll(int indexFrom, int indexTo) {

        if (pageAdapter == null) {
            return;
        }

        // action clear all
        if (indexFrom <= 0 && indexTo <= 0) {

            pageAdapter.setSelectionActionClearAll();
            textDBService.saveAll(pageAdapter.getSelectedList());
            pageAdapter.notifyDataSetChanged();
            onActionCancel();
        } else {
            Text selectedModel = pageAdapter.getLastSelectModel();

            actionPanelViewScroller.hide();
            // remove all spans of text
            if (selectedModel != null) {
                // Deletes the spans in the database and also empties the in-memory list, so the
                // row shows no spans without a reload.
                textSpanDBService.removeAllByTextId(selectedModel.getId());
                selectedModel.getTextSpanList().clear();
            }
            hidePanelsBySpan();
        }

    }

    /**
     * Clears one action type from the selected verses and saves them. Colors close the panels;
     * other types keep the panel open with the updated model.
     */
    @Override
    public void onActionClearType(ActionType actionType) {
        pageAdapter.setSelectionActionClearType(actionType);
        // remove action

        textDBService.saveAll(pageAdapter.getSelectedList());

        if (actionType == ActionType.COLOR) {
            hidePanelsBySpan();
        } else {
            pageAdapter.notifyDataSetChanged();
            actionPanelViewScroller.updateModel(pageAdapter.getActionModel());
        }

    }

    @Override
    public void onActionAddType(int page, ActionType actionType, long actionId, int indexFrom, int indexTo) {
        // Whole-verse selections get the type on every selected verse; a character range becomes a
        // span instead.
        if (indexFrom <= 0 && indexTo <= 0) {
            pageAdapter.setSelectionActionAddType(actionType, actionId);
            textDBService.saveAll(pageAdapter.getSelectedList());
            postSelectType();
            onActionCancel();
        } else {
            addItemSpan(page, actionId, indexFrom, indexTo, actionType, null, null);
        }

    }


    /**
     * page is an adapter position. The verse's spans are replaced with the list returned by
     * textSpanDBService.addSpan, and then the panels close.
     */
    private void addItemSpan(int page, long actionId, int indexFrom, int indexTo, ActionType actionType, ColorUtil.ActionColor actionColor, String actionNote) {
        Text selectedModel = pageAdapter.getModel(page);
        if (selectedModel == null) {
            if (page < 0) {
                return;
            }
            selectedModel = pageAdapter.getModel(page);
        }

        selectedModel.getTextSpanList().clear();

        List<TextSpan> spanList = textSpanDBService.addSpan(selectedModel, indexFrom, indexTo, actionId, actionType, actionColor, actionNote);

        selectedModel.getTextSpanList().addAll(spanList);

        actionPanelViewScroller.hide();
        hidePanelsBySpan();
    }

    /**
     * Cancels at once, then 300 ms later clears the selection, hides both panels and cancels
     * again. The new Handler uses the calling thread's looper, so callers need to be on a looper
     * thread such as the main one.
     */
    private void hidePanelsBySpan() {
        onActionCancel();
        new Handler().postDelayed(() -> {

            if (pageAdapter == null) {
                return;
            }

            pageAdapter.clearSelectSet();

            bottomPanelHolder.hidePanel();
            actionPanelViewScroller.hide();

            onActionCancel();
        }, 300);
    }

    @Override
    public void onActionAddColor(int position, ColorUtil.ActionColor actionColor, long actionId, int indexFrom, int indexTo) {
        // Same split as onActionAddType: whole verses take the color, and a character range
        // becomes a COLOR span.
        if (indexFrom <= 0 && indexTo <= 0) {
            pageAdapter.setSelectionActionAddColor(actionColor, actionId);
            textDBService.saveAll(pageAdapter.getSelectedList());
            postSelectType();
            onActionCancel();
        } else {

            addItemSpan(position, actionId, indexFrom, indexTo, ActionType.COLOR, actionColor, null);

        }
    }

    @Override
    public void onActionAddNote(int page, String actionNote, long actionId, int indexFrom, int indexTo) {

        if (pageAdapter == null) {
            return;
        }

        // A whole-verse note is saved on every selected verse and closes the selection; a range
        // becomes a NOTE span.
        if (indexFrom <= 0 && indexTo <= 0) {
            pageAdapter.setSelectionActionAddNote(actionNote, actionId);
            textDBService.saveAll(pageAdapter.getSelectedList());
            clearSelected();
            actionPanelViewScroller.hide();
            pageAdapter.notifyDataSetChanged();
            onActionCancel();
        } else {
            addItemSpan(page, actionId, indexFrom, indexTo, ActionType.NOTE, null, actionNote);
        }

    }

    @Override
    public void onActionSaveSpanNote(int page, TextSpan item) {

        // A span without a stored id (below 1) is ignored.
        if (item == null || item.getId() < 1) {
            return;
        }
        // Prefers the last selected verse and falls back to the given position when nothing is
        // selected.
        Text selectedModel = pageAdapter.getLastSelectModel();
        if (selectedModel == null) {
            if (page < 0) {
                return;
            }
            selectedModel = pageAdapter.getModel(page);
        }

        selectedModel.getTextSpanList().clear();
        actionPanelViewScroller.hide();

        List<TextSpan> spanList = textSpanDBService.saveNoteSpan(item);
        selectedModel.getTextSpanList().addAll(spanList);

        hidePanelsBySpan();
    }

    /**
     * Walks the same padded visible range as hideSelectedVisibleRange, hiding the text-selection
     * cursors on each verse row; failures on individual rows are ignored.
     */
    @Override
    public void onHideCursors() {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        for (int i = first - 1; i <= last + 1; i++) {
            try {
                RecyclerView.ViewHolder vh = pageRecyclerView.findViewHolderForLayoutPosition(i);

                if (vh != null && vh instanceof TextPageViewHolder) {
                    ((TextPageViewHolder) vh).hideTextSelection();
                }
            } catch (Exception e) {
                // empty
            }
        }
    }

    @Override
    public void onShowFullMode() {
        // Shows the backdrop behind the panel while the panel is in full mode.
        actionPanelBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideFullMode() {
        actionPanelBackground.setVisibility(View.GONE);
    }

    /**
     * If the change leaves no action model, the selection and both panels are cleared; otherwise
     * the panel shows the updated model.
     */
    private void postSelectType() {
        Text selectedModel = pageAdapter.getActionModel();

        if (selectedModel == null) {
            pageAdapter.getSelectedSet().clear();
            updateBackPressedListener();
            bottomPanelHolder.hidePanel();
            actionPanelViewScroller.hide();
        } else {
            actionPanelViewScroller.updateModel(selectedModel);
        }
        pageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActionCancel() {
        clearSelected();

        actionPanelViewScroller.hide();
    }

    /**
     * Uses bottomPanelHolder without a check, so it depends on postInit having run.
     */
    private void clearSelected() {
        hideSelectedVisibleRange();

        pageAdapter.clearSelectSet();
        bottomPanelHolder.hidePanel();
    }

    @Override
    public void onRemoveSpan(TextSpan textSpan) {
        onRemoveSpan(textSpan, true);
    }

    /**
     * Finds the verse by the span's text id and replaces its spans with those returned by
     * removeSpan. With showPanel true the panels close and the selection is cleared; with false
     * only that row refreshes.
     */
    @Override
    public void onRemoveSpan(TextSpan textSpan, boolean showPanel) {
        int position = pageAdapter.getPositionById(textSpan.getText_id());
        Text textInfo = pageAdapter.getModel(position);
        textInfo.getTextSpanList().clear();

        if (showPanel) {
            actionPanelViewScroller.hide();
        }
        List<TextSpan> spanList = textSpanDBService.removeSpan(textSpan);
        textInfo.getTextSpanList().addAll(spanList);

        if (showPanel) {
            hidePanelsBySpan();
        } else {
            pageAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void startInitService(int page) {
        if(getActivity()==null){
            return;
        }
        // Switches to the UI thread before touching views, then shows the button's progress after
        // 300 ms; exceptions there are ignored.
        getActivity().runOnUiThread(() -> {
            if (soundButtonHolder != null && soundButtonHolder.getSoundButton() != null) {
                soundButtonHolder.getSoundButton().postDelayed(() -> {
                    try {
                        soundButtonHolder.showProgress();
                    } catch (Exception e) {//empty
                    }
                }, 300);
            }
        });

    }

    @Override
    public void completeInitService(int page) {


        if(getActivity()==null){
            return;
        }

        // Rechecks the activity on the UI thread, since it may have gone between scheduling and
        // running.
        getActivity().runOnUiThread(() -> {
            if (getActivity() == null) {
                return;
            }

            if (soundButtonHolder == null || soundButtonHolder.getSoundButton() == null) {
                return;
            }

            soundButtonHolder.getSoundButton().postDelayed(() -> {
                try {
                    soundButtonHolder.hideProgress();
                } catch (Exception e) {
                    // empty
                }
            }, 300);
        });

    }

    /**
     * Selects only the verse with the given rank, points the sound button at it and switches the
     * button to its playing look. onSoundNextVerseEvent has already done the same selection just
     * before calling this.
     */
    public void onNextVerse(int page, int rank) {

        PageFragment.this.getActivity().runOnUiThread(() -> {
            Text text = pageAdapter.getModelBySelectRank(rank);
            if (text == null) {
                return;
            }

            pageAdapter.clearSelectSet();
            pageAdapter.onItemClickEvent(rank);

            Text selectModel = pageAdapter.getActionModel();

            actionPanelViewScroller.hide();
            soundButtonHolder.setRank(selectModel.getRank());
            pageAdapter.notifyDataSetChanged();
            soundButtonHolder.preparePlayBackground();
        });

    }

    @Override
    public void onPauseSound(int page) {
        if (getActivity() == null) {
            return;
        }
        // The holder is checked again inside the delayed task because onDestroy can null it within
        // the 300 ms.
        getActivity().runOnUiThread(() -> {
            if (soundButtonHolder == null) {
                return;
            }
            if (soundButtonHolder != null && soundButtonHolder.getSoundButton() != null) {
                soundButtonHolder.getSoundButton().postDelayed(() -> {
                    try {
                        if (soundButtonHolder != null) {
                            soundButtonHolder.preparePauseBackground();
                            soundButtonHolder.prepareRepeatPauseBackground();
                        }
                    } catch (Exception e) {//empty
                    }
                }, 300);
            }
        });
    }

    /**
     * Clears the selection and panels on the UI thread when playback stops on this page.
     */
    public void onStopPage(int page) {
        PageFragment.this.getActivity().runOnUiThread(() -> {
            clearSelected();
            actionPanelViewScroller.hide();
            pageAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onPlayError(String error) {
        // Posted through the container so the dialog opens on the UI thread; the error text is not
        // shown.
        pageContainer.post(() -> SoundPlayErrorDialog.show(getActivity()));
    }

    @Override
    public void onDestroy() {
        // Unregistered first, so SoundHelper stops delivering verse callbacks to this page.
        SoundHelper.getInstance().clearSoundVerseListener(positionPage);
        if (bottomPanelHolder != null) {
            bottomPanelHolder.clearAnimations();
            bottomPanelHolder.clearListeners();
            bottomPanelHolder.setPanelListener(null);
            bottomPanelHolder = null;
        }
        if (soundButtonHolder != null) {
            soundButtonHolder.setSoundInitListener(null);
            soundButtonHolder.setSoundPlayListener(null);
            soundButtonHolder.clearClickListeners();
            soundButtonHolder = null;
        }
        listener = null;

        if (pageAdapter != null) {
            pageAdapter.clear();
            pageAdapter.notifyDataSetChanged();
            pageAdapter = null;
        }

        if (pageRecyclerView != null) {

            // decorationList is still null when initActions returned early for a negative page
            // position.
            if (decorationList == null) {
                decorationList = new ArrayList<>();
            }
            for (RecyclerView.ItemDecoration decoration : decorationList) {
                pageRecyclerView.removeItemDecoration(decoration);
            }
            decorationList.clear();

            pageRecyclerView.setAdapter(null);
            pageRecyclerView.destroyDrawingCache();
            pageRecyclerView.removeAllViewsInLayout();
        }

        if (actionPanelViewScroller != null) {
            actionPanelViewScroller.clearListeners();
            actionPanelViewScroller.setActionPanelListener(null);
            actionPanelViewScroller.setRecyclerView(null);
            pageContainer.removeView(actionPanelViewScroller);
        }
        // Nulling the views and services makes late callbacks fall into their null checks.
        pageRecyclerView = null;
        actionPanelViewScroller = null;

        textDBService = null;
        statisticsDBService = null;

        layoutManager = null;
        chapter = null;


        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaySoundEvent event) {
        // No page filter: every page fragment hides its action panel when sound starts.
        hideActionPanelByPlay();
    }

    private void hideActionPanelByPlay() {
        if (actionPanelViewScroller == null) {
            return;
        }
        actionPanelViewScroller.hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoundStopPageEvent event) {
        if(getActivity()==null){
            return;
        }
        // Only the page whose playback stopped clears its selection.
        if (event.getPage() == positionPage) {
            onStopPage(event.getPage());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoundNextVerseEvent event) {
        if(getActivity()==null){
            return;
        }

        if (event.getPage() == positionPage) {

            getActivity().runOnUiThread(() -> {
                if (getActivity() == null) {
                    return;
                }
                try {
                    // Exceptions from the verse change are ignored, so a page torn down
                    // mid-playback does not crash.
                    onSoundNextVerseEvent(event);
                } catch (Exception e) {
                    // empty
                }
            });
        }

    }

    /**
     * The rank is used as a one-based row, so row nextRank - 1 is targeted. With first visible row
     * 10, rank 12 (row 11) stays put, rank 16 (row 15, more than three below the first row)
     * scrolls with a 40 px offset, and rank 9 (row 8, above the first row) scrolls as well.
     */
    private void onSoundNextVerseEvent(SoundNextVerseEvent event) {
        updateBackPressedListener();

        scrollByEvent(event);
        int nextRank = event.getNextPosition();
        pageAdapter.clearSelectSet();
        pageAdapter.onItemClickEvent(nextRank);

        Text selectModel = pageAdapter.getActionModel();

        actionPanelViewScroller.hide();

        soundButtonHolder.setRank(selectModel.getRank());

        pageAdapter.notifyDataSetChanged();
        showButtonPanel();
        soundButtonHolder.preparePlayBackground();
        onNextVerse(event.getPage(), nextRank);
        int first = layoutManager.findFirstVisibleItemPosition();
        if ((nextRank - 1) > first + 3 || nextRank - 1 < first) {
            layoutManager.scrollToPositionWithOffset(nextRank - 1, 40);
        }
    }

    private void showButtonPanel() {
        updateSoundButtons();
        bottomPanelHolder.showPanel();
    }

    /**
     * Shows the sound button now and again after 3500 ms, unless the fragment has been detached or
     * its fields cleared by then.
     */
    private void updateSoundButtons() {
        soundButtonHolder.showButton();

        bottomPanel.postDelayed(() -> {
            if (isDetached() || bottomPanel == null || soundButtonHolder == null) return;

            soundButtonHolder.showButton();
        }, 3500);
    }

    private void scrollByEvent(SoundNextVerseEvent event) {
        if (event.isNextPage()) {
            // When playback moves on to the next page, that page's list is reset to the top after
            // 600 ms.
            pageRecyclerView.postDelayed(() -> {
                if (getActivity() != null && pageRecyclerView != null) {
                    pageRecyclerView.scrollToPosition(0);
                    pageRecyclerView.setScrollY(0);
                }
            }, 600);
        }
    }

    @Override
    public void onSoundPlay(int rank) {
        if (getActivity() == null || pageAdapter == null) {
            return;
        }

        // Replaces any selection with the verse that starts playing and hides the action panel.
        pageAdapter.clearSelectSet();
        pageAdapter.onItemClickEvent(rank);

        Text selectModel = pageAdapter.getActionModel();

        actionPanelViewScroller.hide();

        soundButtonHolder.setRank(selectModel.getRank());

        pageAdapter.notifyDataSetChanged();
    }

    @Override
    public Set<Integer> getSelectedSoundRepeatSet() {
        return pageAdapter.getSelectedSet();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideSelectedEvent event) {
        // Acts only on the current page and only while something is selected.
        if (positionPage == event.getCurrentPage() && pageAdapter != null && !pageAdapter.isEmptySelectedSet()) {
            hideSelected();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnOpenFragmentEvent event) {
        // Selections stay while sound is playing, so the highlighted verse still tracks playback.
        if (SoundHelper.getInstance().isPlay()) return;
        hideSelected();
    }

    private void hideSelected() {
        if (actionPanelViewScroller == null || bottomPanelHolder == null) {
            return;
        }

        actionPanelViewScroller.hide();
        hidePanelsBySpan();
        bottomPanelHolder.hidePanel();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsChangeEvent event) {
        if (pageAdapter != null) {
            // Rebinds every row so that changed display settings take effect.
            pageAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatePagePositionEvent event) {
        updatePagePosition();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncCompleteEvent event) {
        showProgress();
        updateCompleteButtonState();

        updateCompleteReadButton();

        // Reloads the verses from textDBService after a sync; updateAdapter then applies any
        // pending back-stack scroll.
        addDisposable(
                textDBService.getPageModelsObservable(chapter.getId(), chapter.getNum())
                        .compose(RxUtil.applyNetSchedulers())
                        .subscribe(
                                textList -> updateAdapter(textList)
                        ));
    }

    private void updateAdapter(List<Text> textList) {

        hideProgress();
        if (pageRecyclerView == null || pageAdapter == null) {
            return;
        }

        pageAdapter.setTextList(textList);
        pageAdapter.notifyDataSetChanged();
        // Applied after the new list is bound, so the pending target position exists in the
        // adapter.
        updatePagePosition();
    }

    @Override
    public void updateSoundPlay(boolean isPlay) {
        if (getActivity() == null || pageAdapter == null) {
            return;
        }

        // No refresh in text-selection mode or while the bottom panel is hidden.
        if (actionPanelViewScroller.isSelectableMode()) {
            return;
        }
        if (bottomPanelHolder == null || !bottomPanelHolder.isShow()) {
            return;
        }

        try {
            pageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // empty
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnPageChangeEvent event) {

        if (layoutManager == null || positionPage != event.getPosition()) {
            return;
        }
        // Skipped when this page becomes current already scrolled to the top; otherwise nested
        // scrolling is off for 300 ms.
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            return;
        }
        pageRecyclerView.setNestedScrollingEnabled(false);
        pageRecyclerView.postDelayed(() -> {
            if (pageRecyclerView == null) {
                return;
            }
            pageRecyclerView.setNestedScrollingEnabled(true);
        }, 300);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clears everything, including what the superclass saved, so none of it is restored.
        outState.clear();
    }

}
