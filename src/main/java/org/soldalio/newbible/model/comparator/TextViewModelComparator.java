/*
 * Orders text view models newest first, by a date chosen from each model's action type; the second
 * model's date is compared against the first's.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.model.TextViewModel;

public class TextViewModelComparator implements Comparator<TextViewModel> {

    @Override
    public int compare(TextViewModel t0, TextViewModel t1) {
        return Long.valueOf(getDateCreate(t1)).compareTo(getDateCreate(t0));
    }

    /**
     * Without an action type the span's date is used. Otherwise the date field matching the action
     * is used, and any other action yields 0, which sorts after every positive date.
     */
    private long getDateCreate(TextViewModel model) {
        if (model.getActionType() == null) {
            return model.getTextSpan().getDate();
        }
        switch (model.getActionType()) {
            case UNDERLINE:
                return model.getText().getUnderline_date();
            case COLOR:
                return model.getText().getHighlight_date();
            case NOTE:
                return model.getText().getNote_date();
            case BOOKMARK:
                return model.getText().getBookmark_date();
        }
        return 0;
    }
}
