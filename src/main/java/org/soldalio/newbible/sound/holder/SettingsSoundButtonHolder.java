/*
 * Reads an assembled string aloud from a floating action button, reusing the base sound holder
 * with no model and no init listener. Text is built with clearText and addText. A click pauses or
 * starts playback of that text, passing the fixed pair -14, -1 where the base class passes
 * pagePosition and rank. The play and pause overrides swap the button icon and reapply the FAB
 * tint, and updateState tints the background for day or night mode.
 */
package org.soldalio.newbible.sound.holder;

import amplified.bible.version.R;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.util.DrawableUtil;
import org.soldalio.newbible.sound.util.SoundAction;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class SettingsSoundButtonHolder extends SoundButtonHolder {

    private FloatingActionButton floatingActionButton;
    private String text;

    /**
     * The super constructor already calls the overridden preparePauseBackground, which may fill
     * floatingActionButton early. That call returns first while SoundHelper reports playback, so
     * initFloatingButton runs again here. clearText must come before any addText.
     */
    private SettingsSoundButtonHolder(View v) {
        super(v, null, null);
        initFloatingButton();
        clearText();
        updateState(Settings.getInstance().isDayMode());
    }

    public void updateState(boolean isDayMode) {
        int color = ContextCompat.getColor(getContext(),  isDayMode ?  R.color.colorPrimary : R.color.colorPrimaryDarkN);
        floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    private void initFloatingButton() {
        // The guard lets the constructor and both background methods call this repeatedly; the
        // button is the base class's sound play view cast to a FAB.
        if (floatingActionButton != null) return;

        floatingActionButton = (FloatingActionButton) getSoundButton();
    }

    public static SettingsSoundButtonHolder create(View v) {
        return new SettingsSoundButtonHolder(v);
    }

    public void clearText() {
        text = "";
    }

    /**
     * Each piece gets a leading space: after clearText, addText("a") then addText("b") leaves " a
     * b".
     */
    public void addText(String text) {
        this.text += " " + text;
    }

    @Override
    protected void onSoundClick() {
        if (SoundHelper.getInstance().isPlayItem(-14, -1)) {
            pause();
        } else {
            play();
        }
    }

    @Override
    protected void play() {
        // Unlike the base play, this passes the text to SoundHelper, and showButton refreshes the
        // icons first.
        showButton();
        preparePlayBackground();
        SoundHelper.getInstance().play(-14, -1, text);
    }

    @Override
    public void preparePlayBackground() {
        initFloatingButton();

        if (floatingActionButton == null) return;

        floatingActionButton.setImageDrawable(DrawableUtil.getInstance().getDrawable(SoundAction.PAUSE_ACTION));
        ColorUtil.getInstance().prepareFABTint(floatingActionButton);
    }

    @Override
    public void preparePauseBackground() {
        // Skips the icon change while anything is playing, including when called from the super
        // constructor.
        if(SoundHelper.getInstance().isPlay()) return;

        initFloatingButton();

        if (floatingActionButton == null) return;

        floatingActionButton.setImageDrawable(DrawableUtil.getInstance().getDrawable(SoundAction.PLAY_ACTION));
        ColorUtil.getInstance().prepareFABTint(floatingActionButton);
    }

}
