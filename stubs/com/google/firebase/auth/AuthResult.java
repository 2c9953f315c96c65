package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's AuthResult (see FirebaseAuth): what a successful sign-in gives.
 */
public interface AuthResult {
}
