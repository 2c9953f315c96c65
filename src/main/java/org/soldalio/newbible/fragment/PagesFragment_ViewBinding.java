/*
 * Assigns pagesViewPager and contentContainer of PagesFragment from the inflated view;
 * Utils.findRequiredView fails with the quoted field name if an id is missing, and unbind clears
 * nothing.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.view.View;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.soldalio.newbible.view.ViewPagerCustomDuration;

public class PagesFragment_ViewBinding implements Unbinder {
  public PagesFragment_ViewBinding(PagesFragment target, View source) {
    target.pagesViewPager = Utils.findRequiredViewAsType(source, R.id.pagesViewPager, "field 'pagesViewPager'", ViewPagerCustomDuration.class);
    target.contentContainer = Utils.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
