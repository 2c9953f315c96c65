/*
 * Finds the settings title row's background container, title text and arrow image by id and stores
 * them on the holder as RelativeLayout, TextView and ImageView. A missing or mistyped view throws
 * naming the field, and unbinding releases none of them.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingsTitleViewHolder_ViewBinding implements Unbinder {
  public SettingsTitleViewHolder_ViewBinding(SettingsTitleViewHolder target, View source) {
    target.monthButton = Utils.findRequiredViewAsType(source, R.id.monthButton, "field 'monthButton'", RelativeLayout.class);
    target.monthTextView = Utils.findRequiredViewAsType(source, R.id.monthTextView, "field 'monthTextView'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrowImageView, "field 'arrowImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
