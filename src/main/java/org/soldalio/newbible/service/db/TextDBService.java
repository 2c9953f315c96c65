/*
 * Reads and updates Text rows through greenDAO queries and raw SQL, and builds paging, annotation,
 * search, sound and sync features on top of them. Page loads pair each page's Text rows with the
 * TextSpan rows of the same chapter page. Annotation lists merge Text rows that sit in bookmark,
 * highlight, note or underline folders with span-based view models, then sort the result. Search
 * turns the typed phrase into LIKE clauses over the raw and accent-stripped columns, limits them
 * to a chapter set taken from ChapterCache, then filters and bolds matches row by row. Saves set
 * the shared MainActivity backup flag, and most readers return an empty result instead of
 * throwing.
 */
package org.soldalio.newbible.service.db;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.text.Html;
import android.text.TextUtils;

import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.TextDao;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.event.ShowBackupHintEvent;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.model.collector.TextCollector;
import org.soldalio.newbible.model.comparator.TextViewModelComparator;
import org.soldalio.newbible.model.export.TextSync;
import org.soldalio.newbible.service.TextService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.SearchCache;
import org.soldalio.newbible.sound.model.SoundModel;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * Data service for Text entities on top of BaseDBService, which supplies the session, rawQuery,
 * readById, saveAll and runInTx used below.
 */
@SuppressWarnings("unused")
public class TextDBService extends BaseDBService<Text> {
    /**
     * Fragments for the hand-built search SQL; table and column names are concatenated in, while
     * only getContentTextCursor uses bound arguments.
     */
    private final static String SELECT_ALL_FROM = "SELECT * FROM ";
    /**
     * Carries the opening double quote and percent sign, so every use must be closed by the caller
     * with %" (prepareWordsQuery does this together with the ESCAPE clause).
     */
    private final static String LIKE = "LIKE \"%";
    private final static String LIKE_EMPTY = "LIKE";
    private final static String WHERE = " WHERE ";

    /**
     * Span rows live in their own table and service; this one is fetched from the factory once,
     * when the object is built, and is used for page spans, span favorites and folder deletes.
     */
    private TextSpanDBService textSpanDBService = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);

    protected TextDBService(DaoSession daoSession) {
        super(daoSession);
    }

    @Override
    protected AbstractDao<Text, Long> getDaoObject(DaoSession daoSession) {
        return daoSession.getTextDao();
    }

    /**
     * Returns every row of one chapter page, headings included, because only chapter id and page
     * number are filtered. Any query failure gives an empty list.
     */
    public List<Text> getPageModels(long chapterId, int chapterNum) {
        try {
            return getDaoObject(getSession())
                    .queryBuilder().where(TextDao.Properties.Chapter_id.eq(chapterId),
                            TextDao.Properties.Chapter_num.eq(chapterNum)).list();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private List<TextSpan> getSpanList(long chapterId, int chapterNum) {
        return textSpanDBService.readByChapterIdAndChapterNum(chapterId, chapterNum);
    }

    /**
     * Both queries run only when the Observable is subscribed; zip waits for the text list and the
     * span list and then hands both to pageModelsAndSpanList.
     */
    public Observable<List<Text>> getPageModelsObservable(long chapterId, int chapterNum) {
        return Observable.zip(
                Observable.fromCallable(() -> getPageModels(chapterId, chapterNum)),
                Observable.fromCallable(() -> getSpanList(chapterId, chapterNum)),
                this::pageModelsAndSpanList
        );
    }

    /**
     * Attaches spans to their texts by matching each span's text id against the text id. Every
     * text is checked against the whole span list, so the cost grows with texts times spans. When
     * the span list is empty, the texts are returned without any span list set on them.
     */
    private List<Text> pageModelsAndSpanList(List<Text> texts, List<TextSpan> spanList) {
        if (!spanList.isEmpty()) {
            for (Text text : texts) {
                List<TextSpan> textSpanList = Stream.of(spanList)
                        .filter(textSpan -> textSpan.getText_id().intValue() == text.getId().longValue()).toList();
                text.setTextSpanList(textSpanList);
            }
        }
        return texts;
    }

    public Observable<Cursor> getContentTextCursorObservable(long chapterId, int chapterNum) {
        // defer postpones the query to subscribe time; without it, just would run the query as
        // soon as the Observable is built.
        return Observable.defer(() -> Observable.just(getContentTextCursor(chapterId, chapterNum)));
    }

    /**
     * Reads only the position and rank columns of non-heading rows (head = 0) for one chapter
     * page, with the three values passed as bound arguments.
     */
    public Cursor getContentTextCursor(long chapterId, int chapterNum) {
        String select = "SELECT " + TextDao.Properties.Position.columnName + ", "
                + TextDao.Properties.Rank.columnName
                + " FROM texts "
                + "WHERE " + TextDao.Properties.Chapter_id.columnName + " = ? AND "
                + TextDao.Properties.Chapter_num.columnName + " = ? AND "
                + TextDao.Properties.Head.columnName + " = ?";
        try {
            return rawQuery(select, new String[]{
                    Long.toString(chapterId),
                    Integer.toString(chapterNum),
                    Integer.toString(0)
            });
        } catch (Exception exception) {
            // On a failed query, callers still get a non-null cursor, one with no columns and no
            // rows.
            return new MatrixCursor(new String[0]);
        }
    }

    /**
     * Matches a text when any one of its four folder columns equals the id, so one text can appear
     * under a folder through bookmark, highlight, note or underline alike.
     */
    public List<Text> getTextByFolderId(long folder_id) {
        List<Text> models = new ArrayList<>();
        try {
            models = getDaoObject(getSession()).queryBuilder().whereOr(
                    TextDao.Properties.Bookmark_folder_id.eq(folder_id),
                    TextDao.Properties.Highlight_folder_id.eq(folder_id),
                    TextDao.Properties.Note_folder_id.eq(folder_id),
                    TextDao.Properties.Underline_folder_id.eq(folder_id)).list();
        } catch (Exception e) {
            //ignore
        }
        return models;
    }

    /**
     * A text counts as a favorite when at least one of its four folder columns differs from -1.
     */
    public List<Text> loadAllFavoritesModels() {
        List<Text> models = new ArrayList<>();
        try {
            models = getDaoObject(getSession()).queryBuilder().whereOr(
                    TextDao.Properties.Bookmark_folder_id.notEq(-1L),
                    TextDao.Properties.Highlight_folder_id.notEq(-1L),
                    TextDao.Properties.Note_folder_id.notEq(-1L),
                    TextDao.Properties.Underline_folder_id.notEq(-1L)).list();
        } catch (Exception e) {
            //ignore
        }
        return models;
    }

    /**
     * Builds the full favorites list: Text rows are turned into view models by TextCollector, span
     * favorites are appended, and TextViewModelComparator sorts the combined list.
     */
    public List<TextViewModel> loadAllFavorites() {
        List<TextViewModel> list = Stream.of(loadAllFavoritesModels()).collect(new TextCollector());
        list.addAll(getSpanAllFavorites());
        Collections.sort(list, new TextViewModelComparator());
        return list;
    }

    /**
     * Same merge and sort as loadAllFavorites, but limited to one folder; the folder id also goes
     * to the TextCollector.
     */
    public List<TextViewModel> getByFolderId(long folder_id) {

        List<TextViewModel> list = Stream.of(getTextByFolderId(folder_id)).collect(new TextCollector(folder_id));
        list.addAll(getSpanTextViewModelByFolder(folder_id));
        Collections.sort(list, new TextViewModelComparator());
        return list;
    }

    /**
     * Each span favorite triggers its own readById for its parent text, so this issues one query
     * per span.
     */
    private List<TextViewModel> getSpanAllFavorites() {
        return Stream.of(textSpanDBService.loadAllFavorites()).map(textSpan -> new TextViewModel(textSpan, readById(textSpan.getText_id().longValue()))).toList();
    }

    private List<TextViewModel> getSpanTextViewModelByFolder(long folder_id) {
        return Stream.of(textSpanDBService.getFolderModels(folder_id)).map(textSpan -> new TextViewModel(textSpan, readById(textSpan.getText_id().longValue()))).toList();
    }


    private List<TextViewModel> getSpanTextViewModelByBook(long chapterId) {
        return Stream.of(textSpanDBService.getBookModels(chapterId)).map(textSpan -> new TextViewModel(textSpan, readById(textSpan.getText_id().longValue()))).toList();
    }

    /**
     * Sets the backup flag first, then deletes only the span rows filed in the folder; Text rows
     * that point at the folder are not changed here.
     */
    public void deleteAllSpanByFolderId(long folderId) {
        onChangeBackupState();
        textSpanDBService.deleteAll(textSpanDBService.getFolderModels(folderId));
    }

    private Observable<Integer> getChapterTextCountObservable(long chapterId) {
        // The count is the size of the merged, sorted list from getByBookId, so both annotated
        // texts and annotated spans of the chapter are counted.
        return Observable.defer(() -> Observable.just(getByBookId(chapterId).size()));
    }

    /**
     * Collects the annotated texts of one chapter plus that chapter's annotated spans, sorted
     * together. greenDAO joins the whereOr group and the chapter condition with AND, so a row must
     * have at least one folder column other than -1 and the given chapter id.
     */
    public List<TextViewModel> getByBookId(long chapterId) {
        List<Text> models = new ArrayList<>();
        try {
            models = getDaoObject(getSession()).queryBuilder().whereOr(
                    TextDao.Properties.Bookmark_folder_id.notEq(-1),
                    TextDao.Properties.Highlight_folder_id.notEq(-1),
                    TextDao.Properties.Note_folder_id.notEq(-1),
                    TextDao.Properties.Underline_folder_id.notEq(-1)).
                    where(TextDao.Properties.Chapter_id.eq(chapterId)).list();
        } catch (Exception e) {
            //ignore
        }
        List<TextViewModel> list = Stream.of(models).collect(new TextCollector());
        list.addAll(getSpanTextViewModelByBook(chapterId));
        Collections.sort(list, new TextViewModelComparator());
        return list;
    }

    /**
     * Emits one FolderViewModel per folder, in list order, carrying that folder's item count, then
     * completes. All counting runs on the subscribing thread inside the create block.
     */
    public Observable<FolderViewModel> folderCountObservable(List<FolderViewModel> folders) {
        return Observable.create(emitter -> {
            for (int i = 0; i < folders.size(); i++) {
                // A folder with no server id is counted as folder 0.
                int size = getByFolderId(folders.get(i).getFolder().getServer_id() != null ?
                        folders.get(i).getFolder().getServer_id() : 0).size();
                emitter.onNext(new FolderViewModel(folders.get(i), size));
            }
            emitter.onComplete();
        });
    }

    /**
     * Emits one ChapterViewModel with its annotation count for each chapter, then completes.
     */
    public Observable<ChapterViewModel> chapterCountObservable(List<ChapterViewModel> chapterList) {
        return Observable.create(emitter -> {
            for (ChapterViewModel viewModel : chapterList) {
                Observable<Integer> countObservable = getChapterTextCountObservable(viewModel.getChapter().getId());
                // The inner Observable is defer plus just with no scheduler, so it emits
                // synchronously here; every onNext therefore happens before the onComplete below.
                countObservable.subscribe(integer -> {
                    emitter.onNext(new ChapterViewModel(viewModel.getChapter(), integer));
                });
            }
            emitter.onComplete();
        });
    }

    /**
     * Returns up to count non-heading rows with the lowest ids, in ascending id order; on failure
     * the list is empty.
     */
    public List<Text> getFirstText(int count) {
        List<Text> textList = new ArrayList<>();
        try {
            textList = getDaoObject(getSession()).queryBuilder().where(TextDao.Properties.Head.eq(0)).limit(count).orderAsc(TextDao.Properties.Id).list();
        } catch (Exception e) {
            //ignore
        }
        return textList;
    }

    /**
     * Every save through this service, including the two inside rewrite, also raises the backup
     * flag and may post the hint event.
     */
    @Override
    public void saveAll(List<Text> modelList) {
        super.saveAll(modelList);
        checkAndShowBackupHint();
    }

    /**
     * The flag is set on every call; the ShowBackupHintEvent is posted on the default EventBus
     * only when the setting allows it.
     */
    private void checkAndShowBackupHint() {
        onChangeBackupState();
        if (Settings.getInstance().isShowBackupHint()) {
            EventBus.getDefault().post(new ShowBackupHintEvent());
        }
    }

    /**
     * Shared static flag on MainActivity; this service only ever sets it to true.
     */
    private void onChangeBackupState() {
        MainActivity.NEED_SAVE_BACKUP = true;
    }

    public Single<List<Text>> getFirstTextObservable(int count) {
        return Single.defer(() -> Single.just(getFirstText(count)));
    }

    /**
     * Resolves the pager position to a chapter through ChapterCache and returns null when there is
     * none. Otherwise the model gets the chapter title, its number and every row of that chapter
     * page.
     */
    public SoundModel getSoundModel(int position, int subPosition) {
        Chapter chapter = ChapterCache.getInstance().getByPagePosition(position);
        if (chapter == null) {
            return null;
        }
        SoundModel soundModel = new SoundModel(position, subPosition);
        soundModel.setChapter(chapter.getTitle());
        soundModel.setSubChapter(chapter.getNum());
        soundModel.setTextList(getPageModels(chapter.getId(), chapter.getNum()));
        return soundModel;
    }

    /**
     * Maps a search scope to the mode that ChapterCache.getByMode understands: NT gives 2, AP
     * gives 3, and every other type gives 1.
     */
    private int getModeByType(SearchType type) {
        int mode;
        switch (type) {
            case NT:
                mode = 2;
                break;
            case AP:
                mode = 3;
                break;
            default:
                mode = 1;
                break;
        }
        return mode;
    }

    /**
     * With isOneWord the whole query stays one element; otherwise it is split on single spaces, so
     * "a  b" gives "a", "" and "b".
     */
    private String[] getWords(String searchQuery, boolean isOneWord) {
        String[] words;
        if (isOneWord) {
            words = new String[]{searchQuery};
        } else {
            words = searchQuery.split(" ");
        }
        return words;
    }

    public Observable<List<Text>> searchObservable(String searchWord, SearchType searchType, boolean searchInText, boolean isOneWord) {
        return Observable.defer(() -> Observable.just(search(searchWord, searchType, searchInText, isOneWord)));
    }

    /**
     * Records the search type in SearchCache, escapes the input for SQL, then picks the whole
     * table, the current chapter or a chapter set from ChapterCache as the scope.
     */
    public List<Text> search(String searchWord, SearchType searchType, boolean searchInText, boolean isOneWord) {
        SearchCache.getInstance().setSearchType(searchType);
        // The text as typed, for the in-text check; the escaped form is for the SQL only.
        String searchText = searchWord;
        // The order matters: "?" becomes "/?" for the ESCAPE '/' used in phrase mode, double
        // quotes are doubled for the double-quoted LIKE patterns, and single quotes are doubled
        // for the single-quoted whole-word patterns.
        searchWord = searchWord
                .replace("?", "/?")
                .replace("\"", "\"\"")
                .replace("'", "''");
        // Splitting is always done on spaces here, whatever isOneWord says; isOneWord changes only
        // the shape of each LIKE pattern.
        String[] words = getWords(searchWord, false);
        String column = TextDao.Properties.Text.name;
        if (searchType == SearchType.ALL) {
            return searchAll(words, column, isOneWord, searchInText, searchText);
        } else if (searchType == SearchType.CURRENT) {
            // The current chapter comes from ChapterCache and its id is written straight into the
            // SQL condition.
            Chapter currentChapter = ChapterCache.getInstance().getCurrentChapter();
            String query = TextDao.Properties.Chapter_id.name + " = " + currentChapter.getId();
            return searchByChapters(words, column, query, isOneWord, searchInText, searchText);
        } else {
            // An empty chapter set yields an empty condition, and searchByChapters then returns no
            // results.
            String query = getChapterQueryByMode(getModeByType(searchType));
            return searchByChapters(words, column, query, isOneWord, searchInText, searchText);
        }
    }

    /**
     * Searches every non-heading row, matching either the raw text column or the accent-stripped
     * ntext column. Any failure in the query or in parsing gives an empty list.
     */
    private List<Text> searchAll(String[] words, String column, boolean isOneWord, boolean searchInText,
                                 String searchTextQuery) {
        StringBuilder query = new StringBuilder(SELECT_ALL_FROM + "texts" + WHERE);
        String originalQuery = prepareWordsQuery(words, column, isOneWord);
        String[] normalizeWords = getNormalizeWords(words);
        String normalizeQuery = prepareWordsQuery(normalizeWords, TextDao.Properties.Ntext.name, isOneWord);
        // The two alternatives are grouped in parentheses so that the appended AND conditions
        // apply to both of them.
        query.append("(")
                .append(originalQuery)
                .append(" OR ")
                .append(normalizeQuery)
                .append(")")
                .append(SqlHtmlTagUtil.getIgnoreTagsAndAttributeQuery(column, words))
                .append(" AND head == 0");
        try {
            // Highlighting gets the raw words and their normalized forms together; parseModels
            // removes the duplicates that arise when a word has no accents.
            return parseModels(rawQuery(query.toString(), null), Stream.of(words, normalizeWords)
                    .flatMap(Stream::of).toArray(String[]::new), isOneWord, searchInText, searchTextQuery);
        } catch (Exception e) {
            //ignore
        }
        return new ArrayList<>();
    }

    /**
     * Returns an array of the same length, element i holding the normalized form of words[i].
     */
    private String[] getNormalizeWords(String[] words) {
        String[] normalizeWords = new String[words.length];
        for (int i = 0; i < words.length; i++) {
            normalizeWords[i] = getNormalizeWord(words[i]);
        }
        return normalizeWords;
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, and the regex then
     * drops every non-ASCII character. For example, "café" becomes "cafe", while letters with no
     * ASCII base are removed entirely.
     */
    public static String getNormalizeWord(String text) {
        return Normalizer
                .normalize(text, Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "");
    }

    /**
     * Builds an OR chain of chapter ids. For chapters 5 and 6 the result is "( chapter_id = 5 OR
     * chapter_id = 6 )", using the property name.
     */
    private String getChapterQueryByMode(int mode) {
        StringBuilder query = new StringBuilder("( ");
        List<Chapter> chapterList = ChapterCache.getInstance().getByMode(mode);
        if (chapterList.isEmpty()) {
            // The empty string is the "no scope" signal that searchByChapters checks with
            // TextUtils.isEmpty.
            return "";
        }
        if (!chapterList.isEmpty()) {
            query.append(TextDao.Properties.Chapter_id.name);
            query.append(" = ");
            query.append(chapterList.get(0).getId());
            if (chapterList.size() > 1) {
                for (int i = 1; i < chapterList.size(); i++) {
                    query.append(" OR ");
                    query.append(TextDao.Properties.Chapter_id.name);
                    query.append(" = ");
                    query.append(chapterList.get(i).getId());
                }
            }
        }
        query.append(" )");
        return query.toString();
    }

    /**
     * Every word must match (the groups are joined with AND), and each word matches when either
     * the upper-cased column contains the upper-cased word or the lower-cased column contains the
     * lower-cased word.
     */
    private String prepareWordsQuery(String[] words, String column, boolean isOneWord) {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            String word = words[i];
            // The leading and trailing spaces matter: prepareWordQuery appends LIKE right after
            // the column with no space in phrase mode.
            String upperColumn = " UPPER(" + column + ") ";
            query.append(" ( ");
            query.append(prepareWordQuery(upperColumn, word.toUpperCase(), isOneWord));
            // Closes the pattern opened by the LIKE constant. For "LOVE" the text becomes
            // UPPER(text) LIKE "%LOVE%" ESCAPE '/', and the slash makes an escaped "?" literal.
            if (!isOneWord) query.append("%\" ESCAPE '/'");
            String lowerColumn = "LOWER(" + column + ") ";
            query.append(" OR ");
            query.append(prepareWordQuery(lowerColumn, word.toLowerCase(), isOneWord));
            if (!isOneWord) query.append("%\" ESCAPE '/'");
            query.append(" )");
            // The group already ends with " )" and the next begins with " ( ", so "AND" needs no
            // spaces of its own.
            if (i < words.length - 1) {
                query.append("AND");
            }
        }
        return query.toString();
    }

    /**
     * In whole-word mode the word must be bounded by spaces or punctuation. The patterns accept a
     * space before and after, "(" before, and ")", ",", ".", "?", "!", ":" or ";" after, plus the
     * word at the very end after a space or at the very start before a space.
     */
    private String prepareWordQuery(String column, String word, boolean isOneWord) {
        StringBuilder builder = new StringBuilder();
        if (isOneWord) {
            builder.append(column)
                    .append(" ")
                    .append(LIKE_EMPTY)
                    .append(" '% ")
                    .append(word)
                    .append(" %'")
                    .append(" OR ")
                    .append(column)
                    .append(" ")
                    .append(LIKE_EMPTY)
                    .append(" '%(")
                    .append(word)
                    .append(" %'")
                    .append(" OR ")
                    .append(column)
                    .append(" ")
                    .append(LIKE_EMPTY)
                    .append(" '% ")
                    .append(word)
                    .append(")%'")
                    .append(" OR ")
                    .append(column)
                    .append(" ")
                    .append(LIKE_EMPTY)
                    .append(" '% ")
                    .append(word)
                    .append(",%'")
                    .append(" OR ")
                    .append(column)
                    .append(" ")
                    .append(LIKE_EMPTY)
                    .append(" '% ")
                    .append(word)
                    .append(".%'")
                    .append(" OR ")
                    .append(column)
                    .append(" ")
                    .append(LIKE_EMPTY)
                    .append(" '% ")
                    .append(word)
                    .append("?%'")
                    .append(" OR ")
                    .append(column)
                    .append(" ")
                    .append(LIKE_EMPTY)
                    .append(" '% ")
                    .append(word)
                    .append("!%'")
                    .append(" OR ")
                    .append(column)
                    .append(" ")
                    .append(LIKE_EMPTY)
                    .append(" '% ")
                    .append(word)
                    .append(":%'")
                    .append(" OR ")
                    .append(column)
                    .append(" ")
                    .append(LIKE_EMPTY)
                    .append(" '% ")
                    .append(word)
                    .append(";%'")
                    .append(" OR ")
                    .append(column)
                    .append(" ")
                    .append(LIKE_EMPTY)
                    .append(" '% ")
                    .append(word)
                    .append("'")
                    .append(" OR ")
                    .append(column)
                    .append(" ")
                    .append(LIKE_EMPTY)
                    .append(" '")
                    .append(word)
                    .append(" %' ");
        } else {
            // Phrase mode writes only the opening part, for example UPPER(text) LIKE "%LOVE; the
            // caller adds the closing %" and the ESCAPE clause.
            builder.append(column).append(LIKE).append(word);
        }
        return builder.toString();
    }

    /**
     * Same matching as searchAll, limited by the chapter condition and to non-heading rows. This
     * path does not catch query errors itself.
     */
    private List<Text> searchByChapters(String[] words, String column, String query, boolean isOneWord, boolean searchInText,
                                        String searchTextQuery) {
        // Covers an empty chapter set from getChapterQueryByMode.
        if (TextUtils.isEmpty(query)) {
            return new ArrayList<>();
        }
        String originalQuery = prepareWordsQuery(words, column, isOneWord);
        String[] normalizeWords = getNormalizeWords(words);
        String normalizeQuery = prepareWordsQuery(normalizeWords, TextDao.Properties.Ntext.name, isOneWord);
        // The inner parentheses keep the OR between raw and normalized matches from swallowing the
        // chapter condition that follows.
        String select = SELECT_ALL_FROM + "texts" + WHERE +
                "(" +
                "(" +
                originalQuery +
                " OR " +
                normalizeQuery +
                ")) AND " +
                query +
                " AND head == 0"
                + SqlHtmlTagUtil.getIgnoreTagsAndAttributeQuery(column, words);
        return parseModels(rawQuery(select, null), Stream.of(words, normalizeWords)
                .flatMap(Stream::of).toArray(String[]::new), isOneWord, searchInText, searchTextQuery);
    }

    /**
     * Turns result rows into detached Text models. With searchInText, rows whose plain text does
     * not contain the whole typed query are dropped, and matched words are bolded in the stored
     * text.
     */
    private List<Text> parseModels(Cursor cursor, String[] words, boolean isOneWord, boolean searchInText,
                                   String searchQuery) {
        List<Text> textList = new ArrayList<>();
        if (cursor != null && cursor.getCount() >= 1) {
            // Removing duplicate words through a HashSet also drops their order; the highlighter
            // receives them in set order.
            Set<String> wordSet = new HashSet<>();
            Collections.addAll(wordSet, words);
            words = wordSet.toArray(new String[0]);
            // The typed phrase is normalized once, so rows can also match through their
            // accent-stripped column.
            String normalizeQuery = getNormalizeWord(searchQuery);
            try {
                cursor.moveToFirst();
                do {
                    String text = cursor.getString(cursor.getColumnIndexOrThrow(TextDao.Properties.Text.name));
                    String ntext = cursor.getString(cursor.getColumnIndexOrThrow(TextDao.Properties.Ntext.name));
                    if (ntext == null) {
                        ntext = "";
                    }
                    // Html.fromHtml strips markup, so a tag between two words does not block a
                    // match. The check is case-insensitive and passes on either the plain text or
                    // the normalized text.
                    if (searchInText) {
                        String html = Html.fromHtml(text).toString();
                        if (!SettingsTextStyleUtil.containsIgnoreCase(html, searchQuery) &&
                                !SettingsTextStyleUtil.containsIgnoreCase(ntext, normalizeQuery)) {
                            // In a do-while, continue jumps to the moveToNext condition, so a
                            // filtered row is skipped without ending the loop.
                            continue;
                        }
                    }
                    Text model = new Text();
                    model.setChapter_id(cursor.getLong(cursor.getColumnIndexOrThrow(
                            TextDao.Properties.Chapter_id.name)));
                    model.setChapter_num(cursor.getInt(cursor.getColumnIndexOrThrow(
                            TextDao.Properties.Chapter_num.name)));
                    model.setPosition(cursor.getInt(cursor.getColumnIndexOrThrow(
                            TextDao.Properties.Position.name)));
                    model.setNtext(ntext);
                    // Bolding is handed the normalized text as well, so matches found only through
                    // the accent-stripped column can still be marked.
                    if (words.length > 0) {
                        text = SpannedUtil.replaceSearchOnBold(text, words, isOneWord, model.getNtext());
                    }
                    model.setText(text);
                    model.setRank(cursor.getInt(cursor.getColumnIndexOrThrow(
                            TextDao.Properties.Rank.name)));
                    model.setHead(cursor.getInt(cursor.getColumnIndexOrThrow(
                            TextDao.Properties.Head.name)));
                    model.setBookmark(cursor.getInt(cursor.getColumnIndexOrThrow(
                            TextDao.Properties.Bookmark.name)));
                    model.setHighlight(cursor.getInt(cursor.getColumnIndexOrThrow(
                            TextDao.Properties.Highlight.name)));
                    model.setNote(cursor.getString(cursor.getColumnIndexOrThrow(
                            TextDao.Properties.Note.name)));
                    model.setBookmark_date(cursor.getLong(cursor.getColumnIndexOrThrow(
                            TextDao.Properties.Bookmark_date.name)));
                    model.setHighlight_date(cursor.getLong(cursor.getColumnIndexOrThrow(
                            TextDao.Properties.Highlight_date.name)));
                    model.setNote_date(cursor.getLong(cursor.getColumnIndexOrThrow(
                            TextDao.Properties.Note_date.name)));
                    // The id is looked up by its column name, while every other field is looked up
                    // by its property name.
                    model.setId(cursor.getLong(cursor.getColumnIndexOrThrow(
                            TextDao.Properties.Id.columnName)));
                    model.setBookmark_folder_id(cursor.getLong(cursor.getColumnIndexOrThrow(
                            TextDao.Properties.Bookmark_folder_id.name)));
                    model.setHighlight_folder_id(cursor.getLong(cursor.getColumnIndexOrThrow(
                            TextDao.Properties.Highlight_folder_id.name)));
                    model.setNote_folder_id(cursor.getLong(cursor.getColumnIndexOrThrow(
                            TextDao.Properties.Note_folder_id.name)));
                    model.setUnderline(cursor.getInt(cursor.getColumnIndexOrThrow(
                            TextDao.Properties.Underline.name)));
                    model.setUnderline_date(cursor.getLong(cursor.getColumnIndexOrThrow(
                            TextDao.Properties.Underline_date.name)));
                    model.setUnderline_folder_id(cursor.getLong(cursor.getColumnIndexOrThrow(
                            TextDao.Properties.Underline_folder_id.name)));
                    textList.add(model);
                } while (cursor.moveToNext());
                // The cursor is closed only when the whole loop finishes; if an exception is
                // swallowed, the rows already added are still returned.
                cursor.close();
            } catch (Exception e) {
                //ignore
            }
        }
        return textList;
    }

    public Observable<Map<Long, TextSync>> readAllSyncMapObservable() {
        return Observable.defer(() -> Observable.just(readAllSyncMap()));
    }

    /**
     * Wraps each annotated text, meaning any row with a folder column other than -1, in a
     * TextSync.
     */
    public List<TextSync> readAllSyncList() {
        return Stream.of(readAllList()).map(TextSync::new).toList();
    }

    /**
     * Uses the same "any folder column other than -1" rule as the favorites query; a failure gives
     * an empty list.
     */
    private List<Text> readAllList() {
        List<Text> texts = new ArrayList<>();
        try {
            texts = getDaoObject(getSession()).queryBuilder().
                    whereOr(TextDao.Properties.Bookmark_folder_id.notEq(-1),
                            TextDao.Properties.Highlight_folder_id.notEq(-1),
                            TextDao.Properties.Note_folder_id.notEq(-1),
                            TextDao.Properties.Underline_folder_id.notEq(-1)).list();
        } catch (Exception e) {
            //ignore
        }
        return texts;
    }

    /**
     * Keys each TextSync by its text id for lookup during sync.
     */
    private Map<Long, TextSync> readAllSyncMap() {
        List<Text> list = readAllList();
        Map<Long, TextSync> map = new HashMap<>();
        for (Text text : list) {
            map.put(text.getId(), new TextSync(text));
        }
        return map;
    }

    /**
     * Runs in one transaction: first every locally annotated text is reset and saved, then the
     * texts named by the incoming syncs get their annotation values, dates and folder ids copied
     * over and are saved again.
     */
    public void rewrite(List<TextSync> toServerSyncs) {
        runInTx(() -> {
            List<Text> localTexts = getDaoObject(getSession()).queryBuilder().
                    whereOr(TextDao.Properties.Bookmark_folder_id.notEq(-1),
                            TextDao.Properties.Highlight_folder_id.notEq(-1),
                            TextDao.Properties.Note_folder_id.notEq(-1),
                            TextDao.Properties.Underline_folder_id.notEq(-1)).list();
            // TextService.clearAllType receives every text that currently has a folder; saving
            // them here persists that reset before the server values are applied.
            TextService.clearAllType(localTexts);
            saveAll(localTexts);
            // Only ids that already exist as rows come back, so syncs for unknown ids are ignored.
            List<Text> serverTexts = getDaoObject(getSession()).queryBuilder()
                    .where(TextDao.Properties.Id.in(Stream.of(toServerSyncs).map(TextSync::getId).toList()))
                    .list();
            // When toServerSyncs repeats an id, the later entry replaces the earlier one, so the
            // last sync for a text wins.
            Map<Long, TextSync> map = new HashMap<>();
            for (TextSync sync : toServerSyncs) {
                map.put(sync.getId(), sync);
            }
            // A text whose id is missing from the map is left as the reset step left it.
            for (Text text : serverTexts) {
                TextSync sync = map.get(text.getId());
                if (sync == null) {
                    continue;
                }
                text.setBookmark(sync.getBookmark());
                text.setHighlight(sync.getHighlight());
                text.setNote(sync.getNote());
                text.setUnderline(sync.getUnderline());

                text.setBookmark_date(sync.getBookmarkDate());
                text.setHighlight_date(sync.getHighlightDate());
                text.setNote_date(sync.getNoteDate());
                text.setUnderline_date(sync.getUnderlineDate());

                text.setBookmark_folder_id(sync.getBookmarkFolderId());
                text.setHighlight_folder_id(sync.getHighlightFolderId());
                text.setNote_folder_id(sync.getNoteFolderId());
                text.setUnderline_folder_id(sync.getUnderlineFolderId());
            }
            // Goes through the overridden saveAll, so the backup flag is set and the hint may be
            // posted again.
            saveAll(serverTexts);
        });
    }

    public Observable<List<Integer>> getChapterTextListObservable(long chapterId) {
        return Observable.defer(() -> Observable.just(getChapterTextList(chapterId)));
    }

    /**
     * Returns each distinct page number of a chapter once, because the query groups the chapter's
     * rows by chapter_num. Rows carrying pages 1, 2 and 3 yield those three numbers.
     */
    public List<Integer> getChapterTextList(long chapterId) {
        StringBuilder query = new StringBuilder();
        // The chapter id is a long, so concatenating it into the SQL adds nothing but digits and a
        // possible minus sign.
        query.append(SELECT_ALL_FROM + "texts" + WHERE + TextDao.Properties.Chapter_id.name)
                .append("=")
                .append(Long.toString(chapterId))
                .append(" GROUP BY ")
                .append(TextDao.Properties.Chapter_num.name);
        List<Integer> pageList = new ArrayList<>();
        try {
            Cursor cursor = rawQuery(query.toString(), null);
            // With no rows or no cursor the list stays empty; query or read failures are swallowed
            // and give the same empty list.
            if (cursor != null && !cursor.isClosed() && cursor.getCount() >= 1) {
                cursor.moveToFirst();
                do {
                    int page = cursor.getInt(cursor.getColumnIndexOrThrow(
                            TextDao.Properties.Chapter_num.name));
                    pageList.add(page);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            //ignore
        }
        return pageList;
    }

}
