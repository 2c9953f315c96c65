/*
 * Records which text pages the user has read, as one StatPage row per page number holding its
 * chapter id and read time, and turns those rows into reading statistics. Each public query is
 * wrapped in an RxJava Observable that does its database work on subscription. Marking a page read
 * and rewriting the table refresh the shared StatisticsCache header data. readHeaderObservable
 * recomputes one mode's header and stores it there. Chapter lists come from ChapterCache, filtered
 * by chapter mode, and getStatisticsObservable fills each one with its count of read pages.
 */
package org.soldalio.newbible.service.db;

import com.annimon.stream.Stream;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.StatPageDao;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.model.StatisticsHeaderModel;
import org.soldalio.newbible.model.collector.StatisticsModeCollector;
import org.soldalio.newbible.model.comparator.StatPageComparator;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.StatisticsCache;
import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.DateUtil;

public class StatisticsDBService extends BaseDBService<StatPage> {

    protected StatisticsDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<StatPage, Long> getDaoObject(DaoSession session) {
        return session.getStatPageDao();
    }

    /**
     * defer delays the lookup until subscription, so each subscriber sees the table as it is then,
     * not a value fixed when the Observable was built.
     */
    public Observable<Boolean> isReadObservable(final int page) {
        return Observable.defer(() -> Observable.just(isRead(page)));
    }

    private boolean isRead(int page) {
        return readByPage(page) != null;
    }

    /**
     * Returns null when no row has this page number, which isRead turns into false.
     */
    private StatPage readByPage(int page) {
        return getDaoObject(getSession()).queryBuilder().where(StatPageDao.Properties.Page.eq(page)).unique();
    }

    public Observable<Boolean> setReadObservable(final int page, long chapterId, boolean val) {
        return Observable.defer(() -> Observable.just(setRead(page, chapterId, val)));
    }

    /**
     * Returns the page's new read state. Clearing deletes the row if one exists. Setting reuses
     * the page's existing row or creates one, so this path never adds a second row for a page, and
     * it resets the read time to now on every call. Only the setting branch refreshes the header
     * cache.
     */
    private boolean setRead(int page, long chapterId, boolean val) {
        StatPage statPage = readByPage(page);
        if (!val) {
            if (statPage != null) {
                delete(statPage);
            }
            return false;
        } else {
            if (statPage == null) {
                statPage = new StatPage();
            }
            statPage.setPage(page);
            statPage.setChapter_id(chapterId);
            statPage.setTime(System.currentTimeMillis());
            save(statPage);
            StatisticsCache.getInstance().updateHeaderCache();
            return true;
        }
    }

    public Observable<Map<Integer, StatPage>> readAllMapObservable() {
        return Observable.defer(() -> Observable.just(readAllMap()));
    }

    /**
     * Any exception during the read yields an empty list, so a failed read looks the same as an
     * empty table.
     */
    public List<StatPage> readAllList() {
        try {
            return super.readAll();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Keyed by page number; if two rows shared a page, the later one in the list would win.
     */
    private Map<Integer, StatPage> readAllMap() {
        List<StatPage> statPages = readAllList();
        Map<Integer, StatPage> map = new HashMap<Integer, StatPage>();
        for (StatPage statPage : statPages) {
            map.put(statPage.getPage(), statPage);
        }
        return map;
    }

    /**
     * Replaces every row with the given list in one transaction; a failure rolls the delete back
     * and reaches the caller.
     */
    public void rewrite(List<StatPage> pages) {
        runInTx(() -> {
            super.deleteAll();
            super.saveAll(pages);
        });
        StatisticsCache.getInstance().updateHeaderCache();
    }

    public Observable<List<StatisticsChapterModel>> readChaptersObservable(int mode) {
        return Observable.defer(() -> Observable.just(readChapters(mode)));
    }

    private List<StatisticsChapterModel> readChapters(int mode) {
        // Mode 0 lists every cached chapter and mode 1 only chapters whose own mode is 1. Any
        // other value, including a negative one, lists chapters whose mode is above 1.
        if (mode == 0)
            return Stream.of(ChapterCache.getInstance().getChapterList()).map(StatisticsChapterModel::new).toList();
        else if (mode == 1) {
            return Stream.of(ChapterCache.getInstance().getChapterList())
                    .filter(chapter -> chapter.getMode() == 1)
                    .map(StatisticsChapterModel::new).toList();
        } else {
            return Stream.of(ChapterCache.getInstance().getChapterList())
                    .filter(chapter -> chapter.getMode() > 1)
                    .map(StatisticsChapterModel::new)
                    .toList();
        }
    }

    /**
     * Runs one count query per chapter and sets the result on the passed model itself before
     * emitting that same object. It completes after the whole list; an empty list completes at
     * once.
     */
    public Observable<StatisticsChapterModel> getStatisticsObservable(List<StatisticsChapterModel> chapters) {
        return Observable.create(emitter -> {
            for (StatisticsChapterModel chapterModel : chapters) {
                long id = chapterModel.getId();
                int count = (int) getDaoObject(getSession()).queryBuilder().where(StatPageDao.Properties.Chapter_id.eq(id)).count();
                chapterModel.setReadCount(count);
                emitter.onNext(chapterModel);
            }
            emitter.onComplete();
        });
    }

    /**
     * Emits up to two values: the cached header first, if the cache has one for this mode, then
     * the freshly computed header once it has been stored in the cache.
     */
    public Observable<StatisticsHeaderModel> readHeaderObservable(int mode) {
        return Observable.create((e) -> {
            StatisticsHeaderModel headerModel = StatisticsCache.getInstance().getStatisticsHeaderModel(mode);
            if (headerModel != null) {
                e.onNext(headerModel);
            }
            StatisticsCache.getInstance().updateHeaderCache(mode, readHeader(mode));
            headerModel = StatisticsCache.getInstance().getStatisticsHeaderModel(mode);
            if (headerModel != null) {
                e.onNext(headerModel);
            }
            e.onComplete();
        });
    }

    /**
     * A failed read leaves the list empty, which produces the all-zero header below.
     */
    private StatisticsHeaderModel readHeader(int mode) {
        List<StatPage> statPages = new ArrayList<>();
        try {
            statPages = super.readAll();
        } catch (Exception ignored) {
        }
        List<StatPage> list = Stream.of(statPages).collect(new StatisticsModeCollector(mode));
        StatisticsHeaderModel headerModel = new StatisticsHeaderModel();
        headerModel.setChartWeekMode(true);
        headerModel.setProgressArray(new ArrayList<>());
        if (list.isEmpty()) {
            headerModel.setChaptersYesterday(0);
            headerModel.setChaptersToday(0);
            headerModel.setDayCount(0);
            headerModel.setProgressWeekCount(0);
            headerModel.setPercentCount(0d);
            return headerModel;
        }

        Collections.sort(list, new StatPageComparator());

        int chaptersToday = 0;
        int chaptersYesterday = 0;
        int countWeek = 0;

        // 86,400,000 ms per day; every boundary below is a whole-day step from today's local
        // midnight.
        long dayTime = 24 * 60 * 60 * 1000L;
        long weekTime = dayTime * 7;

        // local midnight
        long today = DateUtil.getStartDayTime();
        long tomorrow = today + dayTime;
        long yesterday = today - dayTime;
        // start of the last seven days, today included
        long week = today - weekTime + dayTime;

        // The today branch also counts a time that falls exactly on tomorrow's midnight.
        for (StatPage statPage : list) {
            if (statPage.getTime() >= week) {
                countWeek++;
            }
            if (statPage.getTime() >= yesterday && statPage.getTime() < today) {
                chaptersYesterday++;
            } else if (statPage.getTime() >= today && statPage.getTime() <= tomorrow) {
                chaptersToday++;
            }
        }
        // The list is sorted by StatPageComparator before this, so element 0 is taken as the
        // earliest read and sets the first day of the chart, at its local midnight.
        long startDay = today - (today - list.get(0).getTime() + dayTime - 1) / dayTime * dayTime;
        // Days from startDay through today inclusive; the example above gives 3.
        int dayCount = (int) ((tomorrow - startDay) / dayTime);

        // Both percentages are measured against the page count ChapterCache reports for this mode:
        // one uses reads from the last seven days, the other every page in the list.
        int maxCount = ChapterCache.getInstance().getCountPageByMode(mode);
        int progressCount = (int) AppUtil.getPercent(countWeek, maxCount, 0);
        double percentCount = AppUtil.getPercent(list.size(), maxCount, 1);

        headerModel.setChaptersYesterday(chaptersYesterday);
        headerModel.setChaptersToday(chaptersToday);
        headerModel.setDayCount(dayCount);

        headerModel.setProgressWeekCount(progressCount);
        headerModel.setPercentCount(percentCount);

        // Each day gets one zero slot, and then each read adds one to its day's slot. With
        // startDay two days back, a read today lands in slot 2. A read past the last slot is
        // skipped.
        prepareEmptyProgressArray(headerModel, dayCount);
        for (StatPage statPage : list) {
            int day = (int) ((statPage.getTime() - startDay) / dayTime);
            if (day >= headerModel.getProgressArray().size()) continue;
            headerModel.getProgressArray().set(day, headerModel.getProgressArray().get(day) + 1);
        }
        return headerModel;
    }

    private void prepareEmptyProgressArray(StatisticsHeaderModel headerModel, int dayCount) {
        for (int i = 0; i < dayCount; i++) {
            headerModel.getProgressArray().add(0);
        }
    }

}
