/*
 * Assigns the two views that SettingsExampleHolder uses, looked up by id in the given root view. A
 * missing view makes the lookup fail with the quoted field name in its message, and unbind
 * releases nothing.
 */
package org.soldalio.newbible.view.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingsExampleHolder_ViewBinding implements Unbinder {
    public SettingsExampleHolder_ViewBinding(SettingsExampleHolder target, View source) {
        target.exampleContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.exampleContainerLinearLayout, "field 'exampleContainerLinearLayout'", LinearLayout.class);
        target.settingsSoundButtonContainer = Utils.findRequiredView(source, R.id.settingsSoundButtonContainer, "field 'settingsSoundButtonContainer'");
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
