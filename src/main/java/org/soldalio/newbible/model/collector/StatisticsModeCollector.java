/*
 * Filters stat pages into a new ArrayList by a mode number. For modes other than 0 it looks up
 * each page's chapter in ChapterCache, and the finisher returns the list unchanged.
 */
package org.soldalio.newbible.model.collector;

import com.annimon.stream.Collector;
import com.annimon.stream.function.BiConsumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.service.db.cache.ChapterCache;

/**
 * Keeps the read pages of one part of the Bible: mode 0 all, 1 the books of mode 1, 2 the books of
 * every later mode.
 */
public class StatisticsModeCollector implements Collector<StatPage, List<StatPage>, List<StatPage>> {

    private final int mode;

    public StatisticsModeCollector(int mode) {
        this.mode = mode;
    }

    @Override
    public Supplier<List<StatPage>> supplier() {
        return ArrayList::new;
    }

    @Override
    public BiConsumer<List<StatPage>, StatPage> accumulator() {
        // Mode 0 keeps every page without looking anything up. For other modes, a page whose
        // chapter the cache does not return is dropped. With mode 2, a page whose chapter has mode
        // 3 is kept and one with mode 1 is dropped. A mode other than 0, 1 or 2 keeps nothing.
        return (list, statPage) -> {
            if (mode == 0) {
                list.add(statPage);
                return;
            }
            Chapter chapter = ChapterCache.getInstance().getChapterById(statPage.getChapter_id());
            if (chapter == null) return;
            if ((mode == 1 && chapter.getMode() == 1) || (mode == 2 && chapter.getMode() > 1)) {
                list.add(statPage);
            }
        };
    }

    @Override
    public Function<List<StatPage>, List<StatPage>> finisher() {
        return list -> list;
    }
}
