package org.soldalio.newbible.service.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.soldalio.newbible.BaseApplication;

/**
 * Knows whether the device is online. While started it follows the connectivity broadcasts;
 * otherwise it asks the ConnectivityManager each time.
 */
public class NetworkService {

    private Context context;
    private Disposable disposable;
    /**
     * The last state seen while started; null while stopped.
     */
    private volatile Boolean connected;

    private NetworkService() {
    }

    public static NetworkService getInstance() {
        return NetworkService.SingletonHelper.INSTANCE;
    }

    private static class SingletonHelper {
        private static final NetworkService INSTANCE = new NetworkService();
    }

    /**
     * Does nothing when already started for this application.
     */
    public synchronized void startObservable() {
        Context app = BaseApplication.getContext();
        // If the subscription is live and the application context is the same, there is nothing to
        // do. A new context or a disposed subscription restarts it, so the receiver is registered
        // on the current context.
        if (disposable != null && !disposable.isDisposed() && app == context) return;
        // Clears connected too, so isConnect falls back to querying until the new subscription
        // emits.
        stopObservable();
        context = app;
        // Without subscribeOn, create runs on this thread, so connected holds the current state
        // before this returns.
        disposable = connectivityObservable(app).subscribe(state -> connected = state);
    }

    public synchronized void stopObservable() {
        if (disposable != null) disposable.dispose();
        disposable = null;
        connected = null;
    }

    public static boolean isConnect() {
        // Read once into a local, because stopObservable may null the field between a check and
        // its use.
        Boolean state = getInstance().connected;
        return state != null ? state : queryConnect(BaseApplication.getContext());
    }

    /**
     * The state now, then again on each connectivity change.
     */
    private static Observable<Boolean> connectivityObservable(Context context) {
        return Observable.create(emitter -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    // Queries again rather than reading the intent, so every change emits the
                    // whole current state.
                    emitter.onNext(queryConnect(context));
                }
            };
            // The receiver is registered before the first query, so a change between the two is
            // not missed.
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            emitter.setCancellable(() -> {
                try {
                    context.unregisterReceiver(receiver);
                } catch (IllegalArgumentException ignored) {
                    // its application has already ended, and its receivers with it
                }
            });
            emitter.onNext(queryConnect(context));
        });
    }

    private static boolean queryConnect(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network counts as offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
