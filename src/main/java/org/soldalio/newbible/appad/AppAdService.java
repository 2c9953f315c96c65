/*
 * Loads app ads in the background and shows the stored one as a dialog, each only when a network
 * connection is present.
 */
package org.soldalio.newbible.appad;

import amplified.bible.version.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.service.net.NetworkService;
import org.soldalio.newbible.util.RxUtil;

public class AppAdService {

    @SuppressLint("CheckResult")
    public static void loadDialogs(Context context) {
        if (!NetworkService.isConnect()) return;
        // A successful result is ignored, and a failure only shows a short error toast on the
        // application context, so the passed context is not used here.
        GetAppAdTask.loadAds()
                .compose(RxUtil.applyBgSchedulers())
                .subscribe(
                        o -> {
                        },
                        e -> Toast.makeText(BaseApplication.getContext(), R.string.error, Toast.LENGTH_SHORT).show());
    }

    public static void showDialog(Context context) {
        if (context == null) return;
        if (!NetworkService.isConnect()) return;
        // Returns without showing anything when storage holds no ad model.
        AppAd appAd = AppAdStorage.getInstance().getAppAdModel();
        if (appAd == null) {
            return;
        }
        AppDialog.show(context, appAd);
    }

}
