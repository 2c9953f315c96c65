/*
 * Binds the audio block of the settings list: a checkbox that hides the audio controls, a
 * spoken-language spinner, a link to the device text-to-speech settings, and seek bars for reading
 * speed and pitch. Every control writes its value into the inherited settings object, saves it and
 * calls onSettingsChange. updateView installs the listeners first and calls setCurrentState last,
 * so the saved values pass through those listeners, which fill in the labels and write the values
 * back. Seek bar positions are 0.1 steps above a minimum read from an integer resource in
 * hundredths.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.BindViews;

import org.soldalio.newbible.adapter.spinner.LanguageAudioAdapter;
import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.sound.ForegroundUtil;
import org.soldalio.newbible.sound.util.SoundLanguageService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.impl.OnItemSelectedListenerImpl;
import org.soldalio.newbible.view.impl.OnSeekBarChangeListenerImpl;

public class SettingsAudioViewHolder extends SettingsChildViewHolder{

    @BindView(R.id.settingsHideAudioContainer)
    View settingsHideAudioContainer;
    @BindView(R.id.hideAudioCheckBox)
    AppCompatCheckBox hideAudioCheckBox;
    @BindView(R.id.languageAudioSpinner)
    Spinner languageAudioSpinner;
    @BindView(R.id.settingsAudioContainer)
    View settingsAudioContainer;
    @BindView(R.id.readingSpeedTextView)
    TextView readingSpeedTextView;
    @BindView(R.id.readingSpeedSeekBar)
    SeekBar readingSpeedSeekBar;
    @BindView(R.id.speechPitchTextView)
    TextView speechPitchTextView;
    @BindView(R.id.speechPitchSeekBar)
    SeekBar speechPitchSeekBar;
    @BindView(R.id.ttsDeviceSettingsView)
    View ttsDeviceSettingsView;
    @BindViews({R.id.dividerHideAudio,R.id.dividerLanguageAudio,R.id.dividerReadingSpeed,R.id.dividerTTSDeviceSettings,R.id.dividerSound})
    View[] dividers;
    private LanguageAudioAdapter languageAudioAdapter;
    private float maxAudioSpeechRate;
    private float minAudioSpeechRate;
    private float maxAudioPitch;
    private float minAudioPitch;

    /**
     * Attaches a language adapter as soon as the holder is built and selects the saved language;
     * initLanguageAudioContainer does the same again on every bind, replacing this adapter and
     * listener.
     */
    public SettingsAudioViewHolder(View itemView) {
        super(itemView);
        languageAudioAdapter = LanguageAudioAdapter.create(getContext());
        languageAudioSpinner.setAdapter(languageAudioAdapter);
        languageAudioSpinner.setOnItemSelectedListener(new OnItemSelectedListenerImpl(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is used as an index into the service's language list, so
                // the adapter must list languages in that same order.
                settings.setSoundLanguage(SoundLanguageService.getInstance()
                        .getLanguageModelList().get(position));
                settings.save();
                onSettingsChange();
            }
        });
        languageAudioSpinner.setSelection(languageAudioAdapter.getSettingsPosition());
    }

    @Override
    public void updateView(SettingsBodyItem item) {
        ColorUtil.prepareDividers(dividers);
        // Label color follows the current day or night mode and is applied again on every bind.
        int textColorRes = Settings.getInstance().isDayMode() ? R.color.settings_value : R.color.settings_value_n;
        ColorUtil.getInstance().setTextColor(readingSpeedTextView, textColorRes);
        ColorUtil.getInstance().setTextColor(speechPitchTextView, textColorRes);
        ttsDeviceSettingsView.setOnClickListener(v -> onTtsDeviceSettingsViewClick());

        initHideAudioContainer();
        initLanguageAudioContainer();
        initReadingSpeedContainer();
        initSpeechPitchContainer();

        // Must run after the init methods, because it subtracts the minimums they load and relies
        // on their listeners to fill in the labels.
        setCurrentState();
    }

    /**
     * Checking the box stops the reading and its foreground service and hides the audio controls.
     * Unchecking shows the controls again.
     */
    private void initHideAudioContainer(){
        // The hide row itself is shown on every bind, whatever the saved hide state.
        settingsHideAudioContainer.setVisibility(View.VISIBLE);
        hideAudioCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSettingsHideAudio(isChecked);
            settings.save();
            if (isChecked) {
                ForegroundUtil.stopForeground(buttonView.getContext());
            }
            settingsAudioContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            onSettingsChange();
        });
    }

    /**
     * Replaces the adapter and listener each time the row is bound, then selects the saved
     * language again, since a new adapter starts at the first one.
     */
    private void initLanguageAudioContainer(){
        languageAudioAdapter = LanguageAudioAdapter.create(getContext());
        languageAudioSpinner.setAdapter(languageAudioAdapter);
        languageAudioSpinner.setOnItemSelectedListener(new OnItemSelectedListenerImpl(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                settings.setSoundLanguage(SoundLanguageService.getInstance()
                        .getLanguageModelList().get(position));
                settings.save();
                onSettingsChange();
            }
        });
        languageAudioSpinner.setSelection(languageAudioAdapter.getSettingsPosition());
    }

    private void initReadingSpeedContainer() {
        // Resources hold hundredths, so a resource value of 250 gives a rate of 2.5.
        maxAudioSpeechRate = getContext().getResources().getInteger(R.integer.max_audio_speech_rate) / 100f;
        minAudioSpeechRate = getContext().getResources().getInteger(R.integer.min_audio_speech_rate) / 100f;
        // One seek bar step per 0.1 of rate; for example a range of 0.5 to 2.0 gives a max of 15.
        // The cast truncates, so a partial step at the top of the range is dropped.
        readingSpeedSeekBar.setMax((int) (10 * (maxAudioSpeechRate - minAudioSpeechRate)));
        readingSpeedSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int max = (int) (10 * (maxAudioSpeechRate - minAudioSpeechRate));
                if(progress > max) progress = max;
                // Maps the step back to a rate: progress 5 with a minimum of 0.5 gives 1.0.
                float speechRate = progress/10f + minAudioSpeechRate;
                // String.format uses the default locale, so the decimal separator can be a comma.
                readingSpeedTextView.setText(String.format("%.2f", speechRate));
                settings.setSettingsReadingSpeed(speechRate);
                settings.save();
                onSettingsChange();
            }
        });
    }

    private void initSpeechPitchContainer() {
        maxAudioPitch = getContext().getResources().getInteger(R.integer.max_audio_pitch) / 100f;
        minAudioPitch = getContext().getResources().getInteger(R.integer.min_audio_pitch) / 100f;
        // Same scheme as reading speed: 0.1 of pitch per step above the minimum, with the maximum
        // truncated to a whole step count.
        speechPitchSeekBar.setMax((int) (10 * (maxAudioPitch - minAudioPitch)));
        speechPitchSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int max = (int) (10 * (maxAudioPitch - minAudioPitch));
                if(progress > max) progress = max;

                float speechPitch = progress/10f + minAudioPitch;
                speechPitchTextView.setText(String.format("%.2f", speechPitch));
                settings.setSettingsSpeechPitch(speechPitch);
                settings.save();
                onSettingsChange();
            }
        });
    }

    private void setCurrentState() {
        // setChecked fires the listener only when the state changes, so a saved hidden state hides
        // the container and calls stopForeground, while a saved visible state leaves the container
        // as the layout set it.
        hideAudioCheckBox.setChecked(settings.isSettingsHideAudio());

        // Setting a different value first makes the listener fire even when the progress is 0
        int speech = Math.round(10 * (settings.getSettingsReadingSpeed() - minAudioSpeechRate));
        if (speech == 0) readingSpeedSeekBar.setProgress(speech + 1);
        readingSpeedSeekBar.setProgress(speech);

        // The saved pitch goes through the same step conversion, and the listener then stores the
        // value rebuilt from that step.
        speech = Math.round(10 * (settings.getSettingsSpeechPitch() - minAudioPitch));
        if (speech == 0) speechPitchSeekBar.setProgress(speech + 1);
        speechPitchSeekBar.setProgress(speech);
    }

}
