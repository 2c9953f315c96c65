package org.soldalio.newbible.service.auth;

/**
 * The provider a user signed in with; stored in the saved User by name.
 */
public enum AuthType {
    /**
     * Stored by name; a rename no longer matches saved users.
     */
    GOOGLE
}
