package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

/**
 * Stand-in for Firebase Authentication (firebase-auth, which no registry here serves). A Google
 * credential signs in the account that its ID token names; the signed-in user is kept in the
 * app's preferences, so the session outlives the process as Firebase's does. No server is asked
 * and no token is verified.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final Context context;
    private final SharedPreferences preferences;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        Context app = application();
        if (instance == null || instance.context != app) {
            instance = new FirebaseAuth(app);
        }
        return instance;
    }

    private FirebaseAuth(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("com.google.firebase.auth", Context.MODE_PRIVATE);
        this.currentUser = FirebaseUser.fromJson(preferences.getString("currentUser", null));
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user = credential == null ? null : credential.getUser();
        if (user == null) {
            return Tasks.forException(new FirebaseException("The credential names no account"));
        }
        setCurrentUser(user);
        // Completes at once, where the library finishes later, after Firebase's servers answer.
        return Tasks.forResult(new AuthResult() {
        });
    }

    public void signOut() {
        setCurrentUser(null);
    }

    synchronized void setCurrentUser(FirebaseUser user) {
        currentUser = user;
        preferences.edit().putString("currentUser", user == null ? null : user.toJson()).apply();
    }

    /**
     * The application of this process; the real library takes it from FirebaseApp, which its
     * content provider sets up (library manifests aren't merged here).
     */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("No application in this process", e);
        }
    }
}
