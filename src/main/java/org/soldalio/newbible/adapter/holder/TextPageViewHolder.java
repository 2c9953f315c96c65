/*
 * Renders one verse row of a page list, either as a header line or as a verse with its number
 * prefix, highlight, underline spans, bookmark icon, note and folder names. updateView(Text,
 * boolean) first resets the recycled row with spaceMode, then takes either the header path or the
 * content path, which fills the note and folder views, builds the spanned text, applies the
 * selection state and configures the MarkerSpanTextView before setting its text. Selection is
 * shared state: isSelected, the visibility of clickableContainer, the click listeners and the text
 * background all change together in updateSelectionState, and the clickableBg flag gates all of
 * it. Callbacks from the text view are forwarded to markerListener, except item text clicks, which
 * also toggle the selection here.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.annimon.stream.Stream;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dialog.NoteDialog;
import org.soldalio.newbible.event.UpdateNoteTextEvent;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.model.comparator.StringComparator;
import org.soldalio.newbible.service.db.cache.FolderCache;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;
import org.soldalio.newbible.view.impl.ActionPanelListenerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TextPageViewHolder extends BasePageViewHolder {
    @BindView(R.id.contentRelativeLayout)
    View contentRelativeLayout;
    @BindView(R.id.textTextView)
    MarkerSpanTextView textTextView;
    @BindView(R.id.headerTextView)
    TextView headerTextView;
    @BindView(R.id.bookmarkView)
    ImageView bookmarkView;

    @BindView(R.id.noteView)
    View noteView;
    @BindView(R.id.noteImageView)
    ImageView noteImageView;
    @BindView(R.id.noteTextView)
    TextView noteTextView;

    @BindView(R.id.foldersView)
    View foldersView;
    @BindView(R.id.folderImageView)
    ImageView folderImageView;
    @BindView(R.id.foldersTextView)
    TextView foldersTextView;

    @BindView(R.id.spaceView)
    View spaceView;
    @BindView(R.id.clickableContainer)
    View clickableContainer;
    @BindView(R.id.clickableBgContainer)
    View clickableBgContainer;

    private Settings settings = Settings.getInstance();
    /**
     * Outer listener that receives every callback forwarded from the wrapper installed on
     * textTextView in init.
     */
    private MarkerSpanTextView.MarkerSpanTextViewListener markerListener;
    /**
     * Selection state for this bind; it is only changed by updateSelectionState while clickableBg
     * is true, or by updateView directly.
     */
    private boolean isSelected;
    /**
     * Remembered from the last bound verse so that updateSelectionState can reapply the first-line
     * offset without access to the Text.
     */
    private int positionStringLen;
    private boolean textIsSelectable;
    /**
     * Gates selection handling; when false, the containers get no listeners and the background
     * stays transparent.
     */
    private boolean clickableBg = true;

    public TextPageViewHolder(View itemView, MarkerSpanTextView.MarkerSpanTextViewListener markerListener) {

        super(itemView);
        init(false, markerListener);
    }

    public TextPageViewHolder(View itemView, boolean textIsSelectable, MarkerSpanTextView.MarkerSpanTextViewListener markerListener) {
        super(itemView);
        init(textIsSelectable, markerListener);
    }

    /**
     * Both constructors end here, so the wrapper listener and the initial container listeners are
     * installed once for each holder.
     */
    private void init(boolean textIsSelectable, MarkerSpanTextView.MarkerSpanTextViewListener markerListener) {
        this.markerListener = markerListener;
        this.textIsSelectable = textIsSelectable;

        // Forwards each callback unchanged, except onItemTextClick, which goes through onItemClick
        // so that the selection also flips, and then refreshes the container listeners.
        textTextView.setMarkerListener(new MarkerSpanTextView.MarkerSpanTextViewListener() {
            @Override
            public boolean isShowSelectedAction(int selectionStart) {
                return markerListener.isShowSelectedAction(selectionStart);
            }

            @Override
            public void showMarkerActionPanel(int positionAdapter, String selected, int selectionStart, int selectionEnd) {
                markerListener.showMarkerActionPanel(positionAdapter, selected, selectionStart, selectionEnd);
            }

            @Override
            public void onLinkClick(int positionAdapter, Link link) {
                markerListener.onLinkClick(positionAdapter, link);
            }

            @Override
            public void hideMarkerActionPanel(int positionAdapter) {
                markerListener.hideMarkerActionPanel(positionAdapter);
            }

            @Override
            public void onTextSpanClick(int positionAdapter, TextSpan textSpan) {
                markerListener.onTextSpanClick(positionAdapter, textSpan);
            }

            @Override
            public void onItemTextClick(int adapterPosition) {
                onItemClick(adapterPosition);
                updateClickableContainerListener();
            }
        });

        // clickableBg is still true at this point, so both containers start with toggle listeners.
        updateClickableContainerListener();
    }

    /**
     * Called again after each selection change, so that a later setClickableBg(false) takes effect
     * at the next toggle or bind.
     */
    private void updateClickableContainerListener() {
        if (!clickableBg) {
            clickableContainer.setOnClickListener(null);
            clickableBgContainer.setOnClickListener(null);
            return;
        }

        // getAdapterPosition is read at click time rather than at bind time, so the position stays
        // correct after the row moves.
        clickableContainer.setOnClickListener(v -> onItemClick(getAdapterPosition()));
        clickableBgContainer.setOnClickListener(v -> onItemClick(getAdapterPosition()));
    }

    /**
     * Only stores the flag; listeners and background follow at the next updateSelectionState or
     * updateView call.
     */
    public void setClickableBg(boolean clickableBg) {
        this.clickableBg = clickableBg;
    }

    /**
     * Notifies the listener before flipping; if clickableBg is false, updateSelectionState leaves
     * isSelected unchanged, so the call only notifies.
     */
    private void onItemClick(int adapterPosition) {
        markerListener.onItemTextClick(adapterPosition);
        updateSelectionState(!isSelected);
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Intentionally empty; verse rows are bound through the two-argument overload below.
     */
    @Override
    public void updateView(Object object) {

    }

    public void updateView(Text text, boolean isSelected) {
        // Resets a recycled row first, hiding the bookmark and note views; they are shown again
        // below only when this Text needs them. A null text leaves the row in this reset state.
        spaceMode();
        this.isSelected = isSelected;

        if (text == null)
            return;

        // A non-zero head marks a heading rather than a verse; the content views are hidden and
        // the row returns early.
        if (text.getHead() != null && text.getHead() != 0) {
            prepareHeadState(text);
            return;
        }
        contentRelativeLayout.setVisibility(View.VISIBLE);
        headerTextView.setVisibility(View.GONE);

        // Swaps the spacer for the bookmark icon; spaceMode above undoes this for non-bookmarked
        // rows.
        if (text.isBookmark()) {
            leftPanelMode();
        }

        prepareNoteView(text);
        prepareFoldersView(text);

        SettingsTextStyleUtil.prepareSettingsText(textTextView);
        // The coloured position prefix, a space and the verse HTML form a single spanned string;
        // getPositionStringLen is used below as the offset where the verse text begins.
        SpannableString spannedText = SpannedUtil.fromHtml(SpannedUtil.prepareTextPositionText(text.getPosition(), itemView.getContext(), R.color.colorPrimary) + " " + text.getText());

        // At this point positionStringLen still holds the previous bind's value, which is why the
        // first-line offset is set again below once the new length is stored.
        updateSelectionState(isSelected);

        textTextView.updatePosition(getAdapterPosition());

        textTextView.setTextIsSelectable(textIsSelectable);
        textTextView.setSpanModels(text.getTextSpanList());

        if (text.isUnderline()) {
            // Underlines the whole verse after the prefix; for example, with a prefix length of 3
            // and a spanned length of 50, the range is 3 to 50.
            spannedText.setSpan(new UnderlineSpan(), text.getPositionStringLen(), spannedText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Pixel width of the prefix, so that the highlight drawn by the text view can start after
        // the verse number.
        float p1Width = textTextView.getPaint().measureText(spannedText, 0, text.getPositionStringLen());
        textTextView.setHighlight(text.getHighlight(), p1Width);

        positionStringLen = text.getPositionStringLen();

        textTextView.setFirstLineOffsetLength(text.getPositionStringLen());
        // Failures while applying underline spans are ignored, so the verse text is still shown.
        try {
            updateUnderlineSpanList(spannedText, text.getTextSpanList(), text.getPositionStringLen());
        } catch (Exception e) {

        }

        textTextView.setText(spannedText);
    }

    /**
     * Span positions are relative to the verse text, so each one is shifted by the prefix length.
     * For example, a span from 5 to 10 with positionLen 4 becomes 9 to 14. Start is clamped at 0
     * and end at the text length. A span whose setSpan call throws is skipped, and the rest are
     * still applied.
     */
    private void updateUnderlineSpanList(SpannableString spannedText, List<TextSpan> textSpanList, int positionLen) {
        List<TextSpan> textSpans =
                Stream.of(textSpanList).filter(value -> value.getActionType() == ActionType.UNDERLINE).toList();
        for (TextSpan textSpan : textSpans) {
            int start = textSpan.getStart_position() + positionLen;
            if (start < 0) start = 0;

            int end = textSpan.getEnd_position() + positionLen;
            if (end > spannedText.length()) end = spannedText.length();
            try {
                spannedText.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Starts from a transparent background; only when clickableBg is true does it store the state,
     * show or hide clickableContainer, refresh the listeners and pick the day or night selection
     * colour.
     */
    public void updateSelectionState(boolean isSelected) {
        int backColor = ContextCompat.getColor(itemView.getContext(), android.R.color.transparent);
        if (clickableBg) {
            this.isSelected = isSelected;
            clickableContainer.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            updateClickableContainerListener();

            int colorRes = settings.isDayMode() ? R.color.text_secondary2 : R.color.text_secondary2_n;
            backColor = ContextCompat.getColor(itemView.getContext(), isSelected ? colorRes : android.R.color.transparent);
        }

        // Reapplies the stored prefix offset before the redraw, then tells the text view that the
        // selection changed.
        textTextView.setFirstLineOffsetLength(positionStringLen);

        textTextView.setBackgroundColor(backColor);
        textTextView.invalidate();
        textTextView.onSelectedChange();
    }

    /**
     * Hides the verse layout and shows the header; a head of 1 is rendered in bold, and any other
     * non-zero value in italics.
     */
    private void prepareHeadState(Text text) {
        contentRelativeLayout.setVisibility(View.GONE);
        headerTextView.setVisibility(View.VISIBLE);

        headerTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), settings.isDayMode() ? R.color.page_text_header : R.color.page_text_header_n));
        SettingsTextStyleUtil.prepareSettingsText(headerTextView);

        if (text.getHead() == 1) {
            headerTextView.setText(SpannedUtil.fromHtml("<b>" + text.getText() + "</b>"));
        } else {
            headerTextView.setText(SpannedUtil.fromHtml("<i>" + text.getText() + "</i>"));
        }
    }

    /**
     * Removes any old noteView listener; verses without a note return early and keep the note view
     * hidden by spaceMode. The edit listener is attached to noteTextView, and both dialog outcomes
     * post an UpdateNoteTextEvent carrying the same Text instance after changing it.
     */
    private void prepareNoteView(Text text) {
        noteView.setOnClickListener(null);
        if (!text.isNote()) {
            return;
        }
        noteView.setVisibility(View.VISIBLE);
        noteImageView.setImageResource(R.drawable.ic_note_add_white);

        noteTextView.setText(SpannedUtil.fromHtml("<i>" + text.getNote() + "</i>"));

        noteTextView.setOnClickListener(v -> {
                    NoteDialog.show(itemView.getContext(), -1, text, new ActionPanelListenerImpl() {
                                @Override
                                public void onActionAddNote(int page, String note, long folderId, int indexFrom, int indexTo) {
                                    // Stores the new note, its folder and the current time on the
                                    // bound Text before broadcasting it.
                                    text.setNote(note);
                                    text.setNote_folder_id(folderId);
                                    text.setNote_date(System.currentTimeMillis());
                                    EventBus.getDefault().post(new UpdateNoteTextEvent(text));
                                }

                                @Override
                                public void onActionClearType(ActionType type) {
                                    // Clears only the NOTE action type.
                                    text.clearActionType(ActionType.NOTE);
                                    EventBus.getDefault().post(new UpdateNoteTextEvent(text));
                                }
                            }
                            , -1, -1);

                }
        );
    }

    /**
     * Collects folder names from the bookmark, note, underline and highlight flags, and from every
     * text span, into a set so that repeated folders appear once. If there are no flags and no
     * spans, the view is hidden.
     */
    private void prepareFoldersView(Text text) {
        Set<String> folderNames = new HashSet<>();

        if (text.isBookmark()) {
            folderNames.add(FolderCache.getInstance().getNameById(text.getBookmark_folder_id()));
        }

        if (text.isNote()) {
            folderNames.add(FolderCache.getInstance().getNameById(text.getNote_folder_id()));
        }

        if (text.isUnderline()) {
            folderNames.add(FolderCache.getInstance().getNameById(text.getUnderline_folder_id()));
        }

        if (text.isHighlight()) {
            folderNames.add(FolderCache.getInstance().getNameById(text.getHighlight_folder_id()));
        }

        if (folderNames.isEmpty() && (text.getTextSpanList() == null || text.getTextSpanList().isEmpty())) {
            foldersView.setVisibility(View.GONE);
            return;
        }

        // Span folders are added only after the emptiness check, so a verse with spans is shown
        // even when no flag is set.
        if (text.getTextSpanList() != null) {
            for (TextSpan textSpan : text.getTextSpanList()) {
                folderNames.add(FolderCache.getInstance().getNameById(textSpan.getFolder_id()));
            }
        }
        List<String> foldersNameList = new ArrayList<>();
        foldersNameList.addAll(folderNames);
        // Sorting gives a stable order, because the HashSet iteration order is not fixed.
        Collections.sort(foldersNameList, new StringComparator());

        StringBuilder folders = new StringBuilder();
        for (String folder : foldersNameList) {
            // A separator goes only before entries after the first, so two names A and B become
            // "<i>A</i> | <i>B</i>".
            if (!folders.toString().isEmpty()) folders.append(" | ");
            folders.append("<i>" + folder + "</i>");
        }

        foldersView.setVisibility(View.VISIBLE);
        folderImageView.setImageResource(R.drawable.ic_folder_large);

        foldersTextView.setText(SpannedUtil.fromHtml(folders.toString()));
    }

    /**
     * Does nothing unless the text view holds focus; otherwise it ends the selection action mode
     * and drops focus.
     */
    public void hideTextSelection() {
        if (!textTextView.isFocused()) return;
        textTextView.destroyActionMode();
        textTextView.clearFocus();
    }

    private void leftPanelMode() {
        // Exceptions while switching to the bookmark icon are ignored, so the rest of the bind
        // continues.
        try {
            spaceView.setVisibility(View.GONE);
            bookmarkView.setVisibility(View.VISIBLE);
            bookmarkView.setImageResource(R.drawable.ic_bookmark_white);
        } catch (Exception e) {

        }
    }

    /**
     * Default layout for every bind: spacer shown, bookmark and note hidden.
     */
    private void spaceMode() {
        spaceView.setVisibility(View.VISIBLE);
        bookmarkView.setVisibility(View.GONE);
        noteView.setVisibility(View.GONE);
    }
}
