/*
 * Shows a page of verse texts and keeps a multi-selection keyed by verse rank rather than by
 * position. Clicks toggle ranks through onItemClickEvent. Binding tells each row whether its rank
 * is selected, and the setSelectionAction methods apply or clear marks on every selected text.
 * Because selectedSet is a TreeSet, last() gives the highest selected rank, which getActionModel,
 * getLastSelectPosition and getLastSelectModel treat as the last selected verse.
 */
package org.soldalio.newbible.adapter.recycler;

import amplified.bible.version.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.soldalio.newbible.adapter.holder.BasePageViewHolder;
import org.soldalio.newbible.adapter.holder.TextPageViewHolder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.comparator.TextComparator;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;

public class PageAdapter extends BaseRecyclerViewAdapter<BasePageViewHolder> {

    private List<Text> textList;
    /**
     * Ranks of the selected texts in ascending order; several methods recreate the set when it is
     * null.
     */
    private TreeSet<Integer> selectedSet;
    private MarkerSpanTextView.MarkerSpanTextViewListener markerListener;

    public PageAdapter(List<Text> textList, OnItemClickListener onItemClickListener, MarkerSpanTextView.MarkerSpanTextViewListener markerListener) {
        super(onItemClickListener);
        this.textList = textList;
        // A null list is replaced by an empty one, so getItemCount and the loops below can iterate
        // it.
        if (this.textList == null) {
            this.textList = new ArrayList<>();
        }
        this.selectedSet = new TreeSet<>();
        this.markerListener = markerListener;
    }

    public void setTextList(List<Text> textList) {
        // Empties the old list object before the swap, so anyone still holding it sees it cleared;
        // no notify is sent here.
        if (this.textList != null) {
            this.textList.clear();
        }
        this.textList = textList;
    }


    @Override
    protected BasePageViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        // item_page_text is the only type that getItemViewType produces.
        if (viewType == R.layout.item_page_text) {
            return new TextPageViewHolder(itemView, markerListener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BasePageViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof TextPageViewHolder) {
            Text model = getModel(position);
            ((TextPageViewHolder) holder).updateView(model, selectedSet.contains(model.getRank()));
        }

    }

    @Override
    public int getItemViewType(int position) {

        return R.layout.item_page_text;

    }

    @Override
    public Text getModel(int position) {
        // An empty list or an out-of-range position yields null instead of throwing.
        if (textList != null && !textList.isEmpty() && position >= 0 && position < textList.size()) {
            return textList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return textList.size();
    }

    public void clear() {
        this.markerListener = null;
        if (this.selectedSet != null) {
            this.selectedSet.clear();
        }
        if (this.textList != null) {
            this.textList.clear();
        }
    }

    /**
     * Toggles only the rank; redrawing the row is left to the caller.
     */
    public void onItemClickEvent(int rank) {
        if (selectedSet == null) {
            selectedSet = new TreeSet<>();
        }
        if (selectedSet.contains(rank)) {
            selectedSet.remove(rank);
        } else {
            selectedSet.add(rank);
        }
    }

    /**
     * Each setSelectionAction method walks the whole list, changes only the texts whose rank is
     * selected, and passes the target folder id along.
     */
    public void setSelectionActionAddType(ActionType actionType, long selectedFolderId) {
        for (Text text : textList) {
            if (!selectedSet.contains(text.getRank())) continue;
            text.setActionType(actionType, selectedFolderId);
        }

    }

    public void setSelectionActionAddColor(ColorUtil.ActionColor actionColor, long selectedFolderId) {
        for (Text text : textList) {
            if (!selectedSet.contains(text.getRank())) continue;
            text.setActionType(actionColor, selectedFolderId);
        }

    }

    public void setSelectionActionAddNote(String actionNote, long selectedFolderId) {
        for (Text text : textList) {
            if (!selectedSet.contains(text.getRank())) continue;
            text.setActionType(actionNote, selectedFolderId);
        }

    }

    public void setSelectionActionClearType(ActionType actionType) {
        for (Text text : textList) {
            if (!selectedSet.contains(text.getRank())) continue;
            text.clearActionType(actionType);
        }

    }

    public void setSelectionActionClearAll() {
        for (Text text : textList) {
            if (!selectedSet.contains(text.getRank())) continue;
            text.clearAllType();
        }

    }

    public List<Text> getSelectedList() {
        if (selectedSet == null || selectedSet.isEmpty()) {
            return new ArrayList<>();
        }
        List<Text> list = new ArrayList<>();
        for (Text t : textList) {
            if (selectedSet.contains(t.getRank()))
                list.add(t);
        }
        // Built in list order and then re-sorted with TextComparator; an empty or null selection
        // gives a new empty list.
        Collections.sort(list, new TextComparator());
        return list;
    }

    public boolean isEmptySelectedSet() {
        if (selectedSet == null) {
            selectedSet = new TreeSet<>();
        }
        return selectedSet.isEmpty();
    }

    public boolean isSelectByPosition(int position) {
        // A null model or a null rank counts as not selected.
        return getModel(position) != null && getModel(position).getRank() != null && isSelect(getModel(position).getRank());
    }

    public boolean isSelect(int rank) {
        return selectedSet.contains(rank);
    }

    public Text getModelBySelectRank(int maxRank) {
        for (Text t : textList) {
            if (t.getRank() == maxRank)
                return t;
        }
        return null;
    }

    /**
     * Merges the selected texts into a fresh Text. Bookmark and underline become true if any
     * selected text has them, and note and highlight take the value from the last selected text in
     * list order that has one. Example: with ranks 4 and 7 selected and only 4 highlighted, the
     * result has rank 7 and carries the highlight of rank 4.
     */
    public Text getActionModel() {
        Text selModel = getSelectTextFromLastItem();
        if (selModel == null) return null;
        for (Text t : textList) {
            if (!selectedSet.contains(t.getRank())) continue;
            if (t.isBookmark())
                selModel.setBookmark(true);
            if (t.isNote())
                selModel.setNote(t.getNote());
            if (t.isUnderline())
                selModel.setUnderline(true);
            if (t.isHighlight())
                selModel.setHighlight(t.getHighlight());
        }
        return selModel;
    }

    private Text getSelectTextFromLastItem() {
        Text text = new Text();
        if (selectedSet == null || selectedSet.isEmpty()) return null;
        int maxRank = selectedSet.last();
        Text maxSelText = getModelBySelectRank(maxRank);
        prepareSingleModel(text, maxSelText);
        // If no text in the list has the highest selected rank, the model gets rank 0.
        text.setRank(maxSelText != null ? maxSelText.getRank() : 0);
        return text;
    }

    // folder ids are only carried over when exactly one verse is selected
    private void prepareSingleModel(Text text, Text maxSelText) {
        // Each id is also -1 when the single text lacks that mark, and with two selected texts all
        // four ids become -1.
        boolean singleModel = selectedSet.size() == 1 && maxSelText != null;
        text.setNote_folder_id(singleModel && maxSelText.isNote() ? maxSelText.getNote_folder_id() : -1);
        text.setBookmark_folder_id(singleModel && maxSelText.isBookmark() ? maxSelText.getBookmark_folder_id() : -1);
        text.setHighlight_folder_id(singleModel && maxSelText.isHighlight() ? maxSelText.getHighlight_folder_id() : -1);
        text.setUnderline_folder_id(singleModel && maxSelText.isUnderline() ? maxSelText.getUnderline_folder_id() : -1);
    }

    public int getLastSelectPosition() {
        // An empty set makes last() throw, and that exception is swallowed, so the result is -1,
        // as it is when no text has that rank.
        try {
            int maxRank = selectedSet.last();
            for (int i = 0; i < textList.size(); i++) {
                if (textList.get(i).getRank() == maxRank) {
                    return i;
                }
            }
        } catch (Exception ignore) {
        }
        return -1;
    }

    public Text getLastSelectModel() {
        if (selectedSet == null || selectedSet.isEmpty()) return null;
        int maxRank = selectedSet.last();
        return getModelBySelectRank(maxRank);
    }

    public void clearSelectSet() {
        clearSelectSet(true);
    }

    public void clearSelectSet(boolean refresh) {
        if (selectedSet != null) {
            selectedSet.clear();
        }
        // The set is replaced after being cleared, so a set returned earlier by getSelectedSet is
        // left empty and no longer tracks the selection.
        selectedSet = new TreeSet<>();
        if (!refresh) return;
        try {
            notifyDataSetChanged();
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns the live set, so edits by the caller change the selection directly.
     */
    public Set<Integer> getSelectedSet() {
        if (selectedSet == null) {
            selectedSet = new TreeSet<>();
        }
        return selectedSet;
    }


    public int getPositionById(long textId) {
        for (int i = 0; i < textList.size(); i++) {
            // Linear scan by text id; returns -1 when the id is absent.
            if (textList.get(i).getId() == textId) return i;
        }
        return -1;
    }

    /**
     * Returns a color only when every selected text is highlighted and all of them map to the same
     * ActionColor. One unhighlighted text, one differing color or an empty selection gives null.
     */
    public ColorUtil.ActionColor getSelectColor() {
        if (selectedSet == null || selectedSet.isEmpty()) return null;
        ColorUtil.ActionColor color = null;
        for (Text text : textList) {
            if (!selectedSet.contains(text.getRank())) continue;
            if (!text.isHighlight()) return null;
            ColorUtil.ActionColor curColor = ColorUtil.getColorByPosition(text.getHighlight());
            if (color != null && curColor != color) return null;
            color = curColor;

        }
        return color;
    }
}
