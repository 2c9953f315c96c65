/*
 * Wires the two views of a FolderPageFragment: the constructor looks each one up by id in the
 * given root view and assigns it, and unbind clears both.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FolderPageFragment_ViewBinding implements Unbinder {
  private FolderPageFragment target;

  public FolderPageFragment_ViewBinding(FolderPageFragment target, View source) {
    this.target = target;
    target.folderPageRecyclerView = Utils.findRequiredViewAsType(source, R.id.folderPageRecyclerView, "field 'folderPageRecyclerView'", RecyclerView.class);
    target.noEntriesView = Utils.findRequiredView(source, R.id.noEntriesView, "field 'noEntriesView'");
  }

  @Override
  public void unbind() {
    FolderPageFragment target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderPageRecyclerView = null;
    target.noEntriesView = null;
  }
}
