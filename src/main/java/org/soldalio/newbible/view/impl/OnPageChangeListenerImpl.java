/*
 * Empty scroll callbacks of ViewPager.OnPageChangeListener; onPageSelected stays abstract, so each
 * subclass must still provide it.
 */
package org.soldalio.newbible.view.impl;

import androidx.viewpager.widget.ViewPager;

/**
 * Lets subclasses implement only onPageSelected.
 */
public abstract class OnPageChangeListenerImpl implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
