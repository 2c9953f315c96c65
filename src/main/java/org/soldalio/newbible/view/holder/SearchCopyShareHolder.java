/*
 * Runs the footer of a search result list through three states: panel closed, panel open with the
 * result count, and selection mode. Selection mode has copy, share, cancel, a select-all box and a
 * "(selected/total)" counter. Public calls set the state, updateState redraws the three panels
 * from it, and user actions go out through SearchCopyShareListener. allCount keeps the last total,
 * so copy or share clicked in the open state can start selection mode with it.
 */
package org.soldalio.newbible.view.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SearchCopyShareHolder {

    /**
     * Only SELECTED_ITEMS shows the copy/share bar; the other two states differ only in whether
     * the bottom panel is visible.
     */
    private enum State {
        BOTTOM_PANEL_OPEN,
        BOTTOM_PANEL_CLOSE,
        SELECTED_ITEMS
    }

    private State state;
    @BindView(R.id.resultCountPanel)
    View resultCountPanel;
    @BindView(R.id.copySharePanel)
    View copySharePanel;
    @BindView(R.id.bottomPanel)
    View bottomPanel;
    @BindView(R.id.copyView)
    View copyView;
    @BindView(R.id.shareView)
    View shareView;
    @BindView(R.id.copyShareCancelView)
    View copyShareCancelView;
    @BindView(R.id.selectCountTextView)
    TextView selectCountTextView;
    @BindView(R.id.selectAllCheckBox)
    AppCompatCheckBox selectAllCheckBox;

    private SearchCopyShareListener listener;

    public SearchCopyShareHolder(View view, SearchCopyShareListener listener) {
        ButterKnife.bind(this, view);
        this.listener = listener;
        state = State.BOTTOM_PANEL_CLOSE;
        // onCheckedChangeListener is already assigned when initActions runs here, because field
        // initializers run before the constructor body, whatever their position in the class.
        allCount = 0;
        initActions();
    }

    private void initActions(){
        copyShareCancelView.setOnClickListener(view -> cancelCopyShareMode());
        // In selection mode copy acts on the selection, and in the open state it first enters
        // selection mode. While the panel is closed it does nothing; share below follows the same
        // rule.
        copyView.setOnClickListener(view -> {
            if(state == State.SELECTED_ITEMS)
                copySelectedResults();
            else if(state == State.BOTTOM_PANEL_OPEN){
                openCopyShareMode(allCount);
            }
        });
        shareView.setOnClickListener(view -> {
            if(state == State.SELECTED_ITEMS)
                shareSelectedResults();
            else if(state == State.BOTTOM_PANEL_OPEN){
                openCopyShareMode(allCount);
            }
        });
        selectAllCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        updateState();
    }

    private void updateState(){
        switch (state){
            case BOTTOM_PANEL_CLOSE:
                resultCountPanel.setVisibility(View.VISIBLE);
                copySharePanel.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
                break;
            case BOTTOM_PANEL_OPEN:
                resultCountPanel.setVisibility(View.VISIBLE);
                copySharePanel.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.VISIBLE);
                break;
            case SELECTED_ITEMS:
                // The box is unchecked with its listener attached, so a box left checked sends
                // selectAll(false) on entering selection mode.
                selectAllCheckBox.setChecked(false);
                resultCountPanel.setVisibility(View.GONE);
                copySharePanel.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void copySelectedResults(){
        if(listener != null)
            listener.copyItems();
    }

    private void shareSelectedResults(){
        if(listener != null)
            listener.shareItems();
    }

    public void cancelCopyShareMode(){
        state = State.BOTTOM_PANEL_OPEN;
        updateState();
        if(listener != null)
            listener.closeSelectedMode();
    }

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (compoundButton, b) -> {
        if(listener != null)
            listener.selectAll(b);
    };

    /**
     * Resets the counter first, so count 5 shows "(0/5)" and silently unchecks the box. With count
     * 0 the selected and total are both 0, so the box is silently checked; updateState then
     * unchecks it and selectAll(false) is sent.
     */
    public void openCopyShareMode(int count){
        updateSelectedCount(0, count);
        state = State.SELECTED_ITEMS;
        updateState();
        if(listener != null)
            listener.openSelectedMode();
    }

    public void closeBottomPanel(){
        state = State.BOTTOM_PANEL_CLOSE;
        updateState();
    }

    public void openBottomPanel(){
        state = State.BOTTOM_PANEL_OPEN;
        updateState();
    }

    private int allCount;
    /**
     * The listener is detached while the box is synced to the counts, so the change is not
     * reported back as a user select-all. Selecting 7 of 7 checks the box quietly, and 6 of 7
     * unchecks it.
     */
    public void updateSelectedCount(int selectedCount, int allCount) {
        this.allCount = allCount;
        String selectedText = Integer.toString(selectedCount);
        String allCountText = Integer.toString(allCount);
        selectCountTextView.setText("(" + selectedText + "/" + allCountText + ")");

        if(selectedCount == allCount && !selectAllCheckBox.isChecked()){
            selectAllCheckBox.setOnCheckedChangeListener(null);
            selectAllCheckBox.setChecked(true);
            selectAllCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        }else if(selectedCount != allCount && selectAllCheckBox.isChecked()){
            selectAllCheckBox.setOnCheckedChangeListener(null);
            selectAllCheckBox.setChecked(false);
            selectAllCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    public interface SearchCopyShareListener {
        void closeSelectedMode();
        void copyItems();
        void shareItems();
        void selectAll(boolean state);
        void openSelectedMode();
    }
}
