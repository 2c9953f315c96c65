package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInClient;
import com.google.android.gms.auth.api.signin.internal.zze;
import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google sign-in's entry points (play-services-auth, which no registry here serves).
 * The served GoogleApiClient runs the client built for GOOGLE_SIGN_IN_API; that client needs no
 * Google Play services, and the account comes back from whoever answers the sign-in intent.
 */
public final class Auth {

    public static final Api.ClientKey<SignInClient> zzh = new Api.ClientKey<>();

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API =
            new Api<>("Auth.GOOGLE_SIGN_IN_API", new SignInClient.Builder(), zzh);

    public static final GoogleSignInApi GoogleSignInApi = new zze();

    private Auth() {
    }
}
