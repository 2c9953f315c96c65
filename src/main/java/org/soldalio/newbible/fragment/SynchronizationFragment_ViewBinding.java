/*
 * Fills the fragment's bound view fields by looking each id up in the inflated root view. The
 * plain lookups fail when an id is missing, and the AsType lookups also cast the view to the given
 * class. The four title text views are gathered into the textViews array, and unbind leaves every
 * field set.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.soldalio.newbible.view.CircleImageView;

public class SynchronizationFragment_ViewBinding implements Unbinder {
  /**
   * Each quoted field name is used in the error raised when that id is missing from source.
   */
  public SynchronizationFragment_ViewBinding(SynchronizationFragment target, View source) {
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.divider3 = Utils.findRequiredView(source, R.id.divider3, "field 'divider3'");
    target.divider4 = Utils.findRequiredView(source, R.id.divider4, "field 'divider4'");
    target.authorizationView = Utils.findRequiredView(source, R.id.authorizationView, "field 'authorizationView'");
    target.userView = Utils.findRequiredView(source, R.id.userView, "field 'userView'");
    target.googleView = Utils.findRequiredView(source, R.id.googleView, "field 'googleView'");
    target.socTextView = Utils.findRequiredViewAsType(source, R.id.socTextView, "field 'socTextView'", TextView.class);
    target.socImageView = Utils.findRequiredViewAsType(source, R.id.socImageView, "field 'socImageView'", ImageView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.userNameTextView, "field 'userNameTextView'", TextView.class);
    target.userEmailTextView = Utils.findRequiredViewAsType(source, R.id.userEmailTextView, "field 'userEmailTextView'", TextView.class);
    target.lastBackupTextView = Utils.findRequiredViewAsType(source, R.id.lastBackupTextView, "field 'lastBackupTextView'", TextView.class);
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.avatarImageView, "field 'avatarImageView'", CircleImageView.class);
    target.avatarNameTextView = Utils.findRequiredViewAsType(source, R.id.avatarNameTextView, "field 'avatarNameTextView'", TextView.class);
    target.syncView = Utils.findRequiredView(source, R.id.syncView, "field 'syncView'");
    target.backupFilesView = Utils.findRequiredView(source, R.id.backupFilesView, "field 'backupFilesView'");
    target.syncCompleteTextView = Utils.findRequiredViewAsType(source, R.id.syncCompleteTextView, "field 'syncCompleteTextView'", TextView.class);
    target.changeAccountView = Utils.findRequiredView(source, R.id.changeAccountView, "field 'changeAccountView'");
    target.clearDataView = Utils.findRequiredView(source, R.id.clearDataView, "field 'clearDataView'");
    // arrayFilteringNull drops null entries; the order matches the ids in the @BindViews
    // annotation.
    target.textViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.authorizeWidthTextView, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.backupTitleTextView, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.changeAccountTitleTextView, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.clearDataTitleTextView, "field 'textViews'", TextView.class));
  }

  /**
   * Empty, so the target's view fields keep their references after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
