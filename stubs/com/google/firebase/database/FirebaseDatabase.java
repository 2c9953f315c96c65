package com.google.firebase.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Firebase Realtime Database (firebase-database, which no registry here serves):
 * one tree of values kept on this machine, as a JSON file in the app's files folder. A write
 * replaces the value under its path and is saved at once. A single-value listener gets the value
 * under its path once; as with the real library, it is called later on the main thread, never from
 * inside the call that adds it. No server is asked.
 */
public class FirebaseDatabase {

    static final Gson GSON = new Gson();
    private static final String FILE_NAME = "firebase_database.json";

    private static FirebaseDatabase instance;

    private final Context context;
    private final File file;
    private JsonObject root = new JsonObject();
    /**
     * Set when the saved tree can't be read: listeners are then cancelled and nothing is written
     * over the file.
     */
    private DatabaseError loadError;

    public static synchronized FirebaseDatabase getInstance() {
        Context app = application();
        if (instance == null || instance.context != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    private FirebaseDatabase(Context context) {
        this.context = context;
        this.file = new File(context.getFilesDir(), FILE_NAME);
        load();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    private void load() {
        if (!file.exists()) return;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonElement saved = JsonParser.parseReader(reader);
            if (saved.isJsonObject()) root = saved.getAsJsonObject();
        } catch (Exception e) {
            loadError = new DatabaseError("The saved database can't be read: " + e.getMessage());
        }
    }

    private void save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            GSON.toJson(root, writer);
        } catch (Exception e) {
            return;
        }
        tmp.renameTo(file);
    }

    void addListener(List<String> path, ValueEventListener listener) {
        JsonElement value;
        synchronized (this) {
            value = copy(get(path));
        }
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadError != null) {
                listener.onCancelled(loadError);
            } else {
                listener.onDataChange(new DataSnapshot(key, value));
            }
        });
    }

    /**
     * A null value removes the node.
     */
    synchronized void write(List<String> path, Object value) {
        if (loadError != null) return;
        set(path, value == null ? null : normalize(GSON.toJsonTree(value)));
        save();
    }

    private JsonElement get(List<String> path) {
        JsonElement node = root;
        for (String key : path) {
            if (node == null || !node.isJsonObject()) return null;
            node = node.getAsJsonObject().get(key);
        }
        return node;
    }

    private void set(List<String> path, JsonElement value) {
        if (path.isEmpty()) {
            // A plain value written at the root empties the tree here, though the real database
            // can hold one at its root.
            root = value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
            return;
        }
        List<JsonObject> parents = new ArrayList<>();
        JsonObject node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            parents.add(node);
            JsonElement next = node.get(key);
            if (next == null || !next.isJsonObject()) {
                if (value == null) return;
                next = new JsonObject();
                node.add(key, next);
            }
            node = next.getAsJsonObject();
        }
        String last = path.get(path.size() - 1);
        if (value != null) {
            node.add(last, value);
            return;
        }
        node.remove(last);
        // a node left with no children is gone too
        for (int i = parents.size() - 1; i >= 0 && node.size() == 0; i--) {
            parents.get(i).remove(path.get(i));
            node = parents.get(i);
        }
    }

    /**
     * As the database stores them: a list becomes children keyed "0", "1", ...; null values and
     * empty nodes are dropped. Returns null for nothing left.
     */
    private static JsonElement normalize(JsonElement value) {
        if (value == null || value.isJsonNull()) return null;
        if (value.isJsonPrimitive()) return value;
        JsonObject result = new JsonObject();
        if (value.isJsonArray()) {
            for (int i = 0; i < value.getAsJsonArray().size(); i++) {
                JsonElement child = normalize(value.getAsJsonArray().get(i));
                if (child != null) result.add(String.valueOf(i), child);
            }
        } else {
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                JsonElement child = normalize(entry.getValue());
                if (child != null) result.add(entry.getKey(), child);
            }
        }
        return result.size() == 0 ? null : result;
    }

    private static JsonElement copy(JsonElement value) {
        return value == null ? null : value.deepCopy();
    }

    /**
     * The application of this process; the real library takes it from FirebaseApp, which its
     * content provider sets up (library manifests aren't merged here).
     */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("No application in this process", e);
        }
    }
}
