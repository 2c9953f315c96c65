/*
 * Drives read-aloud through the real reader and settings screens. Tests open the app, tap verses
 * and press the sound buttons, with AppHost.run calls between steps. The Engine helper plays the
 * speech engine's part: it reports the init status and finishes or fails the current utterance
 * when told. Checks cover the chosen language, rate and pitch, the service start, and the selected
 * verse as reading moves on into the next page. Also covered are pause and resume, repeat over
 * chosen verses, stopping on leaving, the settings example, and the wait and error dialogs.
 */
package org.soldalio.newbible.sound.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;
import org.soldalio.newbible.AppHost;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.adapter.recycler.PageAdapter;
import org.soldalio.newbible.fragment.PageFragment;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.SoundService;
import org.soldalio.newbible.sound.util.DrawableUtil;
import org.soldalio.newbible.sound.util.SoundAction;
import org.soldalio.newbible.sound.util.SoundLanguageService;
import org.soldalio.newbible.util.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import amplified.bible.version.R;

/**
 * Read aloud from the reader's bottom panel and from the settings example, with Robolectric's
 * TextToSpeech as the device's engine.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundButtonHolderTest {

    /**
     * Set when a test starts the app; used later for back presses and started intents.
     */
    private MainActivity activity;
    /**
     * The top fragment, which holds the ViewPager of chapter pages.
     */
    private Fragment pages;

    @Before
    public void setUp() {
        // The singleton helper is cleared so no playing state carries over between tests.
        SoundHelper.getInstance().clear();
    }

    @Test
    public void playReadsTheChapterMarksAndFollowsTheVerseIntoTheNextPage() {
        // Only en-GB is made available; choosing list entry 1 below lets the test see that the
        // chosen language reaches the engine.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "GB"));
        PageFragment page = openReader();
        // The language list fills in the background; four entries means it is complete.
        AppHost.until(() -> SoundLanguageService.getInstance().getLanguageModelList().size() == 4);
        Settings.getInstance().setSoundLanguage(SoundLanguageService.getInstance().getLanguageModelList().get(1));
        // Speed 0.7 and pitch 0.8 should reach the engine as 70 and 80 in its parameters.
        Settings.getInstance().setSettingsReadingSpeed(0.7f);
        Settings.getInstance().setSettingsSpeechPitch(0.8f);

        // Verse 3 is selected first, so reading starts there.
        tap(page, 3);
        AppHost.click(page.getView().findViewById(R.id.soundPlayView));
        // The progress bar shows from the press until the engine reports its init status.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.playProgressBar).getVisibility());
        // The Engine is built after the press, because the press creates the TextToSpeech instance
        // it takes.
        Engine engine = new Engine(TextToSpeech.SUCCESS);
        AppHost.run(800);

        assertEquals(View.GONE, page.getView().findViewById(R.id.playProgressBar).getVisibility());
        assertEquals(new Locale("en", "GB"), shadowOf(engine.tts).getCurrentLanguage());
        // TextToSpeech has no public getter for rate and pitch, so its parameter bundle is read by
        // reflection.
        Bundle params = ReflectionHelpers.getField(engine.tts, "mParams");
        assertEquals(70, params.getInt("rate"));
        assertEquals(80, params.getInt("pitch"));
        // One utterance per verse: only verse 3 so far.
        assertEquals(1, engine.spoken().size());
        assertEquals(SoundService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(Collections.singleton(3), selected(page));
        // While reading, copy and share give way to the speed panel.
        assertEquals(View.GONE, page.getView().findViewById(R.id.copyView).getVisibility());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.settingsView).getVisibility());
        // With speed 0.7 the speed bar shows progress 2.
        assertEquals(2, ((SeekBar) page.getView().findViewById(R.id.readingSpeedSeekBar)).getProgress());
        assertSame(DrawableUtil.getInstance().getDrawable(SoundAction.PAUSE_ACTION),
                ((ImageView) page.getView().findViewById(R.id.soundPlayImageView)).getDrawable());

        // Each finished verse moves the selection on by one: 3 to 4, then 5 and 6 after two more.
        engine.done();
        assertEquals(Collections.singleton(4), selected(page));
        engine.done();
        engine.done();
        assertEquals(Collections.singleton(6), selected(page));

        // The chapter's last verse done, the next page is shown and its first verse read.
        engine.done();
        // The pager has moved to the second page.
        assertEquals(1, pager().getCurrentItem());
        PageFragment next = AppHost.page(activity, 1);
        // The next page's fragment appears later, so the selection is polled until it holds verse
        // 1.
        AppHost.until(() -> selected(next).equals(Collections.singleton(1)));
        assertTrue(SoundHelper.getInstance().isPlayItem(1, 0));
        // Five utterances in all: verses 3 to 6 and then the next page's verse 1.
        assertEquals(5, engine.spoken().size());

        // The speed panel's settings button opens Settings at the Audio section.
        AppHost.click(next.getView().findViewById(R.id.settingsView));
        RecyclerView settings = AppHost.top(activity).getView().findViewById(R.id.recyclerView);
        // The Audio section sits at adapter position 3 and holds the language spinner.
        assertNotNull(settings.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.languageAudioSpinner));
    }

    @Test
    public void pauseResumesAtTheMarkedVerseRepeatLoopsAndLeavingStops() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "US"));
        PageFragment page = openReader();
        // Reading starts at verse 2; one finished verse moves it to verse 3.
        tap(page, 2);
        View play = page.getView().findViewById(R.id.soundPlayView);
        AppHost.click(play);
        Engine engine = new Engine(TextToSpeech.SUCCESS);
        AppHost.run(800);
        engine.done();

        // The same play button pauses while reading.
        AppHost.click(play);
        assertFalse(SoundHelper.getInstance().isPlay());
        assertSame(DrawableUtil.getInstance().getDrawable(SoundAction.PLAY_ACTION),
                ((ImageView) page.getView().findViewById(R.id.soundPlayImageView)).getDrawable());
        // Once paused, copy shows again in place of the speed panel.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.copyView).getVisibility());

        // A third press resumes.
        AppHost.click(play);
        AppHost.run(800);
        List<String> spoken = engine.spoken();
        // Resuming speaks verse 3 again: utterance 2 repeats utterance 1, which the pause cut off.
        assertEquals(spoken.get(1), spoken.get(2));
        assertEquals(Collections.singleton(3), selected(page));

        // A tap stops the reading; repeat then loops over the chosen verses.
        tap(page, 3);
        assertFalse(SoundHelper.getInstance().isPlay());
        tap(page, 5);
        tap(page, 2);
        // After the taps, verses 2 and 5 are chosen.
        assertEquals(new HashSet<>(Arrays.asList(2, 5)), selected(page));
        AppHost.click(page.getView().findViewById(R.id.soundRepeatView));
        AppHost.run(800);
        engine.done();
        engine.done();
        spoken = engine.spoken();
        int size = spoken.size();
        String birds = "Birds filled the air, and fish filled the deep water.";
        // The last three utterances are verse 5, verse 2 and verse 5 again, showing the loop over
        // the chosen verses; spoken.get(0) is verse 2's text.
        assertEquals(Arrays.asList(birds, spoken.get(0), birds), spoken.subList(size - 3, size));
        assertTrue(SoundHelper.getInstance().isPlayRepeat());
        assertSame(DrawableUtil.getInstance().getDrawable(SoundAction.PAUSE_REPEAT_ACTION),
                ((ImageView) page.getView().findViewById(R.id.soundRepeatImageView)).getDrawable());

        // Leaving the reader is expected to stop reading.
        activity.onBackPressed();
        AppHost.run(500);
        assertFalse(SoundHelper.getInstance().isPlay());
        // The count is unchanged after the wait, so nothing was spoken after leaving.
        assertEquals(size, engine.spoken().size());
    }

    @Test
    public void settingsExamplePlaysItsTwoVersesThenResets() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "US"));
        activity = AppHost.start();
        Fragment settings = AppHost.openFromDrawer(activity, R.id.menuSettingsView);
        ImageView fab = settings.getView().findViewById(R.id.soundPlayView);

        AppHost.click(fab);
        Engine engine = new Engine(TextToSpeech.SUCCESS);
        // The button switches to the pause icon as soon as the engine is ready.
        assertSame(DrawableUtil.getInstance().getDrawable(SoundAction.PAUSE_ACTION), fab.getDrawable());
        // The example is one utterance that joins its two verses, each with a leading space.
        String text = " In the first morning the light came over the quiet water."
                + " The land rose from the sea, and green things grew along every path.";
        assertEquals(Collections.singletonList(text), engine.spoken());

        // A second tap pauses; the third reads again and the end resets the button.
        AppHost.click(fab);
        assertFalse(SoundHelper.getInstance().isPlay());
        assertSame(DrawableUtil.getInstance().getDrawable(SoundAction.PLAY_ACTION), fab.getDrawable());
        AppHost.click(fab);
        // Resuming speaks the whole example again from the start.
        assertEquals(Arrays.asList(text, text), engine.spoken());
        engine.done();
        // Finishing the single utterance ends playback and resets the icon.
        assertFalse(SoundHelper.getInstance().isPlay());
        assertSame(DrawableUtil.getInstance().getDrawable(SoundAction.PLAY_ACTION), fab.getDrawable());
    }

    @Test
    public void engineNotReadyAsksToWaitAndAnEngineErrorIsShown() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "US"));
        PageFragment page = openReader();
        tap(page, 2);
        View play = page.getView().findViewById(R.id.soundPlayView);
        AppHost.click(play);
        // The engine reports ERROR at init, which should bring up the wait dialog instead of
        // playing.
        new Engine(TextToSpeech.ERROR);
        AppHost.run(500);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertFalse(SoundHelper.getInstance().isPlay());
        AppHost.click(wait.findViewById(R.id.settingsView));
        // The dialog's settings button opens the system text-to-speech settings.
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        wait.dismiss();

        AppHost.click(play);
        // A second press creates a new engine, which this time starts normally.
        Engine engine = new Engine(TextToSpeech.SUCCESS);
        AppHost.run(500);
        assertTrue(SoundHelper.getInstance().isPlay());
        // An error on the current utterance stops playback and shows a dialog with an OK button
        // and no "later" option.
        engine.error();
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertNotNull(error.findViewById(R.id.okView));
        assertNull(error.findViewById(R.id.laterTextView));
        assertFalse(SoundHelper.getInstance().isPlay());
    }

    private PageFragment openReader() {
        activity = AppHost.start();
        pages = AppHost.top(activity);
        // Page 0 is the first chapter page in the pager.
        PageFragment page = AppHost.page(activity, 0);
        // The sound buttons are wired a second after the verses show.
        AppHost.until(() -> page.getView().findViewById(R.id.soundPlayView).hasOnClickListeners());
        return page;
    }

    private ViewPager pager() {
        return pages.getView().findViewById(R.id.pagesViewPager);
    }

    private static RecyclerView list(PageFragment page) {
        return page.getView().findViewById(R.id.pageRecyclerView);
    }

    /** Taps the verse of this rank (row rank - 1: the page opens with its heading). */
    private static void tap(PageFragment page, int rank) {
        // The row may not be bound yet, so it is polled before the click.
        AppHost.until(() -> list(page).findViewHolderForAdapterPosition(rank - 1) != null);
        AppHost.click(list(page).findViewHolderForAdapterPosition(rank - 1).itemView.findViewById(R.id.clickableContainer));
    }

    private static HashSet<Integer> selected(PageFragment page) {
        // Copied into a HashSet so it compares by contents with the expected sets.
        return new HashSet<>(((PageAdapter) list(page).getAdapter()).getSelectedSet());
    }

    /**
     * The speech engine: it starts with the given status and finishes a verse only when told.
     */
    private static class Engine extends UtteranceProgressListener {
        /**
         * The instance is taken at construction, so an Engine must be built after the press that
         * creates the TextToSpeech.
         */
        final TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        private final UtteranceProgressListener app;
        private final List<String> utterances = new ArrayList<>();

        Engine(int status) {
            // Calling the init listener hands the status to the app as the engine would.
            shadowOf(tts).getOnInitListener().onInit(status);
            // The app's listener is kept before it is replaced, so this class sees each utterance
            // start while done and error are passed to the app by hand.
            app = shadowOf(tts).getUtteranceProgressListener();
            // If the app set no listener, nothing is replaced, and done and error then have no
            // listener to call.
            if (app != null) tts.setOnUtteranceProgressListener(this);
        }

        List<String> spoken() {
            return shadowOf(tts).getSpokenTextList();
        }

        void done() {
            AppHost.run(100);
            // The last started utterance is the one reported finished; AppHost.run is called
            // before and after.
            app.onDone(utterances.get(utterances.size() - 1));
            AppHost.run(800);
        }

        void error() {
            AppHost.run(100);
            app.onError(utterances.get(utterances.size() - 1));
            AppHost.run(800);
        }

        @Override
        public void onStart(String utteranceId) {
            // Only starts are recorded; done and error come from the test, never from the engine.
            utterances.add(utteranceId);
        }

        @Override
        public void onDone(String utteranceId) {
        }

        @Override
        public void onError(String utteranceId) {
        }
    }
}
