/*
 * Lists folders in a spinner, showing the same title in the closed view and in the drop-down. The
 * folder whose local id is 0 is labelled with a localized default title. It also maps a server
 * folder id back to a spinner position.
 */
package org.soldalio.newbible.adapter.spinner;

import amplified.bible.version.R;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.soldalio.newbible.dao.model.Folder;

public class FolderSpinnerAdapter extends BaseSpinnerAdapter<Folder> {

    public FolderSpinnerAdapter(Context context, List<Folder> objects) {
        super(context, objects, R.layout.item_folder_spinner_view);
    }

    @Override
    protected void onBindView(int position, View view) {
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(getTitle(position));
    }

    @Override
    protected void onBindDropDownView(int position, View view) {
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(getTitle(position));
    }

    /**
     * A folder with local id 0 shows the default_folder_title string instead of its stored title.
     */
    private String getTitle(int position) {

        Folder folder = getItem(position);

        return folder.getId() != 0 ? folder.getTitle() : getContext().getResources().getString(R.string.default_folder_title);
    }

    /**
     * Compares server ids, not local ids, and returns the first matching index. When folderId is
     * zero or negative, or nothing matches, the caller's position comes back. For example,
     * folderId 0 with position 2 returns 2 without scanning.
     */
    public int getPositionById(long folderId, int position) {

        if (folderId <= 0) {
            return position;
        }

        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getServer_id() == folderId) {
                return i;
            }
        }

        return position;
    }
}
