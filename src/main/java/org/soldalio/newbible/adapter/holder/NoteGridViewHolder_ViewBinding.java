/*
 * Lets the parent binding fill the shared note fields first, then binds the divider that only the
 * grid holder has.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;

import butterknife.internal.Utils;

public class NoteGridViewHolder_ViewBinding extends CommonNoteViewHolder_ViewBinding {

    public NoteGridViewHolder_ViewBinding(NoteGridViewHolder holder, View view) {
        super(holder, view);
        holder.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    }
}
