package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for firebase-database's DatabaseReference (see FirebaseDatabase): a path in the tree.
 */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /**
     * A path such as "a/b" goes down one level for each part.
     */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        // Keys with . # $ [ or ] are accepted here; the library rejects them with an exception.
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) childPath.add(key);
        }
        return new DatabaseReference(database, childPath);
    }

    /**
     * Replaces the whole value here: a bean is stored by its fields, a list as children "0", "1",
     * ...; null removes it.
     */
    public void setValue(Object value) {
        database.write(path, value);
    }

    public void removeValue() {
        database.write(path, null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addListener(path, listener);
    }
}
