/*
 * Keeps the app's reading, colour, audio, search, advertising and prompt preferences in one
 * process-wide object backed by a private SharedPreferences file. Call init first: it stores the
 * Context and loads every stored value on a new thread, and save or saveAsync writes them back as
 * one batch under the same keys. Most setters change memory only, so the change is kept only after
 * a later save, while changeDayMode, setSoundLanguage, setNonPersonalizedAds, setShowBackupHint
 * and the counter clear and restore methods save at once. The advertising checks combine the mode
 * from AdMode with a disable timestamp and a user flag, and two start counters decide when the
 * rate and share dialogs may appear.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.Calendar;

import org.soldalio.newbible.Constants;
import org.soldalio.newbible.ad.AdMode;
import org.soldalio.newbible.model.ContentTypeFilter;
import org.soldalio.newbible.model.FontTypeface;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.model.LanguageModel;
import org.soldalio.newbible.sound.util.SoundLanguageService;

public class Settings {
    /**
     * Set by init and read by restore and save, so it must be set before either of them runs.
     */
    private Context context;
    /**
     * Chooses between the day and night colour pairs in getTextColor and getPageBgColor.
     */
    private boolean dayMode;
    private long lastFolder;
    private int lastPage;
    private FontTypeface settingsFontType;
    private int settingsFontSize;
    private float settingsLineSpacing;
    private int settingsTextColorDay;
    private int settingsTextColorNight;
    private int settingsBgColorDay;
    private int settingsBgColorNight;
    private boolean settingsScreenStay;
    private boolean settingsRedLetters;
    private boolean settingsItalicWords;
    private boolean favoritesBookList;
    /**
     * Audio settings
     */
    private boolean settingsHideAudio;
    /**
     * Holds only the id, which getSoundLanguage turns into a LanguageModel on each call, and it
     * defaults to an empty string.
     */
    private String soundLanguageId;
    private float settingsReadingSpeed;
    private float settingsSpeechPitch;
    /**
     * Notes view settings
     */
    private boolean commonNotesList;
    /**
     * Advertising settings
     */
    private AdMode adMode;
    /**
     * Time in epoch milliseconds at which ads were switched off; 0 when never set.
     */
    private long advertisingDisableTime;
    private boolean noAdvertising;
    /**
     * Start counter for the rate dialog, where -1 means cleared and stops further increments.
     */
    private int startAppCountRateUs;
    private int startAppCountShare;

    /**
     * Kept as an int with default 1, and getNonPersonalizedAdsStr also offers it as a string.
     */
    private int nonPersonalizedAds;

    private boolean animateContentTitle;
    private ContentTypeFilter contentTypeFilter;

    /**
     * Search texts settings
     */
    private boolean searchExactPhrase;
    private boolean searchPartial;

    private boolean hintPagesSwipe;
    private boolean showBackupHint;

    /**
     * Variables not saved.
     */
    private boolean firstLoad;
    private boolean showSplash;

    /**
     * Not stored, so it starts as false in each process.
     */
    private boolean allFavorites;

    /**
     * Sets only the unsaved flags, and restore fills in the stored fields later.
     */
    private Settings() {
        firstLoad = true;
        showSplash = true;
        allFavorites = false;
    }

    /**
     * The JVM initialises this holder class on the first getInstance call, which creates the
     * single instance lazily and with thread-safe initialisation.
     */
    private static class SingletonHelper {
        private static final Settings INSTANCE = new Settings();
    }

    public static Settings getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * restore runs on a new thread, so init returns before any value is loaded, and until then the
     * getters return Java field defaults such as false, 0 or null.
     */
    public void init(Context context) {
        this.context = context;
        new Thread(this::restore).start();
    }

    private void restore() {
        // Uses the same file name and mode as save, so that the keys written there are read back
        // here.
        SharedPreferences preferences = context.getSharedPreferences("Settings_preference", Context.MODE_PRIVATE);
        if (preferences == null) {
            return;
        }

        // Each default applies when its key is absent, so a fresh install reads day mode true,
        // font size 16 and line spacing 1.05.
        dayMode = preferences.getBoolean("dayMode", true);
        lastPage = preferences.getInt("lastPage", 0);
        favoritesBookList = preferences.getBoolean("favoritesBookList", false);
        lastFolder = preferences.getLong("lastFolder", 0);

        settingsFontType = FontTypeface.parseValue(preferences.getString("settingsFontType", ""));
        settingsFontSize = preferences.getInt("settingsFontSize", 16);
        settingsLineSpacing = preferences.getFloat("settingsLineSpacing", 1.05f);
        settingsTextColorDay = preferences.getInt("settingsTextColorDay", ColorUtil.getDefaultColorSeekBarTextDay());
        settingsTextColorNight = preferences.getInt("settingsTextColorNight", ColorUtil.getDefaultColorSeekBarTextNight());
        settingsBgColorDay = preferences.getInt("settingsBgColorDay", ColorUtil.getDefaultColorSeekBarBgDay());
        settingsBgColorNight = preferences.getInt("settingsBgColorNight", ColorUtil.getDefaultColorSeekBarBgNight());
        settingsScreenStay = preferences.getBoolean("settingsScreenStay", true);
        settingsRedLetters = preferences.getBoolean("settingsRedLetters", true);
        settingsItalicWords = preferences.getBoolean("settingsItalicWords", true);

        settingsHideAudio = preferences.getBoolean("settingsHideAudio", false);
        soundLanguageId = preferences.getString("soundLanguageId", "");
        settingsReadingSpeed = preferences.getFloat("settingsReadingSpeed", 1.0f);
        settingsSpeechPitch = preferences.getFloat("settingsSpeechPitch", 1.0f);

        commonNotesList = preferences.getBoolean("commonNotesList", true);
        searchExactPhrase = preferences.getBoolean("searchExactPhrase", false);
        searchPartial = preferences.getBoolean("searchPartial", false);

        // Sets adMode here as well, so it is not null once the load has finished.
        checkAdMode();

        advertisingDisableTime = preferences.getLong("advertising_disable_time", 0);
        noAdvertising = preferences.getBoolean("noAdvertising", false);
        startAppCountRateUs = preferences.getInt("startAppCountRateUs", 0);
        startAppCountShare = preferences.getInt("startAppCountShare", 0);

        nonPersonalizedAds = preferences.getInt("nonPersonalizedAds", 1);

        animateContentTitle = preferences.getBoolean("animateContentTitle", true);
        contentTypeFilter = ContentTypeFilter.parseValue(preferences.getString("contentTypeFilter", ""));

        hintPagesSwipe = preferences.getBoolean("hintPagesSwipe", true);
        // The default is firstLoad, which is true unless setFirstLoad(false) ran earlier in this
        // process, so a fresh install shows the backup hint.
        showBackupHint = preferences.getBoolean("showBackupHint", isFirstLoad());
    }

    public void saveAsync() {
        // A Handler made this way binds to the calling thread's Looper, so the caller needs a
        // Looper thread. save runs 400 ms later and reads the fields at that moment, so any change
        // made during the delay is written too.
        Handler handler = new Handler();
        handler.postDelayed(this::save, 400);
    }

    public void save() {
        SharedPreferences preferences = context.getSharedPreferences("Settings_preference", Context.MODE_PRIVATE);
        if (preferences == null) {
            return;
        }
        // One editor gathers every put, and apply() then updates the in-memory preferences and
        // writes to disk in the background.
        SharedPreferences.Editor editor = preferences.edit();
        if (editor == null) {
            return;
        }

        // Any exception, such as name() on a null enum field, is swallowed and skips apply(), so
        // this call writes nothing.
        try {
            editor.putBoolean("dayMode", dayMode);
            editor.putInt("lastPage", lastPage);
            editor.putBoolean("favoritesBookList", favoritesBookList);
            editor.putLong("lastFolder", lastFolder);

            // Stores the enum constant name, and restore reads it back through
            // FontTypeface.parseValue.
            editor.putString("settingsFontType", settingsFontType.name());
            editor.putInt("settingsFontSize", settingsFontSize);
            editor.putFloat("settingsLineSpacing", settingsLineSpacing);
            editor.putInt("settingsTextColorDay", settingsTextColorDay);
            editor.putInt("settingsTextColorNight", settingsTextColorNight);
            editor.putInt("settingsBgColorDay", settingsBgColorDay);
            editor.putInt("settingsBgColorNight", settingsBgColorNight);
            editor.putBoolean("settingsScreenStay", settingsScreenStay);
            editor.putBoolean("settingsRedLetters", settingsRedLetters);
            editor.putBoolean("settingsItalicWords", settingsItalicWords);

            editor.putBoolean("settingsHideAudio", settingsHideAudio);
            editor.putString("soundLanguageId", soundLanguageId);
            editor.putFloat("settingsReadingSpeed", settingsReadingSpeed);
            editor.putFloat("settingsSpeechPitch", settingsSpeechPitch);

            editor.putBoolean("commonNotesList", commonNotesList);
            editor.putBoolean("searchExactPhrase", searchExactPhrase);
            editor.putBoolean("searchPartial", searchPartial);

            // This key differs in style from the others, but it must stay identical to the one
            // restore reads.
            editor.putLong("advertising_disable_time", advertisingDisableTime);
            editor.putBoolean("noAdvertising", noAdvertising);
            editor.putInt("startAppCountRateUs", startAppCountRateUs);
            editor.putInt("startAppCountShare", startAppCountShare);

            editor.putInt("nonPersonalizedAds", nonPersonalizedAds);

            editor.putBoolean("animateContentTitle", animateContentTitle);
            editor.putString("contentTypeFilter", contentTypeFilter.name());

            editor.putBoolean("hintPagesSwipe", hintPagesSwipe);
            editor.putBoolean("showBackupHint", showBackupHint);

            editor.apply();
        } catch (Exception ignored) {}
    }

    public boolean isDayMode() {
        return dayMode;
    }

    /**
     * Saves at once, unlike most setters here.
     */
    public void changeDayMode() {
        dayMode = !dayMode;
        save();
    }

    public int getLastPage() {
        return lastPage;
    }

    /**
     * Kept in memory only until the next save or saveAsync.
     */
    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public boolean isFavoritesBookList() {
        return favoritesBookList;
    }

    public void setFavoritesBookList(boolean favoritesBookList) {
        this.favoritesBookList = favoritesBookList;
    }

    public long getLastFolder() {
        return lastFolder;
    }

    public void setLastFolder(long lastFolder) {
        this.lastFolder = lastFolder;
    }

    public FontTypeface getSettingsFontType() {
        return settingsFontType;
    }

    public void setSettingsFontType(FontTypeface settingsFontType) {
        this.settingsFontType = settingsFontType;
    }

    public int getSettingsFontSize() {
        return settingsFontSize;
    }

    public void setSettingsFontSize(int settingsFontSize) {
        this.settingsFontSize = settingsFontSize;
    }

    public float getSettingsLineSpacing() {
        return settingsLineSpacing;
    }

    public void setSettingsLineSpacing(float settingsLineSpacing) {
        this.settingsLineSpacing = settingsLineSpacing;
    }

    /**
     * Follows the current mode, so with dayMode false it returns settingsTextColorNight.
     */
    public int getTextColor() {
        return isDayMode() ? getTextColorDay() : getTextColorNight();
    }

    public int getTextColorDay() {
        return settingsTextColorDay;
    }

    public int getTextColorNight() {
        return settingsTextColorNight;
    }

    public int getPageBgColor() {
        return isDayMode() ? getPageBgColorDay() : getPageBgColorNight();
    }

    public int getPageBgColorDay() {
        return settingsBgColorDay;
    }

    public int getPageBgColorNight() {
        return settingsBgColorNight;
    }

    public void setTextColorDay(int textDayColor) {
        this.settingsTextColorDay = textDayColor;
    }

    public void setTextColorNight(int textNightColor) {
        this.settingsTextColorNight = textNightColor;
    }

    public void setPageBgColorDay(int pageBgDayColor) {
        this.settingsBgColorDay = pageBgDayColor;
    }

    public void setPageBgColorNight(int pageBgNightColor) {
        this.settingsBgColorNight = pageBgNightColor;
    }

    public boolean isSettingsScreenStay() {
        return settingsScreenStay;
    }

    public void setSettingsScreenStay(boolean settingsScreenStay) {
        this.settingsScreenStay = settingsScreenStay;
    }

    public void setSettingsRedLetters(boolean settingsRedLetters) {
        this.settingsRedLetters = settingsRedLetters;
    }

    public void setSettingsItalicWords(boolean settingsItalicWords) {
        this.settingsItalicWords = settingsItalicWords;
    }

    public boolean isSettingsHideAudio() {
        return settingsHideAudio;
    }

    public void setSettingsHideAudio(boolean settingsHideAudio) {
        this.settingsHideAudio = settingsHideAudio;
    }

    /**
     * Looked up on every call, so a new id takes effect at once.
     */
    public LanguageModel getSoundLanguage() {
        return SoundLanguageService.getInstance().getLanguageModel(soundLanguageId);
    }

    /**
     * Order matters: the id is saved first and then SoundHelper is told to reload, so it reads the
     * new language.
     */
    public void setSoundLanguage(LanguageModel language) {
        this.soundLanguageId = language.getId();
        save();
        SoundHelper.getInstance().updateAudioSettings();
    }

    public float getSettingsReadingSpeed() {
        return settingsReadingSpeed;
    }

    /**
     * Tells SoundHelper to reload but does not save, so the speed is kept only after a later save.
     */
    public void setSettingsReadingSpeed(float settingsReadingSpeed) {
        this.settingsReadingSpeed = settingsReadingSpeed;
        SoundHelper.getInstance().updateAudioSettings();
    }

    public float getSettingsSpeechPitch() {
        return settingsSpeechPitch;
    }

    public void setSettingsSpeechPitch(float settingsSpeechPitch) {
        this.settingsSpeechPitch = settingsSpeechPitch;
        SoundHelper.getInstance().updateAudioSettings();
    }

    public boolean isCommonNotesList() {
        return commonNotesList;
    }

    public void setCommonNotesList(boolean commonNotesList) {
        this.commonNotesList = commonNotesList;
    }

    public boolean isSearchExactPhrase() {
        return searchExactPhrase;
    }

    public void setSearchExactPhrase(boolean searchExactPhrase) {
        this.searchExactPhrase = searchExactPhrase;
    }

    public boolean isSearchPartial() {
        return searchPartial;
    }

    public void setSearchPartial(boolean searchPartial) {
        this.searchPartial = searchPartial;
    }

    /**
     * Recomputes the mode before returning it, so callers never get a value left from an earlier
     * call.
     */
    public AdMode getAdMode() {
        checkAdMode();
        return adMode;
    }

    /**
     * Uses a fixed argument, so the mode does not depend on any stored preference.
     */
    private void checkAdMode() {
        adMode = AdMode.getMode(2);
    }

    /**
     * True when the mode or the timeout has switched ads off, or when the user flag noAdvertising
     * is set.
     */
    public boolean isNoAdvertising() {
        return !isEnableAds() || noAdvertising;
    }

    /**
     * Shown only when the mode allows the menu and ads are still on.
     */
    public boolean isShowAdvertisingMenu() {
        return isEnableAdsMenu() && !isNoAdvertising();
    }

    private boolean isEnableAds() {
        checkAdMode();
        // Ads stay off while the disable time plus AD_DISABLE_ADS_TIMEOUT is still ahead of now.
        // For example, disabling at time T turns them back on from T + timeout, and with the
        // default of 0 the timeout counts from the epoch.
        boolean isInTimeout = advertisingDisableTime + Constants.AD_DISABLE_ADS_TIMEOUT > Calendar.getInstance().getTimeInMillis();
        boolean result;
        // MODE2 switches ads off, every other mode switches them on, and an active timeout then
        // overrides both.
        switch (adMode) {
            case MODE2:
                result = false;
                break;
            default:
                result = true;
                break;
        }
        return result && !isInTimeout;
    }

    private boolean isEnableAdsMenu() {
        checkAdMode();
        boolean result;
        // MODE2 and MODE3 both hide the menu.
        switch (adMode) {
            case MODE3:
            case MODE2:
                result = false;
                break;
            default:
                result = true;
                break;
        }
        return result;
    }

    /**
     * Records the current time but does not save it.
     */
    public void setAdvertisingDisableTime() {
        advertisingDisableTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Needs at least 3 counted starts and firstLoad, which is not stored and starts true in each
     * process.
     */
    public boolean isShowEvaluationDialog() {
        return startAppCountRateUs >= 3 && firstLoad;
    }

    /**
     * Counts only from 0 to 3, so the count stops at 4, and a cleared value of -1 stays frozen.
     * For example, three starts from 0 reach 3, which makes the dialog eligible.
     */
    public void incStartAppCountRateUs() {
        if (startAppCountRateUs < 0 || startAppCountRateUs > 3) return;
        startAppCountRateUs ++;
    }

    /**
     * At -1 both the dialog check and the increments stop until restoreStartAppCountRateUs.
     */
    public void clearStartAppCountRateUs() {
        startAppCountRateUs = -1;
        save();
    }

    /**
     * Setting 0 restarts the count from the beginning.
     */
    public void restoreStartAppCountRateUs() {
        startAppCountRateUs = 0;
        save();
    }

    public boolean isShowShareDialog() {
        // Needs at least 7 counted starts while firstLoad is true.
        return startAppCountShare >= 7 && firstLoad;
    }

    /**
     * Counts only from 0 to 7, so the count stops at 8, and -1 freezes it.
     */
    public void incStartAppShareCount() {
        if (startAppCountShare < 0 || startAppCountShare > 7) return;
        startAppCountShare ++;
    }

    public void clearStartAppShareCount() {
        startAppCountShare = -1;
        save();
    }

    public void restoreStartAppShareCount() {
        startAppCountShare = 0;
        save();
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public boolean isShowSplash() {
        return showSplash;
    }

    public void setShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
    }

    public int getNonPersonalizedAds() {
        return nonPersonalizedAds;
    }

    /**
     * Decimal text, so 1 becomes "1".
     */
    public String getNonPersonalizedAdsStr() {
        return Integer.toString(nonPersonalizedAds);
    }

    /**
     * Saves at once.
     */
    public void setNonPersonalizedAds(int nonPersonalizedAds) {
        this.nonPersonalizedAds = nonPersonalizedAds;
        save();
    }

    public boolean isAnimateContentTitle() {
        return animateContentTitle;
    }

    public void setAnimateContentTitle(boolean animateContentTitle) {
        this.animateContentTitle = animateContentTitle;
    }

    public ContentTypeFilter getContentTypeFilter() {
        return contentTypeFilter;
    }

    public void setContentTypeFilter(ContentTypeFilter contentTypeFilter) {
        this.contentTypeFilter = contentTypeFilter;
    }

    public boolean isAllFavorites() {
        return allFavorites;
    }

    public void setAllFavorites(boolean allFavorites) {
        this.allFavorites = allFavorites;
    }

    public boolean isHintPagesSwipe() {
        return hintPagesSwipe;
    }

    public void setHintPagesSwipe(boolean hintPagesSwipe) {
        this.hintPagesSwipe = hintPagesSwipe;
    }

    public boolean isShowBackupHint() {
        return showBackupHint;
    }

    public void setShowBackupHint(boolean showBackupHint) {
        // Saves at once so the hint choice survives a restart.
        this.showBackupHint = showBackupHint;
        save();
    }

    /**
     * Italic words and red letters are always off, whatever is stored.
     */
    public boolean isSettingsItalicWords() {
        return false;
    }

    public boolean isSettingsRedLetters() {
        return false;
    }

    public void setKillProcess(boolean kill) {

    }
}
