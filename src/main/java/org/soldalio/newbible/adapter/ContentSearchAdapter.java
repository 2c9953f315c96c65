/*
 * Feeds the rows of a cursor into a list of search suggestions. Each row's TITLE column becomes
 * the text of one inflated item view, styled for day or night mode when it is bound. The cursor
 * must carry a TITLE column and an _id column. getItemId and getItemText read these by name for a
 * position, and return -1 or an empty string when the adapter has no row there.
 */
package org.soldalio.newbible.adapter;

import amplified.bible.version.R;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class ContentSearchAdapter extends CursorAdapter {


    public ContentSearchAdapter(Context context, Cursor cursor) {
        // Flags 0 turn off both auto-requery and the content observer, so the list changes only
        // when the owner swaps or changes the cursor.
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cur, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the list attaches
        // the view itself.
        return LayoutInflater.from(context).inflate(R.layout.item_toolbar_search, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cur) {
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(cur.getString(cur.getColumnIndex("TITLE")));

        // Day mode is read on every bind, not once, because views are recycled and a reused view
        // must be restyled for the current mode.
        boolean isDayMode = Settings.getInstance().isDayMode();

        View itemBackground = view.findViewById(R.id.itemBackground);
        itemBackground.setBackgroundResource(isDayMode ? R.drawable.common_note_item_bg: R.drawable.last_item_bg_n);
        ColorUtil.getInstance().setTextColor(titleTextView, isDayMode ? R.color.content_button_text : R.color.content_button_text_last);


    }

    @Override
    public long getItemId(int position) {
        // getItem gives the cursor moved to this position, or null when the adapter has no valid
        // cursor.
        Cursor row = (Cursor) getItem(position);
        if (row == null) {
            return -1;
        }
        return row.getLong(row.getColumnIndex("_id"));
    }

    public String getItemText(int position) {
        Cursor row = (Cursor) getItem(position);
        if (row == null) {
            return "";
        }
        return row.getString(row.getColumnIndex("TITLE"));
    }




}
