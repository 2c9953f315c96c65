package org.soldalio.newbible.util;

import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Schedulers of the app's streams: "Net" works in the background and delivers on the main thread,
 * "Bg" works and delivers in the background, "UI" delivers on the main thread.
 */
public class RxUtil {

    public static <T> ObservableTransformer<T, T> applyNetSchedulers() {
        // subscribeOn moves the upstream work to the io pool, and observeOn hands each result to
        // the main thread.
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> SingleTransformer<T, T> applyNetSchedulersSingle() {
        return single -> single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> applyBgSchedulers() {
        // Delivery also stays on io threads, so subscribers must not touch views.
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    public static <T> SingleTransformer<T, T> applyBgSchedulersSingle() {
        return single -> single.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * Only moves delivery to the main thread: view streams must be subscribed on it.
     */
    public static <T> ObservableTransformer<T, T> applyUISchedulers() {
        // With no subscribeOn, the work runs on whatever thread subscribes.
        return observable -> observable.observeOn(AndroidSchedulers.mainThread());
    }
}
