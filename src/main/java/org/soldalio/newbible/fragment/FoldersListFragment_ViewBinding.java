/*
 * Assigns the fragment's recycler view and add button from the inflated layout by resource id.
 * ButterKnife's required lookup throws if either id is missing or has another type.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FoldersListFragment_ViewBinding implements Unbinder {

  public FoldersListFragment_ViewBinding(FoldersListFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", FloatingActionButton.class);
  }

  /**
   * Leaves both fields assigned; nothing is released.
   */
  @Override
  public void unbind() {
  }
}
