/*
 * Empty touch-tracking callbacks of SeekBar.OnSeekBarChangeListener; onProgressChanged stays
 * abstract and each subclass supplies it.
 */
package org.soldalio.newbible.view.impl;

import android.widget.SeekBar;

/**
 * Lets subclasses implement only onProgressChanged.
 */
public abstract class OnSeekBarChangeListenerImpl implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
