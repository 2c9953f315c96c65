package com.google.firebase.database;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for firebase-database's DataSnapshot (see FirebaseDatabase): the value under one path
 * at one moment.
 */
public class DataSnapshot {

    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    /**
     * In the database's order: keys that are numbers first, by value, then the others by name.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value == null || !value.isJsonObject()) return children;
        List<String> keys = new ArrayList<>(value.getAsJsonObject().keySet());
        keys.sort(Comparator.<String, Boolean>comparing(k -> index(k) < 0)
                .thenComparingLong(DataSnapshot::index)
                .thenComparing(Comparator.naturalOrder()));
        for (String childKey : keys) {
            children.add(new DataSnapshot(childKey, value.getAsJsonObject().get(childKey)));
        }
        return children;
    }

    /**
     * Maps the value onto the class's fields; null when there is no value here.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) return null;
        // Gson fills fields directly and gives Double for numbers in untyped maps; the library
        // goes by public getters, setters and fields, and gives Long for whole numbers.
        return FirebaseDatabase.GSON.fromJson(toPlain(value), valueType);
    }

    /**
     * Children keyed "0", "1", ... read back as a list, as the database gives them.
     */
    private static JsonElement toPlain(JsonElement element) {
        if (!element.isJsonObject()) return element;
        JsonObject object = element.getAsJsonObject();
        long max = -1;
        for (String childKey : object.keySet()) {
            long index = index(childKey);
            if (index < 0) {
                max = -1;
                break;
            }
            max = Math.max(max, index);
        }
        if (max >= 0 && max < 2L * object.size()) {
            JsonArray array = new JsonArray();
            for (int i = 0; i <= max; i++) {
                JsonElement child = object.get(String.valueOf(i));
                array.add(child == null ? JsonNull.INSTANCE : toPlain(child));
            }
            return array;
        }
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            result.add(entry.getKey(), toPlain(entry.getValue()));
        }
        return result;
    }

    private static long index(String key) {
        if (key.isEmpty() || key.length() > 9 || (key.length() > 1 && key.charAt(0) == '0')) return -1;
        for (int i = 0; i < key.length(); i++) {
            if (!Character.isDigit(key.charAt(i))) return -1;
        }
        return Long.parseLong(key);
    }
}
