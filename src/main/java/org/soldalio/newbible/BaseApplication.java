/*
 * Application entry point that runs once per process start and sets up app-wide state in a fixed
 * order. It stores itself in a static field and then calls init on a series of singletons on the
 * calling thread. Crashlytics setup is the one step sent to an RxJava io thread, so it can finish
 * after onCreate returns. getContext exposes the stored instance to code with no Context of its
 * own.
 */
package org.soldalio.newbible;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.soldalio.newbible.analytics.AnalyticsModule;
import org.soldalio.newbible.appad.AppAdStorage;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.SearchHistoryService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderCache;
import org.soldalio.newbible.service.db.cache.SettingsCache;
import org.soldalio.newbible.service.net.NetworkService;
import org.soldalio.newbible.sound.util.DrawableUtil;
import org.soldalio.newbible.sound.util.SoundLanguageService;
import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.TypefaceUtil;
import org.soldalio.newbible.util.UserSettings;

public class BaseApplication extends MultiDexApplication {

    /**
     * Holds the Application instance for the life of the process and is null until onCreate
     * assigns it.
     */
    private static Context context;

    @SuppressLint("CheckResult")
    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before any init call, so getContext returns this instance to code that runs
        // during the calls below.
        context = this;

        // Analytics
        AnalyticsModule.init(this);

        // Settings
        Settings.getInstance().init(this);

        // Fabric
        initFabric();

        // Network status
        NetworkService.getInstance().startObservable();

        // Ad settings
        AppAdStorage.getInstance().init(this);

        // Init db
        DaoServiceFactory.getInstance().init(this);

        // Init bitmap for span's
        BitmapSpanUtil.getInstance().init(this);

        // Init font cache
        TypefaceUtil.getInstance().initFonts(this);

        // Init transcription bitmap cache
        DrawableUtil.getInstance().init(this);

        // Init user settings
        UserSettings.getInstance().init(this);

        // Init chapter data map
        ChapterCache.getInstance().init();

        // Init History folders
        FolderCache.getInstance().init();

        // Init search history
        SearchHistoryService.getInstance().init(this);

        // Init last visited chapters
        LastChaptersService.getInstance().init(this);

        //Init language sound player
        SoundLanguageService.getInstance().init(this);

        //Init settings cache
        SettingsCache.getInstance().init();
    }

    /**
     * The Disposable returned by subscribe() is dropped, so the work cannot be cancelled; the
     * annotation silences the unused-result lint for that.
     */
    @SuppressLint("CheckResult")
    private void initFabric() {
        // subscribeOn moves the create block to an io thread, so onCreate does not wait for
        // Fabric. subscribe() has no handlers, but the block never emits an error.
        initFabricObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    private Observable<Object> initFabricObservable() {
        return Observable.create(emitter -> {
            // Any Exception from Fabric.with is swallowed, so a Crashlytics failure cannot stop
            // app start.
            try {
                Fabric.with(this, new Crashlytics());
            } catch (Exception e) {
            }
            // Reached on both success and failure, so the stream always completes.
            emitter.onComplete();
        });
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return context;
    }
}
