/*
 * Binds the editor's header to a DailyVerse model stored in updateView; title edits and reminder
 * choices are written into that model as they happen. Select-all taps go out through
 * SelectAllListener, and the adapter reports the resulting counts back through updateSelectState.
 * Whenever the code itself sets the check box or the switch, their listeners are detached first,
 * so a refresh never counts as a user action. The reminder time is formatted in UTC because it is
 * stored as an offset from midnight.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dialog.NotifyDialog;
import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.util.Settings;

/**
 * Header of the daily verse editor: select all books with the count of those selected, the title,
 * and the reminder switch with its time. Edits go straight into the bound model.
 */
public class HeaderEditDailyVerseViewHolder extends EditDailyVerseViewHolder {

    @BindView(R.id.selectAllCheckBox)
    AppCompatCheckBox selectAllCheckBox;
    @BindView(R.id.selectAllTextView)
    TextView selectAllTextView;
    @BindView(R.id.selectCountTextView)
    TextView selectCountTextView;
    @BindView(R.id.inputEditText)
    EditText inputEditText;
    @BindView(R.id.notifySwitchCompat)
    SwitchCompat notifySwitchCompat;
    @BindView(R.id.notificationTimeTextView)
    TextView notificationTimeTextView;
    @BindView(R.id.divider)
    View divider;

    /**
     * Replaced on every bind; the listeners read it when they fire, so edits always go to the
     * model shown now.
     */
    private DailyVerse model;
    private final SelectAllListener selectAllListener;
    private final CompoundButton.OnCheckedChangeListener selectAllCheckedListener;
    private final CompoundButton.OnCheckedChangeListener notifyCheckedListener;

    public HeaderEditDailyVerseViewHolder(View itemView, SelectAllListener selectAllListener) {
        super(itemView);
        this.selectAllListener = selectAllListener;
        prepareSettingsTextViewsColor(selectAllTextView, selectCountTextView, inputEditText, notificationTimeTextView);
        divider.setBackgroundResource(Settings.getInstance().isDayMode() ? R.color.daily_verses_divider : R.color.divider_n);

        // Refers to the field, so a null listener turns select-all taps into no-ops.
        selectAllCheckedListener = (buttonView, isChecked) -> {
            if (this.selectAllListener != null) this.selectAllListener.onSelectAll(isChecked);
        };
        // Turning the reminder on asks for its time first
        notifyCheckedListener = (buttonView, isChecked) -> {
            // Switching on changes nothing in the model until the dialog answers; switching off
            // clears the reminder at once. With no model bound, the switch keeps whatever state
            // the user gave it.
            if (isChecked) {
                showNotifyDialog();
            } else if (model != null) {
                model.setNotify(false);
                updateNotifyViews();
            }
        };
        selectAllCheckBox.setOnCheckedChangeListener(selectAllCheckedListener);
        notifySwitchCompat.setOnCheckedChangeListener(notifyCheckedListener);
        notificationTimeTextView.setOnClickListener(v -> showNotifyDialog());
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every keystroke and also when updateView sets the text, which writes the
                // same title back.
                if (model != null) model.setTitle(s.toString());
            }
        });
    }

    @Override
    public void updateView(Object object) {
        model = (DailyVerse) object;
        if (model == null) return;
        // A null title shows as an empty field.
        String title = model.getTitle() == null ? "" : model.getTitle();
        // Rebinding with the same text would move the cursor
        if (!title.equals(inputEditText.getText().toString())) inputEditText.setText(title);
        updateNotifyViews();
    }

    public void updateSelectState(int selectedCount, int allCount) {
        // Fills the resource's two placeholders, e.g. 3 selected of 10 books.
        selectCountTextView.setText(itemView.getContext().getString(R.string.daily_verse_select_count, selectedCount, allCount));
        // Detached so the programmatic check does not call onSelectAll and select or clear every
        // book. With allCount 0 the box is never checked, even though 0 equals 0.
        selectAllCheckBox.setOnCheckedChangeListener(null);
        selectAllCheckBox.setChecked(allCount > 0 && selectedCount == allCount);
        selectAllCheckBox.setOnCheckedChangeListener(selectAllCheckedListener);
    }

    private void updateNotifyViews() {
        // Detached so that showing a saved reminder does not reopen the time dialog.
        notifySwitchCompat.setOnCheckedChangeListener(null);
        notifySwitchCompat.setChecked(model.isNotifyField());
        notifySwitchCompat.setOnCheckedChangeListener(notifyCheckedListener);
        // INVISIBLE keeps the time's space, so the row layout does not jump when the reminder is
        // toggled.
        notificationTimeTextView.setVisibility(model.isNotifyField() ? View.VISIBLE : View.INVISIBLE);
        // the time is milliseconds from midnight
        DateFormat format = android.text.format.DateFormat.getTimeFormat(itemView.getContext());
        // In UTC a stored 30600000 ms formats as 8:30 (8.5 hours) in every time zone, where local
        // time would shift it by the zone offset.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        notificationTimeTextView.setText(format.format(new Date(model.getNotifyTime())));
    }

    private void showNotifyDialog() {
        if (model == null) return;
        // An unsaved model has no id yet, so 0 is sent instead.
        NotifyModel notifyModel = new NotifyModel(model.getId() == null ? 0 : model.getId(), model.isNotifyField(), model.getNotifyTime());
        NotifyDialog.show(itemView.getContext(), notifyModel, new NotifyDialog.NotifyTimeListener() {
            @Override
            public void selectNotifyTime(NotifyModel result) {
                // The dialog's answer goes into the model first, and the views are then redrawn
                // from it.
                model.setNotify(result.isNotify());
                model.setNotify_time(result.getNotifyTime());
                updateNotifyViews();
            }

            @Override
            public void cancelNotifyDialog() {
                // Redrawing from the model turns a switch that was flipped on and then cancelled
                // back off.
                updateNotifyViews();
            }
        });
    }

    public interface SelectAllListener {
        void onSelectAll(boolean selected);
    }
}
