/*
 * Robolectric tests open the Settings fragment from the drawer and drive its expandable list. Each
 * section title is a row, and a click on it shows that section's panel at the next adapter
 * position, which expand() returns. Each change made with a spinner, seek bar, colour bar or check
 * box is checked in the Settings singleton, in the live example or in an open reader page, and
 * again after Settings.init reads the stored values back. The helpers scroll and let AppHost run
 * before they read a view holder, because holders exist only for rows that are laid out.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.soldalio.newbible.AppHost;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.model.FontTypeface;
import org.soldalio.newbible.sound.util.SoundLanguageService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.TypefaceUtil;

import amplified.bible.version.R;

/**
 * The Settings screen from the drawer: its four sections, the live example and the pages below.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * The same singleton that the fragment writes, so the stored values can be read directly.
     */
    private final Settings settings = Settings.getInstance();

    @Test
    public void fontAndColoursRestyleTheExample() {
        Fragment fragment = AppHost.openFromDrawer(AppHost.start(), R.id.menuSettingsView);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        assertEquals("Font", title(list, 0));
        assertEquals("Colors", title(list, 1));
        assertEquals("Audio", title(list, 2));
        assertEquals("Other", title(list, 3));
        // The example text is the first child of the example container.
        TextView example = (TextView) ((android.view.ViewGroup) fragment.getView()
                .findViewById(R.id.exampleContainerLinearLayout)).getChildAt(0);

        View font = expand(list, 0);
        Spinner fontSpinner = font.findViewById(R.id.fontSpinner);
        // The spinner's adapter is set later, so the test waits for it before selecting.
        AppHost.until(() -> fontSpinner.getAdapter() != null);
        // Selection by ordinal, so the spinner lists the typefaces in FontTypeface order.
        fontSpinner.setSelection(FontTypeface.SERIF.ordinal());
        ((SeekBar) font.findViewById(R.id.fontSizeSeekBar)).setProgress(8);
        ((SeekBar) font.findViewById(R.id.lineSpacingSeekBar)).setProgress(3);
        AppHost.run(500);
        // The stored size is the minimum plus the bar's progress; progress 8 gives the minimum
        // plus 8, which the label shows as a number.
        int size = fragment.getResources().getInteger(R.integer.min_font_size) + 8;
        assertEquals(FontTypeface.SERIF, settings.getSettingsFontType());
        assertEquals(size, settings.getSettingsFontSize());
        assertEquals(String.valueOf(size), ((TextView) font.findViewById(R.id.fontSizeTextView)).getText().toString());
        // getTextSize is in pixels, so the expected size goes through sp() first.
        assertEquals(sp(size), example.getTextSize(), 0.01);
        assertEquals(TypefaceUtil.getInstance().getTypeface(FontTypeface.SERIF), example.getTypeface());
        assertNotEquals(TypefaceUtil.getInstance().getTypeface(FontTypeface.SANS), example.getTypeface());
        // The example uses the stored line spacing as its multiplier.
        assertEquals(settings.getSettingsLineSpacing(), example.getLineSpacingMultiplier(), 0.001);
        collapse(list, 0);

        View colours = expand(list, 1);
        AppHost.run(600);
        // A touch at 80% of the bar's width picks a day text colour that differs from the default,
        // and the example shows it.
        touch(colours.findViewById(R.id.settingsTextColorContainerDay).findViewById(R.id.colorSeekBar), 0.8f);
        int textDay = settings.getTextColorDay();
        assertNotEquals(ColorUtil.getDefaultColorSeekBarTextDay(), textDay);
        assertEquals(textDay, example.getCurrentTextColor());

        // The night tab previews the night colours; collapsing returns to the saved day mode.
        AppHost.click(colours.findViewById(R.id.nightContainer));
        // Gives the night panel time to show before its bar is touched.
        AppHost.run(600);
        touch(colours.findViewById(R.id.settingsBgColorContainerNight).findViewById(R.id.colorSeekBar), 0.5f);
        assertEquals(settings.getPageBgColorNight(), background(fragment.getView().findViewById(R.id.exampleRelativeLayout)));
        assertEquals(settings.getTextColorNight(), example.getCurrentTextColor());
        collapse(list, 1);
        // After collapsing, the example shows the day background and day text colour again.
        assertEquals(settings.getPageBgColorDay(), background(fragment.getView().findViewById(R.id.exampleRelativeLayout)));
        assertEquals(textDay, example.getCurrentTextColor());

        colours = expand(list, 1);
        AppHost.run(600);
        // The default button puts the day text colour back to its default in Settings and in the
        // example.
        AppHost.click(colours.findViewById(R.id.settingsTextColorContainerDay).findViewById(R.id.colorDefaultView));
        assertEquals(ColorUtil.getDefaultColorSeekBarTextDay(), settings.getTextColorDay());
        assertEquals(ColorUtil.getDefaultColorSeekBarTextDay(), example.getCurrentTextColor());

        // Binding the row again keeps the saved spacing (1.15 is not read back one step lower).
        expand(list, 0);
        collapse(list, 0);

        // A new start reads the saved settings back.
        int bgNight = settings.getPageBgColorNight();
        // Gives the stored values time to be written before init reads them.
        AppHost.run(400);
        settings.init(RuntimeEnvironment.getApplication());
        AppHost.run(300);
        assertEquals(FontTypeface.SERIF, settings.getSettingsFontType());
        assertEquals(size, settings.getSettingsFontSize());
        // Progress 3 on the line-spacing bar is stored and read back as 1.15.
        assertEquals(1.15f, settings.getSettingsLineSpacing(), 0.001);
        assertEquals(bgNight, settings.getPageBgColorNight());
    }

    @Test
    public void audioAndOtherChangesAreSeenAfterARestart() {
        MainActivity activity = AppHost.start();
        Fragment fragment = AppHost.openFromDrawer(activity, R.id.menuSettingsView);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // Audio panel: language at spinner position 2, speed progress 2 and pitch progress 3.
        View audio = expand(list, 2);
        ((Spinner) audio.findViewById(R.id.languageAudioSpinner)).setSelection(2);
        ((SeekBar) audio.findViewById(R.id.readingSpeedSeekBar)).setProgress(2);
        ((SeekBar) audio.findViewById(R.id.speechPitchSeekBar)).setProgress(3);
        AppHost.run(300);
        // Speed progress 2 is shown as "0.70".
        assertEquals("0.70", ((TextView) audio.findViewById(R.id.readingSpeedTextView)).getText().toString());
        AppHost.click(audio.findViewById(R.id.ttsDeviceSettingsView));
        // The device button starts the system text-to-speech settings.
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        // Hiding audio hides the rest of the audio panel and the fragment's sound button
        // container.
        toggle(audio.findViewById(R.id.hideAudioCheckBox));
        assertEquals(View.GONE, audio.findViewById(R.id.settingsAudioContainer).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.settingsSoundButtonContainer).getVisibility());
        collapse(list, 2);

        View other = expand(list, 3);
        assertEquals(View.GONE, other.findViewById(R.id.settingsRedLettersContainer).getVisibility());
        // A tap turns the option off.
        toggle(other.findViewById(R.id.screenStayCheckBox));
        assertFalse(settings.isSettingsScreenStay());

        // A new start reads the saved settings back.
        settings.init(RuntimeEnvironment.getApplication());
        AppHost.run(300);
        fragment = AppHost.openFromDrawer(AppHost.start(), R.id.menuSettingsView);
        list = fragment.getView().findViewById(R.id.recyclerView);
        audio = expand(list, 2);
        // The language is compared by id with the model at position 2 of the service's list.
        assertEquals(SoundLanguageService.getInstance().getLanguageModelList().get(2).getId(), settings.getSoundLanguage().getId());
        assertEquals(2, ((Spinner) audio.findViewById(R.id.languageAudioSpinner)).getSelectedItemPosition());
        assertEquals("0.70", ((TextView) audio.findViewById(R.id.readingSpeedTextView)).getText().toString());
        // Pitch progress 3 is stored as 0.8.
        assertEquals(0.8f, settings.getSettingsSpeechPitch(), 0.001);
        assertTrue(((CheckBox) audio.findViewById(R.id.hideAudioCheckBox)).isChecked());
        collapse(list, 2);
        other = expand(list, 3);
        assertFalse(((CheckBox) other.findViewById(R.id.screenStayCheckBox)).isChecked());
    }

    @Test
    public void openPagesFollowAChangeAndHideTheirSoundButtons() {
        MainActivity activity = AppHost.start();
        Fragment pages = AppHost.top(activity);
        RecyclerView pageList = pages.getView().findViewById(R.id.pageRecyclerView);
        // Waits until the reader shows at least two rows, so that child 1 and child 2 exist.
        AppHost.until(() -> pageList.getChildCount() > 1);
        Fragment fragment = AppHost.openFromDrawer(activity, R.id.menuSettingsView);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);

        View font = expand(list, 0);
        ((SeekBar) font.findViewById(R.id.fontSizeSeekBar)).setProgress(10);
        collapse(list, 0);
        View colours = expand(list, 1);
        AppHost.run(600);
        touch(colours.findViewById(R.id.settingsBgColorContainerDay).findViewById(R.id.colorSeekBar), 0.7f);

        collapse(list, 1);
        toggle(expand(list, 2).findViewById(R.id.hideAudioCheckBox));

        TextView verse = pageList.getChildAt(1).findViewById(R.id.textTextView);
        // The page already on screen uses the new size and background without being opened again.
        assertEquals(sp(settings.getSettingsFontSize()), verse.getTextSize(), 0.01);
        assertEquals(settings.getPageBgColorDay(), background(pages.getView()));
        // Back in the reader, a chosen verse's panel comes without the sound buttons.
        activity.onBackPressed();
        AppHost.run(500);
        // A tap on a verse's clickable area opens the bottom panel.
        AppHost.click(pageList.getChildAt(2).findViewById(R.id.clickableContainer));
        assertEquals(View.VISIBLE, pages.getView().findViewById(R.id.bottomPanel).getVisibility());
        assertEquals(View.GONE, pages.getView().findViewById(R.id.soundPlayView).getVisibility());
        assertEquals(View.GONE, pages.getView().findViewById(R.id.soundRepeatView).getVisibility());
    }

    /**
     * Reads the section title from the row at this adapter position.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) holder(list, position).findViewById(R.id.monthTextView)).getText().toString();
    }

    /**
     * Scrolls and lets layout run first; the lookup still throws if the row has no holder.
     */
    private static View holder(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppHost.run(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the section whose title is at this position and returns its panel. */
    private static View expand(RecyclerView list, int position) {
        AppHost.click(holder(list, position));
        // The panel appears right after its title, at position plus one.
        return holder(list, position + 1);
    }

    private static void collapse(RecyclerView list, int position) {
        // The same click as expand(); it closes an open section.
        AppHost.click(holder(list, position));
    }

    /** A check box takes a tap without a click listener of its own. */
    private static void toggle(View checkBox) {
        checkBox.performClick();
        AppHost.run(300);
    }

    /**
     * Sends a single ACTION_DOWN at this fraction of the width, at half the height; on a bar 500
     * px wide, 0.8 lands at x = 400. No ACTION_UP follows.
     */
    private static void touch(View bar, float fraction) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() * fraction, bar.getHeight() / 2f, 0);
        bar.dispatchTouchEvent(event);
        AppHost.run(300);
    }

    private static int background(View view) {
        // The cast assumes a plain colour background and throws for any other drawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Converts sp to pixels with the application's display metrics, the unit getTextSize returns.
     */
    private static float sp(int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }
}
