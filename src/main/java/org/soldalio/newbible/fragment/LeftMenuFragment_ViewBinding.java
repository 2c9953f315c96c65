/*
 * Assigns each view field of LeftMenuFragment from the inflated layout by resource id. The plain
 * View fields use findRequiredView. The two image views and the title use findRequiredViewAsType,
 * which also casts to the given class. ButterKnife's Utils throws an IllegalStateException naming
 * the quoted field when an id is absent from the source view. A layout lacking any of these ids
 * therefore fails at bind time instead of leaving a null field.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LeftMenuFragment_ViewBinding implements Unbinder {

    public LeftMenuFragment_ViewBinding(LeftMenuFragment target, View source) {
        target.itemsContainer = Utils.findRequiredView(source, R.id.itemsContainer, "field 'itemsContainer'");
        target.menuNoAdView = Utils.findRequiredView(source, R.id.menuNoAdView, "field 'menuNoAdView'");
        target.menuReadingPlanView = Utils.findRequiredView(source, R.id.menuReadingPlanView, "field 'menuReadingPlanView'");
        target.menuDailyVerseView = Utils.findRequiredView(source, R.id.menuDailyVerseView, "field 'menuDailyVerseView'");
        target.menuFavoritesView = Utils.findRequiredView(source, R.id.menuFavoritesView, "field 'menuFavoritesView'");
        target.menuCommonNotesView = Utils.findRequiredView(source, R.id.menuCommonNotesView, "field 'menuCommonNotesView'");
        target.menuDayNightView = Utils.findRequiredView(source, R.id.menuDayNightView, "field 'menuDayNightView'");
        target.menuSettingsView = Utils.findRequiredView(source, R.id.menuSettingsView, "field 'menuSettingsView'");
        target.menuStatisticsView = Utils.findRequiredView(source, R.id.menuStatisticsView, "field 'menuStatisticsView'");
        target.menuSynchronizationView = Utils.findRequiredView(source, R.id.menuSynchronizationView, "field 'menuSynchronizationView'");
        target.menuShareView = Utils.findRequiredView(source, R.id.menuShareView, "field 'menuShareView'");
        target.menuFeedbackView = Utils.findRequiredView(source, R.id.menuFeedbackView, "field 'menuFeedbackView'");
        // A view found under this id that is not an ImageView makes findRequiredViewAsType throw
        // instead of assigning it.
        target.photoMenuImageView = Utils.findRequiredViewAsType(source, R.id.photoMenuImageView, "field 'photoMenuImageView'", ImageView.class);
        target.crossImage = Utils.findRequiredViewAsType(source, R.id.crossImage, "field 'crossImage'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
