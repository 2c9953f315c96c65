/*
 * Base for sign-in providers. A subclass gets a provider credential and passes it to
 * signInWithCredential. The asynchronous Firebase result then becomes a User or an error for the
 * one listener given at construction. The provider token is saved in UserSettings only on success,
 * and before the listener hears of it.
 */
package org.soldalio.newbible.service.auth;

import amplified.bible.version.R;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import org.soldalio.newbible.event.OnMainActivityResultEvent;
import org.soldalio.newbible.model.User;
import org.soldalio.newbible.util.UserSettings;

public abstract class FirebaseAuthService {

    private FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
    private OnAuthListener onAuthListener;
    /**
     * Static and set through public static methods, so every instance and any outside caller see
     * one value; isEvent tells whether it is set.
     */
    private static OnMainActivityResultEvent event;

    public static OnMainActivityResultEvent getEvent() {
        return event;
    }

    public static void setEvent(OnMainActivityResultEvent event) {
        FirebaseAuthService.event = event;
    }

    public static boolean isEvent() {
        return (event != null);
    }

    public FirebaseAuthService(OnAuthListener onAuthListener) {
        this.onAuthListener = onAuthListener;
    }

    /**
     * Each report is skipped when no listener was given, so subclasses can report results without
     * null checks.
     */
    protected void onAuthComplete(User user) {
        if (onAuthListener == null) {
            return;
        }
        onAuthListener.onAuthComplete(user);
    }

    protected void onAuthError(String errorMessage) {
        if (onAuthListener == null) {
            return;
        }
        onAuthListener.onAuthError(errorMessage);
    }

    protected void onAuthError(int errorResId) {
        if (onAuthListener == null) {
            return;
        }
        onAuthListener.onAuthError(errorResId);
    }

    protected void signInWithCredential(AuthCredential credential, String userToken) {
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(task -> signInWithCredentialComplete(task, userToken));
    }

    /**
     * Runs in Firebase's completion callback. The token is stored before onAuthComplete, so the
     * listener can already read it. The User passed on is null if Firebase has no current user.
     */
    protected void signInWithCredentialComplete(Task<AuthResult> task, String userToken) {
        if (task.isSuccessful()) {
            UserSettings.getInstance().setUserToken(userToken);
            onAuthComplete(UserBuilder.build(firebaseAuth
                    .getCurrentUser()));
        } else {
            onAuthError(R.string.error_authentication_failed);
        }
    }

}
