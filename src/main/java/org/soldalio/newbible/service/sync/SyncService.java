/*
 * Coordinates a full sync as a process-wide singleton. It backs up to a file, then zips the seven
 * per-domain sync streams into one result on the network schedulers. Registered listeners are told
 * when the combined stream completes or fails.
 */
package org.soldalio.newbible.service.sync;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;

import org.soldalio.newbible.service.backup.BackupService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.util.RxUtil;

public class SyncService {
    /**
     * A HashSet, so adding the same listener twice registers it once, and removal needs the same
     * instance or an equal one.
     */
    private Set<OnSyncListener> onSyncListeners = new HashSet<>();
    private SyncService(){}

    public static SyncService getInstance() {
        return SyncService.SingletonHelper.INSTANCE;
    }

    /**
     * The JVM initializes this holder class once, on first use, so the instance is created lazily
     * by the first getInstance call.
     */
    private static class SingletonHelper {
        private static final SyncService INSTANCE = new SyncService();
    }

    public void addListener(OnSyncListener onSyncListener){
        this.onSyncListeners.add(onSyncListener);
    }

    public void removeListener(OnSyncListener onSyncListener){
        this.onSyncListeners.remove(onSyncListener);
    }

    private void onSyncComplete(){
        for (OnSyncListener onSyncListener : onSyncListeners) {
            onSyncListener.onSyncComplete();
        }
    }

    private void onSyncError(){
        for (OnSyncListener onSyncListener : onSyncListeners) {
            onSyncListener.onSyncError();
        }
    }

    public void startSync(){
        // Called before any sync stream is built, so the backup is requested before local data is
        // rewritten by the sync.
        BackupService.getInstance().executeBackupToFile();
        SyncNotesService syncNotesService = new SyncNotesService();
        SyncFavoritesService syncFavoritesService = new SyncFavoritesService();
        SyncDailyVerseService syncDailyVerseService = new SyncDailyVerseService();
        SyncFoldersService syncFoldersService = new SyncFoldersService();
        SyncPlansService syncPlansService = new SyncPlansService();
        SyncStatisticsService syncStatisticsService = new SyncStatisticsService();
        SyncTextSpanService syncTextSpanService = new SyncTextSpanService();
        // zip emits only after all seven streams have each emitted, and an error from any one of
        // them ends the whole sync through onError.
        Observable.zip(syncNotesService.syncNotesObservable(),
                syncFavoritesService.syncFavoritesObservable(),
                syncDailyVerseService.syncDailyVersesObservable(),
                syncFoldersService.syncFoldersObservable(),
                syncPlansService.syncPlansObservable(),
                syncStatisticsService.syncStatisticsObservable(),
                syncTextSpanService.syncTextSpanObservable(),
                this::syncResult).compose(RxUtil.applyNetSchedulers()).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onSyncError();
                        Crashlytics.log(Log.DEBUG, "Sync", e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                        onSyncComplete();
                    }
                });
    }

    /**
     * Fire-and-forget: the remote clear runs on the background schedulers, and no result or error
     * reaches the caller.
     */
    public static void clearUserData(){
        Observable.create(emitter -> {
            FirebaseAppDatabase.clearUserData();
            emitter.onComplete();
        }).compose(RxUtil.applyBgSchedulers()).subscribe();
    }

    /**
     * True only if all seven domains returned true; the early returns are equivalent to joining
     * every flag with AND.
     */
    private boolean syncResult(boolean notes, boolean favorites, boolean dailyVerses,
                               boolean folder, boolean plans, boolean statistics, boolean textSpan) {
        if (!notes) {
            return false;
        }
        if (!favorites) {
            return false;
        }
        if (!dailyVerses) {
            return false;
        }
        if (!folder) {
            return false;
        }
        return plans && statistics && textSpan;
    }
}
