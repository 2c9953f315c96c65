/*
 * Fills each annotated view field of PanelActionFolderHolder from the source view by id. Each
 * findRequiredView call throws with the quoted field name when the id is missing, so a layout
 * lacking any of the seven ids fails at construction. The typed variants also cast the found view
 * to EditText, RelativeLayout or TextView.
 */
package org.soldalio.newbible.view.actionpanel.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PanelActionFolderHolder_ViewBinding implements Unbinder {
  public PanelActionFolderHolder_ViewBinding(PanelActionFolderHolder target, View source) {
    target.cancelView = Utils.findRequiredView(source, R.id.cancelView, "field 'cancelView'");
    target.newFolderEditText = Utils.findRequiredViewAsType(source, R.id.newFolderEditText, "field 'newFolderEditText'", EditText.class);
    target.addFolderView = Utils.findRequiredView(source, R.id.addFolderView, "field 'addFolderView'");
    target.folderTitleContainer = Utils.findRequiredViewAsType(source, R.id.folderTitleContainer, "field 'folderTitleContainer'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.cancelTextView, "field 'cancelTextView'", TextView.class);
    target.panelSpinner = Utils.findRequiredView(source, R.id.panelSpinner, "field 'panelSpinner'");
  }

  /**
   * Leaves the target's fields assigned; nothing is released here.
   */
  @Override
  public void unbind() {
  }
}
