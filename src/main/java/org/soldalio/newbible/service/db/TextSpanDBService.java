/*
 * Stores the spans a user marks inside a text. Each TextSpan row holds character positions, an
 * action type and color, a folder id, and the owning text's id, chapter id and chapter number.
 * Adding, removing and saving spans set MainActivity.NEED_SAVE_BACKUP. Adding or saving can also
 * post a ShowBackupHintEvent when the settings allow it. Each edit returns the text's full span
 * list read back from the table, so callers redraw from stored state.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.TextSpanDao;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.event.ShowBackupHintEvent;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class TextSpanDBService extends BaseDBService<TextSpan> {

    protected TextSpanDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<TextSpan, Long> getDaoObject(DaoSession session) {
        return session.getTextSpanDao();
    }

    /**
     * Spans of one chapter id and chapter number; a failed query leaves the empty list in place.
     */
    public List<TextSpan> readByChapterIdAndChapterNum(long chapterId, int chapterNum) {
        List<TextSpan> list = new ArrayList<>();
        try {
            list = getDaoObject(getSession()).queryBuilder()
                    .where(TextSpanDao.Properties.Chapter_id.eq(chapterId),
                            TextSpanDao.Properties.Chapter_num.eq(chapterNum))
                    .list();
        } catch (Exception e) {

        }
        return list;
    }

    public List<TextSpan> readByTextId(long textId) {
        return getDaoObject(getSession()).queryBuilder().where(TextSpanDao.Properties.Text_id.eq(textId)).list();
    }

    /**
     * A span counts as already present when its text, type string, start and end all match. In
     * that case nothing is saved, but the backup flag and hint still follow. The creation time in
     * milliseconds also serves as server_id, the key that readAllMap uses.
     */
    public List<TextSpan> addSpan(Text text, int start, int end, long selectedActionId, ActionType actionType, ColorUtil.ActionColor actionColor, String spanString) {
        TextSpan span = new TextSpan();
        span.setStart_position(start);
        span.setEnd_position(end);
        span.setFolder_id(selectedActionId);
        span.setActionType(actionType, actionColor);
        span.setDate(System.currentTimeMillis());
        span.setServer_id(span.getDate());
        span.setText_id(text.getId());
        span.setChapter_id(text.getChapter_id());
        span.setChapter_num(text.getChapter_num());
        span.setText(spanString);

        List<TextSpan> sameSpans = getDaoObject(getSession()).queryBuilder()
                .where(TextSpanDao.Properties.Text_id.eq(text.getId()),
                        TextSpanDao.Properties.Type_str.eq(span.getType_str()),
                        TextSpanDao.Properties.Start_position.eq(start),
                        TextSpanDao.Properties.End_position.eq(end))
                .list();
        if (sameSpans == null || sameSpans.isEmpty()) {
            super.save(span);
        }
        checkAndShowBackupHint();
        return readByTextId(text.getId());
    }

    /**
     * The flag is set on every call; the event is posted only when Settings allows the hint.
     */
    private void checkAndShowBackupHint() {
        onChangeBackupState();
        if (Settings.getInstance().isShowBackupHint())
            EventBus.getDefault().post(new ShowBackupHintEvent());
    }

    private void onChangeBackupState() {
        MainActivity.NEED_SAVE_BACKUP = true;
    }

    /**
     * The flag is set before the rows are read and deleted, so it is set even when the text has no
     * spans.
     */
    public void removeAllByTextId(long textId) {
        onChangeBackupState();
        deleteAll(readByTextId(textId));
    }

    /**
     * Removal sets the backup flag but posts no hint; the returned list is looked up by the
     * removed span's text id.
     */
    public List<TextSpan> removeSpan(TextSpan textSpan) {
        super.delete(textSpan);
        onChangeBackupState();
        return readByTextId(textSpan.getText_id());
    }


    /**
     * Resets the date to now on every save; the returned list covers the span's text.
     */
    public List<TextSpan> saveNoteSpan(TextSpan span) {
        span.setDate(System.currentTimeMillis());
        super.save(span);
        checkAndShowBackupHint();
        return readByTextId(span.getText_id());
    }

    public Observable<Integer> getChapterTextSpanCountObservable(long chapterId) {
        return Observable.defer(() -> Observable.just(getChapterTextSpanCount(chapterId)));
    }

    /**
     * Any query error yields 0; the long count is narrowed to int.
     */
    private int getChapterTextSpanCount(long chapterId) {
        long count = 0;
        try {
            count = getDaoObject(getSession()).queryBuilder().where(TextSpanDao.Properties.Chapter_id.eq(chapterId)).count();
        } catch (Exception e) {
            return 0;
        }
        return (int) count;
    }

    public List<TextSpan> getFolderModels(long folder_id) {
        try {
            return getDaoObject(getSession()).queryBuilder().where(TextSpanDao.Properties.Folder_id.eq(folder_id)).list();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Favorites are every stored span; a failed read gives an empty list.
     */
    public List<TextSpan> loadAllFavorites() {
        return readAllList();
    }

    public List<TextSpan> getBookModels(long chapter_id) {
        List<TextSpan> list = new ArrayList<>();
        try {
            list = getDaoObject(getSession()).queryBuilder().where(TextSpanDao.Properties.Chapter_id.eq(chapter_id)).list();
        } catch (Exception e) {
        }
        return list;
    }

    public Observable<Map<Long, TextSpan>> readAllMapObservable() {
        return Observable.defer(() -> Observable.just(readAllMap()));
    }

    public List<TextSpan> readAllList() {
        try {
            return super.readAll();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Keyed by server_id, which addSpan takes from the creation millisecond; spans sharing that
     * value collapse to the later one in the list.
     */
    private Map<Long, TextSpan> readAllMap() {
        List<TextSpan> textSpans = readAllList();
        Map<Long, TextSpan> map = new HashMap<Long, TextSpan>();
        for (TextSpan textSpan : textSpans) {
            map.put(textSpan.getServer_id(), textSpan);
        }
        return map;
    }

    /**
     * Replaces all spans with the given list in one transaction; an error rolls it back and
     * reaches the caller, and the backup flag is not set here.
     */
    public void rewrite(List<TextSpan> spans) {
        runInTx(() -> {
            super.deleteAll();
            super.saveAll(spans);
        });
    }
}
