/*
 * Connects each of ContentToolbarViewHolder's twelve view fields to the view with the matching id
 * in the source layout. unbind sets all twelve fields back to null. ButterKnife.bind in the
 * holder's constructor creates this binding, so every field is set before initView runs.
 */
package org.soldalio.newbible.view.content;

import amplified.bible.version.R;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContentToolbarViewHolder_ViewBinding implements Unbinder {
  private ContentToolbarViewHolder target;

  public ContentToolbarViewHolder_ViewBinding(ContentToolbarViewHolder target, View source) {
    this.target = target;

    // The plain View fields use findRequiredView, which needs no type check. The RadioButton,
    // RelativeLayout, AutoCompleteTextView and TextView fields use findRequiredViewAsType, which
    // also checks the type.
    target.backView = Utils.findRequiredView(source, R.id.backView, "field 'backView'");
    target.searchView = Utils.findRequiredView(source, R.id.searchView, "field 'searchView'");
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.headerContainer, "field 'headerContainer'", RelativeLayout.class);
    // filtersContainerView is bound to the view with id search_radio_group.
    target.filtersContainerView = Utils.findRequiredView(source, R.id.search_radio_group, "field 'filtersContainerView'");
    target.searchRadioAll = Utils.findRequiredViewAsType(source, R.id.search_radio_all, "field 'searchRadioAll'", RadioButton.class);
    target.searchRadioOt = Utils.findRequiredViewAsType(source, R.id.search_radio_ot, "field 'searchRadioOt'", RadioButton.class);
    target.searchRadioNt = Utils.findRequiredViewAsType(source, R.id.search_radio_nt, "field 'searchRadioNt'", RadioButton.class);
    target.searchRadioAp = Utils.findRequiredViewAsType(source, R.id.search_radio_ap, "field 'searchRadioAp'", RadioButton.class);
    target.searchContainerView = Utils.findRequiredView(source, R.id.searchContainerView, "field 'searchContainerView'");
    // The description string names the field in the error raised when a view is missing or of the
    // wrong type.
    target.searchAutoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.searchAutoCompleteTextView, "field 'searchAutoCompleteTextView'", AutoCompleteTextView.class);
    target.customSearchCancelView = Utils.findRequiredView(source, R.id.customSearchCancelView, "field 'customSearchCancelView'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentToolbarViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.searchView = null;
    target.headerContainer = null;
    target.filtersContainerView = null;
    target.searchRadioAll = null;
    target.searchRadioOt = null;
    target.searchRadioNt = null;
    target.searchRadioAp = null;
    target.searchContainerView = null;
    // The delayed keyboard runnables in the holder check this field for null, so they do nothing
    // once unbind has run.
    target.searchAutoCompleteTextView = null;
    target.customSearchCancelView = null;
    target.toolbarTitle = null;
  }
}
