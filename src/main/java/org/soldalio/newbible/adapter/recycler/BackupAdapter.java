/*
 * Lists backup files, one row layout for all of them. The row click goes through the base
 * adapter's listener, and each holder gets the share and delete listener.
 */
package org.soldalio.newbible.adapter.recycler;

import amplified.bible.version.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.BackupViewHolder;

/**
 * Backup files; a row tap goes to the click listener, share and delete to the action listener.
 */
public class BackupAdapter extends BaseRecyclerViewAdapter<BackupViewHolder> {

    private List<File> models;
    private BackupActionListener actionListener;

    public BackupAdapter(List<File> models, OnItemClickListener clickListener, BackupActionListener actionListener) {
        super(clickListener);
        // A null list becomes an empty one, so the count and lookups work without checks.
        this.models = models == null ? new ArrayList<>() : models;
        this.actionListener = actionListener;
    }

    @Override
    protected BackupViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Every holder receives the same action listener.
        return new BackupViewHolder(v, actionListener);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id serves as the view type, and doCreateViewHolder inflates it directly.
        return R.layout.item_backup;
    }

    @Override
    public File getModel(int position) {
        // Positions outside the list give null.
        return position >= 0 && position < models.size() ? models.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public interface BackupActionListener {
        void onShare(int position);

        void onDelete(int position);
    }
}
