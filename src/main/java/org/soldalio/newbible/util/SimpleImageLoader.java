/*
 * Downloads an image from a URL and decodes it into a Bitmap, wrapped in an RxJava Observable.
 */
package org.soldalio.newbible.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.reactivex.Observable;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class SimpleImageLoader {
    public static Observable<Bitmap> loadObservable(String url) {
        // The blocking download runs on whichever thread subscribes, so callers choose that thread
        // with subscribeOn.
        return Observable.create(emitter -> {
            try {
                emitter.onNext(load(url));
            } catch (Exception e) {
                emitter.onError(e);
            }
            emitter.onComplete();
        });
    }

    private static Bitmap load(String url) throws IOException {
        URL urlObj = new URL(url);
        URLConnection conn = urlObj.openConnection();
        return BitmapFactory.decodeStream(conn.getInputStream());
    }
}
