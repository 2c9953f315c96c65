package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for play-services-auth's sign-in helpers that zze calls (see Auth). The account picker
 * is Google's own activity and is not rebuilt: the sign-in intent names it, and whoever answers
 * it (under Robolectric a run or a test) hands the activity the result that signInResult builds,
 * as Google's activity returns it: the account, with an ID token, in the extra EXTRA_ACCOUNT.
 */
public final class zzg {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_CONFIG = "config";
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    private zzg() {
    }

    public static Intent zzc(Context context, GoogleSignInOptions options) {
        return new Intent(ACTION_SIGN_IN)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_CONFIG, options);
    }

    /**
     * No data (the picker was cancelled) or no account in it is a failed sign-in.
     */
    public static GoogleSignInResult getSignInResultFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : data.getParcelableExtra(EXTRA_ACCOUNT);
        return new GoogleSignInResult(account);
    }

    /**
     * The result data of a sign-in with the given account. Its ID token is an unsigned JSON Web
     * Token with the claims sub, email, name and picture.
     */
    public static Intent signInResult(String id, String email, String displayName, String photoUrl)
            throws JSONException {
        JSONObject claims = new JSONObject().put("sub", id).put("email", email)
                .put("name", displayName).put("picture", photoUrl);
        // Google's ID tokens are signed; this one has alg none and an empty signature part.
        String idToken = base64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64(claims.toString()) + ".";
        JSONObject account = new JSONObject().put("id", id).put("tokenId", idToken)
                .put("email", email).put("displayName", displayName).put("photoUrl", photoUrl)
                .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                .put("obfuscatedIdentifier", id).put("grantedScopes", new JSONArray());
        return new Intent().putExtra(EXTRA_ACCOUNT, GoogleSignInAccount.zaa(account.toString()));
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
