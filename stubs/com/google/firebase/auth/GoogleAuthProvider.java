package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's GoogleAuthProvider (see FirebaseAuth).
 */
public class GoogleAuthProvider {

    /**
     * Only the ID token says who signs in; the access token is not used.
     */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        // A null ID token gives no sign-in here, though the library accepts an access token alone.
        return new AuthCredential(idToken);
    }
}
