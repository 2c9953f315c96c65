/*
 * Tracks the chapters opened most recently, at most two, as a map from chapter id to last-open
 * time. The map is persisted as JSON in private SharedPreferences and exposed as Chapter models,
 * newest first. init keeps the context and loads the map on a background thread, and putChapterID
 * records each open. Every save rebuilds the cached model list through ChapterCache. A
 * firstChapter flag keeps the opening chapter out of the history for a few opens. putChapterID and
 * getLastChaptersModels need the map that restore creates.
 */
package org.soldalio.newbible.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.db.cache.ChapterCache;

public class LastChaptersService {

    private Context mContext;
    private Map<Long, Long> lastChaptersMap;
    private List<Chapter> mChapterList;
    private boolean firstChapter;
    /**
     * Counts down on each ignored open of the first chapter. Starting from 4, opens one to four
     * are ignored; on the fifth call the count is 0, so clearFirstChapter runs and that open is
     * recorded.
     */
    private int firstChapterReadCount = 4;
    /**
     * Stays 0 until it is first needed, then is filled from the first element of ChapterCache's
     * chapter list.
     */
    private long firstChapterId;

    private LastChaptersService() {
    }

    public static LastChaptersService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(Context context) {
        this.mContext = context;
        new Thread(this::restore).start();
    }

    private synchronized void restore() {
        SharedPreferences prefs = mContext.getSharedPreferences("NewBibleLastChaptersService_preference", Context.MODE_PRIVATE);
        if (prefs == null) return;
        firstChapter = prefs.getBoolean("firstChapter", true);
        Gson gson = new GsonBuilder().create();
        Type textMapType = new TypeToken<Map<Long, Long>>() {
        }.getType();
        // Starts as "" so that a getString failure, which is swallowed, leaves nothing to parse.
        String json = "";
        try {
            json = prefs.getString("LastChapters", "");
        } catch (Exception ignore) {
        }
        // Strings of five characters or fewer, such as "{}", are not parsed. A failed parse is
        // swallowed, and the null check below then supplies an empty map.
        if (!json.isEmpty() && json.length() > 5) {
            try {
                lastChaptersMap = gson.fromJson(json, textMapType);
            } catch (Exception ignore) {
            }
        }
        if (lastChaptersMap == null) {
            lastChaptersMap = new HashMap<>();
        }
        // clear() does not trim to two: with three entries it removes one, the second check fails,
        // and the map is then replaced by an empty one. An oversized stored map therefore ends up
        // empty.
        if (lastChaptersMap.size() > 2) {
            clear();
            save();
        }
        updateLastChaptersListModels();
    }

    private void clear() {
        if (lastChaptersMap.size() > 2) {
            clearOne();
        }
        if (lastChaptersMap.size() > 2) {
            clearOne();
        }
        lastChaptersMap = new HashMap<>();
        save();
    }

    // Removes the entry with the oldest timestamp
    private void clearOne() {
        if (lastChaptersMap == null) {
            return;
        }
        // Starting from the current time, the loop keeps the smallest timestamp below it and its
        // key. If no entry is older than now, sKey stays 0 and remove is called with key 0.
        long stime = System.currentTimeMillis();
        long sKey = 0;
        for (Map.Entry<Long, Long> entry : lastChaptersMap.entrySet()) {
            if (entry.getValue() < stime) {
                stime = entry.getValue();
                sKey = entry.getKey();
            }
        }
        lastChaptersMap.remove(sKey);
    }

    private synchronized void save() {
        SharedPreferences prefs = mContext.getSharedPreferences("NewBibleLastChaptersService_preference", Context.MODE_PRIVATE);
        if (prefs == null) return;
        SharedPreferences.Editor edit = prefs.edit();
        if (edit == null) {
            return;
        }
        Gson gson = new GsonBuilder().create();
        // Gson writes the Long keys as JSON object names, and the TypeToken in restore turns them
        // back into Long.
        edit.putString("LastChapters", gson.toJson(lastChaptersMap));
        edit.putBoolean("firstChapter", firstChapter);
        edit.apply();
        // Rebuilding here makes getLastChaptersModels reflect each change at once.
        updateLastChaptersListModels();
    }

    public void putChapterID(long id) {
        if (firstChapterReadCount < 1) {
            clearFirstChapter();
        }
        if (firstChapter && firstChapterId < 1) {
            firstChapterId = ChapterCache.getInstance().getChapterList().get(0).getId();
        }
        if (firstChapter && lastChaptersMap.isEmpty() && id == firstChapterId) {
            --firstChapterReadCount;
            return;
        }

        // A known id only gets its time refreshed. A new id with two ids already stored evicts the
        // oldest first, so the map stays at two. Example: {A:t1, B:t2} with t1<t2 plus C gives {B,
        // C}.
        if (lastChaptersMap.containsKey(id)) {
            putChaptersMap(id);
        } else if (lastChaptersMap.size() >= 2) {
            rewrite(id);
        } else {
            putChaptersMap(id);
        }
    }

    private void putChaptersMap(long id) {
        lastChaptersMap.put(id, System.currentTimeMillis());
        save();
    }

    private synchronized void rewrite(long id) {
        clearOne();
        lastChaptersMap.put(id, System.currentTimeMillis());
        save();
    }

    public List<Chapter> getLastChaptersModels() {
        // An empty history triggers a rebuild on every call, since the check cannot tell empty
        // from not yet built.
        if (mChapterList == null || mChapterList.isEmpty()) {
            updateLastChaptersListModels();
        }
        return mChapterList;
    }

    private void updateLastChaptersListModels() {
        List<LastChapter> lastChapters = new ArrayList<>();
        for (Map.Entry<Long, Long> entry : lastChaptersMap.entrySet()) {
            lastChapters.add(new LastChapter(entry.getKey(), entry.getValue()));
        }
        Collections.sort(lastChapters, new LastChapterComparator());
        // Ids that ChapterCache cannot resolve are dropped, so the list can be shorter than the
        // map.
        mChapterList = Stream.of(lastChapters)
                .map(lastChapter -> ChapterCache.getInstance().getChapterById(lastChapter.id))
                .filter(chapter -> chapter != null)
                .toList();
    }

    // Newest first
    private class LastChapterComparator implements Comparator<LastChapter> {
        @Override
        public int compare(LastChapter o1, LastChapter o2) {
            return Long.valueOf(o2.time).compareTo(Long.valueOf(o1.time));
        }
    }

    private class LastChapter {
        long id;
        long time;

        public LastChapter(long id, long time) {
            this.id = id;
            this.time = time;
        }
    }

    /**
     * Only the first call has any effect. save runs on a new thread and, being synchronized, waits
     * for any running restore.
     */
    public void clearFirstChapter() {
        if (!firstChapter) {
            return;
        }
        firstChapter = false;
        new Thread(this::save).start();
    }

    private static class SingletonHelper {
        private static final LastChaptersService INSTANCE = new LastChaptersService();
    }

}
