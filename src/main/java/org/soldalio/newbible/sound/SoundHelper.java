/*
 * Drives one TextToSpeech engine as a single player. start loads the page's verses, picks the
 * first rank and starts the foreground service, then either speaks at once or creates the engine
 * and waits for its init callback. Each finished utterance moves on to the next rank, wraps in
 * repeat mode, or loads the following page, so a reading is a chain of utterance callbacks rather
 * than a loop. State is guarded by the instance lock. The session counter inside each utterance id
 * and the engine generation let late callbacks from a stopped reading or a released engine be
 * ignored.
 */
package org.soldalio.newbible.sound;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.event.PlaySoundEvent;
import org.soldalio.newbible.event.ShowAudioWaitDialogEvent;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.sound.listener.page.SoundInitListener;
import org.soldalio.newbible.sound.listener.page.SoundPageListener;
import org.soldalio.newbible.sound.listener.page.SoundVerseListener;
import org.soldalio.newbible.sound.model.LanguageModel;
import org.soldalio.newbible.sound.model.SoundModel;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * Reads pages aloud verse by verse through Android's TextToSpeech, with the language, rate and
 * pitch of the settings. A page is read on into the next one; repeat mode loops over the chosen
 * verses of one page. A single text (the settings example, id -14) is read once.
 * Methods may be called from any thread; listeners move their work to the UI thread themselves.
 */
public class SoundHelper {

    /**
     * NONE until createEngine runs, INIT while waiting for the init callback, READY once it
     * reports success; a failed init goes back to NONE.
     */
    private static final int ENGINE_NONE = 0;
    private static final int ENGINE_INIT = 1;
    private static final int ENGINE_READY = 2;

    /**
     * Read and written outside the lock, hence the concurrent map; one listener per page, and a
     * new one replaces the old.
     */
    private final Map<Integer, SoundVerseListener> verseListeners = new ConcurrentHashMap<>();
    private SoundPageListener soundPageListener;
    /**
     * The listener waiting on engine init, and its page; it gets completeInitService when init
     * ends, when clear runs, or when another listener takes its place.
     */
    private SoundInitListener initListener;
    private int initPage;

    private TextToSpeech tts;
    private int engineState = ENGINE_NONE;
    /**
     * Raised by createEngine and clear; an init callback carrying an older number belongs to a
     * released engine and is ignored.
     */
    private int engineGeneration;

    private boolean play;
    private boolean repeat;
    /**
     * Both are -1 when idle; currentPosition is a verse rank, not a list index.
     */
    private int currentPage = -1;
    private int currentPosition = -1;
    private String text;
    private SoundModel soundModel;
    /**
     * Sorted ranks to read in order: the chosen ranks in repeat mode, otherwise every rank of the
     * page.
     */
    private List<Integer> ranks = new ArrayList<>();
    // Each start or stop opens a new session; callbacks of an earlier one are ignored.
    private int session;
    private String currentUtterance;

    /**
     * Both callbacks hand off to synchronized handlers, which take the lock and check the
     * utterance id before touching state.
     */
    private final UtteranceProgressListener progressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
        }

        @Override
        public void onDone(String utteranceId) {
            onUtteranceDone(utteranceId);
        }

        @Override
        public void onError(String utteranceId) {
            onUtteranceError(utteranceId);
        }
    };

    private SoundHelper() {
    }

    public static SoundHelper getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void play(int page, int rank, SoundInitListener soundInitListener) {
        start(page, rank, null, false, null, soundInitListener);
    }

    /**
     * Reads the text once; id is stored as the page, so listeners and isPlayItem see the reading
     * under that id.
     */
    public void play(int id, int rank, String text) {
        start(id, rank, text, false, null, null);
    }

    public void playRepeat(int page, int rank, Set<Integer> ranks, SoundInitListener soundInitListener) {
        start(page, rank, null, true, ranks, soundInitListener);
    }

    private synchronized void start(int page, int rank, String text, boolean repeat, Set<Integer> repeatRanks,
                                    SoundInitListener soundInitListener) {
        // Switching pages while playing resets the old page's button; the same page keeps its
        // state because it plays on.
        if (play && currentPage != page) notifyPause(currentPage);
        // The session is bumped before the new state is set, so callbacks of the utterance being
        // cut off are ignored.
        stopSpeaking();
        this.play = true;
        this.repeat = repeat;
        this.currentPage = page;
        this.text = text;
        if (text == null) {
            SoundModel model = loadPage(page);
            // A page with no readable verse ends the reading at once, with a pause notice to that
            // page's listener.
            if (model == null) {
                finish(true);
                return;
            }
            soundModel = model;
            currentPosition = firstRank(rank, repeatRanks);
        } else {
            currentPosition = rank;
        }

        EventBus.getDefault().post(new PlaySoundEvent());
        // For a single text getTitle is null, so the service gets no title.
        ForegroundUtil.startForeground(getContext(), getTitle());

        if (engineState == ENGINE_READY) {
            speakStart();
            return;
        }
        if (soundInitListener != null) {
            // A different listener still waiting is released first so it does not stay in its
            // waiting state.
            if (initListener != null && initListener != soundInitListener) {
                initListener.completeInitService(initPage);
            }
            initListener = soundInitListener;
            initPage = page;
            soundInitListener.startInitService(page);
        }
        // While init is pending no second engine is made; the init callback will see the new play
        // state.
        if (engineState == ENGINE_NONE) createEngine();
    }

    public void pause() {
        pause(true);
    }

    /**
     * @param notify false when the caller restarts the reading at once (a new speed), so the page
     *               button is not reset to play
     */
    public synchronized void pause(boolean notify) {
        // Nothing is playing, so neither the service nor any listener is touched.
        if (!play) return;
        stopSpeaking();
        finish(notify);
    }

    public synchronized void stop(int id) {
        // The reading stops only if it is on this page, and without a pause notice; the page's
        // listener is dropped either way.
        if (play && currentPage == id) pause(false);
        verseListeners.remove(id);
    }

    /**
     * Stops the reading and releases the speech engine.
     */
    public synchronized void clear() {
        pause(false);
        if (initListener != null) {
            initListener.completeInitService(initPage);
            initListener = null;
        }
        if (tts != null) tts.shutdown();
        tts = null;
        engineState = ENGINE_NONE;
        // Any init callback of the engine just shut down now fails the generation check.
        engineGeneration++;
        soundModel = null;
        currentPage = -1;
        currentPosition = -1;
    }

    public synchronized boolean isPlay() {
        return play;
    }

    public synchronized boolean isPlayRepeat() {
        return play && repeat;
    }

    /**
     * The rank is not compared: it follows the verse being read.
     */
    public synchronized boolean isPlayItem(int page, int rank) {
        return play && !repeat && currentPage == page;
    }

    public synchronized boolean isPlayRepeatItem(int page, int rank) {
        return play && repeat && currentPage == page;
    }

    public synchronized int getCurrentPage() {
        return currentPage;
    }

    public synchronized int getCurrentPosition() {
        return currentPosition;
    }

    public void addSoundVerseListener(int page, SoundVerseListener listener) {
        verseListeners.put(page, listener);
    }

    public void clearSoundVerseListener(int page) {
        verseListeners.remove(page);
    }

    public synchronized void setSoundPageListener(SoundPageListener soundPageListener) {
        this.soundPageListener = soundPageListener;
    }

    /**
     * Applies the language, rate and pitch of the settings to the next verse.
     */
    public synchronized void updateAudioSettings() {
        // Before the engine is ready nothing is applied here; speakStart applies the settings once
        // it is.
        if (engineState == ENGINE_READY) applySettings();
    }

    private Context getContext() {
        return BaseApplication.getContext();
    }

    private SoundModel loadPage(int page) {
        SoundModel model = DaoServiceFactory.getInstance().getService(TextDBService.class).getSoundModel(page, 0);
        if (model == null || model.getTextList() == null) return null;
        List<Text> verses = new ArrayList<>();
        for (Text item : model.getTextList()) {
            // Only items that are verses and have a rank are kept, since the reading walks by
            // rank.
            if (item.isVerse() && item.getRank() != null) verses.add(item);
        }
        // Null for a missing page and for one without verses alike; callers treat both as the end.
        if (verses.isEmpty()) return null;
        model.setTextList(verses);
        return model;
    }

    /**
     * Play starts at the given verse or the next one after a heading; repeat loops over the chosen
     * verses of the page, or the whole page when none of them is on it.
     */
    private int firstRank(int rank, Set<Integer> repeatRanks) {
        List<Integer> pageRanks = new ArrayList<>();
        for (Text item : soundModel.getTextList()) pageRanks.add(item.getRank());
        ranks = new ArrayList<>();
        // Chosen ranks that are not on this page are left out.
        if (repeat && repeatRanks != null) {
            for (Integer item : repeatRanks) {
                if (pageRanks.contains(item)) ranks.add(item);
            }
        }
        if (ranks.isEmpty()) ranks = pageRanks;
        Collections.sort(ranks);
        for (Integer item : ranks) {
            // With ranks [1, 2, 5], rank 3 starts at 5, and rank 9 finds none and wraps to 1.
            if (item >= rank) return item;
        }
        return ranks.get(0);
    }

    private String getTitle() {
        return soundModel == null || text != null ? null : soundModel.getChapter() + " " + soundModel.getSubChapter();
    }

    private void createEngine() {
        engineState = ENGINE_INIT;
        // The callback carries this number so it can tell whether its engine is still the current
        // one.
        final int generation = ++engineGeneration;
        TextToSpeech engine = new TextToSpeech(getContext(), status -> onEngineInit(generation, status));
        // An engine that cannot be bound reports its failure before the constructor returns.
        if (engineState == ENGINE_INIT) {
            tts = engine;
        } else {
            // The failure callback found tts still null, so it could not shut this engine down
            // itself.
            engine.shutdown();
        }
    }

    private synchronized void onEngineInit(int generation, int status) {
        if (generation != engineGeneration) return;
        // tts != null guards against a success reported before the field was set.
        if (status == TextToSpeech.SUCCESS && tts != null) {
            engineState = ENGINE_READY;
            tts.setOnUtteranceProgressListener(progressListener);
        } else {
            engineState = ENGINE_NONE;
            if (tts != null) tts.shutdown();
            tts = null;
        }
        if (initListener != null) {
            initListener.completeInitService(initPage);
            initListener = null;
        }
        // If the reading was paused while the engine started, the engine stays ready and silent.
        if (!play) return;
        if (engineState == ENGINE_READY) {
            speakStart();
        } else {
            finish(true);
            EventBus.getDefault().post(new ShowAudioWaitDialogEvent());
        }
    }

    /**
     * @return false when the engine lacks the chosen language or its data
     */
    private boolean applySettings() {
        Settings settings = Settings.getInstance();
        tts.setSpeechRate(settings.getSettingsReadingSpeed());
        tts.setPitch(settings.getSettingsSpeechPitch());
        LanguageModel language = settings.getSoundLanguage();
        // With no chosen language the engine keeps its current one.
        if (language == null) return true;
        int result = tts.setLanguage(language.getLocale());
        // Any other result, such as a country variant being available, counts as usable.
        return result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
    }

    private void speakStart() {
        if (applySettings()) {
            speakCurrent();
        } else {
            finish(true);
            EventBus.getDefault().post(new ShowAudioWaitDialogEvent());
        }
    }

    private void speakCurrent() {
        String value = text;
        if (value == null) {
            value = SpannedUtil.fromHtml(getVerse(currentPosition).getText()).toString();
            // The page listener hears of each verse before it is spoken; a single text skips it.
            if (soundPageListener != null) soundPageListener.onNextSoundPage(currentPage, currentPosition);
        }
        // Session 4, page 12, rank 3 gives "4:12:3"; a later start or stop bumps the session, so a
        // late onDone for it is ignored.
        currentUtterance = session + ":" + currentPage + ":" + currentPosition;
        // QUEUE_FLUSH drops anything still queued, and an immediate ERROR goes through the same
        // handler as a callback error.
        if (tts.speak(value, TextToSpeech.QUEUE_FLUSH, null, currentUtterance) == TextToSpeech.ERROR) {
            onUtteranceError(currentUtterance);
        }
    }

    private Text getVerse(int rank) {
        for (Text item : soundModel.getTextList()) {
            if (item.getRank() == rank) return item;
        }
        // A rank not on the page falls back to the page's first verse.
        return soundModel.getTextList().get(0);
    }

    private synchronized void onUtteranceDone(String utteranceId) {
        if (!play || !utteranceId.equals(currentUtterance)) return;
        if (text != null) {
            finish(true);
            return;
        }
        // indexOf returns -1 for a rank not in ranks, so the reading goes back to the first one.
        int index = ranks.indexOf(currentPosition) + 1;
        if (index < ranks.size()) {
            currentPosition = ranks.get(index);
        } else if (repeat) {
            currentPosition = ranks.get(0);
        } else {
            // At the end of a page outside repeat, the next page number is loaded; a missing or
            // empty page ends the reading.
            SoundModel next = loadPage(currentPage + 1);
            if (next == null) {
                finish(true);
                return;
            }
            soundModel = next;
            currentPage++;
            // firstRank(0, null) yields the lowest rank of the new page.
            currentPosition = firstRank(0, null);
        }
        speakCurrent();
    }

    private synchronized void onUtteranceError(String utteranceId) {
        if (!play || !utteranceId.equals(currentUtterance)) return;
        int page = currentPage;
        stopSpeaking();
        finish(true);
        SoundVerseListener listener = verseListeners.get(page);
        // The listener hears the error after the pause notice that finish already sent.
        if (listener != null) listener.onPlayError("TextToSpeech error");
    }

    private void stopSpeaking() {
        // A new session first, so any callback already under way for the stopped utterance fails
        // the id check.
        session++;
        currentUtterance = null;
        // Before the engine is ready there is nothing to stop.
        if (tts != null && engineState == ENGINE_READY) tts.stop();
    }

    private void finish(boolean notify) {
        session++;
        play = false;
        repeat = false;
        // Ends the service that start began, whether or not a pause notice follows.
        ForegroundUtil.stopService(getContext());
        if (notify) notifyPause(currentPage);
    }

    private void notifyPause(int page) {
        SoundVerseListener listener = verseListeners.get(page);
        if (listener != null) listener.onPauseSound(page);
    }

    private static class SingletonHelper {
        private static final SoundHelper INSTANCE = new SoundHelper();
    }
}
