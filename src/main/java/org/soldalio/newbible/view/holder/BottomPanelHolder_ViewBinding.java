/*
 * Assigns the five @BindView fields of BottomPanelHolder from the panel view. ButterKnife.bind
 * reaches this class through the target's class name plus "_ViewBinding". It can set the fields
 * directly because they are package-private and both classes share a package.
 */
package org.soldalio.newbible.view.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BottomPanelHolder_ViewBinding implements Unbinder {
    public BottomPanelHolder_ViewBinding(BottomPanelHolder target, View source) {
        // Each lookup throws if the id is missing or if the view is not of the given class.
        target.copyView = Utils.findRequiredViewAsType(source, R.id.copyView, "field 'copyView'", ImageView.class);
        target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", ImageView.class);
        target.soundPlayView = Utils.findRequiredViewAsType(source, R.id.soundPlayView, "field 'soundPlayView'", RelativeLayout.class);
        target.soundRepeatView = Utils.findRequiredViewAsType(source, R.id.soundRepeatView, "field 'soundRepeatView'", RelativeLayout.class);
        target.settingsView = Utils.findRequiredViewAsType(source, R.id.settingsView, "field 'settingsView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
