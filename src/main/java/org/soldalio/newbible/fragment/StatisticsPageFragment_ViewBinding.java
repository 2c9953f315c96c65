/*
 * Finds the five views StatisticsPageFragment binds by id in the source view and assigns them to
 * its fields, casting each to the declared type. These are the chapter list, the header percentage
 * text, the page title, and the two CircleProgressView gauges that the fragment draws as a
 * background track and a foreground progress arc. Any missing view makes the Utils helpers fail
 * with the field's name.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.soldalio.newbible.view.CircleProgressView;

public class StatisticsPageFragment_ViewBinding implements Unbinder {

    public StatisticsPageFragment_ViewBinding(StatisticsPageFragment target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.headerPercentTextView = Utils.findRequiredViewAsType(source, R.id.headerPercentTextView, "field 'headerPercentTextView'", TextView.class);
        target.pageNameTextView = Utils.findRequiredViewAsType(source, R.id.pageNameTextView, "field 'pageNameTextView'", TextView.class);
        target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.circleProgressView, "field 'circleProgressView'", CircleProgressView.class);
        target.circleBackgroundProgressView = Utils.findRequiredViewAsType(source, R.id.circleBackgroundProgressView, "field 'circleBackgroundProgressView'", CircleProgressView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
