/*
 * Drives the drawer's Synchronization screen end to end through MainActivity: Google sign-in and
 * account change, a sync whose data is restored into a wiped install, account deletion (including
 * a failed one and one interrupted by closing the app), a remote database that cannot be parsed,
 * and the backup file list. Each test starts activities through start(), which records their
 * controllers so the After methods can tear them down. The remote data is read back from
 * firebase_database.json in the app's files directory. signIn and confirm stand in for the user at
 * the account picker and at confirmation dialogs, and AppHost helpers drive clicks and the waits
 * between steps.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.internal.zzg;
import com.google.firebase.auth.FirebaseAuth;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.newbible.AppHost;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.backup.ExportImportService;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.DataBaseOpenHelper;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.util.UserSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import amplified.bible.version.R;

/**
 * The Synchronization screen from the drawer: Google sign-in, sync with the Realtime Database,
 * account change and deletion, and the backup files.
 */
@RunWith(RobolectricTestRunner.class)
public class SynchronizationFragmentTest {

    /**
     * Application context used for strings, shared preferences, the files directory and deleting
     * the database.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Factory singleton whose services seed and check local data directly. The fresh-install test
     * re-runs init on this same instance, so the reference stays valid.
     */
    private final DaoServiceFactory factory = DaoServiceFactory.getInstance();
    /**
     * Every controller made by start() is kept here so closeApp can pause, stop and destroy it
     * after each test. Tests that close the app midway call closeApp themselves and then clear
     * this list, so the After pass does not finish those controllers a second time.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();
    /**
     * Captured when the test instance is built, before any test changes the default zone, so
     * restoreTimeZone can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void newProcess() {
        // Both storage permissions are granted before every test, so code that checks for them
        // finds them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each test starts with the last sync time at 0.
        UserSettings.getInstance().setLastSync(0);
    }

    @After
    public void closeApp() {
        // the screens stop listening to the sync service
        for (ActivityController<MainActivity> controller : started) controller.pause().stop().destroy();
    }

    @After
    public void restoreTimeZone() {
        // Undoes the Asia/Tokyo default set by the sync test, so later tests in the same JVM see
        // the original zone.
        TimeZone.setDefault(zone);
    }

    @Test
    public void signInShowsTheUserAndChangeAccountSignsInAnother() throws Exception {
        // An 8x8 bitmap is encoded as PNG in memory and served as the avatar picture.
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Binding to port 0 on loopback lets the system pick a free port. The photo URL later
        // reads that port back through getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/anna.png", exchange -> {
            // The declared length equals the PNG size, so the single write fills the body exactly
            // before the exchange is closed.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            MainActivity activity = start();
            SynchronizationFragment fragment = open(activity);
            // Before any sign-in, the screen shows the authorization view.
            assertEquals(View.VISIBLE, fragment.authorizationView.getVisibility());

            signIn(activity, fragment, "u1", "anna@example.org", "anna",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/anna.png");
            assertEquals(View.VISIBLE, fragment.userView.getVisibility());
            assertEquals("anna", fragment.userNameTextView.getText().toString());
            assertEquals("anna@example.org", fragment.userEmailTextView.getText().toString());
            assertEquals("Google", fragment.socTextView.getText().toString());
            // The avatar arrives from the local server asynchronously, so the test waits for a
            // drawable. Once a picture is shown, the initials text is hidden.
            AppHost.until(() -> fragment.avatarImageView.getDrawable() != null);
            assertEquals(View.GONE, fragment.avatarNameTextView.getVisibility());
            // Signing in starts a sync. The completion text appears only when that sync ends.
            AppHost.until(() -> fragment.syncCompleteTextView.getVisibility() == View.VISIBLE);

            // Change account signs out. After the time run, the authorization view returns and
            // FirebaseAuth holds no user.
            AppHost.click(fragment.changeAccountView);
            AppHost.run(3600);
            assertEquals(View.VISIBLE, fragment.authorizationView.getVisibility());
            assertNull(FirebaseAuth.getInstance().getCurrentUser());

            // With no photo URL the avatar falls back to initials: the name "ben" gives "B".
            signIn(activity, fragment, "u2", "ben@example.org", "ben", null);
            assertEquals(View.VISIBLE, fragment.userView.getVisibility());
            assertEquals("ben", fragment.userNameTextView.getText().toString());
            assertEquals("B", fragment.avatarNameTextView.getText().toString());
            assertEquals("u2", FirebaseAuth.getInstance().getCurrentUser().getUid());
        } finally {
            // Stopping the server in finally releases the port even if an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void syncedDataComesBackToAFreshInstallOfTheSameAccount() throws Exception {
        // A zone nine hours from UTC makes the exact start-date comparison at the end run under a
        // non-zero offset.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        MainActivity activity = start();
        SynchronizationFragment fragment = open(activity);
        signIn(activity, fragment, "u1", "anna@example.org", "anna", null);
        AppHost.until(() -> fragment.syncCompleteTextView.getVisibility() == View.VISIBLE);
        AppHost.run(100);

        // One record of each kind that the seven remote nodes checked below cover: a note, a
        // bookmark on the third verse of page model (4, 2), an underline span of characters 0 to 3
        // with text "abc", a folder, plan 2 started in its second mode, a user daily verse for
        // book 4, and page 5 marked as read.
        Note note = new Note();
        note.setTitle("kept note");
        factory.getService(NoteDBService.class).save(note);
        Text verse = factory.getService(TextDBService.class).getPageModels(4, 2).get(2);
        verse.setActionType(ActionType.BOOKMARK, 0);
        factory.getService(TextDBService.class).saveAll(Collections.singletonList(verse));
        factory.getService(TextSpanDBService.class).addSpan(verse, 0, 3, 0, ActionType.UNDERLINE, null, "abc");
        factory.getService(FolderDBService.class).saveByResult("kept folder");
        PlanDBService plans = factory.getService(PlanDBService.class);
        Plan plan = plans.readAllModels().get(1);
        // The start date is kept so the restored plan can be compared to the exact value.
        long startDate = plans.startPlan(2, plan, plan.getPlanModes().get(1)).getStart_date();
        factory.getService(DailyVerseDBService.class).updateDailyVerse(0, Collections.singleton(4L), "kept verse", true, false, 0);
        // blockingFirst holds the test until the read mark is written.
        factory.getService(StatisticsDBService.class).setReadObservable(5, 4, true).blockingFirst();

        // The completion text from the sign-in sync is hidden first, so the wait below can only
        // end on the manual sync's completion.
        fragment.syncCompleteTextView.setVisibility(View.GONE);
        AppHost.click(fragment.syncView);
        AppHost.until(() -> fragment.syncCompleteTextView.getVisibility() == View.VISIBLE);
        // The last backup label must now contain a digit, meaning a time was filled in.
        assertTrue(fragment.lastBackupTextView.getText().toString().matches(".*\\d.*"));
        // All seven nodes under amplified_bible_version must hold a child keyed by the uid u1.
        JSONObject remote = new JSONObject(remoteDatabase()).getJSONObject("amplified_bible_version");
        for (String node : new String[]{"notes", "favorites", "daily_verses", "folders", "plans", "statistics", "text_span"}) {
            assertTrue(node, remote.getJSONObject(node).has("u1"));
        }

        // a fresh install: new process, database and preferences, the same remote data
        closeApp();
        // closeApp has already destroyed these controllers, so the list is emptied to keep the
        // After pass from running them again.
        started.clear();
        UserSettings.getInstance().clear();
        // Settings, backup and Firebase auth preference files are all wiped, so nothing of the
        // first install survives locally.
        for (String name : new String[]{"UserSettings_preference", "BackupService_preference", "com.google.firebase.auth"}) {
            app.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
        }
        FirebaseAuth.getInstance().signOut();
        UserSettings.getInstance().init(app);
        // Deleting the database and re-running init rebuilds it from the bundled asset, as on a
        // new install.
        app.deleteDatabase(DataBaseOpenHelper.getDbName());
        factory.init(app);
        // The reset only counts as done once UserSettings reports no user.
        AppHost.until(() -> UserSettings.getInstance().getUser() == null);

        MainActivity again = start();
        SynchronizationFragment fresh = open(again);
        // The same uid signs in on the wiped install, so the sync has to pull the stored data
        // back.
        signIn(again, fresh, "u1", "anna@example.org", "anna", null);
        AppHost.until(() -> fresh.syncCompleteTextView.getVisibility() == View.VISIBLE);
        // Each kind seeded earlier must be present again locally, with its contents and the plan's
        // start date unchanged.
        assertEquals("kept note", factory.getService(NoteDBService.class).readSortAllList().get(0).getTitle());
        assertTrue(factory.getService(TextDBService.class).readById(verse.getId()).isBookmark());
        assertEquals("abc", factory.getService(TextSpanDBService.class).readAllList().get(0).getText());
        assertEquals("kept folder", factory.getService(FolderDBService.class).readAllList().get(0).getTitle());
        assertTrue(factory.getService(PlanDBService.class).getPlanById(2, false).isStarted());
        assertEquals(startDate, (long) factory.getService(PlanDBService.class).getPlanById(2, false).getStart_date());
        assertEquals("kept verse", factory.getService(DailyVerseDBService.class).readAllUserList().get(0).getTitle());
        assertEquals(Integer.valueOf(5), factory.getService(StatisticsDBService.class).readAllList().get(0).getPage());
    }

    @Test
    public void deletingTheAccountRemovesItsRemoteDataAndSignsOut() throws Exception {
        MainActivity activity = start();
        SynchronizationFragment fragment = open(activity);
        signIn(activity, fragment, "u1", "anna@example.org", "anna", null);
        AppHost.until(() -> fragment.syncCompleteTextView.getVisibility() == View.VISIBLE);
        // Sync on sign-in has written data under the key "u1".
        assertTrue(remoteDatabase().contains("\"u1\""));

        AppHost.click(fragment.clearDataView);
        confirm();
        // After the deletion is confirmed and time has run, the u1 data is gone remotely, the user
        // is signed out, the authorization view shows, and the last toast reports the deletion.
        AppHost.run(3600);
        assertFalse(remoteDatabase().contains("\"u1\""));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.VISIBLE, fragment.authorizationView.getVisibility());
        assertEquals(app.getString(R.string.account_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAccountThatCantBeDeletedEndsTheWaitAndOneDeletedAsTheAppClosesIsSignedOut() throws Exception {
        MainActivity activity = start();
        SynchronizationFragment fragment = open(activity);
        signIn(activity, fragment, "u1", "anna@example.org", "anna", null);
        AppHost.until(() -> fragment.syncCompleteTextView.getVisibility() == View.VISIBLE);

        // Without a stored token the account can't be deleted, and the wait ends.
        String token = UserSettings.getInstance().getUserToken();
        // An empty stored token makes the deletion fail. The real token is saved first so it can
        // be put back for the second attempt.
        UserSettings.getInstance().setUserToken("");
        AppHost.click(fragment.clearDataView);
        confirm();
        AppHost.run(500);
        // Exactly one dialog with the wait message may have been shown, and it must be closed,
        // proving the failed deletion did not leave the wait open.
        int waits = 0;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView message = shown.findViewById(R.id.messageTextView);
            if (message == null || !message.getText().toString().equals(app.getString(R.string.wait))) continue;
            waits++;
            assertFalse(shown.isShowing());
        }
        assertEquals(1, waits);
        UserSettings.getInstance().setUserToken(token);

        // The second deletion has its token back. The app is closed 500 ms after confirming, then
        // time runs on.
        AppHost.click(fragment.clearDataView);
        confirm();
        AppHost.run(500);
        closeApp();
        started.clear();
        AppHost.run(3600);
        // Even with the screens destroyed, the deletion still completes: the stored user is left
        // with an empty uid and FirebaseAuth is signed out.
        assertEquals("", UserSettings.getInstance().getUser().getUid());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aRemoteDatabaseThatCannotBeReadFailsTheSync() throws Exception {
        MainActivity activity = start();
        // A lone "{" is written as the remote file before the screen opens, so the sync started by
        // sign-in meets JSON it cannot parse.
        Files.write(new File(app.getFilesDir(), "firebase_database.json").toPath(), "{".getBytes(StandardCharsets.UTF_8));
        SynchronizationFragment fragment = open(activity);
        signIn(activity, fragment, "u1", "anna@example.org", "anna", null);
        AppHost.run(500);

        // The newest dialog must still be showing with the synchronization error message, and the
        // completion text never appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.synchronization_error),
                ((TextView) dialog.findViewById(R.id.messageTextView)).getText().toString());
        assertEquals(View.GONE, fragment.syncCompleteTextView.getVisibility());
    }

    @Test
    public void backupFilesAreWrittenListedSharedRestoredAndDeleted() throws Exception {
        MainActivity activity = start();
        Note note = new Note();
        note.setTitle("backed up note");
        factory.getService(NoteDBService.class).save(note);
        SynchronizationFragment fragment = open(activity);
        signIn(activity, fragment, "u1", "anna@example.org", "anna", null);
        AppHost.until(() -> fragment.syncCompleteTextView.getVisibility() == View.VISIBLE);
        // Notes are emptied after the sign-in sync, so a successful restore is visible as the
        // seeded note coming back.
        factory.getService(NoteDBService.class).rewrite(new ArrayList<>());

        AppHost.click(fragment.backupFilesView);
        // The backup list is the fragment now on top. After the sign-in sync, it is expected to
        // show exactly one row.
        BackupListFragment list = (BackupListFragment) AppHost.top(activity);
        AppHost.until(() -> list.recyclerView.getChildCount() == 1);
        View row = list.recyclerView.getChildAt(0);
        // With a single file in the backup directory, index 0 is the file behind the only row.
        File file = ExportImportService.getBackupDir().listFiles()[0];
        assertEquals(file.getName(), ((TextView) row.findViewById(R.id.titleTextView)).getText().toString());

        AppHost.click(row.findViewById(R.id.shareView));
        // Share starts a chooser. Its EXTRA_INTENT holds the send intent, whose stream URI must
        // come from the app's file provider and end in the file's name.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("amplified.bible.version.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(file.getName()));

        // Tapping the row and confirming restores the backup. The wait ends once any note is back,
        // and that note must be the seeded one.
        AppHost.click(row.findViewById(R.id.backgroundView));
        confirm();
        AppHost.until(() -> !factory.getService(NoteDBService.class).readSortAllList().isEmpty());
        assertEquals("backed up note", factory.getService(NoteDBService.class).readSortAllList().get(0).getTitle());

        // A long press followed by confirmation deletes the file, and the list switches to its
        // empty text.
        longPress(row);
        confirm();
        assertFalse(file.exists());
        assertEquals(View.VISIBLE, list.emptyTextView.getVisibility());
    }

    /**
     * Launches MainActivity through AppHost and records the controller so closeApp can shut it
     * down later.
     */
    private MainActivity start() {
        ActivityController<MainActivity> controller = AppHost.start(AppHost.launch());
        started.add(controller);
        return controller.get();
    }

    /**
     * Returns the remote database file from the files directory as a UTF-8 string. It throws if
     * the file does not exist yet.
     */
    private String remoteDatabase() throws Exception {
        return new String(Files.readAllBytes(new File(app.getFilesDir(), "firebase_database.json").toPath()),
                StandardCharsets.UTF_8);
    }

    /**
     * Opens the Synchronization item from the drawer. The cast fails if the drawer shows a
     * different fragment.
     */
    private static SynchronizationFragment open(MainActivity activity) {
        return (SynchronizationFragment) AppHost.openFromDrawer(activity, R.id.menuSynchronizationView);
    }

    /** Taps the Google button and answers the account picker as Google's activity would. */
    private static void signIn(MainActivity activity, SynchronizationFragment fragment, String id, String email,
                               String name, String photoUrl) throws Exception {
        // Tapping the Google view must start an activity for result. The assertion fails the test
        // if it did not.
        AppHost.click(fragment.googleView);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);
        // The result from zzg.signInResult is delivered as a RESULT_OK answer to the very intent
        // the fragment started, then time is run so the sign-in can proceed.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                zzg.signInResult(id, email, name, photoUrl));
        AppHost.run(1200);
    }

    /** Answers yes in the confirmation dialog. */
    private static void confirm() {
        // Assumes the newest dialog is an AlertDialog with a positive button. Any other dialog
        // type throws ClassCastException here.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AppHost.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Sends DOWN at the view's centre, runs the clock 200 ms past the system long-press timeout so
     * the long press fires, then sends UP with the same down time, so both events belong to one
     * gesture.
     */
    private static void longPress(View view) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        AppHost.run(ViewConfiguration.getLongPressTimeout() + 200);
        view.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        AppHost.run(300);
    }
}
