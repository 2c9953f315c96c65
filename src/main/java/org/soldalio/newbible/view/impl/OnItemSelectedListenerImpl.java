/*
 * Leaves onNothingSelected empty, so subclasses only have to implement onItemSelected.
 */
package org.soldalio.newbible.view.impl;

import android.widget.AdapterView;

public abstract class OnItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
