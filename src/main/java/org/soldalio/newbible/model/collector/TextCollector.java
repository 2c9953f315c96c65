/*
 * Expands each verse into zero to four favourites entries, one for each mark that is set, in the
 * order bookmark, note, underline, highlight. With a folder id, only marks whose folder id matches
 * it are turned into entries. The entries go into a new ArrayList, and the finisher returns it
 * unchanged.
 */
package org.soldalio.newbible.model.collector;

import com.annimon.stream.Collector;
import com.annimon.stream.function.BiConsumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;

/**
 * Turns verses into favourites entries, one per mark set on a verse; with a folder id, only the
 * marks kept in that folder.
 */
public class TextCollector implements Collector<Text, List<TextViewModel>, List<TextViewModel>> {

    /**
     * Null means no folder filter. Only the long constructor sets a value.
     */
    private final Long folderId;

    public TextCollector() {
        this.folderId = null;
    }

    public TextCollector(long folderId) {
        this.folderId = folderId;
    }

    @Override
    public Supplier<List<TextViewModel>> supplier() {
        return ArrayList::new;
    }

    @Override
    public BiConsumer<List<TextViewModel>, Text> accumulator() {
        // Each mark is checked on its own, so a verse with both a bookmark and a note gives two
        // entries. A highlight becomes ActionType.COLOR.
        return (list, text) -> {
            if (text.isBookmark() && inFolder(text.getBookmark_folder_id()))
                list.add(new TextViewModel(text, ActionType.BOOKMARK));
            if (text.isNote() && inFolder(text.getNote_folder_id()))
                list.add(new TextViewModel(text, ActionType.NOTE));
            if (text.isUnderline() && inFolder(text.getUnderline_folder_id()))
                list.add(new TextViewModel(text, ActionType.UNDERLINE));
            if (text.isHighlight() && inFolder(text.getHighlight_folder_id()))
                list.add(new TextViewModel(text, ActionType.COLOR));
        };
    }

    private boolean inFolder(Long id) {
        // Compares boxed values with equals, not by reference. With a filter of 5, a mark in
        // folder 5 passes, while one in folder 7 or with a null folder does not.
        return folderId == null || folderId.equals(id);
    }

    @Override
    public Function<List<TextViewModel>, List<TextViewModel>> finisher() {
        return list -> list;
    }
}
