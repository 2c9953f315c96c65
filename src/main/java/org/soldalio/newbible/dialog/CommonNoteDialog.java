/*
 * Opens an editor dialog for a new or existing Note, coloured for day or night mode. On save, the
 * trimmed title and text are written into the same Note object, stored through NoteDBService, and
 * announced with an UpdateNoteEvent on the default EventBus. The save button stays disabled while
 * both fields are blank after trimming.
 */
package org.soldalio.newbible.dialog;

import amplified.bible.version.R;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.event.UpdateNoteEvent;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class CommonNoteDialog {

    /**
     * Without a note, saving creates a new Note.
     */
    public static void show(Context context) {
        show(context, null);
    }

    public static void show(Context context, Note note) {
        BaseDialog.initAppShowDialog();
        // A null note becomes a fresh Note, and a null title or text becomes empty, so the fields
        // start blank and the Note always holds strings.
        Note finalNote = note == null ? new Note() : note;
        if (finalNote.getTitle() == null) {
            finalNote.setTitle("");
        }
        if (finalNote.getText() == null) {
            finalNote.setText("");
        }
        boolean isDayMode = Settings.getInstance().isDayMode();
        View dialogRoot = LayoutInflater.from(context).inflate(R.layout.panel_common_note_dialog, null, false);
        dialogRoot.findViewById(R.id.divider).setBackgroundColor(ContextCompat.getColor(context,
                isDayMode ? R.color.page_action_panel_divider : R.color.divider_n));
        EditText titleEditText = dialogRoot.findViewById(R.id.titleEditText);
        EditText textEditText = dialogRoot.findViewById(R.id.textEditText);
        titleEditText.setText(finalNote.getTitle());
        textEditText.setText(finalNote.getText());
        titleEditText.setTextColor(ContextCompat.getColor(context, isDayMode ? R.color.common_note_color : R.color.common_note_color_n));
        // Picks the same colour as the line above, only with the condition negated.
        textEditText.setTextColor(ContextCompat.getColor(context, !isDayMode ? R.color.common_note_color_n : R.color.common_note_color));
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId());

        builder.setView(dialogRoot);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.save, (di, which) -> {
            // The caller's Note object itself is changed and saved, so a passed-in note is edited
            // in place.
            finalNote.setTitle(titleEditText.getText().toString().trim());
            finalNote.setText(textEditText.getText().toString().trim());
            NoteDBService noteDBService = DaoServiceFactory.getInstance().getService(NoteDBService.class);
            noteDBService.save(finalNote);
            EventBus.getDefault().post(new UpdateNoteEvent(finalNote));
            ScreenUtil.hideKeyboard(dialogRoot);
            di.dismiss();
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        BaseDialog.prepareBgColor(alertDialog);
        SettingsTextStyleUtil.prepareSettingsTextViewsColor(titleEditText, textEditText);
        //noinspection ConstantConditions
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        Button confirmBtn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Observable<String> titleObservable = RxTextView.textChanges(titleEditText).map(CharSequence::toString).map(String::trim);
        Observable<String> textObservable = RxTextView.textChanges(textEditText).map(CharSequence::toString).map(String::trim);
        // These are colour resource ids; ContextCompat resolves them on each emission.
        final int color = isDayMode ? R.color.colorPrimaryDark : R.color.colorPrimaryDarkN;
        final int disableColor = isDayMode ? R.color.disable_color : R.color.disable_color_n;
        // textChanges emits each field's current text on subscription, so combineLatest fires at
        // once and sets the button state before any typing. For example, title "  " and text ""
        // trim to two empty strings, giving false, so the button is disabled and greyed; typing
        // "a" in either field enables it.
        Observable.combineLatest(titleObservable, textObservable, (s1, s2) ->
                !TextUtils.isEmpty(s1) || !TextUtils.isEmpty(s2)).compose(RxUtil.applyUISchedulers())
                .subscribe(isHaveValue -> {
                    confirmBtn.setEnabled(isHaveValue);
                    confirmBtn.setTextColor(ContextCompat.getColor(context, isHaveValue ? color : disableColor));
                });
    }

}
