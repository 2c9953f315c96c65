/*
 * Looks up the header container, local toolbar, tab layout and view pager by id in the source view
 * and assigns them to StatisticsFragment's fields, casting them to the needed types. A missing or
 * wrongly typed view makes the Utils helpers fail with a message naming the field.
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

public class StatisticsFragment_ViewBinding implements Unbinder {

    public StatisticsFragment_ViewBinding(StatisticsFragment target, View source) {
        target.headerContainer = Utils.findRequiredView(source, R.id.headerContainer, "field 'headerContainer'");
        target.localToolbar = Utils.findRequiredViewAsType(source, R.id.localToolbar, "field 'localToolbar'", Toolbar.class);
        target.pagerTabs = Utils.findRequiredViewAsType(source, R.id.pagerTabs, "field 'pagerTabs'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
