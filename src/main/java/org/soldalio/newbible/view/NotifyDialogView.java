/*
 * Shows a reminder setup with a time input and an on/off switch, backed by a `NotifyModel`. `init`
 * colours the dividers and text for day or night mode and fills in a default time when none is
 * set. It then switches notification on and loads the model into the inputs. `getModel` writes the
 * inputs back into that same model object and returns it, so `init` must come first.
 */
package org.soldalio.newbible.view;

import amplified.bible.version.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class NotifyDialogView extends RelativeLayout {

    @BindView(R.id.textTextView)
    TextView textTextView;
    @BindView(R.id.inputTimeView)
    InputTimeView inputTimeView;
    @BindView(R.id.notifySwitchCompat)
    SwitchCompat notifySwitchCompat;
    @BindView(R.id.topDivider)
    View topDivider;
    @BindView(R.id.timeDivider)
    TextView timeDivider;

    /**
     * Set by `init` and changed in place by both `init` and `getModel`; the caller's object
     * receives these edits.
     */
    private NotifyModel model;


    public NotifyDialogView(Context context) {
        super(context);
    }

    public NotifyDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
    }


    public void init(NotifyModel model) {
        // Day mode picks the daily divider colour, and any other mode the night variant; the two
        // text colours below follow the same test.
        int color = Settings.getInstance().isDayMode() ? R.color.daily_verses_divider : R.color.divider_n;
        topDivider.setBackgroundColor(ContextCompat.getColor(getContext(), color));
        ColorUtil.getInstance().setTextColor(timeDivider, Settings.getInstance().isDayMode() ? R.color.text_title : R.color.colorPrimaryDarkN);
        ColorUtil.getInstance().setTextColor(textTextView, Settings.getInstance().isDayMode() ? R.color.text_secondary : R.color.toolbar_icon_color_n);
        SettingsTextStyleUtil.prepareSettingsTextColor(textTextView);
        this.model = model;
        // A zero time is taken as unset.
        if (this.model.getNotifyTime() == 0) {
            // 9 hours in milliseconds
            this.model.setNotifyTime(32400000L);
        }
        // Notification is forced on, so the switch always starts checked, whatever the model held.
        this.model.setNotify(true);
        inputTimeView.setValue(this.model.getNotifyTime());
        notifySwitchCompat.setChecked(this.model.isNotify());
    }

    private boolean getNotifyInput() {
        return notifySwitchCompat.isChecked();
    }

    public NotifyModel getModel() {
        // Overwrites the stored model's flag and time from the current inputs each call.
        model.setNotify(getNotifyInput());
        model.setNotifyTime(inputTimeView.getValue());
        return model;
    }

}
