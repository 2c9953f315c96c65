/*
 * Copies a Firebase user's id, display name, email and photo URL into the app's User. A null
 * Firebase user gives null, and a missing photo gives an empty icon URL rather than null.
 */
package org.soldalio.newbible.service.auth;

import com.google.firebase.auth.FirebaseUser;

import org.soldalio.newbible.model.User;

public class UserBuilder {

    public static User build(FirebaseUser firebaseUser) {
        if (firebaseUser == null) {
            return null;
        }
        User user = new User();
        user.setUid(firebaseUser.getUid());
        user.setName(firebaseUser.getDisplayName());
        user.setEmail(firebaseUser.getEmail());
        user.setIconUrl(firebaseUser.getPhotoUrl() != null ?
                firebaseUser.getPhotoUrl().toString() : "");
        return user;
    }
}
