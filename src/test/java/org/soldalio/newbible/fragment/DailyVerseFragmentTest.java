/*
 * Drives the daily verse screens through MainActivity against the sample database, using AppHost
 * for drawer navigation, clicks and waiting. The first test uses each row action on the two sample
 * sets: share, copy, renew, delete, and opening the verse in the reader. The second runs the
 * editor through its checks for an empty title and an empty book selection, saves a set with a 9
 * o'clock reminder, and edits that set again. The third saves sets directly, starts a new process
 * whose first screen schedules the reminders, fires every alarm, and follows the verse
 * notification and the notification for days without use.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.newbible.AppHost;
import org.soldalio.newbible.activity.LaunchActivity;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.adapter.recycler.DailyVerseAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.notifications.work.NotificationWorker;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;

import amplified.bible.version.R;

/**
 * Daily verse sets: the list and its row actions, the editor, and the reminders with their deep
 * links.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyVerseFragmentTest {

    /**
     * Waits for the top fragment's list to have an adapter and laid-out rows before it is used.
     */
    private static RecyclerView list(MainActivity activity) {
        RecyclerView recyclerView = AppHost.top(activity).getView().findViewById(R.id.recyclerView);
        AppHost.until(() -> recyclerView.getAdapter() != null && recyclerView.getChildCount() > 0);
        return recyclerView;
    }

    private static View row(RecyclerView list, int position, int viewId) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    /**
     * Clicks the checkbox and then runs the app for 300 ms so the change reaches the adapter.
     */
    private static void toggle(View checkBox) {
        checkBox.performClick();
        AppHost.run(300);
    }

    /**
     * Fails at once if no dialog is showing, instead of handing back a dialog that was closed
     * earlier.
     */
    private static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    /**
     * Robolectric's shadow of the alarm service, for reading and firing scheduled alarms.
     */
    private static ShadowAlarmManager alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void verseSetsAreSharedCopiedRenewedDeletedAndReadInTheReader() {
        MainActivity activity = AppHost.start();
        assertTrue(AppHost.openFromDrawer(activity, R.id.menuDailyVerseView) instanceof DailyVerseFragment);
        RecyclerView list = list(activity);
        DailyVerseAdapter adapter = (DailyVerseAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        DailyVerse first = adapter.getModel(0);
        assertEquals("Verse of the day", ((TextView) row(list, 0, R.id.titleTextView)).getText().toString());
        // The set's text is HTML; the row, the share text and the clipboard all use its plain
        // form.
        String plain = SpannedUtil.fromHtml(first.getText()).toString();
        assertEquals(plain, ((TextView) row(list, 0, R.id.textTextView)).getText().toString());
        // The reference has the form "Book chapter:verse".
        assertTrue(first.getChapter().matches("\\w+ \\d+:\\d+"));

        AppHost.click(row(list, 0, R.id.shareView));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text is the app name, a space, the reference, a line break, then the plain
        // verse.
        assertEquals(activity.getString(R.string.app_name) + " " + first.getChapter() + "\n" + plain,
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        AppHost.click(row(list, 0, R.id.copyView));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text has no app name: the reference, a line break, then the plain verse.
        assertEquals(first.getChapter() + "\n" + plain, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copied), ShadowToast.getTextOfLatestToast());

        DailyVerse psalms = adapter.getModel(1);
        // Renewing swaps row 1's model for a new object with the same title, a verse from Psalms
        // again, and a later update date.
        AppHost.click(row(list, 1, R.id.updateView));
        DailyVerse renewed = adapter.getModel(1);
        assertNotSame(psalms, renewed);
        assertEquals("From the Psalms", renewed.getTitle());
        assertTrue(renewed.getChapter().startsWith("Psalms "));
        assertTrue(renewed.getDate_of_update() > psalms.getDate_of_update());

        AppHost.click(row(list, 1, R.id.deleteView));
        AlertDialog confirm = dialog();
        assertEquals(activity.getString(R.string.daily_verse_delete_text),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        AppHost.click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        // Deleting after confirming removes the set from the list and from the database.
        assertEquals(1, adapter.getItemCount());
        assertEquals(1, DaoServiceFactory.getInstance().getService(DailyVerseDBService.class).readAll().size());

        // the verse opens in the reader at its page; back returns to the list
        AppHost.click(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(AppHost.top(activity) instanceof PagesFragment);
        // Opening a set moves the reader to the position of its verse's chapter in ChapterCache,
        // which is kept as the last page.
        Text verse = DaoServiceFactory.getInstance().getService(TextDBService.class).readById(first.getVerse_id());
        assertEquals(ChapterCache.getInstance().getPosition(verse.getChapter_id(), verse.getChapter_num()),
                Settings.getInstance().getLastPage());
        activity.onBackPressed();
        AppHost.run(500);
        assertTrue(AppHost.top(activity) instanceof DailyVerseFragment);
    }

    @Test
    public void editorRefusesASetWithoutTitleOrBookAndSavesItsReminder() {
        MainActivity activity = AppHost.start();
        AppHost.openFromDrawer(activity, R.id.menuDailyVerseView);
        // The second test adds a new set, which opens the editor.
        AppHost.click(AppHost.top(activity).getView().findViewById(R.id.addButton));
        assertTrue(AppHost.top(activity) instanceof EditDailyVerseFragment);
        RecyclerView editor = list(activity);
        View save = AppHost.top(activity).getView().findViewById(R.id.saveButton);
        EditText title = (EditText) row(editor, 0, R.id.inputEditText);
        assertEquals(activity.getString(R.string.daily_verse), title.getText().toString());

        // A title of spaces only is refused with the input error toast.
        title.setText(" ");
        AppHost.click(save);
        assertEquals(activity.getString(R.string.daily_verse_input_error), ShadowToast.getTextOfLatestToast());
        title.setText("Evening");
        // Unchecking select-all leaves no book, so saving is refused again and the editor stays
        // open.
        toggle(row(editor, 0, R.id.selectAllCheckBox));
        AppHost.click(save);
        assertEquals(activity.getString(R.string.daily_verse_empty_select), ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.top(activity) instanceof EditDailyVerseFragment);

        // Genesis, Matthew, Exodus, John, Psalms: the OT and NT columns side by side
        assertEquals("Psalms", ((TextView) row(editor, 5, R.id.titleTextView)).getText().toString());
        toggle(row(editor, 5, R.id.selectedCheckBox));
        ((CompoundButton) row(editor, 0, R.id.notifySwitchCompat)).setChecked(true);
        AppHost.run(300);
        AppHost.click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(View.VISIBLE, row(editor, 0, R.id.notificationTimeTextView).getVisibility());
        AppHost.click(save);

        assertTrue(AppHost.top(activity) instanceof DailyVerseFragment);
        RecyclerView list = list(activity);
        // After saving, the list holds the new set at position 0 with three rows in all.
        AppHost.until(() -> list.getAdapter().getItemCount() == 3);
        DailyVerse saved = ((DailyVerseAdapter) list.getAdapter()).getModel(0);
        assertEquals("Evening", saved.getTitle());
        // Only Psalms is chosen, saved as book id 3.
        assertEquals(new HashSet<>(Arrays.asList(3L)), saved.getChapters());
        assertTrue(saved.getChapter().startsWith("Psalms "));
        // The saved reminder's alarm carries the type "VERSE", the set's id and the time of nine
        // hours.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(activity).getNextScheduledAlarm();
        Intent armed = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("VERSE", armed.getStringExtra(NotificationWorker.EXTRA_TYPE));
        assertEquals(saved.getId().longValue(), armed.getLongExtra(NotificationWorker.EXTRA_ID, 0));
        assertEquals(TimeUnit.HOURS.toMillis(9), armed.getLongExtra(NotificationWorker.EXTRA_TIME, 0));

        // editing keeps the set and its books
        AppHost.click(row(list, 0, R.id.editView));
        RecyclerView edit = list(activity);
        ((EditText) row(edit, 0, R.id.inputEditText)).setText("Night");
        // Reopening the set shows Psalms still selected.
        assertTrue(((CompoundButton) row(edit, 5, R.id.selectedCheckBox)).isChecked());
        AppHost.click(AppHost.top(activity).getView().findViewById(R.id.saveButton));
        RecyclerView after = list(activity);
        AppHost.until(() -> "Night".equals(((DailyVerseAdapter) after.getAdapter()).getModel(0).getTitle()));
        // Saving an edit keeps three rows, so the set was updated in place, not added.
        assertEquals(3, after.getAdapter().getItemCount());
    }

    /**
     * The set's reminder shows its verse and opens the list at that set, an id over 127 too; the
     * reminder after days without use opens the app from its launcher screen.
     */
    @Test
    public void remindersShowTheirNotificationsAndOpenTheApp() {
        // The third test saves the sets through the service, without the UI.
        DailyVerseDBService service = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        ChapterCache.getInstance().getByPagePosition(0);
        // Three sets for book 1, with no reminder, added after the two sample sets.
        for (String title : new String[]{"One", "Two", "Three"}) {
            service.saveModel(service.createModel(new HashSet<>(Arrays.asList(1L)), title, false, 0));
        }
        // A set with a 10 p.m. reminder gets id 200, so a notification is checked for an id over
        // 127.
        DailyVerse late = service.createModel(new HashSet<>(Arrays.asList(5L)), "Late", true, TimeUnit.HOURS.toMillis(22));
        late.setId(200L);
        late.setOrder_val(3);
        late.setDate_of_update(System.currentTimeMillis());
        service.save(late);

        // a new process, whose first screen arms the reminders
        Settings.getInstance().setShowSplash(true);
        MainActivity activity = AppHost.start();
        // Waits until the new process has scheduled the alarm for set 200.
        ShadowAlarmManager alarms = alarms(activity);
        AppHost.until(() -> alarms.getScheduledAlarms().stream().anyMatch(alarm ->
                shadowOf(alarm.operation).getSavedIntent().getLongExtra(NotificationWorker.EXTRA_ID, 0) == 200));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every scheduled alarm is fired, which posts both the verse notification 11200 and
        // notification 15000.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) alarms.fireAlarm(alarm);
        AppHost.until(() -> shadowOf(manager).getNotification(11200) != null && shadowOf(manager).getNotification(15000) != null);

        Notification verse = shadowOf(manager).getNotification(11200);
        // The expected text is set 200's verse in plain form, read from the database by its verse
        // id.
        String text = SpannedUtil.fromHtml(DaoServiceFactory.getInstance().getService(TextDBService.class)
                .readById(service.readById(200).getVerse_id()).getText()).toString();
        assertEquals(activity.getString(R.string.daily_verse_update_verse, text),
                verse.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the verse notification starts the app on the daily verse list.
        MainActivity opened = AppHost.start(shadowOf(verse.contentIntent).getSavedIntent()).get();
        assertTrue(AppHost.top(opened) instanceof DailyVerseFragment);
        RecyclerView list = list(opened);
        DailyVerseAdapter adapter = (DailyVerseAdapter) list.getAdapter();
        // Set 200 is the sixth set, at position 5, and the list scrolls until that row is the last
        // one visible.
        assertEquals(200L, adapter.getModel(5).getId().longValue());
        AppHost.until(() -> ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() == 5);

        // Notification 15000 opens LaunchActivity, which starts MainActivity after running for a
        // second.
        Intent nonUsage = shadowOf(shadowOf(manager).getNotification(15000).contentIntent).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), nonUsage.getComponent().getClassName());
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, nonUsage).setup().get();
        AppHost.run(1000);
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }
}
