/*
 * Shows a full-screen note editor in an AlertDialog, either for a verse range of a Text or for an
 * existing TextSpan. Both overloads inflate a NoteDialogView and add Save plus either Delete or
 * Cancel. They then show the dialog, tie Save's enabled state to the typed text, prefill the view,
 * and size and colour the window. Results leave only through the ActionPanelListener: new notes
 * via onActionAddNote, span notes via onActionSaveSpanNote, and deletions via onActionClearType or
 * onRemoveSpan.
 */
package org.soldalio.newbible.dialog;

import amplified.bible.version.R;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.NoteDialogView;
import org.soldalio.newbible.view.actionpanel.ActionPanelListener;

public class NoteDialog {

    /**
     * startPosition and endPosition pass through unchanged to onActionAddNote; text may be null,
     * which is handled like a verse with no note.
     */
    public static void show(Context context, int fragmentId, Text text, final ActionPanelListener listener, final int startPosition, final int endPosition) {
        BaseDialog.initAppShowDialog();
        final NoteDialogView panelNoteView = (NoteDialogView) LayoutInflater.from(context).inflate(R.layout.panel_note_dialog, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId());
        builder.setView(panelNoteView);
        builder.setPositiveButton(R.string.save, (dialog, which) -> {

            // AlertDialog buttons dismiss the dialog after their listener runs, so an empty note
            // shows the toast and closes without saving.
            if (panelNoteView.isEmptyText()) {
                Toast.makeText(context, R.string.error_empty_note, Toast.LENGTH_SHORT).show();
                return;
            }
            // Stores the chosen folder so that the next new note, which has no folder of its own,
            // starts in it (see the else branch below).
            Settings.getInstance().setLastFolder(panelNoteView.getNoteFolderId());
            listener.onActionAddNote(fragmentId, panelNoteView.getNoteText(), panelNoteView.getNoteFolderId(), startPosition, endPosition);
        });
        // Only a Text already marked as a note gets Delete, which clears the NOTE action type;
        // otherwise the negative button just closes.
        if (text != null && text.isNote()) {
            builder.setNegativeButton(R.string.delete, (dialog, which) -> listener.onActionClearType(ActionType.NOTE));
        } else {
            builder.setNegativeButton(R.string.cancel, null);
        }

        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // The button is fetched after show() because AlertDialog creates its buttons then; Save is
        // disabled whenever the input length drops to zero.
        final Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        panelNoteView.setInputNoteListener(newText -> positive.setEnabled(newText.length() > 0));
        if (text != null && !TextUtils.isEmpty(text.getNote())) {
            panelNoteView.init(text.getNote_folder_id(), text.getNote());
        } else {
            panelNoteView.init(Settings.getInstance().getLastFolder(), "");
        }
        // The size is set after show() so the full-screen layout applies to the created window.
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        BaseDialog.prepareBgColor(dialog);
    }

    public static void show(Context context, int fragmentId, TextSpan span, final ActionPanelListener listener) {
        BaseDialog.initAppShowDialog();
        final NoteDialogView panelNoteView = (NoteDialogView) LayoutInflater.from(context).inflate(R.layout.panel_note_dialog, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId());
        builder.setView(panelNoteView);
        builder.setPositiveButton(R.string.save, (dialog, which) -> {

            if (panelNoteView.isEmptyText()) {
                Toast.makeText(context, R.string.error_empty_note, Toast.LENGTH_SHORT).show();
                return;
            }
            // The span is updated in place with the new text and folder before it is handed to the
            // listener.
            span.setText(panelNoteView.getNoteText());
            span.setFolder_id(panelNoteView.getNoteFolderId());
            listener.onActionSaveSpanNote(fragmentId, span);
        });
        if (span != null && span.getActionType() == ActionType.NOTE) {
            builder.setNegativeButton(R.string.delete, (dialog, which) -> listener.onRemoveSpan(span));
        } else {
            builder.setNegativeButton(R.string.cancel, null);
        }

        final AlertDialog dialog = builder.create();
        dialog.show();
        final Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        panelNoteView.setInputNoteListener(newText -> positive.setEnabled(newText.length() > 0));
        // Without a span, the editor opens in folder 0 with empty text.
        panelNoteView.init(span != null ? span.getFolder_id() : 0, span != null ? span.getText() : "");
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        BaseDialog.prepareBgColor(dialog);
    }
}
