/*
 * Wraps the sending of an error report in an Observable. On subscription the ErrorModel is
 * serialized to JSON with Gson and posted to a URL built from the stored app id and version code,
 * then the stream completes.
 */
package org.soldalio.newbible.analytics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;

import org.soldalio.newbible.appad.AppAdStorage;
import org.soldalio.newbible.service.net.NetworkRequestService;

public class ErrorLogTask {

    public static Observable<Object> onLogError(ErrorModel errorModel) {
        return Observable.create(e -> {
            doExecute(errorModel);
            // Always reached, because doExecute catches every exception, so subscribers never
            // receive onError from a failed post.
            e.onComplete();
        });
    }

    private static void doExecute(ErrorModel errorModel) {
        try {
            Gson gson = new GsonBuilder().create();
            String data = gson.toJson(errorModel);
            NetworkRequestService.requestPost(generateUrl(), data);
        } catch (Exception ignore) {
        }
    }

    private static String generateUrl() {
        return "https://app-backend.example/copy_db_error/" + AppAdStorage.getInstance().getAppId() + "/" + AppAdStorage.getInstance().getVersionCode() + ".json";
    }

}
