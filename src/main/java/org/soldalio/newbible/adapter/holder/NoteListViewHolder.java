/*
 * Adds the note's creation date to the common note row, formatted by DateUtil.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.util.DateUtil;

/**
 * Note row of the list mode, with the date the note was made.
 */
public class NoteListViewHolder extends CommonNoteViewHolder {

    @BindView(R.id.dateTextView)
    TextView dateTextView;

    public NoteListViewHolder(View itemView) {
        super(itemView);
        prepareSettingsTextColor(dateTextView);
    }

    @Override
    public void updateView(Object o) {
        // The base class binds title and text first; a null note then leaves the date as it was.
        super.updateView(o);
        Note note = (Note) o;
        if (note == null) return;
        // A missing creation date clears the field, so a reused row does not show an older note's
        // date.
        dateTextView.setText(note.getDate_create() == null ? ""
                : DateUtil.getInstance().getActionTypeTime(note.getDate_create(), itemView.getContext()));
    }
}
