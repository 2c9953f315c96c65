/*
 * Binds a view's audio controls to the shared SoundHelper, naming the item by pagePosition and
 * rank. playAction and repeatAction hold both the icons shown and the current mode: both on their
 * play values means stopped, a pause playAction means normal playback, and a pause repeatAction
 * means repeat playback. Every icon change runs updateSoundButtonsState, which picks the matching
 * layout of copy, share, play, repeat, settings and arrow views and tells the optional holder
 * listener whether sound plays. A seek bar maps its steps to a speech rate between resource bounds
 * and restarts playback when the speed changes.
 */
package org.soldalio.newbible.sound.holder;

import amplified.bible.version.R;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Set;

import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.listener.page.SoundInitListener;
import org.soldalio.newbible.sound.listener.page.SoundPlayListener;
import org.soldalio.newbible.sound.model.SoundButtonModel;
import org.soldalio.newbible.sound.util.DrawableUtil;
import org.soldalio.newbible.sound.util.SoundAction;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.impl.OnSeekBarChangeListenerImpl;

public class SoundButtonHolder {

    private View copyView;
    private View shareView;
    /**
     * rank and pagePosition stay 0 when no model is given; together they name the item in every
     * SoundHelper query.
     */
    private int rank;
    private int pagePosition;
    /**
     * Both actions are the icon to show and the holder's mode at once; see
     * updateSoundButtonsState.
     */
    private SoundAction playAction = SoundAction.PLAY_ACTION;
    private SoundAction repeatAction = SoundAction.PLAY_REPEAT_ACTION;
    private View soundButton;
    private View soundRepeatButton;
    private SoundPlayListener soundPlayListener;
    private ImageView soundPlayImageView;
    private ImageView soundRepeatImageView;
    private ProgressBar playProgressBar;
    private ProgressBar repeatProgressBar;

    private View settingsView;
    private View readingSpeedContainer;
    private TextView readingSpeedTextView;
    private SeekBar readingSpeedSeekBar;
    private ImageView arrowImageView;
    private SoundInitListener soundInitListener;
    private SoundButtonHolderListener soundButtonHolderListener;
    private Settings settings;
    /**
     * Speech rate bounds, each resource value divided by 100; they stay 0 until
     * initReadingSpeedContainer finds a seek bar.
     */
    private float minAudioSpeechRate;
    private float maxAudioSpeechRate;

    /**
     * Leaves soundButtonHolderListener null, so mode changes are reported to no one.
     */
    protected SoundButtonHolder(View v, SoundButtonModel model, SoundInitListener soundInitListener) {
        this.soundInitListener = soundInitListener;
        initView(v);
        init(model);
    }

    protected SoundButtonHolder(View v, SoundButtonModel model, SoundInitListener soundInitListener, SoundButtonHolderListener soundButtonHolderListener) {
        this.soundInitListener = soundInitListener;
        this.soundButtonHolderListener = soundButtonHolderListener;
        initView(v);
        init(model);
    }

    public static SoundButtonHolder create(View v, SoundButtonModel model, SoundInitListener soundInitListener, SoundButtonHolderListener soundButtonHolderListener) {
        return new SoundButtonHolder(v, model, soundInitListener, soundButtonHolderListener);
    }

    /**
     * A layout may lack any of these ids and leave the field null; optional views are null-checked
     * later, but soundButton is used unchecked and must exist.
     */
    private void initView(View v) {
        copyView = v.findViewById(R.id.copyView);
        shareView = v.findViewById(R.id.shareView);
        soundButton = v.findViewById(R.id.soundPlayView);
        soundRepeatButton = v.findViewById(R.id.soundRepeatView);
        settingsView = v.findViewById(R.id.settingsView);
        playProgressBar = v.findViewById(R.id.playProgressBar);
        repeatProgressBar = v.findViewById(R.id.repeatProgressBar);
        soundPlayImageView = v.findViewById(R.id.soundPlayImageView);
        soundRepeatImageView = v.findViewById(R.id.soundRepeatImageView);
        readingSpeedContainer = v.findViewById(R.id.readingSpeedContainer);
        readingSpeedTextView = v.findViewById(R.id.readingSpeedTextView);
        readingSpeedSeekBar = v.findViewById(R.id.readingSpeedSeekBar);
        arrowImageView = v.findViewById(R.id.arrowImageView);
    }

    /**
     * Subclass overrides of the prepare methods run from here, before the subclass constructor
     * body. The repeat button is hidden after the prepare calls because setPauseState, reached
     * through them, makes it visible.
     */
    private void init(SoundButtonModel model) {
        settings = Settings.getInstance();
        if (model != null) {
            pagePosition = model.getPagePosition();
            rank = model.getRank();
        }

        soundButton.setOnClickListener(v -> onSoundClick());

        if (soundRepeatButton != null) {
            soundRepeatButton.setOnClickListener(v -> onSoundRepeatClick());
        }

        preparePauseBackground();
        prepareRepeatPauseBackground();

        if (soundRepeatButton != null) {
            soundRepeatButton.setVisibility(View.GONE);
        }

        prepareView();
        initReadingSpeedContainer();
        initArrowContainer();
    }

    private void initArrowContainer() {
        if (arrowImageView == null) return;

        // Toggles the speed panel; assumes readingSpeedContainer exists whenever the arrow does.
        arrowImageView.setOnClickListener(v -> setReadingSpeedState(readingSpeedContainer.getVisibility() == View.VISIBLE ? false : true));
    }

    private void setReadingSpeedState(boolean visible) {
        readingSpeedContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        arrowImageView.setImageResource(visible ? R.drawable.ic_keyboard_arrow_down_24dp : R.drawable.ic_keyboard_arrow_up_24dp);
    }

    private void initReadingSpeedContainer() {
        if (readingSpeedSeekBar == null) return;

        // This runs again on each switch into the play or repeat layout, replacing the listener
        // and max. Example: resource values 50 and 200 give rates 0.5 and 2.0, so the bar gets
        // (2.0 - 0.5) * 10 = 15 steps of 0.1.
        maxAudioSpeechRate = getContext().getResources().getInteger(R.integer.max_audio_speech_rate) / 100f;
        minAudioSpeechRate = getContext().getResources().getInteger(R.integer.min_audio_speech_rate) / 100f;

        readingSpeedSeekBar.setMax((int) ((maxAudioSpeechRate - minAudioSpeechRate) * 10));

        readingSpeedSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                readingSpeedTextView.setText(String.format("%.2f", getCurrentReadingSpeedSeekBarValue()));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // In stop mode the new speed is only shown, not saved.
                if (playAction == SoundAction.PLAY_ACTION && repeatAction == SoundAction.PLAY_REPEAT_ACTION) {
                    return;
                }

                // Pauses, saves the new speed, then restarts the same mode, so SoundHelper starts
                // again only after the setting has changed.
                if (playAction == SoundAction.PAUSE_ACTION) {
                    pauseAndUpdateSound();
                    play();
                } else if (repeatAction == SoundAction.PAUSE_REPEAT_ACTION) {
                    pauseAndUpdateSound();
                    playRepeat();
                }
            }
        });

        updateSoundSettingsSpeedTitle();
    }

    private void pauseAndUpdateSound() {
        SoundHelper.getInstance().pause(false);
        settings.setSettingsReadingSpeed(getCurrentReadingSpeedSeekBarValue());
        settings.save();
    }

    /**
     * Returns 0 without a seek bar. Progress is clamped to the step count, so progress 3 with min
     * 0.5 gives 3 / 10 + 0.5 = 0.8.
     */
    private float getCurrentReadingSpeedSeekBarValue() {
        if (readingSpeedSeekBar == null) return 0;

        int maxRate = (int) ((maxAudioSpeechRate - minAudioSpeechRate) * 10);
        int progress = readingSpeedSeekBar.getProgress();
        return (progress > maxRate ? maxRate : progress) / 10f + minAudioSpeechRate;
    }

    public void setSoundInitListener(SoundInitListener soundInitListener) {
        this.soundInitListener = soundInitListener;
    }

    public void setRank(int r) {
        rank = r;
    }

    /**
     * Clicking while SoundHelper reports this item in repeat pauses it; otherwise repeat starts
     * for this item.
     */
    protected void onSoundRepeatClick() {
        if (SoundHelper.getInstance().isPlayRepeatItem(pagePosition, rank)) {
            pauseRepeat();
        } else {
            playRepeat();
        }
    }

    /**
     * Clicking while SoundHelper reports this item playing pauses it; any other click starts it.
     */
    protected void onSoundClick() {
        if (SoundHelper.getInstance().isPlayItem(pagePosition, rank)) {
            pause();
        } else {
            play();
        }
    }

    private void prepareView() {
        ColorUtil.getInstance().prepareTextMode(readingSpeedContainer);
        ColorUtil.getInstance().prepareIconMode(soundPlayImageView);
        ColorUtil.getInstance().prepareIconMode(soundRepeatImageView);
        ColorUtil.getInstance().prepareIconMode(settingsView);
        ColorUtil.getInstance().prepareIconMode(arrowImageView);
    }

    /**
     * Resets the repeat icon first so that, once playAction becomes pause, updateSoundButtonsState
     * lands in play mode. The play listener hears the rank only after playback is requested.
     */
    protected void play() {
        prepareRepeatPauseBackground();
        soundButton.setVisibility(View.VISIBLE);
        SoundHelper.getInstance().play(pagePosition, rank, soundInitListener);
        preparePlayBackground();
        if (soundPlayListener != null)
            soundPlayListener.onSoundPlay(rank);
        prepareView();
    }

    public void pause() {
        SoundHelper.getInstance().pause();
        preparePauseBackground();
    }

    /**
     * Mirrors play: the play icon is reset first so only repeatAction holds its pause value and
     * the repeat layout is chosen. The selected set stays null when no play listener is set.
     */
    protected void playRepeat() {
        preparePauseBackground();
        if (soundRepeatButton != null) {
            soundRepeatButton.setVisibility(View.VISIBLE);
        }
        Set<Integer> selectedAudioRepeatSet = null;
        if (soundPlayListener != null) {
            selectedAudioRepeatSet = soundPlayListener.getSelectedSoundRepeatSet();
        }
        SoundHelper.getInstance().playRepeat(pagePosition, rank, selectedAudioRepeatSet, soundInitListener);
        prepareRepeatPlayBackground();
    }

    /**
     * Uses the same SoundHelper pause as normal playback; only the icon differs.
     */
    public void pauseRepeat() {
        SoundHelper.getInstance().pause();
        prepareRepeatPauseBackground();
    }

    /**
     * Returns early when audio is hidden in settings. Otherwise it hides the progress bars and
     * sets each icon from whether SoundHelper is playing this item. When nothing plays it also
     * calls pause, so SoundHelper's idle state matches the icons. updateSoundButtonsState follows
     * each icon step so the layout tracks the latest mode.
     */
    public void showButton() {
        updateSoundButtonsState();

        checkAudioSettings();
        if (Settings.getInstance().isSettingsHideAudio()) return;

        hideProgress();
        soundButton.setVisibility(View.VISIBLE);
        if (soundRepeatButton != null) {
            soundRepeatButton.setVisibility(View.VISIBLE);
        }

        if (SoundHelper.getInstance().isPlayItem(pagePosition, rank)) {
            preparePlayBackground();
        } else {
            preparePauseBackground();
            if (!SoundHelper.getInstance().isPlay()) {
                SoundHelper.getInstance().pause();
            }
        }

        updateSoundButtonsState();

        if (SoundHelper.getInstance().isPlayRepeatItem(pagePosition, rank)) {
            prepareRepeatPlayBackground();
        } else {
            prepareRepeatPauseBackground();
            if (!SoundHelper.getInstance().isPlay()) {
                SoundHelper.getInstance().pause();
            }
        }

        updateSoundButtonsState();
    }

    /**
     * Setting playAction to pause moves the holder into play mode on this layout update.
     */
    public void preparePlayBackground() {
        playAction = SoundAction.PAUSE_ACTION;
        soundPlayImageView.setImageDrawable(DrawableUtil.getInstance().getDrawable(playAction));
        updateSoundButtonsState();
    }

    /**
     * Without a repeat button repeatAction never leaves its play value, so repeat mode cannot be
     * entered.
     */
    public void prepareRepeatPlayBackground() {
        if (soundRepeatButton == null) return;

        repeatAction = SoundAction.PAUSE_REPEAT_ACTION;
        soundRepeatImageView.setImageDrawable(DrawableUtil.getInstance().getDrawable(repeatAction));
        updateSoundButtonsState();
    }

    public void preparePauseBackground() {
        playAction = SoundAction.PLAY_ACTION;
        soundPlayImageView.setImageDrawable(DrawableUtil.getInstance().getDrawable(playAction));
        updateSoundButtonsState();
    }

    public void prepareRepeatPauseBackground() {
        if (soundRepeatButton == null) return;

        repeatAction = SoundAction.PLAY_REPEAT_ACTION;
        soundRepeatImageView.setImageDrawable(DrawableUtil.getInstance().getDrawable(repeatAction));
        updateSoundButtonsState();
    }

    protected Context getContext() {
        return soundButton.getContext();
    }

    public View getSoundButton() {
        return soundButton;
    }

    public void setSoundPlayListener(SoundPlayListener soundPlayListener) {
        this.soundPlayListener = soundPlayListener;
    }

    /**
     * Drops listeners and view references; afterwards getContext, play and the prepare methods
     * dereference null views, so the holder must not be used again.
     */
    public void clearClickListeners() {
        if (soundButton != null) {
            soundButton.setOnClickListener(null);
        }
        if (soundRepeatButton != null) {
            soundRepeatButton.setOnClickListener(null);
        }
        soundButton = null;
        soundRepeatButton = null;
        playProgressBar = null;
        repeatProgressBar = null;
        soundPlayImageView = null;
        soundRepeatImageView = null;
    }

    /**
     * Shows only the bar of the control SoundHelper reports as playing this item.
     */
    public void showProgress() {
        updateSoundButtonsState();
        if (SoundHelper.getInstance().isPlayItem(pagePosition, rank)) {
            showPlayProgressBar();
        }
        if (SoundHelper.getInstance().isPlayRepeatItem(pagePosition, rank)) {
            showRepeatProgressBar();
        }
        updateSoundButtonsState();
    }

    /**
     * Needs soundButton still set; see clearClickListeners.
     */
    public void hideProgress() {
        hidePlayProgressBar();
        hideRepeatProgressBar();
        soundButton.setVisibility(View.VISIBLE);
        if (soundRepeatButton != null) {
            soundRepeatButton.setVisibility(View.VISIBLE);
        }
        updateSoundButtonsState();
    }

    private void showPlayProgressBar() {
        if (playProgressBar != null) {
            playProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hidePlayProgressBar() {
        if (playProgressBar != null) {
            playProgressBar.setVisibility(View.GONE);
        }
    }

    private void showRepeatProgressBar() {
        if (repeatProgressBar != null) {
            repeatProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideRepeatProgressBar() {
        if (repeatProgressBar != null) {
            repeatProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false, doing nothing, when the settings or arrow view is missing, so such layouts
     * never get mode layouts. When audio is hidden it hides the settings, speed and arrow views
     * and also returns false.
     */
    private boolean checkAudioSettings() {
        if (settingsView == null || arrowImageView == null) return false;

        boolean isAudioOff = Settings.getInstance().isSettingsHideAudio();

        if (isAudioOff) {
            settingsView.setVisibility(View.GONE);
            readingSpeedContainer.setVisibility(View.GONE);
            arrowImageView.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    /**
     * Stop mode is tested first and play mode before repeat, so if both actions held their pause
     * values the play layout would win.
     */
    private void updateSoundButtonsState() {
        if (!checkAudioSettings()) return;

        if (playAction == SoundAction.PLAY_ACTION && repeatAction == SoundAction.PLAY_REPEAT_ACTION) {
            // stop mode
            setPauseState();
            updateViewListenerState(false);
        } else if (playAction == SoundAction.PAUSE_ACTION) {
            // play mode
            setPlayState();
            updateViewListenerState(true);
        } else if (repeatAction == SoundAction.PAUSE_REPEAT_ACTION) {
            // repeat mode
            setRepeatState();
            updateViewListenerState(true);
        }
    }

    private void updateViewListenerState(boolean soundPlay) {
        if (soundButtonHolderListener == null) return;

        soundButtonHolderListener.updateSoundPlay(soundPlay);
    }

    /**
     * Stop layout: copy and share return, settings and arrow hide, and the speed panel collapses.
     */
    private void setPauseState() {
        if (!checkAudioSettings()) return;

        copyView.setVisibility(View.VISIBLE);
        shareView.setVisibility(View.VISIBLE);
        soundButton.setVisibility(View.VISIBLE);
        if (soundRepeatButton != null) soundRepeatButton.setVisibility(View.VISIBLE);
        settingsView.setVisibility(View.GONE);
        arrowImageView.setVisibility(View.GONE);
        setReadingSpeedState(false);
        prepareView();
    }

    /**
     * Play layout: re-runs the seek bar setup and reloads the saved speed, so the panel shows the
     * current setting.
     */
    private void setPlayState() {
        if (!checkAudioSettings()) return;

        copyView.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);
        soundButton.setVisibility(View.VISIBLE);
        if (soundRepeatButton != null) soundRepeatButton.setVisibility(View.GONE);
        settingsView.setVisibility(View.VISIBLE);
        arrowImageView.setVisibility(View.VISIBLE);
        initReadingSpeedContainer();
        updateSoundSettingsSpeedTitle();
        prepareView();
    }

    /**
     * Same as the play layout, except the play button is hidden and the repeat button shown.
     */
    private void setRepeatState() {
        if (!checkAudioSettings()) return;

        copyView.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);
        soundButton.setVisibility(View.GONE);
        if (soundRepeatButton != null) soundRepeatButton.setVisibility(View.VISIBLE);
        settingsView.setVisibility(View.VISIBLE);
        arrowImageView.setVisibility(View.VISIBLE);
        initReadingSpeedContainer();
        updateSoundSettingsSpeedTitle();
        prepareView();
    }

    private void updateSoundSettingsSpeedTitle() {
        // When the value changes, setProgress fires onProgressChanged with fromUser false,
        // refreshing the speed text; it does not fire onStopTrackingTouch, so playback is not
        // restarted.
        if (readingSpeedSeekBar == null) return;

        // Inverse of getCurrentReadingSpeedSeekBarValue: speed 1.2 with min 0.5 gives progress 7;
        // rounding keeps float error from landing one step low.
        readingSpeedSeekBar.setProgress(Math.round((settings.getSettingsReadingSpeed() - minAudioSpeechRate) * 10));
    }

    /**
     * Told true on entering play or repeat mode and false on entering stop mode.
     */
    public interface SoundButtonHolderListener {
        void updateSoundPlay(boolean soundPlay);
    }

}
