package org.soldalio.newbible.sound.model;

import java.util.Locale;

/**
 * A reading language of the language_array resource: title, language code and optional region.
 */
public class LanguageModel {
    private String title;
    private String shortTitle;
    private String subLanguage;

    public LanguageModel(String title, String shortTitle, String subLanguage) {
        this.title = title;
        this.shortTitle = shortTitle;
        this.subLanguage = subLanguage;
    }

    /**
     * Stored in the settings: "en" or "en:US".
     */
    public String getId() {
        // A null region and an empty region both give the bare code, e.g. "en".
        return subLanguage == null || subLanguage.isEmpty() ? shortTitle : shortTitle + ":" + subLanguage;
    }

    public String getName() {
        return title;
    }

    public Locale getLocale() {
        // Locale takes an empty country when no region is set; "en:US" becomes Locale("en", "US").
        return new Locale(shortTitle, subLanguage == null ? "" : subLanguage);
    }
}
