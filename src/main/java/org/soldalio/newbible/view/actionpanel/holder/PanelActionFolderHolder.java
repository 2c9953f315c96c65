/*
 * Drives the folder panel of the action panel, which has two modes. Select mode shows the chosen
 * folder title and a spinner, and its button cancels. Edit mode shows a text field for a new
 * folder name, and its button saves. show() enters select mode and loads folders from
 * FolderDBService, preselecting the last folder stored in Settings. Spinner clicks pass the loaded
 * list to the listener. Saving runs asynchronously through a CompositeDisposable. When the save
 * completes, the panel returns to select mode, reloads the folders and reports the selection
 * through onSaveSelect, which stores it as the last folder and notifies the listener. hide()
 * disposes pending saves.
 */
package org.soldalio.newbible.view.actionpanel.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

/**
 *
 * This is View Manipulator, for complex panel for action buttom panel
 *  Contains view Spinner for select  Folder and add view for create new Folder
 */

public class PanelActionFolderHolder {

    @BindView(R.id.cancelView)
    View cancelView;
    @BindView(R.id.newFolderEditText)
    EditText newFolderEditText;
    @BindView(R.id.addFolderView)
    View addFolderView;
    @BindView(R.id.folderTitleContainer)
    RelativeLayout folderTitleContainer;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.cancelTextView)
    TextView cancelTextView;
    @BindView(R.id.panelSpinner)
    View panelSpinner;

    /**
     * True in select mode, where the button cancels; false in edit mode, where it saves.
     */
    private boolean cancelMode = true;
    private View folderPanel;
    private PanelActionFolderListener panelActionFolderListener;
    /**
     * Snapshot from the last readAll; selectionFolder indexes into it.
     */
    private List<Folder> folders;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private FolderDBService folderDBService;
    private ActionType actionType;
    /**
     * Index into folders of the current selection, not a server id.
     */
    private int selectionFolder;

    /**
     * Binds the annotated views found under parent, so the parent layout must contain all seven
     * ids.
     */
    public PanelActionFolderHolder(View parent, PanelActionFolderListener panelActionFolderListener) {
        ButterKnife.bind(this, parent);
        this.folderPanel = parent;
        this.panelActionFolderListener = panelActionFolderListener;
        folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
    }

    public void hide() {
        // Disposes pending saves so their completion no longer updates the hidden panel.
        disposables.clear();
        folderPanel.setVisibility(View.GONE);
        // Only the flag is reset; the button label is refreshed by the next show.
        cancelMode = true;
    }

    public boolean isShow() {
        return folderPanel.getVisibility() == View.VISIBLE;
    }
    /**
     * True only while visible and last opened for the same action type.
     */
    public boolean isShow(ActionType actionType){
        return isShow() && this.actionType == actionType;
    }

    public void setType(ActionType actionType) {
        this.actionType = actionType;
    }

    public void show(ActionType actionType) {
        newFolderEditText.setTextColor(ContextCompat.getColor(newFolderEditText.getContext(),
                Settings.getInstance().isDayMode() ? R.color.text_secondary : R.color.white));
        setType(actionType);
        cancelMode = true;
        folderPanel.setVisibility(View.VISIBLE);
        folderTitleContainer.setVisibility(View.VISIBLE);
        panelSpinner.setVisibility(View.VISIBLE);
        updateCancelButton();
        newFolderEditText.setVisibility(View.GONE);
        // Falls back to index 0 when the stored last folder is not positive or is not found.
        initSpinner(0, Settings.getInstance().getLastFolder());

        // Listeners are reassigned on every show, replacing those of earlier calls.
        panelSpinner.setOnClickListener(v ->{
                panelActionFolderListener.onPanelSpinnerClick(folders);
        });

        addFolderView.setOnClickListener(v -> {
            onAddFolder();
        });

    }

    private void initSpinnerByPosition(int position) {
        initSpinner(position, -1);
    }

    /**
     * Re-reads every folder on each call and gives the folder with local id 0 the localized
     * default title in the loaded objects.
     */
    private void initSpinner(int position, long folderServerId) {
        folders = folderDBService.readAll();
        for (Folder folder : folders) {
            if(folder.getId()==0){
                folder.setTitle(newFolderEditText.getContext().getResources().getString(R.string.default_folder_title));
            }
        }
        updatePositionById(position, folderServerId);
    }

    private void updatePositionById(long folderServerId) {
        updatePositionById(0, folderServerId);
    }

    /**
     * Starts from position, then switches to the first folder whose server id matches, but only
     * when the id is positive. For example, server ids [0, 15, 22] with lookup 22 give index 2,
     * while lookup 0 keeps the position. At least one folder must be loaded, or the get throws.
     */
    private void updatePositionById(int position, long folderServerId) {
        this.selectionFolder = position;
        if(folderServerId>0) {
            for (int i = 0; i < folders.size(); i++) {
                if (folders.get(i).getServer_id() == (folderServerId)) {
                    selectionFolder = i;
                    break;
                }
            }
        }

        titleTextView.setText(folders.get(selectionFolder).getTitle());
    }

    private void onAddFolder() {
        folderTitleContainer.setVisibility(View.GONE);
        panelSpinner.setVisibility(View.GONE);
        newFolderEditText.setVisibility(View.VISIBLE);
        // Switching the mode before updateCancelButton makes the button show Save and trigger
        // onSaveSelectFolder.
        cancelMode = false;
        updateCancelButton();
        newFolderEditText.setText("");
        newFolderEditText.setSelection(0);
        newFolderEditText.requestFocus();
        // The listener is checked for null only here, and the keyboard opens only when a listener
        // is present.
        if (panelActionFolderListener!=null){
            panelActionFolderListener.onNewFolderClick();
            ScreenUtil.showKeyboard(newFolderEditText);
        }
    }


    /**
     * Keeps the label and the click action in step; it must run after each change to cancelMode.
     */
    private void updateCancelButton() {
        cancelTextView.setText(cancelMode ? R.string.cancel : R.string.save);
        if (cancelMode) {
            cancelView.setOnClickListener(v -> {
                onCancel();
            });
        } else {
            cancelView.setOnClickListener(v -> {
                onSaveSelectFolder();
            });
        }
    }

    private void onCancel() {
        panelActionFolderListener.onCancelFolderPanel();
    }


    public boolean isEditMode() {
        return !cancelMode;
    }

    public boolean isEmptyText() {
        return getInputText().isEmpty();
    }

    private String getInputText() {
        return newFolderEditText.getText().toString();
    }

    public void onSaveSelectFolder() {
        String text = getInputText();
        // Only an empty string is rejected, so a name of spaces is saved.
        if (text.isEmpty()) {
            Toast.makeText(newFolderEditText.getContext(), R.string.error_empty_folder_title, Toast.LENGTH_SHORT).show();
            return;
        }
        disposables.add(
                folderDBService
                        .saveObservable(text)
                        .subscribe(id -> {
                            // The saved id emitted by the observable is narrowed to int and used
                            // as the fallback list index for the reload.
                            onAddFolderComplete((int) (long) id);
                        }));

    }

    /**
     * Restores select mode in the same order as show, then reloads before reporting, so the
     * reported id comes from the fresh list.
     */
    private void onAddFolderComplete(int position) {
        ScreenUtil.hideKeyboard(newFolderEditText);
        cancelMode = true;
        folderPanel.setVisibility(View.VISIBLE);
        folderTitleContainer.setVisibility(View.VISIBLE);
        panelSpinner.setVisibility(View.VISIBLE);
        updateCancelButton();
        newFolderEditText.setVisibility(View.GONE);
        initSpinnerByPosition(position);
        onSaveSelect();
    }

    private void onSaveSelect() {
        onSaveSelect(getSelectedFolderServerId());
    }
    /**
     * Persists the id as the last folder, notifies the listener, then reselects by id; a missing
     * or non-positive id selects index 0.
     */
    public void onSaveSelect(long serverFolderId) {
        Settings.getInstance().setLastFolder(serverFolderId);
        panelActionFolderListener.onSaveSelect(actionType, serverFolderId);
        updatePositionById(serverFolderId);
    }

    /**
     * Throws if folders is empty or was never loaded by show.
     */
    public long getSelectedFolderServerId() {
        return folders.get(selectionFolder).getServer_id();
    }

    /**
     * Callbacks to the panel's owner; onSaveSelect receives the action type set by show.
     */
    public interface PanelActionFolderListener {

        void onCancelFolderPanel();

        void onSaveSelect(ActionType actionType, long folderServerId);

        void onNewFolderClick();

        void onPanelSpinnerClick(List<Folder> folders);
    }

}
