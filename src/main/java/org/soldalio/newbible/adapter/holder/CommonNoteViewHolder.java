/*
 * Binds a Note to a row, showing its title and text in one color chosen from day or night mode
 * when the holder is built.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Note row: the title, hidden when empty, above the note text.
 */
public class CommonNoteViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.commonBgView)
    View commonBgView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.textTextView)
    TextView textTextView;

    public CommonNoteViewHolder(View itemView) {
        super(itemView);
        // Read once per holder, so a mode change shows only in holders created after it.
        int color = Settings.getInstance().isDayMode() ? R.color.common_note_color : R.color.common_note_color_n;
        ColorUtil.getInstance().setTextColor(titleTextView, color);
        ColorUtil.getInstance().setTextColor(textTextView, color);
    }

    @Override
    public void updateView(Object o) {
        Note note = (Note) o;
        // A null model leaves the row showing its previous note.
        if (note == null) return;
        // Null and empty titles both hide the title, while the text is set either way.
        titleTextView.setVisibility(TextUtils.isEmpty(note.getTitle()) ? View.GONE : View.VISIBLE);
        titleTextView.setText(note.getTitle());
        textTextView.setText(note.getText());
    }

    @Override
    public View getBackgroundView() {
        return commonBgView;
    }
}
