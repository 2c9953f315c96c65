/*
 * Keeps the signed-in user, last sync time and user token in memory and persists them in a private
 * SharedPreferences file, with the User stored as Gson JSON. init stores the context and restores
 * saved values on a new thread, so the getters can return defaults until that thread finishes.
 * Setters change only memory; save writes the values back, and clear blanks them and saves.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.soldalio.newbible.model.User;

public class UserSettings {
    private UserSettings() {
    }

    public static UserSettings getInstance() {
        return UserSettings.SingletonHelper.INSTANCE;
    }

    private static class SingletonHelper {
        private static final UserSettings INSTANCE = new UserSettings();
    }

    private Context context;
    private User user;
    private long lastSync;
    private String userToken;

    public void init(Context context) {
        this.context = context;
        // Restore runs off the calling thread; context must be set first because restore reads it.
        new Thread(() -> restore()).start();
    }

    private void restore() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserSettings_preference", Context.MODE_PRIVATE);
        if (sharedPreferences == null) return;

        String userBuffer = sharedPreferences.getString("user", "");
        // With no saved user, lastSync and userToken are not read either and keep their current
        // values.
        if (userBuffer.isEmpty()) {
            user = null;
            return;
        }
        Gson gson = new Gson();
        // TypeToken captures the User type for Gson.
        Type userType = new TypeToken<User>() {}.getType();

        user = gson.fromJson(userBuffer, userType);
        // -1 marks a lastSync that was never saved.
        lastSync = sharedPreferences.getLong("lastSync", -1);
        userToken = sharedPreferences.getString("userToken", "");
    }

    public void save() {
        // Nothing is written without a user, so an empty session never overwrites stored values.
        if (user == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserSettings_preference", Context.MODE_PRIVATE);
        if (sharedPreferences == null) return;

        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) return;

        Gson gson = new Gson();
        String json = gson.toJson(user);
        editor.putString("user", json);
        editor.putLong("lastSync", lastSync);
        editor.putString("userToken", userToken);

        // apply writes in the background and reports no failure.
        editor.apply();
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public long getLastSync() {
        return lastSync;
    }

    public void setLastSync(long lastSync) {
        this.lastSync = lastSync;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Keeps the User object but empties its fields; save then persists the blank values because
     * user is still non-null.
     */
    public void clear() {
        this.setLastSync(0L);
        this.user.setUid("");
        this.user.setName("");
        this.user.setEmail("");
        this.user.setIconUrl("");
        this.user.setAuthType(null);
        this.setUserToken("");
        this.save();
    }

    public String getAppId() {
        // Dots become underscores, e.g. a.b.c gives a_b_c.
        return context.getPackageName().replace(".", "_");
    }
}
