package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for firebase-auth's AuthCredential (see FirebaseAuth): a provider's ID token.
 */
public class AuthCredential {

    private final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }

    /**
     * The account the token's claims name (sub, name, email, picture); null for a token that is
     * not a JSON Web Token or names no account. The signature is not checked.
     */
    FirebaseUser getUser() {
        try {
            String[] parts = idToken.split("\\.");
            JSONObject claims = new JSONObject(new String(Base64.decode(parts[1],
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), StandardCharsets.UTF_8));
            String uid = claims.optString("sub");
            if (uid.isEmpty()) return null;
            return new FirebaseUser(uid, claims.optString("name", null),
                    claims.optString("email", null), claims.optString("picture", null));
        } catch (Exception e) {
            return null;
        }
    }
}
