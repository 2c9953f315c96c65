/*
 * Fills the search row holder's four fields from its row view. The holder's base constructor
 * builds this binding, and a layout without any of the ids fails there.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the search result row; every id is required.
 */
public class SearchViewHolder_ViewBinding implements Unbinder {
    public SearchViewHolder_ViewBinding(SearchViewHolder target, View source) {
        target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
        target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
        target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
        target.selectedCheckBox = Utils.findRequiredViewAsType(source, R.id.selectedCheckBox, "field 'selectedCheckBox'", AppCompatCheckBox.class);
    }

    /**
     * Nothing is released; the holder's fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
