/*
 * A mutable holder for account data: uid, name, email, icon URL and the way the user signed in.
 * Every field has a plain getter and setter and starts null, so any of them can be null until it
 * is set.
 */
package org.soldalio.newbible.model;

import org.soldalio.newbible.service.auth.AuthType;

/**
 * The signed-in account, stored as JSON in UserSettings.
 */
public class User {
    private String uid;
    private String name;
    private String email;
    private String iconUrl;
    /**
     * Holds null or GOOGLE, the only AuthType constant declared.
     */
    private AuthType authType;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public void setAuthType(AuthType authType) {
        this.authType = authType;
    }
}
