/*
 * Keeps statistics header models keyed by mode 0, 1 and 2. updateHeaderCache() starts three
 * independent reads on io threads, one per mode, and each stores its result under its mode when it
 * arrives, in no fixed order. Errors are ignored and leave any earlier entry. The overload taking
 * a model writes an entry directly, and getStatisticsHeaderModel returns null until a value for
 * that mode is stored.
 */
package org.soldalio.newbible.service.db.cache;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.soldalio.newbible.model.StatisticsHeaderModel;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;

public class StatisticsCache {

    /**
     * Fetched once in the constructor, so the DAO factory must be ready when getInstance is first
     * called.
     */
    private StatisticsDBService service;
    private Map<Integer, StatisticsHeaderModel> headersMap;

    private StatisticsCache() {
        this.service = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);
        this.headersMap = new HashMap<>();
    }

    public static StatisticsCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Returns at once; the map may still hold old values, or none, when callers read it right
     * after.
     */
    public void updateHeaderCache() {
        updateAll();
        updateOld();
        updateNew();
    }

    private void updateAll() {
        service.readHeaderObservable(0)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        model -> headersMap.put(0, model),
                        e -> {
                        }
                );
    }

    private void updateOld() {
        service.readHeaderObservable(1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        model -> headersMap.put(1, model),
                        e -> {
                        }
                );
    }

    private void updateNew() {
        service.readHeaderObservable(2)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        model -> headersMap.put(2, model),
                        e -> {
                        }
                );
    }

    /**
     * Overwrites the entry for mode immediately, and a background read started earlier may replace
     * it later.
     */
    public void updateHeaderCache(int mode, StatisticsHeaderModel headerModel) {
        try {
            headersMap.put(mode, headerModel);
        } catch (Exception e) {
        }
    }

    public StatisticsHeaderModel getStatisticsHeaderModel(int mode) {
        try {
            return headersMap.get(mode);
        } catch (Exception e) {
            return null;
        }
    }

    private static class SingletonHelper {
        private static final StatisticsCache INSTANCE = new StatisticsCache();
    }
}
