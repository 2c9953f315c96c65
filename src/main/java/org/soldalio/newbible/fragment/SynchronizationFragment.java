/*
 * Runs the sync screen: Google sign-in when no account is known, and otherwise an account panel
 * with sync, backup list, account switch and account deletion. prepareScreenState picks the panel
 * from the locally saved user and the current Firebase user. A successful sign-in reaches
 * onAuthComplete, which saves the user, shows the account panel and starts a sync at once. Sync
 * results come back through the SyncService listener callbacks, and the Google activity result
 * arrives as an OnMainActivityResultEvent or is replayed in onResume. A single wait dialog is
 * created on demand by checkDialog and thrown away on each hide, so every show after a hide builds
 * a new one.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.BindViews;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.dialog.InfoDialog;
import org.soldalio.newbible.dialog.WaitDialog;
import org.soldalio.newbible.event.OnMainActivityResultEvent;
import org.soldalio.newbible.event.SyncCompleteEvent;
import org.soldalio.newbible.model.User;
import org.soldalio.newbible.service.auth.AuthType;
import org.soldalio.newbible.service.auth.FirebaseAuthService;
import org.soldalio.newbible.service.auth.GoogleAuthService;
import org.soldalio.newbible.service.auth.OnAuthListener;
import org.soldalio.newbible.service.auth.UserBuilder;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.service.net.NetworkService;
import org.soldalio.newbible.service.sync.OnSyncListener;
import org.soldalio.newbible.service.sync.SyncService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.DateUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SimpleImageLoader;
import org.soldalio.newbible.util.UserSettings;
import org.soldalio.newbible.view.CircleImageView;

public class SynchronizationFragment extends BaseFragment implements OnAuthListener,
        OnSyncListener {
    private UserSettings userSettings = UserSettings.getInstance();
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.divider3)
    View divider3;
    @BindView(R.id.divider4)
    View divider4;
    /**
     * Coloured together by SettingsTextStyleUtil in initActions; the order matches the ids listed
     * here.
     */
    @BindViews({R.id.authorizeWidthTextView, R.id.backupTitleTextView, R.id.changeAccountTitleTextView,
            R.id.clearDataTitleTextView})
    TextView[] textViews;
    @BindView(R.id.authorizationView)
    View authorizationView;
    @BindView(R.id.userView)
    View userView;
    @BindView(R.id.googleView)
    View googleView;
    @BindView(R.id.socTextView)
    TextView socTextView;
    @BindView(R.id.socImageView)
    ImageView socImageView;
    @BindView(R.id.userNameTextView)
    TextView userNameTextView;
    @BindView(R.id.userEmailTextView)
    TextView userEmailTextView;
    @BindView(R.id.lastBackupTextView)
    TextView lastBackupTextView;
    @BindView(R.id.avatarImageView)
    CircleImageView avatarImageView;
    @BindView(R.id.avatarNameTextView)
    TextView avatarNameTextView;
    @BindView(R.id.syncView)
    View syncView;
    @BindView(R.id.backupFilesView)
    View backupFilesView;
    @BindView(R.id.syncCompleteTextView)
    TextView syncCompleteTextView;
    @BindView(R.id.changeAccountView)
    View changeAccountView;
    @BindView(R.id.clearDataView)
    View clearDataView;
    /**
     * Null between a hide and the next show; checkDialog recreates it and destroyDialog clears it.
     */
    private WaitDialog waitDialog;
    /**
     * Created only in updateEmptyUserView and then reused; it stays null when the account panel is
     * shown from the start.
     */
    private GoogleAuthService googleAuthService;
    /**
     * Non-null only from a Google click until the auth result or error; it gates onEvent and is
     * written into the new user in onAuthComplete.
     */
    private AuthType authType;

    @Override
    public void onResumeFromBackStack() {
        super.onResumeFromBackStack();
        mToolbar.setTitle(R.string.synchronization_title);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_synchronization;
    }

    /**
     * The SyncService listener is added before prepareScreenState because that call can reach
     * onAuthComplete and start a sync, whose result must reach this fragment.
     */
    @Override
    protected void initActions() {
        SyncService.getInstance().addListener(this);
        mToolbar.setTitle(R.string.synchronization_title);

        checkDialog();
        prepareScreenState();
        // Night mode uses a different divider colour from day mode.
        int dividerDrawableId = settings.isDayMode() ? R.color.synchronization_divider : R.color.divider_n;
        divider.setBackgroundResource(dividerDrawableId);
        divider2.setBackgroundResource(dividerDrawableId);
        divider3.setBackgroundResource(dividerDrawableId);
        divider4.setBackgroundResource(dividerDrawableId);
        SettingsTextStyleUtil.prepareSettingsTextViewsColor(textViews);
        SettingsTextStyleUtil.prepareSettingsTextColor(userNameTextView);
    }

    /**
     * Three cases: no saved user and no Firebase user, or a saved user with an empty uid, shows
     * sign-in; a Firebase user without a saved one goes through onAuthComplete; otherwise the
     * saved user is shown. authType is reset first so a pending sign-in does not carry over into
     * this choice.
     */
    private void prepareScreenState() {
        authType = null;
        FirebaseAppDatabase firebaseAppDatabase = new FirebaseAppDatabase();
        if ((userSettings.getUser() == null && firebaseAppDatabase.getCurrentUser() == null)
                || (userSettings.getUser() != null && userSettings.getUser().getUid().isEmpty())) {
            updateEmptyUserView();
        } else if (userSettings.getUser() == null) {
            // Signed in to Firebase but no local user saved yet
            onAuthComplete(UserBuilder.build(firebaseAppDatabase.getCurrentUser()));
        } else {
            updateUserView();
        }
    }

    private void updateEmptyUserView() {
        authorizationView.setVisibility(View.VISIBLE);
        userView.setVisibility(View.GONE);

        if (googleAuthService == null) {
            googleAuthService = new GoogleAuthService(getActivity(), this);
        }

        // Each click is dropped with a toast when offline, then asks for storage permissions
        // before starting Google sign-in.
        RxView.clicks(googleView).filter(v -> networkFilter())
                .flatMap(v -> checkStoragePermissions())
                .subscribe(v -> onGoogleClick());
    }

    /**
     * authType is set before the Google flow starts, so onEvent forwards the activity result and
     * onAuthComplete stamps the user with GOOGLE.
     */
    private void onGoogleClick() {
        authType = AuthType.GOOGLE;
        showAuthorizeWaitDialog();
        googleAuthService.onGoogleClick();
    }

    private void showAuthorizeWaitDialog() {
        showDialog(R.string.synchronization_authorize_wait);
    }

    /**
     * The dialog is hidden again by onSyncComplete or onSyncError.
     */
    private void onSyncClick() {
        showDialog(R.string.synchronization_sync_wait);
        SyncService.getInstance().startSync();
    }

    private void onBackupFilesClick() {
        mNavigationHandler.openFragment(BackupListFragment.class, true, null);
    }

    /**
     * Asks for write and read storage access in one request and emits a Boolean result.
     */
    private Observable<Boolean> checkStoragePermissions() {
        return new RxPermissions(getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Signs out of Firebase at once, then after 3.5 seconds clears local settings and shows the
     * sign-in panel.
     */
    private void changeAccount() {
        showDialog(R.string.wait);
        FirebaseAuth.getInstance().signOut();
        userView.postDelayed(() -> {
            // Settings are cleared even when the fragment is no longer attached; only the view
            // updates are skipped.
            userSettings.clear();
            // The screen may have been closed in the meantime.
            if (!isAdded()) return;
            updateEmptyUserView();
            hideDialog();
        }, 3500);
    }

    /**
     * Account deletion runs only when the user answers yes.
     */
    private void clearDataClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), ColorUtil.getDialogThemeResId());
        builder.setMessage(R.string.are_you_sure);
        builder.setPositiveButton(R.string.yes, (dialog1, which) -> doClearData());
        builder.setNegativeButton(R.string.no, null);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }

    /**
     * Each early return hides the wait dialog. Only GOOGLE auth produces a credential, so any other
     * type stops here.
     */
    private void doClearData() {
        showDialog(R.string.wait);
        // Synced user data is cleared before any check, so it is gone even when the account
        // deletion below stops early.
        SyncService.clearUserData();
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser == null) {
            hideDialog();
            return;
        }

        String token = userSettings.getUserToken();
        if (token == null || token.isEmpty()) {
            hideDialog();
            return;
        }

        AuthCredential credential = null;
        // A saved user is expected here, since the clear action is only wired up in the account
        // panel.
        switch (userSettings.getUser().getAuthType()) {
            case GOOGLE:
                credential = GoogleAuthProvider.getCredential(token, null);
                break;
        }
        if (credential == null) {
            hideDialog();
            return;
        }

        // Deletion runs once reauthentication completes; only the deletion's outcome chooses
        // between the error toast and the delayed reset.
        firebaseUser.reauthenticate(credential)
                .addOnCompleteListener(task -> {
                    firebaseUser.delete().addOnCompleteListener(task1 -> {
                        if (!task1.isSuccessful()) {
                            hideDialog();
                            Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Same 3.5 second delayed reset as changeAccount, followed by a
                        // confirmation toast.
                        userView.postDelayed(() -> {
                            userSettings.clear();
                            if (!isAdded()) return;
                            updateEmptyUserView();
                            hideDialog();
                            Toast.makeText(getContext(), R.string.account_deleted, Toast.LENGTH_LONG).show();
                        }, 3500);
                    });
                });
    }

    /**
     * Needs a saved user in userSettings; every field here is read from it.
     */
    private void updateUserView() {
        authorizationView.setVisibility(View.GONE);
        userView.setVisibility(View.VISIBLE);
        userNameTextView.setText(userSettings.getUser().getName());
        userEmailTextView.setText(userSettings.getUser().getEmail());

        syncCompleteTextView.setVisibility(View.GONE);

        // Online, the avatar image is loaded on network schedulers and falls back to the initial
        // letter on error; offline, the letter is shown at once.
        if (NetworkService.isConnect()) {
            avatarNameTextView.setVisibility(View.GONE);
            SimpleImageLoader.loadObservable(userSettings.getUser().getIconUrl())
                    .compose(RxUtil.applyNetSchedulers())
                    .subscribe(avatarImageView::setImageBitmap, throwable -> showEmptyUserIcon());
        } else {
            showEmptyUserIcon();
        }

        updateSyncTime();
        updateSocView();
        // Closes any wait dialog left from sign-in or from a screen restore.
        hideDialog();
        // Sync needs granted permissions and a network, while the backup list needs only the
        // permissions.
        RxView.clicks(syncView)
                .flatMap(v -> checkStoragePermissions())
                .filter(aBoolean -> aBoolean && networkFilter())
                .subscribe(aBoolean -> onSyncClick());
        RxView.clicks(backupFilesView)
                .flatMap(v -> checkStoragePermissions())
                .filter(aBoolean -> aBoolean)
                .subscribe(aBoolean -> onBackupFilesClick());
        RxView.clicks(changeAccountView).subscribe(v -> changeAccount());
        RxView.clicks(clearDataView).subscribe(v -> clearDataClick());
    }

    /**
     * Shows the upper-cased first character of the name, so a name of "maria" gives "M"; an empty
     * name makes substring(0, 1) throw.
     */
    private void showEmptyUserIcon() {
        avatarNameTextView.setVisibility(View.VISIBLE);
        avatarNameTextView.setText(userSettings.getUser().getName().substring(0, 1).toUpperCase());
        avatarImageView.setBackgroundResource(R.drawable.item_action_color);
        ColorUtil.prepareColorView(avatarImageView, R.color.colorPrimary);
    }

    /**
     * Google is the only provider shown: any non-null auth type gets the Google label and icon.
     */
    private void updateSocView() {
        if (userSettings.getUser() == null || userSettings.getUser().getAuthType() == null) {
            socTextView.setVisibility(View.GONE);
            socImageView.setVisibility(View.GONE);
            return;
        } else {
            socTextView.setVisibility(View.VISIBLE);
            socImageView.setVisibility(View.VISIBLE);
        }

        socTextView.setText(R.string.synchronization_google);
        socImageView.setImageResource(R.drawable.google_plus);
    }

    /**
     * Used inside Rx filters, so each click made while offline shows its own toast.
     */
    private boolean networkFilter() {
        if (NetworkService.isConnect()) {
            return true;
        } else {
            Toast.makeText(getContext(), R.string.synchronization_no_network, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Guarded because getString and getActivity need an attached fragment, and this runs from sync
     * callbacks. A last sync time of zero or less shows " - ".
     */
    private void updateSyncTime() {
        if (!isAdded()) return;
        String time = userSettings.getLastSync() > 0l
                ? DateUtil.getInstance().getSyncTime(userSettings.getLastSync(), getActivity())
                : " - ";
        lastBackupTextView.setText(getString(R.string.synchronization_backup_last, time));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMainActivityResultEvent event) {
        // Forwards the activity result only while a Google sign-in is pending.
        if (authType == null) return;
        googleAuthService.onMainActivityResultEvent(event);
    }

    @Override
    public void onAuthComplete(@Nullable User user) {
        // A null user only clears the pending sign-in type.
        if (user == null) {
            authType = null;
            return;
        }
        // A user whose uid matches the saved one is ignored, so a repeated callback does not save
        // or sync again.
        if (userSettings.getUser() != null && userSettings.getUser().getUid().equals(user.getUid()))
            return;
        // A pending type overrides the user's own; with no pending type a non-null type is kept.
        // Example: authType GOOGLE sets GOOGLE, while authType null and user type GOOGLE leaves
        // GOOGLE.
        if (authType != null || user.getAuthType() == null) {
            user.setAuthType(authType);
        }
        onCompleteSaveUser(user);
        // Clears the stored event so onResume does not replay it.
        FirebaseAuthService.setEvent(null);
    }

    @Override
    public void onAuthError(String errorMessage) {
        // Clearing the stored event here keeps onResume from replaying a failed sign-in.
        authType = null;
        FirebaseAuthService.setEvent(null);
        hideDialog();
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthError(int errorId) {
        authType = null;
        FirebaseAuthService.setEvent(null);
        // Failures while hiding the dialog or showing the toast are swallowed, such as a toast
        // made after the fragment has lost its context.
        try {
            hideDialog();
            Toast.makeText(getContext(), errorId, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * The user is saved before updateUserView because that method reads everything from
     * userSettings; a sync then starts without a click.
     */
    public void onCompleteSaveUser(User user) {
        userSettings.setUser(user);
        userSettings.save();
        updateUserView();
        onSyncClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays a stored activity-result event, if any, through onEvent.
        if (FirebaseAuthService.isEvent()) {
            onEvent(FirebaseAuthService.getEvent());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Bundle bundle = outState == null ? new Bundle() : outState;
        // Makes sure a dialog exists before its state is read; a freshly created one reports as
        // not showing.
        checkDialog();
        bundle.putBoolean("showingWait", waitDialog.isShowing());
        bundle.putString("waitText", waitDialog.getText());
        super.onSaveInstanceState(bundle);
    }

    /**
     * Reopens the wait dialog with its saved text when the state saved in onSaveInstanceState says
     * it was showing.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) return;
        if (!savedInstanceState.getBoolean("showingWait", false)) return;
        showDialog(savedInstanceState.getString("waitText", ""));
    }

    @Override
    public void onSyncComplete() {
        hideDialog();
        // The sync time is recorded as the moment the callback arrives, then saved and shown.
        userSettings.setLastSync(System.currentTimeMillis());
        userSettings.save();
        updateSyncTime();
        syncCompleteTextView.setVisibility(View.VISIBLE);
        Toast.makeText(getContext(), R.string.synchronization_complete, Toast.LENGTH_LONG).show();
        // Tells other EventBus subscribers that a sync has finished.
        EventBus.getDefault().post(new SyncCompleteEvent(true));
    }

    @Override
    public void onSyncError() {
        hideDialog();
        InfoDialog.show(getContext(), R.string.synchronization_error);
    }

    @Override
    public void onDestroy() {
        destroyDialog();
        if (googleAuthService != null) googleAuthService.onDestroy();
        // Pairs with addListener in initActions.
        SyncService.getInstance().removeListener(this);
        super.onDestroy();
    }

    public void showDialog(String text) {
        checkDialog();

        waitDialog.show(text);
    }

    public void showDialog(int resId) {
        checkDialog();

        waitDialog.show(resId);
    }

    /**
     * checkDialog runs first so hide never meets a null dialog, and destroyDialog then drops it so
     * the next show builds a new one.
     */
    public void hideDialog() {
        checkDialog();
        waitDialog.hide();
        destroyDialog();
    }

    private void checkDialog() {
        if (waitDialog != null) return;

        waitDialog = new WaitDialog(getContext());
    }

    public void destroyDialog() {
        // Does nothing when no dialog exists, so repeated calls only dismiss once.
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }
}
