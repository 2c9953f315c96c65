/*
 * Drives a popup panel that lets the user mark one text item with a color, bookmark, underline or
 * note, tie the mark to a folder, narrow it to a character range, or remove an existing span.
 * Callers open it through show, showAdd or showRemoveSpanView with the item position and its Text
 * model. The action mode (FULL, MINI, HIDE or REMOVE) decides which containers are visible and
 * whether the background catches clicks. Taps update local state (lastColor, selectActionType,
 * startPosition, endPosition) and are forwarded to the ActionPanelListener along with the folder
 * holder's selected server id. setActionPanelListener must run once the views are bound, since it
 * builds the folder holder and the color swatches and wires the buttons; clearListeners removes
 * that wiring.
 */
package org.soldalio.newbible.view.actionpanel;

import amplified.bible.version.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import java.util.List;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dialog.NoteDialog;
import org.soldalio.newbible.dialog.TextSelectableDialog;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextSpanType;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.actionpanel.holder.PanelActionFolderHolder;

public class ActionPanelViewScroller extends PanelViewScroller {
    @BindView(R.id.panelBodyView)
    CardView panelBodyView;
    @BindView(R.id.selectableView)
    View selectableView;
    @BindView(R.id.selectableViewContainer)
    View selectableViewContainer;
    @BindView(R.id.noteView)
    View noteView;
    @BindView(R.id.bookmarkView)
    View bookmarkView;
    @BindView(R.id.underlineView)
    View underlineView;
    @BindView(R.id.offView)
    View offView;
    @BindView(R.id.removeSpanView)
    View removeSpanView;
    @BindView(R.id.removeSpanTextView)
    TextView removeSpanTextView;
    @BindView(R.id.removeSpanViewPanel)
    View removeSpanViewPanel;
    @BindView(R.id.folderPanel)
    View folderPanel;
    @BindView(R.id.noteImageView)
    ImageView noteImageView;
    @BindView(R.id.bookmarkImageView)
    ImageView bookmarkImageView;
    @BindView(R.id.underlineImageView)
    ImageView underlineImageView;
    @BindView(R.id.colorPanelView)
    LinearLayout colorPanelView;
    @BindView(R.id.colorPanel2View)
    LinearLayout colorPanel2View;
    @BindView(R.id.editPanelView)
    View editPanelView;
    @BindView(R.id.foldersSelectPanelContainer)
    RelativeLayout foldersSelectPanelContainer;
    @BindView(R.id.foldersSelectPanelScrollView)
    ScrollView foldersSelectPanelScrollView;
    @BindView(R.id.foldersSelectPanel)
    LinearLayout foldersSelectPanel;
    @BindView(R.id.actionButton)
    View actionButton;
    @BindView(R.id.actionPanelContainer)
    View actionPanelContainer;
    @BindView(R.id.actionContainer)
    View actionContainer;
    @BindView(R.id.clickableBgContainer)
    View clickableBgContainer;
    /**
     * Receives every action the panel produces. Several handlers call it without a null check, so
     * it has to be set before the user can tap anything.
     */
    private ActionPanelListener panelListener;
    /**
     * Type whose icon is tinted as active. Each show resets it to null, and onSelectMode or
     * showFolderPanel sets it again.
     */
    private ActionType selectActionType;
    /**
     * Last color picked. It marks the highlighted swatch in updateColorSelectors and is the color
     * saved when a folder is chosen for the COLOR type.
     */
    private ColorUtil.ActionColor lastColor;
    /**
     * Character range of the selection inside the item. The pair (0, 0), set on every clearing
     * show, means no sub-range; isSelectableMode needs both values positive.
     */
    private int startPosition, endPosition;
    private Settings settings;
    /**
     * Item the panel acts on. Its note, bookmark and underline flags drive the icon tints, and
     * updateColorSelectors skips all work while it is null.
     */
    private Text textModel;
    /**
     * Model handed to the range selection dialog. Only setSelectTextModel sets it.
     */
    private Text selectTextModel;
    /**
     * Built by setActionPanelListener and set to null when the listener is cleared. Every method
     * that uses it assumes a listener has been set.
     */
    private PanelActionFolderHolder panelActionFolderHolder;

    /**
     * Each constructor takes the Settings singleton, which later picks the day or night colors.
     */
    public ActionPanelViewScroller(Context context) {
        super(context);
        settings = Settings.getInstance();
    }


    public ActionPanelViewScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        settings = Settings.getInstance();
    }

    public ActionPanelViewScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        settings = Settings.getInstance();
    }

    /**
     * After the parent sets up the layout, the button and both action containers start hidden
     * until a show call applies a mode.
     */
    @Override
    public void setViewsToUse(int layoutId) {
        super.setViewsToUse(layoutId);
        actionButton.setVisibility(GONE);
        actionPanelContainer.setVisibility(GONE);
        actionContainer.setVisibility(GONE);
        // The mode is set before prepareShowModeView so that the full layout is the one applied.
        // The listener is then asked to hide the cursors.
        actionButton.setOnClickListener(view -> {
            setActionMode(ActionMode.FULL);
            prepareShowModeView();
            panelListener.onHideCursors();
        });
    }

    /**
     * Stores the color only. The swatch highlight changes on the next updateColorSelectors call.
     */
    public void updateSelectColor(ColorUtil.ActionColor actionColor) {
        lastColor = actionColor;
    }

    public void setSelectTextModel(Text textModel) {
        this.selectTextModel = textModel;
    }

    /**
     * Stores the range and shows the panel again with clearSelectablePanel false, so the new range
     * is not reset to (0, 0). An empty Text is created when no model exists yet, because show
     * copies the model it is given into textModel.
     */
    public void updateSelectionPositions(int startPosition, int endPosition) {
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        if (textModel == null) {
            textModel = new Text();
        }
        show(currentPosition, textModel, false);
    }


    /**
     * MINI mode collapses the panel to the action button, then a clearing show resets the range.
     */
    public void showAdd(int currentPosition, Text textModel) {
        setActionMode(ActionMode.MINI);
        show(currentPosition, textModel);
    }

    public void show(int currentPosition, Text textModel) {
        show(currentPosition, textModel, true);
    }

    /**
     * Maps the current mode to visibility. FULL opens the full editor. MINI and HIDE leave only
     * the action button showing and tell the listener the full mode is gone. REMOVE shows just the
     * remove row.
     */
    private void prepareShowModeView() {
        switch (actionMode) {
            case FULL:
                prepareFullShowModeView();
                break;
            case MINI:
            case HIDE:
                actionButton.setVisibility(VISIBLE);
                actionPanelContainer.setVisibility(GONE);
                actionContainer.setVisibility(GONE);
                panelListener.onHideFullMode();
                break;
            case REMOVE:
                prepareRemoveShowModeView();
                break;
        }
    }

    /**
     * Swaps the button for the full container, then fills it and tells the listener, if one is
     * set. Color selectors are refreshed last so they match lastColor.
     */
    private void prepareFullShowModeView() {
        actionButton.setVisibility(GONE);
        actionPanelContainer.setVisibility(VISIBLE);
        actionContainer.setVisibility(VISIBLE);
        showFullActionMode();

        if (panelListener != null) {
            panelListener.onShowFullMode();
        }
        updateColorSelectors();
    }

    /**
     * Keeps only the remove row visible in the action container. The edit rows, both color rows
     * and the range selector are hidden.
     */
    private void prepareRemoveShowModeView() {
        actionButton.setVisibility(GONE);
        actionContainer.setVisibility(VISIBLE);
        actionPanelContainer.setVisibility(VISIBLE);
        removeSpanViewPanel.setVisibility(VISIBLE);
        editPanelView.setVisibility(GONE);
        colorPanelView.setVisibility(GONE);
        colorPanel2View.setVisibility(GONE);
        selectableViewContainer.setVisibility(GONE);
        panelListener.onHideFullMode();
    }

    /**
     * Returns at once when the views are unbound. The panel is made visible before
     * updateBackgroundClickListener runs, because that method checks getVisibility().
     * prepareShowModeView runs a second time after the model and selection are reset, so icons and
     * selectors follow the new model. With clearSelectablePanel true, updateSelectionPositions(0,
     * 0) calls show again with false. That inner pass runs the whole sequence once more, and the
     * recursion stops there.
     */
    public void show(int currentPosition, Text textModel, boolean clearSelectablePanel) {
        if (foldersSelectPanelContainer == null) {
            return;
        }
        foldersSelectPanelContainer.setVisibility(GONE);
        setVisibility(VISIBLE);
        updateBackgroundClickListener();
        prepareShowModeView();

        this.textModel = textModel;
        // Clears the active icon highlight left from the previous item.
        selectActionType = null;

        onUpdateItemPosition(currentPosition);

        if (clearSelectablePanel) {
            updateSelectionPositions(0, 0);
        }
        prepareShowModeView();

        updateAndHandlePosition();

    }

    /**
     * Picks the day or night background and applies it to the card and both color rows. It then
     * resets the folder holder with show(null) and shows the edit, color and range rows. If any
     * step throws, the remaining steps are skipped and the exception is dropped.
     */
    private void showFullActionMode() {
        try {
            int res = R.color.page_action_panel_background;
            if (!settings.isDayMode()) {
                res = R.color.page_action_panel_background_n;
            }
            panelBodyView.setCardBackgroundColor(ContextCompat.getColor(getContext(), res));
            colorPanelView.setBackgroundResource(res);
            colorPanel2View.setBackgroundResource(res);

            updateAndHandlePosition();

            updateIconsState();

            panelActionFolderHolder.show(null);
            removeSpanViewPanel.setVisibility(GONE);
            editPanelView.setVisibility(VISIBLE);
            colorPanelView.setVisibility(VISIBLE);
            colorPanel2View.setVisibility(VISIBLE);
            selectableViewContainer.setVisibility(VISIBLE);


            ColorUtil.getInstance().prepareIconMode(offView, getIconStateColor());
        } catch (Exception e) {

        }
    }


    /**
     * Refreshes icons and color selectors for a new model without changing the mode or visibility.
     */
    public void updateModel(Text textModel) {
        this.textModel = textModel;
        updateIconsState();
        updateColorSelectors();
    }

    /**
     * Default icon tint: the plain button color by day, its night variant otherwise.
     */
    private int getIconStateColor() {
        int res = R.color.page_action_panel_button_n;
        if (settings.isDayMode()) {
            res = R.color.page_action_panel_button;
        }
        return res;
    }

    /**
     * Each icon goes through three levels, later ones winning: the default tint, then the select
     * tint if the model already carries that mark, then the active tint if it is the selected
     * type. For example, a bookmarked item with selectActionType BOOKMARK gets the active tint. A
     * selected type of COLOR leaves all three icons on their model-based tint.
     */
    private void updateIconsState() {
        int noteRes = getIconStateColor();
        int bookmarkRes = getIconStateColor();
        int underlineRes = getIconStateColor();

        if (textModel != null) {
            if (textModel.isNote()) {
                noteRes = R.color.page_action_panel_select;
            }
            if (textModel.isBookmark()) {
                bookmarkRes = R.color.page_action_panel_select;
            }
            if (textModel.isUnderline()) {
                underlineRes = R.color.page_action_panel_select;
            }
        }
        if (selectActionType != null) {
            if (selectActionType == ActionType.NOTE) {
                noteRes = R.color.page_action_panel_active;
            }
            if (selectActionType == ActionType.BOOKMARK) {
                bookmarkRes = R.color.page_action_panel_active;
            }
            if (selectActionType == ActionType.UNDERLINE) {
                underlineRes = R.color.page_action_panel_active;
            }
        }

        ColorUtil.getInstance().setColorState(noteImageView, noteRes);
        ColorUtil.getInstance().setColorState(bookmarkImageView, bookmarkRes);
        ColorUtil.getInstance().setColorState(underlineImageView, underlineRes);
    }


    /**
     * Passing null drops the folder holder and stops. Otherwise the holder is built over
     * folderPanel and the color panel and button listeners are created.
     */
    public void setActionPanelListener(ActionPanelListener panelListener) {
        this.panelListener = panelListener;
        if (panelListener == null) {
            panelActionFolderHolder = null;
            return;
        }
        panelActionFolderHolder = new PanelActionFolderHolder(folderPanel, new PanelActionFolderHolder.PanelActionFolderListener() {
            @Override
            public void onSaveSelect(ActionType type, long folderServerId) {
                onSaveSelectFolder(type, folderServerId);
            }

            @Override
            public void onCancelFolderPanel() {
                panelListener.onActionCancel();
            }

            @Override
            public void onNewFolderClick() {
                // Starting a new folder closes the dropdown list of existing folders.
                foldersSelectPanelContainer.setVisibility(GONE);
            }

            @Override
            public void onPanelSpinnerClick(List<Folder> folders) {
                onPanelSpinnerClickEvent(folders);
            }
        });

        prepareColorPanel();
    }

    /**
     * Fills the pooled rows with folder titles and shows one row for each folder. A tap hands that
     * folder's server id to onSelectFolder. prepareFoldersViews runs first so that getChildAt(i)
     * exists for every index.
     */
    private void onPanelSpinnerClickEvent(List<Folder> folders) {
        prepareFoldersViews(folders);
        for (int i = 0; i < folders.size(); i++) {
            View view = foldersSelectPanel.getChildAt(i);
            view.setVisibility(VISIBLE);
            ((TextView) view.findViewById(R.id.titleTextView)).setText(folders.get(i).getTitle());
            view.setClickable(true);
            final long id = folders.get(i).getServer_id();
            view.setOnClickListener(v -> {
                onSelectFolder(id);
            });
        }
    }

    /**
     * The row pool only grows. For example, with 3 rows and 5 folders, 2 rows are inflated; a
     * later call with 2 folders keeps all 5 rows. All rows are then hidden, and the caller shows
     * only the ones it fills.
     */
    private void prepareFoldersViews(List<Folder> folders) {
        foldersSelectPanelScrollView.setBackgroundResource(R.color.page_action_panel_folders_background);
        foldersSelectPanelContainer.setVisibility(VISIBLE);
        if (foldersSelectPanel.getChildCount() < folders.size()) {
            for (int i = foldersSelectPanel.getChildCount(); i < folders.size(); i++) {
                View view = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_folder_action_panel_view, this, false);
                int res = R.color.page_action_panel_spinner;
                if (!Settings.getInstance().isDayMode()) {
                    res = R.color.page_action_panel_spinner_n;
                }
                ColorUtil.getInstance().prepareTextMode(view, res);
                foldersSelectPanel.addView(view);
            }
        }
        for (int i = 0; i < foldersSelectPanel.getChildCount(); i++) {
            foldersSelectPanel.getChildAt(i).setVisibility(GONE);
        }
    }

    private void updateBackgroundClickListener() {
        if (clickableBgContainer == null) {
            return;
        }

        // The background only catches clicks while the full or remove panel is shown
        if (getVisibility() != VISIBLE || (actionMode != ActionMode.FULL && actionMode != ActionMode.REMOVE)) {
            clickableBgContainer.setVisibility(GONE);
            clickableBgContainer.setClickable(false);
            clickableBgContainer.setOnClickListener(null);
            return;
        }

        // In this branch the mode is FULL or REMOVE and the panel is visible.
        clickableBgContainer.setVisibility(VISIBLE);
        clickableBgContainer.setClickable(true);

        updateColorPanel2Size();

        // Runs the same sizing hook again 300 ms later.
        colorPanelView.postDelayed(this::updateColorPanel2Size, 300);

        // In REMOVE mode a tap outside cancels. In FULL mode the first tap closes an open folder
        // list and the next tap cancels. Other modes ignore the tap.
        clickableBgContainer.setOnClickListener(v -> {
            if (actionMode == ActionMode.REMOVE) {
                if (panelListener != null) {
                    panelListener.onActionCancel();
                }
                return;
            }

            if (actionMode != ActionMode.FULL) {
                return;
            }

            if (foldersSelectPanelContainer.getVisibility() == VISIBLE) {
                foldersSelectPanelContainer.setVisibility(GONE);
            } else {
                if (panelListener != null) {
                    panelListener.onActionCancel();
                }
            }
        });
    }

    /**
     * Closes the folder list before passing the chosen id to the holder's onSaveSelect.
     */
    private void onSelectFolder(long id) {
        foldersSelectPanelContainer.setVisibility(GONE);
        panelActionFolderHolder.onSaveSelect(id);
    }

    /**
     * For COLOR, the last color is added again under the chosen folder, but only if a color was
     * ever picked. A null type does nothing. Any other type is added again under that folder with
     * the current range.
     */
    private void onSaveSelectFolder(ActionType type, long folderServerId) {
        if (type == ActionType.COLOR) {
            if (lastColor != null) {
                panelListener.onActionAddColor(currentPosition, lastColor, folderServerId, startPosition, endPosition);
            }
        } else if (type == null) {
            return;
        } else {
            panelListener.onActionAddType(currentPosition, type, folderServerId, startPosition, endPosition);
        }
    }

    /**
     * Inflates one swatch per ActionColor, in enum order. Indices 0 to 4 go to the first row and
     * index 5 onward to the second, a split that updateColorSelectors mirrors with its offset of
     * 5. Each swatch is tagged with its color for onColorClick. showColorPanelView then makes
     * COLOR the folder holder's type before the mark buttons are wired.
     */
    private void prepareColorPanel() {
        ColorUtil.ActionColor[] actionColors = ColorUtil.ActionColor.values();
        int i = 0;
        for (ColorUtil.ActionColor actionColor : actionColors) {
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_action_color, colorPanelView, false);
            ColorUtil.prepareColorView(view.getChildAt(0), ColorUtil.getInstance().getColorResId(actionColor));
            view.setTag(actionColor);
            view.setOnClickListener(v -> {
                onColorClick(v);
            });
            View selector = view.findViewById(R.id.selectorColorView);
            if (selector != null) {
                selector.setVisibility(GONE);
            }
            if (i >= 5) {
                colorPanel2View.addView(view);

            } else {
                colorPanelView.addView(view);
            }
            i++;
        }

        showColorPanelView();

        offView.setOnClickListener(v -> {
            onClearAction();
        });

        bookmarkView.setOnClickListener(v -> {
            onSelectMode(ActionType.BOOKMARK);
        });

        underlineView.setOnClickListener(v -> {
            onSelectMode(ActionType.UNDERLINE);
        });
        selectableView.setOnClickListener(v -> {
            onSelectableSelect();
        });
        noteView.setOnClickListener(v -> {
            onNoteSelect();
        });
    }

    /**
     * Every view is null-checked, so this can run after the bindings are cleared. The action
     * button and the background container keep their listeners.
     */
    public void clearListeners() {
        if (colorPanelView != null) {
            for (int i = 0; i < colorPanelView.getChildCount(); i++) {
                colorPanelView.getChildAt(i).setOnClickListener(null);
            }
        }
        if (colorPanel2View != null) {
            for (int i = 0; i < colorPanel2View.getChildCount(); i++) {
                colorPanel2View.getChildAt(i).setOnClickListener(null);
            }
        }
        if (offView != null) {
            offView.setOnClickListener(null);
        }
        if (bookmarkView != null) {
            bookmarkView.setOnClickListener(null);
        }
        if (underlineView != null) {
            underlineView.setOnClickListener(null);
        }
        if (selectableView != null) {
            selectableView.setOnClickListener(null);
        }
        if (noteView != null) {
            noteView.setOnClickListener(null);
        }
        if (removeSpanView != null) {
            removeSpanView.setOnClickListener(null);
        }
        clearOnScrollListener();
    }

    /**
     * Opens the range dialog on selectTextModel. A finished selection runs
     * updateSelectionPositions, which shows the panel again with the new range. Removing a span
     * from the dialog goes to the listener, and tapping a note opens that note's span.
     */
    private void onSelectableSelect() {
        TextSelectableDialog.show(getContext(), selectTextModel, new TextSelectableDialog.TextSelectableListener() {
            @Override
            public void onSelectableComplete(int startPosition, int endPosition) {
                updateSelectionPositions(startPosition, endPosition);
            }

            @Override
            public void onRemoveSpan(TextSpan textSpan) {
                if (panelListener != null) {
                    panelListener.onRemoveSpan(textSpan, false);
                }
            }

            @Override
            public void onNoteClick(Text selectTextModel, TextSpan textSpan) {
                onNoteSelect(textSpan);
            }
        });
    }

    /**
     * Opens the note dialog for an existing span rather than for the current range.
     */
    private void onNoteSelect(TextSpan textSpan) {
        NoteDialog.show(getContext(), currentPosition, textSpan, panelListener);
    }

    /**
     * Opens the note dialog for the current item and range.
     */
    private void onNoteSelect() {
        NoteDialog.show(getContext(), currentPosition, textModel, panelListener, startPosition, endPosition);
    }

    /**
     * Works as a toggle. If the model already has the mark and the holder is on that type, the
     * mark is cleared. Otherwise the type becomes active, any folder input is committed, and the
     * mark is added. For example, tapping bookmark on a bookmarked item while the holder is on
     * COLOR first switches the holder to BOOKMARK and adds the mark again.
     */
    private void onSelectMode(ActionType type) {
        if (isSelect(type) && panelActionFolderHolder.isShow(type)) {
            selectActionType = null;
            panelListener.onActionClearType(type);
            updateIconsState();
        } else {
            showFolderPanel(type);
            checkInputFolder();
            panelListener.onActionAddType(currentPosition, type, panelActionFolderHolder.getSelectedFolderServerId(), startPosition, endPosition);
        }
    }

    /**
     * Returns false for a null type or model, and for any type other than NOTE, BOOKMARK or
     * UNDERLINE.
     */
    private boolean isSelect(ActionType type) {
        if (type == null || textModel == null) {
            return false;
        }
        switch (type) {
            case NOTE:
                return textModel.isNote();
            case BOOKMARK:
                return textModel.isBookmark();
            case UNDERLINE:
                return textModel.isUnderline();
            default:
                return false;
        }
    }

    /**
     * Keeps the holder's type and the active icon in step.
     */
    private void showFolderPanel(ActionType type) {
        panelActionFolderHolder.setType(type);
        selectActionType = type;
        updateIconsState();
    }

    /**
     * Clears every mark type over the current range in a single listener call.
     */
    private void onClearAction() {
        panelListener.onActionClearTypeAll(startPosition, endPosition);
    }

    /**
     * Highlights the tapped swatch; the others change only on the next updateColorSelectors. The
     * folder input is committed before the selected folder id is read.
     */
    private void onColorClick(View view) {
        lastColor = (ColorUtil.ActionColor) view.getTag();
        View selectorColorView = view.findViewById(R.id.selectorColorView);
        if (selectorColorView != null) {
            selectorColorView.setVisibility(VISIBLE);
        }
        checkInputFolder();
        panelListener.onActionAddColor(currentPosition, lastColor, panelActionFolderHolder.getSelectedFolderServerId(), startPosition, endPosition);
    }

    /**
     * Saves a folder name only when the holder is in edit mode and its text is not empty. Callers
     * run it before reading getSelectedFolderServerId.
     */
    private void checkInputFolder() {
        if (panelActionFolderHolder.isEditMode() && !panelActionFolderHolder.isEmptyText()) {
            panelActionFolderHolder.onSaveSelectFolder();
        }
    }

    private void showColorPanelView() {
        showFolderPanel(ActionType.COLOR);
        colorPanelView.setVisibility(VISIBLE);
        colorPanel2View.setVisibility(VISIBLE);
        updateColorSelectors();
    }

    /**
     * The second row is checked with an offset of 5, matching how prepareColorPanel split the
     * swatches.
     */
    private void updateColorSelectors() {
        updateColorSelectors(colorPanelView, false);
        updateColorSelectors(colorPanel2View, true);
        colorPanelView.invalidate();
        colorPanelView.requestLayout();
    }

    /**
     * Returns on the first swatch that has no selector view, or at once when textModel is null, so
     * the swatches after it keep their current state. For example, child 2 of the second row is
     * compared with color position 7.
     */
    private void updateColorSelectors(LinearLayout colorPanelView, boolean second) {
        for (int i = 0; i < colorPanelView.getChildCount(); i++) {
            View selector = colorPanelView.getChildAt(i).findViewById(R.id.selectorColorView);
            if (selector == null || textModel == null) {
                return;
            }
            selector.setVisibility(GONE);
            if (ColorUtil.getColorByPosition((second ? 5 : 0) + i) == lastColor) {
                selector.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * REMOVE mode is set before show so the remove layout is applied; the new empty Text clears
     * the model's icon state. The remove button is bound to this span, and its label is chosen
     * from the span's type.
     */
    public void showRemoveSpanView(int currentPosition, TextSpan textSpan) {
        setActionMode(ActionMode.REMOVE);
        show(currentPosition, new Text());
        panelActionFolderHolder.hide();
        removeSpanView.setOnClickListener((v) -> panelListener.onRemoveSpan(textSpan));
        removeSpanTextView.setText(getSpanRemoveText(textSpan.getTextSpanType()));
    }

    /**
     * Color types and any type outside UNDERLINE, BOOKMARK and NOTE fall back to the remove-color
     * string. A null type throws NullPointerException in the switch of isColorTextSpanType.
     */
    public static int getSpanRemoveText(TextSpanType textSpanType) {

        if (isColorTextSpanType(textSpanType)) {
            return R.string.action_panel_remove_color;
        }

        switch (textSpanType) {
            case UNDERLINE:
                return R.string.action_panel_remove_underline;
            case BOOKMARK:
                return R.string.action_panel_remove_bookmark;
            case NOTE:
                return R.string.action_panel_remove_note;
        }
        return R.string.action_panel_remove_color;

    }

    /**
     * True only for the ten constants COLOR_1 to COLOR_10.
     */
    public static boolean isColorTextSpanType(TextSpanType textSpanType) {
        switch (textSpanType) {
            case COLOR_1:
            case COLOR_2:
            case COLOR_3:
            case COLOR_4:
            case COLOR_5:
            case COLOR_6:
            case COLOR_7:
            case COLOR_8:
            case COLOR_9:
            case COLOR_10:
                return true;
        }
        return false;
    }

    /**
     * The HIDE mode switches off the background click catcher through setActionMode. The listener
     * is told full mode ended, and the keyboard is closed.
     */
    @Override
    public void hide() {
        super.hide();
        setActionMode(ActionMode.HIDE);
        if (panelListener != null) {
            panelListener.onHideFullMode();
        }
        ScreenUtil.hideKeyboard(this);
    }

    /**
     * Both ends must be positive. For example, (3, 12) returns true, while (0, 12) and the cleared
     * (0, 0) return false.
     */
    public boolean isSelectableMode() {
        return startPosition > 0 && endPosition > 0;
    }

    /**
     * Every mode change also updates the background listener, so it follows the mode.
     */
    private void setActionMode(ActionMode actionMode) {
        this.actionMode = actionMode;
        updateBackgroundClickListener();
    }

    // Hook for resizing the second color row; currently does nothing.
    private void updateColorPanel2Size() {
    }
}
