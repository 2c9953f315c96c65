/*
 * Shows a two-verse preview on the settings page, styled with the current text settings, with a
 * sound button that can read those verses aloud. Construction binds the views and fills the
 * preview from cached texts or, if the cache is empty, from an asynchronous query for the first
 * two texts. onSettingsChange(boolean) records day or night mode, then restyles and re-sets each
 * verse. The sound button holder it uses exists only once the texts have arrived. onDestroy stops
 * the player registered under id -14 and detaches this listener.
 */
package org.soldalio.newbible.view.holder;

import amplified.bible.version.R;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dialog.SoundPlayErrorDialog;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.SettingsCache;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.holder.SettingsSoundButtonHolder;
import org.soldalio.newbible.sound.listener.page.SoundVerseListener;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.MarkerTextView;

public class SettingsExampleHolder implements SoundVerseListener {

    @BindView(R.id.exampleContainerLinearLayout)
    LinearLayout exampleContainerLinearLayout;
    @BindView(R.id.settingsSoundButtonContainer)
    View settingsSoundButtonContainer;
    private Settings settings = Settings.getInstance();
    /**
     * Holds the verse views in the same order as textList, so index i in both lists refers to the
     * same verse.
     */
    private List<MarkerTextView> mTextViews = new ArrayList<>(2);
    private View contentView;
    private SettingsSoundButtonHolder settingsSoundButtonHolder;
    private List<Text> textList;
    /**
     * Holds the day flag last passed to onSettingsChange(boolean); the no-argument overload styles
     * the views with it.
     */
    private boolean day;


    public SettingsExampleHolder(View contentView) {
        // Binding must come first, because initActions and everything after it read the bound
        // views.
        ButterKnife.bind(this, contentView);
        this.contentView = contentView;
        initActions();
    }

    private void initActions() {
        initTextView();
        updateSoundButtonContainer();
    }

    private Context getContext() {
        return exampleContainerLinearLayout.getContext();
    }

    private void initTextView() {
        List<Text> textList = SettingsCache.getInstance().getTextList();
        if (textList == null || textList.isEmpty()) {
            // On a cache miss, loads the first two texts through the Rx chain and builds the views
            // in the subscriber callback.
            DaoServiceFactory.getInstance().getService(TextDBService.class)
                    .getFirstTextObservable(2)
                    .compose(RxUtil.<List<Text>>applyNetSchedulersSingle())
                    .subscribe(texts -> initTextView(texts));
        } else {
            initTextView(textList);
        }
    }

    /**
     * Registers this holder under sound id -14 before any playback; onDestroy stops the same id and
     * clears its listener.
     */
    private void initTextView(List<Text> textList) {
        // Sound id reserved for the settings example player
        SoundHelper.getInstance().addSoundVerseListener(-14, this);
        // The holder is created here rather than in the constructor, so every method that uses it
        // depends on this method having run.
        settingsSoundButtonHolder = SettingsSoundButtonHolder.create(settingsSoundButtonContainer);
        this.textList = textList;
        settingsSoundButtonHolder.clearText();
        if (textList != null && !textList.isEmpty()) {
            // Reads entries 0 and 1 only, building a view for each plus a plain-text copy for the
            // sound button.
            for (int i = 0; i < 2; i++) {
                // The position prefix and the verse text are joined with a space and parsed as
                // HTML together.
                SpannableString spannedText = SpannedUtil.fromHtml(SpannedUtil.prepareTextPositionText(textList.get(i).getPosition(), getContext(), R.color.colorPrimary) + " " + textList.get(i).getText());
                MarkerTextView textView = (MarkerTextView) LayoutInflater.from(getContext()).inflate(R.layout.item_settings_page_text, exampleContainerLinearLayout, false);
                textView.setText(spannedText);
                exampleContainerLinearLayout.addView(textView);
                mTextViews.add(textView);
                // The sound button gets only the verse text, without the position prefix, with its
                // HTML markup dropped.
                settingsSoundButtonHolder.addText(SpannedUtil.fromHtml(textList.get(i).getText()).toString());
            }
            onSettingsChange(settings.isDayMode());
        }
    }


    public void onSettingsChange() {
        settingsSoundButtonHolder.pause();
        // With no verse views yet, for example while texts are still loading, the sound button is
        // hidden whatever the hide-audio setting says.
        if (mTextViews == null || mTextViews.isEmpty()) {
            settingsSoundButtonContainer.setVisibility(View.GONE);
            return;
        }
        updateSoundButtonContainer();
        for (int i = 0; i < mTextViews.size(); i++) {
            SettingsTextStyleUtil.prepareSettingsText(mTextViews.get(i), day);
            // Text is set again after styling, in the same prefix-plus-verse format used in
            // initTextView(List).
            SpannableString prepareText = SpannedUtil.fromHtml(SpannedUtil.prepareTextPositionText(textList.get(i).getPosition(), getContext(), R.color.colorPrimary) + " " + textList.get(i).getText());
            mTextViews.get(i).setText(prepareText);
        }
    }

    private void updateSoundButtonContainer() {
        boolean hideAudio = settings.isSettingsHideAudio();
        settingsSoundButtonContainer.setVisibility(hideAudio ? View.GONE : View.VISIBLE);
    }

    public void onSettingsChange(boolean day) {
        // Stored before onSettingsChange() runs, because that overload styles the views from this
        // field.
        this.day = day;
        settingsSoundButtonHolder.updateState(day);
        onSettingsChange();
        contentView.setBackgroundColor(day ?
                settings.getPageBgColorDay() : settings.getPageBgColorNight());
    }

    @Override
    public void onPauseSound(int id) {
        // Posts to the main looper so the button update runs on the UI thread, whichever thread
        // reports the pause.
        Handler handler = new Handler(getContext().getMainLooper());
        handler.post(() -> {
            settingsSoundButtonHolder.preparePauseBackground();
        });
    }

    @Override
    public void onPlayError(String reason) {
        // Posting to the container's queue shows the error dialog on the UI thread.
        exampleContainerLinearLayout.post(() -> SoundPlayErrorDialog.show(getContext()));
    }

    public void onDestroy() {
        SoundHelper.getInstance().stop(-14);
        SoundHelper.getInstance().clearSoundVerseListener(-14);
    }
}
