/*
 * Shows the audio languages from SoundLanguageService in a spinner by name and finds the position
 * of the language saved in Settings. The rows use the list taken at creation, while the position
 * search reads the service's list again. The two agree only while the service returns the same
 * entries in the same order.
 */
package org.soldalio.newbible.adapter.spinner;

import amplified.bible.version.R;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.soldalio.newbible.sound.model.LanguageModel;
import org.soldalio.newbible.sound.util.SoundLanguageService;
import org.soldalio.newbible.util.Settings;

public class LanguageAudioAdapter extends BaseSpinnerAdapter<LanguageModel> {


    private LanguageAudioAdapter(Context context, List<LanguageModel> data) {
        super(context, data);
    }

    public static LanguageAudioAdapter create(Context context) {
        return new LanguageAudioAdapter(context, SoundLanguageService.getInstance().getLanguageModelList());
    }

    /**
     * Positions out of range and null entries yield an empty string instead of throwing.
     */
    private String getViewText(int position) {

        if (position < 0 || position >= getCount()) {
            return "";
        }

        if (getItem(position) == null) {
            return "";
        }

        return getItem(position).getName();
    }


    @Override
    protected void onBindView(int position, View view) {
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(getViewText(position));
    }

    @Override
    protected void onBindDropDownView(int position, View view) {
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(getViewText(position));
    }

    /**
     * Counts entries in the service's list until one's id equals the saved language's id. With no
     * saved language it returns 0. If nothing matches it returns the list size, one past the last
     * row. Example: a match on the third entry gives 2.
     */
    public int getSettingsPosition() {
        int position = 0;
        for (LanguageModel model : SoundLanguageService.getInstance().getLanguageModelList()) {

            // A model whose getId is null would throw here, because equals is called on it.
            if (Settings.getInstance().getSoundLanguage() == null || model.getId().equals((Settings.getInstance().getSoundLanguage().getId()))) {
                break;
            }
            position++;
        }

        return position;
    }
}
