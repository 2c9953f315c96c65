/*
 * Main screen, using PagesFragment as the base fragment for the drawer navigation it inherits. On
 * creation it starts network observation and ad dialog loading. It also starts a five-minute timer
 * that writes a backup while NEED_SAVE_BACKUP is set, and may show a one-time splash. When the
 * splash ends it schedules notification checks and picks at most one of the rate-us, share or ad
 * dialogs. Intents with a mode extra open the daily reading or daily verse fragment over the root.
 * Back presses return into a remembered flow before falling back to the inherited behaviour.
 */
package org.soldalio.newbible.activity;

import amplified.bible.version.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import io.reactivex.Observable;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.appad.AppAdService;
import org.soldalio.newbible.appad.AppAdStorage;
import org.soldalio.newbible.dialog.BackupHintDialog;
import org.soldalio.newbible.dialog.RateUsDialog;
import org.soldalio.newbible.dialog.ShareDialog;
import org.soldalio.newbible.event.OnMainActivityResultEvent;
import org.soldalio.newbible.event.PagesSwipeHintHideEvent;
import org.soldalio.newbible.event.ReopenBaseFragmentEvent;
import org.soldalio.newbible.event.ShowBackupHintEvent;
import org.soldalio.newbible.event.ShowToastEvent;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.fragment.DailyReadingFragment;
import org.soldalio.newbible.fragment.DailyVerseFragment;
import org.soldalio.newbible.fragment.FoldersListFragment;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.fragment.SearchFragment;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.service.auth.FirebaseAuthService;
import org.soldalio.newbible.service.backup.BackupService;
import org.soldalio.newbible.service.db.cache.StatisticsCache;
import org.soldalio.newbible.service.net.NetworkService;
import org.soldalio.newbible.service.notifications.NotificationMode;
import org.soldalio.newbible.service.notifications.NotificationService;
import org.soldalio.newbible.service.notifications.work.NonUsageNotificationWorker;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.SoundService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.view.holder.PagesSwipeHintHolder;

public class MainActivity extends AdsActivity {
    static {
        // Runs once when the class loads, before any instance inflates vector drawables from
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Read by LaunchActivity to show a free-space error instead of opening this activity.
     */
    public static boolean copyDbError;
    /**
     * Every branch of showSplashEnd sets this to false, so the ad dialog can appear at most once
     * while the class stays loaded.
     */
    public static boolean showAdDialog = true;
    /**
     * When set, the timer task writes a backup on its next tick and then clears the flag.
     */
    public static boolean NEED_SAVE_BACKUP = false;

    private Timer timer;
    private View splashViewContainer, pagesSwipeHintContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that inflation in the base classes uses it.
        setTheme(R.style.AppTheme);
        NetworkService.getInstance().startObservable();
        AppAdService.loadDialogs(this);

        super.onCreate(savedInstanceState);

        startTimer();
    }

    private void startTimer() {
        timer = new Timer();
        // The task runs on the Timer's own thread, first after 300000 ms and then every 300000 ms.
        // The flag is cleared only after backupToPreferences returns, so if the save throws it is
        // tried again on the next tick.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (NEED_SAVE_BACKUP) {
                        BackupService.getInstance().backupToPreferences();
                        NEED_SAVE_BACKUP = false;
                    }
                } catch (Exception e) {

                }
            }
        }, 300000, 300000);
    }

    @Override
    protected void mapViews() {
        super.mapViews();

        splashViewContainer = findViewById(R.id.splashViewContainer);
        pagesSwipeHintContainer = findViewById(R.id.pagesSwipeHintContainer);

        Handler handler = new Handler();
        // The header statistics cache is refreshed 3 seconds after the views are mapped.
        handler.postDelayed(() -> {
            StatisticsCache.getInstance().updateHeaderCache();
        }, 3000);
        initSplashView();
    }

    private void initSplashView() {
        // The splash shows only while the setting is on, and the setting is turned off right away,
        // so the splash is not shown again while it stays false.
        if (!settings.isShowSplash()) {
            hideSplash();
            return;
        }

        settings.setShowSplash(false);
        splashViewContainer.setVisibility(View.VISIBLE);
        // After 600 ms the splash ends. The scheduling comes from RxUtil.applyNetSchedulers.
        Observable.timer(600, TimeUnit.MILLISECONDS).compose(RxUtil.applyNetSchedulers())
                .subscribe(aLong -> showSplashEnd());
    }

    private void hideSplash() {
        splashViewContainer.setVisibility(View.GONE);
        showScrollHint();
    }

    private void showScrollHint() {
        // The swipe hint is shown once: the flag is cleared and saved asynchronously right after
        // the holder is shown.
        if (!settings.isHintPagesSwipe()) return;

        PagesSwipeHintHolder holder = new PagesSwipeHintHolder(pagesSwipeHintContainer, () -> {
            // The holder's callback posts PagesSwipeHintHideEvent on the default EventBus.
            EventBus.getDefault().post(new PagesSwipeHintHideEvent());
        });
        holder.show();
        settings.setHintPagesSwipe(false);
        settings.saveAsync();
    }

    private void showSplashEnd() {
        if (isFinishing()) return;

        checkRequestLocationInEeaOrUnknown();
        hideSplash();

        // The launch counters for the rate-us, share and ad prompts grow only while isFirstLoad is
        // true. The rate-us and share branches below set it to false.
        if (settings.isFirstLoad()) {
            settings.incStartAppCountRateUs();
            settings.incStartAppShareCount();
            AppAdStorage.getInstance().incStartCount();
        }

        // isFinishing is checked a second time before notifications are scheduled and dialogs are
        // opened.
        if (isFinishing()) return;
        checkNotifications();

        // Rate-us comes first, then share, both only with a connection; otherwise the ad dialog
        // shows if still allowed. Example: online with an evaluation due, only rate-us shows, and
        // showAdDialog becomes false so no ad dialog follows on later calls.
        if (NetworkService.isConnect() && settings.isShowEvaluationDialog()) {
            showAdDialog = false;
            settings.setFirstLoad(false);
            RateUsDialog.show(this);
        } else if (NetworkService.isConnect() && settings.isShowShareDialog()) {
            showAdDialog = false;
            settings.setFirstLoad(false);
            ShareDialog.show(this);
        } else {
            if (showAdDialog) {
                AppAdService.showDialog(this);
            }

            showAdDialog = false;
        }
    }

    @Override
    protected Class<? extends BaseFragment> getBaseFragmentClass() {
        return PagesFragment.class;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReopenBaseFragmentEvent event) {
        // Before going back to the root, the audio service is stopped and ads are resumed.
        stopService(new Intent(getApplicationContext(), SoundService.class));
        resumeAds();
        openDefaultFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowToastEvent event) {
        // Null events, null or empty messages, and events that arrive while finishing are ignored.
        if (!isFinishing() && event != null && event.getMessage() != null && !event.getMessage().isEmpty()) {
            Toast.makeText(this, event.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void openDefaultFragment() {
        openRootFragment(getBaseFragmentClass(), null);
        findViewById(R.id.container).setBackgroundColor(ColorUtil.getBackgroundColor());
        // Passing true tells updateNotificationInstance the root was just opened here, so it does
        // not open it again.
        updateNotificationInstance(getIntent(), true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updateNotificationInstance(intent, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PowerManagerService.getInstance().start();
    }

    @Override
    public void onBackPressed() {
        SoundHelper.getInstance().pause();
        // If the back stack belongs to a remembered daily verse, daily reading, search or folders
        // flow, back reopens that flow's fragment. Only when no flow is active is the record
        // cleared and LeftMenuActivity's back logic used.
        if (BackStackService.getInstance().isDailyVerseStack()) {
            openFragment(DailyVerseFragment.class, true, null);
        } else if (BackStackService.getInstance().isDailyReadingStack()) {
            openFragment(DailyReadingFragment.class, true, null);
        } else if (BackStackService.getInstance().isSearchStack()) {
            openFragment(SearchFragment.class, true, null);
        } else if (BackStackService.getInstance().isFavoritesStack()) {
            openFragment(FoldersListFragment.class, true, null);
        } else {
            BackStackService.getInstance().clear();
            super.onBackPressed();
        }
    }

    private void updateNotificationInstance(Intent intent, boolean rootOpened) {
        String mode = intent.getStringExtra("mode");
        // itemId defaults to 0 when absent and is passed to the target fragment as paramId.
        long itemId = intent.getLongExtra("itemId", 0);

        if (mode != null && !mode.isEmpty()) {

            // valueOf throws for a mode name that is not a NotificationMode constant.
            NotificationMode notificationMode = NotificationMode.valueOf(mode);
            // Consumed here, so a later return to the root does not open the target again.
            intent.removeExtra("mode");

            if (notificationMode == null) {
                return;
            }

            // From onNewIntent the root is opened first, so the target fragment is placed over
            // PagesFragment.
            if (!rootOpened)
                openRootFragment(getBaseFragmentClass(), null);

            if (notificationMode == NotificationMode.PLAN) {
                Bundle args = new Bundle();
                args.putLong("paramId", itemId);
                openFragment(DailyReadingFragment.class, true, args);
                // The drawer is turned off while the notification target is shown.
                setDrawerEnabled(false);
            }

            if (notificationMode == NotificationMode.VERSE) {
                Bundle args = new Bundle();
                args.putLong("paramId", itemId);
                openFragment(DailyVerseFragment.class, true, args);
                setDrawerEnabled(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final OnMainActivityResultEvent event = new OnMainActivityResultEvent(requestCode,
                resultCode, data);

        // FirebaseAuthService receives the result at once, while EventBus subscribers get it only
        // after 1100 ms.
        FirebaseAuthService.setEvent(event);

        new Handler().postDelayed(() -> {
            EventBus.getDefault().post(event);
        }, 1100);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after super discards the saved state, so a recreated activity
        // restores no fragment state from it.
        outState.clear();
        settings.setKillProcess(false);
    }



    @Override
    protected void onDestroy() {
        // The timer is stopped first so no further backup ticks are scheduled. Then the sound
        // listener, first-chapter state, sound service and network observation are released before
        // super.onDestroy.
        stopTimer();
        SoundHelper.getInstance().setSoundPageListener(null);
        LastChaptersService.getInstance().clearFirstChapter();
        stopService(new Intent(getApplicationContext(), SoundService.class));
        NetworkService.getInstance().stopObservable();
        System.gc();
        super.onDestroy();
        killProcess();
    }

    private void stopTimer() {
        // The null check lets this run when the timer was never started or was already stopped.
        if (this.timer != null) {
            this.timer.cancel();
        }

        this.timer = null;
    }

    private void killProcess() {
    }

    private void checkNotifications() {
        // Called from showSplashEnd, each time it runs past its isFinishing checks.
        NotificationService.checkAsyncNotifications(this);
        NonUsageNotificationWorker.runAlarm(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowBackupHintEvent event) {
        // The flag is checked before the 1200 ms delay and again inside it. Two events close
        // together therefore show the dialog only once, because the first callback clears the
        // flag.
        if (!settings.isShowBackupHint()) return;
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (!settings.isShowBackupHint()) return;
            BackupHintDialog.show(MainActivity.this);
            settings.setShowBackupHint(false);
        }, 1200);
    }


}
