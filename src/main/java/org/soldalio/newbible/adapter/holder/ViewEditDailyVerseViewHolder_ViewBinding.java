/*
 * Assigns the three view fields of ViewEditDailyVerseViewHolder by resource id, and checks the
 * type of the checkbox and title views. A missing id makes the lookup fail, and unbind leaves the
 * fields set.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewEditDailyVerseViewHolder_ViewBinding implements Unbinder {
    public ViewEditDailyVerseViewHolder_ViewBinding(ViewEditDailyVerseViewHolder target, View source) {
        target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
        target.selectedCheckBox = Utils.findRequiredViewAsType(source, R.id.selectedCheckBox, "field 'selectedCheckBox'", AppCompatCheckBox.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
