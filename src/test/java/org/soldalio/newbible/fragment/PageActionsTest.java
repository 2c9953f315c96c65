/*
 * Drives the running app's reading page under Robolectric by tapping verse rows, panel buttons and
 * dialog views. It checks each result in three places: the rows drawn on screen, the records read
 * back through the DB services, and the Settings singleton. The helpers share the root, list and
 * panel fields that open sets, so open must run for the current activity before row, tap, mark,
 * colour or selectable is used. Several tests restart or reopen the activity to check that marks
 * survive. Pixel checks draw views into bitmaps and look for a given colour, which needs native
 * graphics to give real colours and text widths.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.newbible.AppHost;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.MarkerSpanTextView;

import java.lang.reflect.Field;
import java.util.List;

import amplified.bible.version.R;

/**
 * Verse marks on the reading page: selecting verses, the action panel, the part-of-verse dialog,
 * notes, folders, copy and share. Genesis 1 opens first: a heading, then verses 1-5 (text ids 2-6,
 * list positions 1-5).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageActionsTest {

    /**
     * These fields hold the views of the page on screen and are replaced by each call to open;
     * they are stale after the activity that owned them is destroyed.
     */
    private View root;
    private RecyclerView list;
    private ViewGroup panel;

    /** Waits for the page on screen to show its verses and build its action panel. */
    private void open(MainActivity activity) {
        // The page is looked up by the last page stored in Settings, so the page under test is
        // whichever page was read last.
        root = AppHost.page(activity, Settings.getInstance().getLastPage()).getView();
        list = root.findViewById(R.id.pageRecyclerView);
        panel = root.findViewById(R.id.panel);
        // The action views that later helpers find by id exist only once the panel has children,
        // so this wait comes before any panel lookup.
        AppHost.until(() -> panel.getChildCount() > 0);
    }

    private View row(int position) {
        // A row that is off screen has no view holder; scrolling to it and letting 100 ms run lays
        // it out so that the second lookup can find it.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            AppHost.run(100);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private MarkerSpanTextView verse(int position) {
        return row(position).findViewById(R.id.textTextView);
    }

    private void tap(int position) {
        // The tap goes to the row's clickable background container, not to the text view.
        AppHost.click(row(position).findViewById(R.id.clickableBgContainer));
    }

    /** Taps the verses, opens the full panel and taps the action. */
    private void mark(int actionId, int... positions) {
        // Each tap toggles that verse's selection, so a position passed twice would be unselected
        // again before the action runs.
        for (int position : positions) tap(position);
        AppHost.click(panel.findViewById(R.id.actionButton));
        AppHost.click(panel.findViewById(actionId));
    }

    private View colour(int ordinal) {
        // Ordinals 0 to 4 are the children of the first colour row and 5 to 9 those of the second;
        // for example, ordinal 7 gives child 2 of colorPanel2View.
        ViewGroup colours = panel.findViewById(ordinal < 5 ? R.id.colorPanelView : R.id.colorPanel2View);
        return colours.getChildAt(ordinal % 5);
    }

    private static Text text(long id) {
        return DaoServiceFactory.getInstance().getService(TextDBService.class).readById(id);
    }

    private static List<TextSpan> spans() {
        return DaoServiceFactory.getInstance().getService(TextSpanDBService.class).readAll();
    }

    private static AlertDialog dialog() {
        // The cast holds only while the newest dialog is an AlertDialog, and each call returns the
        // newest one, so a dialog opened from another becomes the result from then on.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens the part-of-verse dialog for the verse. */
    private MarkerSpanTextView selectable(int position) {
        tap(position);
        // After a part-of-verse action the page takes a tap on a verse 700 ms later.
        AppHost.run(700);
        AppHost.click(panel.findViewById(R.id.actionButton));
        AppHost.click(panel.findViewById(R.id.selectableView));
        // The dialog has its own copy of the verse text; selections are made on this view and
        // decide what the dialog offers.
        MarkerSpanTextView view = dialog().findViewById(R.id.textTextView);
        view.requestFocus();
        return view;
    }

    /** Drag-selects (start < end) or taps (start == end) characters of the shown text. */
    private static void select(TextView view, int start, int end) {
        // The selection is set directly on the Spannable instead of through touch events, and the
        // 300 ms that follow let the view react to the change.
        Selection.setSelection((Spannable) view.getText(), start, end);
        AppHost.run(300);
    }

    private static Bitmap draw(View view) {
        // The bitmap takes the view's laid-out size, so the view must already be measured;
        // createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Leftmost and rightmost x of the pixels drawn in that colour (over a transparent row). */
    private static int[] span(Bitmap bitmap, int rgb) {
        // The range starts empty, with the minimum at MAX_VALUE and the maximum at -1, so when no
        // pixel matches, range[1] is below range[0] and any check of band[1] > band[0] fails.
        int[] range = {Integer.MAX_VALUE, -1};
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int p = bitmap.getPixel(x, y);
                // Transparent pixels are skipped, and each channel may differ by up to 3; for
                // example, a pixel of red 0xAE, green 0xC0 and blue 0xC5 matches 0xB0BEC5.
                if (Color.alpha(p) > 0 && Math.abs(Color.red(p) - Color.red(rgb)) < 4
                        && Math.abs(Color.green(p) - Color.green(rgb)) < 4 && Math.abs(Color.blue(p) - Color.blue(rgb)) < 4) {
                    range[0] = Math.min(range[0], x);
                    range[1] = Math.max(range[1], x);
                }
            }
        }
        return range;
    }

    @Test
    public void tappedVersesAreMarkedDrawnAndStillMarkedAfterRestart() throws Exception {
        // The controller is kept so that this first activity can later be finished and taken
        // through pause, stop and destroy.
        ActivityController<MainActivity> first = AppHost.start(AppHost.launch());
        open(first.get());

        // Each of the ten colours of both rows highlights verse 1 with its own colour.
        for (int ordinal = 0; ordinal < 10; ordinal++) {
            tap(1);
            assertEquals(View.VISIBLE, root.findViewById(R.id.bottomPanel).getVisibility());
            AppHost.click(panel.findViewById(R.id.actionButton));
            assertEquals(View.VISIBLE, root.findViewById(R.id.actionPanelBackground).getVisibility());
            AppHost.click(colour(ordinal));
            // The stored highlight is the ordinal, so after the loop verse 1 (text id 2) holds 9,
            // the last colour chosen.
            assertEquals(ordinal, (int) text(2).getHighlight());
        }
        // Choosing a colour closes the panel.
        assertFalse(panel.isShown());
        // The second tap unselects verse 1, so nothing is selected and the panel stays hidden.
        tap(1);
        tap(1);
        assertFalse(panel.isShown());
        // Verses 2 and 3 are text ids 3 and 4. Verse 4 (id 5) keeps its bookmark, while verse 5
        // (id 6) is bookmarked and then turned off through offView.
        mark(R.id.underlineView, 2, 3);
        mark(R.id.bookmarkView, 4);
        mark(R.id.bookmarkView, 5);
        mark(R.id.offView, 5);
        assertTrue(text(3).isUnderline() && text(4).isUnderline() && text(5).isBookmark());
        assertFalse(text(6).isBookmark());

        // The panel leaves the list when the page goes (PanelViewScroller.clearOnScrollListener).
        Field field = org.soldalio.newbible.view.actionpanel.PanelViewScroller.class.getDeclaredField("onScrollListener");
        field.setAccessible(true);
        Object panelListener = field.get(panel);
        field = RecyclerView.class.getDeclaredField("mScrollListeners");
        field.setAccessible(true);
        // The same list reference is checked again after destroy.
        List<?> listeners = (List<?>) field.get(list);
        assertTrue(listeners.contains(panelListener));

        // The first activity is finished and driven through its whole teardown before the listener
        // is checked again.
        first.get().finish();
        first.pause().stop().destroy();
        assertFalse(listeners.contains(panelListener));

        // A second activity reads the same stored data, and open returns to the last page.
        open(AppHost.start());
        // 0xB0BEC5 is checked as the colour of ordinal 9, the last one set in the loop; a band
        // more than one pixel wide shows that it was drawn behind the text.
        int[] band = span(draw(verse(1)), 0xB0BEC5);
        assertTrue("colour 10 drawn behind verse 1", band[1] > band[0]);
        Spanned shown = (Spanned) verse(2).getText();
        // Exactly one underline span must appear on verse 2 after the restart.
        assertEquals(1, shown.getSpans(0, shown.length(), UnderlineSpan.class).length);
        assertEquals(View.VISIBLE, row(4).findViewById(R.id.bookmarkView).getVisibility());
        assertEquals(View.GONE, row(5).findViewById(R.id.bookmarkView).getVisibility());
        // The bookmark made without choosing a folder is listed under Favorites, and the
        // unbookmarked verse 5 shows no folder row.
        assertEquals("Favorites", ((TextView) row(4).findViewById(R.id.foldersTextView)).getText().toString());
        assertEquals(View.GONE, row(5).findViewById(R.id.foldersView).getVisibility());
    }

    @Test
    public void partOfVerseIsMarkedAndATapOnItOffersRemovalOrItsNote() {
        open(AppHost.start());

        // "1 In the first..." : characters 5..12 of the shown text are 3..10 of the verse.
        MarkerSpanTextView shown = selectable(1);
        select(shown, 5, 12);
        // The positive button confirms the part-of-verse selection and returns to the panel, where
        // colour(3) then stores a span record instead of a whole-verse highlight.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run(300);
        AppHost.click(colour(3));
        TextSpan span = spans().get(0);
        assertEquals(2, (long) span.getText_id());
        assertEquals(3, (int) span.getStart_position());
        assertEquals(10, (int) span.getEnd_position());
        // Ordinal 3 is stored with the type string COLOR_4, one higher, and the whole-verse
        // highlight flag stays off.
        assertEquals("COLOR_4", span.getType_str());
        assertFalse(text(2).isHighlight());

        MarkerSpanTextView page = verse(1);
        Paint paint = page.getPaint();
        // 0xF48FB1 is checked as the colour of ordinal 3 on the page's own verse view.
        int[] band = span(draw(page), 0xF48FB1);
        assertTrue(band[1] > band[0]);
        // The band must lie between the widths of "1 In" and "1 In the fi", with 4 and 8 pixels of
        // slack, which brackets the selected characters of the shown text.
        assertTrue(band[0] >= paint.measureText("1 In") - 4);
        assertTrue(band[1] <= paint.measureText("1 In the fi") + 8);

        // A tap on the last character of the range (the verse number shifts it by 2).
        shown = selectable(1);
        select(shown, 12, 12);
        // A collapsed selection inside a stored span shows the removal row.
        View remove = dialog().findViewById(R.id.removeSpanViewPanel);
        assertEquals(View.VISIBLE, remove.getVisibility());
        assertEquals("Remove highlight", ((TextView) dialog().findViewById(R.id.removeSpanTextView)).getText().toString());
        // Removing deletes the span record itself.
        AppHost.click(dialog().findViewById(R.id.removeSpanView));
        assertTrue(spans().isEmpty());

        // The negative button closes the select dialog before the next one is opened.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Shown characters 6 to 11 become verse characters 4 to 9; only the start, 4, is checked
        // below.
        select(selectable(1), 6, 11);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run(300);
        // noteView in the panel opens a note dialog, and its text is saved as a span of type NOTE
        // over the selected range.
        AppHost.click(panel.findViewById(R.id.noteView));
        ((EditText) dialog().findViewById(R.id.noteEditText)).setText("first light");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run(500);
        span = spans().get(0);
        assertEquals("NOTE", span.getType_str());
        assertEquals(4, (int) span.getStart_position());
        assertEquals("first light", span.getText());
        Spanned shownNote = (Spanned) verse(1).getText();
        // The note is marked in the page text by a single image span.
        assertEquals(1, shownNote.getSpans(0, shownNote.length(), ImageSpan.class).length);

        // A tap on the note's range opens the note itself.
        AlertDialog selectDialog = dialog();
        // Shown character 8 is verse character 6, which falls inside the note's range, so the tap
        // opens the note dialog rather than a removal row.
        select(selectable(1), 8, 8);
        assertFalse(selectDialog.isShowing());
        EditText note = dialog().findViewById(R.id.noteEditText);
        assertEquals("first light", note.getText().toString());
        note.setText("first light of day");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run(500);
        // Saving the edited text updates the existing span rather than adding a second one.
        assertEquals("first light of day", spans().get(0).getText());
    }

    @Test
    public void noteOnAVerseIsAddedEditedAndDeletedAndKeepsItsFolder() {
        open(AppHost.start());
        // The note is made on verse 2, which is text id 3.
        mark(R.id.noteView, 2);
        ((EditText) dialog().findViewById(R.id.noteEditText)).setText("A note on the land");
        // A new folder is created from inside the note dialog before the note is saved.
        AppHost.click(dialog().findViewById(R.id.addFolderView));
        ((EditText) dialog().findViewById(R.id.newFolderEditText)).setText("Mornings");
        AppHost.click(dialog().findViewById(R.id.saveFolderView));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run(500);
        List<Folder> folders = DaoServiceFactory.getInstance().getService(FolderDBService.class).readAll();
        // Index 1 is the folder just made, after the Favorites folder already present; the note
        // stores that folder's server id, not its local id.
        long mornings = folders.get(1).getServer_id();
        assertEquals("Mornings", folders.get(1).getTitle());
        assertEquals("A note on the land", text(3).getNote());
        assertEquals(mornings, (long) text(3).getNote_folder_id());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.noteView).getVisibility());
        assertEquals("Mornings", ((TextView) row(2).findViewById(R.id.foldersTextView)).getText().toString());

        // The note under the verse opens it again, in its own folder.
        AppHost.click(row(2).findViewById(R.id.noteTextView));
        // The folder spinner reopens at position 1, the same index as the note's folder in the
        // folder list.
        assertEquals(1, ((Spinner) dialog().findViewById(R.id.folderSpinner)).getSelectedItemPosition());
        ((EditText) dialog().findViewById(R.id.noteEditText)).setText("The land and the sea");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run(500);
        assertEquals("The land and the sea", text(3).getNote());
        assertEquals(mornings, (long) text(3).getNote_folder_id());
        assertEquals("The land and the sea", ((TextView) row(2).findViewById(R.id.noteTextView)).getText().toString());

        AppHost.click(row(2).findViewById(R.id.noteTextView));
        // The negative button on an existing note deletes it, which clears the note flag and hides
        // the row's note view.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.run(500);
        assertFalse(text(3).isNote());
        assertEquals(View.GONE, row(2).findViewById(R.id.noteView).getVisibility());
    }

    @Test
    public void versesAreFiledInAFolderChosenOrCreatedInThePanel() {
        open(AppHost.start());
        tap(3);
        AppHost.click(panel.findViewById(R.id.actionButton));
        // Opening the new-folder field relabels the cancel button as Save, so a click on
        // cancelView saves the folder.
        AppHost.click(panel.findViewById(R.id.addFolderView));
        TextView save = panel.findViewById(R.id.cancelTextView);
        assertEquals("Save", save.getText().toString());
        ((EditText) panel.findViewById(R.id.newFolderEditText)).setText("Creation");
        AppHost.click(panel.findViewById(R.id.cancelView));
        assertEquals("Creation", ((TextView) panel.findViewById(R.id.titleTextView)).getText().toString());
        // Saving makes the new folder the last folder in Settings, with an id above 0.
        long creation = Settings.getInstance().getLastFolder();
        assertTrue(creation > 0);
        // The bookmark on verse 3 (text id 4) is filed under the folder now shown in the panel
        // title.
        AppHost.click(panel.findViewById(R.id.bookmarkView));
        assertEquals(creation, (long) text(4).getBookmark_folder_id());
        assertEquals("Creation", ((TextView) row(3).findViewById(R.id.foldersTextView)).getText().toString());

        // The next panel starts in the last folder; the folder list picks another.
        tap(4);
        AppHost.click(panel.findViewById(R.id.actionButton));
        assertEquals("Creation", ((TextView) panel.findViewById(R.id.titleTextView)).getText().toString());
        // panelSpinner opens the panel's own folder list, with Favorites first and the new folder
        // second.
        AppHost.click(panel.findViewById(R.id.panelSpinner));
        ViewGroup folders = panel.findViewById(R.id.foldersSelectPanel);
        assertEquals("Favorites", ((TextView) folders.getChildAt(0).findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("Creation", ((TextView) folders.getChildAt(1).findViewById(R.id.titleTextView)).getText().toString());
        // Choosing Favorites closes the list and sets the last folder to 0, so the highlight on
        // verse 4 (text id 5) is filed with folder id 0.
        AppHost.click(folders.getChildAt(0));
        assertEquals(View.GONE, panel.findViewById(R.id.foldersSelectPanelContainer).getVisibility());
        AppHost.click(colour(0));
        assertEquals(0, (long) text(5).getHighlight_folder_id());
        assertEquals(0, Settings.getInstance().getLastFolder());
    }

    @Test
    public void selectedVersesAreCopiedAndShared() {
        MainActivity activity = AppHost.start();
        open(activity);
        // Verses 1, 2 and 4 are selected; the copied header joins 1 and 2 as the range 1-2 and
        // adds 4 after a comma.
        tap(1);
        tap(2);
        tap(4);
        AppHost.click(root.findViewById(R.id.copyView));
        String verses = "Genesis 1:1-2,4\n[1]In the first morning the light came over the quiet water."
                + "\n[2]The land rose from the sea, and green things grew along every path."
                + "\n[4]Birds filled the air, and fish filled the deep water.";
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(verses, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        AppHost.click(root.findViewById(R.id.shareView));
        // Share starts a chooser, and the SEND intent is carried inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the copied text with the prefix "Bible. ".
        assertEquals("Bible. " + verses, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareDialogsSendTheAppLink() {
        // Rated earlier, and this is the seventh start of a new process: the start offers to
        // share the app.
        Settings settings = Settings.getInstance();
        for (int i = 0; i < 6; i++) settings.incStartAppShareCount();
        settings.clearStartAppCountRateUs();
        // The start counters are set before the new process starts, so they are in place when the
        // start runs.
        AppHost.newProcess();
        MainActivity activity = AppHost.start();
        AlertDialog share = dialog();
        // The never option is present in the dialog shown at start.
        assertNotNull(share.findViewById(R.id.neverView));
        AppHost.click(share.findViewById(R.id.twitterView));
        // The Twitter option closes the dialog and starts a VIEW intent for a tweet URL.
        assertFalse(share.isShowing());
        Intent tweet = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        // The store link is built from the running package name.
        String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        assertTrue(tweet.getDataString().startsWith("https://twitter.com/intent/tweet?text="));
        assertTrue(tweet.getDataString().contains("&url=" + link + "&hashtags=Bible,"));
        // After a share the start-up share dialog is turned off in Settings.
        assertFalse(Settings.getInstance().isShowShareDialog());

        AppHost.openFromDrawer(activity, R.id.menuShareView);
        AlertDialog shareApp = dialog();
        AppHost.click(shareApp.findViewById(R.id.otherShareView));
        assertFalse(shareApp.isShowing());
        // The other-share option in the drawer's dialog sends a chooser whose inner intent carries
        // the invitation text followed by the link.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Read the Bible every day with this app " + link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Where the selection band of the verse's first line starts. */
    private static float bandStart(MarkerSpanTextView view) {
        // The one-element array lets the anonymous Canvas hand back a value; -1 means that no line
        // was drawn.
        float[] start = {-1};
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                // Only the first drawLine call sets the result, and later lines leave it as it is.
                if (start[0] < 0) start[0] = startX;
            }
        });
        return start[0];
    }

    @Test
    public void selectionBandStartsAfterTheVerseNumberWhenTheFontSizeChanges() {
        open(AppHost.start());
        // Each verse is selected and drawn once at the old size before the size changes.
        for (int position = 1; position <= 5; position++) {
            tap(position);
            bandStart(verse(position));
        }
        // The settings screen changes the size; the rows are bound again, in recycled views.
        Settings.getInstance().setSettingsFontSize(30);
        EventBus.getDefault().post(new SettingsChangeEvent());
        AppHost.run(300);
        for (int position = 1; position <= 5; position++) {
            MarkerSpanTextView view = verse(position);
            // The band must start at the line's left edge plus the width of the verse number and a
            // space, for example "3 " for verse 3, measured with the new paint and within half a
            // pixel.
            assertEquals(view.getLayout().getLineLeft(0) + view.getPaint().measureText(position + " "), bandStart(view), 0.5f);
        }
    }
}
