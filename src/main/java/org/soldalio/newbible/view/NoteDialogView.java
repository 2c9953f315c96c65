/*
 * Lays out a note editor where the user types note text and chooses or creates the folder it
 * belongs to. After inflation the child views are bound, and `init` must then be called with
 * `setInputNoteListener` already done, because `init` subscribes that listener to every text
 * change. The add control swaps the folder spinner for a title field and save card. Saving writes
 * the folder through the folder service, restores the spinner and rebuilds it from all stored
 * folders. Callers read back the trimmed text and the selected folder's server id.
 */
package org.soldalio.newbible.view;

import amplified.bible.version.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.List;

import org.soldalio.newbible.adapter.spinner.FolderSpinnerAdapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class NoteDialogView extends RelativeLayout {


    @BindView(R.id.folderSpinner)
    Spinner folderSpinner;
    @BindView(R.id.newFolderEditText)
    EditText newFolderEditText;
    @BindView(R.id.addFolderView)
    View addFolderView;
    @BindView(R.id.noteEditText)
    EditText noteEditText;
    @BindView(R.id.saveFolderCardView)
    View saveFolderCardView;
    @BindView(R.id.saveFolderView)
    View saveFolderView;

    /**
     * Replaced on each `initSpinner` call; `getNoteFolderId` reads the current selection from it,
     * so a spinner build must have happened first.
     */
    private FolderSpinnerAdapter folderSpinnerAdapter;
    private FolderDBService folderDBService;
    private InputNoteListener inputNoteListener;

    public NoteDialogView(Context context) {
        super(context);
    }

    public NoteDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoteDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the annotated view fields, which stay null until this runs.
        ButterKnife.bind(this, this);
    }

    public void init(long folderId, String noteTextStr) {
        folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        folderSpinner.setVisibility(VISIBLE);
        newFolderEditText.setVisibility(GONE);
        // Each change to the note field, including the two `setText` calls below, is trimmed and
        // sent to the listener. The method reference reads `inputNoteListener` at this moment, so
        // a null listener throws here.
        RxTextView.textChanges(noteEditText)
                .map(CharSequence::toString)
                .map(String::trim)
                .subscribe(inputNoteListener::onInputNote);

        noteEditText.setText("");
        noteEditText.setText(noteTextStr);
        // Puts the caret after the loaded text.
        noteEditText.setSelection(noteEditText.getText().length());

        // Hands both the folder id and fallback position 0 to the adapter's `getPositionById` to
        // pick the first selection.
        initSpinner(0, folderId);
        addFolderView.setOnClickListener(view -> onAddFolder());
        saveFolderView.setOnClickListener(view -> onFolderSave());

        SettingsTextStyleUtil.prepareSettingsTextViewsColor(newFolderEditText, noteEditText);

    }


    public void initSpinner(int folderPosition) {
        // Passes folder id -1; it is used after a new folder is saved, with the index that save
        // returned.
        initSpinner(folderPosition, -1L);
    }


    public void initSpinner(int position, long folderId) {
        // Dropping any item listener before swapping the adapter and selection keeps these
        // programmatic changes from reaching it.
        folderSpinner.setOnItemSelectedListener(null);
        // Reads every folder again, so a folder saved just before shows up in the list.
        List<Folder> folders = folderDBService.readAll();
        folderSpinnerAdapter = new FolderSpinnerAdapter(folderSpinner.getContext(), folders);
        folderSpinner.setAdapter(folderSpinnerAdapter);
        folderSpinner.setSelection(folderSpinnerAdapter.getPositionById(folderId, position));
    }

    private void onAddFolder() {
        // Enters add mode: the add control and spinner go away, and an empty, focused title field
        // with its save card appears.
        addFolderView.setVisibility(GONE);
        folderSpinner.setVisibility(GONE);
        newFolderEditText.setVisibility(VISIBLE);
        saveFolderCardView.setVisibility(VISIBLE);
        newFolderEditText.setText("");
        newFolderEditText.setSelection(0);
        newFolderEditText.requestFocus();
    }

    private void onFolderSave() {
        // Save does nothing unless the title field is showing, that is, in add mode.
        if (newFolderEditText.getVisibility() == VISIBLE) {
            String title = newFolderEditText.getText().toString();
            // Only a zero-length title is rejected; the text is not trimmed before this check.
            if (title.isEmpty()) {
                Toast.makeText(newFolderEditText.getContext(), R.string.error_empty_folder_title, Toast.LENGTH_SHORT).show();
            } else {
                // The emitted `Long` is narrowed with `intValue` and used as the spinner position
                // when the list is rebuilt.
                folderDBService.saveObservable(title)
                        .subscribe(aLong -> onAddFolderComplete(aLong.intValue()));
            }
        }
    }


    private void onAddFolderComplete(int index) {
        // Reverses `onAddFolder`'s visibility changes and reloads the spinner.
        ScreenUtil.hideKeyboard(newFolderEditText);
        addFolderView.setVisibility(VISIBLE);
        folderSpinner.setVisibility(VISIBLE);
        saveFolderCardView.setVisibility(GONE);
        newFolderEditText.setVisibility(GONE);
        initSpinner(index);
    }


    public boolean isEmptyText() {
        // Trims first, so text of only spaces counts as empty.
        return noteEditText.getText().toString().trim().isEmpty();
    }


    public String getNoteText() {
        return noteEditText.getText().toString().trim();
    }


    public long getNoteFolderId() {
        // Yields 0 when the adapter has no item at the selected position, otherwise the folder's
        // server id.
        Folder folder = folderSpinnerAdapter.getItem(folderSpinner.getSelectedItemPosition());
        return folder == null ? 0 : folder.getServer_id();

    }

    public void setInputNoteListener(InputNoteListener inputNoteListener) {
        this.inputNoteListener = inputNoteListener;
    }

    @FunctionalInterface
    public interface InputNoteListener {
        void onInputNote(String text);
    }
}
