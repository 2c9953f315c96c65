/*
 * Resets a Text's annotations (bookmark, underline, highlight colour and note) by clearing the
 * flag or value and setting its folder id to -1 and its date to 0. clearActionType picks one kind
 * to clear, from a TextViewModel or from an explicit Text and ActionType. clearAllType clears all
 * four kinds on each Text in a list.
 */
package org.soldalio.newbible.service;

import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;

public class TextService {

    public static void clearActionType(TextViewModel model) {
        clearActionType(model.getText(), model.getActionType());
    }

    public static void clearActionType(Text text, ActionType actionType) {
        // ActionType values with no case here leave the text unchanged, and a null actionType
        // throws NullPointerException in the switch.
        switch (actionType) {
            case BOOKMARK: {
                clearBookmark(text);
                break;
            }
            case UNDERLINE: {
                clearUnderline(text);
                break;
            }
            case COLOR: {
                clearColor(text);
                break;
            }
            case NOTE: {
                clearNote(text);
                break;
            }
        }
    }

    public static void clearBookmark(Text text) {
        text.setBookmark(false);
        // All four clear methods here write the same pair: folder id -1 and date 0.
        text.setBookmark_folder_id(-1);
        text.setBookmark_date(0);
    }

    public static void clearUnderline(Text text) {
        text.setUnderline(null);
        text.setUnderline_folder_id(-1);
        text.setUnderline_date(0);
    }

    public static void clearColor(Text text) {
        text.setHighlight(null);
        text.setHighlight_folder_id(-1);
        text.setHighlight_date(0);
    }

    public static void clearNote(Text text) {
        text.setNote(null);
        text.setNote_folder_id(-1);
        text.setNote_date(0);
    }

    public static void clearAllType(List<Text> textList) {
        // Uses Text's own clear methods rather than the static ones above, so what gets reset for
        // each text is defined in Text.
        for (Text text : textList) {
            text.clearBookmark();
            text.clearUnderline();
            text.clearColor();
            text.clearNote();
        }
    }

}
