/*
 * Binds the folder screen's app bar, local toolbar, tab strip, pager and shadow onto the fragment.
 * Each lookup is required and throws when the layout lacks the view or the type does not match.
 * unbind releases nothing, so the fields keep their views.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class FolderFragment_ViewBinding implements Unbinder {
  public FolderFragment_ViewBinding(FolderFragment target, View source) {
    target.appBarLayout = Utils.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.localToolbar = Utils.findRequiredViewAsType(source, R.id.localToolbar, "field 'localToolbar'", Toolbar.class);
    target.pagerTabs = Utils.findRequiredViewAsType(source, R.id.pagerTabs, "field 'pagerTabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
