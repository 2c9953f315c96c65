/*
 * Lets the parent binding fill the common note fields, then adds the date text view that the list
 * layout carries.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

public class NoteListViewHolder_ViewBinding extends CommonNoteViewHolder_ViewBinding {

    public NoteListViewHolder_ViewBinding(NoteListViewHolder holder, View view) {
        super(holder, view);
        holder.dateTextView = Utils.findRequiredViewAsType(view, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    }
}
