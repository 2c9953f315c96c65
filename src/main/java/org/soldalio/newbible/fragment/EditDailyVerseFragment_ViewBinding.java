/*
 * Binds the edit screen's list and save button onto the fragment. Each required lookup throws when
 * the layout lacks the view or it has the wrong type, and the quoted field name goes into the
 * error message.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class EditDailyVerseFragment_ViewBinding implements Unbinder {
  public EditDailyVerseFragment_ViewBinding(EditDailyVerseFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", FloatingActionButton.class);
  }

  /**
   * Nothing is released here, so the fragment's view fields stay as they were set.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
