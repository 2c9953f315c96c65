/*
 * Callbacks for the result of a sign-in: completion with a user that may be null, or an error
 * given either as a message or as a string resource id.
 */
package org.soldalio.newbible.service.auth;

import androidx.annotation.Nullable;

import org.soldalio.newbible.model.User;

public interface OnAuthListener {

    void onAuthComplete(@Nullable User user);

    void onAuthError(String errorMessage);

    void onAuthError(int errorResId);
}
