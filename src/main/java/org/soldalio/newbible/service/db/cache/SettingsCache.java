/*
 * Loads a list of texts through TextDBService.getFirstTextObservable with argument 2, on the
 * schedulers RxUtil supplies, and keeps it for getTextList. getTextList returns null until a load
 * succeeds; a failure is ignored and leaves the previous value.
 */
package org.soldalio.newbible.service.db.cache;

import io.reactivex.Single;

import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.util.RxUtil;

public class SettingsCache {

    private List<Text> textList;

    private SettingsCache() {
    }

    public static SettingsCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Each call starts a new load, and the last one to finish sets textList.
     */
    public void init() {
        Single<List<Text>> textObservable = DaoServiceFactory
                .getInstance().getService(TextDBService.class)
                .getFirstTextObservable(2);

        textObservable.compose(RxUtil.applyBgSchedulersSingle())
                .subscribe(
                        textList -> this.textList = textList,
                        e -> {
                        }
                );
    }

    public List<Text> getTextList() {
        return textList;
    }

    private static class SingletonHelper {
        private static final SettingsCache INSTANCE = new SettingsCache();
    }
}
