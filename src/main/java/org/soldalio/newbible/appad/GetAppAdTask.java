package org.soldalio.newbible.appad;

import amplified.bible.version.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.List;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.service.net.NetworkRequestService;

/**
 * Fetches the list of cross-promotion apps, a JSON array of AppAd, and hands it to AppAdStorage.
 */
public class GetAppAdTask {

    /**
     * Where the list is fetched from; R.string.app_ad_url while null.
     */
    public static String url;

    /**
     * Work runs when subscribed, on the caller's scheduler. A failed request or a body that is not
     * a list keeps the stored apps and still completes.
     */
    public static Observable<Object> loadAds() {
        return Observable.create(e -> {
            // The request blocks the subscribing thread until it returns.
            List<AppAd> appAds = parse(NetworkRequestService.requestGet(getUrl()));
            // A null or unparsable body leaves the stored apps untouched.
            if (appAds != null) {
                AppAdStorage.getInstance().setAppAds(appAds);
            }
            // No items are emitted; only completion signals the end.
            e.onComplete();
        });
    }

    private static String getUrl() {
        // url is read on every call, so setting it later still takes effect.
        return url != null ? url : BaseApplication.getContext().getString(R.string.app_ad_url);
    }

    private static List<AppAd> parse(String json) {
        try {
            Type listType = new TypeToken<List<AppAd>>() {}.getType();
            return new Gson().fromJson(json, listType);
        } catch (Exception e) {
            return null;
        }
    }
}
