/*
 * Implements GoogleSignInApi by delegating to zzg. The sign-in intent is built from the client's
 * Context plus the options returned by zzk() on the client registered under Auth.zzh. Parsing the
 * result intent is passed straight to zzg.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class zze implements GoogleSignInApi {
	@Override
	public final Intent getSignInIntent(GoogleApiClient client) {
		return zzg.zzc(client.getContext(), zzc(client));
	}

	@Override
	public final GoogleSignInResult
	getSignInResultFromIntent(Intent intent) {
		return zzg.getSignInResultFromIntent(intent);
	}

	/**
	 * Requires that the client passed in has a client registered under Auth.zzh for getClient to
	 * return.
	 */
	private static GoogleSignInOptions zzc(GoogleApiClient client) {
		return client.getClient(Auth.zzh).zzk();
	}
}
