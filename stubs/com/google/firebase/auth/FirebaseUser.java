/*
 * Keeps the account fields in memory. Here reauthenticate only checks that the credential's token
 * names the same uid, and delete only signs out the current user, whereas Firebase deletes the
 * account on its server.
 */
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import org.json.JSONObject;

/**
 * Stand-in for firebase-auth's FirebaseUser (see FirebaseAuth): the signed-in account.
 */
public class FirebaseUser {

    private final String uid;
    private final String displayName;
    private final String email;
    private final String photoUrl;

    FirebaseUser(String uid, String displayName, String email, String photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null || photoUrl.isEmpty() ? null : Uri.parse(photoUrl);
    }

    /**
     * Succeeds for a credential of this same account.
     */
    public Task<Void> reauthenticate(AuthCredential credential) {
        FirebaseUser user = credential == null ? null : credential.getUser();
        if (user == null || !uid.equals(user.uid)) {
            return Tasks.forException(new FirebaseException("The credential is not this user's"));
        }
        return Tasks.forResult(null);
    }

    /**
     * Deletes the account, which signs it out.
     */
    public Task<Void> delete() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser current = auth.getCurrentUser();
        if (current != null && uid.equals(current.uid)) {
            auth.setCurrentUser(null);
        }
        return Tasks.forResult(null);
    }

    String toJson() {
        try {
            return new JSONObject().put("uid", uid).put("displayName", displayName)
                    .put("email", email).put("photoUrl", photoUrl).toString();
        } catch (Exception e) {
            return null;
        }
    }

    static FirebaseUser fromJson(String json) {
        if (json == null) return null;
        try {
            JSONObject object = new JSONObject(json);
            return new FirebaseUser(object.getString("uid"), object.optString("displayName", null),
                    object.optString("email", null), object.optString("photoUrl", null));
        } catch (Exception e) {
            return null;
        }
    }
}
