/*
 * Builds the list of selectable sound languages from a string-array resource in a process-wide
 * singleton, parsing it on a background thread once init is called. Lookups go through
 * getLanguageModelList, which hands back an empty list until the load has run, and through
 * getLanguageModel, which searches that list by id.
 */
package org.soldalio.newbible.sound.util;

import amplified.bible.version.R;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.sound.model.LanguageModel;

public class SoundLanguageService {
    private List<LanguageModel> languageModelList;

    private SoundLanguageService(){

    }

    public static SoundLanguageService getInstance() {
        return SoundLanguageService.SingletonHelper.INSTANCE;
    }

    public void init(final Context context) {
        Observable.defer(() -> Observable.just(initObservable(context)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Each entry must contain "::": the part before it is a code, split on a single ":" into short
     * title and optional sub-language, and the part after it is the title. For example
     * "en:US::English" gives short title "en", sub-language "US" and title "English", while
     * "de::German" leaves the sub-language empty.
     */
    private boolean initObservable(Context context) {
        // A new list replaces any earlier one, so calling init again re-reads the resource instead
        // of appending duplicates.
        languageModelList = new ArrayList<>();
        String[] languageStringArray = context.getResources().getStringArray(R.array.language_array);
        for (String item : languageStringArray) {
            String[] strings = item.split("::");
            String[] codeParts = strings[0].split(":");
            String shortTitle = codeParts[0];
            String subLanguage = "";
            String title = strings[1];
            if (codeParts.length > 1) {
                subLanguage = codeParts[1];
            }
            LanguageModel languageModel = new LanguageModel(title, shortTitle, subLanguage);
            languageModelList.add(languageModel);
        }
        return true;
    }

    public List<LanguageModel> getLanguageModelList() {
        if (languageModelList == null) {
            languageModelList = new ArrayList<>();
        }
        return languageModelList;
    }

    /**
     * A null or unmatched id falls back to the first language; null is returned only when the list
     * is empty.
     */
    public LanguageModel getLanguageModel(String id) {
        for (LanguageModel item : getLanguageModelList()) {
            if (id != null && id.equals(item.getId())) {
                return item;
            }
        }
        if (this.languageModelList != null && !this.languageModelList.isEmpty()) {
            return this.languageModelList.get(0);
        }
        return null;
    }

    private static class SingletonHelper{
        private static final SoundLanguageService INSTANCE = new SoundLanguageService();
    }
}
