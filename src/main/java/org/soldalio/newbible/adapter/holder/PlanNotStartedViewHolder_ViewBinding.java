/*
 * Binds the not-started plan row's title, description and two mode-button rows into
 * PlanNotStartedViewHolder, finding each one by id and checking it against its field type.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

public class PlanNotStartedViewHolder_ViewBinding extends DailyReadingBaseViewHolder_ViewBinding {
  public PlanNotStartedViewHolder_ViewBinding(PlanNotStartedViewHolder target, View source) {
    // The base binding runs first, so the fields shared with DailyReadingBaseViewHolder are filled
    // before the ones this holder declares.
    super(target, source);

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.modeLevel1LinearLayout = Utils.findRequiredViewAsType(source, R.id.modeLevel1LinearLayout, "field 'modeLevel1LinearLayout'", LinearLayout.class);
    target.modeLevel2LinearLayout = Utils.findRequiredViewAsType(source, R.id.modeLevel2LinearLayout, "field 'modeLevel2LinearLayout'", LinearLayout.class);
  }
}
