/*
 * Assigns the eight @BindView fields of SearchCopyShareHolder from the given view by id.
 * ButterKnife.bind finds this class by the target's class name plus "_ViewBinding". Direct
 * assignment works because the fields are package-private and both classes share a package.
 */
package org.soldalio.newbible.view.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchCopyShareHolder_ViewBinding implements Unbinder {
    public SearchCopyShareHolder_ViewBinding(SearchCopyShareHolder target, View source) {
        // findRequiredView throws an exception naming the field when an id is missing from the
        // view.
        target.resultCountPanel = Utils.findRequiredView(source, R.id.resultCountPanel, "field 'resultCountPanel'");
        target.copySharePanel = Utils.findRequiredView(source, R.id.copySharePanel, "field 'copySharePanel'");
        target.bottomPanel = Utils.findRequiredView(source, R.id.bottomPanel, "field 'bottomPanel'");
        target.copyView = Utils.findRequiredView(source, R.id.copyView, "field 'copyView'");
        target.shareView = Utils.findRequiredView(source, R.id.shareView, "field 'shareView'");
        target.copyShareCancelView = Utils.findRequiredView(source, R.id.copyShareCancelView, "field 'copyShareCancelView'");
        // The typed lookups also fail when the found view is not a TextView or an
        // AppCompatCheckBox.
        target.selectCountTextView = Utils.findRequiredViewAsType(source, R.id.selectCountTextView, "field 'selectCountTextView'", TextView.class);
        target.selectAllCheckBox = Utils.findRequiredViewAsType(source, R.id.selectAllCheckBox, "field 'selectAllCheckBox'", AppCompatCheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
