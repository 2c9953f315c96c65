package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;

import butterknife.BindView;

import org.soldalio.newbible.util.Settings;

/**
 * Note card of the grid mode, with a divider under the title.
 */
public class NoteGridViewHolder extends CommonNoteViewHolder {

    @BindView(R.id.divider)
    View divider;

    public NoteGridViewHolder(View itemView) {
        super(itemView);
        // The divider colour is fixed when the holder is created.
        divider.setBackgroundResource(Settings.getInstance().isDayMode() ? R.color.content_divider : R.color.divider_n);
    }

    @Override
    public void updateView(Object o) {
        // The base binding runs first, so the title's visibility is set before the divider copies
        // it.
        super.updateView(o);
        // The divider parts the title from the text, so it goes with the title
        divider.setVisibility(titleTextView.getVisibility());
    }
}
