/*
 * Builds plain-text share strings from verse rows, either with a reference line over each verse or
 * with one reference line whose verse numbers are merged into ranges.
 */
package org.soldalio.newbible.util;

import android.text.Html;

import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.cache.ChapterCache;

public class ShareTextUtil {

    /**
     * Writes each verse as "name chapter:position", a newline and its text with HTML removed, with
     * a blank line between verses. An empty list gives "".
     */
    public static String prepareText(List<Text> texts) {
        StringBuilder finalText = new StringBuilder();
        for (int i = 0; i < texts.size(); i++) {
            Text text = texts.get(i);
            finalText.append(ChapterCache.getInstance().getChapterNameById(text.getChapter_id()))
                    .append(" ")
                    .append(Integer.toString(text.getChapter_num()))
                    .append(":")
                    .append(Integer.toString(text.getPosition()))
                    .append("\n")
                    .append(Html.fromHtml(text.getText()));
            // Leaves no blank line after the last verse.
            if (i != texts.size() - 1) {
                finalText.append("\n\n");
            }
        }

        return finalText.toString();
    }

    /**
     * Merges runs of consecutive positions into ranges, so positions 1,2,3,5,7,8 give "1-3,5,7-8".
     */
    public static String prepareText(List<Text> texts, long book_id, int chapter_num, boolean withText) {
        StringBuilder finalText = new StringBuilder();
        StringBuilder positions = new StringBuilder();
        boolean split = false;
        if (!texts.isEmpty()) {
            positions.append(getPosition(texts, 0));
        }
        for (int i = 1; i < texts.size(); i++) {
            // A gap closes any open run with "-end" and then starts the next number, while a
            // consecutive step either opens a run or, at the last item, closes it straight away.
            if (texts.get(i - 1).getPosition() + 1 != texts.get(i).getPosition()) {
                if (split) {
                    positions.append("-");
                    positions.append(getPosition(texts, i - 1));
                    positions.append(",");
                    positions.append(getPosition(texts, i));
                    split = false;
                } else {
                    positions.append(",");
                    positions.append(getPosition(texts, i));
                }
            } else {
                if (i + 1 == texts.size()) {
                    positions.append("-");
                    positions.append(getPosition(texts, i));
                } else {
                    split = true;
                }
            }
        }

        // With an empty list the header has no colon.
        finalText.append(ChapterCache.getInstance().getChapterNameById(book_id))
                .append(" ")
                .append(Integer.toString(chapter_num))
                .append(!texts.isEmpty() ? ":" + positions.toString() : "");
        // Adds each verse on its own line, prefixed with its position in brackets.
        if (withText) {
            for (Text text : texts) {
                finalText.append("\n[")
                        .append(text.getPosition())
                        .append("]")
                        .append(Html.fromHtml(text.getText()));
            }
        }
        return finalText.toString();
    }

    private static String getPosition(List<Text> texts, int index) {
        return Integer.toString(texts.get(index).getPosition());
    }
}
