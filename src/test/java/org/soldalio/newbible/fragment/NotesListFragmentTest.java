/*
 * Walks the common notes screen from start to finish on a fresh app. Two notes are added through
 * the add button's dialog, one is edited by tapping it, the toolbar search narrows and then
 * restores the list, the list-type button switches to a grid, and a long press deletes a note
 * after a question. Every step reads the same RecyclerView, so each later count depends on the
 * notes made earlier.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.soldalio.newbible.fragment.FoldersListFragmentTest.row;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.AppHost;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.util.Settings;

import amplified.bible.version.R;

/**
 * The common notes list, opened from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesListFragmentTest {

    /** Fills the open note dialog and saves it. */
    private static void saveNote(String title, String text) {
        // Takes the most recent dialog, so it must follow the tap that opens a note dialog. Both
        // fields are overwritten before OK, which serves for new notes and for edits alike.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.<EditText>findViewById(R.id.titleEditText).setText(title);
        dialog.<EditText>findViewById(R.id.textEditText).setText(text);
        AppHost.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        AppHost.run(500);
    }

    @Test
    public void createsEditsFiltersTogglesAndDeletesNotes() {
        MainActivity activity = AppHost.start();
        Fragment notes = AppHost.openFromDrawer(activity, R.id.menuCommonNotesView);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.common_notes_title), toolbar.getTitle());
        RecyclerView list = notes.getView().findViewById(R.id.recyclerView);

        AppHost.click(notes.getView().findViewById(R.id.addButton));
        saveNote("Errands", "bread and lamp oil");
        // Waits for the first note's row before adding the second, so the later count of 2 covers
        // both notes.
        AppHost.until(() -> row(list, R.id.titleTextView, "Errands") != null);
        AppHost.click(notes.getView().findViewById(R.id.addButton));
        saveNote("Psalm", "sing in the morning");
        AppHost.until(() -> list.getChildCount() == 2);

        // a tap edits the note, and the list shows the change
        AppHost.click(row(list, R.id.titleTextView, "Errands").findViewById(R.id.commonBgView));
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The edit dialog opens filled with the note's current text.
        assertEquals("bread and lamp oil", edit.<EditText>findViewById(R.id.textEditText).getText().toString());
        saveNote("Errands", "bread, lamp oil and salt");
        AppHost.until(() -> row(list, R.id.textTextView, "bread, lamp oil and salt") != null);
        // Editing replaces the note's text instead of adding a note, so the count stays at 2.
        assertEquals(2, list.getChildCount());

        // the toolbar search filters the list
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        toolbar.getMenu().findItem(R.id.search).expandActionView();
        // "morning" appears only in the Psalm note's text, which leaves one row.
        search.setQuery("morning", false);
        AppHost.until(() -> list.getChildCount() == 1);
        assertNotNull(row(list, R.id.titleTextView, "Psalm"));
        search.setQuery("", false);
        toolbar.getMenu().findItem(R.id.search).collapseActionView();
        // Clearing the query and collapsing the search brings both notes back.
        AppHost.until(() -> list.getChildCount() == 2);

        // list or grid
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
        AppHost.click(toolbar.findViewById(R.id.listTypeButton));
        AppHost.run(1000);
        // The layout choice is stored in Settings; isCommonNotesList turning false goes with the
        // grid layout manager.
        assertFalse(Settings.getInstance().isCommonNotesList());
        assertTrue(list.getLayoutManager() instanceof StaggeredGridLayoutManager);
        // After the switch the button's icon carries a colour filter.
        assertNotNull(toolbar.getMenu().findItem(R.id.listTypeButton).getIcon().getColorFilter());

        // a long press asks, then deletes
        View psalm = row(list, R.id.titleTextView, "Psalm").findViewById(R.id.commonBgView);
        assertTrue(psalm.performLongClick());
        // The long press only opens a question; the note is deleted once OK is tapped, leaving one
        // row.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        AppHost.click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        AppHost.until(() -> list.getChildCount() == 1);
        assertNull(row(list, R.id.titleTextView, "Psalm"));
    }
}
