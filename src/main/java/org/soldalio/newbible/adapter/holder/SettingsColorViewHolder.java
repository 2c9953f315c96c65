/*
 * Lets the user edit text and background colors for day and for night, with two tabs that choose
 * which pair of color pickers is shown. The day flag holds the tab being edited, and updateState
 * shows that tab's indicator and view and hides the other's. Picking a color saves it to Settings
 * and calls onSettingsColorChange, but only while the matching tab is selected. A bind resets the
 * tab to the app's current mode and sets up only that mode's pickers; the other pair is set up
 * when its tab is clicked.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.SettingsColorSeekBarView;

public class SettingsColorViewHolder extends SettingsChildViewHolder{

    @BindView(R.id.settingsTextColorContainerDay)
    SettingsColorSeekBarView settingsTextColorContainerDay;
    @BindView(R.id.settingsBgColorContainerDay)
    SettingsColorSeekBarView settingsBgColorContainerDay;
    @BindView(R.id.settingsTextColorContainerNight)
    SettingsColorSeekBarView settingsTextColorContainerNight;
    @BindView(R.id.settingsBgColorContainerNight)
    SettingsColorSeekBarView settingsBgColorContainerNight;
    @BindView(R.id.dayContainer)
    View dayContainer;
    @BindView(R.id.dayTitle)
    TextView dayTitle;
    @BindView(R.id.dayIndicator)
    View dayIndicator;
    @BindView(R.id.dayView)
    View dayView;
    @BindView(R.id.nightContainer)
    View nightContainer;
    @BindView(R.id.nightTitle)
    TextView nightTitle;
    @BindView(R.id.nightIndicator)
    View nightIndicator;
    @BindView(R.id.nightView)
    View nightView;
    /**
     * Holder-local reference to the Settings singleton, read and written by every picker callback
     * below.
     */
    private Settings settings = Settings.getInstance();
    /**
     * Read once when the holder is built; init reads it again on every bind.
     */
    private boolean day = settings.isDayMode();


    public SettingsColorViewHolder(View itemView) {
        super(itemView);
        // Title color is chosen once here from the mode at construction, not on each bind.
        int textColorRes = Settings.getInstance().isDayMode() ? R.color.text_secondary : R.color.toolbar_icon_color_n;
        ColorUtil.getInstance().setTextColor(dayTitle, textColorRes);
        ColorUtil.getInstance().setTextColor(nightTitle, textColorRes);
        // Refreshes the tab visibility once, 80 ms later on this thread's looper, from whatever
        // the day flag holds by then.
        new Handler().postDelayed(this::updateState, 80L);
        // Switching tabs sets up only the newly selected pair of pickers, from the saved colors.
        dayContainer.setOnClickListener(v -> {
            day = true;
            updateState();
            onSettingsColorChange(day);
            initTextColorContainerDay();
            initBgColorContainerDay();
        });
        nightContainer.setOnClickListener(v -> {
            day = false;
            updateState();
            onSettingsColorChange(day);
            initTextColorContainerNight();
            initBgColorContainerNight();
        });
    }

    @Override
    public void updateView(SettingsBodyItem item) {
        init();
    }

    /**
     * For example, in night mode a bind selects the night tab and sets up only the two night
     * pickers.
     */
    public void init(){
        day = settings.isDayMode();
        updateState();
        if (day) {
            initTextColorContainerDay();
            initBgColorContainerDay();
        } else {
            initTextColorContainerNight();
            initBgColorContainerNight();
        }
    }

    private void initTextColorContainerDay(){

        settingsTextColorContainerDay.setTitle(R.string.settings_label_text_color);
        // Passes the default seek bar colors, the saved day text color and the list of color
        // resources; the callback saves each chosen color.
        settingsTextColorContainerDay.init(ColorUtil.getDefaultColorSeekBarTextDay(),
                settings.getTextColorDay(),
                ColorUtil.getSettingsTextColorsDayRes(),
                color -> {
                    settings.setTextColorDay(color);
                    settings.save();
                    // The day flag is the selected tab, so a day color change is reported only
                    // while the day tab is shown.
                    if(day) onSettingsColorChange(true);
                });
    }

    private void initBgColorContainerDay(){

        settingsBgColorContainerDay.setTitle(R.string.settings_label_bg_color);
        settingsBgColorContainerDay.init(ColorUtil.getDefaultColorSeekBarBgDay(),
                settings.getPageBgColorDay(),
                ColorUtil.getSettingsBgColorsDayRes(),
                color -> {
                    settings.setPageBgColorDay(color);
                    settings.save();
                    if(day) onSettingsColorChange(true);
                });
    }



    private void initTextColorContainerNight(){

        settingsTextColorContainerNight.setTitle(R.string.settings_label_text_color);
        settingsTextColorContainerNight.init(ColorUtil.getDefaultColorSeekBarTextNight(),
                settings.getTextColorNight(),
                ColorUtil.getSettingsTextColorsNightRes(),
                color -> {
                    settings.setTextColorNight(color);
                    settings.save();
                    if(!day) onSettingsColorChange(false);
                });
    }

    private void initBgColorContainerNight(){

        settingsBgColorContainerNight.setTitle(R.string.settings_label_bg_color);
        settingsBgColorContainerNight.init(ColorUtil.getDefaultColorSeekBarBgNight(),
                settings.getPageBgColorNight(),
                ColorUtil.getSettingsBgColorsNightRes(),
                color -> {
                    settings.setPageBgColorNight(color);
                    settings.save();
                    if(!day) onSettingsColorChange(false);
                });
    }

    /**
     * Day indicator and view follow the flag and the night ones its inverse, so only one tab's
     * pair is visible at a time.
     */
    private void updateState(){
        dayIndicator.setVisibility(day ? View.VISIBLE : View.GONE);
        dayView.setVisibility(day ? View.VISIBLE : View.GONE);
        nightIndicator.setVisibility(!day ? View.VISIBLE : View.GONE);
        nightView.setVisibility(day ? View.GONE : View.VISIBLE);
    }
}
