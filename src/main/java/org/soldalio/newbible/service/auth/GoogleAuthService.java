/*
 * Google sign-in on top of FirebaseAuthService. The constructor builds a GoogleApiClient tied to
 * the activity, and onGoogleClick launches the sign-in intent. The caller must then hand the
 * activity result to onMainActivityResultEvent, which turns the account's ID token into a Firebase
 * credential. onDestroy releases the client.
 */
package org.soldalio.newbible.service.auth;

import amplified.bible.version.R;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthProvider;

import org.soldalio.newbible.event.OnMainActivityResultEvent;

public class GoogleAuthService extends FirebaseAuthService {

    private GoogleApiClient mGoogleApiClient;

    private FragmentActivity activity;

    public GoogleAuthService(FragmentActivity activity, OnAuthListener onAuthListener) {
        super(onAuthListener);
        this.activity = activity;
        initGoogle();
    }

    /**
     * The ID token is requested with the web client ID because the Firebase Google credential is
     * built from that token. If building the client throws, mGoogleApiClient stays null and the
     * public methods return early.
     */
    private void initGoogle() {
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.default_web_client_id))
                .requestEmail()
                .requestProfile().build();
        try {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
            // Auto-manage ties connect and disconnect to the activity lifecycle, and a failed
            // connection reaches the listener as the platform's error message.
            builder.enableAutoManage(activity, connectionResult -> onAuthError(connectionResult.getErrorMessage()));
            builder.addApi(Auth.GOOGLE_SIGN_IN_API, gso);
            mGoogleApiClient = builder.build();
        } catch (Exception e) {
        }
    }


    public void onGoogleClick() {
        if (mGoogleApiClient == null) {
            return;
        }
        // Clearing the default account while connected makes the picker ask again instead of
        // reusing the last account.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.clearDefaultAccountAndReconnect();
        } else {
            mGoogleApiClient.connect();
        }
        activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient),
                3456);
    }

    public void onMainActivityResultEvent(OnMainActivityResultEvent event) {
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(event.getData());

        if (result != null && result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            firebaseAuthWithGoogle(account);
        } else {
            onAuthError(R.string.error_authentication_failed);
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        // A successful result without an account stops here, with no callback to the listener.
        if (acct == null) {
            return;
        }
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);

        // The same ID token serves as the credential and as the token stored on success.
        signInWithCredential(credential, acct.getIdToken());
    }

    public void onDestroy() {
        if (mGoogleApiClient == null) {
            return;
        }
        mGoogleApiClient.stopAutoManage(activity);
        mGoogleApiClient.disconnect();
    }
}
