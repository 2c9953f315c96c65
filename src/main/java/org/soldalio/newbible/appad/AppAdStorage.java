package org.soldalio.newbible.appad;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cross-promotion apps and their start counters, kept in the "AppAdStorage_preference"
 * SharedPreferences file. An app's counter grows by one each start; the app is due once its
 * counter reaches its periodicity. A counter of -1 means never again.
 */
public class AppAdStorage {

    private AppAdStorage() {
    }

    public static AppAdStorage getInstance() {
        return AppAdStorage.SingletonHelper.INSTANCE;
    }

    private static class SingletonHelper {
        private static final AppAdStorage INSTANCE = new AppAdStorage();
    }

    private Context context;
    private List<AppAd> appAds = new ArrayList<>();

    /**
     * Must run before any other call, since they all reach preferences through this context.
     * Missing or unreadable stored JSON leaves an empty list.
     */
    public synchronized void init(Context context) {
        this.context = context;
        String json = preferences().getString("appAds", "");
        List<AppAd> stored = null;
        try {
            Type listType = new TypeToken<List<AppAd>>() {}.getType();
            stored = new Gson().fromJson(json, listType);
        } catch (Exception ignore) {
        }
        appAds = stored != null ? stored : new ArrayList<>();
    }

    /**
     * Takes a fresh list; an app already known keeps its counter.
     */
    public synchronized void setAppAds(List<AppAd> newAppAds) {
        // Counters by id. If the old list repeats an id, the last one wins.
        Map<String, Integer> counts = new HashMap<>();
        for (AppAd appAd : appAds) {
            counts.put(appAd.getId(), appAd.getStartCount());
        }
        List<AppAd> result = new ArrayList<>();
        for (AppAd appAd : newAppAds) {
            // Null entries are dropped, new apps start at 0, and apps missing from the new list
            // lose their counters. A -1 carries over, so a cleared app stays off.
            if (appAd == null) continue;
            Integer count = counts.get(appAd.getId());
            appAd.setStartCount(count != null ? count : 0);
            result.add(appAd);
        }
        appAds = result;
        save();
    }

    public synchronized void incStartCount() {
        for (AppAd appAd : appAds) {
            // Skipping negatives keeps a cleared app at -1 for good.
            if (appAd.getStartCount() >= 0) {
                appAd.setStartCount(appAd.getStartCount() + 1);
            }
        }
        save();
    }

    /**
     * The first app that is due, or null.
     */
    public synchronized AppAd getAppAdModel() {
        for (AppAd appAd : appAds) {
            // The first check keeps cleared apps out even when periodicity is zero or negative.
            if (appAd.getStartCount() >= 0 && appAd.getStartCount() >= appAd.getPeriodicity()) {
                return appAd;
            }
        }
        return null;
    }

    /**
     * Counts the app's starts from zero again.
     */
    public void restoreStartCount(String id) {
        setStartCount(id, 0);
    }

    /**
     * The app is not offered again.
     */
    public void clearStartCount(String id) {
        setStartCount(id, -1);
    }

    private synchronized void setStartCount(String id, int count) {
        for (AppAd appAd : appAds) {
            // Every entry with this id is changed. An unknown id only saves again.
            if (appAd.getId() != null && appAd.getId().equals(id)) {
                appAd.setStartCount(count);
            }
        }
        save();
    }

    /**
     * Example: a package "a.b.c" gives "a_b_c".
     */
    public String getAppId() {
        return context.getPackageName().replace(".", "_");
    }

    public int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package cannot be found.
            return 0;
        }
    }

    private void save() {
        // The whole list is rewritten on each change, and apply writes in the background.
        preferences().edit().putString("appAds", new Gson().toJson(appAds)).apply();
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("AppAdStorage_preference", Context.MODE_PRIVATE);
    }
}
