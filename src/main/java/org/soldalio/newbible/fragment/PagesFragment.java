/*
 * Shows the book as swipeable pages in a custom ViewPager, with the current chapter's title and
 * number in the toolbar and a content overlay (ContentViewHolder) opened from the toolbar's
 * content button. initActions takes the page count from ChapterCache or from a database query, and
 * setAdapter then builds the adapter and jumps to the last page stored in settings. Each page
 * selection posts OnPageChangeEvent, refreshes the title, and on a background thread saves the
 * page and keeps audio playback in step. The sound listener works the other way: it moves the
 * pager to the page being read and posts verse events. Whether the overlay is open, and which
 * chapter it shows, is saved in the instance bundle and restored in onCreateView.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.pager.PageFragmentAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dialog.WaitAudioDialog;
import org.soldalio.newbible.event.DrawerOpenedEvent;
import org.soldalio.newbible.event.HideSelectedEvent;
import org.soldalio.newbible.event.OnPageChangeEvent;
import org.soldalio.newbible.event.PagesSwipeHintHideEvent;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.event.ShowAudioWaitDialogEvent;
import org.soldalio.newbible.event.SoundNextVerseEvent;
import org.soldalio.newbible.event.SoundStopPageEvent;
import org.soldalio.newbible.event.UpdatePagePositionEvent;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.service.db.ChapterDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.listener.page.SoundPageListener;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.view.VectorCompatTextView;
import org.soldalio.newbible.view.ViewPagerCustomDuration;
import org.soldalio.newbible.view.animation.ContentTitlePageAnimator;
import org.soldalio.newbible.view.content.ContentViewHolder;
import org.soldalio.newbible.view.impl.OnPageChangeListenerImpl;

public class PagesFragment extends BaseFragment {

    /**
     * Bundle keys for the overlay state; onSaveInstanceState writes them and onCreateView reads
     * them back.
     */
    private static final String CONTENT_SHOW = "contentShow";
    private static final String CONTENT_CHAPTER_ID = "contentChapterId";
    private static final String CONTENT_CHAPTER_NUM = "contentChapterNum";
    private static final String CONTENT_CHAPTER_TITLE = "contentChapterTitle";

    @BindView(R.id.pagesViewPager)
    ViewPagerCustomDuration pagesViewPager;

    @BindView(R.id.contentContainer)
    View contentContainer;

    private PageFragmentAdapter adapter;
    /**
     * Set from the toolbar in initMainToolbar; it stays null until then, which initToolbar and
     * updateTitle both check.
     */
    VectorCompatTextView toolbarTitle;
    private View contentView;
    private ContentViewHolder contentViewHolder;
    private ChapterDBService chapterDBService;
    private SoundPageListener soundPageListener;
    /**
     * True while onNextSoundPageUiThread moves the pager for audio, so onPageSelected skips
     * PowerManagerService.start for that change; it is cleared 500 ms later.
     */
    private boolean lockPowerManager = false;
    /**
     * Set once the title animation has run, so updateTitle shows the title in bold; onContentClick
     * clears it through clearCustomTitleViewStyle.
     */
    private boolean customTitleView = false;
    /**
     * Last title built by updateTitle, kept so clearCustomTitleViewStyle can set it again as plain
     * text.
     */
    private String currentTitle = "";

    @Override
    public void initToolbar(Toolbar toolbar) {
        inflateToolbarMenu(toolbar);
        if (toolbarTitle != null) updateTitle();
    }

    public void inflateToolbarMenu(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.inflateMenu(R.menu.menu_pages);
        // The toolbar's own title is emptied because the chapter title is shown in the custom
        // toolbarTitle view.
        mToolbar.findViewById(R.id.contentView).setVisibility(View.VISIBLE);
        mToolbar.setTitle("");
        initMainToolbar();
    }

    private void initMainToolbar() {
        toolbarTitle = mToolbar.findViewById(R.id.toolbarTitle);
        preparePageToolbarState();
        toolbarTitle.setPaintFlags(toolbarTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        contentView = mToolbar.findViewById(R.id.contentView);
        View favoritesButton = mToolbar.findViewById(R.id.favoritesButton);
        View searchButton = mToolbar.findViewById(R.id.searchButton);
        // Click subscriptions are handed to addDisposable; each button is wired only if the
        // toolbar layout contains it.
        if (contentView != null) addDisposable(RxView.clicks(contentView).subscribe(aVoid -> onContentClick()));
        if (favoritesButton != null) {
            addDisposable(RxView.clicks(favoritesButton).subscribe(aVoid -> {
                // Both buttons clear the back stack before opening their target fragment.
                BackStackService.getInstance().clear();
                mNavigationHandler.openFragment(FoldersListFragment.class, true, null);
            }));
        }
        if (searchButton != null) {
            addDisposable(RxView.clicks(searchButton).subscribe(aVoid -> {
                BackStackService.getInstance().clear();
                mNavigationHandler.openFragment(SearchFragment.class, true, null);
            }));
        }
    }


    private void preparePageToolbarState() {
        int color = R.color.toolbar_icon_color;
        // Night mode switches both the text colour and the drawable tint to the _n colour.
        if (!settings.isDayMode()) color = R.color.toolbar_icon_color_n;
        toolbarTitle.setTextColor(ContextCompat.getColor(toolbarTitle.getContext(), color));
        toolbarTitle.setDrawableCompatColor(ContextCompat.getColor(toolbarTitle.getContext(), color));
    }

    @Override
    protected int getBackgroundColor() {
        return settings.getPageBgColor();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_pages;
    }

    @Override
    protected void initActions() {
        initListeners();
        ScreenUtil.hideKeyboard(getActivity());
        // A page count already in ChapterCache lets the adapter be set at once, skipping the
        // database query.
        int pageCount = ChapterCache.getInstance().getPageCount();
        if (pageCount > 0) {
            setAdapter(pageCount);
        } else {
            // Otherwise the count is loaded on the RxUtil.applyNetSchedulers schedulers, and
            // setAdapter runs when the result arrives.
            chapterDBService.getPagesCountObservable()
                    .compose(RxUtil.applyNetSchedulers())
                    .subscribe(this::setAdapter);
        }

        pagesViewPager.setScrollDurationFactor(4);
        // The keyboard is hidden again here and once more 500 ms later; the delayed call is
        // skipped if pagesViewPager is null by then.
        ScreenUtil.hideKeyboard(getActivity());
        pagesViewPager.postDelayed(() -> {
            if (pagesViewPager != null) ScreenUtil.hideKeyboard(getActivity());
        }, 500);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // The toolbar views are looked up again here, and the content click is wired before any
        // state is restored.
        initMainToolbar();
        // The callback runs when the content overlay closes: it restores the toolbar and drawer
        // that onContentClick hid, and returns to the saved page if returnToSavedPage is true.
        contentViewHolder = new ContentViewHolder(contentContainer, returnToSavedPage -> {
            if (returnToSavedPage) moveToNewPosition();
            setToolbarShadowVisibility(true);
            mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVER);
            mToolbar.setVisibility(View.VISIBLE);
            mNavigationHandler.lockDrawer(false);
            // Hands the back-press handling back to the overlay holder once the toolbar is visible
            // again.
            mNavigationHandler.setBackPressedListener(contentViewHolder);
        });
        // Restoring only goes ahead when the bundle says the overlay was open. It then opens the
        // sub-chapter view if the chapter id is at least 1, and also the text view if the chapter
        // number is at least 1; for example, id 5 with number 0 opens the sub-chapter view only.
        if (savedInstanceState == null) return;
        if (!savedInstanceState.getBoolean(CONTENT_SHOW, false)) return;
        onContentClick();
        // The back listener is set again 100 ms after onContentClick set it; the null check covers
        // a navigation handler that is gone by then.
        contentView.postDelayed(() -> {
            if (mNavigationHandler != null) mNavigationHandler.setBackPressedListener(contentViewHolder);
        }, 100);
        long chapterId = savedInstanceState.getLong(CONTENT_CHAPTER_ID, 0);
        if (chapterId < 1) return;
        String chapterTitle = savedInstanceState.getString(CONTENT_CHAPTER_TITLE);
        contentViewHolder.openSubChapterView(chapterId, chapterTitle);
        int chapterNum = savedInstanceState.getInt(CONTENT_CHAPTER_NUM, 0);
        if (chapterNum < 1) return;
        contentViewHolder.openTextChapterView(chapterId, chapterTitle, chapterNum);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PagesSwipeHintHideEvent event) {
        animateContentButton();
    }

    /**
     * Runs only while the settings flag is on, and the delayed block turns the flag off and saves
     * it, so the animation plays once. The block gives up if the activity or contentView is gone
     * after the 1 s delay.
     */
    private void animateContentButton() {
        if (!settings.isAnimateContentTitle()) return;
        contentView.postDelayed(() -> {
            if (getActivity() == null || contentView == null) return;
            customTitleView = true;
            settings.setAnimateContentTitle(false);
            settings.save();
            new ContentTitlePageAnimator(toolbarTitle).start();
        }, 1000);
    }

    private void initListeners() {
        initSoundPageListener();
        // The offscreen page limit is raised to 3 only after 3 s; the null check covers a view
        // that is gone by then.
        pagesViewPager.postDelayed(() -> {
            if (pagesViewPager != null) pagesViewPager.setOffscreenPageLimit(3);
        }, 3000);

        // initActions calls this method first, so chapterDBService is set before the page count
        // query below uses it.
        chapterDBService = DaoServiceFactory.getInstance().getService(ChapterDBService.class);
        pagesViewPager.addOnPageChangeListener(new OnPageChangeListenerImpl() {
            @Override
            public void onPageSelected(int position) {
                if (!lockPowerManager) {
                    PowerManagerService.getInstance().start();
                }

                // Selecting a page other than the saved last page clears the back stack; landing
                // on the saved page, as moveToNewPosition does, keeps it.
                if (position != settings.getLastPage()) BackStackService.getInstance().clear();
                // Dropping the back listener detaches the overlay holder when the user swipes.
                if (mNavigationHandler != null) mNavigationHandler.setBackPressedListener(null);
                EventBus.getDefault().post(new OnPageChangeEvent(position));
                updateTitle();
            }
        });

    }

    /**
     * Does nothing until both the pager and the adapter exist. The title is the chapter title, a
     * space and the chapter number, so title "John" with number 3 gives "John 3". The thread then
     * saves the current page as the last page, creates the sound listener again if it is null,
     * pauses audio when it is on another page, and records the chapter id in LastChaptersService.
     */
    private void updateTitle() {
        if (pagesViewPager == null || adapter == null) return;
        Chapter chapter = ChapterCache.getInstance().getByPagePosition(pagesViewPager.getCurrentItem());
        if (toolbarTitle != null && chapter != null) {
            currentTitle = chapter.getTitle() + " " + chapter.getNum();
            if (customTitleView)
                toolbarTitle.setText(Html.fromHtml("<b>" + currentTitle + "</b>"));
            else
                toolbarTitle.setText(currentTitle);
        }
        new Thread(() -> {
            int currentPage = pagesViewPager.getCurrentItem();
            savePagePosition();
            if (soundPageListener == null) {
                initSoundPageListener();
            }

            if (SoundHelper.getInstance().getCurrentPage() != currentPage) SoundHelper.getInstance().pause();
            if (chapter != null) LastChaptersService.getInstance().putChapterID(chapter.getId());
            System.gc();
        }).start();


    }

    /**
     * If building or attaching the adapter throws, the exception is dropped; when adapter is still
     * null the method returns without touching the title.
     */
    protected void setAdapter(int pageCount) {
        try {
            adapter = new PageFragmentAdapter(getChildFragmentManager(), pageCount);
            pagesViewPager.setAdapter(adapter);
            // Jumps to the saved last page, with a 1000 ms delay before UpdatePagePositionEvent
            // instead of the default 600 ms.
            moveToNewPosition(1000);
        } catch (Exception ex) {
        }
        if (adapter == null) return;
        updateTitle();
    }

    public void moveToNewPosition() {
        moveToNewPosition(600);
    }

    public void moveToNewPosition(long delay) {
        // smoothScroll false jumps straight to the page; the event is posted only after the delay.
        pagesViewPager.setCurrentItem(settings.getLastPage(), false);
        pagesViewPager.postDelayed(() -> EventBus.getDefault().post(new UpdatePagePositionEvent(true)), delay);
    }


    /**
     * Clears the bold title style first, then does nothing more if the holder was already nulled
     * in onDestroy. Otherwise it hides the toolbar and its shadow, switches to OVERLAP mode, locks
     * the drawer and routes back presses to the overlay; the holder callback in onCreateView
     * undoes each step.
     */
    private void onContentClick() {
        if (customTitleView) clearCustomTitleViewStyle();
        if (contentViewHolder == null) return;
        BackStackService.getInstance().clear();
        setToolbarShadowVisibility(false);
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);
        mToolbar.setVisibility(View.GONE);
        contentViewHolder.show();
        mNavigationHandler.lockDrawer(true);
        mNavigationHandler.setBackPressedListener(contentViewHolder);

    }

    private void clearCustomTitleViewStyle() {
        customTitleView = false;
        // Title size goes back to 20 sp, and the title is set as plain text without the bold
        // markup.
        toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        toolbarTitle.setText(currentTitle);
    }

    private void savePagePosition() {
        settings.setLastPage(pagesViewPager.getCurrentItem());
        settings.save();
    }


    /**
     * The listener ignores callbacks once the activity is gone and moves the work to the UI
     * thread; it is registered with SoundHelper only after 1500 ms.
     */
    private void initSoundPageListener() {
        soundPageListener = (page, pos) -> {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> onNextSoundPageUiThread(page, pos));
        };
        pagesViewPager.postDelayed(() -> SoundHelper.getInstance().setSoundPageListener(soundPageListener), 1500);
    }

    private void onNextSoundPageUiThread(int page, int pos) {
        boolean delayedChangePage = false;
        // Clamps the audio page to the last index, so with 10 pages a page of 12 becomes 9. If
        // that differs from the current page, the pager moves after 200 ms with lockPowerManager
        // set.
        int checkPage = Math.min(adapter.getCount() - 1, page);
        int currentItem = pagesViewPager.getCurrentItem();
        if (checkPage != pagesViewPager.getCurrentItem()) {
            delayedChangePage = true;
            lockPowerManager = true;
            pagesViewPager.postDelayed(() -> pagesViewPager.setCurrentItem(checkPage), 200);
        }

        final boolean finalDelayedChangePage = delayedChangePage;
        // After 500 ms it posts SoundStopPageEvent for the page being left (only if the page
        // changed), then SoundNextVerseEvent with the unclamped page and the delayed flag, and
        // releases the power lock.
        pagesViewPager.postDelayed(() -> {
            if (adapter == null) return;
            if (checkPage != currentItem)
                EventBus.getDefault().post(new SoundStopPageEvent(currentItem));
            EventBus.getDefault().post(new SoundNextVerseEvent(pos, page, finalDelayedChangePage));
            lockPowerManager = false;
        }, 500);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the current audio page and position through the listener, so the pager catches
        // up with playback that went on while the fragment was paused.
        if (SoundHelper.getInstance().isPlay() && soundPageListener != null) {
            soundPageListener.onNextSoundPage(SoundHelper.getInstance().getCurrentPage(), SoundHelper.getInstance().getCurrentPosition());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawerOpenedEvent event) {
        if (pagesViewPager != null && pagesViewPager.getCurrentItem() >= 0) {
            EventBus.getDefault().post(new HideSelectedEvent(pagesViewPager.getCurrentItem()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(SettingsChangeEvent changeEvent) {
        updateBackgroundColor();
    }

    @Override
    public void onDestroy() {
        // Detaches the listener from SoundHelper, then pauses and clears audio, so playback does
        // not outlive the pages screen.
        soundPageListener = null;
        contentViewHolder = null;
        SoundHelper.getInstance().setSoundPageListener(null);
        SoundHelper.getInstance().pause();
        SoundHelper.getInstance().clear();
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // contentViewHolder must be non-null here; it is created in onCreateView and nulled only
        // in onDestroy.
        outState.putBoolean(CONTENT_SHOW, contentViewHolder.isShow());
        outState.putLong(CONTENT_CHAPTER_ID, contentViewHolder.getChapterId());
        outState.putInt(CONTENT_CHAPTER_NUM, contentViewHolder.getChapterNum());
        outState.putString(CONTENT_CHAPTER_TITLE, contentViewHolder.getChapterTitle());
        super.onSaveInstanceState(outState);
        // Removes the support library's saved child fragment state after super writes it, so the
        // pager's child fragments are not restored from the bundle.
        outState.remove("android:support:fragments");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowAudioWaitDialogEvent event) {
        WaitAudioDialog.show(getActivity());
    }
}
