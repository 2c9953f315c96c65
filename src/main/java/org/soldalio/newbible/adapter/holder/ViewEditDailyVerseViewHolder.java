/*
 * Binds one selectable chapter row: a checkbox mirrors the SelectChapter flag, the title is shown,
 * and a user toggle writes back to the model before notifying the optional listener. The
 * background view is exposed to the base class through getBackgroundView.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;

import org.soldalio.newbible.model.SelectChapter;

public class ViewEditDailyVerseViewHolder extends EditDailyVerseViewHolder {

    @BindView(R.id.selectedCheckBox)
    AppCompatCheckBox selectedCheckBox;

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @BindView(R.id.backgroundView)
    View backgroundView;

    private ChapterHolderListener holderListener;

    public ViewEditDailyVerseViewHolder(View itemView, ChapterHolderListener holderListener) {
        super(itemView);
        this.holderListener = holderListener;
        // Applies the settings-based text colour once for each holder rather than at each bind.
        prepareSettingsTextViewsColor(titleTextView);
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }


    @Override
    public void updateView(Object object) {
        SelectChapter chapterModel = (SelectChapter) object;

        // Removes the old listener before setChecked, so that restoring a recycled row's state
        // does not report a change to the previous row's model.
        selectedCheckBox.setOnCheckedChangeListener(null);
        selectedCheckBox.setChecked(chapterModel.isSelected());
        titleTextView.setText(chapterModel.getTitle());

        selectedCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            chapterModel.setSelected(isChecked);
            // holderListener may be null, in which case only the model is updated.
            if (holderListener != null) holderListener.onCheckChange(isChecked);
        });
    }
}
