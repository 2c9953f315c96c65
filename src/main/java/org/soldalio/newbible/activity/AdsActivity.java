package org.soldalio.newbible.activity;

import amplified.bible.version.R;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.ad.AdMode;
import org.soldalio.newbible.analytics.AnalyticsModule;
import org.soldalio.newbible.dialog.AdsLoadErrorDialog;
import org.soldalio.newbible.event.PurchaseNoAdEvent;
import org.soldalio.newbible.event.UpdateAdMenuEvent;

/**
 * Ad banner and no-ads purchase of the main screen.
 * Stand-in: there is no ad network and no billing here. No banner ever loads, and the no-ads
 * purchase always answers unpaid. The app's own ad mode (Settings.checkAdMode) keeps ads off.
 */
public abstract class AdsActivity extends LeftMenuActivity {

    private View adContainer;

    @Override
    protected void mapViews() {
        super.mapViews();
        // resumeAds uses adContainer, so the view is found before that call.
        adContainer = findViewById(R.id.adContainer);
        resumeAds();
    }

    /**
     * Hides the banner and logs why: 4 when the ad mode turns ads off, 2 when the user has no
     * ads, 3 when ads are on but none could be loaded (always so with this stand-in).
     */
    protected void resumeAds() {
        adContainer.setVisibility(View.GONE);
        // MODE2 logs 4. Any other reason for having no ads logs 2.
        if (settings.isNoAdvertising()) {
            AnalyticsModule.logHideAd(settings.getAdMode() == AdMode.MODE2 ? 4 : 2);
        } else {
            AnalyticsModule.logHideAd(3);
        }
    }

    /**
     * Consent stand-in: the location is unknown, so ad requests are non-personalized.
     */
    protected void checkRequestLocationInEeaOrUnknown() {
        // Users who see no ads skip the consent setting entirely.
        if (settings.isNoAdvertising()) return;
        // Value 1 marks ad requests as non-personalized.
        settings.setNonPersonalizedAds(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseNoAdEvent event) {
        // The drawer is closed whether or not the purchase went through.
        closeNavigationDrawer();
        if (!isPurchased(event.getProductId())) {
            AdsLoadErrorDialog.show(this);
        }
        // The ads menu is refreshed in both outcomes, so it shows the current purchase state.
        EventBus.getDefault().post(new UpdateAdMenuEvent());
    }

    /**
     * Billing stand-in: nothing is ever paid.
     */
    private boolean isPurchased(String productId) {
        return false;
    }
}
