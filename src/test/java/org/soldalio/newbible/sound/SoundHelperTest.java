package org.soldalio.newbible.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.soldalio.newbible.event.ShowAudioWaitDialogEvent;
import org.soldalio.newbible.sound.listener.page.SoundInitListener;
import org.soldalio.newbible.sound.listener.page.SoundVerseListener;
import org.soldalio.newbible.sound.util.SoundLanguageService;

@RunWith(RobolectricTestRunner.class)
public class SoundHelperTest {

    private final SoundHelper helper = SoundHelper.getInstance();
    private final List<String> events = new ArrayList<>();
    private final List<String> verses = new ArrayList<>();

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

    private final SoundInitListener initListener = new SoundInitListener() {
        @Override
        public void startInitService(int page) {
            events.add("init " + page);
        }

        @Override
        public void completeInitService(int page) {
            events.add("ready " + page);
        }
    };

    @Before
    public void setUp() throws InterruptedException {
        helper.clear();
        // The language list is parsed on an io thread at start; the first entry (en:US) is used.
        for (int i = 0; i < 200 && SoundLanguageService.getInstance().getLanguageModelList().size() < 4; i++) {
            Thread.sleep(10);
        }
        helper.setSoundPageListener((page, position) -> verses.add(page + ":" + position));
    }

    @After
    public void tearDown() {
        helper.setSoundPageListener(null);
        helper.clear();
        for (int page : new int[]{-14, 0, 1}) helper.clearSoundVerseListener(page);
    }

    private ShadowTextToSpeech startEngine(int status) {
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(status);
        return tts;
    }

    private void runUntil(int count) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && verses.size() < count; i++) looper.runOneTask();
    }

    @Test
    public void pageIsReadVerseByVerseIntoTheNextPage() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "US"));
        helper.addSoundVerseListener(1, verseListener);

        helper.play(0, 0, initListener);
        assertEquals(Arrays.asList("init 0"), events);
        ShadowTextToSpeech tts = startEngine(TextToSpeech.SUCCESS);
        runUntil(7);

        // Page 0 is a heading (rank 1) and five verses; page 1 starts with its verse 1.
        assertEquals(Arrays.asList("0:2", "0:3", "0:4", "0:5", "0:6", "1:1", "1:2"), verses);
        assertEquals("Every creature found its place, and the evening was calm.", tts.getSpokenTextList().get(4));
        assertTrue(helper.isPlayItem(1, 0));

        helper.pause();
        assertFalse(helper.isPlay());
        assertEquals(Arrays.asList("init 0", "ready 0", "pause 1"), events);
    }

    @Test
    public void repeatLoopsOverTheChosenVersesFromTheCurrentOne() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "US"));
        helper.playRepeat(0, 3, new HashSet<>(Arrays.asList(2, 4)), initListener);
        startEngine(TextToSpeech.SUCCESS);
        runUntil(4);

        assertEquals(Arrays.asList("0:4", "0:2", "0:4", "0:2"), verses);
        assertTrue(helper.isPlayRepeatItem(0, 0));
    }

    @Test
    public void exampleTextIsReadOnceThenItsButtonIsReset() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "US"));
        helper.addSoundVerseListener(-14, verseListener);

        helper.play(-14, -1, "In the first morning");
        assertTrue(helper.isPlayItem(-14, -1));
        ShadowTextToSpeech tts = startEngine(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("In the first morning"), tts.getSpokenTextList());
        assertFalse(helper.isPlay());
        assertEquals(Arrays.asList("pause -14"), events);
    }

    @Test
    public void engineOrLanguageNotReadyStopsAndAsksToWait() {
        WaitDialogCounter counter = new WaitDialogCounter();
        EventBus.getDefault().register(counter);
        try {
            helper.addSoundVerseListener(-14, verseListener);

            helper.play(-14, -1, "text");
            startEngine(TextToSpeech.ERROR);
            assertFalse(helper.isPlay());
            assertEquals(1, counter.count);

            // A working engine without the chosen language speaks nothing either.
            helper.play(-14, -1, "text");
            ShadowTextToSpeech tts = startEngine(TextToSpeech.SUCCESS);
            assertFalse(helper.isPlay());
            assertEquals(2, counter.count);
            assertTrue(tts.getSpokenTextList().isEmpty());
            assertEquals(Arrays.asList("pause -14", "pause -14"), events);
        } finally {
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
