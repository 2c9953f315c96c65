package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;

/**
 * One favourites entry: a mark on a whole verse (actionType set) or a marked span of it
 * (textSpan set, actionType null).
 */
public class TextViewModel {

    private Text text;
    private TextSpan textSpan;
    private ActionType actionType;

    /**
     * Whole-verse mark; textSpan stays null.
     */
    public TextViewModel(Text text, ActionType actionType) {
        this.text = text;
        this.actionType = actionType;
    }

    /**
     * Span entry; actionType stays null, which tells it apart from a whole-verse mark.
     */
    public TextViewModel(TextSpan textSpan, Text text) {
        this.textSpan = textSpan;
        this.text = text;
    }

    public Text getText() {
        return text;
    }

    public TextSpan getTextSpan() {
        return textSpan;
    }

    public ActionType getActionType() {
        return actionType;
    }
}
