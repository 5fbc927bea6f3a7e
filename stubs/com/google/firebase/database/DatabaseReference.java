// Stand-in for Firebase Realtime Database's DatabaseReference (not served here): a path in the in-memory tree, to write
// and read once.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StandInTasks;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase db;
    private final List<String> path = new ArrayList<>();

    DatabaseReference(FirebaseDatabase db, String path) {
        this.db = db;
        for (String p : path.split("/")) if (!p.isEmpty()) this.path.add(p);
    }

    /**
     * Nothing checks the path here, while Firebase throws a DatabaseException when a key holds
     * '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, String.join("/", path) + "/" + pathString);
    }

    /** Stored form: whole numbers as Long, other numbers as Double, maps as HashMap; null or empty maps remove. */
    private static Object norm(Object v) {
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Float) return ((Float) v).doubleValue();
        if (v instanceof Map) {
            Map<String, Object> m = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                Object c = norm(e.getValue());
                if (c != null) m.put(String.valueOf(e.getKey()), c);
            }
            return m.isEmpty() ? null : m;
        }
        if (v instanceof Collection) {
            List<Object> l = new ArrayList<>();
            for (Object o : (Collection<?>) v) l.add(norm(o));
            return l;
        }
        // Any other object is stored as it is, while Firebase would turn an instance of a custom
        // class into a map of its properties.
        return v;
    }

    @SuppressWarnings("unchecked")
    public Task<Void> setValue(Object value) {
        return StandInTasks.now(() -> {
            synchronized (db) {
                Object v = norm(value);
                List<Map<String, Object>> parents = new ArrayList<>();
                Map<String, Object> m = db.root;
                for (int i = 0; i < path.size() - 1; i++) {
                    parents.add(m);
                    Object next = m.get(path.get(i));
                    if (!(next instanceof Map)) {
                        next = new HashMap<String, Object>();
                        m.put(path.get(i), next);
                    }
                    m = (Map<String, Object>) next;
                }
                if (path.isEmpty()) {
                    db.root.clear();
                    // A value that is not a map, written at the root, leaves the tree empty here;
                    // Firebase would store that value at the root.
                    if (v instanceof Map) db.root.putAll((Map<String, Object>) v);
                    return null;
                }
                if (v == null) m.remove(path.get(path.size() - 1));
                else m.put(path.get(path.size() - 1), v);
                for (int i = parents.size() - 1; i >= 0 && m.isEmpty(); i--) {
                    parents.get(i).remove(path.get(i));
                    m = parents.get(i);
                }
                return null;
            }
        });
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object v;
        synchronized (db) {
            v = db.root;
            for (String p : path) v = v instanceof Map ? ((Map<?, ?>) v).get(p) : null;
            v = DataSnapshot.copy(v);
        }
        DataSnapshot snapshot = new DataSnapshot(v);
        StandInTasks.post(() -> listener.onDataChange(snapshot));
    }
}
