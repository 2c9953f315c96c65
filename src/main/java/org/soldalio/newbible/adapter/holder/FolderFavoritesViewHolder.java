/*
 * Binds one favorite entry (a verse with a bookmark, note, underline or highlight) to a list row
 * showing the verse text, its chapter and verse reference, the action time and, optionally, its
 * folder. updateView first resets the reused row, then takes one of two paths. A model with an
 * action type goes to prepareActionView; otherwise the model's single text span goes to
 * prepareSpanView. Both paths set the verse text and return the timestamp that updateView formats,
 * and both write the folder name except in prepareActionView for an action type none of its cases
 * match. Whether the folder row appears is fixed per holder by the showFolder flag.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderCache;
import org.soldalio.newbible.util.DateUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;

public class FolderFavoritesViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    /**
     * Set once in the constructor; when false, updateView hides the folder row and returns before
     * setting its icon.
     */
    private boolean showFolder;

    /**
     * The bound views are package-private so the binding class in this package can assign them;
     * the constructor reads divider right after super(view), so they must be filled during that
     * call.
     */
    @BindView(R.id.iconView)
    View iconView;

    @BindView(R.id.bookmarkView)
    View bookmarkView;

    @BindView(R.id.noteView)
    View noteView;

    @BindView(R.id.noteTextView)
    TextView noteTextView;

    @BindView(R.id.chapterTextView)
    TextView chapterTextView;

    @BindView(R.id.dateTextView)
    TextView dateTextView;

    @BindView(R.id.textTextView)
    MarkerSpanTextView textTextView;

    @BindView(R.id.foldersView)
    View foldersView;

    @BindView(R.id.folderImageView)
    ImageView folderImageView;

    @BindView(R.id.foldersTextView)
    TextView foldersTextView;

    @BindView(R.id.divider)
    View divider;

    /**
     * The long-click listener may be null; the long click is consumed, so no tap follows it.
     */
    public FolderFavoritesViewHolder(View view, final LongClickListener longClickListener, boolean showFolder) {
        super(view);
        this.showFolder = showFolder;
        view.setOnLongClickListener(view1 -> {
            if (longClickListener != null) {
                longClickListener.onLongItemClick(getAdapterPosition());
            }
            return true;
        });
        // The divider colour is picked once, from the day or night setting at construction time,
        // and updateView does not change it.
        divider.setBackgroundColor(ContextCompat.getColor(view.getContext(), Settings.getInstance().isDayMode() ? R.color.content_divider : R.color.divider_n));

        prepareSettingsTextViewsColor(chapterTextView, dateTextView, textTextView);
    }

    @Override
    public void updateView(Object object) {
        // Holders are reused, so the highlight and the three icon views are reset before each
        // bind; a null model then leaves the row in this cleared state.
        clearView();
        TextViewModel model = (TextViewModel) object;
        if (model == null) {
            return;
        }
        long date;
        // The two helpers differ in where the date, folder id and styling come from.
        if (model.getActionType() != null) {
            date = prepareActionView(model);
        } else {
            date = prepareSpanView(model);
        }
        // Builds the reference as chapter name, chapter number and verse, e.g. chapter_num 3 and
        // position 16 give the chapter name followed by 3:16.
        String chapterName = ChapterCache.getInstance().getChapterNameById(model.getText().getChapter_id()) + " " +
                model.getText().getChapter_num() + ":" + model.getText().getPosition();
        chapterTextView.setText(chapterName);
        dateTextView.setText(DateUtil.getInstance().getActionTypeTime(date, itemView.getContext()));

        foldersView.setVisibility(showFolder ? View.VISIBLE : View.GONE);
        if (!showFolder) {
            return;
        }
        folderImageView.setImageResource(R.drawable.ic_folder_large);
    }

    private long prepareActionView(TextViewModel model) {
        // An empty span list drops span models left from a previous bind, so only this action's
        // styling shows.
        textTextView.setSpanModels(new ArrayList<>());
        SpannableString text = SpannedUtil.fromHtml(model.getText().getText());
        long date = 0;
        // There is no default case: for an action type none of these cases match, the date stays 0
        // and no folder name is written.
        switch (model.getActionType()) {
            case BOOKMARK:
                iconView.setVisibility(View.VISIBLE);
                bookmarkView.setVisibility(View.VISIBLE);
                date = model.getText().getBookmark_date();
                setFolderName(model.getText().getBookmark_folder_id());
                break;
            case NOTE:
                noteView.setVisibility(View.VISIBLE);
                date = model.getText().getNote_date();
                noteTextView.setText(SpannedUtil.fromHtml("<i>" + model.getText().getNote() + "</i>"));
                setFolderName(model.getText().getNote_folder_id());
                break;
            case UNDERLINE:
                // The underline covers the whole verse, from 0 to the text length, instead of
                // using stored positions.
                text.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                date = model.getText().getUnderline_date();
                setFolderName(model.getText().getUnderline_folder_id());
                break;
            case COLOR:
                // The highlight is applied through the view with offset 0 rather than as a span on
                // the text.
                textTextView.setHighlight(model.getText().getHighlight(), 0);
                date = model.getText().getHighlight_date();
                setFolderName(model.getText().getHighlight_folder_id());
                break;
        }
        textTextView.setText(text);
        return date;
    }

    /**
     * Draws a model that carries one TextSpan instead of an action type: that span becomes the
     * view's only span model, an underline span is also set on the text, and the span's own folder
     * and date are used.
     */
    private long prepareSpanView(TextViewModel model) {
        SpannableString text = SpannedUtil.fromHtml(model.getText().getText());
        List<TextSpan> spans = new ArrayList<>();
        spans.add(model.getTextSpan());

        textTextView.setSpanModels(spans);
        // Span positions are taken relative to the start of this verse text, so a first-line
        // offset of 0 and a startOffset of 0 are used.
        textTextView.setFirstLineOffsetLength(0);
        updateUnderlineSpanList(text, spans, 0);

        textTextView.setText(text);
        setFolderName(model.getTextSpan().getFolder_id());
        return model.getTextSpan().getDate();
    }


    /**
     * Adds an UnderlineSpan for each UNDERLINE entry in spanList, shifting its positions by
     * startOffset and clamping them, e.g. start -3 and end 12 on a 10-character text become 0 and
     * 9; other action types are skipped.
     */
    private void updateUnderlineSpanList(final SpannableString sp, final List<TextSpan> spanList, int startOffset) {
        List<TextSpan> spans = Stream.of(spanList).filter(textSpan -> textSpan.getActionType() == ActionType.UNDERLINE).toList();
        for (TextSpan span : spans) {
            UnderlineSpan underlineSpan = new UnderlineSpan();
            int start = (span.getStart_position()) + startOffset;
            int end = (span.getEnd_position()) + startOffset;
            // keep the span bounds inside the text
            if (start < 0) {
                start = 0;
            }
            if (start > sp.length()) {
                start = sp.length() - 1;
            }
            if (end < 0 || end > sp.length()) {
                end = sp.length() - 1;
            }
            // Any exception from setSpan, such as from bounds that are still invalid, is ignored,
            // so one bad span does not stop the bind.
            try {
                sp.setSpan(underlineSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } catch (Exception exc) {
            }
        }
    }

    /**
     * Only the highlight and these three views are reset here; the verse text is overwritten on
     * every bind.
     */
    private void clearView() {
        textTextView.setHighlight(null, 0);
        iconView.setVisibility(View.GONE);
        bookmarkView.setVisibility(View.GONE);
        noteView.setVisibility(View.GONE);
    }

    /**
     * Looks the folder id up in FolderCache and shows the returned name in italics.
     */
    private void setFolderName(long folderId) {
        setFolderName(FolderCache.getInstance().getNameById(folderId));
    }

    private void setFolderName(String name) {
        foldersTextView.setText(SpannedUtil.fromHtml("<i>" + name + "</i>"));
    }
}
