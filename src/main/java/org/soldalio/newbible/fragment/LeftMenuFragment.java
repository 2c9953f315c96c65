/*
 * Builds the navigation drawer menu. initActions wires each row to one of four actions: a fragment
 * switch through mNavigationHandler, the share dialog, an EventBus purchase request, or a
 * day/night toggle. It also tints the header image, cross and title for the current mode. Menu
 * navigation first clears BackStackService and DailyReadingCache. It then only closes the drawer
 * when the requested fragment already fills R.id.container, and opens the fragment otherwise. The
 * day/night toggle runs initActions again after a delay so listeners and colors are rebuilt for
 * the new mode, and two event handlers keep the no-ads row in step with settings.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.dialog.ShareAppDialog;
import org.soldalio.newbible.event.HideAdEvent;
import org.soldalio.newbible.event.PurchaseNoAdEvent;
import org.soldalio.newbible.event.ReopenBaseFragmentEvent;
import org.soldalio.newbible.event.UpdateAdMenuEvent;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.cache.DailyReadingCache;
import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class LeftMenuFragment extends BaseFragment {


    @BindView(R.id.itemsContainer)
    View itemsContainer;

    @BindView(R.id.menuNoAdView)
    View menuNoAdView;

    @BindView(R.id.menuReadingPlanView)
    View menuReadingPlanView;

    @BindView(R.id.menuDailyVerseView)
    View menuDailyVerseView;

    @BindView(R.id.menuFavoritesView)
    View menuFavoritesView;

    @BindView(R.id.menuCommonNotesView)
    View menuCommonNotesView;

    @BindView(R.id.menuDayNightView)
    View menuDayNightView;

    @BindView(R.id.menuSettingsView)
    View menuSettingsView;

    @BindView(R.id.menuStatisticsView)
    View menuStatisticsView;

    @BindView(R.id.menuSynchronizationView)
    View menuSynchronizationView;

    @BindView(R.id.menuShareView)
    View menuShareView;

    @BindView(R.id.menuFeedbackView)
    View menuFeedbackView;

    @BindView(R.id.photoMenuImageView)
    ImageView photoMenuImageView;

    @BindView(R.id.crossImage)
    ImageView crossImage;

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_menu;
    }

    /**
     * initActions can run more than once, since onDayNightClick calls it again; each
     * setOnClickListener replaces the earlier listener, so rows never collect duplicate handlers.
     */
    @Override
    protected void initActions() {
        updateAdMenuState();

        // Share and synchronization rows are forced visible here, whatever visibility the layout
        // gives them.
        menuShareView.setVisibility(View.VISIBLE);
        menuSynchronizationView.setVisibility(View.VISIBLE);
        // No purchase starts here; a PurchaseNoAdEvent carrying the literal id is posted on the
        // default EventBus for whatever subscriber handles it.
        menuNoAdView.setOnClickListener(v -> EventBus.getDefault().post(new PurchaseNoAdEvent("no_ads_amplified")));

        menuReadingPlanView.setOnClickListener(v -> onMenuClick(DailyReadingFragment.class));
        menuDailyVerseView.setOnClickListener(v -> onMenuClick(DailyVerseFragment.class));
        menuFavoritesView.setOnClickListener(v -> onMenuClick(FoldersListFragment.class));
        menuCommonNotesView.setOnClickListener(v -> onMenuClick(NotesListFragment.class));
        menuDayNightView.setOnClickListener(v -> onDayNightClick());
        menuSettingsView.setOnClickListener(v -> onMenuClick(SettingsFragment.class));
        menuStatisticsView.setOnClickListener(v -> onMenuClick(StatisticsFragment.class));
        menuSynchronizationView.setOnClickListener(v -> onMenuClick(SynchronizationFragment.class));
        menuShareView.setOnClickListener(v -> {
            mNavigationHandler.closeNavigationDrawer();
            ShareAppDialog.show(getActivity());
        });
        menuFeedbackView.setOnClickListener(v -> onMenuClick(FeedbackFragment.class));

        // Image, cross tint and title color are chosen again from settings.isDayMode() on every
        // call, which lets the delayed re-run after a mode switch repaint them.
        photoMenuImageView.setImageResource(settings.isDayMode() ? R.drawable.menu_day_image : R.drawable.menu_night_image);
        ColorUtil.getInstance().setColorState(crossImage, settings.isDayMode() ? R.color.menu_cross : R.color.menu_cross_n);
        ColorUtil.getInstance().setTextColor(titleTextView, settings.isDayMode()? R.color.menu_title_text : R.color.menu_title_text_n);

        updateSettingsColor();
    }

    /**
     * Every menu row uses this overload, so withChangeBackStack is always false from this class.
     */
    private void onMenuClick(Class<? extends BaseFragment> fragmentClazz) {
        onMenuClick(fragmentClazz, false);
    }

    private void onMenuClick(Class<? extends BaseFragment> fragmentClazz, boolean withChangeBackStack) {
        // The back stack and daily reading cache are cleared even when the target is already
        // showing and only the drawer closes.
        clearBackStack();

        // isInstance also matches subclasses, and a null open fragment gives false, so an empty
        // container always opens the target.
        if (fragmentClazz.isInstance(getOpenFragment())) {
            mNavigationHandler.closeNavigationDrawer();
        } else {
            mNavigationHandler.openFragment(fragmentClazz, true, null, withChangeBackStack);
        }
    }

    private Fragment getOpenFragment() {
        return getFragmentManager().findFragmentById(R.id.container);
    }

    private void clearBackStack() {
        BackStackService.getInstance().clear();
        DailyReadingCache.clear();
    }

    /**
     * The mode flips and cached bitmaps are dropped before anything redraws, so content rebuilt
     * afterwards uses the new mode.
     */
    private void onDayNightClick() {
        mNavigationHandler.closeNavigationDrawer();
        settings.changeDayMode();
        BitmapSpanUtil.getInstance().clearBitmapCache();
        // After 300 ms the background is updated and ReopenBaseFragmentEvent(true) is posted.
        // initActions then re-applies icons, colors and listeners for the new mode.
        photoMenuImageView.postDelayed(() -> {
            updateBackgroundColor();
            EventBus.getDefault().post(new ReopenBaseFragmentEvent(true));
            initActions();
        }, 300);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideAdEvent event) {
        menuNoAdView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAdMenuEvent event) {
        updateAdMenuState();
    }

    private void updateAdMenuState() {
        menuNoAdView.setVisibility(settings.isShowAdvertisingMenu() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void updateSettingsColor() {
        // Each listed row and the items container are recolored for the current mode; a row added
        // to the layout must be listed here to follow the theme.
        ColorUtil.prepareIconModeColor(menuReadingPlanView);
        ColorUtil.prepareIconModeColor(menuDailyVerseView);
        ColorUtil.prepareIconModeColor(menuFavoritesView);
        ColorUtil.prepareIconModeColor(menuCommonNotesView);
        ColorUtil.prepareIconModeColor(menuDayNightView);
        ColorUtil.prepareIconModeColor(menuSettingsView);
        ColorUtil.prepareIconModeColor(menuStatisticsView);
        ColorUtil.prepareIconModeColor(menuSynchronizationView);
        ColorUtil.prepareIconModeColor(menuShareView);
        ColorUtil.prepareIconModeColor(menuFeedbackView);

        SettingsTextStyleUtil.prepareSettingsTextColor(itemsContainer);
    }
}
