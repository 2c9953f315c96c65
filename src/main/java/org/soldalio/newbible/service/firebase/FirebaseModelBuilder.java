/*
 * Converts local database records into the sync objects that FirebaseAppDatabase uploads, stamping
 * each one with a sync time. Each method reads the clock once and then maps the list item by item.
 * Every record flagged for update in one call gets that same timestamp, and the other records keep
 * their stored time.
 */
package org.soldalio.newbible.service.firebase;

import com.annimon.stream.Stream;

import java.util.List;

import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.export.TextSpanSync;
import org.soldalio.newbible.service.firebase.model.DailyVerseSync;
import org.soldalio.newbible.service.firebase.model.FolderSync;
import org.soldalio.newbible.service.firebase.model.NoteSync;
import org.soldalio.newbible.service.firebase.model.StatPageSync;

public class FirebaseModelBuilder {
    /**
     * Example: if time is 1000, a page whose isUpdateSync is true gets 1000, and a page where it
     * is false with timeSync 500 keeps 500. The output has the same order and size as the input,
     * and an empty list gives an empty list.
     */
    public static List<StatPageSync> buildStatPageSync(List<StatPage> statPages) {
        long time = System.currentTimeMillis();
        return Stream.of(statPages)
                .map(x -> new StatPageSync(x, x.isUpdateSync() == true ? time : x.getTimeSync()))
                .toList();
    }

    public static List<NoteSync> buildNoteSync(List<Note> noteList) {
        long time = System.currentTimeMillis();
        return Stream.of(noteList)
                .map(x -> new NoteSync(x, x.isUpdateSync() == true ? time : x.getTimeSync()))
                .toList();
    }

    public static List<FolderSync> buildFolderSync(List<Folder> folderList) {
        long time = System.currentTimeMillis();
        return Stream.of(folderList)
                .map(x -> new FolderSync(x, x.isUpdateSync() == true ? time : x.getTimeSync()))
                .toList();
    }

    public static List<DailyVerseSync> buildDailyVerseSync(List<DailyVerse> dailyVerses) {
        long time = System.currentTimeMillis();
        return Stream.of(dailyVerses)
                .map(x -> new DailyVerseSync(x, x.isUpdateSync() == true ? time : x.getTimeSync()))
                .toList();
    }

    public static List<TextSpanSync> buildTextSpanSync(List<TextSpan> textSpanList) {
        long time = System.currentTimeMillis();
        return Stream.of(textSpanList)
                .map(x -> new TextSpanSync(x, x.isUpdateSync() == true ? time : x.getTimeSync()))
                .toList();
    }
}
