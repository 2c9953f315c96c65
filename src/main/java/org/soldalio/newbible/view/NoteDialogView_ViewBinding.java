/*
 * Looks up each of `NoteDialogView`'s six annotated views by id in a source view and stores them
 * in its fields, then clears those fields on `unbind`.
 */
package org.soldalio.newbible.view;

import amplified.bible.version.R;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NoteDialogView_ViewBinding implements Unbinder {
  private NoteDialogView target;

  /**
   * Each lookup throws if the id is absent from `source` or the view has the wrong type. The
   * quoted field name goes into that error message.
   */
  public NoteDialogView_ViewBinding(NoteDialogView target, View source) {
    this.target = target;

    target.folderSpinner = Utils.findRequiredViewAsType(source, R.id.folderSpinner, "field 'folderSpinner'", Spinner.class);
    target.newFolderEditText = Utils.findRequiredViewAsType(source, R.id.newFolderEditText, "field 'newFolderEditText'", EditText.class);
    target.addFolderView = Utils.findRequiredView(source, R.id.addFolderView, "field 'addFolderView'");
    target.noteEditText = Utils.findRequiredViewAsType(source, R.id.noteEditText, "field 'noteEditText'", EditText.class);
    target.saveFolderCardView = Utils.findRequiredView(source, R.id.saveFolderCardView, "field 'saveFolderCardView'");
    target.saveFolderView = Utils.findRequiredView(source, R.id.saveFolderView, "field 'saveFolderView'");
  }

  @Override
  public void unbind() {
    NoteDialogView target = this.target;
    // A binding can be cleared only once; a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the host's references to its child views.
    target.folderSpinner = null;
    target.newFolderEditText = null;
    target.addFolderView = null;
    target.noteEditText = null;
    target.saveFolderCardView = null;
    target.saveFolderView = null;
  }
}
