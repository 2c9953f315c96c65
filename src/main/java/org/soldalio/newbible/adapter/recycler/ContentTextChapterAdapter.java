/*
 * Shows chapter rows from a database Cursor, using each row's Position column as the model and
 * reading its Rank column when asked. The cursor comes in through setCursor. closeCursor closes it
 * but keeps the reference, so isCloseCursor checks for both a null cursor and a closed one.
 */
package org.soldalio.newbible.adapter.recycler;

import amplified.bible.version.R;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.soldalio.newbible.adapter.holder.ContentTextViewHolder;
import org.soldalio.newbible.dao.db.TextDao;

public class ContentTextChapterAdapter extends BaseRecyclerViewAdapter<ContentTextViewHolder> {
    private Cursor cursor;

    public ContentTextChapterAdapter(OnItemClickListener clickListener) {
        super(clickListener);
    }

    @Override
    protected ContentTextViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        //create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_content_sub_chapter, parent, false);

        return new ContentTextViewHolder(v);
    }

    @Override
    public Integer getModel(int position) {
        // A missing or closed cursor gives 0 without reading. Otherwise the shared cursor is moved
        // to the row, and getRank moves that same cursor.
        if (cursor == null || cursor.isClosed()) return 0;
        cursor.moveToPosition(position);
        return cursor.getInt(cursor.getColumnIndexOrThrow(TextDao.Properties.Position.name));
    }

    /**
     * Expects a cursor that has been set and is still open, because it checks for neither.
     */
    public int getRank(int position) {
        cursor.moveToPosition(position);
        return cursor.getInt(cursor.getColumnIndexOrThrow(TextDao.Properties.Rank.name));
    }

    @Override
    public int getItemCount() {
        if (cursor == null) return 0;
        return cursor.getCount();
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public void closeCursor() {
        if (cursor == null) return;
        cursor.close();
    }

    public boolean isCloseCursor() {
        return cursor == null || cursor.isClosed();
    }
}
