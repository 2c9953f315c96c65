/*
 * Drives the shared speech helper with Robolectric's TextToSpeech in the case where the engine
 * starts but lacks the chosen language. Playing must then stop and post one wait-dialog event on
 * the default EventBus. Nothing is spoken, and the registered verse listener is told to pause its
 * page. The helper is cleared before and after the test, and the listener for page -14 is removed
 * afterwards.
 */
package org.soldalio.newbible.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.soldalio.newbible.event.ShowAudioWaitDialogEvent;
import org.soldalio.newbible.sound.listener.page.SoundVerseListener;
import org.soldalio.newbible.sound.util.SoundLanguageService;

/**
 * The one read-aloud path that the reader's tests (SoundButtonHolderTest) do not take: an engine
 * that works but lacks the chosen language.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundHelperTest {

    /**
     * SoundHelper is a shared singleton, hence the clears around the test.
     */
    private final SoundHelper helper = SoundHelper.getInstance();
    private final List<String> events = new ArrayList<>();

    /**
     * Records calls in order, so the test can compare the exact sequence.
     */
    private final SoundVerseListener verseListener = new SoundVerseListener() {
        @Override
        public void onPauseSound(int page) {
            events.add("pause " + page);
        }

        @Override
        public void onPlayError(String reason) {
            events.add("error");
        }
    };

    @Before
    public void setUp() throws InterruptedException {
        helper.clear();
        // The language list is parsed on an io thread at start; the first entry (en:US) is used.
        for (int i = 0; i < 200 && SoundLanguageService.getInstance().getLanguageModelList().size() < 4; i++) {
            Thread.sleep(10);
        }
    }

    @After
    public void tearDown() {
        helper.clear();
        // The listener is removed by the same page key it was added under.
        helper.clearSoundVerseListener(-14);
    }

    @Test
    public void languageMissingFromTheEngineStopsAndAsksToWait() {
        WaitDialogCounter counter = new WaitDialogCounter();
        EventBus.getDefault().register(counter);
        try {
            helper.addSoundVerseListener(-14, verseListener);

            helper.play(-14, -1, "text");
            // Playing created a new engine, taken here as the last TextToSpeech instance.
            ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
            // Reporting SUCCESS makes the engine look ready, so the stop has to come from the
            // missing language.
            tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
            assertFalse(helper.isPlay());
            assertEquals(1, counter.count);
            assertTrue(tts.getSpokenTextList().isEmpty());
            // Only a pause for page -14 is reported, no play error.
            assertEquals(Arrays.asList("pause -14"), events);
        } finally {
            // Unregistered in finally, so a failed assertion does not leave the counter on the
            // shared bus.
            EventBus.getDefault().unregister(counter);
        }
    }

    public static class WaitDialogCounter {
        int count;

        @Subscribe
        public void onEvent(ShowAudioWaitDialogEvent event) {
            count++;
        }
    }
}
