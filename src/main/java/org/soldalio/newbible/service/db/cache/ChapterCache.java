/*
 * Keeps the chapter list and total page count in memory, and maps zero-based page positions to
 * chapters and back. init loads both values asynchronously on io threads. Once the page count
 * arrives, it starts a thread that precomputes the chapter for every page into chapterPositionMap.
 * getByPagePosition computes and stores single entries on demand when that map lacks them, walking
 * the chapter list and treating each chapter's num as its page count. getPosition runs the same
 * arithmetic in reverse, using the per-chapter integer lists cached in numsMap.
 */
package org.soldalio.newbible.service.db.cache;

import android.database.MatrixCursor;

import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.model.SelectChapter;
import org.soldalio.newbible.service.db.ChapterDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.util.Settings;

/**
 * Singleton that keeps the chapter list, the total page count and lazily built page-to-chapter
 * lookups. The fields are written from background threads and the UI thread, so they are volatile
 * and the maps are concurrent.
 */
public class ChapterCache {
    private volatile List<Chapter> chapterList;
    private volatile int pageCount = 0;
    /**
     * Per chapter id, the integer list that TextDBService.getChapterTextList returned;
     * prepareChapterNumByPosition loads it once per id.
     */
    private volatile Map<Long, List<Integer>> numsMap;
    /**
     * Zero-based page position to a new Chapter holding id, title and, as num, the list entry for
     * that page; fullPageMap and getByPagePosition both fill it.
     */
    private volatile Map<Integer, Chapter> chapterPositionMap;

    private ChapterCache() {
    }

    public static ChapterCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * numsMap is replaced here, so per-chapter lists are reloaded after each init. The two loads
     * are independent, and a failure leaves an empty list or a page count of 0 instead of an
     * error.
     */
    public void init() {
        this.numsMap = new ConcurrentHashMap<>();
        ChapterDBService service = DaoServiceFactory.getInstance().getService(ChapterDBService.class);
        service.readAllObservable()
                .delay(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        chapterList -> this.chapterList = chapterList,
                        e -> chapterList = new ArrayList<>()
                );
        // The page count is delayed 100 ms longer than the chapter list, so the list is usually
        // set when fullPageMap starts, but nothing orders them; fullPageMap reads both from the
        // database itself if the list is still null or empty.
        service.getPagesCountObservable()
                .delay(400L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        integer -> {
                            this.pageCount = integer;
                            // Reached only on success, so a failed count never starts the
                            // precomputation.
                            fullPageMap();
                        },
                        e -> pageCount = 0
                );
    }

    // Precomputes the chapter for every page on a background thread
    private void fullPageMap() {
        // Runs on its own plain thread; any exception stops the loop and keeps the entries stored
        // so far.
        new Thread(() -> {
            try {
                TextDBService textService = DaoServiceFactory.getInstance().getService(TextDBService.class);
                int i;
                int x;
                if (chapterPositionMap == null) {
                    chapterPositionMap = new ConcurrentHashMap<>();
                }
                if (chapterList == null || chapterList.isEmpty()) {
                    ChapterDBService chapterService = DaoServiceFactory.getInstance().getService(ChapterDBService.class);
                    chapterList = chapterService.readAll();
                    pageCount = chapterService.getPagesCount();
                }
                if (chapterList != null && !chapterList.isEmpty()) {
                    // Each page is resolved by cumulative sums as in getByPagePosition; with a
                    // pageCount of 0 nothing is stored.
                    for (i = 0; i < pageCount; i++) {
                        x = i + 1;
                        int sumPage = 0;
                        for (Chapter chapter : chapterList) {
                            sumPage += chapter.getNum();
                            if (sumPage >= x) {
                                Chapter resultChapter = new Chapter();
                                resultChapter.setId(chapter.getId());
                                resultChapter.setTitle(chapter.getTitle());
                                int page = x - (sumPage - chapter.getNum());
                                resultChapter.setNum(getChapterNumByPosition(resultChapter.getId(), page));
                                chapterPositionMap.put(i, resultChapter);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }).start();
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<Chapter> getChapterList() {
        return chapterList;
    }

    /**
     * defer reads getChapterList at subscription time, so a subscriber sees the list as loaded by
     * then.
     */
    public Observable<List<ChapterViewModel>> getChapterViewListObservable() {
        return Observable.defer(() -> Observable
                .just(Stream.of(getChapterList())
                        .map(ChapterViewModel::new)
                        .toList()));
    }

    /**
     * Returns an empty string when no chapter has the id.
     */
    public String getChapterNameById(long id) {
        for (Chapter ch : chapterList) {
            if (id == ch.getId()) {
                return ch.getTitle();
            }
        }
        return "";
    }

    public Chapter getChapterById(long id) {
        if (chapterList == null) {
            return null;
        }
        for (Chapter ch : chapterList) {
            if (ch == null) {
                continue;
            }
            if (id == ch.getId()) {
                return ch;
            }
        }
        return null;
    }

    /**
     * Looks up a zero-based page position and caches the result. Example: for chapters with num 3
     * and 5, position 4 gives x 5. The running sum is 3 after the first chapter and 8 after the
     * second, so the second chapter is chosen and page is 5 - (8 - 5) = 2, its second page.
     */
    public Chapter getByPagePosition(int position) {
        if (chapterPositionMap == null) {
            chapterPositionMap = new ConcurrentHashMap<>();
        }
        if (chapterPositionMap.containsKey(position)) {
            return chapterPositionMap.get(position);
        }

        // If the async load has not finished, the list and page count are read synchronously on
        // the caller's thread.
        if (chapterList == null || chapterList.isEmpty()) {
            ChapterDBService service = DaoServiceFactory.getInstance().getService(ChapterDBService.class);
            chapterList = service.readAll();
            pageCount = service.getPagesCount();
        }
        if (chapterList == null || chapterList.isEmpty()) {
            return null;
        } else {
            Chapter resultChapter = null;
            int sumPage = 0;
            int x = position + 1;
            for (Chapter ch : chapterList) {
                sumPage = sumPage + ch.getNum();
                if (sumPage >= x) {
                    resultChapter = new Chapter();
                    resultChapter.setId(ch.getId());
                    resultChapter.setTitle(ch.getTitle());
                    int page = x - (sumPage - ch.getNum());
                    // The returned chapter's num is the numsMap entry for that page, not the
                    // chapter's page count.
                    resultChapter.setNum(getChapterNumByPosition(resultChapter.getId(), page));
                    chapterPositionMap.put(position, resultChapter);
                    break;
                }
            }
            // Null when position is at or beyond the sum of all nums; such misses are not cached.
            return resultChapter;
        }
    }

    /**
     * Loads the list for a chapter id only once; if the service throws, nothing is stored and the
     * next call tries again.
     */
    private void prepareChapterNumByPosition(long id) {
        if (numsMap == null) {
            numsMap = new ConcurrentHashMap<>();
        }
        if (numsMap.containsKey(id)) {
            return;
        }
        try {
            TextDBService service = DaoServiceFactory.getInstance().getService(TextDBService.class);
            numsMap.put(id, service.getChapterTextList(id));
        } catch (Exception e) {
        }
    }

    /**
     * position is one-based within the chapter. 0 is returned when the list is missing or empty,
     * or too short, e.g. position 4 in a three-entry list.
     */
    private int getChapterNumByPosition(long id, int position) {
        prepareChapterNumByPosition(id);
        if (numsMap == null) {
            return 0;
        }
        List<Integer> numList = numsMap.get(id);
        if (numList == null || numList.isEmpty()) {
            return 0;
        } else if (position - 1 < 0 || position - 1 >= numList.size()) {
            return 0;
        } else {
            return numList.get(position - 1);
        }
    }

    /**
     * Returns the zero-based index of the first entry equal to num, or 0 when none matches.
     */
    private int getChapterPositionByNum(long id, int num) {
        prepareChapterNumByPosition(id);
        for (int i = 0; i < numsMap.get(id).size(); i++) {
            if (numsMap.get(id).get(i) == num) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Sums the nums of the chapters before the one with this id. If num fits within that chapter's
     * page count, the result is offset plus num - 1, e.g. 3 + 2 - 1 = 4 for the second page after
     * a three-page chapter. If num exceeds it, the index of num in that chapter's numsMap list is
     * added instead. Returns 0 when id or num is below 1 or the id is absent.
     */
    public int getPosition(long id, int num) {
        if (id < 1 || num < 1) {
            return 0;
        }
        int position = 0;
        for (Chapter ch : chapterList) {
            if (ch.getId() != id) {
                position = position + ch.getNum();
            } else {
                if (ch.getId() == id && ch.getNum() < num) {
                    return position + getChapterPositionByNum(id, num);
                }
                return position + num - 1;
            }
        }
        return 0;
    }

    public Observable<MatrixCursor> searchObservable(String query) {
        return Observable.defer(() -> Observable.just(search(query)));
    }

    /**
     * Builds a two-column cursor of id and title for chapters whose title or ntitle matches
     * case-insensitively. A one-character query must be a prefix, so "j" matches only titles
     * starting with j; longer queries match anywhere.
     */
    private MatrixCursor search(String query) {
        MatrixCursor cursor = new MatrixCursor(new String[]{
                "_id",
                "TITLE"
        });

        for (Chapter ch : chapterList) {
            if (query.length() == 1) {
                if ((ch.getTitle().toLowerCase().startsWith(query.toLowerCase())) ||
                        (ch.getNtitle() != null && ch.getNtitle().toLowerCase().startsWith(query.toLowerCase()))) {
                    cursor.addRow(convertToCursor(ch.getId(), ch.getTitle()));
                }
            } else {
                if ((ch.getTitle().toLowerCase().contains(query.toLowerCase())) ||
                        (ch.getNtitle() != null && ch.getNtitle().toLowerCase().contains(query.toLowerCase()))) {
                    cursor.addRow(convertToCursor(ch.getId(), ch.getTitle()));
                }
            }
        }
        return cursor;
    }

    private String[] convertToCursor(long id, String title) {
        return new String[]{Long.toString(id), title};
    }

    public List<SelectChapter> getSelectChapterList() {
        List<SelectChapter> list = new ArrayList<>();
        for (Chapter ch : chapterList) {
            list.add(new SelectChapter(ch.getId(),
                    ch.getTitle(),
                    ch.getMode()));
        }
        return list;
    }

    /**
     * order is one-based: order 1 returns the first chapter.
     */
    public Chapter getChapterByOrder(int order) {
        return chapterList.get(order - 1);
    }

    /**
     * The saved last page is used as a zero-based page position.
     */
    public Chapter getCurrentChapter() {
        return getByPagePosition(Settings.getInstance().getLastPage());
    }

    public String getCurrentTitle() {
        Chapter ch = getByPagePosition(Settings.getInstance().getLastPage());
        if (ch == null) {
            return "";
        }
        return ch.getTitle();
    }

    public List<Chapter> getByMode(int mode) {
        return Stream.of(chapterList)
                .filter(chapter -> chapter.getMode() == mode)
                .toList();
    }

    /**
     * Mode 0 sums the nums of all chapters, mode 1 only chapters whose mode is 1, and mode 2 every
     * chapter with a mode above 1; any other mode gives 0. With chapter modes 1, 2, 3 and nums 4,
     * 5, 6, mode 2 gives 5 + 6 = 11.
     */
    public int getCountPageByMode(int mode) {
        int count = 0;
        for (Chapter chapter : chapterList) {
            if (mode == 0) {
                count += chapter.getNum();
            } else if (chapter.getMode() == 1 && mode == 1) {
                count += chapter.getNum();
            } else if (chapter.getMode() > 1 && mode == 2) {
                count += chapter.getNum();
            }
        }
        return count;
    }

    /**
     * The holder class is initialised on the first getInstance call, which creates the single
     * instance lazily and once.
     */
    private static class SingletonHelper {
        private static final ChapterCache INSTANCE = new ChapterCache();
    }
}
