/*
 * Shows a Text in a selectable view so the user can mark a range, then reports the start and end
 * positions to a TextSelectableListener. The view also raises span removal and note clicks, which
 * are forwarded to the same listener. OK is enabled only while the view reports a selection.
 */
package org.soldalio.newbible.dialog;

import amplified.bible.version.R;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.TextSelectableView;

public class TextSelectableDialog {

    public static void show(Context context, Text text, TextSelectableListener listener) {

        // Without a text or a listener, nothing is shown at all.
        if (text == null || listener == null) {
            return;
        }

        BaseDialog.initAppShowDialog();

        final TextSelectableView textSelectableView = (TextSelectableView) LayoutInflater.from(context).inflate(R.layout.panel_text_selectable_dialog, null, false);
        // Uses the page dialog theme, unlike the other dialogs in this package.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogPageThemeResId());
        builder.setView(textSelectableView);
        // OK forwards the positions only when a selection exists; otherwise it just closes, since
        // AlertDialog buttons dismiss after their listener runs.
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            if (!textSelectableView.isSelect()) {
                return;
            }
            if (listener != null) {
                listener.onSelectableComplete(textSelectableView.getStartPosition(), textSelectableView.getEndPosition());
            }
        });
        builder.setNegativeButton(R.string.cancel, null);

        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The view drives OK's enabled state through this callback, passing its selection flag.
        textSelectableView.setSelectableListener(positive::setEnabled);
        textSelectableView.setModel(text);
        textSelectableView.setTextSelectableViewListener(new TextSelectableView.TextSelectableViewListener() {
            @Override
            public void onRemoveSpan(TextSpan span) {
                if (listener != null) {
                    listener.onRemoveSpan(span);
                }
            }

            @Override
            public void onNoteClick(Text text, TextSpan span) {
                if (listener != null) {
                    listener.onNoteClick(text, span);
                    dialog.dismiss();
                }
            }
        });
        // The width fills the screen, while the height follows the content.
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        BaseDialog.prepareBgColor(dialog);

    }


    public interface TextSelectableListener {
        void onRemoveSpan(TextSpan span);

        void onNoteClick(Text text, TextSpan span);

        void onSelectableComplete(int startPosition, int endPosition);
    }
}
