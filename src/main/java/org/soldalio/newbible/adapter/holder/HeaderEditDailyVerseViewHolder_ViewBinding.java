/*
 * Binds the header views of HeaderEditDailyVerseViewHolder: a select-all check box with its label
 * and count text, a text input, a notification switch with its time text, and a divider. Each
 * lookup is required, so a layout without one of these ids fails at bind time, and typed lookups
 * also check the class. unbind does nothing.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HeaderEditDailyVerseViewHolder_ViewBinding implements Unbinder {

    public HeaderEditDailyVerseViewHolder_ViewBinding(HeaderEditDailyVerseViewHolder holder, View view) {
        // The check box and switch are matched against the AppCompat widget classes, so the layout
        // must use those classes or subclasses of them for the typed check to pass.
        holder.selectAllCheckBox = Utils.findRequiredViewAsType(view, R.id.selectAllCheckBox, "field 'selectAllCheckBox'", AppCompatCheckBox.class);
        holder.selectAllTextView = Utils.findRequiredViewAsType(view, R.id.selectAllTextView, "field 'selectAllTextView'", TextView.class);
        holder.selectCountTextView = Utils.findRequiredViewAsType(view, R.id.selectCountTextView, "field 'selectCountTextView'", TextView.class);
        holder.inputEditText = Utils.findRequiredViewAsType(view, R.id.inputEditText, "field 'inputEditText'", EditText.class);
        holder.notifySwitchCompat = Utils.findRequiredViewAsType(view, R.id.notifySwitchCompat, "field 'notifySwitchCompat'", SwitchCompat.class);
        holder.notificationTimeTextView = Utils.findRequiredViewAsType(view, R.id.notificationTimeTextView, "field 'notificationTimeTextView'", TextView.class);
        holder.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
