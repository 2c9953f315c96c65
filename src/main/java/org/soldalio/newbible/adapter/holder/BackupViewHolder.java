/*
 * Shows one backup file in a list row with its name and a human-readable size. A tap on the share
 * icon and a long press on the row go to a BackupActionListener as share and delete requests.
 * Colours for the divider, share icon and texts are chosen once in the constructor from the
 * day-mode setting, and updateView does not restyle them.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import java.io.File;

import org.soldalio.newbible.adapter.recycler.BackupAdapter;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.service.backup.ExportImportService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class BackupViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder{

    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.sizeTextView)
    TextView sizeTextView;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.shareView)
    View shareView;

    private BackupAdapter.BackupActionListener backupActionListener;

    public BackupViewHolder(View view, BackupAdapter.BackupActionListener backupActionListener) {
        super(view);
        this.backupActionListener = backupActionListener;
        // initActions runs right after super(view) and uses the bound view fields, so they must
        // already be bound when the base constructor returns.
        initActions();
    }


    private void initActions() {
        boolean isDayMode = Settings.getInstance().isDayMode();
        int colorId = isDayMode ? R.color.backup_divider : R.color.backup_divider_n;

        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), colorId));

        ColorUtil.prepareIconModeColor(shareView);
        prepareSettingsTextViewsColor(titleTextView, sizeTextView);

        // The position is read at tap time, not at bind time, so it follows moves in the list.
        // RecyclerView gives NO_POSITION (-1) while the item is being removed.
        shareView.setOnClickListener(v -> backupActionListener.onShare(getAdapterPosition()));

        itemView.setOnLongClickListener(v -> {
            backupActionListener.onDelete(getAdapterPosition());
            // Returning true consumes the long press, so no click fires after it.
            return true;
        });
    }

    @Override
    public void updateView(Object o) {
        // The item must be a File; any other type fails with a ClassCastException.
        File file = (File) o;

        titleTextView.setText(file.getName());

        sizeTextView.setText(ExportImportService.readableFileSize(file.length()));
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }
}
