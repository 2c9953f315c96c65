/*
 * Shows a book in the favourites list with its title and a count badge. The badge's text and
 * background colours are chosen once in the constructor from the day-mode setting. updateView sets
 * the title and count from a ChapterViewModel. It colours the title red for mode 2 chapters and
 * otherwise from the settings text style.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class FavoritesBookViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder{

    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.chapterTextView)
    TextView chapterTextView;
    @BindView(R.id.countTextView)
    TextView countTextView;

    public FavoritesBookViewHolder(View itemView) {
        super(itemView);

        boolean isDayMode = Settings.getInstance().isDayMode();

        int notesCountColor = isDayMode ? R.color.content_button_text : R.color.label_text_n;
        ColorUtil.getInstance().setTextColor(countTextView, notesCountColor);

        int bgResId = isDayMode ? R.color.daily_reading_mode_color_1 : R.color.label_bg_n;
        countTextView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), bgResId));
    }

    @Override
    public void updateView(Object o) {
        ChapterViewModel viewChapter = (ChapterViewModel) o;
        if (viewChapter == null) {
            // A null item returns early, leaving the previous title and count on a recycled row.
            return;
        }

        // Example: a mode 1 chapter first gets content_button_text by day or content_button_text_n
        // by night, and the settings colour then overrides it. A mode 2 chapter gets red_text,
        // which is kept.
        int defaultColorId = Settings.getInstance().isDayMode() ? R.color.content_button_text : R.color.content_button_text_n;
        // mode 2 marks chapters shown in red
        int colorId = (viewChapter.getChapter().getMode().intValue() == 2) ? R.color.red_text : defaultColorId;
        ColorUtil.getInstance().setTextColor(chapterTextView, colorId);

        // getChapter() must be non-null. The count is shown as a plain decimal number, so 12
        // becomes "12".
        chapterTextView.setText(viewChapter.getChapter().getTitle());
        countTextView.setText(Integer.toString(viewChapter.getCount()));

        // Books other than mode 2 take the text colour from the settings.
        if (colorId != R.color.red_text) SettingsTextStyleUtil.prepareSettingsTextColor(chapterTextView);
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}
