/*
 * Keeps past search phrases with their last-used times, stored as a JSON list in private
 * SharedPreferences, and serves matching phrases as a MatrixCursor. init loads the list on a
 * background thread. addSearch either refreshes an existing phrase's time and saves, or appends a
 * new phrase in memory only. save trims the list to the MAX_SAVE_HISTORY_SIZE entries that sort
 * first under SearchHistoryComparator. All methods share one mutable list, and only search is
 * synchronized; every method that reads the list needs restore to have run.
 */
package org.soldalio.newbible.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.MatrixCursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.soldalio.newbible.model.SearchHistoryComparator;
import org.soldalio.newbible.model.SearchText;

public class SearchHistoryService {

    private Context mContext;
    private List<SearchText> mSearchHistory;
    /**
     * Becomes true on the first addSearch in this process and is never reset here; until then
     * getLastSearch returns "".
     */
    private boolean showSearch = false;

    private SearchHistoryService() {
    }

    public static SearchHistoryService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(Context context) {
        this.mContext = context;
        new Thread(this::restore).start();
    }

    public void restore() {
        SharedPreferences prefs = mContext.getSharedPreferences(Param.PREFS_KEY, Context.MODE_PRIVATE);
        if (prefs != null) {
            Type type = new TypeToken<List<SearchText>>() {
            }.getType();
            // The "[]" default parses to an empty list, so a first run starts with an empty list.
            final String json = prefs.getString("SearchHistoryJson", "[]");
            mSearchHistory = new Gson().fromJson(json, type);
        }
    }

    public void save() {
        SharedPreferences prefs = mContext.getSharedPreferences(Param.PREFS_KEY, Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            if (edit != null) {
                checkHistory();
                edit.putString("SearchHistoryJson", new Gson().toJson(mSearchHistory));
                edit.apply();
            }
        }
    }

    private void checkHistory() {
        // Trimming only starts above 100, so a saved list holds at most 100 entries.
        if (mSearchHistory.size() <= Param.MAX_SAVE_HISTORY_SIZE) {
            return;
        }
        prepareToSave();
    }

    private void sortHistory() {
        Collections.sort(mSearchHistory, new SearchHistoryComparator());
    }

    // Keeps only the first MAX_SAVE_HISTORY_SIZE entries after sorting
    private void prepareToSave() {
        sortHistory();
        // Example: with 103 entries, count is 3, and removing index 100 three times keeps entries
        // 0 to 99. Each removal shifts the next surplus entry into index 100.
        int count = mSearchHistory.size() - Param.MAX_SAVE_HISTORY_SIZE;
        for (int i = 0; i < count; i++) {
            mSearchHistory.remove(Param.MAX_SAVE_HISTORY_SIZE);
        }
    }

    public synchronized List<SearchText> search(String expr) {
        List<SearchText> list = new ArrayList<>();
        for (int i = 0; i < mSearchHistory.size(); i++) {
            SearchText text = mSearchHistory.get(i);
            // Case-insensitive substring match; an empty expr matches every entry. The result
            // holds new SearchText copies, not the stored objects.
            if (text.getText().toLowerCase().contains(expr.toLowerCase())) {
                list.add(new SearchText(text.getTime(), text.getText()));
            }
        }
        return list;
    }

    public Observable<MatrixCursor> searchObservable(String expr) {
        // defer runs search at subscription time, so each subscriber sees the history as it is
        // then.
        return Observable.defer(() -> Observable.just(convertToCursor(search(expr))));
    }

    private MatrixCursor convertToCursor(List<SearchText> searchHistory) {
        // "_id" is the column name Android's CursorAdapter requires; each entry's time fills it.
        String[] columns = new String[]{"_id", "TITLE"};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (SearchText cv : searchHistory) {
            String[] tmp = new String[]{Long.toString(cv.getTime()), cv.getText()};
            cursor.addRow(tmp);
        }
        return cursor;
    }

    public void addSearch(String newText) {
        showSearch = true;
        for (SearchText st : mSearchHistory) {
            // Matching ignores case, so a repeated phrase keeps its stored casing and only gets a
            // new time. This path saves at once, while a new phrase waits for a later save.
            if (st.getText().equalsIgnoreCase(newText.toLowerCase())) {
                st.setTime(System.currentTimeMillis());
                save();
                return;
            }
        }
        mSearchHistory.add(new SearchText(System.currentTimeMillis(), newText));
    }

    public String getLastSearch() {
        if (!showSearch) {
            return "";
        }
        if (mSearchHistory.isEmpty()) {
            return "";
        }
        // Sorts the shared list in place and returns the entry that sorts first under
        // SearchHistoryComparator.
        sortHistory();
        return mSearchHistory.get(0).getText();
    }

    public static class Param {
        public static final String PREFS_KEY = SearchHistoryService.class.getName() + "_preference";
        public static final int MAX_SAVE_HISTORY_SIZE = 100;
    }

    private static class SingletonHelper {
        private static final SearchHistoryService INSTANCE = new SearchHistoryService();
    }

}
