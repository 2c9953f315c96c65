/*
 * Orders text view models by chapter id, then chapter number, then rank, all ascending; each later
 * key is used only when every earlier key ties.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.model.TextViewModel;

public class ChapterTextComparator implements Comparator<TextViewModel> {

    @Override
    public int compare(TextViewModel textViewModel, TextViewModel t1) {
        long id1 = textViewModel.getText().getChapter_id(), id2 = t1.getText().getChapter_id();
        if (id1 != id2) {
            return id1 < id2 ? -1 : (id1 == id2 ? 0 : 1);
        }
        int num1 = textViewModel.getText().getChapter_num(), num2 = t1.getText().getChapter_num();
        if (num1 != num2) {
            return Integer.compare(num1, num2);
        }
        // Rank decides within one chapter, e.g. ranks 3 and 7 give a negative result.
        return Integer.compare(textViewModel.getText().getRank(), t1.getText().getRank());
    }
}
