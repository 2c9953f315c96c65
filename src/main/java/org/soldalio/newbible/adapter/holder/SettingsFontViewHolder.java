/*
 * Binds the font block of the settings list: a typeface spinner, a font size seek bar and a line
 * spacing seek bar. The spinner adapter is built through an Observable composed with RxUtil's
 * schedulers and attached only in the subscriber, while the seek bars are set up and restored
 * straight away. Each change stores the value in Settings, saves it with saveAsync and calls
 * onSettingsChange.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import io.reactivex.Observable;

import org.soldalio.newbible.adapter.spinner.FontSpinnerAdapter;
import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.impl.OnItemSelectedListenerImpl;
import org.soldalio.newbible.view.impl.OnSeekBarChangeListenerImpl;

public class SettingsFontViewHolder extends SettingsChildViewHolder {

    @BindView(R.id.fontSpinner)
    Spinner fontSpinner;
    @BindView(R.id.fontSizeSeekBar)
    SeekBar fontSizeSeekBar;
    @BindView(R.id.fontSizeTextView)
    TextView fontSizeTextView;
    @BindView(R.id.lineSpacingTextView)
    TextView lineSpacingTextView;
    @BindView(R.id.lineSpacingSeekBar)
    SeekBar lineSpacingSeekBar;
    @BindViews({R.id.dividerFont,R.id.dividerFontSize,R.id.dividerLineSpacing})
    View[] dividers;
    private FontSpinnerAdapter fontSpinnerAdapter;
    private int minTextSize;
    private int maxTextSize;
    private float maxSpacing;
    private float minSpacing;

    public SettingsFontViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void updateView(SettingsBodyItem item) {
        // The adapter is built when this is subscribed, and the spinner is wired up only after it
        // emits.
        initAdaptersObservable()
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(aBoolean -> initAdaptersComplete());
        initFontSizeContainer();
        initLineSpacingContainer();
        // Touches only the seek bars, so it does not wait for the spinner adapter.
        setCurrentState();
        int textColorRes = Settings.getInstance().isDayMode() ? R.color.settings_value : R.color.settings_value_n;
        ColorUtil.getInstance().setTextColor(fontSizeTextView, textColorRes);
        ColorUtil.getInstance().setTextColor(lineSpacingTextView, textColorRes);
        ColorUtil.prepareDividers(dividers);
    }

    /**
     * Runs after initFont has assigned the adapter, so the field is set before it is used here.
     */
    private void initAdaptersComplete(){
        fontSpinner.setAdapter(fontSpinnerAdapter);
        fontSpinner.setOnItemSelectedListener(new OnItemSelectedListenerImpl(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                settings.setSettingsFontType(fontSpinnerAdapter.getItem(position));
                settings.save();
                onSettingsChange();
            }
        });

        // Assumes adapter positions follow FontTypeface ordinal order. Item selection maps items
        // back to FontTypeface.
        fontSpinner.setSelection(settings.getSettingsFontType().ordinal());
    }

    private Observable<Boolean> initAdaptersObservable(){
        // defer delays initFont until subscription, so it runs on the thread the composed
        // schedulers subscribe on rather than when the Observable is built.
        return Observable.defer(() -> Observable.just(initFont()));
    }

    private boolean initFont(){
        fontSpinnerAdapter = FontSpinnerAdapter.create(getContext());
        return true;
    }

    private void initFontSizeContainer(){
        maxTextSize = getContext().getResources().getInteger(R.integer.max_font_size);
        minTextSize = getContext().getResources().getInteger(R.integer.min_font_size);
        // One step per size unit; for example sizes 12 to 30 give a max of 18.
        fontSizeSeekBar.setMax(maxTextSize - minTextSize);
        fontSizeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int p, boolean fromUser) {
                int progress = p;
                int max = maxTextSize - minTextSize;
                // Keeps the step inside 0..max before the minimum is added.
                if (progress > max) {
                    progress = max;
                }
                if (progress < 0) {
                    progress = 0;
                }
                // Turns the step into a size: progress 4 with a minimum of 12 gives 16.
                progress += minTextSize;
                fontSizeTextView.setText(Integer.toString(progress));
                settings.setSettingsFontSize(progress);
                settings.saveAsync();
                onSettingsChange();
            }
        });
    }

    private void initLineSpacingContainer(){
        // Resources hold hundredths, so 150 gives a spacing of 1.5.
        maxSpacing = getContext().getResources().getInteger(R.integer.max_font_spacing) / 100f;
        minSpacing = getContext().getResources().getInteger(R.integer.min_font_spacing) / 100f;
        // Twenty steps per unit, so each step is 0.05; a range of 1.0 to 2.0 gives a max of 20.
        lineSpacingSeekBar.setMax((int) (20 * (maxSpacing - minSpacing)));
        lineSpacingSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int p, boolean fromUser) {
                int progress = p;
                int max = (int) (20 * (maxSpacing - minSpacing));
                if(progress > max) progress = max;
                if(progress < 0) progress = 0;
                // Progress 6 with a minimum of 1.0 gives 1.30.
                float result = progress/20f + minSpacing;
                lineSpacingTextView.setText(String.format("%.2f", result));
                settings.setSettingsLineSpacing(result);
                settings.saveAsync();
                onSettingsChange();
            }
        });
    }

    private void setCurrentState() {
        // Setting a different value first makes the listener fire even when the progress is 0
        int c = settings.getSettingsFontSize() - minTextSize;
        if (c == 0) fontSizeSeekBar.setProgress(c + 1);
        fontSizeSeekBar.setProgress(c);

        // Rounds to the nearest step, so float error in a stored spacing does not drop a step.
        c = Math.round(20 * (settings.getSettingsLineSpacing() - minSpacing));
        if (c == 0) lineSpacingSeekBar.setProgress(c + 1);
        lineSpacingSeekBar.setProgress(c);

    }
}
