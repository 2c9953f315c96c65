/*
 * Keeps daily verse entries, each holding a comma-separated set of chapter ids and one verse
 * picked at random from those chapters. readAll parses the ids, regenerates rows that lack a verse
 * id and rereads them, then sorts the rows. On a new day it picks fresh verses for every row;
 * otherwise it fills in text and a chapter label from the stored verse. New verses come from
 * createModel, which samples a chapter and page through ChapterCache and TextDBService, and
 * saveModel writes the result and reads it back by id.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DailyVerseDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.comparator.DailyVerseComparator;
import org.soldalio.newbible.service.DailyVerseService;
import org.soldalio.newbible.service.db.cache.ChapterCache;

public class DailyVerseDBService extends BaseDBService<DailyVerse> {

    private TextDBService textDBService;
    private Random random = new Random();

    /**
     * Separator in the stored chapter_ids string, e.g. "3,7,12".
     */
    private final static String CHAPTER_ID_DIVIDER =",";

    protected DailyVerseDBService(DaoSession session) {
        super(session);
        // Resolved through the factory while the factory's synchronized getService is still
        // building this service; the monitor is reentrant, so this nested call on the same thread
        // does not block.
        textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
    }

    @Override
    protected AbstractDao<DailyVerse, Long> getDaoObject(DaoSession session) {
        return session.getDailyVerseDao();
    }

    public Single<List<DailyVerse>> readAllObservable() {
        return Single.defer(() -> Single.just(readAll()));
    }

    /**
     * Returns rows straight from the DAO: chapter sets are not parsed, missing verses are not
     * filled and no new-day refresh runs.
     */
    public List<DailyVerse> readAllForUpdateNotifications() {
        return super.readAll();
    }

    @Override
    public List<DailyVerse> readAll() {
        List<DailyVerse> list = super.readAll();

        prepareModels(list);

        // checkAndUpdateTextId has already saved replacement rows, so the list is reread to pick
        // them up and then parsed again.
        if (checkAndUpdateTextId(list)) {
            list = super.readAll();
            prepareModels(list);
        }

        Collections.sort(list, new DailyVerseComparator());

        return updateForNewDay(list);
    }

    /**
     * Спочатку перевіряємо чи потрібно оновлюювати сьогодні цитати.
     * Якщо дата останнього оновлення >= сьогоднішній день то просто,
     * добавляємо до всіх цитат параметр verse_id. Щоб при переході на
     * сторінку не відбувався пошук цього ірша по БД перед його відображенням.
     *
     * Якщо дата оновлення дня < сьогоднішнього дня то оновлюємо всі цитати.
     **/
    private List<DailyVerse> updateForNewDay(List<DailyVerse> list) {
        // On a new day every row gets a new random verse and is saved; a row whose regeneration
        // returns null is kept as it was.
        if (DailyVerseService.getInstance().isNewDay()) {
            List<DailyVerse> newList = new ArrayList<>();

            for (DailyVerse dailyVerse : list) {
                DailyVerse newDailyVerse = updateDailyVerse(
                        dailyVerse.getId(),
                        dailyVerse.getChapters(),
                        dailyVerse.getTitle(),
                        dailyVerse.isNotifyField(),
                        dailyVerse.getNotifyTime(),
                        dailyVerse.isUserCreate());

                if (newDailyVerse != null) dailyVerse = newDailyVerse;
                newList.add(dailyVerse);
            }
            return newList;
        }else {
            // Same day: rows keep their verse, and only the display text and chapter label are
            // filled in.
            addVerseData(list);
            return list;
        }
    }

    private void addVerseData(List<DailyVerse> list) {
        for (DailyVerse dailyVerse : list) {
            if (dailyVerse == null) continue;

            // A row without a verse id takes one from a freshly generated model; if generation
            // returns null, the row is left without text.
            if (dailyVerse.getVerse_id() == null) {
                DailyVerse newDailyVerse = updateDailyVerse(
                        dailyVerse.getId(),
                        dailyVerse.getChapters(),
                        dailyVerse.getTitle(),
                        dailyVerse.isNotifyField(),
                        dailyVerse.getNotifyTime(),
                        dailyVerse.isUserCreate());

                if (newDailyVerse == null) continue;

                dailyVerse.setVerse_id(newDailyVerse.getVerse_id());
            }

            Text text = textDBService.readById(dailyVerse.getVerse_id());
            dailyVerse.setText(text.getText());
            // The label is the chapter title followed by the text's chapter number and position,
            // e.g. title plus " 3:16" for chapter_num 3 and position 16.
            dailyVerse.setChapter(ChapterCache.getInstance().getChapterById(text.getChapter_id()).getTitle() + " " + text.getChapter_num() + ":" + text.getPosition());
        }
    }

    private void prepareModels(List<DailyVerse> list) {
        for (DailyVerse dailyVerse : list) {
            // A null chapter_ids string leaves an empty set; otherwise "3,7,12" yields the set {3,
            // 7, 12}.
            String[] chapterIds = new String[]{ };

            if (dailyVerse.getChapter_ids() != null) {
                chapterIds = dailyVerse.getChapter_ids().split(CHAPTER_ID_DIVIDER);
            }

            dailyVerse.setChapters(new HashSet<>());
            if(chapterIds.length > 0) {
                for (String chapterId : chapterIds) {
                    dailyVerse.getChapters().add(Long.parseLong(chapterId));
                }
            }
        }
    }

    private boolean checkAndUpdateTextId(List<DailyVerse> list) {
        boolean needUpdate = false;
        for (DailyVerse dailyVerse : list) {
            // Verse ids that are null or below 1 count as missing. The regenerated row is saved,
            // but the list itself is not changed here, which is why readAll rereads it.
            if (dailyVerse.getVerse_id() == null || dailyVerse.getVerse_id() < 1) {
                needUpdate = true;
                updateDailyVerse(
                        dailyVerse.getId(),
                        dailyVerse.getChapters(),
                        dailyVerse.getTitle(),
                        dailyVerse.isNotifyField(),
                        dailyVerse.getNotifyTime(),
                        dailyVerse.isUserCreate());
            }
        }
        return needUpdate;
    }


    public DailyVerse updateDailyVerse(long item_id, Set<Long> chapter_ids, String keyword, boolean notify, long notifyTime, boolean userCreate){
        return updateDailyVerse(item_id, chapter_ids, keyword, userCreate, notify, notifyTime);
    }

    public DailyVerse updateDailyVerse(long item_id, Set<Long> chapter_ids, String keyword, boolean userCreate, boolean notify, long notifyTime){
        // Null when no chapter id in chapter_ids is found in ChapterCache.
        DailyVerse dailyVerse = createModel(chapter_ids, keyword, notify, notifyTime);
        if(dailyVerse == null) return null;

        // Setting the given id on the new model makes saveModel overwrite that row; an id of 0 or
        // less inserts a new row instead.
        dailyVerse.setId(item_id);
        dailyVerse.setUserCreate(userCreate);

        dailyVerse = saveModel(dailyVerse);

        return dailyVerse;
    }

    public DailyVerse createModel(Set<Long> chapter_ids, String keyword, boolean notify, long notifyTime){
        DailyVerse dailyVerse = new DailyVerse();
        dailyVerse.setTitle(keyword);

        dailyVerse.setChapters(chapter_ids);
        long chapter_id = 0;
        Text text = null;
        Chapter chapter = null;

        // Makes up to 70 draws of a random id from chapter_ids and stops at the first one found in
        // ChapterCache; a null or empty set ends the loop at once.
        for (int i = 0; i < 70; i++) {
            if(chapter != null) {
                break;
            }
            Object randomId = getRandomObject(chapter_ids);
            if(randomId == null) break;

            chapter_id = (long) randomId;
            chapter = ChapterCache.getInstance().getChapterById(chapter_id);
        }

        if(chapter == null) return null;
        String bookName = chapter.getTitle();

        // Makes up to 30 draws, each picking a page position from 1 to chapter.getNum() (a
        // getNum() of 20 gives nextInt(20) in 0..19, plus 1) and then a random text from that
        // page, stopping once the text is a verse.
        for (int i = 0; i < 30; i++) {
            if(text != null && text.isVerse()) {
                break;
            }
            int position = random.nextInt(chapter.getNum()) + 1;
            Collection<?> texts = textDBService.getPageModels(chapter_id, position);
            text = (Text) getRandomObject(texts);
        }

        // When no verse turned up, the whole draw starts again with the same arguments and may
        // pick another chapter.
        if(text == null || !text.isVerse()) return createModel(chapter_ids, keyword, notify, notifyTime);

        dailyVerse.setText(text.getText());
        dailyVerse.setVerse_id(text.getId());
        dailyVerse.setChapter(bookName +" "+ text.getChapter_num()+":"+ text.getPosition());
        dailyVerse.setChapter_ids(convertChapterIdsToString(chapter_ids));
        dailyVerse.setNotify(notify);
        dailyVerse.setNotify_time(notifyTime);

        return dailyVerse;
    }


    /**
     * Picks an element uniformly by index into toArray; null or empty input gives null, and if the
     * draw throws, the first element is returned.
     */
    private Object getRandomObject(Collection collection) {
        if (collection == null || collection.isEmpty()) return null;

        Object object;

        try {
            int random_value = random.nextInt(collection.size());
            object = collection.toArray()[random_value];
        } catch (Exception e) {
            object = collection.toArray()[0];
        }

        return object;
    }


    public DailyVerse saveModel(DailyVerse dailyVerse){
        long item_id = dailyVerse.getId() != null ? dailyVerse.getId() : 0;

        dailyVerse.setDate_of_update(System.currentTimeMillis());
        if (item_id > 0) {
            DailyVerse exists_daily_verse = super.readById(item_id);

            // Order, sync time and server id are carried over from the stored row, because a model
            // built by createModel does not set them.
            dailyVerse.setOrder_val(exists_daily_verse.getOrder_val());
            dailyVerse.setTimeSync(exists_daily_verse.getTimeSync());
            dailyVerse.setServer_id(exists_daily_verse.getServer_id());

            super.save(dailyVerse);

        }else {
            dailyVerse.setUserCreate(true);
            dailyVerse.setServer_id(System.currentTimeMillis());

            item_id = getDaoObject(getSession()).insert(dailyVerse);
        }

        // Reread so the caller gets the row as stored, including the id that the insert assigned.
        dailyVerse = super.readById(item_id);

        return dailyVerse;
    }

    /**
     * Prefixes each id with the divider and then drops the first divider, so {3, 7} gives ",3,7"
     * and then "3,7"; the order follows the set's iteration order.
     */
    private synchronized String convertChapterIdsToString(Set<Long> chapter_ids){
        StringBuilder result = new StringBuilder();
        for (Long aLong : chapter_ids) {
            result.append(CHAPTER_ID_DIVIDER + aLong);
        }

        return result.toString().replaceFirst(CHAPTER_ID_DIVIDER, "");
    }


    public Observable<Map<Long, DailyVerse>> readAllUserMapObservable() {
        return Observable.defer(() -> Observable.just(readAllUserMap()));
    }

    public List<DailyVerse> readAllUserList() {
        List<DailyVerse> list;

        try {
            // Selects only rows whose user_create column equals 1; any query failure yields an
            // empty list.
            list = getDaoObject(getSession()).queryBuilder().where(DailyVerseDao.Properties.User_create.eq(1)).list();
        }catch (Exception e){
            list = new ArrayList<>();
        }

        return list;
    }


    private Map<Long, DailyVerse> readAllUserMap() {
        List<DailyVerse> list = super.readAll();
        Map<Long, DailyVerse> result = new HashMap<>();

        for (DailyVerse dailyVerse : list) {
            // Rows with a server id below 1 take their local id as server id, have their sync and
            // update times reset to 0, and are saved before being put into the map.
            if(dailyVerse.getServer_id() < 1){
                dailyVerse.setServer_id(dailyVerse.getId());
                dailyVerse.setTimeSync(0L);
                dailyVerse.setDate_of_update(0L);
                super.save(dailyVerse);
            }
            result.put(dailyVerse.getServer_id(), dailyVerse);
        }

        return result;
    }

    public void rewrite(List<DailyVerse> dailyVerses) {
        // All rows are deleted before the new list is written, in one transaction: if the save
        // fails, the delete is rolled back and the error reaches the caller.
        runInTx(() -> {
            deleteAll(super.readAll());
            // The base saveAll is called rather than the override, which drops errors, so a failed
            // save reaches runInTx and the delete is rolled back.
            super.saveAll(dailyVerses);
        });
    }

    @Override
    public void saveAll(List<DailyVerse> list) {
        try {
            super.saveAll(list);
        }catch (Exception ignored){ }
    }
}
