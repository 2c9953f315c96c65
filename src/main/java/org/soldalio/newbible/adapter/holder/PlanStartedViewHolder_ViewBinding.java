/*
 * Binds a started plan's row by first running the base binding for the fields every plan row
 * shares, then filling the started-plan fields from the same row view. Each lookup is a required
 * one, so a layout lacking any of these ids fails when the holder is built.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.internal.Utils;

import org.soldalio.newbible.view.DailyReadingDayItemView;

/**
 * Adds the started plan's views to the background view bound for every plan row.
 */
public class PlanStartedViewHolder_ViewBinding extends DailyReadingBaseViewHolder_ViewBinding {
    public PlanStartedViewHolder_ViewBinding(PlanStartedViewHolder target, View source) {
        // Runs first so the base holder's fields are filled before the started plan's own fields.
        super(target, source);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.dayItemView = Utils.findRequiredViewAsType(source, R.id.dayItemView, "field 'dayItemView'", DailyReadingDayItemView.class);
        target.completeDayCheckBox = Utils.findRequiredViewAsType(source, R.id.completeDayCheckBox, "field 'completeDayCheckBox'", AppCompatCheckBox.class);
        // The day navigation, notify, info and stop views are bound as plain View, so their layout
        // can use any view class.
        target.previousDayView = Utils.findRequiredView(source, R.id.previousDayView, "field 'previousDayView'");
        target.nextDayView = Utils.findRequiredView(source, R.id.nextDayView, "field 'nextDayView'");
        target.notifyView = Utils.findRequiredView(source, R.id.notifyView, "field 'notifyView'");
        target.infoView = Utils.findRequiredView(source, R.id.infoView, "field 'infoView'");
        target.stopView = Utils.findRequiredView(source, R.id.stopView, "field 'stopView'");
    }
}
