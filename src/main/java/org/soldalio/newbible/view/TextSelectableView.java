/*
 * Shows one Text row through a TextPageViewHolder, tracks the character range the user marks, and
 * offers either a note callback or a remove-span panel when a span is tapped. onFinishInflate
 * binds the child views and creates the holder, so setModel only works after inflation. setModel
 * keeps the passed Text as baseModel and renders a second Text filled from its fields. Selection
 * bounds come from the holder's marker callback and are pushed to the SelectableListener, while
 * span removal goes through TextSelectableViewListener before both models are updated and the row
 * is redrawn.
 */
package org.soldalio.newbible.view;

import amplified.bible.version.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.soldalio.newbible.adapter.holder.TextPageViewHolder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;
import org.soldalio.newbible.view.impl.MarkerSpanTextViewListenerImpl;

public class TextSelectableView extends RelativeLayout {

    @BindView(R.id.bodyView)
    View bodyView;


    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.removeSpanViewPanel)
    View removeSpanViewPanel;

    @BindView(R.id.removeSpanView)
    View removeSpanView;

    @BindView(R.id.removeSpanTextView)
    TextView removeSpanTextView;

    /**
     * Text built in setModel from baseModel's fields; this is what the holder renders.
     */
    private Text model;
    /**
     * Object passed to setModel; this is what note clicks report and what span removal also edits.
     */
    private Text baseModel;
    private TextPageViewHolder textPageViewHolder;
    private SelectableListener selectableListener;
    /**
     * Selection bounds come from the holder's marker callback; both start at zero, which isSelect
     * treats as no selection.
     */
    private int startPosition = 0;
    private int endPosition = 0;
    private TextSelectableViewListener textSelectableViewListener;

    public TextSelectableView(Context context) {
        super(context);
    }

    public TextSelectableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextSelectableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come first, since the divider and the holder below use the bound views.
        ButterKnife.bind(this, this);
        // The colour is chosen from the day/night setting only here, at inflate time.
        divider.setBackgroundResource(Settings.getInstance().isDayMode() ? R.color.content_divider : R.color.divider_n);
        textPageViewHolder = new TextPageViewHolder(bodyView, true, new MarkerSpanTextViewListenerImpl() {

            @Override
            public void showMarkerActionPanel(final int position, String wordName, int start, int end) {
                // For example, start 3 and end 9 make isSelect true, which is then reported to the
                // listener if one is set.
                startPosition = start;
                endPosition = end;
                if (selectableListener != null) {
                    selectableListener.onSelect(isSelect());
                }
            }

            @Override
            public void onTextSpanClick(int position, TextSpan textSpan) {
                // Note spans go to the listener and never open the remove panel.
                if (textSpan.getActionType() == ActionType.NOTE) {
                    onNoteClick(textSpan);
                    return;
                }
                removeSpanViewPanel.setVisibility(View.VISIBLE);
                // Each tap replaces the click listener, so the remove button acts on the most
                // recently tapped span.
                removeSpanView.setOnClickListener(view -> removeSpan(textSpan));
                removeSpanTextView.setText(ActionPanelViewScroller.getSpanRemoveText(textSpan.getTextSpanType()));
            }
        });
        // The panel starts hidden, and tapping its background hides it again without removing
        // anything.
        removeSpanViewPanel.setVisibility(View.GONE);
        textPageViewHolder.setClickableBg(false);
        removeSpanViewPanel.setOnClickListener(view -> removeSpanViewPanel.setVisibility(View.GONE));
    }

    public void setTextSelectableViewListener(TextSelectableViewListener textSelectableViewListener) {
        this.textSelectableViewListener = textSelectableViewListener;
    }

    private void onNoteClick(TextSpan textSpan) {
        if (textSelectableViewListener != null) {
            textSelectableViewListener.onNoteClick(baseModel, textSpan);
        }
    }

    private void removeSpan(TextSpan textSpan) {
        // With no listener set, the tap does nothing and the panel stays open.
        if (textSelectableViewListener == null) return;
        textSelectableViewListener.onRemoveSpan(textSpan);
        // The span is removed from both models before the redraw, so the row no longer shows it.
        baseModel.getTextSpanList().remove(textSpan);
        model.getTextSpanList().remove(textSpan);
        textPageViewHolder.updateView(model, false);
        removeSpanViewPanel.setVisibility(View.GONE);
    }

    public boolean isSelect() {
        // Start 3 with end 9 is true; start 5 with end 5 is false; end 0 is false whatever start
        // is.
        return startPosition != endPosition && endPosition > 0;
    }

    /**
     * Must be called after onFinishInflate, because textPageViewHolder is null before it.
     */
    public void setModel(Text model) {
        this.baseModel = model;
        this.model = new Text();
        this.model.setId(model.getId());
        this.model.setChapter_id(model.getChapter_id());
        this.model.setChapter_num(model.getChapter_num());
        this.model.setPosition(model.getPosition());
        this.model.setText(model.getText());
        this.model.setRank(model.getRank());
        this.model.setHead(model.getHead());
        this.model.setNtext(model.getNtext());
        this.model.setTextSpanList(model.getTextSpanList());

        textPageViewHolder.updateView(this.model, false);
    }

    public void setSelectableListener(SelectableListener selectableListener) {
        this.selectableListener = selectableListener;
        // Reports the current state at once, so a new listener starts out in sync without waiting
        // for a marker callback.
        if (this.selectableListener != null) {
            this.selectableListener.onSelect(isSelect());
        }
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    /**
     * Receives note taps with the base model, and span removals before the view edits its models.
     */
    public interface TextSelectableViewListener {
        void onNoteClick(Text baseModel, final TextSpan textSpan);

        void onRemoveSpan(TextSpan textSpan);
    }

    @FunctionalInterface
    public interface SelectableListener {
        void onSelect(boolean isSelect);
    }
}
